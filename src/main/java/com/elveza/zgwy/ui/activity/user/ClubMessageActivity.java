/*
 * Club message screen: a vertical PRecyclerView inside a SmartRefreshLayout, bound to a
 * ListAdapter over a list of MessageListBean.ListBean. initRecyclerView creates the list empty and
 * hands that same list to the adapter, so rows appear only when items are added to it and the
 * adapter is notified.
 */
package com.elveza.zgwy.ui.activity.user;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.zgwy.R;
import com.elveza.zgwy.bean.MessageListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 俱乐部消息
 *
 */

public class ClubMessageActivity extends BaseActivity {

    @BindView(R.id.contentLayout)
    SmartRefreshLayout contentLayout;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerview;

    /**
     * The same instance is handed to the adapter as its data, so changes to it change what the
     * adapter holds.
     */
    private List<MessageListBean.ListBean> list;
    private ListAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_club_message;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("团体消息");
        initRecyclerView();
    }

    private void initRecyclerView() {
        list = new ArrayList<>();
        adapter = new ListAdapter(R.layout.activity_club_message_list_item, list);
        recyclerview.verticalLayoutManager(activity);
        recyclerview.setAdapter(adapter);
    }


    public class ListAdapter extends BaseQuickAdapter<MessageListBean.ListBean, BaseViewHolder> {

        public ListAdapter(@LayoutRes int layoutResId, @Nullable List<MessageListBean.ListBean> data) {
            super(layoutResId, data);
        }

        /**
         * Sets nothing on the holder, so each row shows only what its layout defines.
         */
        @Override
        protected void convert(BaseViewHolder helper, MessageListBean.ListBean item) {

        }
    }


}
