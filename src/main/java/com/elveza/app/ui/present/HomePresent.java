/*
 * Feeds HomeFragment from four independent requests: banner and recommendation data, a page of
 * guess-you-like items, the first page of the square list, and the navigation menu. The home and
 * like requests are cached under the fixed keys "home" and "like" with CacheMode.FIRSTREMOTE,
 * which tries the network first and falls back to the stored copy. The navigation response is read
 * as raw text so its state can be checked. Then the public getNavigation(HomeNavigationBean) turns
 * each entry into a HomeMenuBean with a local drawable picked from its Android path.
 */
package com.elveza.app.ui.present;

import android.util.Log;

import cn.droidlover.xdroidmvp.cache.ACache;
import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elveza.app.R;
import com.elveza.app.bean.HomeBean;
import com.elveza.app.bean.HomeLikeBean;
import com.elveza.app.bean.HomeMenuBean;
import com.elveza.app.bean.SquareBean;
import com.elveza.app.bean.navigation.HomeNavigationBean;
import com.elveza.app.ui.fragment.HomeFragment;
import com.elveza.commonlib.app.Latte;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.zhouyou.http.cache.converter.SerializableDiskConverter;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class HomePresent extends XPresent<HomeFragment> {

  /**
   * 首页轮播图及推荐数据
   */
  public void getHomeData() {
    // The outer catch covers anything thrown while building or subscribing; the exception is
    // printed and the view receives nothing.
    try {
      BaseJsonObject baseJsonObject = new BaseJsonObject();
      try {
        baseJsonObject.put("top", 6);
        baseJsonObject.put("bannerType", 1);
      } catch (JSONException e) {
        e.printStackTrace();
      }
      // The cache key is fixed, so one cached entry under "home" serves this request whatever body
      // was sent.
      HttpManager.post("/api/preferces/v1/app-home")
          .upJson(baseJsonObject.toString())
          .cacheKey("home")
          .cacheMode(CacheMode.FIRSTREMOTE)
          .cacheDiskConverter(new SerializableDiskConverter())
          .execute(HomeBean.class)
          .subscribe(new ProgressSubscriber<HomeBean>(getV().getContext()) {
            @Override public void onSuccess(HomeBean bean) {
              getV().loadHomeData(bean);
            }

            // The base subscriber's error handling runs first, then the stack trace is printed.
            @Override public void onError(ApiException e) {
              super.onError(e);
              e.printStackTrace();
            }
          });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 猜你喜欢
   */
  public void getLikeListData(final int tag, int next, int pageIndex, boolean showLoading) {
    // Exceptions while building or subscribing are printed and swallowed, as in getHomeData.
    try {
      BaseJsonObject baseJsonObject = new BaseJsonObject();
      // a changed tag restarts paging from the first page
      if (tag != next) pageIndex = 1;
      try {
        baseJsonObject.put("tag", tag);
        // The device identifier is read from the ACache entry stored under "androidID"; this
        // method does not write it.
        baseJsonObject.put("macOrIp",
            ACache.get(Latte.getApplicationContext()).getAsString("androidID"));
        baseJsonObject.put("pageIndex", pageIndex);
      } catch (JSONException e) {
        e.printStackTrace();
      }
      HttpManager.post("/api/preferces/v1/app-guessYouLike")
          .upJson(baseJsonObject.toString())
          .cacheKey("like")
          .cacheMode(CacheMode.FIRSTREMOTE)
          .cacheDiskConverter(new SerializableDiskConverter())
          .execute(HomeLikeBean.class)
          .subscribe(new ProgressSubscriber<HomeLikeBean>(getV().getContext(), false) {
            @Override public void onSuccess(HomeLikeBean bean) {
              getV().loadLikeData(bean);
            }

            @Override public void onError(ApiException e) {
              e.printStackTrace();
            }
          });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Always asks for page 1 with 10 items. With no onError override, failures get the base
   * subscriber's default handling.
   */
  public void getSquareListData() {
    BaseJsonObject baseJsonObject = new BaseJsonObject();
    try {
      baseJsonObject.put("pageIndex", 1);
      baseJsonObject.put("pageSize", 10);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    HttpManager.post("/api/circles/v1/app-get-culturalSquare")
        .upJson(baseJsonObject.toString())
        .execute(SquareBean.class)
        .subscribe(new ProgressSubscriber<SquareBean>(getV().getContext()) {
          @Override public void onSuccess(SquareBean bean) {
            getV().loadSquareData(bean);
          }
        });
  }

  public void getNavigation() {
    BaseJsonObject baseJsonObject = new BaseJsonObject();
    try {
      baseJsonObject.put("terminal", 2);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    HttpManager.post("/api/navigation/v1/pcOrAppOrWeixin-getNavigation")
        .upJson(baseJsonObject.toString())
        .execute(String.class)
        .subscribe(new ProgressSubscriber<String>(getV().getContext()) {
          @Override public void onSuccess(String o) {
            // Any exception in this block is caught and ignored. The view is therefore reached
            // only when parsing succeeds and state is 1.
            try {
              JSONObject jsonObject = JSON.parseObject(o);
              int state = jsonObject.getInteger("state");
              if (state == 1) {
                HomeNavigationBean bean =
                    JSON.parseObject(jsonObject.toJSONString(), HomeNavigationBean.class);
                ArrayList<HomeMenuBean> menuBeanArrayList = getNavigation(bean);
                // A null return means no entries came back, and the view is skipped. A list that
                // is empty because every entry was filtered out is still passed on.
                if (menuBeanArrayList != null) {
                  Log.d("XXHBaseActivity", "onSuccess,长度为: " + menuBeanArrayList.size());
                  getV().getNavigation(menuBeanArrayList);
                }
                Log.d("BaseActivity", "onSuccess: " + state + "--" + JSON.toJSONString(bean));
              }
            } catch (Exception e) {
            }
          }

          @Override public void onError(ApiException e) {
            super.onError(e);
            Log.d("BaseActivity", "onError: " + e.getMessage());
          }
        });
  }

  /**
   * Returns null when the bean has no objects. Otherwise it returns one HomeMenuBean for each
   * entry whose urls JSON parses and holds a non-empty androidUrl; other entries are skipped.
   */
  public ArrayList<HomeMenuBean> getNavigation(HomeNavigationBean bean) {
    List<HomeNavigationBean.NavigationBean> list = bean.getObjects();
    if (list == null || list.size() == 0) return null;
    ArrayList<HomeMenuBean> menuBeanArrayList = new ArrayList<>();
    for (int i = 0; i < list.size(); i++) {
      HomeNavigationBean.NavigationBean navigationBean = list.get(i);
      String name = navigationBean.getName();
      String urls = navigationBean.getUrls();
      JSONObject jsonObject = JSON.parseObject(urls);
      if (jsonObject == null) continue;
      String androidUrl = jsonObject.getString("androidUrl");
      if (androidUrl == null || androidUrl.equals("")) {
        Log.d("XXH:", "没有安卓url,略过：" + name);
        continue;
      }
      // Parses urls again with org.json to replace it with just the androidUrl value. If that
      // fails, urls keeps the raw JSON, matches no path below and gets the default icon.
      org.json.JSONObject jsonObject2 = null;
      try {
        jsonObject2 = new org.json.JSONObject(urls);
        urls = jsonObject2.getString("androidUrl");
      } catch (JSONException e) {
        e.printStackTrace();
      }
      Log.d("XXHURL:", urls);
      // The default icon is home_menu_icon_7. The checks are independent ifs over distinct paths,
      // so at most one fires; for example "/fywh" gives icon_2, and an unlisted path keeps icon_7.
      // Both "/wszb" and "/sp" give icon_9.
      int resId = R.drawable.home_menu_icon_7;
      if (urls.equals("/pxyz")) {
        resId = R.drawable.home_menu_icon_7;
      }
      if (urls.equals("/wszb")) {
        resId = R.drawable.home_menu_icon_9;
      }
      if (urls.equals("/zpjs")) {
        resId = R.drawable.home_menu_icon_3;
      }
      if (urls.equals("/qjzt")) {
        resId = R.drawable.home_menu_icon_5;
      }
      if (urls.equals("/gyhd")) {
        resId = R.drawable.home_menu_icon_6;
      }
      if (urls.equals("/ysjl")) {
        resId = R.drawable.home_menu_icon_8;
      }
      if (urls.equals("/sp")) {
        resId = R.drawable.home_menu_icon_9;
      }
      if (urls.equals("/fywh")) {
        resId = R.drawable.home_menu_icon_2;
      }
      if (urls.equals("/sw")) {
        resId = R.drawable.home_menu_icon_10;
      }
      if (urls.equals("/yst")) {
        resId = R.drawable.home_menu_icon_1;
      }
      // The menu item combines the remote 2X icon address, the local fallback drawable and the
      // androidUrl checked earlier.
      String icon_2 = navigationBean.getIcons().getIcon2X();
      HomeMenuBean homeMenuBean = new HomeMenuBean(name, resId, icon_2, androidUrl);
      menuBeanArrayList.add(homeMenuBean);
    }
    return menuBeanArrayList;
  }
}
