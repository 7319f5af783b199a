/*
 * Shows a paged list of either the user's comments or their replies, chosen by the type extra: 0
 * loads from the leave-message endpoint and any other value from the comment-input endpoint.
 * pageIndex is shared by refresh, load-more, both request methods and the error handler. Refresh
 * resets it to 1, load-more increments it before requesting, and a failed load-more rolls it back.
 * Both requests pass successful responses to loadList, which clears the list on page 1, appends
 * the parsed items, and switches the loading view between content and empty.
 */
package com.elveza.zgwy.ui.activity.user;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.elveza.zgwy.R;
import com.elveza.zgwy.adapter.MessageCommentAdapter;
import com.elveza.zgwy.bean.MessageCommentBean;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;

import io.reactivex.functions.Consumer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ================================================
 *  描    述：留言、回复
 * ================================================
 */


public class MessageCommentActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    PRecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.xloading)
    XLoadingView xloading;

    private MessageCommentAdapter adapter;


    private ArrayList<MessageCommentBean> list;
    /**
     * 0 selects comments and any other value selects replies; the value is also passed to the
     * adapter.
     */
    private int type;

    Gson gson = new Gson();

    /**
     * Page to request next; 1 means a refresh that replaces the list.
     */
    private int pageIndex = 1;


    @Override
    public int getLayoutId() {
        return R.layout.activity_message_comment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("");

        // A missing extra defaults to 0, which means the comments list.
        type = getIntent().getIntExtra("type", 0);

        // Runs before the first request so that list and adapter exist when loadList fills them.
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
        // The activity itself is the listener, so pulling down reaches onRefresh and pulling up
        // reaches onLoadMore below.
        refreshLayout.setOnRefreshLoadMoreListener(this);

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        super.onRefresh(refreshlayout);
        pageIndex = 1;
        if (type == 0) {
            getComment();
        } else {
            getReply();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // Incremented before the request so that getComment or getReply asks for the next page;
        // listFailed undoes this on error.
        pageIndex++;
        if (type == 0) {
            getComment();
        } else {
            getReply();
        }
    }


    /**
     * 获取留言信息
     */
    private void getComment() {

        BaseJsonObject jsonObject = new BaseJsonObject();

        try {
            jsonObject.put("pageIndex", pageIndex);
            jsonObject.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ((PostRequest) HttpManager.post("/api/publics/v1/pcOrApp-getLeaveMessageList")
                .upJson(jsonObject.toString()))
                .execute(String.class)
                .doOnError(listFailed())
                .subscribe(new ProgressSubscriber<String>(activity) {
                    @Override
                    public void onSuccess(String s) {
                        loadList(s);
                    }
                });


    }

    /**
     * 获取回复信息
     */
    private void getReply() {

        BaseJsonObject jsonObject = new BaseJsonObject();

        try {
            jsonObject.put("pageIndex", pageIndex);
            jsonObject.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ((PostRequest) HttpManager.post("/api/publics/v1/pcOrApp-getMyCommentInput")
                .upJson(jsonObject.toString()))
                .execute(String.class)
                .doOnError(listFailed())
                .subscribe(new ProgressSubscriber<String>(activity) {
                    @Override
                    public void onSuccess(String s) {
                        loadList(s);
                    }
                });


    }



    private Consumer<Throwable> listFailed() {
        return new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // A failure on page 1 only stops the refresh. On a later page it also steps
                // pageIndex back: a failed load of page 3 leaves pageIndex at 2, so the next
                // load-more asks for page 3 again.
                if (pageIndex == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    pageIndex--;
                    refreshLayout.finishLoadMore();
                }
            }
        };
    }

    private void loadList(String s){
        try {
            JSONObject jsonObject = new JSONObject(s);
            int state =jsonObject.optInt("state");

            // Only state 1 changes the list.
            if (state==1){
                JSONArray array =jsonObject.optJSONArray("objects");

                // Page 1 replaces the list, so old items are cleared before the new ones are
                // added.
                if (pageIndex==1){
                    list.clear();
                    refreshLayout.finishRefresh();
                }else {
                    refreshLayout.finishLoadMore();
                }

                if (array!=null){
                    int length =array.length();
                    if (length>0){
                        xloading.showContent();
                        for (int i=0;i<length;i++){
                            // Each array entry is turned back into JSON text and read into a
                            // MessageCommentBean with Gson.
                            JSONObject item =(JSONObject)array.opt(i);
                            MessageCommentBean messageCommentBean =gson.fromJson(item.toString(),MessageCommentBean.class);
                            list.add(messageCommentBean);
                        }
                        adapter.notifyDataSetChanged();
                    }else {
                        // An empty page shows the empty view only when nothing is listed; an empty
                        // later page keeps the earlier items visible.
                        if (list.size()==0){
                            xloading.showEmpty();
                        }
                    }
                }else {
                    if (list.size()==0){
                        xloading.showEmpty();
                    }
                }



            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
