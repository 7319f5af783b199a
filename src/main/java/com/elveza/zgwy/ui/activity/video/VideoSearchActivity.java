/*
 * Video search screen. Each query hides the search panel, rebuilds a vertical list and fetches
 * matching videos ten per page. search and onRefresh request page 0 and onLoadMore the next page.
 * getListData reads the shared searchContent, pageIndex and list fields when the response comes
 * back. Page 0 replaces the list and later pages append to it. Tapping a row opens the video's
 * details by id.
 */
package com.elveza.zgwy.ui.activity.video;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.View;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.elveza.zgwy.R;
import com.elveza.zgwy.adapter.VideoListAdapter;
import com.elveza.zgwy.bean.LiveBean;
import com.elveza.zgwy.ui.activity.SearchActivity;
import com.elveza.zgwy.utils.SearchDao;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class VideoSearchActivity extends SearchActivity {

  private String tabName = "video";
  private List<LiveBean.data> list;
  private VideoListAdapter adapter;
  private SmartRefreshLayout refreshLayout;
  private PRecyclerView recyclerView;
  private XLoadingView xloading;
  /**
   * Zero-based; onLoadMore increments it before requesting, e.g. page 0 then 1.
   */
  private int pageIndex = 0;
  /**
   * Kept so refresh and load-more repeat the last query.
   */
  private String searchContent;

  @Override public void initData(Bundle savedInstanceState) {
    super.initData(savedInstanceState);
    searchDao = new SearchDao(activity, tabName);
    thread.start();
    setResultView(R.layout.activity_community_search);
  }

  @Override public void search(String searchContent) {
    this.searchContent = searchContent;
    pageIndex = 0;
    initResultRecyclerView();
    getListData();
  }

  private void initResultRecyclerView() {

    searchLayout.setVisibility(View.GONE);

    // Fresh list per query. The adapter created below shares this object, so later clear and add
    // calls show up in the list.
    list = new ArrayList<>();

    refreshLayout = resultLayout.findViewById(R.id.contentLayout);
    recyclerView = resultLayout.findViewById(R.id.recyclerview);
    xloading = resultLayout.findViewById(R.id.xloading);
    FloatingActionButton fab = resultLayout.findViewById(R.id.fab);

    adapter = new VideoListAdapter(R.layout.fragment_video_list_item, list);

    recyclerView.verticalLayoutManager(activity);
    recyclerView.setAdapter(adapter);

    // The activity handles the refresh and load-more gestures.
    refreshLayout.setOnRefreshLoadMoreListener(this);
    adapter.setOnItemClickListener(this);
  }

  @Override public void onRefresh(RefreshLayout refreshlayout) {
    super.onRefresh(refreshlayout);
    pageIndex = 0;
    getListData();
  }

  @Override public void onLoadMore(RefreshLayout refreshlayout) {
    super.onLoadMore(refreshlayout);
    pageIndex++;
    getListData();
  }

  private void getListData() {
    BaseJsonObject jsonObject = new BaseJsonObject();
    try {
      // Query, page and page size go in the request body; pageSize 10 fixes the page length.
      jsonObject.put("name", searchContent);
      jsonObject.put("pageIndex", pageIndex);
      jsonObject.put("pageSize", 10);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    HttpManager.post("/api/livevod/v1/pcOrApp-getResourceListToFront")
        .upJson(jsonObject.toString())
        .execute(LiveBean.class)
        .subscribe(new ProgressSubscriber<LiveBean>(activity) {
          // Any error code stops the refresh and load-more animations and, when nothing is listed
          // yet, shows the empty view.
          @Override public void onError(ApiException e) {
            switch (e.getCode()) {
              case 101:
              case 102:
              case 103:
              default:
                onComplete();
                refreshLayout.finishRefresh();
                // Both animations are finished because the error does not say whether a refresh or
                // a load-more failed.
                refreshLayout.finishLoadMore();
                if (list.size() == 0) {
                  xloading.showEmpty();
                }
                break;
            }
          }

          @Override public void onSuccess(LiveBean liveBean) {
            // A null response shows the empty view only when nothing is listed yet.
            if (liveBean != null) {
              int size = liveBean.list.size();
              if (size > 0) {
                xloading.showContent();
                // Within a non-empty response, page 0 clears what is listed and ends the refresh
                // animation; later pages end the load-more animation and append.
                if (pageIndex == 0) {
                  list.clear();
                  refreshLayout.finishRefresh();
                } else {
                  refreshLayout.finishLoadMore();
                }
                for (int i = 0; i < size; i++) {
                  if (pageIndex == 0) {
                    // the first page skips its first entry
                    if (size > 1 && i < size - 1) {
                      list.add(liveBean.list.get(i + 1));
                    }
                  } else {
                    list.add(liveBean.list.get(i));
                  }
                }
                // Full redraw, since page 0 may have replaced every row.
                adapter.notifyDataSetChanged();
              }
            } else {
              if (list.size() == 0) {
                xloading.showEmpty();
              }
            }
          }
        });
  }

  @Override public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
    super.onItemClick(adapter1, view, position);
    // Only the id goes to the details screen.
    Router.newIntent(activity)
        .putString("id", list.get(position).getId())
        .to(VideoDetailsActivity.class)
        .launch();
  }
}
