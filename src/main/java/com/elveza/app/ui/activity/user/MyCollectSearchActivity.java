/*
 * Runs a keyword search over the user's collections inside the shared search screen. It switches
 * from the search panel to a result panel listing one header per day, with that day's collected
 * items beneath it. Only page 1 is requested, with a page size of 20. Each search replaces the
 * previous results, and a failed request leaves the empty state showing.
 */
package com.elveza.app.ui.activity.user;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elveza.app.R;
import com.elveza.app.adapter.MyCollectAdapter;
import com.elveza.app.bean.MyCollectBean;
import com.elveza.app.bean.MyCollectTimeBean;
import com.elveza.app.ui.activity.SearchActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.utils.SearchDao;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * 搜索我的收藏: my collections whose title matches the keyword, grouped by day like 我的收藏; a row
 * opens the collected object.
 */
public class MyCollectSearchActivity extends SearchActivity {

    private PRecyclerView recyclerview;
    private XLoadingView xloading;
    /**
     * Holds one MyCollectTimeBean header per returned day group, built fresh on each reply.
     */
    private ArrayList<MultiItemEntity> list;
    private MyCollectAdapter adapter;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The inherited searchDao is replaced with one created under the name "collect" before the
        // inherited thread is started.
        searchDao = new SearchDao(activity, "collect");
        thread.start();
        setResultView(R.layout.activity_my_collect_search);
        recyclerview = findViewById(R.id.recyclerview);
        xloading = findViewById(R.id.xloading);
        list = new ArrayList<>();
        adapter = new MyCollectAdapter(list, null);
        recyclerview.verticalLayoutManager(activity);
        recyclerview.setAdapter(adapter);
    }

    @Override
    public void search(String content) {
        // The result panel is shown at once, before the reply arrives.
        searchLayout.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);
        BaseJsonObject request = new BaseJsonObject();
        try {
            request.put("keyword", content);
            request.put("pageIndex", 1);
            request.put("pageSize", 20);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/accounts/v1/pcOrApp-getMyCollection")
                .upJson(request.toString())
                .execute(MyCollectBean.class)
                .subscribe(new ProgressSubscriber<MyCollectBean>(activity) {
                    @Override
                    public void onSuccess(MyCollectBean bean) {
                        // Old results are cleared first, so a new search never mixes its groups
                        // with the previous search's groups.
                        list.clear();
                        if (bean != null && bean.getDatas() != null) {
                            for (MyCollectBean.DatasBean datas : bean.getDatas()) {
                                // Each day group becomes one header carrying its collection time,
                                // with that day's items added as its sub items; for example,
                                // groups of 3 items and 1 item give 2 headers holding 4 items.
                                MyCollectTimeBean timeBean = new MyCollectTimeBean();
                                timeBean.time = datas.getCollectionTime();
                                for (MyCollectBean.DatasBean.MyCollectionInfoBean info : datas.getMyCollectionInfo()) {
                                    timeBean.addSubItem(info);
                                }
                                list.add(timeBean);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // expandAll runs after the refresh, so every header opens with its items
                        // shown beneath it.
                        adapter.expandAll();
                        // The empty state is chosen from the header count, so a null reply or a
                        // reply with no groups shows it.
                        if (list.size() == 0) {
                            xloading.showEmpty();
                        } else {
                            xloading.showContent();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // A failed search also clears the list, so results from an earlier search
                        // are not left behind the empty view.
                        list.clear();
                        adapter.notifyDataSetChanged();
                        xloading.showEmpty();
                    }
                });
    }
}
