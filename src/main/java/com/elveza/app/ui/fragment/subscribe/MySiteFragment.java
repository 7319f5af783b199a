/*
 * Shows one tab of the user's site reservations as a paged, grouped list, and turns button taps on
 * a reservation into scans, detail or evaluation screens, drop-out requests, cancel dialogs or
 * deletions. initData reads the tab's state and asks MySitePresent for page 1. The presenter
 * answers through the MySiteView callbacks, and loadListData replaces or appends depending on
 * pageIndex, so every reload path first resets pageIndex to 1. Clicks store the chosen item's ids
 * and use state in fields that dialog buttons and cancelApplyResult read later. Scan results
 * arrive as OrderSignEvent on the main thread.
 */
package com.elveza.app.ui.fragment.subscribe;

import android.Manifest;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xdroidmvp.utils.DialogUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.qmuiteam.qmui.util.RxTimeUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.app.R;
import com.elveza.app.adapter.MySiteAdapter;
import com.elveza.app.bean.MySiteBean;
import com.elveza.app.bean.MySiteTimeBean;
import com.elveza.app.interfaces.MySiteView;
import com.elveza.app.ui.activity.GoEvaluateActivity;
import com.elveza.app.ui.activity.subscribe.SiteDetailsActivity;
import com.elveza.app.ui.activity.user.DropOutApplyActivity;
import com.elveza.app.ui.present.MySitePresent;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.bean.event.OrderSignEvent;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.zbar.lib.ActivityScanerCode;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.BaseSubscriber;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts both as the adapter's child-click listener and as the presenter's view; the refresh layout
 * calls onRefresh and onLoadMore on it through the base class.
 */
public class MySiteFragment extends BaseListFragment<MySitePresent> implements BaseQuickAdapter.OnItemChildClickListener, MySiteView {

    /**
     * Bundle key under which newInstance stores the tab number that initData reads into state.
     */
    private static final String PAGE = "ARG_PAGE";
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerview;
    @BindView(R.id.contentLayout)
    SmartRefreshLayout contentLayout;
    /**
     * Flat list handed to the adapter, holding MySiteTimeBean headers and ReservatInfoBean rows;
     * the click and delete handlers index into it by adapter position.
     */
    ArrayList<MultiItemEntity> list;

    private MySiteAdapter adapter;

    /**
     * Page last requested: 1 makes the next loadListData clear the list before adding, and any
     * higher value appends.
     */
    private int pageIndex = 1;
    /**
     * Tab number from the arguments; it is sent with every list request and passed to the scanner
     * as pageKey, so sign events can be matched to the tab that started the scan.
     */
    private int state;

    /**
     * Use state of the last clicked item, read by cancelApplyResult to decide whether to offer the
     * rebook dialog.
     */
    private int useState;

    /**
     * Ids of the last clicked item: the cancel dialog's confirm button sends selectId, and the
     * rebook dialog opens selectSiteId.
     */
    private String selectId, selectSiteId, typeId;

    /**
     * Puts the tab number into the arguments, where initData reads it back, so fragments for this
     * list are made through this method.
     */
    public static MySiteFragment newInstance(int page) {
        final Bundle args = new Bundle();
        args.putInt(PAGE, page);
        MySiteFragment fragment = new MySiteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.xloading)
    XLoadingView xloading;

    /**
     * state must be read before initRecyclerView, because the adapter is built with it, and before
     * the first request; the event bus registration pairs with the unregister in onDestroy.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

        state = getArguments().getInt(PAGE);
        initRecyclerView();
        getP().getListData(context, state, pageIndex);
        EventBus.getDefault().register(this);
    }

    /**
     * The adapter is given list, and later code changes list and then notifies the adapter.
     */
    private void initRecyclerView() {
        list = new ArrayList<>();
        adapter = new MySiteAdapter(list, state);
        adapter.openLoadAnimation(3);
        recyclerview.verticalLayoutManager(context);
        recyclerview.setAdapter(adapter);
        contentLayout.setOnRefreshLoadMoreListener(this);
        adapter.setOnItemChildClickListener(this);
    }

    /**
     * Going back to page 1 makes loadListData clear the old rows and stop the refresh indicator.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        pageIndex = 1;
        getP().getListData(context, state, pageIndex);
    }

    /**
     * Asks for the next page; loadListData will append the rows and stop the load-more indicator.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        pageIndex++;
        getP().getListData(context, state, pageIndex);
    }

    /**
     * Only the right and left buttons act, and the action depends on both the button and the
     * item's use state; other use states do nothing. The item's id, site id and use state are
     * stored first because dialog buttons and cancelApplyResult read those fields after this
     * method returns.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        MySiteBean.DatasBean.ReservatInfoBean item = (MySiteBean.DatasBean.ReservatInfoBean) list.get(position);
        selectId = item.getId();
        selectSiteId = item.getSiteInfoId();
        useState = item.getUseState();

        switch (view.getId()) {
            case R.id.right_btn:
                switch (item.getUseState()) {
                    case 100:
                        // With use state 100 the right button opens the code scanner only once
                        // camera permission is granted; a refusal shows a toast.
                        getRxPermissions().request(Manifest.permission.CAMERA).subscribe(new BaseSubscriber<Boolean>() {
                            @Override
                            public void onNext(Boolean b) {
                                super.onNext(b);
                                if (b) {
                                    // Each event is followed by a newline, and the substring below
                                    // removes the last one. For example, ["9:00", "10:00"] becomes
                                    // "9:00\n10:00". With no events useTime is "".
                                    int size = item.getEvents().size();
                                    StringBuffer buffer = new StringBuffer();
                                    for (int i = 0; i < size; i++) {
                                        buffer.append(item.getEvents().get(i) + "\n");
                                    }
                                    // type 16 and pageKey come back in the OrderSignEvent, and
                                    // signEventBus checks both before it shows a result dialog.
                                    Router.newIntent(context)
                                            .putString("orderId", item.getId())
                                            .putString("objectId", item.getSiteInfoId())
                                            .putString("useTime", buffer.length() > 0 ? buffer.substring(0, buffer.length() - 1) : "")
                                            .putInt("pageKey", state)
                                            .putInt("type", 16)
                                            .to(ActivityScanerCode.class)
                                            .launch();
                                } else showToast("未授权");
                            }

                            // Errors from the permission request are ignored, so no scan starts
                            // and nothing is shown.
                            @Override
                            public void onError(ApiException e) {
                            }
                        });

                        break;
                    // Use states 101 and 106 on the right button both open the site's detail page
                    // by site id.
                    case 101:
                        Router.newIntent(context)
                                .putString("id", item.getSiteInfoId())
                                .to(SiteDetailsActivity.class)
                                .launch();
                        break;
                    // Opens the evaluation screen for this order; any exception from building or
                    // launching the intent is only printed.
                    case 102:
                        try {
                            Router.newIntent(context)
                                    .putString("orderId", item.getId())
                                    .putString("id", item.getSiteInfoId())
                                    .putInt("type", 16)
                                    .to(GoEvaluateActivity.class)
                                    .launch();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                    // The right button with use state 104 asks to cancel a drop-out, and
                    // cancelApplyResult then skips the rebook dialog for this state.
                    case 104:
                        showConfirmDialog(item.getTitle(), item.getEvents(), false);
                        break;
                    case 106:
                        Router.newIntent(context)
                                .putString("id", item.getSiteInfoId())
                                .to(SiteDetailsActivity.class)
                                .launch();
                        break;
                }
                break;
            case R.id.left_btn:
                switch (item.getUseState()) {
                    // Use state 1 on the left button asks to cancel the reservation and shows the
                    // item's events as the message.
                    case 1:
                        showConfirmDialog(item.getTitle(), item.getEvents(), true);
                        break;
                    // Use states 4, 103 and 101 on the left button go straight to the delete
                    // confirmation for the stored id and this row's position.
                    case 4:
                        showConfirmDialog(selectId, position);
                        break;
                    case 103:
                        showConfirmDialog(selectId, position);
                        break;
                    // For use state 100 the button's own text chooses the action: the unsubscribe
                    // text opens the drop-out request, and any other text asks to delete.
                    case 100:
                        if("退订".equals(((TextView) view).getText().toString()))
                            //退订
                            Router.newIntent(context).putString("orderId", item.getId()).putInt("type", 16).to(DropOutApplyActivity.class).launch();
                        else
                            //删除订单
                            showConfirmDialog(selectId, position);
                        break;
                    case 107:
                        //申请退订
                        Router.newIntent(context).putString("orderId", item.getId()).putInt("type", 16).to(DropOutApplyActivity.class).launch();

                        break;
                    case 101:
                        //删除订单
                        showConfirmDialog(selectId, position);
                        break;
                }
                break;
        }
    }


    /**
     * Page 1 clears list and ends the refresh animation, while later pages end the load-more
     * animation and append. Each DatasBean becomes one header that holds its creation time, with
     * its reservations as sub-items, and only the headers are added here; expandAll then opens
     * them. For example, two days with 3 and 2 reservations add 2 headers holding 3 and 2
     * sub-items.
     */
    @Override
    public void loadListData(MySiteBean courseBean) {
        if (pageIndex == 1) {
            list.clear();
            contentLayout.finishRefresh();
        } else {
            contentLayout.finishLoadMore();
        }

        if (null != courseBean) {
            List<MySiteBean.DatasBean> dataList = courseBean.getDatas();
            int size = dataList.size();
            if (size > 0) {
                xloading.showContent();
                for (int i = 0; i < size; i++) {
                    String time = dataList.get(i).getStrCreateTime();
                    MySiteTimeBean siteTimeBean = new MySiteTimeBean();
                    siteTimeBean.time = time;
                    List<MySiteBean.DatasBean.ReservatInfoBean> datasBeanList = dataList.get(i).getReservatInfo();
                    int siteSize = datasBeanList.size();
                    for (int j = 0; j < siteSize; j++) {
                        siteTimeBean.addSubItem(datasBeanList.get(j));
                    }
                    list.add(siteTimeBean);
                }
                adapter.notifyDataSetChanged();
                adapter.expandAll();
            } else if (list.size() == 0) {
                xloading.showEmpty();
            }
        } else {
            xloading.showEmpty();
        }
    }

    /**
     * Called after a cancel or cancel-drop-out request succeeds. It reloads page 1 and, unless the
     * clicked item's use state was 104, offers the rebook dialog for the stored site id.
     */
    @Override
    public void cancelApplyResult() {

        pageIndex = 1;
        getP().getListData(context, state, pageIndex);
        if (useState != 104)
            showCancelSuccessDialog(selectSiteId);

    }


    @Override
    public MySitePresent newP() {
        return new MySitePresent();
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_course;
    }

    /**
     * Presenter callback after a delete; the row was already removed locally, and reloading page 1
     * brings the list in line with the server.
     */
    @Override
    public void deleteOrder() {
        pageIndex = 1;
        getP().getListData(context, state, pageIndex);
    }

    /**
     * Presenter callback after a confirm; reloading from page 1 replaces every row.
     */
    @Override
    public void confrimResult() {
        pageIndex = 1;
        getP().getListData(context, state, pageIndex);
    }

    /**
     * @param title       标题
     * @param msgList     内容
     * @param isCancelYuy 是否取消预订
     */
    private void showConfirmDialog(String title, List<String> msgList, boolean isCancelYuy) {

        // The confirm button sends selectId, the field set by the last click, not a parameter.
        // isCancelYuy picks both the dialog title and whether cancelApply or cancelDropOutApply is
        // called.
        DialogUtil confrimDialog = new DialogUtil(context, true);
        confrimDialog.setContentView(R.layout.dialog_common);
        confrimDialog.setGravity(Gravity.CENTER);
        confrimDialog.getView(R.id.success_iv).setVisibility(View.GONE);
        if (isCancelYuy)
            confrimDialog.setText(R.id.dialog_top_title, "取消预订");
        else confrimDialog.setText(R.id.dialog_top_title, "取消退订");
        // The events are joined with newlines and the trailing one is dropped, as in the scan
        // launch. An empty msgList gives an empty msg.
        int msgSize = msgList.size();
        StringBuffer buffer = new StringBuffer();
        for (int j = 0; j < msgSize; j++) {
            buffer.append(msgList.get(j) + "\n");
        }
        String msg = buffer.length() > 0 ? buffer.substring(0, buffer.length() - 1) : "";
        TextView textView = (TextView) confrimDialog.getView(R.id.msg_tv);

        // The message is the title, a newline, then the joined events, shown in at most six lines.
        textView.setMaxLines(6);
        confrimDialog.setText(R.id.msg_tv, title + "\n" + msg);
        confrimDialog.setWH(-1, -1);
        // Back and close only dismiss; no request is sent.
        confrimDialog.setOnclickListener(R.id.back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confrimDialog.close();
            }
        });

        confrimDialog.setOnclickListener(R.id.close, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confrimDialog.close();

            }
        });
        confrimDialog.setOnclickListener(R.id.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confrimDialog.close();
                if (isCancelYuy)
                    getP().cancelApply(context, selectId);
                else
                    getP().cancelDropOutApply(context, selectId);

            }
        });
        confrimDialog.show();

    }

    /**
     * On confirm the delete request is sent and the row is removed at once, without waiting for
     * the answer; the deleteOrder callback later reloads page 1.
     */
    private void showConfirmDialog(String id, int position) {

        DialogUtil confrimDialog = new DialogUtil(context, true);
        confrimDialog.setContentView(R.layout.dialog_delete_confrim);
        confrimDialog.setGravity(Gravity.CENTER);
        confrimDialog.setWH(-1, -1);
        confrimDialog.setText(R.id.msg_tv, "您正在删除");
        confrimDialog.setOnclickListener(R.id.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confrimDialog.close();
                // 删除订单
                getP().deleteOrder(context, id);
                // The removed row must also leave its header's sub-items, so the loop walks back
                // to the nearest IExpandable above it. With [H0, a, b, H1, c] and position 2, b is
                // removed from list, a is skipped, and b is removed from H0's sub-items.
                MultiItemEntity removed = list.remove(position);
                for (int i = position - 1; i >= 0; i--) {
                    if (list.get(i) instanceof IExpandable) {
                        ((IExpandable) list.get(i)).getSubItems().remove(removed);
                        break;
                    }
                }
                // In that example list now has 4 entries, so position 2 also triggers
                // notifyItemRangeChanged(2, 2) to rebind the rows that moved up.
                adapter.notifyItemRemoved(position);
                if (position != list.size()) { // 如果移除的是最后一个，忽略掉通知
                    adapter.notifyItemRangeChanged(position, list.size() - position);
                }
            }
        });

        confrimDialog.setOnclickListener(R.id.back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confrimDialog.close();
            }
        });

        confrimDialog.setOnclickListener(R.id.close, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confrimDialog.close();
            }
        });
        confrimDialog.show();

    }

    /**
     * Shown after a cancel succeeds. The rebook button opens the detail page for courseId, and
     * every button reloads page 1 so the list shows the cancelled item's new state.
     */
    private void showCancelSuccessDialog(String courseId) {
        DialogUtil successDialog = new DialogUtil(context, true);
        successDialog.setContentView(R.layout.dialog_course_cancel_success);
        successDialog.setText(R.id.back, "重新预订");
        successDialog.setWH(-1, -1);
        successDialog.setOnclickListener(R.id.back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                successDialog.close();
                Router.newIntent(context).putString("id", courseId).to(SiteDetailsActivity.class).launch();
                pageIndex = 1;
                getP().getListData(context, state, pageIndex);
            }
        });

        successDialog.setOnclickListener(R.id.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                successDialog.close();
                pageIndex = 1;
                getP().getListData(context, state, pageIndex);
            }
        });

        successDialog.setOnclickListener(R.id.close, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                successDialog.close();
                pageIndex = 1;
                getP().getListData(context, state, pageIndex);
            }
        });
        successDialog.show();
    }

    // 场地签到成功弹框
    private void showSignSuccessDialog(String useTime) {
        // The use time comes from the sign event, and the confirm time is the device's current
        // time when the dialog is built; both buttons reload page 1.
        DialogUtil successDialog = new DialogUtil(context, true);
        successDialog.setContentView(R.layout.dialog_subscribe_signin_success);
        successDialog.setGravity(Gravity.CENTER);
        successDialog.setWH(-1, -1);
        successDialog.setText(R.id.use_time, "使用时间:" + useTime);
        successDialog.setText(R.id.confirm_time, "确认时间:" + RxTimeUtils.getCurTimeString(new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss")));
        successDialog.setOnclickListener(R.id.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                successDialog.close();
                pageIndex = 1;
                getP().getListData(context, state, pageIndex);
            }
        });
        successDialog.setOnclickListener(R.id.close, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                successDialog.close();
                pageIndex = 1;
                getP().getListData(context, state, pageIndex);
            }
        });
        successDialog.show();
    }

    //场地签到失败弹框
    private void showSignErrorDialog() {
        // Both buttons only dismiss; the list is not reloaded after a failed sign-in.
        DialogUtil errorDialog = new DialogUtil(context, true);
        errorDialog.setContentView(R.layout.dialog_subscribe_signin_error);
        errorDialog.setGravity(Gravity.CENTER);
        errorDialog.setWH(-1, -1);
        errorDialog.setText(R.id.fail_text, "对不起，你还没有预约这个场地");
        errorDialog.setOnclickListener(R.id.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                errorDialog.close();
            }
        });
        errorDialog.setOnclickListener(R.id.close, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                errorDialog.close();
            }
        });
        errorDialog.show();
    }

    /**
     * Every registered MySiteFragment receives each event, so checking index 16 and a pageKey
     * equal to this tab's state keeps the dialog to the tab that started the scan. Event state 1
     * shows the success dialog, and any other value shows the error dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void signEventBus(OrderSignEvent event) {
        if (event == null ) return;
        if (event.getIndex() == 16 && event.getPageKey() == state) {
            if (event.getState() == 1) {
                showSignSuccessDialog(event.getUseTime());
            } else {
                showSignErrorDialog();
            }
        }
    }

    /**
     * Reloads page 1 on every resume, so returning from the scanner, evaluation or drop-out
     * screens refreshes the list; the first resume repeats the request made in initData.
     */
    @Override
    public void onResume() {
        super.onResume();
        pageIndex = 1;
        getP().getListData(context, state, pageIndex);
    }

    /**
     * Lets the host reload page 1, sending the state passed in with the request.
     */
    public void updateFragment(int state) {
        pageIndex = 1;
        getP().getListData(context, state, pageIndex);
    }

    /**
     * Unregisters from the event bus joined in initData, so a destroyed fragment stops receiving
     * sign events.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
