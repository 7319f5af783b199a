/*
 * Runs a global keyword search and shows the results as a list grouped into sections by item type,
 * with a popup filter for the type. search validates the keyword, swaps the search screen for the
 * result layout, binds its views and starts page 0 through requestSearch. requestSearch posts the
 * keyword, selectType, pageIndex and a page size of 20, then adds the reply to the shared list.
 * Pull-to-refresh, load-more, the keyboard search key and a filter change all reuse requestSearch
 * with the stored content. The fields pageIndex, content, selectType and oldType carry state
 * between one request and the next.
 */
package com.elveza.app.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.app.R;
import com.elveza.app.adapter.HomeSearchAdapter;
import com.elveza.app.adapter.StringAdapter;
import com.elveza.app.bean.HomeSearchBean;
import com.elveza.app.bean.HomeSearchSecationBean;
import com.elveza.app.utils.TagUtils;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.utils.SearchDao;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Also acts as the click listener for the type label, the clear button and the close button in the
 * result top bar.
 */
public class HomeSearchActivity extends SearchActivity implements View.OnClickListener {

    private String tabName = "club";
    /**
     * Zero-based page number sent with each request; every new query or filter change resets it to
     * 0, and load-more raises it by one.
     */
    private int pageIndex = 0;
    SmartRefreshLayout contentLayout;
    RelativeLayout homeTopbarLayout;
    TextView typeTv;
    EditText homeSearchContent;
    ImageView homeDelete, homeClose;
    PRecyclerView recyclerview;
    private List<HomeSearchSecationBean> list;
    private HomeSearchAdapter adapter;
    XLoadingView xloading;
    private PopupWindow popupWindow;
    /**
     * Keyword of the last request, set by requestSearch, so that refresh, load-more and filter
     * changes repeat the same query.
     */
    public String content = "";
    /**
     * Type of the last item added to list; a header row is added only when an incoming item's type
     * differs from it, so one section can run on across pages.
     */
    private int oldType = 0;
    private QMUIBottomSheet bottomSheet;

    private int selectType = 0;//0:全部 ；23：展厅；25:资讯;24:场馆；9：点播；17：培训；18:教师

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // The SearchDao is built with the fixed tab name "club", and then the superclass thread is
        // started, before the result layout is set.
        searchDao = new SearchDao(activity, tabName);
        thread.start();

        setResultView(R.layout.activity_home_search);

    }

    @Override
    public void search(String keyword) {
        // A null keyword and a blank keyword both end with the same prompt and send no request.
        if (keyword == null) {
            showToast("请输入搜索关键字");
            return;
        }
        // Only the trimmed text is checked, but the untrimmed keyword is stored and sent.
        if (!"".equals(keyword.trim())) {
            pageIndex = 0;
            content = keyword;
            initResultRecyclerView();
            requestSearch(keyword);
        } else {
            showToast("请输入搜索关键字");
        }
    }

    //初始化搜索结果列表
    private void initResultRecyclerView() {
        // Hides the base search top bar and search area so that only the result layout stays
        // visible.
        topbarLayout.setVisibility(View.GONE);
        searchLayout.setVisibility(View.GONE);

        homeTopbarLayout = resultLayout.findViewById(R.id.home_topbar_layout);
        typeTv = resultLayout.findViewById(R.id.type_tv);
        homeSearchContent = resultLayout.findViewById(R.id.home_search_content);
        homeDelete = resultLayout.findViewById(R.id.home_delete);
        homeClose = resultLayout.findViewById(R.id.home_close);
        recyclerview = resultLayout.findViewById(R.id.recyclerview);
        xloading = resultLayout.findViewById(R.id.xloading);
        contentLayout = resultLayout.findViewById(R.id.contentLayout);

        typeTv.setOnClickListener(this);
        homeDelete.setOnClickListener(this);
        homeClose.setOnClickListener(this);

        if (!"".equals(content.trim())) {
            homeSearchContent.setText(content);
        }

        // Each call makes a new list and adapter, so results from an earlier search are not
        // carried into the new adapter.
        list = new ArrayList<>();
        adapter = new HomeSearchAdapter(R.layout.activity_home_search_list_item, R.layout.activity_home_search_list_secation_item, list);
        recyclerview.verticalLayoutManager(activity);
        recyclerview.setAdapter(adapter);

        // The activity handles both refresh and load-more, through onRefresh and onLoadMore below.
        contentLayout.setOnRefreshLoadMoreListener(this);

        //注册监听
        homeSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                homeDelete.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged runs after onTextChanged, so the button is hidden again
                // whenever the text is empty or only whitespace.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    homeDelete.setVisibility(View.GONE);
                } else {
                    homeDelete.setVisibility(View.VISIBLE);
                }
            }
        });
        //注册监听软键盘搜索按钮
        homeSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is handled; it hides the keyboard and restarts at
                // page 0 with the text as typed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String text = v.getText().toString();
                    QMUIKeyboardHelper.hideKeyboard(homeSearchContent);
                    if (text != null) {
                        if (!"".equals(text.trim())) {
                            pageIndex = 0;
                            requestSearch(text);
                        } else {
                            showToast("请输入关键字搜索");
                        }
                    } else {
                        showToast("请输入关键字搜索");
                    }
                }
                // Returning false leaves the editor action unconsumed, so the default handling
                // still runs.
                return false;
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        super.onRefresh(refreshlayout);
        // Restarts from page 0 with the stored keyword; the indicator is closed right away instead
        // of waiting for the reply, and onSuccess closes it again.
        pageIndex = 0;
        requestSearch(content);

        contentLayout.finishRefresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        super.onLoadMore(refreshlayout);
        // Asks for the next page; if that request fails, onError steps pageIndex back so the next
        // load-more tries the same page again.
        pageIndex++;
        requestSearch(content);

        contentLayout.finishLoadMore();
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.type_tv:
                // The popup is built once, on the first tap, and then reused, so its label list
                // and click handler are set up only once.
                if (popupWindow == null) {
                    View root = LayoutInflater.from(activity).inflate(R.layout.popuwindow_view, null);
                    RecyclerView recyclerview = root.findViewById(R.id.recyclerview);
                    recyclerview.setLayoutManager(new LinearLayoutManager(activity));
                    final List<String> list = new ArrayList<>();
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
                    list.add("文明创建");
                    list.add("全景展厅");
                    final StringAdapter adapter = new StringAdapter(R.layout.popuwindow_list_item_string, list);
                    recyclerview.setAdapter(adapter);
                    // Fixed size of 60dp wide by 400dp high; the list scrolls inside it.
                    popupWindow = new PopupWindow(root, QMUIDisplayHelper.dpToPx(60), QMUIDisplayHelper.dpToPx(400));
                    popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                    popupWindow.setFocusable(true);
                    // Being focusable and touchable outside lets a tap outside the popup dismiss
                    // it.
                    popupWindow.setOutsideTouchable(true);
                    popupWindow.update();
                    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // Maps the chosen label to the numeric type sent as "type"; for
                            // example "场馆" sets 24 and "全部" sets 0.
                            switch (list.get(position)) {
                                case "全部":
                                    selectType = 0;
                                    break;
                                case "艺术交流":
                                case "作品":
                                    selectType = 12;
                                    break;
                                case "场馆":
                                    selectType = 24;
                                    break;
                                case "资讯":
                                    selectType = 25;
                                    break;
                                case "点播":
                                    selectType = 9;
                                    break;
                                case "文化配送":
                                    selectType = 22;
                                    break;
                                case "展厅":
                                    selectType = 23;
                                    break;
                                case "培训":
                                    selectType = 17;
                                    break;
                                case "教师":
                                    selectType = 18;
                                    break;
                                case "场地":
                                    selectType = 16;
                                    break;
                                case "全景展厅":
                                    selectType = 5;
                                    break;
                                case "非遗项目":
                                    selectType = 2;
                                    break;
                                case "社团":
                                    selectType = 14;
                                    break;
                                case "活动":
                                    selectType = 15;
                                    break;
                                case "文明创建":
                                    selectType = 13;
                                    break;
                            }
                            typeTv.setText(list.get(position));
                            popupWindow.dismiss();
                            // A filter change reloads from page 0 with the current keyword, so the
                            // list is rebuilt for the new type.
                            pageIndex = 0;
                            requestSearch(content);

                        }
                    });

                }
                // Opens the popup below the result top bar, moved 15dp from the left edge.
                popupWindow.showAsDropDown(homeTopbarLayout, QMUIDisplayHelper.dpToPx(15), 0, Gravity.LEFT);
                break;
            case R.id.home_delete:
                homeSearchContent.setText("");
                break;
            case R.id.home_close:
                finish();
                break;
        }
    }

    //发起搜索请求
    public void requestSearch(String keyword) {
        // Stores the keyword first so later refresh, load-more and filter requests resend it.
        this.content = keyword;
        // Captures the page at send time, because pageIndex can change before the reply arrives.
        final int requestPage = pageIndex;
        BaseJsonObject json = new BaseJsonObject();
        try {
            json.put("keyword", keyword);
            json.put("type", selectType);//搜索类型，0:全部 ；23：展厅；25:资讯；24:场馆；9：点播；17：培训；18:教师
            json.put("pageIndex", pageIndex);
            json.put("pageSize", 20);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post("/api/preferces/v1/appOrApp-GlobaSearch").upJson(json.toString())
                .execute(HomeSearchBean.class).subscribe(new ProgressSubscriber<HomeSearchBean>(activity) {
            @Override
            public void onSuccess(HomeSearchBean bean) {
                // The page sent with the request decides the handling, not pageIndex now. Page
                // 0 clears the list and resets oldType so the first result gets a header.
                if (requestPage == 0) {
                    list.clear();
                    adapter.notifyDataSetChanged();
                    oldType = 0;
                    contentLayout.finishRefresh();
                } else {
                    contentLayout.finishLoadMore();
                }
                if (bean != null) {
                    int size = bean.datas.size();
                    if (size > 0) {
                        xloading.showContent();
                        for (int i = 0; i < size; i++) {
                            HomeSearchBean.Home itemBean = bean.datas.get(i);
                            int type = itemBean.getType();
                            String tag = TagUtils.getTag(type);
                            // For example, types 25, 25, 24 give five rows: header 25, item, item,
                            // header 24, item. Because oldType is reset to 0 on page 0, a first
                            // item of type 0 gets no header.
                            if (type != oldType) {
                                oldType = type;
                                HomeSearchSecationBean tagBean = new HomeSearchSecationBean(true, tag);
                                list.add(tagBean);
                                HomeSearchSecationBean homeBean = new HomeSearchSecationBean(itemBean);
                                list.add(homeBean);
                            } else {
                                HomeSearchSecationBean homeBean = new HomeSearchSecationBean(itemBean);
                                list.add(homeBean);
                            }
                        }

                        adapter.notifyDataSetChanged();
                    } else {
                        // An empty page shows the empty view only when nothing is listed, such as
                        // on page 0 after the clear; an empty later page keeps the rows already
                        // shown.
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

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // A failed first page shows the empty view, while the rows already shown stay in
                // list.
                if (requestPage == 0) {
                    xloading.showEmpty();
                    contentLayout.finishRefresh();
                } else {
                    // Steps back only if no newer request has changed pageIndex: with pageIndex 3
                    // and requestPage 3 it drops to 2, so the next load-more asks for page 3
                    // again.
                    if (pageIndex == requestPage) {
                        pageIndex--;
                    }
                    contentLayout.finishLoadMore();
                }
            }

        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applied again on every resume, not only when the activity is created.
        fitsSystemWindows(true);
    }

}
