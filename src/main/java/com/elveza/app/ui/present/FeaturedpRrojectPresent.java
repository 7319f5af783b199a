/*
 * Builds and posts the request bodies for a paged project list and a filter-option lookup, then
 * forwards the decoded beans to the ProjectListFragment returned by getV(). Two getListRequest
 * overloads share one endpoint and a page size of 10. One searches by title; the other uses
 * category, region, venue and level, with "-" marking a string filter that is left out. Both list
 * requests forward isPullRefresh as the second ProgressSubscriber argument, and both send
 * empty-result codes and other failures to different view methods. getFiltrate uses the
 * one-argument subscriber and reports only successes.
 */
package com.elveza.app.ui.present;

import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.elveza.app.bean.ProjectListBean;
import com.elveza.app.bean.ScreenBean;
import com.elveza.app.ui.fragment.featured.ProjectListFragment;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.zhouyou.http.exception.ApiException;

import org.json.JSONException;

public class FeaturedpRrojectPresent extends XPresent<ProjectListFragment> {

  /**
   * The title is always put in the body and sort only when it is not 0. isPullRefresh has no
   * effect on the body; it is only passed on to the subscriber.
   */
  public void getListRequest(String title, int sort, int pageIndex, boolean isPullRefresh) {
    BaseJsonObject baseJsonObject = new BaseJsonObject();
    try {
      if (sort != 0) {
        baseJsonObject.put("sort", sort);
      }
      baseJsonObject.put("title", title);
      baseJsonObject.put("pageIndex", pageIndex);
      baseJsonObject.put("pageSize", 10);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // The request fires even if building the body threw, carrying whatever keys were set before
    // the exception.
    HttpManager.post("/api/intangibleculturalheritage/v1/pcOrApp-getProjectList")
        .upJson(baseJsonObject.toString())
        .execute(ProjectListBean.class)
        .subscribe(new ProgressSubscriber<ProjectListBean>(getV().getContext(), isPullRefresh) {
          @Override public void onSuccess(ProjectListBean bean) {
            getV().loadListData(bean);
          }

          @Override public void onError(ApiException e) {
            // onComplete() is called before the dispatch below, so completion handling runs even
            // though the request failed.
            int code = e.getCode();
            onComplete();
            // 102 leads to loadEmptyList(false), 101 and 103 lead to loadEmptyList(true), and
            // every other code reaches loadThrowable(e).
            switch (code) {
              case 102:
                getV().loadEmptyList(false);
                break;
              case 101:
                getV().loadEmptyList(true);
                break;
              case 103:
                getV().loadEmptyList(true);
                break;
              default:
                getV().loadThrowable(e);
                break;
            }
          }
        });
  }

  /**
   * For example category "-", region "r", venueId "-", level 0, sort 0 and pageIndex 1 send
   * region, level 0, pageIndex 1 and pageSize 10 only. Level is never left out, unlike sort.
   */
  public void getListRequest(String category, String region, String venueId, int level, int sort,
      int pageIndex, boolean isPullRefresh) {
    BaseJsonObject baseJsonObject = new BaseJsonObject();
    try {
      if (!"-".equals(category)) {
        baseJsonObject.put("category", category);
      }
      if (!"-".equals(region)) {
        baseJsonObject.put("region", region);
      }
      if (!"-".equals(venueId)) {
        baseJsonObject.put("venueId", venueId);
      }
      baseJsonObject.put("level", level);
      if (sort != 0) {
        baseJsonObject.put("sort", sort);
      }
      baseJsonObject.put("pageIndex", pageIndex);
      baseJsonObject.put("pageSize", 10);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    HttpManager.post("/api/intangibleculturalheritage/v1/pcOrApp-getProjectList")
        .upJson(baseJsonObject.toString())
        .execute(ProjectListBean.class)
        .subscribe(new ProgressSubscriber<ProjectListBean>(getV().getContext(), isPullRefresh) {
          @Override public void onSuccess(ProjectListBean bean) {
            getV().loadListData(bean);
          }

          @Override public void onError(ApiException e) {
            int code = e.getCode();
            onComplete();
            switch (code) {
              case 102:
                getV().loadEmptyList(false);
                break;
              case 101:
                getV().loadEmptyList(true);
                break;
              case 103:
                getV().loadEmptyList(true);
                break;
              default:
                getV().loadThrowable(e);
                break;
            }
          }
        });
  }

  /**
   * Same fixed key and area name as the inheritor screen's lookup. An error only dismisses the
   * dialog, so getFiltrateResult is reached only on success.
   */
  public void getFiltrate() {
    BaseJsonObject baseJsonObject = new BaseJsonObject();
    try {
      baseJsonObject.put("key", "2003");
      baseJsonObject.put("areaName", "章贡区");
    } catch (JSONException e) {
      e.printStackTrace();
    }
    HttpManager.post("/api/publics/v1/get-queryParams")
        .upJson(baseJsonObject.toString())
        .execute(ScreenBean.class)
        .subscribe(new ProgressSubscriber<ScreenBean>(getV().getContext()) {
          @Override public void onSuccess(ScreenBean bean) {
            getV().getFiltrateResult(bean);
          }

          @Override public void onError(ApiException e) {
            dismissDialog();
          }
        });
  }
}
