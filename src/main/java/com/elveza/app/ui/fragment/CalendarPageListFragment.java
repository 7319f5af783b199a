/*
 * Shows a paged, pull-to-refresh list of calendar entries for one fixed type and a selectable
 * time, fetched by POST, where each row opens a details screen and its checkbox collects or
 * uncollects the entry. initData reads the type and time from the arguments, builds the adapter
 * over the list field, loads page 1 and registers with EventBus. Refresh, load-more,
 * updateSelectTime and StringEvent messages each set pageIndex or time and call getListData again.
 * Its callback clears the list on page 1 or appends otherwise, then notifies the adapter.
 * Registration in initData is paired with unregistration in onDestroy.
 */
package com.elveza.app.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.app.R;
import com.elveza.app.adapter.CalendarAdapter;
import com.elveza.app.bean.CalendarBean;
import com.elveza.app.ui.activity.subscribe.ActivityDetailsActivity;
import com.elveza.app.ui.activity.training.TrainingDetailsActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.bean.event.StringEvent;
import com.elveza.commonlib.common.BaseCommentPresent;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.http.UserManager;
import com.elveza.commonlib.utils.CommentRequest;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class CalendarPageListFragment extends BaseListFragment<BaseCommentPresent> implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Bundle key for the type argument, which is sent to the server unchanged as "type".
     */
    private static final String TYPE = "ARG_TYPE";
    /**
     * Bundle key under which newInstance stores the time string; initData reads time back through
     * the same key.
     */
    private static String VENUE = "ARG_VENUE";
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerView;
    @BindView(R.id.contentLayout)
    SmartRefreshLayout contentLayout;
    @BindView(R.id.xloading)
    XLoadingView xloading;

    private int type = 0;
    /**
     * One-based page number sent with each request: refresh and any time change reset it to 1, and
     * load-more raises it by one before fetching.
     */
    private int pageIndex = 1;
    private CalendarAdapter adapter;
    /**
     * The adapter is built over this same list instance, so rows are added and removed in place
     * and the adapter is then notified; replacing the field would leave the adapter showing the
     * old list.
     */
    private List<CalendarBean.calendar> list;
    /**
     * Time filter sent as "time"; updateSelectTime and StringEvent messages replace it, while type
     * stays as given at creation.
     */
    private String time;
    private static final String PAGE = "ARG_PAGE";

    /**
     * Creates the fragment with its type and time in the arguments; initData reads them back, so
     * instances made without this factory have no arguments to read.
     */
    public static CalendarPageListFragment newInstance(int type, String time) {
        Bundle args = new Bundle();
        args.putInt(TYPE, type);
        args.putString(VENUE, time);
        CalendarPageListFragment fragment = new CalendarPageListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_infomation_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // 传递过来时间，始终不变的一个条件
        type = getArguments().getInt(TYPE);
        // getArguments returns null when the fragment was not made by newInstance, and these reads
        // then throw.
        time = getArguments().getString(VENUE);
        initRecyclerView();
        getListData();
        // Registers after the first request is sent; StringEvent messages are delivered to
        // messageEventBus on the main thread until onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    private void initRecyclerView() {
        list = new ArrayList<>();
        adapter = new CalendarAdapter(R.layout.activity_calendar_list_item, list);
        recyclerView.verticalLayoutManager(context);
        recyclerView.setAdapter(adapter);
        //设置下拉刷新和加载更多的监听
        contentLayout.setOnRefreshLoadMoreListener(this);

        // Row taps go to onItemClick and child-view taps go to onItemChildClick, which only
        // handles the collect checkbox.
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        super.onRefresh(refreshlayout);
        // Resetting to 1 before fetching makes the callback end the refresh animation and clear
        // the old rows.
        pageIndex = 1;
        getListData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        super.onLoadMore(refreshlayout);
        pageIndex++;
        getListData();
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // The position indexes the shared list directly; null entries are ignored.
        final CalendarBean.calendar calendar = list.get(position);
        if (calendar == null) return;
        // modelType 1 opens ActivityDetailsActivity; any other value, such as 2, opens
        // TrainingDetailsActivity. Both pass the entry id as "id".
        if (calendar.getModelType() == 1) {
            Router.newIntent(context)
                    .putString("id", calendar.getId())
                    .to(ActivityDetailsActivity.class)
                    .launch();
        } else {
            // 跳转培训详情页
            Router.newIntent(context)
                    .putString("id", calendar.getId())
                    .to(TrainingDetailsActivity.class)
                    .launch();
        }

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        final CalendarBean.calendar bean = list.get(position);
        if (bean == null) return;
        switch (view.getId()) {
            case R.id.collect_cbx: {
                final CheckBox collectCheck = (CheckBox) view;
                // When logged out, the click has already ticked the box, so it is unticked again
                // and a login prompt is shown.
                if (TokenManager.getInstance().isLogin()) {
                    String modelType = "";
                    // The collect type is derived from the model type: modelType 1 gives 15 and
                    // every other value gives 17, for example modelType 2 gives 17. The modelType
                    // string passed on is empty.
                    int collectType = bean.getModelType() == 1 ? 15 : 17;
                    CommentRequest.postCollect(context, bean.getId(), collectType,
                            bean.getTitle(), bean.getAdddress(),
                            bean.getCollectionCount(), modelType, new CommentRequest.GetCommentRequestResult() {

                                @Override
                                public void getResult(boolean isSuccess) {
                                    if (isSuccess) {
                                        int collectionCount = bean.getCollectionCount();
                                        // Unticked means uncollect: the count drops by one but
                                        // never below zero, so 3 becomes 2 and 0 stays 0. Ticked
                                        // means collect: the flag is set and the count grows by
                                        // one.
                                        if (!collectCheck.isChecked()) {
                                            if (collectionCount >= 1) {
                                                bean.setCollectionCount(collectionCount - 1);
                                            }
                                            bean.setIsCollect(0);
                                        } else {
                                            bean.setIsCollect(1);
                                            bean.setCollectionCount(collectionCount + 1);
                                        }
                                        // Only the clicked row is rebound, so its count and flag
                                        // are redrawn from the updated bean.
                                        adapter.notifyItemChanged(position);
                                    } else {
                                        // On failure the checkbox is reset from the bean's stored
                                        // flag, undoing the toggle the click made.
                                        collectCheck.setChecked(bean.getIsCollect() != 0);
                                        showToast("收藏失败");
                                    }
                                }
                            });
                } else {
                    collectCheck.setChecked(false);
                    showNoLogin();
                }
            }
            break;
        }
    }

    /**
     * Sends the collect request directly and reads the reply's state field. State 1 updates the
     * flag and count from the checkbox, state 107 or 109 prompts login, and any other state shows
     * the server message or a fallback text.
     */
    private void setCollect(final CheckBox checkBox, final CalendarBean.calendar data, int collectionType) {
        final String id = data.getId();
        final String title = data.getTitle();
        final String adddress = data.getAdddress();
        // The count is captured before the request, so the reply adjusts this snapshot: collectNo
        // 5 becomes 6 on collect, or 4 on uncollect.
        final int collectNo = data.getCollectionCount();
        BaseJsonObject jsonBody = new BaseJsonObject();
        try {
            jsonBody.put("objectId", id);
            jsonBody.put("collectionerId", UserManager.getInstance().getUserInfo().getId());
            jsonBody.put("collectionType", collectionType);
            jsonBody.put("title", title);
            jsonBody.put("address", adddress);
            jsonBody.put("collectNo", collectNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest postRequest = HttpManager.post("/api/publics/v1/pcOrApp-collect")
                .upJson(jsonBody.toString());

        postRequest.execute(String.class)
                .subscribe(new ProgressSubscriber<String>(context) {
                    @Override
                    public void onSuccess(String value) {
                        try {
                            JSONObject object = new JSONObject(value);
                            int state = object.optInt("state");
                            String msg = object.optString("msg");
                            if (state == 1) {
                                if (!checkBox.isChecked()) {
                                    checkBox.setChecked(false);
                                    if (collectNo >= 1) {
                                        data.setCollectionCount(collectNo - 1);
                                    }
                                    data.setIsCollect(0);
                                } else {
                                    data.setIsCollect(1);
                                    data.setCollectionCount(collectNo + 1);
                                }
                                adapter.notifyDataSetChanged();

                            } else if (state == 107 || state == 109) {
                                showNoLogin();
                            } else {
                                CalendarPageListFragment.this.showToast(TextUtils.isEmpty(msg) ? "收藏失败" : msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }


    /**
     * Posts time, type, pageIndex and a page size of 10. The success callback reads pageIndex
     * again to decide between clearing and appending, which is why callers set pageIndex before
     * calling this.
     */
    private void getListData() {
        JSONObject body = new JSONObject();
        try {
            body.put("time", time);
            body.put("type", type);
            body.put("pageIndex", pageIndex);
            body.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest request = HttpManager.post("/api/circles/v1/app-get-CulturalCalendar")
                .upJson(body.toString());
        request.execute(CalendarBean.class)
                .subscribe(new ProgressSubscriber<CalendarBean>(context) {
                    @Override
                    public void onSuccess(CalendarBean value) {
                        // Page 1 belongs to a refresh and every later page to a load-more, so only
                        // the matching indicator is stopped.
                        if (pageIndex == 1) {
                            contentLayout.finishRefresh();
                        } else {
                            contentLayout.finishLoadMore();
                        }

                        if (value != null) {
                            if (value.datas != null) {
                                int size = value.datas.size();
                                // The list is cleared only when datas is non-null; a null reply or
                                // null datas on page 1 leaves the previous rows in place.
                                if (pageIndex == 1) {
                                    list.clear();
                                }
                                if (size > 0) {
                                    xloading.showContent();
                                    for (int i = 0; i < size; i++) {
                                        list.add(value.datas.get(i));
                                    }
                                } else {
                                    // The empty view appears only when nothing has been loaded, so
                                    // an empty page 3 keeps the rows from pages 1 and 2 on screen.
                                    if (list.size() == 0) {
                                        xloading.showEmpty();
                                    }
                                }
                            } else {
                                if (list.size() == 0) {
                                    xloading.showEmpty();
                                }
                            }
                        } else {
                            if (list.size() == 0) {
                                xloading.showEmpty();
                            }
                        }
                        // Runs on every success path, including the ones that add no rows, after
                        // any clearing above.
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Restarts paging at page 1 for a new time and keeps the type; the reply replaces the current
     * rows.
     */
    public void updateSelectTime(String time) {
        pageIndex = 1;
        this.time = time;
        getListData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(StringEvent event) {
        pageIndex = 1;
        time = event.getString();
        getListData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData so the bus drops its reference to this fragment.
        EventBus.getDefault().unregister(this);
    }
}
