/*
 * Shows a paged list that holds either left messages or replies, picked by the "type" intent
 * extra. Both request methods post the current pageIndex with a page size of 10 and pass the raw
 * response to loadList. loadList clears the list when the request was for page 1 and appends for
 * any later page. pageIndex is the page being requested, while loadedPage is the last page whose
 * response came back with state 1. Refresh resets to page 1 and load-more asks for loadedPage + 1.
 * loadFailed and loadList both use pageIndex to decide whether to stop the refresh or the
 * load-more indicator.
 */
package com.elveza.app.ui.activity.user;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.app.R;
import com.elveza.app.adapter.MessageCommentAdapter;
import com.elveza.app.bean.MessageCommentBean;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageCommentActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    PRecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.xloading)
    XLoadingView xloading;

    private MessageCommentAdapter adapter;

    /**
     * A single Gson instance is reused to turn each JSON array element into a MessageCommentBean.
     */
    Gson gson = new Gson();

    private ArrayList<MessageCommentBean> list;

    /**
     * The page sent in the next request. The value 1 means a refresh: loadList then clears the
     * list, and both loadList and loadFailed call finishRefresh instead of finishLoadMore.
     */
    private int pageIndex = 1;

    /**
     * Only loadList updates this, and only on state 1. After a failed load-more it keeps its old
     * value, so the next load-more asks for the same page again. For example, if the request for
     * page 3 fails, the next request is still for page 3.
     */
    private int loadedPage = 1;

    /**
     * 0  留言
     * 其他  回复
     */
    private int type;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_comment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("");
        // When the extra is missing, type defaults to 0, which shows the messages list.
        type = getIntent().getIntExtra("type",0);
        // type is read before this call because the adapter takes it. The list and adapter also
        // have to exist before the first request, since loadList writes into them.
        initRecyclerView();

        if (type == 0) {
            toolbar.setTitle("留言");
            getComment();
        } else {
            toolbar.setTitle("回复");
            getReply();
        }
    }

    private void initRecyclerView() {
        list = new ArrayList<>();
        adapter = new MessageCommentAdapter(R.layout.activity_message_comment_list_item, list,type);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        // The activity itself is the combined refresh and load-more listener, so its onRefresh and
        // onLoadMore overrides below are the callbacks.
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // Going back to page 1 makes loadList clear the old items before it adds the fresh ones.
        pageIndex = 1;

        if (type == 0){
            getComment();
        }else {
            getReply();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // Moves to the page after the last one loaded, which loadList appends. For example, three
        // successful load-mores after a refresh request pageIndex 4.
        pageIndex = loadedPage + 1;
        if (type == 0){
            getComment();
        }else {
            getReply();
        }
    }

    private void getComment(){
        BaseJsonObject body = new BaseJsonObject();
        try {
            // A JSONException while building the body is only logged. The request is still sent
            // with whatever keys were put before the failure.
            body.put("pageIndex",pageIndex);
            body.put("pageSize",10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The response is read as a plain String and parsed by hand in loadList rather than mapped
        // straight to a bean.
        HttpManager.post("/api/publics/v1/pcOrApp-getLeaveMessageList")
                .upJson(body.toString())
                .execute(String.class)
                .subscribe(new ProgressSubscriber<String>(activity) {
                    @Override
                    public void onSuccess(String s) {
                        loadList(s);
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // Only the indicator is stopped here. The list and loadedPage stay as they
                        // were, so the screen keeps any items already shown.
                        loadFailed();
                    }
                });
    }

    private void getReply(){
        BaseJsonObject body = new BaseJsonObject();
        try {
            body.put("pageIndex",pageIndex);
            body.put("pageSize",10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/publics/v1/pcOrApp-getMyCommentInput")
                .upJson(body.toString())
                .execute(String.class)
                .subscribe(new ProgressSubscriber<String>(activity) {
                    @Override
                    public void onSuccess(String s) {
                        loadList(s);
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        loadFailed();
                    }
                });
    }

    /**
     * Stops the indicator for the request that just failed, treating page 1 as a refresh and any
     * other page as a load-more.
     */
    private void loadFailed() {
        if (pageIndex == 1) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * 请求成功后加载列表数据
     * @param jsonStr
     */
    private void loadList(String jsonStr){
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // optInt gives 0 when "state" is missing. Any state other than 1 falls through without
            // changing the list or stopping an indicator.
            int state = jsonObject.optInt("state");

            if (state == 1){
                JSONArray objects = jsonObject.optJSONArray("objects");
                // The page counts as loaded even when it has no items, so the next load-more moves
                // past it.
                loadedPage = pageIndex;
                if (pageIndex == 1) {
                    list.clear();
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                // A missing or empty array shows the empty view only while the list has nothing in
                // it. For example, an empty page 3 after 20 items leaves those 20 items on screen.
                if (objects != null){
                    int len = objects.length();
                    if (len > 0) {
                        xloading.showContent();
                        for (int i = 0; i < len; i++) {
                            // Each element is cast to JSONObject and converted back to text so
                            // that Gson can map it onto the bean.
                            JSONObject jsonObject1 = (JSONObject) objects.opt(i);
                            MessageCommentBean noteBean = gson.fromJson(jsonObject1.toString(), MessageCommentBean.class);
                            list.add(noteBean);
                        }
                        adapter.notifyDataSetChanged();
                    } else if (list.size() == 0) {
                        xloading.showEmpty();
                    }
                }else if (list.size() == 0) {
                    xloading.showEmpty();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
