/*
 * Fills a venue home page from a VenueDetailsBean passed in through the fragment arguments: a
 * vertically scrolling news strip, a horizontal list of exhibition entries and the venue's text.
 * newInstance stores the bean under BEAN, and initData reads it back and fills exhibitonList and
 * viewList. initData then builds the list adapter over exhibitonList, so the adapter and the item
 * click handler share that one list. Clicks on the news strip, the list items and the three "more"
 * links each launch another screen through Router.
 */
package com.elveza.zgwy.ui.fragment.venue;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gcssloop.widget.RCRelativeLayout;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.widget.recyclerview.DividerItemDecoration;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.zgwy.R;
import com.elveza.zgwy.bean.VenueDetailsBean;
import com.elveza.zgwy.ui.activity.Information.InfomationDetailsActivity;
import com.elveza.zgwy.ui.activity.Information.InfomationMainActivity;
import com.elveza.zgwy.ui.activity.LoadWebActivity;
import com.elveza.zgwy.ui.activity.venue.VenueDetailsActivity;
import com.elveza.zgwy.ui.activity.vr.VRListActivity;
import com.elveza.zgwy.weight.RxTextViewVerticalMore;

import java.util.ArrayList;
import java.util.List;

public class VenueHomeFragment extends BaseListFragment {
    /**
     * Argument key under which newInstance stores the bean and initData reads it back.
     */
    private static final String BEAN = "bean";
    private VenueDetailsBean detailsBean;
    /**
     * One TextView per shown news headline, built by setUPMarqueeView and handed to titleTv.
     */
    private List<View> viewList;
    /**
     * Backing list for ListAdapter; onItemClick indexes it by adapter position, so both must keep
     * using this same list.
     */
    private List<VenueDetailsBean.ExhibitonListBean> exhibitonList;
    private  ListAdapter adapter;
    /**
     * The bean goes into the arguments through putSerializable, so it must be Serializable.
     */
    public static VenueHomeFragment newInstance(VenueDetailsBean bean) {
        Bundle args = new Bundle();
        args.putSerializable(BEAN, bean);
        VenueHomeFragment pageFragment = new VenueHomeFragment();
        pageFragment.setArguments(args);
        return pageFragment;
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_venue_home;
    }

    /**
     * Uses the bound views declared below, so they must already be bound when this runs. A null
     * bean leaves both lists empty but still sets up the list. A missing exhibition list hides the
     * VR section, and a missing or empty news list hides the news section.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        viewList = new ArrayList<>();
        detailsBean = (VenueDetailsBean) getArguments().getSerializable(BEAN);
        exhibitonList = new ArrayList<>();
        if (detailsBean != null){
            if (detailsBean.getExhibitonList() != null){
                exhibitonList.addAll(detailsBean.getExhibitonList());
            }else {
                vrLayout.setVisibility(View.GONE);
            }
            final List<VenueDetailsBean.NewsInfoBean> newsInfo = detailsBean.getNewsInfo();
            if (newsInfo != null){
                int size = newsInfo.size();
                if (size>0){
                    setUPMarqueeView(newsInfo);
                    titleTv.setViews(viewList);
                    titleTv.setOnItemClickListener(new RxTextViewVerticalMore.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position, View v) {
                            // The strip holds only every second news item (see setUPMarqueeView),
                            // so strip position p maps to newsInfo index p*2; for example,
                            // position 1 opens the item at index 2.
                            Router.newIntent(context).putString("id",newsInfo.get(position * 2).getId()).to(InfomationDetailsActivity.class).launch();
                        }
                    });
                }else {
                    newsLayout.setVisibility(View.GONE);
                }
            }else {
                newsLayout.setVisibility(View.GONE);
            }
            introduceTv.setText(detailsBean.getVenueContent());
        }
        // Runs even when the bean is null, so the list is always set up, possibly empty.
        initRecyclerView();
    }

    /**
     * Binds exhibitonList to the horizontal list with a divider and routes item clicks to this
     * fragment's onItemClick.
     */
    private void initRecyclerView() {
        adapter  = new ListAdapter(R.layout.fragment_venue_home_list_item,exhibitonList);
        vrRecyclerview.addItemDecoration(new DividerItemDecoration(context,-1));
        vrRecyclerview.setAdapter(adapter);
        vrRecyclerview.horizontalLayoutManager(context);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // Passes the clicked entry's url and title to LoadWebActivity.
        Router.newIntent(context).putString("url",exhibitonList.get(position).getUrl()).
                putString("title",exhibitonList.get(position).getTitle()).to(LoadWebActivity.class).launch();
    }

    @OnClick({R.id.notice_more, R.id.vr_more, R.id.introduce_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.notice_more:
                Router.newIntent(context).to(InfomationMainActivity.class)
                        .launch();
                break;
            case R.id.vr_more:
                Router.newIntent(context).to(VRListActivity.class)
                        .launch();
                break;
            // Assumes the host activity is a VenueDetailsActivity, since the cast fails for any
            // other host; calls its tabChange with 1.
            case R.id.introduce_more:
                ((VenueDetailsActivity) getActivity()).tabChange(1);
                break;
            default:
                break;
        }
    }
    /**
     * Builds one headline view for indices 0, 2, 4 and so on; with five items, views come from
     * indices 0, 2 and 4, giving three views.
     */
    private void setUPMarqueeView(List<VenueDetailsBean.NewsInfoBean> newsInfo) {
        int size = newsInfo.size();
        for (int i = 0; i < size; i+=2) {
            // 设置滚动的单个布局
            TextView moreView = (TextView) LayoutInflater.from(context).inflate(
                    R.layout.home_layout_broadcast_textview, null);
            // 进行对控件赋值
            moreView.setText(newsInfo.get(i).getTitle());
            viewList.add(moreView);
        }
    }
    @BindView(R.id.news_layout)
    RCRelativeLayout newsLayout;

    @BindView(R.id.vr_more)
    TextView vrMore;
    @BindView(R.id.title_tv)
    RxTextViewVerticalMore titleTv;
    @BindView(R.id.notice_more)
    TextView noticeMore;
    @BindView(R.id.vr_layout)
    RCRelativeLayout vrLayout;
    @BindView(R.id.vr_recyclerview)
    PRecyclerView vrRecyclerview;
    @BindView(R.id.introduce_tv)
    TextView introduceTv;
    @BindView(R.id.introduce_more)
    TextView introduceMore;

    /**
     * Renders each exhibition entry's title and cover image; a null item leaves its row unbound.
     */
    public class  ListAdapter extends BaseQuickAdapter<VenueDetailsBean.ExhibitonListBean,BaseViewHolder>{
        public ListAdapter(int layoutResId, @Nullable List<VenueDetailsBean.ExhibitonListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, VenueDetailsBean.ExhibitonListBean item) {
            if (item != null){
                helper.setText(R.id.title_tv,item.getTitle());
                GlideImageLoader.getInstance().displayImage(mContext,item.getFrontCover(),(ImageView) helper.getView(R.id.cover_img));
            }
        }
    }
}
