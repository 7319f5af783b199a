package com.elveza.app.ui.fragment.user;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.log.XLog;
import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.elveza.app.R;
import com.elveza.app.adapter.MessageTypeListAdapter;
import com.elveza.app.bean.MessageTypeListBean;
import com.elveza.app.ui.activity.user.MessageSystemListActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists message categories with their unread counts. Tapping one opens the message list for that
 * category type.
 */
public class MessageSystemFragment extends BaseListFragment {

    @BindView(R.id.contentLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerView;

    /**
     * The adapter holds this same list instance, so it is cleared and refilled in place.
     */
    private List<MessageTypeListBean.message> list;
    private MessageTypeListAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_system_message_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initRecyclerView();
    }

    private void initRecyclerView() {
        list = new ArrayList<>();
        adapter = new MessageTypeListAdapter(R.layout.activity_message_type_list_item, list);
        recyclerView.verticalLayoutManager(context);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The unread count is set to zero locally and the row is redrawn before the list opens.
        // The server count comes back on the next resume.
        MessageTypeListBean.message item = list.get(position);
        int type = item.getMessageType();
        item.setUnreadCount(0);
        // Here, adapter is the callback parameter, which hides the field of the same name.
        adapter.notifyItemChanged(position);
        Router.newIntent(context).putInt("type", type).to(MessageSystemListActivity.class).launch();
    }

    /**
     * 网络请求列表 数据
     */
    private void getListData() {
        try {
            BaseJsonObject jsonObject = new BaseJsonObject();
            // The request body has no filter fields.
            PostRequest request = HttpManager.post("/api/sysmessage/v1/app-getCategoryCount")
                    .upJson(jsonObject.toString());
            request.execute(MessageTypeListBean.class)
                    .subscribe(new ProgressSubscriber<MessageTypeListBean>(context) {
                        @Override
                        public void onSuccess(MessageTypeListBean bean) {
                            // A null response leaves the list unchanged; a non-null one replaces
                            // it entirely.
                            if (bean != null) {
                                list.clear();
                                list.addAll(bean.list);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
        } catch (Exception e) {
            // Exceptions thrown while building or starting the request are only logged.
            XLog.exception(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads every category, so counts changed on other screens show up here.
        list.clear();
        getListData();
    }
}
