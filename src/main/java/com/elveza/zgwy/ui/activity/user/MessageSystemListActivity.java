/*
 * Loads message entries of one category, chosen by the "type" intent extra. The same value picks
 * the toolbar title and is sent as messageType. initData reads the type, sets up the list and
 * adapter, and calls getListData once. Replies are appended to the list the adapter holds. The
 * error codes 101, 102 and 103 end loading and can show the empty view.
 */
package com.elveza.zgwy.ui.activity.user;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.elveza.zgwy.R;
import com.elveza.zgwy.adapter.MessageSystemAdapter;
import com.elveza.zgwy.bean.MessageListBean;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class MessageSystemListActivity extends BaseActivity {

    @BindView(R.id.recyclerview)
    PRecyclerView recyclerView;
    @BindView(R.id.contentLayout)
    SmartRefreshLayout contentLayout;
    @BindView(R.id.xloading)
    XLoadingView xloading;

    /**
     * Shared by reference with the adapter, so appending followed by notifyDataSetChanged is how
     * new rows appear.
     */
    private List<MessageListBean.ListBean> list;
    private MessageSystemAdapter adapter;
    /**
     * Starts at 0 and is sent as-is in the PageIndex field.
     */
    private int pageIndex = 0;

    private int type;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_system_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A missing extra gives 0, which matches no case, so the toolbar keeps its current title.
        // That 0 is still sent as messageType.
        type = getIntent().getIntExtra("type", 0);
        switch (type) {
            case 1:
                // getLayoutId does not set isHidenTitle here, and this class titles the inherited
                // toolbar directly.
                toolbar.setTitle("系统消息");
                break;
            case 2:
                toolbar.setTitle("站内公告");
                break;
            case 3:
                toolbar.setTitle("社团消息");
                break;
        }
        initRecyclerView();
        getListData();
    }

    private void initRecyclerView() {
        list = new ArrayList<>();
        adapter = new MessageSystemAdapter(R.layout.activity_message_system_list_item, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);

    }

    private void getListData() {
        BaseJsonObject request = new BaseJsonObject();
        try {
            // The key names, including the capitalised PageIndex and PageSize, are sent exactly as
            // written.
            request.put("messageType", type);
            request.put("PageIndex", pageIndex);
            request.put("PageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/sysmessage/v1/app-getResourceList")
                .upJson(request.toString())
                .execute(MessageListBean.class)
                .subscribe(new ProgressSubscriber<MessageListBean>(activity) {
                    @Override
                    public void onSuccess(MessageListBean bean) {
                        if (bean != null) {
                            List<MessageListBean.ListBean> listBeans = bean.getList();
                            int size = listBeans.size();
                            // A non-empty reply switches to the content view and appends every
                            // entry. An empty or null reply shows the empty view only if the list
                            // is still empty.
                            if (size > 0) {
                                xloading.showContent();
                                for (int i = 0; i < size; i++) {
                                    list.add(listBeans.get(i));
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                if (list.size() == 0) {
                                    xloading.showEmpty();
                                }
                            }
                        } else {
                            if (list.size() == 0) {
                                xloading.showEmpty();
                            }
                        }

                    }

                    @Override
                    public void onError(ApiException e) {
                        // super.onError is not called here. For codes 101 to 103 the handler calls
                        // onComplete itself, stops load more with no more data, and shows the
                        // empty view if nothing is loaded. Any other code gets no handling in this
                        // method.
                        int code = e.getCode();
                        switch (code) {
                            case 101:
                            case 102:
                            case 103:
                                onComplete();
                                contentLayout.finishLoadMoreWithNoMoreData();
                                if (list.size() == 0) {
                                    xloading.showEmpty();
                                }
                                break;

                        }

                    }

                });
    }
}
