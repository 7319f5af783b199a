/*
 * Shows a paged list of the user's attention entries, as person rows when the fragment argument is
 * 0 and venue rows for any other value. initData reads that argument into page, builds the adapter
 * with a matching row layout and asks for page 1. Pull-to-refresh resets pageIndex to 1, and
 * load-more increments it. getListData's callback clears the shared list only for page 1 and then
 * appends, so later pages accumulate. Tapping a row opens a person or venue screen. Tapping the
 * row's checkbox posts a change through CommentRequest.postAttention and removes the row from the
 * same list once that succeeds.
 */
package com.elveza.app.ui.fragment.user;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xdroidmvp.utils.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.app.R;
import com.elveza.app.bean.AttentionBean;
import com.elveza.app.ui.activity.user.PersonHomeActivity;
import com.elveza.app.ui.activity.venue.VenueDetailsActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.utils.CommentRequest;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class MyAttentionPageFragment extends BaseListFragment implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Bundle key under which newInstance stores the page type and initData reads it back.
     */
    private static final String ID = "CATEGORYID";
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerview;
    @BindView(R.id.contentLayout)
    SmartRefreshLayout contentLayout;
    @BindView(R.id.xloading)
    XLoadingView xloading;
    private List<AttentionBean.attention> list;
    private ListAdapter adapter;
    /**
     * One-based page number sent with each request; getListData's callback treats 1 as "replace
     * the list" and anything higher as "append".
     */
    private int pageIndex = 1;
    /**
     * Row type: 0 means person rows, any other value means venue rows; the same value is sent as
     * attentType and passed to postAttention.
     */
    private int page = 0;

    /**
     * initData calls getArguments() without a null check, so the fragment must be created here or
     * given an arguments Bundle some other way.
     */
    public static MyAttentionPageFragment newInstance(int i) {
        Bundle args = new Bundle();
        args.putInt(ID, i);
        MyAttentionPageFragment fragment = new MyAttentionPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        page = getArguments().getInt(ID);
        initRecyclerView();
        getListData();
    }

    private void initRecyclerView() {
        list = new ArrayList<>();
        // The layout choice must agree with convert, which fills person-only views (sex_iv,
        // production_num_tv, circle_num_tv) when page is 0 and msg_tv otherwise.
        if (page == 0) {
            adapter = new ListAdapter(R.layout.activity_my_fans_item, list);
        } else {
            adapter = new ListAdapter(R.layout.fragment_my_attention_venue_list_item, list);
        }
        recyclerview.verticalLayoutManager(context);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        // Pull and load-more gestures reach onRefresh and onLoadMore below, which set pageIndex
        // before calling getListData.
        contentLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // Back to 1 so the callback clears old rows and calls finishRefresh rather than
        // finishLoadMore.
        pageIndex = 1;
        getListData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        pageIndex++;
        getListData();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // The adapter is built on this same list, so an adapter position indexes it directly.
        AttentionBean.attention bean = list.get(position);
        if (bean == null) {
            return;
        }
        // Person rows pass objectId and flag isAttention; venue rows pass the row's own id.
        if (page == 0) {
            Router.newIntent(context)
                    .putString("id", bean.getObjectId())
                    .putBoolean("isAttention", true)
                    .to(PersonHomeActivity.class)
                    .launch();
        } else {
            Router.newIntent(context)
                    .putString("id", bean.getId())
                    .to(VenueDetailsActivity.class)
                    .launch();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        // Only attention_cbx is registered as a clickable child in convert, so other child ids are
        // ignored.
        if (id == R.id.attention_cbx) {
            if (list.size() <= 0 && list.size() < position) {
                return;
            }
            // The bean is captured rather than the position, so the callback removes the right
            // object even if rows move before the response arrives.
            final AttentionBean.attention bean = list.get(position);
            if (TokenManager.getInstance().isLogin()) {
                String targetId;
                // The id choice by page matches onItemClick: objectId for people, id for venues.
                if (page == 0) {
                    targetId = bean.getObjectId();
                } else {
                    targetId = bean.getId();
                }
                CommentRequest.postAttention(context, targetId, page, new CommentRequest.GetCommentRequestResult() {
                    @Override
                    public void getResult(boolean success) {
                        if (success) {
                            list.remove(bean);
                            // notifyData points the adapter at the same list object and redraws
                            // every row.
                            MyAttentionPageFragment.this.adapter.notifyData(list);
                        } else {
                            // A full redraw reruns convert, which sets every checkbox back to
                            // checked and undoes the user's toggle on the failed row.
                            MyAttentionPageFragment.this.adapter.notifyDataSetChanged();
                            showToast("取消关注失败");
                        }
                    }
                });
            } else {
                showNoLogin();
            }
        }
    }

    /**
     * An inner, non-static class, so convert can read the fragment's page field to choose which
     * views to fill.
     */
    public class ListAdapter extends BaseQuickAdapter<AttentionBean.attention, BaseViewHolder> {
        private List<AttentionBean.attention> mDatas;

        public ListAdapter(@LayoutRes int layoutResId, @Nullable List<AttentionBean.attention> data) {
            super(layoutResId, data);
            mDatas = data;
        }

        @Override
        protected void convert(BaseViewHolder helper, AttentionBean.attention item) {
            // Registers the checkbox so its clicks reach onItemChildClick instead of counting as a
            // row click.
            helper.addOnClickListener(R.id.attention_cbx);
            if (page == 0) {
                helper.setText(R.id.name, item.getNickName());
                String wowrksNum = item.getWorksNo() + " 作品";
                TextView num = helper.getView(R.id.production_num_tv);
                // The count text is built from the number plus a suffix; for example worksNo 12
                // gives "12 作品", and the last argument is then 2.
                StringUtils.setText(num, wowrksNum, 1, (item.getWorksNo() + "").length());
                String clubNum = item.getCircleNo() + " 圈子 | ";
                TextView club = helper.getView(R.id.circle_num_tv);
                StringUtils.setText(club, clubNum, 1, (item.getCircleNo() + "").length());
                // Only the value 1 selects the man icon; any other value, including 0, selects the
                // woman icon.
                if (item.getSex() == 1) {
                    helper.setImageResource(R.id.sex_iv, R.drawable.icon_sex_man);
                } else {
                    helper.setImageResource(R.id.sex_iv, R.drawable.icon_sex_woman);
                }
            } else {
                helper.setText(R.id.name, item.getName());
                helper.setText(R.id.msg_tv, item.getAddress());
            }
            // The logo is used when it is non-empty; otherwise the icon is used, so person and
            // venue rows share one image view.
            GlideImageLoader.getInstance().displayHeadImage(mContext, TextUtils.isEmpty(item.getLogo()) ? item.getIcon() : item.getLogo(), (ImageView) helper.getView(R.id.head_img));
            CheckBox cbx = helper.getView(R.id.attention_cbx);
            // Every listed row is one the user has attention on, so the box is always shown
            // checked.
            cbx.setChecked(true);
        }

        /**
         * Replaces both the field kept by this class and the base adapter's mData, then redraws
         * every row.
         */
        public void notifyData(List<AttentionBean.attention> list) {
            mDatas = list;
            mData = list;
            notifyDataSetChanged();
        }
    }

    /**
     * Posts attentType (page), pageIndex and a fixed pageSize of 10. A JSONException while
     * building the body is only printed, and the request is still sent.
     */
    private void getListData() {
        BaseJsonObject baseJsonObject = new BaseJsonObject();
        try {
            baseJsonObject.put("attentType", page);
            baseJsonObject.put("pageIndex", pageIndex);
            baseJsonObject.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest request = HttpManager.post("/api/publics/v1/pcOrApp-getMyAttentList").upJson(baseJsonObject.toString());
        request.execute(AttentionBean.class).subscribe(new ProgressSubscriber<AttentionBean>(context) {
            @Override
            public void onSuccess(AttentionBean worksListBean) {
                // For example, refresh sets pageIndex to 1 and old rows are dropped here;
                // load-more to page 3 keeps pages 1–2 and appends.
                if (pageIndex == 1) {
                    list.clear();
                    contentLayout.finishRefresh();
                } else {
                    contentLayout.finishLoadMore();
                }
                if (worksListBean != null) {
                    List<AttentionBean.attention> datas = worksListBean.datas;
                    int length = datas.size();
                    // An empty later page leaves the rows already loaded in place; the empty view
                    // appears only when nothing has been loaded at all.
                    if (length > 0) {
                        xloading.showContent();
                        for (int i = 0; i < length; i++) {
                            list.add(datas.get(i));
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        if (list.size() == 0) {
                            xloading.showEmpty();
                        }
                    }
                } else {
                    // A null response body shows the empty view even when rows are already loaded.
                    xloading.showEmpty();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_production_list;
    }
}
