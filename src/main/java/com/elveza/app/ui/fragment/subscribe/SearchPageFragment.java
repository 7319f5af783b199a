/*
 * Shows search results for one of four categories (venues, activities, culture brands or
 * exhibition halls), chosen by the page number passed to newInstance, with the search text sent as
 * keyword. In initRecyclerView, mPage selects which adapter and list pair is attached and which
 * detail activity a tap opens. In initData, onRefresh and onLoadMore it selects which request
 * method runs. All four requests share pageIndex and sort and ask for ten rows. On success they
 * clear the list for page 1 or append otherwise, and they switch the XLoadingView between content
 * and empty.
 */
package com.elveza.app.ui.fragment.subscribe;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.app.R;
import com.elveza.app.adapter.SubscribeActivityAdapter;
import com.elveza.app.adapter.SubscribeCultureAdapter;
import com.elveza.app.adapter.SubscribeGalleryAdapter;
import com.elveza.app.adapter.SubscribeSiteAdapter;
import com.elveza.app.bean.SubscribeActivityBean;
import com.elveza.app.bean.SubscribeCultureBean;
import com.elveza.app.bean.SubscribeGalleryBean;
import com.elveza.app.bean.SubscribeSiteBean;
import com.elveza.app.ui.activity.subscribe.ActivityDetailsActivity;
import com.elveza.app.ui.activity.subscribe.CultureDetailsActivity;
import com.elveza.app.ui.activity.subscribe.GalleryDetailsActivity;
import com.elveza.app.ui.activity.subscribe.SiteDetailsActivity;
import com.elveza.app.ui.present.SubscribeSitePresent;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class SearchPageFragment extends BaseListFragment {
    @BindView(R.id.xloading)
    XLoadingView xloading;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerView;
    /**
     * Bundle keys written by newInstance and read back in initData.
     */
    private static final String PAGE = "ARG_PAGE";
    private static final String RESULT = "ARG_RESULT";
    private SubscribeSiteAdapter sitAdapter;//场地适配器
    private SubscribeActivityAdapter activityAdapter;//活动适配器
    private SubscribeCultureAdapter cultureAdapter;//文化品牌
    private SubscribeGalleryAdapter galleryAdapter;
    /**
     * Tab selector from 0 to 3. Any other value matches no case, so no adapter is attached and no
     * request is made.
     */
    private int mPage=0;
    private List<SubscribeSiteBean.site> siteList;
    private List<SubscribeActivityBean.activity> activityList;
    private List<SubscribeCultureBean.culture> cultureList;
    private List<SubscribeGalleryBean.gallery> galleryList;
    /**
     * Search text sent as keyword. Inside each onSuccess, the parameter named result hides this
     * field and refers to the response instead.
     */
    private String result;
    /**
     * One-based page counter shared by all four request methods and read in their callbacks to
     * choose between clearing and appending.
     */
    private int pageIndex=1;
    /**
     * Sent as sort only when it is nonzero; at 0 the requests carry only keyword and paging.
     */
    private  int sort=0;

    /**
     * Stores the tab number and search text in the arguments. initData reads both, so an instance
     * built without these arguments would get null from getArguments there.
     */
    public static SearchPageFragment newInstance(int page, String result) {
        Bundle args = new Bundle();
        args.putInt(PAGE, page);
        args.putString(RESULT,result);
        SearchPageFragment fragment = new SearchPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The arguments are read before initRecyclerView because that method switches on mPage to
        // choose the adapter.
        mPage=getArguments().getInt(PAGE);
        result=getArguments().getString(RESULT);
        initRecyclerView();
        // The first load uses the same dispatch as onRefresh; pageIndex is already 1 from its
        // initializer.
        switch (mPage){
            case 0:
                //场馆预约
                getSiteRequest();
                break;
            case 1:
                //活动
                getActivityRequest();
                break;
            case 2:
                //文化苍南
                getCultureRequest();
                break;
            case 3:
                getGalleryRequest();
                break;
        }
    }
    private void initRecyclerView(){
        // All four lists are created whatever the tab, even though each instance attaches only the
        // one matching mPage.
        siteList=new ArrayList<>();
        activityList=new ArrayList<>();
        cultureList=new ArrayList<>();
        galleryList=new ArrayList<>();
        recyclerView.verticalLayoutManager(context);
        switch (mPage){
            case 0:
                sitAdapter=new SubscribeSiteAdapter(R.layout.fragment_site_list_item,siteList);
                recyclerView.setAdapter(sitAdapter);
                //条目点击
                sitAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // position indexes siteList directly, which matches the adapter's rows
                        // because the adapter was built on this same list. The tapped item's id
                        // goes to the detail screen under the key id.
                        Router.newIntent(context).putString("id", siteList.get(position).getId()).to(SiteDetailsActivity.class).launch();
                    }
                });
                break;
            case 1:
                activityAdapter=new SubscribeActivityAdapter(R.layout.fragment_activity_list_item,activityList);
                recyclerView.setAdapter(activityAdapter);
                //条目点击
                activityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Same pattern as the venue tab: the tapped activity's id from
                        // activityList opens its detail screen.
                        Router.newIntent(context).putString("id", activityList.get(position).getId()).to(ActivityDetailsActivity.class).launch();
                    }
                });
                break;
            case 2:
                //文化机构
                cultureAdapter=new SubscribeCultureAdapter(R.layout.fragment_culture_list_item,cultureList);
                recyclerView.setAdapter(cultureAdapter);
                 cultureAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                     @Override
                     public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                         Router.newIntent(context).putString("id", cultureList.get(position).getId()).to(CultureDetailsActivity.class).launch();
                     }
                 });
                break;
            case 3:
                //展览馆
                galleryAdapter=new SubscribeGalleryAdapter(R.layout.fragment_gallery_list_item,galleryList);
                recyclerView.setAdapter(galleryAdapter);
                galleryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        Router.newIntent(context).putString("id", galleryList.get(position).getId()).to(GalleryDetailsActivity.class).launch();
                    }
                });
                break;
        }
        // Registered after the switch so that, for any tab, this fragment's onRefresh and
        // onLoadMore drive the paging.
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Reset before dispatch so the chosen request asks for page 1 and its callback clears the
        // old rows.
        pageIndex=1;
        switch (mPage){
            case 0:
                //场馆预约
                getSiteRequest();
                break;
            case 1:
                //活动
                getActivityRequest();
                break;
            case 2:
                //文化苍南
                getCultureRequest();
                break;
            case 3:
                getGalleryRequest();
                break;
        }
    }
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Incremented before dispatch. For example, from page 2 the request asks for 3, and if it
        // fails, the callback's onError returns the counter to 2.
        pageIndex++;
        switch (mPage){
            case 0:
                //场馆预约
                getSiteRequest();
                break;
            case 1:
                //活动
                getActivityRequest();
                break;
            case 2:
                //文化苍南
                getCultureRequest();
                break;
            case 3:
                getGalleryRequest();
                break;
        }
    }
    /**
     * 获取场馆列表
     */
    private void getSiteRequest(){
        BaseJsonObject jsonObject=new BaseJsonObject();
        try {
            jsonObject.put("keyword",result);
            if (sort!=0){
                jsonObject.put("sort",sort);
            }
            jsonObject.put("PageIndex",pageIndex);
            jsonObject.put("PageSize",10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/reserve/v1/pcOrApp-getPageList")
                .upJson(jsonObject.toString())
                .execute(SubscribeSiteBean.class)
                .subscribe(new ProgressSubscriber<SubscribeSiteBean>(context) {
                    @Override
                    public void onSuccess(SubscribeSiteBean result) {
                        if (result!=null){
                            int count=result.datas.size();
                            // Page 1 drops the previous rows first; later pages add to them.
                            if (pageIndex==1){
                                siteList.clear();
                                refreshLayout.finishRefresh();
                            }else {
                                refreshLayout.finishLoadMore();
                            }
                            // The empty view appears only when the list itself is empty. A later
                            // page that returns 0 rows while 20 are already shown leaves the
                            // content view up, and the adapter is notified only when rows were
                            // added.
                            if (count>0){
                                xloading.showContent();
                                for (int i=0;i<count;i++){
                                    siteList.add(result.datas.get(i));
                                }
                                sitAdapter.notifyDataSetChanged();
                            }else if (siteList.size()==0){
                                xloading.showEmpty();
                            }
                        }else if (siteList.size()==0){
                            xloading.showEmpty();
                        }
                    }

                    @Override
                    public void onError(ApiException ae) {
                        // Unlike the other three request methods, this one lets
                        // ProgressSubscriber's default onError run before its own rollback.
                        super.onError(ae);
                        if (pageIndex==1){
                            refreshLayout.finishRefresh();
                        }else {
                            pageIndex--;
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    /**
     * 活动分页列表
     */
    private void getActivityRequest(){
        BaseJsonObject jsonObject=new BaseJsonObject();
        try {
            // Same body shape as the venue search: keyword, optional sort, PageIndex and a
            // PageSize of 10.
            jsonObject.put("keyword",result);
            if (sort!=0){
                jsonObject.put("sort",sort);
            }
            jsonObject.put("PageIndex",pageIndex);
            jsonObject.put("PageSize",10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/activities/v1/pcOrApp-getActivityPageList")
                .upJson(jsonObject.toString())
                .execute(SubscribeActivityBean.class)
                .subscribe(new ProgressSubscriber<SubscribeActivityBean>(context) {
                    @Override
                    public void onSuccess(SubscribeActivityBean result) {
                        if (result!=null){
                            int count=result.datas.size();
                            if (pageIndex==1){
                                activityList.clear();
                                refreshLayout.finishRefresh();
                            }else {
                                refreshLayout.finishLoadMore();
                            }
                            if (count>0){
                                xloading.showContent();
                                for (int i=0;i<count;i++){
                                    activityList.add(result.datas.get(i));
                                }
                                activityAdapter.notifyDataSetChanged();
                            }else if (activityList.size()==0){
                                xloading.showEmpty();
                            }
                        }else if (activityList.size()==0){
                            xloading.showEmpty();
                        }
                    }

                    // On error the list and the loading view stay as they were; the spinner stops
                    // and a failed later page is not counted.
                    @Override
                    public void onError(ApiException ae) {
                        if (pageIndex==1){
                            refreshLayout.finishRefresh();
                        }else {
                            pageIndex--;
                            refreshLayout.finishLoadMore();
                        }
                    }
                });

    }

    /**
     * 文化苍南列表
     */
    private void getCultureRequest(){
        BaseJsonObject jsonObject=new BaseJsonObject();
        try {
            jsonObject.put("keyword",result);
            if (sort!=0){
                jsonObject.put("sort",sort);
            }
            jsonObject.put("PageIndex",pageIndex);
            jsonObject.put("PageSize",10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/culturebrands/v1/pcOrApp-getCulBrandPageList")
                .upJson(jsonObject.toString())
                .execute(SubscribeCultureBean.class)
                .subscribe(new ProgressSubscriber<SubscribeCultureBean>(context) {
                    @Override
                    public void onSuccess(SubscribeCultureBean result) {
                        if (result!=null){
                            int count=result.datas.size();
                            // Same replace-or-append rule as the other tabs, applied to
                            // cultureList; a page 1 reply of 0 rows with an empty list leads to
                            // the empty view.
                            if (pageIndex==1){
                                cultureList.clear();
                                refreshLayout.finishRefresh();
                            }else {
                                refreshLayout.finishLoadMore();
                            }
                            if (count>0){
                                xloading.showContent();
                                for (int i=0;i<count;i++){
                                    cultureList.add(result.datas.get(i));
                                }
                                cultureAdapter.notifyDataSetChanged();
                            }else if (cultureList.size()==0){
                                xloading.showEmpty();
                            }
                        }else if (cultureList.size()==0){
                            xloading.showEmpty();
                        }
                    }

                    @Override
                    public void onError(ApiException ae) {
                        // There is no super call here, so ProgressSubscriber's own onError is
                        // skipped; only the spinner and the counter are handled.
                        if (pageIndex==1){
                            refreshLayout.finishRefresh();
                        }else {
                            pageIndex--;
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    /**
     * 展览馆列表
     */
    private void getGalleryRequest(){
        BaseJsonObject jsonObject=new BaseJsonObject();
        try {
            jsonObject.put("keyword",result);
            if (sort!=0){
                jsonObject.put("sort",sort);
            }
            jsonObject.put("PageIndex",pageIndex);
            jsonObject.put("PageSize",10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/exhibitionealls/v1/pcOrApp-getExhibitionHallPageList")
                .upJson(jsonObject.toString())
                .execute(SubscribeGalleryBean.class)
                .subscribe(new ProgressSubscriber<SubscribeGalleryBean>(context) {
                    @Override
                    public void onSuccess(SubscribeGalleryBean result) {
                        if (result!=null){
                            int count=result.datas.size();
                            // Same rule for the gallery tab: a refresh clears galleryList, and a
                            // later page keeps it and appends.
                            if (pageIndex==1){
                                galleryList.clear();
                                refreshLayout.finishRefresh();
                            }else {
                                refreshLayout.finishLoadMore();
                            }
                            if (count>0){
                                xloading.showContent();
                                for (int i=0;i<count;i++){
                                    galleryList.add(result.datas.get(i));
                                }
                                galleryAdapter.notifyDataSetChanged();
                            }else if (galleryList.size()==0){
                                xloading.showEmpty();
                            }
                        }else if (galleryList.size()==0){
                            xloading.showEmpty();
                        }
                    }

                    @Override
                    public void onError(ApiException ae) {
                        if (pageIndex==1){
                            refreshLayout.finishRefresh();
                        }else {
                            // Undo the load-more increment so the same page is requested again on
                            // the next pull.
                            pageIndex--;
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }
    @Override
    public SubscribeSitePresent newP() {
        // Presenter handed to the base class. The requests in this class call HttpManager directly
        // and do not go through it.
        return new SubscribeSitePresent();
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_subscirbe_page_layout;
    }
}
