/*
 * Search screen for art items. On each query it swaps the search panel for a two-column staggered
 * result list and pages results from the server ten at a time. search resets pageIndex and
 * rebuilds list and adapter, refresh reloads page 0, and load-more asks for the next page.
 * requestSearch reads the shared pageIndex, content and list fields when the response arrives.
 * Tapping an item opens its details, and tapping an item's child checkbox posts a collect request
 * when logged in. onClick shows a bottom sheet of three sort options, built on first use.
 */
package com.elveza.app.ui.activity.virtuosity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.CheckBox;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.app.R;
import com.elveza.app.adapter.VirtuosityAdapter;
import com.elveza.app.bean.AppreciateBean;
import com.elveza.app.ui.activity.SearchActivity;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.widget.recyclerview.DividerItemDecoration;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.elveza.commonlib.utils.CommentRequest;
import com.elveza.commonlib.utils.SearchDao;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VirtuositySearchActivity extends SearchActivity implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener {

  private String tabName = "virtuosity";
  private List<AppreciateBean.ListBean> list;
  private VirtuosityAdapter adapter;
  private QMUIBottomSheet bottomSheet;
  private SmartRefreshLayout refreshLayout;
  private PRecyclerView recyclerView;
  private FloatingActionButton floatingbtn;
  private XLoadingView xloading;
  /**
   * Zero-based page requested next; 0 means the response replaces the list instead of adding to
   * it.
   */
  private int pageIndex = 0;
  /**
   * Last query, reused by refresh and load-more.
   */
  private String content = "";
  /**
   * The recycler view is looked up again on every search, but the decoration must be added only
   * once, or the spacing would stack.
   */
  private boolean dividerAdded = false;

  @Override public void initData(Bundle savedInstanceState) {
    super.initData(savedInstanceState);
    searchDao = new SearchDao(activity, tabName);
    thread.start();
    setResultView(R.layout.activity_community_search);
  }

  @Override public void search(String searchContent) {
    this.content = searchContent;
    pageIndex = 0;
    initResultRecyclerView();
    requestSearch(searchContent);
  }

  private void initResultRecyclerView() {
    searchLayout.setVisibility(View.GONE);
    resultLayout.setVisibility(View.VISIBLE);
    refreshLayout = resultLayout.findViewById(R.id.contentLayout);
    recyclerView = resultLayout.findViewById(R.id.recyclerview);
    xloading = resultLayout.findViewById(R.id.xloading);
    floatingbtn = resultLayout.findViewById(R.id.floatingbtn);
    // A new list and adapter per query drop the results of the previous search.
    list = new ArrayList<>();
    adapter = new VirtuosityAdapter(R.layout.fragment_virtuosity_list_item, list);

    // Two columns, laid out top to bottom.
    recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
    if (!dividerAdded) {
      recyclerView.addItemDecoration(new DividerItemDecoration(activity, -1, 10));
      dividerAdded = true;
    }
    recyclerView.setAdapter(adapter);

    // This activity receives the refresh and load-more callbacks, which reuse content and
    // pageIndex.
    refreshLayout.setOnRefreshLoadMoreListener(this);
    adapter.setOnItemClickListener(this);
    adapter.setOnItemChildClickListener(this);
  }

  @Override public void onRefresh(RefreshLayout refreshlayout) {
    super.onRefresh(refreshlayout);
    pageIndex = 0;
    requestSearch(content);
  }

  @Override public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    super.onLoadMore(refreshLayout);
    // For example, after page 0 is shown, the next load requests page 1.
    pageIndex++;
    requestSearch(content);
  }

  @Override public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
    super.onItemClick(adapter1, view, position);
    // Position indexes list directly, the same list object the adapter shows.
    Router.newIntent(activity)
        .putString("id", list.get(position).getId())
        .putInt("type", list.get(position).getSourceType())
        .to(VirtuosityDetailsActivity.class)
        .launch();
  }

  @Override
  public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
    ((CheckBox) view).setChecked(false);
    //收藏
    if (TokenManager.getInstance().isLogin()) {
      CommentRequest.postLike(activity, list.get(position).getId(), 12, new CommentRequest.GetCommentRequestResult() {
        @Override public void getResult(boolean success) {
          if (success) {
            setCollectSelect(position);
          } else {
            showToast("收藏失败");
          }
        }
      });
    } else {
      showNoLogin();
    }
  }

  /**
   * A collect the server took: the item's flag and count flip, and its row is redrawn from it.
   */
  private void setCollectSelect(int position) {
    AppreciateBean.ListBean item = list.get(position);
    // For example, isCollect 0 with count 5 becomes 1 and 6, and isCollect 1 with count 6 goes
    // back to 0 and 5. Any value other than 0 counts as collected.
    boolean collect = item.getIsCollect() == 0;
    item.setIsCollect(collect ? 1 : 0);
    item.setCollectCount(item.getCollectCount() + (collect ? 1 : -1));
    adapter.notifyItemChanged(position);
  }

  @Override public void onClick(View view) {
    // Built once and reused on later clicks.
    if (bottomSheet == null) {
      bottomSheet = new QMUIBottomSheet.BottomListSheetBuilder(activity)
          .addItem("智能排序")
          .addItem("最新发布")
          .addItem("人气最高")
          .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
            @Override public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
              dialog.dismiss();
            }
          })
          .build();
    }
    bottomSheet.show();
  }

  public void requestSearch(String key) {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("title", key);
      jsonObject.put("type", 2);
      // Page number and size travel in the request body; PageSize 10 fixes the page length.
      jsonObject.put("PageIndex", pageIndex);
      jsonObject.put("PageSize", 10);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    HttpManager.post("/api/opusenjoy/v1/pcOrApp-getResourceList")
        .upJson(jsonObject.toString())
        .execute(AppreciateBean.class)
        .subscribe(new ProgressSubscriber<AppreciateBean>(activity) {
          @Override public void onSuccess(AppreciateBean bean) {
            // Page 0 replaces the list and ends the pull-to-refresh animation; other pages append
            // and end the load-more animation.
            if (pageIndex == 0) {
              list.clear();
              refreshLayout.finishRefresh();
            } else {
              refreshLayout.finishLoadMore();
            }
            if (bean != null) {
              int size = bean.getList().size();
              if (size > 0) {
                xloading.showContent();
                for (int i = 0; i < size; i++) {
                  list.add(bean.getList().get(i));
                }
                adapter.notifyDataSetChanged();
              } else {
                // An empty page after earlier pages keeps the results already shown; the empty
                // view appears only when nothing is listed.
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
        });
  }
}
