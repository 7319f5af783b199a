/*
 * Builds paged list, search and filter-option requests for nearby venues, sports sites,
 * activities, culture deliveries and exhibition halls, and posts them through HttpManager. The
 * constructor reads the saved location from ACache under "city" once, and most list and search
 * methods copy its coordinates into the request body. Each method fills a BaseJsonObject, posts
 * it, and on success calls setData, which forwards to presenter.loadData. One presenter therefore
 * receives NearbyBean, ScreenBean and DictionaryBean results alike and must tell them apart. A
 * filter argument of "-" means no filter and leaves its key out of the body.
 */
package com.elveza.app.ui.present;

import android.app.Activity;
import android.text.TextUtils;

import cn.droidlover.xdroidmvp.cache.ACache;

import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.app.bean.DictionaryBean;
import com.elveza.app.bean.Location;
import com.elveza.app.bean.NearbyBean;
import com.elveza.app.bean.ScreenBean;
import com.elveza.app.interfaces.PrensentInterface;
import com.zhouyou.http.cache.converter.SerializableDiskConverter;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.exception.ApiException;

/**
 * Implements the View side of PrensentInterface, so every result arrives through setData and goes
 * straight on to the Presenter given at construction.
 */
public class NearbyListPresent implements PrensentInterface.View {

    private PrensentInterface.Presenter presenter;
    /**
     * Read once in the constructor and never refreshed, so a location cached later is not seen by
     * this instance; if it is null, each request that reads its coordinates throws inside its try
     * block and is posted with only the keys put before that point.
     */
    private final Location location;
    /**
     * Used as the context for each ProgressSubscriber and for the ACache lookup.
     */
    private Activity activity;

    public NearbyListPresent(Activity activity, PrensentInterface.Presenter presenter) {
        this.presenter = presenter;
        this.activity = activity;
        // The cast throws ClassCastException if an object of another type is stored under "city".
        location = (Location) ACache.get(activity).getAsObject("city");
    }

    @Override
    public void setData(Object data) {
        // Every success callback in this class ends here, whatever bean type it parsed.
        presenter.loadData(data);
    }

    //获取文体场馆列表
    public void getVenueRequest(String typeId, int sort, int page) {
        BaseJsonObject json = new BaseJsonObject();
        try {
            // With "-" the body has no venueTypeId; any other value is put as given.
            if (!"-".equals(typeId)) {
                json.put("venueTypeId", typeId);
            }
            // This endpoint takes "latitude" and lower-case "pageIndex"/"pageSize", while the
            // site, activity and gallery endpoints take "dimension" and "PageIndex"/"PageSize".
            json.put("longitude", location.longitude);
            json.put("latitude", location.latitude);
            json.put("orderBy", sort);
            json.put("pageIndex", page);
            // Page size is fixed at 10; page is passed on unchanged.
            json.put("pageSize", 10);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The post goes out even if a put above failed, carrying only the keys added before the
        // failure. This call keeps its own cache key, so the disk copy that FIRSTREMOTE falls
        // back to when the network fails is always a venue list. The site, activity and gallery
        // calls share the cache key "nearby".
        HttpManager.post("/api/venues/v1/app-frontVenueList")
                .upJson(json.toString())
                .cacheKey("nearby_venue_list")
                .cacheMode(CacheMode.FIRSTREMOTE)
                .cacheDiskConverter(new SerializableDiskConverter())
                .execute(NearbyBean.class)
                .subscribe(new ProgressSubscriber<NearbyBean>(activity) {
                    @Override
                    public void onSuccess(NearbyBean nearbyBean) {
                        setData(nearbyBean);
                    }
                });
    }

    //文体场馆搜索
    public void getVenueRequest(String keyword, int page) {
        // The search body has no type or sort, only the coordinates, keyword and paging; its own
        // cache key keeps search results apart from the plain venue list.
        BaseJsonObject json = new BaseJsonObject();
        try {
            json.put("longitude", location.longitude);
            json.put("latitude", location.latitude);
            json.put("keyword", keyword);
            json.put("pageIndex", page);
            json.put("pageSize", 10);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/venues/v1/app-frontVenueList")
                .upJson(json.toString())
                .cacheKey("nearby_venue_search")
                .cacheMode(CacheMode.FIRSTREMOTE)
                .cacheDiskConverter(new SerializableDiskConverter())
                .execute(NearbyBean.class)
                .subscribe(new ProgressSubscriber<NearbyBean>(activity) {
                    @Override
                    public void onSuccess(NearbyBean nearbyBean) {
                        setData(nearbyBean);
                    }
                });
    }

    //获取运动场地列表
    public void getSiteRequest(String venueId, String venueTypeId, String capacity, int sort, int page) {
        BaseJsonObject json = new BaseJsonObject();
        try {
            // A sort of 0 is skipped here, but the unconditional put further down still writes it.
            if (sort != 0) {
                json.put("sort", sort);
            }
            // The venue type filter travels under the key "typeId".
            if (!"-".equals(venueTypeId)) {
                json.put("typeId", venueTypeId);
            }
            if (!"-".equals(venueId)) {
                json.put("venueId", venueId);
            }
            // A null capacity fails the "-" test and then throws NullPointerException at the
            // switch; the catch swallows it, and the post carries only sort, typeId and venueId.
            if (!"-".equals(capacity)) {
                int i = -1;
                // Maps "1" to "5" onto indexes 0 to 4; any other string leaves i at -1, which
                // matches no case below, so no capacity keys are sent.
                switch (capacity) {
                    case "1":
                        i = 0;
                        break;
                    case "2":
                        i = 1;
                        break;
                    case "3":
                        i = 2;
                        break;
                    case "4":
                        i = 3;
                        break;
                    case "5":
                        i = 4;
                        break;
                }
                // Turns the index into a size range, for example capacity "3" gives i = 2 and
                // sends containMin 11, containMax 20; the buckets are 0–5, 6–10, 11–20, 21–40, and
                // a last one with only containMin 40 and no upper bound.
                switch (i) {
                    case 0:
                        json.put("containMin", 0);
                        json.put("containMax", 5);
                        break;
                    case 1:
                        json.put("containMin", 6);
                        json.put("containMax", 10);
                        break;
                    case 2:
                        json.put("containMin", 11);
                        json.put("containMax", 20);
                        break;
                    case 3:
                        json.put("containMin", 21);
                        json.put("containMax", 40);
                        break;
                    case 4:
                        json.put("containMin", 40);
                        break;
                }
            }
            json.put("longitude", location.longitude);
            // Latitude is sent under the key "dimension" for this endpoint.
            json.put("dimension", location.latitude);
            // Written every time, so the request always carries sort, 0 included, and this put
            // replaces any value set above.
            json.put("sort", sort);
            json.put("PageIndex", page);
            json.put("PageSize", 10);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/reserve/v1/pcOrApp-getPageList")
                .upJson(json.toString())
                .cacheKey("nearby")
                .cacheMode(CacheMode.FIRSTREMOTE)
                .cacheDiskConverter(new SerializableDiskConverter())
                .execute(NearbyBean.class)
                .subscribe(new ProgressSubscriber<NearbyBean>(activity) {
                    @Override
                    public void onSuccess(NearbyBean nearbyBean) {
                        setData(nearbyBean);
                    }
                });
    }

    //运动场地搜索
    public void getSiteRequest(String keyword, int page) {
        // Site search sends no filters, only coordinates, keyword and paging.
        BaseJsonObject json = new BaseJsonObject();
        try {
            json.put("longitude", location.longitude);
            json.put("dimension", location.latitude);
            json.put("keyword", keyword);
            json.put("PageIndex", page);
            json.put("PageSize", 10);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/reserve/v1/pcOrApp-getPageList")
                .upJson(json.toString())
                .cacheKey("nearby")
                .cacheMode(CacheMode.FIRSTREMOTE)
                .cacheDiskConverter(new SerializableDiskConverter())
                .execute(NearbyBean.class)
                .subscribe(new ProgressSubscriber<NearbyBean>(activity) {
                    @Override
                    public void onSuccess(NearbyBean nearbyBean) {
                        setData(nearbyBean);
                    }
                });
    }

    //获取文体活动列表
    public void getActivityRequest(String venueId, String venueTypeId, String status, int sort, int page) {
        BaseJsonObject json = new BaseJsonObject();
        try {
            if (sort != 0) {
                json.put("sort", sort);
            }
            if (!"-".equals(venueTypeId)) {
                json.put("typeId", venueTypeId);
            }
            if (!"-".equals(venueId)) {
                json.put("venueId", venueId);
            }
            // TextUtils.isEmpty turns away null and the empty string; "0" becomes isNeedReserve
            // true and any other integer false, while a non-numeric value throws
            // NumberFormatException, which the catch swallows, so coordinates and paging are left
            // out.
            if (!"-".equals(status) && !TextUtils.isEmpty(status)) {
                json.put("isNeedReserve", Integer.parseInt(status) == 0);
            }
            json.put("longitude", location.longitude);
            json.put("dimension", location.latitude);
            // As in getSiteRequest, sort is always sent and overrides the conditional put above.
            json.put("sort", sort);
            json.put("PageIndex", page);
            json.put("PageSize", 10);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/activities/v1/pcOrApp-getActivityPageList")
                .upJson(json.toString())
                .cacheKey("nearby")
                .cacheMode(CacheMode.FIRSTREMOTE)
                .cacheDiskConverter(new SerializableDiskConverter())
                .execute(NearbyBean.class)
                .subscribe(new ProgressSubscriber<NearbyBean>(activity) {
                    @Override
                    public void onSuccess(NearbyBean nearbyBean) {
                        setData(nearbyBean);
                    }
                });
    }

    //文体活动搜索
    public void getActivityRequest(String keyword, int page) {
        BaseJsonObject json = new BaseJsonObject();
        try {
            json.put("longitude", location.longitude);
            json.put("dimension", location.latitude);
            json.put("keyword", keyword);
            json.put("PageIndex", page);
            json.put("PageSize", 10);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/activities/v1/pcOrApp-getActivityPageList")
                .upJson(json.toString())
                .cacheKey("nearby")
                .cacheMode(CacheMode.FIRSTREMOTE)
                .cacheDiskConverter(new SerializableDiskConverter())
                .execute(NearbyBean.class)
                .subscribe(new ProgressSubscriber<NearbyBean>(activity) {
                    @Override
                    public void onSuccess(NearbyBean nearbyBean) {
                        setData(nearbyBean);
                    }
                });
    }

    //获取场馆的文化配送列表
    public void getCultureRequest(String venueId, int page) {
        // Takes no coordinates and applies no "-" check, so venueId is always put as given.
        BaseJsonObject json = new BaseJsonObject();
        try {
            json.put("venueId", venueId);
            json.put("PageIndex", page);
            json.put("PageSize", 10);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sets no cache key or cache mode, unlike the location-based list calls.
        HttpManager.post("/api/culturebrands/v1/pcOrApp-getCulBrandPageList")
                .upJson(json.toString())
                .execute(NearbyBean.class)
                .subscribe(new ProgressSubscriber<NearbyBean>(activity) {
                    @Override
                    public void onSuccess(NearbyBean nearbyBean) {
                        setData(nearbyBean);
                    }
                });
    }

    //获取展览馆列表
    public void getGalleryRequest(String venueId, String venueTypeId, String capacity, int sort, int page) {
        // Sort is not filtered here; it is always put with the coordinates below.
        BaseJsonObject json = new BaseJsonObject();
        try {
            if (!"-".equals(venueTypeId)) {
                json.put("typeId", venueTypeId);
            }
            if (!"-".equals(venueId)) {
                json.put("venueId", venueId);
            }
            if (!"-".equals(capacity)) {
                int i = -1;
                switch (capacity) {
                    case "1":
                        i = 0;
                        break;
                    case "2":
                        i = 1;
                        break;
                    case "3":
                        i = 2;
                        break;
                    case "4":
                        i = 3;
                        break;
                    case "5":
                        i = 4;
                        break;
                }
                // Same buckets as getSiteRequest; for example "5" gives i = 4 and sends only
                // containMin 40.
                switch (i) {
                    case 0:
                        json.put("containMin", 0);
                        json.put("containMax", 5);
                        break;
                    case 1:
                        json.put("containMin", 6);
                        json.put("containMax", 10);
                        break;
                    case 2:
                        json.put("containMin", 11);
                        json.put("containMax", 20);
                        break;
                    case 3:
                        json.put("containMin", 21);
                        json.put("containMax", 40);
                        break;
                    case 4:
                        json.put("containMin", 40);
                        break;
                }
            }
            json.put("longitude", location.longitude);
            json.put("dimension", location.latitude);
            json.put("sort", sort);
            json.put("PageIndex", page);
            json.put("PageSize", 10);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/exhibitionealls/v1/pcOrApp-getExhibitionHallPageList")
                .upJson(json.toString())
                .cacheKey("nearby")
                .cacheMode(CacheMode.FIRSTREMOTE)
                .cacheDiskConverter(new SerializableDiskConverter())
                .execute(NearbyBean.class)
                .subscribe(new ProgressSubscriber<NearbyBean>(activity) {
                    @Override
                    public void onSuccess(NearbyBean nearbyBean) {
                        setData(nearbyBean);
                    }
                });
    }

    //展览馆搜索
    public void getGalleryRequest(String keyword, int page) {
        // Gallery search sends only coordinates, keyword and paging, with the same "dimension" and
        // "PageIndex" keys as the gallery list.
        BaseJsonObject json = new BaseJsonObject();
        try {
            json.put("longitude", location.longitude);
            json.put("dimension", location.latitude);
            json.put("keyword", keyword);
            json.put("PageIndex", page);
            json.put("PageSize", 10);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/exhibitionealls/v1/pcOrApp-getExhibitionHallPageList")
                .upJson(json.toString())
                .cacheKey("nearby")
                .cacheMode(CacheMode.FIRSTREMOTE)
                .cacheDiskConverter(new SerializableDiskConverter())
                .execute(NearbyBean.class)
                .subscribe(new ProgressSubscriber<NearbyBean>(activity) {
                    @Override
                    public void onSuccess(NearbyBean nearbyBean) {
                        setData(nearbyBean);
                    }
                });
    }

    //查询条件字典项值列表
    public void getFiltrate(String key) {
        BaseJsonObject json = new BaseJsonObject();
        try {
            // The key picks which set of filter options comes back; areaName is a fixed literal
            // shared with the Subscribe presenters.
            json.put("key", key);
            json.put("areaName", "章贡区");
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/publics/v1/get-queryParams")
                .upJson(json.toString())
                .execute(ScreenBean.class)
                .subscribe(new ProgressSubscriber<ScreenBean>(activity) {
                    @Override
                    public void onSuccess(ScreenBean screenBean) {
                        setData(screenBean);
                    }

                    // Overridden empty and without super, so a failure bypasses
                    // ProgressSubscriber's own onError and the presenter gets no call at all.
                    @Override
                    public void onError(ApiException ex) {
                    }
                });
    }

    //查询场馆类型
    public void getVenueType() {
        BaseJsonObject json = new BaseJsonObject();
        try {
            // The node name is a fixed literal; the returned DictionaryBean reaches the presenter
            // through setData like every other result.
            json.put("nodeName", "1003");
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/dictionaries/v1/pcOrAdminOrApp-getChildrenByNodeName")
                .upJson(json.toString())
                .execute(DictionaryBean.class)
                .subscribe(new ProgressSubscriber<DictionaryBean>(activity) {
                    @Override
                    public void onSuccess(DictionaryBean dictionaryBean) {
                        setData(dictionaryBean);
                    }

                    // Empty without super, so a failed type lookup passes nothing to the
                    // presenter.
                    @Override
                    public void onError(ApiException ex) {
                    }
                });
    }
}
