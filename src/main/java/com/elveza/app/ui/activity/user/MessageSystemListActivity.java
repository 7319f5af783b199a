/*
 * Shows a list of one kind of message, chosen by the "type" intent extra, and loads it one page at
 * a time through load-more only. Each request sends type as messageType along with a zero-based
 * PageIndex and a PageSize of 10. pageIndex moves forward only after a page that has items, so an
 * empty or failed page is asked for again on the next load-more. Items returned by the server are
 * appended to the shared list, and the empty view is shown only while that list is still empty.
 * Tapping an item opens the live details route, and only when type is 4.
 */
package com.elveza.app.ui.activity.user;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.elveza.app.R;
import com.elveza.app.adapter.MessageSystemAdapter;
import com.elveza.app.bean.MessageListBean;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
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

    private MessageSystemAdapter adapter;

    private List<MessageListBean.ListBean> list;

    /**
     * Sent to the server as messageType and also used to decide whether an item click opens
     * anything.
     */
    private int type = 0;

    /**
     * The next page to request, starting from 0. Only a non-empty successful page increments it.
     */
    private int pageIndex = 0 ;
    @Override
    public int getLayoutId() {
        return R.layout.activity_message_system_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        type = getIntent().getIntExtra("type",0);
        // Only the values 1 to 4 set a title. Any other value leaves the toolbar title as it was.
        switch (type){
            case 1:
                toolbar.setTitle("系统消息");
                break;
            case 2:
                toolbar.setTitle("站内公告");
                break;
            case 3:
                toolbar.setTitle("社团消息");
                break;
            case 4:
                toolbar.setTitle("直播消息");
                break;
        }

        initRecyclerView();
        // The first page is fetched right away. There is no refresh listener, so every later fetch
        // comes from load-more.
        getListData();
    }

    private void initRecyclerView() {
        list = new ArrayList<>();
        adapter = new MessageSystemAdapter(R.layout.activity_message_system_list_item, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);

        // The activity is the click listener, and onItemClick below handles the taps.
        adapter.setOnItemClickListener(this);

        contentLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getListData();
            }
        });

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // Only type 4 navigates, sending the tapped item's getObjectdId as "id" to the
        // "/live/details" route. Taps on any other type do nothing beyond the base class handling.
        if (type == 4){
            ARouter.getInstance()
                    .build("/live/details")
                    .withString("id",list.get(position).getObjectdId())
                    .navigation();
        }
    }

    private void getListData() {
        BaseJsonObject params = new BaseJsonObject();
        try {
            params.put("messageType", type);
            // The request uses the keys "PageIndex" and "PageSize", spelled with capital letters
            // as shown.
            params.put("PageIndex", pageIndex);
            params.put("PageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpManager.post("/api/sysmessage/v1/app-getResourceList")
                .upJson(params.toString())
                .execute(MessageListBean.class)
                .subscribe(new ProgressSubscriber<MessageListBean>(activity) {
                    @Override
                    public void onError(ApiException e) {
                        // Error codes 101, 102 and 103 end loading with the no-more-data state.
                        // Any other code only stops the current load-more. In both cases
                        // super.onError is not called, and onComplete is invoked directly.
                        switch (e.getCode()) {
                            case 101:
                            case 102:
                            case 103:
                                onComplete();
                                contentLayout.finishLoadMoreWithNoMoreData();
                                if (list.size() == 0) {
                                    xloading.showEmpty();
                                }
                                break;
                            default:
                                onComplete();
                                contentLayout.finishLoadMore();
                                if (list.size() == 0) {
                                    xloading.showEmpty();
                                }
                                break;
                        }
                    }

                    @Override
                    public void onSuccess(MessageListBean messageListBean) {
                        // The load-more indicator is stopped first, before the body is checked, so
                        // it stops whether or not any items came back.
                        contentLayout.finishLoadMore();
                        if (messageListBean != null) {
                            List<MessageListBean.ListBean> listBeans = messageListBean.getList();
                            int size = listBeans.size();
                            if (size > 0) {
                                xloading.showContent();
                                for (int i = 0; i < size; i++) {
                                    list.add(listBeans.get(i));
                                }
                                adapter.notifyDataSetChanged();
                                // Only a page with items moves the index on. For example, when the
                                // first request returns 10 items, pageIndex goes from 0 to 1. If
                                // the next page is empty, pageIndex stays at 1.
                                pageIndex++;
                            } else if (list.size() == 0) {
                                xloading.showEmpty();
                            }
                        } else if (list.size() == 0) {
                            xloading.showEmpty();
                        }
                    }
                });
    }

}
