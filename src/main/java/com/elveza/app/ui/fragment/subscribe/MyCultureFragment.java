/*
 * Shows the user's culture bookings for one status tab as a two-level list: date headers built
 * from each server record, each holding that record's booking rows. Responses from
 * MyCulturePresent arrive in loadListData and fill the shared list that the adapter renders, and
 * pageIndex decides whether a response replaces or extends it. Row buttons are dispatched by each
 * booking's use state to the scanner, detail, evaluation or drop-out screens, or to confirm
 * dialogs whose buttons call the presenter with the id saved at click time. Presenter callbacks
 * and a sticky sign-in event then show result dialogs, most of which reload the first page.
 */
package com.elveza.app.ui.fragment.subscribe;

import android.Manifest;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xdroidmvp.utils.DialogUtil;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.app.R;
import com.elveza.app.adapter.MyCultureAdapter;
import com.elveza.app.bean.MyCultureBean;
import com.elveza.app.bean.MyCultureTimeBean;
import com.elveza.app.interfaces.MyCultureView;
import com.elveza.app.ui.activity.subscribe.CultureDetailsActivity;
import com.elveza.app.ui.activity.training.CourseEvaluateActivity;
import com.elveza.app.ui.activity.user.DropOutApplyActivity;
import com.elveza.app.ui.present.MyCulturePresent;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.bean.event.OrderSignEvent;
import com.elveza.commonlib.utils.RxTimeUtils;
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

public class MyCultureFragment extends BaseListFragment<MyCulturePresent> implements BaseQuickAdapter.OnItemChildClickListener,
        MyCultureView {
    /**
     * Argument key under which newInstance stores the tab state and initData reads it back.
     */
    private static final String PAGE = "ARG_PAGE";
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerview;
    @BindView(R.id.contentLayout)
    SmartRefreshLayout contentLayout;
    @BindView(R.id.xloading)
    XLoadingView xloading;
    /**
     * Tab state from the arguments; it is sent with every list request and is also the page key
     * that sign-in events must match.
     */
    private int state;
    private MyCultureAdapter adapter;
    /**
     * Headers and rows shown by the adapter; click and delete positions from the adapter are used
     * directly as indices here, so it must stay in step with what is on screen.
     */
    ArrayList<MultiItemEntity> list;

    /**
     * One-based page number: 1 makes the next response replace the list, larger values make it
     * append.
     */
    private int pageIndex = 1;
    /**
     * The three fields below are set on every button click and read later by dialog handlers and
     * cancelApplyResult, so they always describe the last row clicked.
     */
    private String selectId;//订单id
    private String selectSiteId;//文化品牌id
    private int useState = -1;//当前使用状态

    private String typeId;
    private boolean isEvent = false;

    /**
     * The state goes into the arguments, and initData reads it without a null check, so instances
     * should be created through this method.
     */
    public static MyCultureFragment newInstance(int state) {
        Bundle args = new Bundle();
        args.putInt(PAGE, state);
        MyCultureFragment fragment = new MyCultureFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        state = getArguments().getInt(PAGE);
        // The list and adapter are set up before the first request so that any response finds them
        // ready.
        initRecyclerView();
        getP().getListData(context, state, pageIndex);
        // Registering delivers any pending sticky OrderSignEvent at once; it is undone in
        // onDestroyView.
        EventBus.getDefault().register(this);
    }

    private void initRecyclerView() {
        list = new ArrayList<>();
        adapter = new MyCultureAdapter(list, state);
        adapter.openLoadAnimation(3);
        recyclerview.verticalLayoutManager(context);
        recyclerview.setAdapter(adapter);
        // This fragment is the refresh and load-more listener, so pull gestures reach onRefresh
        // and onLoadMore below.
        contentLayout.setOnRefreshLoadMoreListener(this);
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        super.onRefresh(refreshlayout);
        // Starting again at page 1 makes loadListData clear the list instead of appending.
        pageIndex = 1;
        getP().getListData(context, state, pageIndex);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        super.onLoadMore(refreshlayout);
        // Example: after pages 1 and 2 are shown, this asks for page 3, and its headers are
        // appended to the current list.
        pageIndex++;
        getP().getListData(context, state, pageIndex);
    }

    /**
     * 子控件点击：按订单使用状态处理左右按钮
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The clicked position is read as a booking row, and its ids and use state are saved
        // before branching so that later dialog callbacks act on this row.
        MyCultureBean.DatasBean.CultureDistributeInfoBean item =
                (MyCultureBean.DatasBean.CultureDistributeInfoBean) list.get(position);
        selectId = item.getId();
        selectSiteId = item.getCultureBrandInfoId();
        useState = item.getUseState();
        switch (view.getId()) {
            case R.id.right_btn:
                // Right button: the action depends on the use state, and any state not listed does
                // nothing.
                switch (item.getUseState()) {
                    case 100:
                        // State 100 needs the camera; on grant the scanner opens with type 22 and
                        // pageKey set to this tab's state, the same two values signEventBus
                        // compares, and on refusal only a toast is shown.
                        getRxPermissions().request(Manifest.permission.CAMERA).subscribe(new BaseSubscriber<Boolean>() {
                            @Override
                            public void onNext(Boolean aBoolean) {
                                super.onNext(aBoolean);
                                if (aBoolean) {
                                    Router.newIntent(context)
                                            .putString("orderId", item.getId())
                                            .putString("objectId", item.getCultureBrandInfoId())
                                            .putString("useTime", item.getStrDistributeTime())
                                            .putInt("type", 22)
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
                        Router.newIntent(context)
                                .putString("id", item.getCultureBrandInfoId())
                                .to(CultureDetailsActivity.class)
                                .launch();
                        break;
                    case 102:
                        // State 102 opens the evaluation screen with the row's leagues as a
                        // parcelable list; any exception while building or launching the intent is
                        // only printed.
                        try {
                            Router.newIntent(context)
                                    .putParcelableArrayList("clubs", (ArrayList) item.getLeagues())
                                    .putString("orderId", item.getId())
                                    .putString("id", item.getCultureBrandInfoId())
                                    .putInt("type", 22)
                                    .putInt("childType", 14)
                                    .to(CourseEvaluateActivity.class)
                                    .launch();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 104:
                        // State 104 asks to cancel a drop-out request; because useState stays 104,
                        // cancelApplyResult later shows no success dialog for it.
                        showConfirmDialog(item.getTitle(), item.getStrDistributeTime(), false);
                        break;
                    case 106:
                        Router.newIntent(context)
                                .putString("id", item.getCultureBrandInfoId())
                                .to(CultureDetailsActivity.class)
                                .launch();
                        break;
                }

                break;
            case R.id.left_btn:
                // Left button has its own mapping: states 100 and 101 mean different actions here
                // than on the right button.
                switch (item.getUseState()) {
                    case 1://申请取消（退课）
                        showConfirmDialog(item.getTitle(), item.getStrDistributeTime(), true);
                        break;
                    case 4://删除订单
                        showConfirmDialog(item.getId(), position);
                        break;
                    case 103://删除订单
                        showConfirmDialog(item.getId(), position);
                        break;
                    case 107://申请退课
                        Router.newIntent(context).putString("orderId", item.getId())
                                .putInt("type", 22)
                                .to(DropOutApplyActivity.class)
                                .launch();
                        break;
                    case 100://退订
                        // For state 100 the choice rests on the button's current label: the
                        // unsubscribe label opens the drop-out form, and any other label asks to
                        // delete the order.
                        String str = ((TextView) view).getText().toString();
                        if ("退订".equals(str)) {
                            Router.newIntent(context).putString("orderId", item.getId())
                                    .putInt("type", 22)
                                    .to(DropOutApplyActivity.class)
                                    .launch();
                        } else {
                            showConfirmDialog(item.getId(), position);
                        }
                        break;
                    case 101://删除
                        showConfirmDialog(item.getId(), position);
                        break;
                }
                break;
        }

    }

    @Override
    public void loadListData(MyCultureBean bean) {
        // Page 1 replaces the list and ends the refresh animation; any later page appends and ends
        // the load-more animation.
        if (pageIndex == 1) {
            list.clear();
            contentLayout.finishRefresh();
        } else {
            contentLayout.finishLoadMore();
        }
        if (bean != null) {
            List<MyCultureBean.DatasBean> datas = bean.getDatas();
            int parentSize = datas.size();
            // An empty later page keeps the rows already shown, and the empty view appears only
            // when nothing is listed; a null bean always shows the empty view, even after earlier
            // pages.
            if (parentSize > 0) {
                xloading.showContent();
                // Each server record becomes one header holding its rows as sub items; only the
                // headers are added to list in this loop.
                for (int i = 0; i < parentSize; i++) {
                    //创建一级item
                    String time = datas.get(i).getStrCreateTime();
                    MyCultureTimeBean entity = new MyCultureTimeBean();
                    entity.time = time;
                    //增加二级item
                    List<MyCultureBean.DatasBean.CultureDistributeInfoBean> CultureDistributeInfo =
                            datas.get(i).getCultureDistributeInfo();
                    int childSize = CultureDistributeInfo.size();
                    for (int j = 0; j < childSize; j++) {
                        entity.addSubItem(CultureDistributeInfo.get(j));
                    }
                    list.add(entity);
                }
                adapter.notifyDataSetChanged();
                // expandAll opens every header so its rows appear after it in the adapter data,
                // which the click and delete code then index into.
                adapter.expandAll();
            } else {
                if (list.size() == 0) xloading.showEmpty();
            }
        } else {
            xloading.showEmpty();
        }
    }

    @Override
    public void cancelApplyResult() {
        // Use state 104 means this result comes from cancelling a drop-out, which gets no dialog;
        // any other cancel offers rebooking for the brand id saved at click time.
        if (useState != 104) {
            showCancelSuccessDialog(selectSiteId);
        }
    }

    @Override
    public void deleteOrder() {
        // After a delete, page 1 is reloaded and replaces the locally edited list.
        pageIndex = 1;
        getP().getListData(context, state, pageIndex);
    }

    /**
     * The confrimDialog field backs only the delete dialog; the cancel dialog builds its own local
     * instance each time.
     */
    DialogUtil confrimDialog = null;
    DialogUtil successDialog = null;
    DialogUtil signSuccessDialog = null;
    /**
     * 取消预订/取消退订确认
     */
    private void showConfirmDialog(String title, String time, boolean isApply) {
        DialogUtil confrimDialog = new DialogUtil(context, true);
        confrimDialog.setContentView(R.layout.dialog_common);
        confrimDialog.setGravity(Gravity.CENTER);
        confrimDialog.getView(R.id.success_iv).setVisibility(View.GONE);
        if (isApply) {
            confrimDialog.setText(R.id.dialog_top_title, "取消预订");
        } else {
            confrimDialog.setText(R.id.dialog_top_title, "取消退订");
        }
        ((TextView) confrimDialog.getView(R.id.msg_tv)).setMaxLines(6);
        // Message is the title and the use time on two lines, with up to six lines shown.
        confrimDialog.setText(R.id.msg_tv, title + "\n" + time);
        confrimDialog.setWH(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        confrimDialog.setOnclickListener(R.id.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confrimDialog.close();
            }
        });
        confrimDialog.setOnclickListener(R.id.close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confrimDialog.close();
            }
        });
        confrimDialog.setOnclickListener(R.id.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confrimDialog.close();
                if (isApply) {
                    getP().cancelApply(context, selectId);
                } else {
                    getP().cancelDropOutApply(context, selectId);
                }
            }
        });
        confrimDialog.show();
    }


    /**
     * One dialog is reused, and its content view and listeners are set again on every call so the
     * confirm handler captures this call's id and position.
     */
    private void showConfirmDialog(String id, int position) {
        if (confrimDialog == null) {
            confrimDialog = new DialogUtil(context, true);
        }
        confrimDialog.setContentView(R.layout.dialog_delete_confrim);
        confrimDialog.setGravity(Gravity.CENTER);
        confrimDialog.setWH(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        confrimDialog.setText(R.id.msg_tv, "您正在删除");
        confrimDialog.setOnclickListener(R.id.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confrimDialog.close();
                getP().deleteOrder(context, id);
                // The row is removed locally without waiting for the server. deleteOrder() then
                // reloads page 1. Example: with 5 rows and position 2, rows 2 and 3 of the 4 left
                // (2 rows) are marked changed so their positions rebind.
                MultiItemEntity removed = list.remove(position);
                // Walks back to the nearest header above the removed row and drops the row from
                // that header's sub items too, so the header's own child list matches the visible
                // rows.
                for (int i = position - 1; i >= 0; i--) {
                    if (list.get(i) instanceof IExpandable) {
                        ((IExpandable) list.get(i)).getSubItems().remove(removed);
                        break;
                    }
                }
                adapter.notifyItemRemoved(position);
                // When the removed row was the last one, position equals the new size and nothing
                // below needs rebinding.
                if (position != list.size()) {
                    adapter.notifyItemRangeChanged(position, list.size() - position);
                }
            }
        });
        confrimDialog.setOnclickListener(R.id.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confrimDialog.close();

            }
        });
        confrimDialog.setOnclickListener(R.id.close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confrimDialog.close();
            }
        });
        confrimDialog.show();
    }

    /**
     * 取消订单成功
     */
    private void showCancelSuccessDialog(String courseId) {
        if (successDialog == null) {
            successDialog = new DialogUtil(context, true);
        }
        successDialog.setContentView(R.layout.dialog_common);
        successDialog.setText(R.id.dialog_top_title, "取消成功");
        successDialog.setText(R.id.back, "重新预订");
        successDialog.getView(R.id.msg_tv).setVisibility(View.GONE);
        successDialog.setGravity(Gravity.CENTER);
        successDialog.setWH(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        successDialog.setOnclickListener(R.id.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                successDialog.close();
                // Rebooking opens the detail page and also reloads page 1, so the cancelled
                // booking shows its new state on return.
                Router.newIntent(context)
                        .putString("id", courseId)
                        .to(CultureDetailsActivity.class)
                        .launch();
                pageIndex = 1;
                getP().getListData(context, state, pageIndex);
            }
        });
        successDialog.setOnclickListener(R.id.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                successDialog.close();
                // Every button of this dialog reloads page 1, whichever way it is closed.
                pageIndex = 1;
                getP().getListData(context, state, pageIndex);
            }
        });
        successDialog.setOnclickListener(R.id.close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                successDialog.close();
                pageIndex = 1;
                getP().getListData(context, state, pageIndex);
            }
        });
        successDialog.show();
    }

    /**
     * 签到成功
     */
    private void showSignSuccessDialog(String time) {
        if (signSuccessDialog == null) {
            signSuccessDialog = new DialogUtil(context, true);
        }
        signSuccessDialog.setContentView(R.layout.dialog_subscribe_signin_success);
        signSuccessDialog.setGravity(Gravity.CENTER);
        signSuccessDialog.setWH(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The use time comes from the event, and the confirm time is read from the clock when the
        // dialog opens.
        signSuccessDialog.setText(R.id.use_time, "使用时间:" + time);
        signSuccessDialog.setText(R.id.confirm_time, "确认时间:" +
                RxTimeUtils.getCurTimeString(new SimpleDateFormat("yyyy年MM月dd日")));
        signSuccessDialog.setOnclickListener(R.id.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signSuccessDialog.close();
                // Closing by either button reloads page 1 so the signed booking shows its new
                // state.
                pageIndex = 1;
                getP().getListData(context, state, pageIndex);
            }
        });
        signSuccessDialog.setOnclickListener(R.id.close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signSuccessDialog.close();
                pageIndex = 1;
                getP().getListData(context, state, pageIndex);
            }
        });
        signSuccessDialog.show();
    }

    /**
     * 签到失败
     */
    private void showSignErrorDialog() {
        // Built fresh on each call, unlike the success dialogs, and closing it reloads nothing.
        DialogUtil errorDialog = new DialogUtil(context, true);
        errorDialog.setContentView(R.layout.dialog_subscribe_signin_error);
        errorDialog.getView(R.id.content).setBackgroundResource(R.drawable.dialog_subscribe_confrim_error2);
        errorDialog.setGravity(Gravity.CENTER);
        errorDialog.setWH(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        errorDialog.setText(R.id.fail_text, "对不起，你还没有预约");
        errorDialog.setOnclickListener(R.id.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorDialog.close();
            }
        });
        errorDialog.setOnclickListener(R.id.close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorDialog.close();
            }
        });

        errorDialog.show();
    }

    /**
     * 签到结果消息，state为1表示成功，其余为失败
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void signEventBus(OrderSignEvent orderSignEvent) {
        Log.d("BaseActivity", "signEventBus: ");
        if (orderSignEvent != null) {
            Log.d("BaseActivity", "signEventBus: " + JSON.toJSONString(orderSignEvent));
            // Only events with index 22 and a page key equal to this tab's state are handled,
            // matching what the scanner launch sends; any other event is left sticky and
            // untouched.
            boolean isSignInEvent = orderSignEvent.getIndex() == 22;
            if (isSignInEvent && orderSignEvent.getPageKey() == state) {
                // The sticky event is removed before the dialog opens, so a later registration
                // does not deliver it again.
                EventBus.getDefault().removeStickyEvent(orderSignEvent);
                if (orderSignEvent.getState() == 1) {
                    showSignSuccessDialog(orderSignEvent.getUseTime());
                } else {
                    showSignErrorDialog();
                }
            }
        }
    }

    /**
     * Reloads page 1 for the given state; the state field itself is left unchanged.
     */
    public void updateFragment(int state) {
        pageIndex = 1;
        getP().getListData(context, state, pageIndex);
    }

    @Override
    public void onResume() {
        super.onResume();
        pageIndex = 1;
        getP().getListData(context, state, pageIndex);
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register call in initData; done before super so no event reaches a view
        // being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public MyCulturePresent newP() {
        return new MyCulturePresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_course;
    }
}
