/*
 * Shows the user's points summary and a paged list of point records. initData posts two requests.
 * One fills three summary text views with today's, available and total points. The other appends
 * one page of records to the list the adapter holds. Pull-to-refresh resets pageIndex to 1 and
 * clears the list before fetching again, while load-more increments pageIndex and appends the next
 * page. pageIndex is therefore the state shared by the refresh callbacks and the list request.
 * Tapping back finishes the screen, and the rule text opens IntegralRuleActivity.
 */
package com.elveza.app.ui.activity.integral;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.app.R;
import com.elveza.app.adapter.IntegralRecordAdapter;
import com.elveza.app.bean.IntegralBean;
import com.elveza.app.utils.RxTextUtils;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class MyIntegralActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.rule_tv)
    TextView ruleTv;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.today_integral_tv)
    TextView todayIntegralTv;
    @BindView(R.id.usable_integral_tv)
    TextView usableIntegralTv;
    @BindView(R.id.add_integral_tv)
    TextView addIntegralTv;
    @BindView(R.id.conversion_layout)
    RelativeLayout conversionLayout;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerview;
    @BindView(R.id.contentLayout)
    SmartRefreshLayout contentLayout;
    /**
     * This is the same list object the adapter renders. It is cleared on refresh and grows by one
     * page on each successful list response.
     */
    private ArrayList<IntegralBean.ListBean> list;
    private IntegralRecordAdapter adapter;
    /**
     * Holds the 1-based page sent by getListData. onRefresh resets it and onLoadMore advances it.
     */
    private int pageIndex = 1;

    @Override
    public int getLayoutId() {
        // The base-class flag is set as a side effect of supplying the layout id, so it is already
        // set whenever the base class asks for the layout.
        isHidenTitle = true;
        return R.layout.activity_my_integral;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initRecyclerView();
        getData();
        getListData();
    }

    private void initRecyclerView() {
        list = new ArrayList<>();
        adapter = new IntegralRecordAdapter(R.layout.activity_integral_record_list_item, list);
        recyclerview.verticalLayoutManager(activity);
        recyclerview.setAdapter(adapter);

        // Registers this activity for both pull-to-refresh and load-more; the onRefresh and
        // onLoadMore overrides below drive pageIndex.
        contentLayout.setOnRefreshLoadMoreListener(this);
    }

    @OnClick({R.id.back, R.id.rule_tv, R.id.conversion_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rule_tv:
                Router.newIntent(activity)
                        .to(IntegralRuleActivity.class)
                        .launch();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // Resets the page before fetching, so a refresh after three load-mores (pageIndex 4) asks
        // for page 1 again. The list is cleared and the adapter notified first, so old rows do not
        // stay above the new first page.
        pageIndex = 1;
        if (list.size() > 0) {
            list.clear();
            adapter.notifyDataSetChanged();
        }
        getListData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // Example: with pageIndex at 1, this moves it to 2, and the request with a page size of 10
        // appends records 11 to 20 below the existing ten.
        pageIndex++;
        getListData();
    }

    private void getData() {
        // POST 请求提交josn
        String url = "/api/accounts/v1/all-getUserIntergralMonthList";
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            jsonObject.put("orderBy", 2);
            jsonObject.put("pageIndex", pageIndex + 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post(url)
                .upJson(jsonObject.toString())
                .execute(IntegralBean.class)
                .subscribe(new ProgressSubscriber<IntegralBean>(activity) {
                    @Override
                    public void onSuccess(IntegralBean integralBean) {
                        // Each summary is built as prefix, number, then unit, with the number
                        // drawn at twice the size; only today's figure carries a leading plus. A
                        // null response leaves all three views unchanged.
                        if (integralBean != null) {
                            RxTextUtils.getBuilder("+", activity)
                                    .append(integralBean.getToday() + "").setProportion(2f)
                                    .append("分").into(todayIntegralTv);
                            RxTextUtils.getBuilder("", activity)
                                    .append(integralBean.getAvailableIntegral() + "").setProportion(2f)
                                    .append("分").into(usableIntegralTv);
                            RxTextUtils.getBuilder("", activity)
                                    .append(integralBean.getTotalIntegral() + "").setProportion(2f)
                                    .append("分").into(addIntegralTv);
                        }

                    }
                });
    }

    public void getListData() {
        // POST 请求提交josn
        String url = "/api/accounts/v1/all-getUserIntergralList";
        BaseJsonObject jsonObject = new BaseJsonObject();
        try {
            // The page size is fixed at 10, and the page number comes from the shared field at the
            // moment the request is built.
            jsonObject.put("type", -1);
            jsonObject.put("pageIndex", pageIndex);
            jsonObject.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post(url)
                .upJson(jsonObject.toString())
                .execute(Object.class)
                .subscribe(new ProgressSubscriber<Object>(activity) {
                    @Override
                    public void onSuccess(Object object) {
                        // Both indicators are stopped on every success, whichever gesture started
                        // this request.
                        contentLayout.finishRefresh();
                        contentLayout.finishLoadMore();
                        // The response is typed as a plain Object, so it is serialised back to
                        // JSON text and reparsed with fastjson to read its "datas" array as
                        // ListBean records.
                        JSONObject json = JSON.parseObject(JSON.toJSONString(object));
                        List<IntegralBean.ListBean> beans = JSON.parseArray(json.getString("datas"), IntegralBean.ListBean.class);
                        // An empty page adds nothing, so rows from earlier pages stay in place.
                        if (beans.size() > 0) {
                            list.addAll(beans);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }
    /******************* 上报用户公用平台访问记录专用处  开始 ******************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields and the click handler to this activity's views once
        // super.onCreate has run.
        ButterKnife.bind(this);
    }
    @Override
    protected int getUploadAddPlatformBrowseType(){
        // This fixed value is returned to the base class as this screen's browse type.
        return 16;
    }
    @Override
    protected boolean uploadAddPlatformBrowse(){
        // Returning true answers the base class's uploadAddPlatformBrowse check for this screen.
        return true;
    }
}
/******************* 上报用户公用平台访问记录专用处  结束 ******************/
