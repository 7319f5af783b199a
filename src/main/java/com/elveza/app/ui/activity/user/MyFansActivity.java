/*
 * Shows a paged, pull-to-refresh list of user entries under the title 粉丝, and each row's checkbox
 * toggles following that user. initData builds the adapter over the shared list and then requests
 * page 1. onRefresh resets to page 1 and onLoadMore advances pageIndex; both end in getListData,
 * whose success handler clears the list on page 1 and appends on later pages. Tapping a row opens
 * PersonHomeActivity. Tapping a checkbox posts a change and, on success, flips the row's isAttent
 * value and the adapter's collectArray record before re-binding that row.
 */
package com.elveza.app.ui.activity.user;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.elveza.app.R;
import com.elveza.app.bean.AttentionBean;
import com.elveza.commonlib.utils.CommentRequest;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class MyFansActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener{
    @BindView(R.id.xloading)
    XLoadingView xloading;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerview;
    private ListAdapter adapter;
    private int pageIndex = 1;//正在请求的分页
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout contentLayout;
    /**
     * Backs the adapter directly. getListData mutates it and the click handlers index it by
     * adapter position, so it must stay aligned with what the adapter shows.
     */
    private List<AttentionBean.attention> list;
    @Override
    public int getLayoutId() {
        return R.layout.activity_my_fans;
    }



    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("粉丝");
        initRecyclerView();
        // initRecyclerView must run first, because getListData's callback writes into list and
        // notifies adapter, and both are created there.
        getListData();
    }

    private void initRecyclerView() {
        list = new ArrayList<>();
        adapter = new ListAdapter(R.layout.activity_my_fans_item,list);
        recyclerview.verticalLayoutManager(activity);
        recyclerview.setAdapter(adapter);
        // The activity itself is registered as the refresh and load-more listener, which is how
        // onRefresh and onLoadMore below are reached.
        contentLayout.setOnRefreshLoadMoreListener(this);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // Passes the row's id, and isAttention is true for any non-zero isAttent: 1 gives true, 0
        // gives false.
        Router.newIntent(activity)
                .putString("id",list.get(position).getAttenterId())
                .putBoolean("isAttention",list.get(position).getIsAttent() != 0)
                .to(PersonHomeActivity.class).launch();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // Child clicks are registered only for attention_cbx in convert, so the cast holds. The
        // box is unchecked at once so that its visible state waits for the server's answer instead
        // of keeping the tap's own toggle.
        CheckBox checkBox = (CheckBox) view;
        checkBox.setChecked(false);
        switch (view.getId()){
            case R.id.attention_cbx:
                // Posts only for a logged-in user; otherwise showNoLogin runs and nothing is sent.
                if (TokenManager.getInstance().isLogin()){
                    CommentRequest.postAttention(activity, list.get(position).getAttenterId(), 0, new CommentRequest.GetCommentRequestResult() {
                        @Override
                        public void getResult(boolean isSuccess) {
                            if (isSuccess){
                                // On success the flag flips (0 becomes 1, any non-zero becomes 0).
                                // setSelect then flips collectArray at the same position and
                                // re-binds the row, which sets the checkbox from collectArray.
                                list.get(position).setIsAttent(list.get(position).getIsAttent() == 0 ? 1 : 0);
                                adapter.setSelect(position);
                            }else {
                                // On failure the checkbox returns to the last recorded state in
                                // collectArray; a position never recorded reads as false.
                                checkBox.setChecked(adapter.isItemChecked(position));
                            }
                        }
                    });
                }else {
                    showNoLogin();
                }

                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        super.onRefresh(refreshlayout);
        // With pageIndex at 1, the success handler clears list before appending. adapter.refresh
        // drops any pending collect mode so that re-binds read isAttent again.
        pageIndex = 1;
        adapter.refresh();
        getListData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        super.onLoadMore(refreshlayout);
        // pageIndex is advanced before the request is sent, and the callback compares it with 1 to
        // choose between clearing the list and finishLoadMore.
        pageIndex++;
        getListData();
    }

    private void getListData() {
        BaseJsonObject request = new BaseJsonObject();
        try {
            request.put("attentType",2);
            request.put("pageIndex",pageIndex);
            request.put("pageSize",10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/publics/v1/pcOrApp-getMyAttentList")
                .upJson(request.toString())
                .execute(AttentionBean.class)
                .subscribe(new ProgressSubscriber<AttentionBean>(activity) {
                    @Override
                    public void onSuccess(AttentionBean bean) {
                        if (bean != null){
                            // Precondition: a non-null bean must carry a non-null datas list.
                            int size = bean.datas.size();
                            // Example: a refresh with 3 rows on screen returns 10, so the list is
                            // cleared and 10 are added. A later page 2 that returns 0 rows leaves
                            // those 10 and keeps the content view.
                            if (pageIndex == 1){
                                list.clear();
                                adapter.notifyDataSetChanged();
                                contentLayout.finishRefresh();
                            }else {
                                contentLayout.finishLoadMore();
                            }
                            if (size > 0){
                                xloading.showContent();
                                for (int i = 0; i < size; i++){
                                    list.add(bean.datas.get(i));
                                }
                                adapter.notifyDataSetChanged();
                            }else {
                                // The empty view appears only when nothing has loaded at all, so
                                // an empty later page does not hide earlier rows.
                                if (list.size() == 0){
                                    xloading.showEmpty();
                                }
                            }
                        }else {
                            if (list.size() == 0){
                                xloading.showEmpty();
                            }
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // Both are finished because this handler cannot tell whether a refresh or
                        // a load-more was running.
                        contentLayout.finishRefresh();
                        contentLayout.finishLoadMore();
                    }
                });
    }
    /**
     * Binds each row and keeps collectArray, a per-position record of checkbox state. After a
     * confirmed toggle, a row can be redrawn from that record instead of from item data.
     */
    public class ListAdapter extends BaseQuickAdapter<AttentionBean.attention, BaseViewHolder> {
        /**
         * One-shot flag: setSelect sets it, and the next convert call (or refresh) clears it.
         * While it is set, convert reads the checkbox from collectArray instead of isAttent.
         */
        private boolean isCollectMode = false;
        SparseBooleanArray collectArray = new SparseBooleanArray();

        public ListAdapter(@LayoutRes int layoutResId, @Nullable List<AttentionBean.attention> data) {
            super(layoutResId, data);
        }


        @Override
        protected void convert(BaseViewHolder helper, AttentionBean.attention item) {
            // Registering the checkbox routes its clicks to onItemChildClick in the activity.
            helper.addOnClickListener(R.id.attention_cbx);
            helper.setText(R.id.name,item.getNickName());
            helper.setText(R.id.msg_tv,item.getWorksNo()+"作品");
            // A sex value of 1 shows the man icon; any other value, including 0, shows the woman
            // icon.
            if (item.getSex() == 1){
                helper.setImageResource(R.id.sex_iv, R.drawable.icon_sex_man);
            }else {
                helper.setImageResource(R.id.sex_iv, R.drawable.icon_sex_woman);
            }
            CheckBox attentionCbx = helper.getView(R.id.attention_cbx);
            // Normal binding takes the state from isAttent (0 unchecked, anything else checked)
            // and records it under the row's layout position.
            if (!isCollectMode){
                if (item.getIsAttent() == 0){
                    attentionCbx.setChecked(false);
                    collectArray.put(helper.getLayoutPosition(),false);
                }else {
                    attentionCbx.setChecked(true);
                    collectArray.put(helper.getLayoutPosition(),true);
                }
            }else {
                // The flag is cleared on the first row bound after setSelect, so only that bind
                // uses collectArray.
                isCollectMode = false;
                if (isItemChecked(helper.getLayoutPosition())) {
                    attentionCbx.setChecked(true);
                }else {
                    attentionCbx.setChecked(false);
                }
            }
            GlideImageLoader.getInstance().displayHeadImage((Activity)mContext,item.getIcon(),(ImageView) helper.getView(R.id.head_img));
        }

        private void setItemChecked(int position, boolean isChecked) {
            collectArray.put(position, isChecked);
        }

        private boolean isItemChecked(int position) {
            // SparseBooleanArray returns false for positions never stored.
            return collectArray.get(position);
        }

        public void setSelect(int selectIndex){
            isCollectMode = true;

            if (isItemChecked(selectIndex)) {
                setItemChecked(selectIndex, false);
            }else {
                setItemChecked(selectIndex, true);
            }
            // Re-runs convert for this row while isCollectMode is still true.
            notifyItemChanged(selectIndex);
        }
        public void refresh(){
            isCollectMode = false;
        }
    }
}
