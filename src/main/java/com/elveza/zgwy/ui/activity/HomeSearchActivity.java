/*
 * Runs a keyword search over paged results and shows them as one list, split into sections by
 * result type. search replaces the inherited search screen with the result layout, rebuilds the
 * list and adapter, and requests page 0. Pull-to-refresh goes back to page 0, load-more moves to
 * the next page, and picking a type from a drop-down menu goes back to page 0 and searches again
 * with the same keyword. Every request goes through requestSearch, which reads the shared fields
 * content, selectType and pageIndex. Its success callback checks pageIndex to decide whether to
 * replace the list or append to it.
 */
package com.elveza.zgwy.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.elveza.zgwy.R;
import com.elveza.zgwy.adapter.HomeSearchAdapter;
import com.elveza.zgwy.adapter.StringAdapter;
import com.elveza.zgwy.bean.HomeSearchBean;
import com.elveza.zgwy.bean.HomeSearchSecationBean;
import com.elveza.zgwy.utils.SearchDao;
import com.elveza.zgwy.utils.TagUtils;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * contentLayout registers this activity as its refresh and load-more listener, an interface it
 * gets through SearchActivity. The onClick below handles the type label, the clear icon and the
 * close icon of the result layout.
 */
public class HomeSearchActivity extends SearchActivity implements View.OnClickListener {
    /**
     * Passed to SearchDao in initData.
     */
    private String tabName = "club";
    private PopupWindow popupWindow;
    /**
     * These views are looked up from resultLayout in initResultRecyclerView, so they stay null
     * until the first search call.
     */
    RelativeLayout homeTopbarLayout;
    TextView typeTv;
    EditText homeSearchContent;
    ImageView homeDelete;
    ImageView homeClose;
    PRecyclerView recyclerview;
    XLoadingView xloading;
    SmartRefreshLayout contentLayout;
    private QMUIBottomSheet bottomSheet;
    /**
     * The flat list the adapter shows, with section headers and result items mixed in order. The
     * adapter gets this same instance, so changes to it need notifyDataSetChanged.
     */
    private List<HomeSearchSecationBean> list;
    /**
     * Zero-based page number sent with each request. 0 means the response replaces the list.
     */
    private int pageIndex = 0;
    private HomeSearchAdapter adapter;
    /**
     * The last keyword searched for, reused by refresh, load-more and type changes.
     */
    private String content = "";
    /**
     * Type of the last item added, used to start a new section header when the type changes. It is
     * reset to 0 when page 0 arrives.
     */
    private int oldType = 0;
    /**
     * Number sent as "type" in the request. It starts at 0, which is also what the first menu
     * label selects.
     */
    private int selectType = 0;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        searchDao = new SearchDao(activity,tabName);
        thread.start();
        setResultView(R.layout.activity_home_search);
    }

    @Override
    public void search(String content) {
        // Each call builds new views, a new list and a new adapter in initResultRecyclerView, so
        // the results for an earlier keyword are dropped, not mixed in. selectType is kept, so a
        // new keyword searches within the type chosen before.
        this.content = content;
        pageIndex = 0;
        initResultRecyclerView();
        xloading.showContent();
        requestSearch(content);
    }

    private void initResultRecyclerView() {
        // Hides the inherited top bar and search panel so only the result layout shows.
        topbarLayout.setVisibility(View.GONE);
        searchLayout.setVisibility(View.GONE);
        //result
        homeTopbarLayout = (RelativeLayout) resultLayout.findViewById(R.id.home_topbar_layout);
        typeTv = (TextView) resultLayout.findViewById(R.id.type_tv);
        homeSearchContent = (EditText) resultLayout.findViewById(R.id.home_search_content);
        homeDelete = (ImageView) resultLayout.findViewById(R.id.home_delete);
        homeClose = (ImageView) resultLayout.findViewById(R.id.home_close);
        recyclerview = (PRecyclerView) resultLayout.findViewById(R.id.recyclerview);
        xloading = (XLoadingView) resultLayout.findViewById(R.id.xloading);
        contentLayout = (SmartRefreshLayout) resultLayout.findViewById(R.id.contentLayout);

        typeTv.setOnClickListener(this);
        homeDelete.setOnClickListener(this);
        homeClose.setOnClickListener(this);

        // The adapter gets two layouts, one for result items and one for section headers.
        list = new ArrayList<>();
        adapter = new HomeSearchAdapter(R.layout.activity_home_search_list_item, R.layout.activity_home_search_list_secation_item,list);


        recyclerview.verticalLayoutManager(activity);
        recyclerview.setAdapter(adapter);
        contentLayout.setOnRefreshLoadMoreListener(this);
        homeSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The icon is shown on every change here. afterTextChanged runs after this and
                // hides it again when the text is empty, so the clear icon shows only while there
                // is text.
                homeDelete.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable.toString())){
                    homeDelete.setVisibility(View.GONE);
                }else {
                    homeDelete.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        super.onRefresh(refreshlayout);
        // Starting again from page 0 makes the response replace the list and finish the refresh.
        pageIndex = 0;
        requestSearch(content);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // The page number advances before the request. Any page other than 0 is appended to the
        // list, not swapped in.
        pageIndex++;
        requestSearch(content);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.type_tv:
                // The menu is built only on the first tap and reused after that. Its item listener
                // reads typeTv, popupWindow and the search fields when the tap happens.
                if (popupWindow == null) {
                    View contentView = LayoutInflater.from(activity).inflate(R.layout.popuwindow_view, null);
                    RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerview);
                    recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                    // This local list of labels hides the field list of results. The item listener
                    // below reads these labels, not the results.
                    List<String> list = new ArrayList<>();
                    list.add("全部");
                    list.add("资讯");
                    list.add("场馆");
                    list.add("点播");
                    list.add("培训");
                    list.add("社团");
                    list.add("活动");
                    list.add("场地");
                    list.add("展厅");
                    list.add("教师");
                    list.add("艺术交流");
                    list.add("文化配送");
                    list.add("非遗项目");
                    list.add("公益活动");
                    list.add("全景展厅");
                    StringAdapter stringAdapter = new StringAdapter(R.layout.popuwindow_list_item_string, list);
                    recyclerView.setAdapter(stringAdapter);
                    // The menu is 60dp wide and 400dp tall. The white background and outside touch
                    // let a tap outside close it, and focusable lets the back key close it.
                    popupWindow = new PopupWindow(contentView,QMUIDisplayHelper.dpToPx(60),QMUIDisplayHelper.dpToPx(400));
                    popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                    popupWindow.setAnimationStyle(R.style.popupwindow_anim_style);
                    popupWindow.setFocusable(true);
                    popupWindow.setOutsideTouchable(true);
                    popupWindow.update();
                    stringAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // Maps the tapped label to the number sent as "type". For example,
                            // tapping the second label sets selectType to 25, then the steps below
                            // request page 0 of that type with the current keyword.
                            switch (list.get(position)) {
                                case "全部":
                                    selectType = 0;
                                    break;
                                case "资讯":
                                    selectType = 25;
                                    break;
                                case "场馆":
                                    selectType = 24;
                                    break;
                                case "点播":
                                    selectType = 9;
                                    break;
                                case "培训":
                                    selectType = 17;
                                    break;
                                case "教师":
                                    selectType = 18;
                                    break;
                                case "社团":
                                    selectType = 14;
                                    break;
                                case "艺术交流":
                                case "作品":
                                    selectType = 12;
                                    break;
                                case "场地":
                                    selectType = 16;
                                    break;
                                case "活动":
                                    selectType = 15;
                                    break;
                                case "展厅":
                                    selectType = 23;
                                    break;
                                case "文化配送":
                                    selectType = 22;
                                    break;
                                case "非遗项目":
                                    selectType = 2;
                                    break;
                                case "公益活动":
                                    selectType = 13;
                                    break;
                                case "全景展厅":
                                    selectType = 5;
                                    break;
                            }
                            typeTv.setText(list.get(position));
                            popupWindow.dismiss();
                            // Going back to page 0 makes the response replace the list instead of
                            // appending to it.
                            pageIndex = 0;
                            requestSearch(content);
                        }
                    });
                }
                int dimension = 0;
                // Drops the menu below the top bar, moved 15dp right, with gravity 3, the value of
                // Gravity.LEFT.
                popupWindow.showAsDropDown(homeTopbarLayout, QMUIDisplayHelper.dpToPx(15), dimension, 3);
                break;
            case R.id.home_delete:
                // Clearing the text fires the watcher, which hides the clear icon. No new search
                // is sent.
                homeSearchContent.setText("");
                break;
            case R.id.home_close:
                finish();
                break;
        }
    }

    /**
     * Sends one page of up to 20 results for content, using the current selectType and pageIndex,
     * as a JSON body to the global search path. The callback reads pageIndex when the response
     * arrives, not when the request was sent.
     */
    public void requestSearch(String content) {
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            jsonObject.put("keyword", content);
            jsonObject.put("type", selectType);
            jsonObject.put("pageIndex", pageIndex);
            jsonObject.put("pageSize", 20);
        } catch (JSONException e) {
            // If a put fails, the exception is only printed and the request still goes out with
            // the fields added so far.
            e.printStackTrace();
        }
        PostRequest request = (PostRequest) HttpManager.post("/api/preferces/v1/appOrApp-GlobaSearch")
                .upJson(jsonObject.toString());
        request.execute(HomeSearchBean.class)
                .subscribe(new ProgressSubscriber<HomeSearchBean>(activity) {
                    @Override
                    public void onSuccess(HomeSearchBean bean) {
                        // A null bean leaves the rows already shown, and shows the empty view only
                        // when nothing is loaded.
                        if (bean != null) {
                            int size = bean.datas.size();
                            // Page 0 replaces the list and ends the refresh. Other pages append
                            // and end the load-more.
                            if (pageIndex == 0) {
                                list.clear();
                                oldType = 0;
                                contentLayout.finishRefresh();
                            } else {
                                contentLayout.finishLoadMore();
                            }
                            if (size > 0) {
                                xloading.showContent();
                                // A header comes before an item whose type differs from the one
                                // before it. For example, types 24, 24, 9 give header, item, item,
                                // header, item. oldType carries over between pages, so a next page
                                // that starts with type 9 adds no new header.
                                for (int i = 0;i<size;i++){
                                    HomeSearchBean.Home home = bean.datas.get(i);
                                    int type = home.getType();
                                    String tag = TagUtils.getTag(type);
                                    if (type!= oldType){
                                        oldType = type;
                                        HomeSearchSecationBean secationBean = new HomeSearchSecationBean(true,tag);
                                        list.add(secationBean);
                                        HomeSearchSecationBean itemBean = new HomeSearchSecationBean(home);
                                        list.add(itemBean);
                                    }else {
                                        HomeSearchSecationBean secationBean = new HomeSearchSecationBean(home);
                                        list.add(secationBean);
                                    }
                                }
                                adapter.notifyDataSetChanged();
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
