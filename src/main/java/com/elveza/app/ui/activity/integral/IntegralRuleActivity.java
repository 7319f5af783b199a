/*
 * Shows a read-only list of dictionary entries fetched once from the server. Each entry is
 * rendered as a display name plus a value prefixed with "+". initData first builds the backing
 * list and adapter, then posts the request. The success callback either appends the entries into
 * that same list and refreshes the adapter, or switches the loading view to its empty state when
 * nothing came back and nothing is shown yet.
 */
package com.elveza.app.ui.activity.integral;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.elveza.app.R;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.bean.DictionaryBean;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class IntegralRuleActivity extends BaseActivity {

    @BindView(R.id.recyclerview)
    PRecyclerView recyclerview;
    @BindView(R.id.xloading)
    XLoadingView xloading;
    @BindView(R.id.contentLayout)
    SmartRefreshLayout contentLayout;
    /**
     * This is the same list object the adapter was built with, so rows change only by mutating it
     * and then calling notifyDataSetChanged.
     */
    private List<DictionaryBean> list;
    private Adapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_integral_rule;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle("积分规则");
        // The list and adapter have to exist before the request is sent, because the response
        // callback appends to them.
        initRecyclerView();
        getListData();
    }

    private void initRecyclerView() {
        list = new ArrayList<>();
        adapter = new Adapter(R.layout.activity_integral_rule_list_item, list);
        recyclerview.verticalLayoutManager(activity);
        recyclerview.setAdapter(adapter);
    }

    private void getListData() {
        // POST 请求提交json
        String url = "/api/dictionaries/v1/pcOrAdminOrApp-getChildrenOnCategory";
        BaseJsonObject jsonObject = new BaseJsonObject();
        // A JSONException is only printed, so the request is still posted even if the body could
        // not be filled.
        try {
            jsonObject.put("nodeName", "1011");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The anonymous TypeToken subclass keeps the generic List<DictionaryBean> type at runtime,
        // so the response is parsed into DictionaryBean objects rather than untyped maps.
        Type type = new TypeToken<List<DictionaryBean>>() {
        }.getType();
        HttpManager.post(url)
                .upJson(jsonObject.toString())
                .execute(type)
                .subscribe(new ProgressSubscriber<List<DictionaryBean>>(activity) {
                    @Override
                    public void onSuccess(List<DictionaryBean> lists) {
                        // A null or empty response shows the empty view only while nothing is
                        // displayed, so existing rows are kept. For example, a response of three
                        // entries calls showContent and adds three rows.
                        if (lists != null && lists.size() > 0) {
                            int size = lists.size();
                            if (size > 0) {
                                xloading.showContent();
                                for (int i = 0; i < size; i++) {
                                    list.add(lists.get(i));
                                }
                                adapter.notifyDataSetChanged();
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
                    }
                });
    }

    public class Adapter extends BaseQuickAdapter<DictionaryBean, BaseViewHolder> {
        public Adapter(int layoutResId, @Nullable List<DictionaryBean> data) {
            super(layoutResId, data);
        }
        @Override
        protected void convert(BaseViewHolder helper, DictionaryBean item) {
            helper.setText(R.id.title_tv, item.getDisplayName());
            // The value is joined as text after a plus sign, so a node value of 5 shows as "+5".
            helper.setText(R.id.integral_tv, "+" + item.getNodeValue());
        }
    }
}
