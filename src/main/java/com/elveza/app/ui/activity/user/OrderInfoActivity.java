/*
 * Shows one booking order and the actions that its state allows. initData reads the id and the
 * list's state from the intent and lays out the buttons from that state. Each onResume reloads the
 * order from getInfoUrl(); showOrder then fills the views, replaces useState with the server's
 * value and lays out the buttons again. Button clicks branch on the same useState: state changes
 * and deletion go through post(), which reloads after a change and closes the screen after a
 * delete, while unsubscribing opens DropOutApplyActivity. Replies with state 107 or 109 lead to
 * the login prompt.
 */
package com.elveza.app.ui.activity.user;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.elveza.app.R;
import com.elveza.app.utils.SystemUtils;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.base.BaseJsonObject;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.ProgressSubscriber;
import com.elveza.commonlib.utils.GlideImageLoader;
import com.elveza.commonlib.utils.NavigationDialogtUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情, shared by the booking kinds (activity, culture distribution, site, exhibition hall): one order
 * (extra "id") with its state, number, times, place and applicant, and what can be done with it in that
 * state: cancel a pending application, unsubscribe or confirm use of a booked one, delete a closed one.
 * A subclass names its title, its unsubscribe type and its four endpoints.
 */
public abstract class OrderInfoActivity extends BaseActivity {

    @BindView(R.id.state_tv)
    TextView stateTv;
    @BindView(R.id.apply_time_tv)
    TextView applyTimeTv;
    @BindView(R.id.order_number_tv)
    TextView orderNumberTv;
    @BindView(R.id.course_name_tv)
    TextView courseNameTv;
    @BindView(R.id.event_tv)
    TextView eventTv;
    @BindView(R.id.area_tv)
    TextView areaTv;
    @BindView(R.id.cover_img)
    QMUIRadiusImageView coverImg;
    @BindView(R.id.venue_location_tv)
    TextView venueLocationTv;
    @BindView(R.id.site_use_tv)
    TextView siteUseTv;
    @BindView(R.id.unit_name_tv)
    TextView unitNameTv;
    @BindView(R.id.unit_address_tv)
    TextView unitAddressTv;
    @BindView(R.id.contact_tv)
    TextView contactTv;
    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.cancel_btn)
    Button cancelBtn;
    @BindView(R.id.confirm_btn)
    Button confirmBtn;
    @BindView(R.id.bottom_layout)
    RelativeLayout bottomLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    private String id;
    /**
     * Current order state, which drives the state label, the buttons and the cancel action; it
     * starts as the intent's "state" (-1 if absent) and is replaced by each loaded order's
     * useState.
     */
    private int useState;
    /**
     * Last loaded order, null until the first successful reply; dialling and navigation read the
     * phone number and coordinates from it.
     */
    private JSONObject order;
    /**
     * Booked times shown one per row by eventAdapter; the list is cleared and refilled on each
     * load.
     */
    private final List<String> events = new ArrayList<>();
    private EventAdapter eventAdapter;

    /**
     * The screen title, e.g. 活动订单.
     */
    protected abstract String getTitleText();

    /**
     * The object type code sent to DropOutApplyActivity ("type").
     */
    protected abstract int getOrderType();

    /**
     * Returns the order for the posted "id"; the reply is shown only when it has state 1 and an
     * "objects" object.
     */
    protected abstract String getInfoUrl();

    /**
     * Changes the order's state (3 cancel, 102 confirm use).
     */
    protected abstract String getStateUrl();

    /**
     * Deletes the order; the request carries only "id", and success closes the screen.
     */
    protected abstract String getDeleteUrl();

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_order_info;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle(getTitleText());
        id = getIntent().getStringExtra("id");
        useState = getIntent().getIntExtra("state", -1);
        eventAdapter = new EventAdapter(R.layout.activity_my_order_info_event_item, events);
        recyclerview.setLayoutManager(new LinearLayoutManager(activity));
        recyclerview.setAdapter(eventAdapter);
        // A "useTime" extra fills the time field before loading; loaded events overwrite it, while
        // an order without events leaves it in place.
        String useTime = getIntent().getStringExtra("useTime");
        if (!TextUtils.isEmpty(useTime)) {
            eventTv.setText(useTime);
        }
        // Buttons are laid out from the intent's state, so they appear before the reply arrives;
        // with no "state" extra (-1), the bottom bar stays hidden until the order loads.
        showButtons();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every return, e.g. after an unsubscribe application.
        getInfo();
    }

    private void getInfo() {
        BaseJsonObject json = new BaseJsonObject();
        try {
            json.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post(getInfoUrl())
                .upJson(json.toString())
                .execute(String.class)
                .subscribe(new ProgressSubscriber<String>(activity) {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject result = new JSONObject(s);
                            // Only state 1 with an "objects" payload is shown; 107 or 109 ask for
                            // login, and anything else, including state 1 with no payload, toasts
                            // the server's msg.
                            int state = result.optInt("state");
                            if (state == 1 && result.optJSONObject("objects") != null) {
                                showOrder(result.optJSONObject("objects"));
                            } else if (state == 107 || state == 109) {
                                showNoLogin();
                            } else {
                                showToast(result.optString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void showOrder(JSONObject order) {
        this.order = order;
        // The fallback keeps the current state when the reply has no "useState".
        useState = order.optInt("useState", useState);
        stateTv.setText(stateText(useState));
        applyTimeTv.setText("申请时间：" + order.optString("strCreateTime"));
        // The server's key is spelled "ordernNum".
        orderNumberTv.setText(order.optString("ordernNum"));
        courseNameTv.setText(order.optString("title"));
        events.clear();
        // An "events" array wins over a single "event" string; for example,
        // ["09:00-10:00","14:00-15:00"] gives two rows and shows both times, one per line, in the
        // time field.
        JSONArray array = order.optJSONArray("events");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                events.add(array.optString(i));
            }
        } else if (!TextUtils.isEmpty(order.optString("event"))) {
            events.add(order.optString("event"));
        }
        eventAdapter.notifyDataSetChanged();
        // With no events, the time field keeps what it showed before, such as the useTime extra.
        if (events.size() > 0) {
            eventTv.setText(TextUtils.join("\n", events));
        }
        areaTv.setText(order.optString("area"));
        venueLocationTv.setText(order.optString("address"));
        siteUseTv.setText(order.optString("siteUse"));
        unitNameTv.setText(order.optString("unitName"));
        unitAddressTv.setText(order.optString("unitAddress"));
        contactTv.setText(order.optString("contacts"));
        phoneTv.setText(order.optString("tel"));
        GlideImageLoader.getInstance().displayImage(activity, order.optString("cover"), coverImg);
        showButtons();
    }

    /**
     * Maps a state code to its label; codes not listed, including the initial -1, show no text.
     */
    private String stateText(int state) {
        switch (state) {
            case 1:
                return "待审核";
            case 100:
                return "待使用";
            case 101:
                return "驳回";
            case 102:
                return "已使用";
            case 103:
                return "完成";
            case 104:
                return "审核中";
            case 106:
                return "退订成功";
            case 107:
                return "退订失败";
            case 5:
                return "使用中";
            case 4:
                return "失效";
            default:
                return "";
        }
    }

    /**
     * 1: 取消申请; 100: 退订 and 确认使用; 107: 退订; 101, 103, 4: 删除; otherwise no action.
     */
    private void showButtons() {
        // Confirm shows only for state 100; the cancel button is made visible first and then
        // hidden again by the default case.
        confirmBtn.setVisibility(useState == 100 ? View.VISIBLE : View.GONE);
        confirmBtn.setText("确认使用");
        cancelBtn.setVisibility(View.VISIBLE);
        switch (useState) {
            case 1:
                cancelBtn.setText("取消申请");
                break;
            case 100:
            case 107:
                cancelBtn.setText("退订");
                break;
            case 101:
            case 103:
            case 4:
                cancelBtn.setText("删除");
                break;
            default:
                cancelBtn.setVisibility(View.GONE);
                break;
        }
        // The bottom bar hides when neither button shows, for example for state 102 or 106; for
        // state 107 only the 退订 button shows, so the bar stays visible.
        bottomLayout.setVisibility(cancelBtn.getVisibility() == View.VISIBLE || confirmBtn.getVisibility() == View.VISIBLE
                ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.cancel_btn, R.id.confirm_btn, R.id.cope_tv, R.id.phone_iv, R.id.navigation_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_btn:
                // Mirrors showButtons: state 1 cancels by sending state 3, states 100 and 107 open
                // the unsubscribe application with this order's id and getOrderType(), and the
                // other visible cases (101, 103, 4) delete.
                if (useState == 1) {
                    post(getStateUrl(), 3, "已取消申请");
                } else if (useState == 100 || useState == 107) {
                    Router.newIntent(activity).putString("orderId", id).putInt("type", getOrderType())
                            .to(DropOutApplyActivity.class).launch();
                } else {
                    post(getDeleteUrl(), -1, "已删除");
                }
                break;
            case R.id.confirm_btn:
                post(getStateUrl(), 102, "已确认使用");
                break;
            case R.id.cope_tv:
                // Copies the order number text as it is currently displayed.
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("ordernNum", orderNumberTv.getText()));
                showToast("订单号已复制");
                break;
            case R.id.phone_iv:
                // Passes null for the number when no order has loaded yet.
                SystemUtils.diallPhone(activity, order == null ? null : order.optString("tel"));
                break;
            case R.id.navigation_iv:
                if (order != null) {
                    // Coordinates are read from "longitude" and "dimension", each defaulting to 0
                    // when missing; before any order loads, the tap does nothing.
                    NavigationDialogtUtil.showSuccessDialog(activity, order.optDouble("longitude", 0),
                            order.optDouble("dimension", 0), order.optString("address"));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the order id (with the new state, unless newState is -1); a deleted order closes the
     * screen, a changed one is shown again.
     */
    private void post(String url, final int newState, final String done) {
        // For example, confirm sends {"id": id, "state": 102} and reloads on success, while delete
        // sends {"id": id} and closes the screen.
        BaseJsonObject json = new BaseJsonObject();
        try {
            json.put("id", id);
            if (newState != -1) {
                json.put("state", newState);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpManager.post(url)
                .upJson(json.toString())
                .execute(String.class)
                .subscribe(new ProgressSubscriber<String>(activity) {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject result = new JSONObject(s);
                            int state = result.optInt("state");
                            if (state == 1) {
                                showToast(done);
                                if (newState == -1) {
                                    finish();
                                } else {
                                    getInfo();
                                }
                            } else if (state == 107 || state == 109) {
                                showNoLogin();
                            } else {
                                showToast(result.optString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 预订场次: one booked time per row.
     */
    private static class EventAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        EventAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            // Binds the time string to time_tv as it stands, without reformatting.
            helper.setText(R.id.time_tv, item);
        }
    }
}
