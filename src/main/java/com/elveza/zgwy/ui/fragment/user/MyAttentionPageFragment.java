/*
 * Lists the user's attention entries in one of two modes chosen by the integer given to
 * newInstance: mode 0 shows rows with nickname, sex and work count and opens PersonHomeActivity,
 * while any other value shows rows with name and address and opens VenueDetailsActivity.
 * getListData posts the mode with pageIndex and a page size of 10, and its callback either
 * replaces or extends the shared list depending on whether pageIndex is 1. Pull-to-refresh resets
 * pageIndex to 1, load-more increments it, and tapping the attention checkbox sends the change
 * through CommentRequest and then reloads from the first page.
 */
package com.elveza.zgwy.ui.fragment.user;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.elveza.zgwy.R;
import com.elveza.zgwy.bean.AttentionBean;
import com.elveza.zgwy.ui.activity.user.PersonHomeActivity;
import com.elveza.zgwy.ui.activity.venue.VenueDetailsActivity;
import com.elveza.zgwy.utils.CommentRequest;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class MyAttentionPageFragment extends BaseListFragment implements BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Argument key under which newInstance stores the mode that initData reads back into page.
     */
    private static final String ID = "CATEGORYID";
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerview;
    @BindView(R.id.contentLayout)
    SmartRefreshLayout contentLayout;
    @BindView(R.id.xloading)
    XLoadingView xloading;

    /**
     * One-based index of the page to request next; 1 means the reply replaces the list instead of
     * being appended to it.
     */
    private int pageIndex = 1;
    private ListAdapter adapter;
    private List<AttentionBean.attention> list;

    /**
     * Mode read from the arguments: 0 selects the fans item layout, PersonHomeActivity and
     * getObjectId as the row id; any other value selects the venue item layout,
     * VenueDetailsActivity and getId. It is also sent to the server as attentType.
     */
    private int page = 0;

    public static MyAttentionPageFragment newInstance(int page){
        Bundle args = new Bundle();
        args.putInt(ID,page);
        MyAttentionPageFragment pageFragment = new MyAttentionPageFragment();
        pageFragment.setArguments(args);
        return pageFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_production_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Expects the arguments set by newInstance; the mode must be known before initRecyclerView
        // picks a layout.
        page = getArguments().getInt(ID);
        initRecyclerView();
        getListData();
    }

    private void initRecyclerView() {
        list = new ArrayList<>();
        if (page == 0){
            adapter = new ListAdapter(R.layout.activity_my_fans_item, list);
        }else {
            adapter = new ListAdapter(R.layout.fragment_my_attention_venue_list_item, list);
        }
        recyclerview.verticalLayoutManager(context);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        // The fragment receives both pull-to-refresh and load-more events from the refresh layout.
        contentLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // Resetting to 1 makes the reply clear the list and finish the refresh animation.
        pageIndex = 1;
        getListData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // Example: with 20 rows loaded, pageIndex goes from 2 to 3 and the reply's rows are
        // appended after the existing 20.
        pageIndex++;
        getListData();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        if (page == 0){
            Router.newIntent(context).putString("id",list.get(position).getObjectId())
                    .putBoolean("isAttention",true)
                    .to(PersonHomeActivity.class)
                    .launch();
        }else {
            Router.newIntent(context).putString("id",list.get(position).getId())
                    .to(VenueDetailsActivity.class)
                    .launch();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // The checkbox is unchecked straight away so its state does not flip on tap; the cast
        // assumes the clicked child is a CheckBox, and convert registers only attention_cbx.
        CheckBox checkBox = (CheckBox)view;
        checkBox.setChecked(false);
        switch (view.getId()){
            case R.id.attention_cbx:
                if (TokenManager.getInstance().isLogin()) {
                    String id = "";
                    if (page == 0){
                        id = list.get(position).getObjectId();
                    }else {
                        id = list.get(position).getId();
                    }
                    // The mode is sent along with the id; the callback reloads from page 1 whether
                    // or not the request succeeded, so the list is rebuilt from the server after
                    // the change.
                    CommentRequest.postAttention(context,id, page, new CommentRequest.GetCommentRequestResult() {
                        @Override
                        public void getResult(boolean isSuccess) {
                            pageIndex = 1;
                            getListData();
                        }
                    });
                } else {
                    // When not logged in nothing is sent and showNoLogin is called instead.
                    showNoLogin();
                }
                break;
        }
    }

    private void getListData() {
        BaseJsonObject request = new BaseJsonObject();
        try {
            request.put("attentType",page);
            request.put("pageIndex",pageIndex);
            // A JSONException while filling the body is printed and the request still goes out
            // with whatever fields were added.
            request.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ((PostRequest) HttpManager.post("/api/publics/v1/pcOrApp-getMyAttentList")
                .upJson(request.toString()))
                .execute(AttentionBean.class)
                .subscribe(new ProgressSubscriber<AttentionBean>(context) {
                    @Override
                    public void onSuccess(AttentionBean bean) {
                        // The first page clears existing rows and ends the refresh; later pages
                        // end the load-more animation and keep the rows.
                        if (pageIndex == 1) {
                            list.clear();
                            contentLayout.finishRefresh();
                        } else {
                            contentLayout.finishLoadMore();
                        }
                        if (bean != null) {
                            List<AttentionBean.attention> datas = bean.datas;
                            int num = datas.size();
                            // An empty later page leaves loaded rows visible, and the empty view
                            // shows only when nothing is loaded at all. Example: 10 rows present,
                            // page 2 returns 0 items, the list stays at 10.
                            if (num > 0) {
                                xloading.showContent();
                                for (int i = 0; i < num; i++) {
                                    list.add(datas.get(i));
                                }
                                adapter.notifyDataSetChanged();
                            }else {
                                if (list.size() == 0){
                                    xloading.showEmpty();
                                }
                            }
                        }else {
                            // A null bean shows the empty view even when rows from earlier pages
                            // are present.
                            xloading.showEmpty();
                        }
                    }
                });
    }

    /**
     * Binds AttentionBean.attention rows using the enclosing fragment's page mode, so one class
     * serves both layouts.
     */
    public class ListAdapter extends BaseQuickAdapter<AttentionBean.attention, BaseViewHolder> {

        public ListAdapter(@LayoutRes int layoutResId, @Nullable List<AttentionBean.attention> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, AttentionBean.attention item) {
            // Registers the attention checkbox so its taps reach onItemChildClick.
            helper.addOnClickListener(R.id.attention_cbx);
            if (page == 0){
                helper.setText(R.id.name, item.getNickName());
                // The work count is followed by a fixed label text.
                helper.setText(R.id.msg_tv, item.getWorksNo() + "作品");
                // Sex value 1 gets the man icon; any other value gets the woman icon.
                if (item.getSex() == 1){
                    helper.setImageResource(R.id.sex_iv, R.drawable.icon_sex_man);
                }else {
                    helper.setImageResource(R.id.sex_iv, R.drawable.icon_sex_woman);
                }
            }else {
                helper.setText(R.id.name, item.getName());
                helper.setText(R.id.msg_tv, item.getAddress());
            }
            // Uses the logo when it is non-empty and falls back to the icon otherwise; the cast
            // requires the adapter's context to be an Activity.
            GlideImageLoader.getInstance().displayHeadImage(
                    (Activity) mContext,
                    TextUtils.isEmpty(item.getLogo()) ? item.getIcon() : item.getLogo(),
                    (ImageView) helper.getView(R.id.head_img));
        }
    }
}
