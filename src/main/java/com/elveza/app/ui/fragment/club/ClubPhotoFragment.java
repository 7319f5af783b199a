/*
 * Shows a club's photo albums from the bean in the arguments, without any network request.
 * initData writes the album count into the header and builds the list. It keeps only albums that
 * have an image list and tags each one as item type 1. Tapping a row opens AlbumActivity with that
 * album's title and image list. ListAdapter maps type 1 to a single-image layout and type 2 to a
 * layout with up to two images.
 */
package com.elveza.app.ui.fragment.club;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elveza.app.R;
import com.elveza.app.bean.ClubDetailsBean;
import com.elveza.app.ui.activity.club.AlbumActivity;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;

import java.util.ArrayList;
import java.util.List;

public class ClubPhotoFragment extends BaseListFragment {
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerview;
    @BindView(R.id.phone_num_tv)
    TextView phoneNumTv;
    @BindView(R.id.xloading)
    XLoadingView xloading;

    private ListAdapter adapter;
    private List<ClubDetailsBean.AlbumsBean> list;
    private static final String BEAN = "BEAN";
    private ClubDetailsBean clubDetails;

    public static ClubPhotoFragment newInstance(ClubDetailsBean clubDetails) {
        Bundle args = new Bundle();
        args.putSerializable(BEAN, clubDetails);
        ClubPhotoFragment fragment = new ClubPhotoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_club_details_layout_photo;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        clubDetails = (ClubDetailsBean) getArguments().getSerializable(BEAN);
        // The header counts every entry in the bean, including ones that initRecyclerView later
        // skips, so it can exceed the rows shown. getAlbums() must not be null here.
        phoneNumTv.setText("社团相册 (" + clubDetails.getAlbums().size() + ")");
        initRecyclerView();
    }

    private void initRecyclerView() {
        list = new ArrayList<>();
        // The content or empty state is chosen from the entry count before filtering, so a bean
        // whose entries are all skipped still shows content with no rows.
        if (clubDetails.getAlbums().size() > 0) {
            xloading.showContent();
            for (ClubDetailsBean.AlbumsBean albumsBean : clubDetails.getAlbums()) {
                if (albumsBean != null && albumsBean.getAlbums() != null) {
                    // Every kept album gets type 1, so the rows here always use the single-image
                    // layout.
                    albumsBean.setItemType(1);
                    list.add(albumsBean);
                }
            }
        } else {
            xloading.showEmpty();
        }

        adapter = new ListAdapter(list);
        recyclerview.verticalLayoutManager(context);
        recyclerview.setAdapter(adapter);
        // Row taps go to onItemClick below.
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        try {
            // The cast needs the album's images to be an ArrayList. A ClassCastException, or any
            // other failure, is caught and printed, so the tap does nothing.
            ClubDetailsBean.AlbumsBean bean = list.get(position);
            Router.newIntent(context)
                    .putString("title", bean.getTitle())
                    .putStringArrayList("list", (ArrayList<String>) bean.getAlbums())
                    .to(AlbumActivity.class)
                    .launch();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        fitsSystemWindows(false);
    }

    public class ListAdapter extends BaseMultiItemQuickAdapter<ClubDetailsBean.AlbumsBean, BaseViewHolder> {
        public ListAdapter(List<ClubDetailsBean.AlbumsBean> data) {
            super(data);
            // The item type selects the layout: 1 for one image, 2 for a pair.
            addItemType(1, R.layout.fragment_club_details_photo_list_item);
            addItemType(2, R.layout.fragment_club_details_photo_list_item2);
        }

        @Override
        protected void convert(BaseViewHolder holder, ClubDetailsBean.AlbumsBean bean) {
            if (bean != null) {
                // Images load only when the album has at least one; the title and count below are
                // set either way.
                if (bean.getAlbums().size() > 0) {
                    switch (bean.getItemType()) {
                        case 2:
                            GlideImageLoader.getInstance().displayImage(context, bean.getAlbums().get(0), (ImageView) holder.getView(R.id.img));
                            // Type 2 fills the second slot only when there are two or more images;
                            // for example, a three-image album shows its first two. Otherwise the
                            // slot is hidden.
                            if (bean.getAlbums().size() >= 2) {
                                holder.getView(R.id.img2).setVisibility(View.VISIBLE);
                                GlideImageLoader.getInstance().displayImage(context, bean.getAlbums().get(1), (ImageView) holder.getView(R.id.img2));
                            } else {
                                holder.getView(R.id.img2).setVisibility(View.GONE);
                            }
                            break;
                        case 1:
                            GlideImageLoader.getInstance().displayImage(context, bean.getAlbums().get(0), (ImageView) holder.getView(R.id.img));
                            break;
                    }
                }

                holder.setText(R.id.title_tv, bean.getTitle());
                // The count label is the album's image count followed by a unit character.
                holder.setText(R.id.num_tv, bean.getAlbums().size() + "张");

            }

        }
    }
}
