/*
 * Shows one tab of the user's activity reservations as a paged list, grouped under time headers,
 * and lets the user act on each reservation. initData reads the tab from the arguments, builds the
 * adapter over the shared list, asks the presenter for page 1 and registers on EventBus. Refresh
 * resets pageIndex to 1 and load-more raises it; loadListData then uses pageIndex to choose
 * between replacing and appending, so pageIndex must still match the page that was requested. Row
 * buttons branch on the reservation's use state to open another screen, ask for camera permission
 * before scanning, or show cancel or delete confirmations whose presenter callbacks reload page 1.
 * Scan results come back as OrderSignEvent on the main thread, and onDestroy unregisters from
 * EventBus.
 */
package com.elveza.app.ui.fragment.subscribe;

import android.Manifest;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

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
import com.elveza.app.adapter.MyActivityAdapter;
import com.elveza.app.bean.MyActivityBean;
import com.elveza.app.bean.MyActivityTimeBean;
import com.elveza.app.interfaces.MyActivityView;
import com.elveza.app.ui.activity.GoEvaluateActivity;
import com.elveza.app.ui.activity.subscribe.ActivityDetailsActivity;
import com.elveza.app.ui.activity.user.DropOutApplyActivity;
import com.elveza.app.ui.present.MyActivityPresent;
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

public class MyActivityFragment extends BaseListFragment<MyActivityPresent> implements
        BaseQuickAdapter.OnItemChildClickListener, MyActivityView {

    /**
     * Bundle key under which newInstance stores the tab value that initData reads back into state.
     */
    private static final String PAGE = "ARG_PAGE";
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerview;
    @BindView(R.id.contentLayout)
    SmartRefreshLayout contentLayout;
    @BindView(R.id.xloading)
    XLoadingView xloading;
    /**
     * 1-based page number; every full reload sets it back to 1, and loadListData compares it with
     * 1 to decide whether to clear the list.
     */
    private int pageIndex = 1;
    /**
     * Tab key taken from the arguments; passed to the presenter on each load, to the adapter, and
     * to the scanner as pageKey, then matched against incoming sign events.
     */
    private int state;
    private MyActivityAdapter adapter;
    /**
     * Flat list backing the adapter: header items each followed by their reservations once
     * expanded, so click positions index straight into it.
     */
    ArrayList<MultiItemEntity> list;
    /**
     * Set on every child click, together with selectActivityId; dialogs and cancelApplyResult read
     * them later, so they always refer to the last clicked row.
     */
    private String selectId;
    private String selectActivityId;
    /**
     * Created lazily on the first sign-success event and reused after that.
     */
    DialogUtil signSuccessDialog;
    private String typeId;
    private DialogUtil errorDialog;

    public static MyActivityFragment newInstance(int page) {
        Bundle bundle = new Bundle();
        bundle.putInt(PAGE, page);
        MyActivityFragment fragment = new MyActivityFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_course;
    }

    @Override
    public void initData(Bundle bundle) {
        // The adapter is built before the first fetch so that the presenter's result has somewhere
        // to go.
        state = getArguments().getInt(PAGE);
        initRecyclerView();
        getP().getListData(context, state, pageIndex);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    private void initRecyclerView() {
        list = new ArrayList<>();
        adapter = new MyActivityAdapter(list, state);
        adapter.openLoadAnimation(3);
        recyclerview.verticalLayoutManager(context);
        recyclerview.setAdapter(adapter);
        contentLayout.setOnRefreshLoadMoreListener(this);
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        super.onRefresh(refreshlayout);
        // Example: after two load-mores pageIndex is 3; refresh sets it to 1, so the next
        // loadListData clears the list before adding rows.
        pageIndex = 1;
        getP().getListData(context, state, pageIndex);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        super.onLoadMore(refreshlayout);
        // The increment happens before the request, so loadListData sees a value above 1 and
        // appends instead of clearing.
        pageIndex++;
        getP().getListData(context, state, pageIndex);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast expects the clicked position to hold a reservation; a header at that position
        // would throw ClassCastException.
        MyActivityBean.DatasBean.ReservatInfoBean item = (MyActivityBean.DatasBean.ReservatInfoBean) list.get(position);
        selectId = item.getId();
        selectActivityId = item.getActivityId();
        switch (view.getId()) {
            case R.id.left_btn:
                int useState = item.getUseState();
                // States 100 and 107 open the same drop-out screen with the same extras; 103 and 4
                // ask to delete; any other state does nothing.
                switch (useState) {
                    case 100:
                        //退课申请
                        Router.newIntent(context).putString("orderId", selectId)
                                .putInt("type", 15)
                                .to(DropOutApplyActivity.class)
                                .launch();
                        break;
                    case 103:
                    case 4:
                        showDeleteDialog(selectId, position);
                        break;
                    case 107:
                        Router.newIntent(context).putString("orderId", selectId)
                                .putInt("type", 15)
                                .to(DropOutApplyActivity.class)
                                .launch();
                        break;
                }
                break;
            case R.id.right_btn:
                switch (item.getUseState()) {
                    case 100:
                        // The scanner is opened only after camera permission is granted; its
                        // pageKey and type 15 are the values signEventBus checks on
                        // OrderSignEvent.
                        getRxPermissions()
                                .request(Manifest.permission.CAMERA)
                                .subscribe(new BaseSubscriber<Boolean>() {
                                    @Override
                                    public void onNext(Boolean granted) {
                                        super.onNext(granted);
                                        if (granted) {
                                            Router.newIntent(context)
                                                    .putString("orderId", item.getId())
                                                    .putString("objectId", item.getActivityId())
                                                    .putInt("type", 15)
                                                    .putString("useTime", item.getEvent())
                                                    .putInt("pageKey", state)
                                                    .to(ActivityScanerCode.class)
                                                    .launch();
                                        } else {
                                            showToast("未授权");
                                        }
                                    }

                                    @Override
                                    public void onError(ApiException e) {
                                    }
                                });
                        break;
                    case 101:
                        Router.newIntent(context).putString("id", item.getActivityId())
                                .to(ActivityDetailsActivity.class)
                                .launch();
                        break;
                    case 102:
                        //去评分
                        try {
                            Router.newIntent(context).putString("orderId", selectId)
                                    .putString("id", selectActivityId)
                                    .putInt("type", 15)
                                    .to(GoEvaluateActivity.class)
                                    .launch();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 104:
                        // The confirmation shows the title and event text; its confirm button
                        // cancels the order in selectId.
                        showConfirmDialog(item.getTitle(), item.getEvent(), false);
                        break;
                    case 106:
                        Router.newIntent(context).putString("id", item.getActivityId())
                                .to(ActivityDetailsActivity.class)
                                .launch();
                        break;
                }
                break;
        }
    }

    @Override
    public void loadListData(MyActivityBean bean) {
        // The refresh or load-more indicator is stopped before the null check, so it stops even
        // when no data arrives.
        if (pageIndex == 1) {
            list.clear();
            contentLayout.finishRefresh();
        } else {
            contentLayout.finishLoadMore();
        }
        if (bean != null) {
            List<MyActivityBean.DatasBean> datas = bean.getDatas();
            int size = datas.size();
            if (size > 0) {
                xloading.showContent();
                // Each DatasBean becomes one header whose sub items are its reservations; e.g. two
                // days with 3 and 1 reservations give 2 headers and, after expandAll, 6 rows.
                for (int i = 0; i < size; i++) {
                    String strCreateTime = datas.get(i).getStrCreateTime();
                    MyActivityTimeBean item = new MyActivityTimeBean();
                    item.time = strCreateTime;
                    List<MyActivityBean.DatasBean.ReservatInfoBean> reservatInfo = datas.get(i).getReservatInfo();
                    int subSize = reservatInfo.size();
                    for (int j = 0; j < subSize; j++) {
                        item.addSubItem(reservatInfo.get(j));
                    }
                    list.add(item);
                }
                adapter.notifyDataSetChanged();
                // Expanding after the notify inserts the sub items into list right after their
                // headers, so reservations become clickable rows.
                adapter.expandAll();
            } else {
                // An empty page during load-more keeps the rows already shown; the empty view
                // appears only when nothing is left, e.g. after an empty page 1 cleared the list.
                if (list.size() == 0) {
                    xloading.showEmpty();
                }
            }
        } else {
            // A null response switches to the empty view whatever the list already holds.
            xloading.showEmpty();
        }
    }

    @Override
    public void cancelApplyResult() {
        // The success dialog gets the activity id of the last clicked row, which its back button
        // opens.
        showCancelSuccessDialog(selectActivityId);
    }

    @Override
    public void deleteOrder() {
        // Reloading page 1 replaces the list, including the local removal already done in
        // showDeleteDialog.
        pageIndex = 1;
        getP().getListData(context, state, pageIndex);
    }

    /**
     * 取消预约确认框
     *
     * @param title      标题
     * @param content    内容
     */
    private void showConfirmDialog(String title, String content, boolean cancelable) {
        // A new dialog is built on each call, so its listeners capture nothing from earlier calls.
        final DialogUtil confrimDialog = new DialogUtil(context, true);
        confrimDialog.setContentView(R.layout.dialog_subscribe_cancel_confrim);
        confrimDialog.setGravity(Gravity.CENTER);
        confrimDialog.setText(R.id.msg_tv, title + "\n" + content);
        confrimDialog.setWH(-1, -1);
        confrimDialog.setOnclickListener(R.id.back, new View.OnClickListener() {
            @Override
            public void onClick(View libView) {
                confrimDialog.close();
            }
        });
        confrimDialog.setOnclickListener(R.id.close, new View.OnClickListener() {
            @Override
            public void onClick(View libView) {
                confrimDialog.close();
            }
        });
        confrimDialog.setOnclickListener(R.id.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View libView) {
                confrimDialog.close();
                // The dialog closes before the presenter call; the order cancelled is selectId,
                // the row clicked last.
                getP().cancelApply(context, selectId);
            }
        });
        confrimDialog.show();
    }

    /**
     * 删除确认框
     */
    private void showDeleteDialog(String id, int position) {
        final DialogUtil confrimDialog = new DialogUtil(context, true);
        confrimDialog.setContentView(R.layout.dialog_delete_confrim);
        confrimDialog.setGravity(Gravity.CENTER);
        confrimDialog.setWH(-1, -1);
        confrimDialog.setText(R.id.msg_tv, "您正在删除");
        confrimDialog.setOnclickListener(R.id.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View libView) {
                confrimDialog.close();
                // The delete request is sent and the row is removed locally at once, without
                // waiting for the presenter's reply.
                getP().deleteOrder(context, id);

                // After removing the row, the loop walks back to the nearest expandable header and
                // removes the item from its sub items too; e.g. in [H0, A, B, H1, C], deleting B
                // at 2 checks A, then finds H0 and drops B from it.
                MultiItemEntity removed = list.remove(position);
                for (int i = position - 1; i >= 0; i--) {
                    if (list.get(i) instanceof IExpandable) {
                        ((IExpandable) list.get(i)).getSubItems().remove(removed);
                        break;
                    }
                }
                adapter.notifyItemRemoved(position);
                // The check runs after removal, so position equal to the new size means the last
                // row went; otherwise rows from position onward are rebound, e.g. removing 2 of 5
                // rebinds positions 2 and 3.
                if (position != list.size()) { // 如果移除的是最后一个，忽略
                    adapter.notifyItemRangeChanged(position, list.size() - position);
                }
            }
        });
        confrimDialog.setOnclickListener(R.id.back, new View.OnClickListener() {
            @Override
            public void onClick(View libView) {
                confrimDialog.close();
            }
        });
        confrimDialog.setOnclickListener(R.id.close, new View.OnClickListener() {
            @Override
            public void onClick(View libView) {
                confrimDialog.close();
            }
        });
        confrimDialog.show();
    }

    private void showCancelSuccessDialog(String activityId) {
        final DialogUtil successDialog = new DialogUtil(context, true);
        successDialog.setContentView(R.layout.dialog_subscribe_cancel_success);
        successDialog.setGravity(Gravity.CENTER);
        successDialog.setWH(-1, -1);
        successDialog.setOnclickListener(R.id.back, new View.OnClickListener() {
            @Override
            public void onClick(View libView) {
                successDialog.close();
                // Each of the three buttons reloads page 1 after closing; back also opens the
                // details of the cancelled activity.
                Router.newIntent(context).putString("id", activityId)
                        .to(ActivityDetailsActivity.class)
                        .launch();
                pageIndex = 1;
                getP().getListData(context, state, pageIndex);
            }
        });
        successDialog.setOnclickListener(R.id.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View libView) {
                successDialog.close();
                pageIndex = 1;
                getP().getListData(context, state, pageIndex);
            }
        });
        successDialog.setOnclickListener(R.id.close, new View.OnClickListener() {
            @Override
            public void onClick(View libView) {
                successDialog.close();
                pageIndex = 1;
                getP().getListData(context, state, pageIndex);
            }
        });
        successDialog.show();
    }

    private void showSignSuccessDialog(String useTime) {
        // Texts and listeners are set again on each call, so the reused dialog always shows the
        // latest use time.
        if (signSuccessDialog == null) {
            signSuccessDialog = new DialogUtil(context, true);
        }
        signSuccessDialog.setContentView(R.layout.dialog_subscribe_signin_success);
        signSuccessDialog.setGravity(Gravity.CENTER);
        signSuccessDialog.setWH(-1, -1);
        signSuccessDialog.setText(R.id.use_time, "使用时间:" + useTime);
        // The confirm time is the device's current time when the dialog is shown, formatted with
        // the given pattern.
        signSuccessDialog.setText(R.id.confirm_time, "确认时间:" + RxTimeUtils.getCurTimeString(new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss")));
        signSuccessDialog.setOnclickListener(R.id.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View libView) {
                signSuccessDialog.close();
                pageIndex = 1;
                getP().getListData(context, state, pageIndex);
            }
        });
        signSuccessDialog.setOnclickListener(R.id.close, new View.OnClickListener() {
            @Override
            public void onClick(View libView) {
                signSuccessDialog.close();
                pageIndex = 1;
                getP().getListData(context, state, pageIndex);
            }
        });
        signSuccessDialog.show();
    }

    private void showSignErrorDialog() {
        final DialogUtil errorDialog = new DialogUtil(context, true);
        errorDialog.setContentView(R.layout.dialog_subscribe_signin_error);
        errorDialog.setGravity(Gravity.CENTER);
        errorDialog.setWH(-1, -1);
        // The message is fixed and does not depend on the event's content.
        errorDialog.setText(R.id.fail_text, "对不起，你还没有预约");
        errorDialog.setOnclickListener(R.id.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View libView) {
                errorDialog.close();
            }
        });
        errorDialog.setOnclickListener(R.id.close, new View.OnClickListener() {
            @Override
            public void onClick(View libView) {
                errorDialog.close();
            }
        });
        errorDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void signEventBus(OrderSignEvent event) {
        // Only events with index 15 and a pageKey equal to this tab's state are handled, so
        // fragments for other tabs ignore them; state 1 shows success and any other value shows
        // the error dialog.
        if (event != null && event.getIndex() == 15
                && event.getPageKey() == state) {
            if (event.getState() == 1) {
                showSignSuccessDialog(event.getUseTime());
            } else {
                showSignErrorDialog();
            }
        }
    }

    @Override
    public MyActivityPresent newP() {
        return new MyActivityPresent();
    }

    /**
     * The given pageKey goes only to this request and is not stored, so later refreshes,
     * load-mores and event checks still use state.
     */
    public void updateFragment(int pageKey) {
        pageIndex = 1;
        getP().getListData(context, pageKey, pageIndex);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the register in initData, so the subscriber is not left
        // registered after the fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
