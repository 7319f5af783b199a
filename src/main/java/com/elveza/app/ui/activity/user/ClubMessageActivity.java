/*
 * Shows a titled screen with a vertical list of MessageListBean rows inside a refresh layout.
 * initData, called by the base activity, sets the toolbar title and builds the list. The adapter
 * starts on an empty ArrayList, so rows appear only after items are added to that same list and
 * the adapter is notified. Each row loads a head image into its head_img view through the shared
 * Glide loader.
 */
package com.elveza.app.ui.activity.user;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.elveza.app.R;
import com.elveza.app.bean.MessageListBean;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ClubMessageActivity extends BaseActivity {
    @BindView(R.id.contentLayout)
    SmartRefreshLayout contentLayout;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerview;

    /**
     * This same instance is handed to the adapter, so it is the list to change when adding rows.
     */
    private List<MessageListBean> list;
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

    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        list = new ArrayList<>();
        adapter = new ListAdapter(R.layout.activity_club_message_list_item, list);
        recyclerview.verticalLayoutManager(activity);
        recyclerview.setAdapter(adapter);
    }

    /**
     * An inner, non-static class, so convert can use the enclosing activity as the context for the
     * image loader.
     */
    public class ListAdapter extends BaseQuickAdapter<MessageListBean, BaseViewHolder> {

        public ListAdapter(@LayoutRes int layoutResId, @Nullable List<MessageListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MessageListBean item) {
            GlideImageLoader.getInstance().displayHeadImage(activity, "", (ImageView) helper.getView(R.id.head_img));

        }


    }
}
