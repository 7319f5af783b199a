/*
 * Shows a list of message categories fetched from the server and opens the matching message list
 * when a row is tapped. initData builds the adapter over a list the fragment keeps, and each
 * onResume re-requests the categories and refills that same list in place, so the adapter keeps
 * reading one list instance. A tap reads the row's message type and passes it to
 * MessageSystemListActivity under the key "type".
 */
package com.elveza.zgwy.ui.fragment.user;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.log.XLog;
import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.zgwy.R;
import com.elveza.zgwy.adapter.MessageTypeListAdapter;
import com.elveza.zgwy.bean.MessageTypeListBean;
import com.elveza.zgwy.ui.activity.user.MessageSystemListActivity;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 全局消息列表页
 */
public class MessageSystemFragment extends BaseListFragment {
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerView;
    @BindView(R.id.contentLayout)
    SmartRefreshLayout refreshLayout;

    /**适配器*/
    private MessageTypeListAdapter adapter;

    /**
     * Backing list shared with the adapter; it is created in initRecyclerView and afterwards only
     * cleared and refilled rather than reassigned, so the adapter sees every update.
     */
    private List<MessageTypeListBean.message> list;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_system_message_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initRecyclerView();
    }

    private void initRecyclerView(){
        list = new ArrayList<>();
        adapter = new MessageTypeListAdapter(R.layout.activity_message_type_list_item,list);
        recyclerView.verticalLayoutManager(context);

        recyclerView.setAdapter(adapter);
        // The fragment itself receives row taps, in onItemClick below.
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        int type = list.get(position).getMessageType();
        // Types 1, 2 and 3 each open MessageSystemListActivity with the type passed on; any other
        // value makes the tap do nothing.
        switch (type){
            case 1:
                Router.newIntent(context).to(MessageSystemListActivity.class)
                        .putInt("type",type).launch();
                break;
            case 2:
                Router.newIntent(context).to(MessageSystemListActivity.class)
                        .putInt("type",type).launch();
                break;
            case 3:
                Router.newIntent(context).to(MessageSystemListActivity.class)
                        .putInt("type",type).launch();
                break;
        }
    }

    /**
     * 获取列表数据
     */
    private void getListData() {
        try {
            BaseJsonObject jsonObject = new BaseJsonObject();

            // The body is an empty BaseJsonObject serialised to JSON, and the reply is parsed into
            // MessageTypeListBean.
            PostRequest request = (PostRequest) HttpManager.post("/api/sysmessage/v1/app-getCategoryCount")
                    .upJson(jsonObject.toString());

            request.execute(MessageTypeListBean.class)
                    .subscribe(new ProgressSubscriber<MessageTypeListBean>(context) {
                        @Override
                        public void onSuccess(MessageTypeListBean bean) {
                            // A null bean keeps the current rows; otherwise the rows are replaced
                            // by bean.list and the adapter is redrawn.
                            if (bean != null){
                                list.clear();
                                list.addAll(bean.list);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
        } catch (Exception e) {
            // Exceptions thrown while building or sending the request are logged through XLog and
            // not passed on.
            XLog.exception(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requesting on every resume reloads the categories each time the fragment comes back into
        // view; it relies on initData having already created list and adapter.
        getListData();
    }
}
