/*
 * Shows a club's photo albums from the bean passed in the arguments, with no network call, and
 * picks one of two row layouts for each album by its photo count. initData sets the header count
 * from the raw album list. initRecyclerView then filters the albums and tags each with an item
 * type before building the adapter. Tapping an album with more than one photo opens AlbumActivity
 * with its title and photo list. ListAdapter maps item types 1 and 0 to two layouts and loads one
 * or two images to match.
 */
package com.elveza.zgwy.ui.fragment.club;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.elveza.zgwy.R;
import com.elveza.zgwy.bean.ClubDetailsBean;
import com.elveza.zgwy.ui.activity.club.AlbumActivity;

import java.util.ArrayList;
import java.util.List;

public class ClubPhotoFragment extends BaseListFragment {
    private static final String BEAN = "BEAN";
    @BindView(R.id.phone_num_tv)
    TextView phoneNumTv;
    @BindView(R.id.xloading)
    XLoadingView xloading;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerview;

    private ClubDetailsBean clubDetails;
    private ListAdapter adapter;
    private List<ClubDetailsBean.AlbumsBean> list;

    public static ClubPhotoFragment newInstance(ClubDetailsBean bean) {
        Bundle args = new Bundle();
        args.putSerializable(BEAN, bean);
        ClubPhotoFragment pageFragment = new ClubPhotoFragment();
        pageFragment.setArguments(args);
        return pageFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_club_details_layout_photo;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        clubDetails = (ClubDetailsBean) getArguments().getSerializable(BEAN);
        // The header counts every entry in getAlbums, including null albums and albums without a
        // photo list, which initRecyclerView later drops. So the number can exceed the number of
        // rows.
        phoneNumTv.setText("社团相册 (" + clubDetails.getAlbums().size() + ")");
        initRecyclerView();
    }

    private void initRecyclerView() {
        list = new ArrayList<ClubDetailsBean.AlbumsBean>();
        int size = clubDetails.getAlbums().size();
        int picCount;
        // With no albums the empty view is shown, but the adapter is still created below with an
        // empty list.
        if (size > 0) {
            xloading.showContent();
            for (int i = 0; i < size; i++) {
                ClubDetailsBean.AlbumsBean bean = clubDetails.getAlbums().get(i);
                // Null albums are dropped, and so are albums whose photo list is null.
                if (bean != null) {
                    List<String> albums = bean.getAlbums();
                    if (albums != null) {
                        picCount = albums.size();
                        // item type 1: single-photo layout (no photo for an empty album), 0: two-photo layout
                        if (picCount <= 1) {
                            bean.setItemType(1);
                        } else {
                            // Any count above 1 takes type 0, and convert reads photos 0 and
                            // 1 for that type.
                            bean.setItemType(0);
                        }

                        list.add(bean);
                    }
                }
            }
        } else {
            xloading.showEmpty();
        }
        // The adapter is built only after the list is filled; its constructor registers the
        // layouts for the types 1 and 0 tagged above.
        adapter = new ListAdapter(list);
        recyclerview.verticalLayoutManager(context);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        try {
            // Position is looked up in list, which backs the adapter.
            int size = list.get(position).getAlbums().size();
            // Albums with zero or one photo do nothing on tap.
            if (size > 1) {
                Router.newIntent(context).putString("title", list.get(position).getTitle())
                        .putStringArrayList("list", (ArrayList<String>) list.get(position).getAlbums())
                        .to(AlbumActivity.class)
                        .launch();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public class ListAdapter extends BaseMultiItemQuickAdapter<ClubDetailsBean.AlbumsBean, BaseViewHolder> {

        public ListAdapter(List<ClubDetailsBean.AlbumsBean> data) {
            super(data);
            // Each layout must hold the ids convert reads: img, title_tv and num_tv for both
            // types, and img2 as well for type 0.
            addItemType(1, R.layout.fragment_club_details_photo_list_item);
            addItemType(0, R.layout.fragment_club_details_photo_list_item2);
        }

        @Override
        protected void convert(BaseViewHolder helper, ClubDetailsBean.AlbumsBean item) {
            if (item != null) {
                switch (helper.getItemViewType()) {
                    case 1:
                        // Type 1 also covers empty albums, so an image is loaded only when there
                        // is at least one photo.
                        if (item.getAlbums().size() > 0) {
                            GlideImageLoader.getInstance().displayImage(context, item.getAlbums().get(0), (ImageView) helper.getView(R.id.img));
                        }
                        break;
                    case 0:
                        GlideImageLoader.getInstance().displayImage(context, item.getAlbums().get(0), (ImageView) helper.getView(R.id.img));
                        GlideImageLoader.getInstance().displayImage(context, item.getAlbums().get(1), (ImageView) helper.getView(R.id.img2));
                        break;
                }
                // Title and photo count are set for every row, e.g. an album of 5 photos shows 5张.
                helper.setText(R.id.title_tv, item.getTitle());
                helper.setText(R.id.num_tv, item.getAlbums().size() + "张");
            }
        }
    }
}
