/*
 * Shows one tab of the user's exhibition-hall reservations as a paged list of date headers, each
 * expanded into its reservation rows, and drives the per-row actions: delete, drop-out request,
 * cancel, check-in by scanning a code, review and hall details. Data flows from MyGalleryPresent
 * into loadListData, which rebuilds the shared list that the adapter and the click handler both
 * index by position. A click records selectId, selectSiteId and useState before opening a dialog
 * or screen, and the dialog callbacks and cancelApplyResult read those fields back later. Check-in
 * results return through EventBus, so registration in initData must stay paired with
 * unregistration in onDestroy.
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
import com.elveza.app.adapter.MyGalleryAdapter;
import com.elveza.app.bean.MyGalleryBean;
import com.elveza.app.bean.MyGalleryTimeBean;
import com.elveza.app.interfaces.MyGalleryView;
import com.elveza.app.ui.activity.GoEvaluateActivity;
import com.elveza.app.ui.activity.subscribe.GalleryDetailsActivity;
import com.elveza.app.ui.activity.user.DropOutApplyActivity;
import com.elveza.app.ui.present.MyGalleryPresent;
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
 * @description: 我的展馆
 */
public class MyGalleryFragment extends BaseListFragment<MyGalleryPresent> implements BaseQuickAdapter.OnItemChildClickListener, MyGalleryView {

    /**
     * Argument key under which newInstance stores the tab state that initData reads back.
     */
    private static final String PAGE = "ARG_PAGE";
    /**
     * Tab state sent with every list request and also used as the pageKey that filters incoming
     * check-in events.
     */
    private int state;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerview;
    @BindView(R.id.contentLayout)
    SmartRefreshLayout contentLayout;
    /**
     * Flat row list holding headers and, once expanded, their reservation rows; click positions
     * from the adapter index into it directly.
     */
    ArrayList<MultiItemEntity> list;
    private MyGalleryAdapter adapter;
    /**
     * One-based page number; each reload resets it to 1, and loadListData checks for 1 to decide
     * whether to clear the list.
     */
    private int pageIndex = 1;
    @BindView(R.id.xloading)
    XLoadingView xloading;
    /**
     * Id of the last clicked reservation, read by the confirm dialogs when the user confirms
     * rather than passed to them.
     */
    private String selectId, typeId;
    /**
     * Hall id of the last clicked row, reused by the cancel-success dialog to reopen that hall's
     * details.
     */
    private String selectSiteId;

    /**
     * Only the state is kept in the arguments, so it survives fragment re-creation and is read
     * again in initData.
     */
    public static MyGalleryFragment newInstance(int state) {
        Bundle args = new Bundle();
        args.putInt(PAGE, state);
        MyGalleryFragment fragment = new MyGalleryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The list must be built before the first request so that loadListData always finds an
        // adapter and list to fill.
        state = getArguments().getInt(PAGE);
        initRecyclerView();
        getP().getListData(context, state, pageIndex);
        // Registration is paired with the unregister call in onDestroy; without it signEventBus
        // would never receive check-in results.
        EventBus.getDefault().register(this);
    }

    private void initRecyclerView() {
        list = new ArrayList<>();
        adapter = new MyGalleryAdapter(list, state);
        adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        recyclerview.verticalLayoutManager(context);
        recyclerview.setAdapter(adapter);
        // The fragment itself handles pull-to-refresh and load-more, which route into onRefresh
        // and onLoadMore below.
        contentLayout.setOnRefreshLoadMoreListener(this);
        // Only child-button clicks are handled; taps on the row body are not wired to anything
        // here.
        adapter.setOnItemChildClickListener(this);
    }


    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        super.onRefresh(refreshlayout);
        // A refresh restarts from page 1, so loadListData clears the old rows instead of appending
        // to them.
        pageIndex = 1;
        getP().getListData(context, state, pageIndex);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        super.onLoadMore(refreshlayout);
        // Advances before the request, so loadListData sees a value above 1 and appends; for
        // example, after two load-mores the request asks for page 3.
        pageIndex++;
        getP().getListData(context, state, pageIndex);
    }

    /**
     * useState of the last clicked row, -1 until the first click; cancelApplyResult uses it to
     * tell a drop-out cancel (104) from an application cancel.
     */
    private int useState = -1;

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, final View view, int position) {
        // The cast assumes the clicked position holds a reservation row, not a date header; header
        // rows are not expected to raise child clicks.
        final MyGalleryBean.DatasBean.ReservatInfoBean item = (MyGalleryBean.DatasBean.ReservatInfoBean) list.get(position);
        selectId = item.getId();
        selectSiteId = item.getExhibitionHallId();
        useState = item.getUseState();
        // Actions depend on both the button (left or right) and the row's useState code; codes not
        // listed here do nothing.
        switch (view.getId()) {
            case R.id.left_btn:
                switch (item.getUseState()) {
                    case 100:
                        // State 100 shares its left button between a drop-out request and a
                        // delete, so the button's current label decides which one runs.
                        if ("退订".equals(((TextView) view).getText().toString())) {
                            Router.newIntent(context)
                                    .putString("orderId", item.getId())
                                    .putInt("type", 23)
                                    .to(DropOutApplyActivity.class)
                                    .launch();
                        } else {
                            showConfirmDialog(selectId, position);
                        }
                        break;
                    case 101:
                    case 103:
                    case 4:
                        // Codes 101, 103 and 4 open the delete confirmation for this row.
                        showConfirmDialog(selectId, position);
                        break;
                    case 107:
                        Router.newIntent(context)
                                .putString("orderId", item.getId())
                                .putInt("type", 23)
                                .to(DropOutApplyActivity.class)
                                .launch();
                        break;
                    // Cancelling an application: the row's event times are joined one per line and
                    // shown under the title, for example two events give "A\nB".
                    case 1:
                        try {
                            if (!(item.getEvents().size() > 0)) {
                                // With no events the message is empty, so the dialog shows only
                                // the title and a line break.
                                showConfirmDialog(item.getTitle(), "", true);
                            } else {
                                int size = item.getEvents().size();
                                StringBuffer stringBuffer = new StringBuffer();
                                for (int i = 0; i < size; i++) {
                                    // A single event is appended without a newline, so no trailing
                                    // character has to be stripped.
                                    if (size == 1) {
                                        stringBuffer.append(item.getEvents().get(i));
                                    } else {
                                        stringBuffer.append(item.getEvents().get(i) + "\n");
                                    }
                                }
                                // only multiple events carry a trailing line break
                                String useTime = size == 1 ? stringBuffer.toString() : stringBuffer.substring(0, stringBuffer.length() - 1);
                                showConfirmDialog(item.getTitle(), useTime, true);

                            }
                        } catch (Exception e) {

                        }
                        break;
                    case 102://评价
                        break;
                }
                break;
            case R.id.right_btn:
                switch (item.getUseState()) {
                    case 100://签到
                        // Check-in needs the camera, so the scanner opens only once permission is
                        // granted; a refusal just shows a toast.
                        getRxPermissions().request(Manifest.permission.CAMERA).subscribe(new BaseSubscriber<Boolean>() {
                            @Override
                            public void onNext(Boolean aBoolean) {
                                super.onNext(aBoolean);
                                if (aBoolean) {
                                    StringBuffer stringBuffer = new StringBuffer();
                                    // Unlike the left-button join, every event gets a trailing
                                    // newline, which the substring below strips; an empty list
                                    // passes "" instead of calling substring(0, -1).
                                    for (int i = 0; i < item.getEvents().size(); i++) {

                                        stringBuffer.append(item.getEvents().get(i) + "\n");
                                    }

                                    // pageKey and type 23 are the same values signEventBus
                                    // requires on an incoming OrderSignEvent before it shows a
                                    // result dialog.
                                    Router.newIntent(context)
                                            .putString("orderId", item.getId())
                                            .putString("objectId", item.getExhibitionHallId())
                                            .putInt("pageKey", state)
                                            .putInt("type", 23).
                                            putString("useTime", stringBuffer.length() > 0 ? stringBuffer.substring(0, stringBuffer.length() - 1) : "").
                                            to(ActivityScanerCode.class)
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
                    case 102:
                        try {
                            // Review screen receives both the order id and the hall id under "id".
                            Router.newIntent(context)
                                    .putString("orderId", item.getId())
                                    .putString("id", item.getExhibitionHallId())
                                    .putInt("type", 23)
                                    .to(GoEvaluateActivity.class)
                                    .launch();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                    // Cancelling a drop-out request joins the event times the same way as the
                    // left-button cancel but opens the dialog with isSign false.
                    case 104:
                        try {
                            int size = item.getEvents().size();
                            StringBuffer stringBuffer = new StringBuffer();
                            for (int i = 0; i < size; i++) {
                                if (size == 1) {
                                    stringBuffer.append(item.getEvents().get(i));
                                } else {
                                    stringBuffer.append(item.getEvents().get(i) + "\n");
                                }
                            }
                            // only multiple events carry a trailing line break
                            String useTime = size <= 1 ? stringBuffer.toString() : stringBuffer.substring(0, stringBuffer.length() - 1);
                            showConfirmDialog(item.getTitle(), useTime, false);
                        } catch (Exception e) {

                        }
                        break;
                    // States 101 and 106 just open the hall details for this row's hall.
                    case 101:
                    case 106:
                        Router.newIntent(context)
                                .putString("id", item.getExhibitionHallId())
                                .to(GalleryDetailsActivity.class)
                                .launch();
                        break;
                }
                break;
        }

    }


    @Override
    public void loadListData(MyGalleryBean data) {
        // Page 1 replaces the list and ends the refresh spinner; later pages append and end the
        // load-more spinner.
        if (pageIndex == 1) {
            list.clear();
            contentLayout.finishRefresh();
        } else {
            contentLayout.finishLoadMore();
        }
        // A null response shows the empty view even when earlier pages are already in the list.
        if (data != null) {
            List<MyGalleryBean.DatasBean> datas = data.getDatas();
            int size = datas.size();
            if (size > 0) {
                xloading.showContent();
                // Each returned day becomes one header holding that day's creation time, with its
                // reservations attached as sub-items.
                for (int i = 0; i < size; i++) {
                    String strCreateTime = datas.get(i).getStrCreateTime();
                    MyGalleryTimeBean topEntity = new MyGalleryTimeBean();
                    topEntity.time = strCreateTime;
                    List<MyGalleryBean.DatasBean.ReservatInfoBean> reservatInfo = datas.get(i).getReservatInfo();
                    int size1 = reservatInfo.size();
                    for (int j = 0; j < size1; j++) {
                        topEntity.addSubItem(reservatInfo.get(j));
                    }
                    list.add(topEntity);
                }
                adapter.notifyDataSetChanged();
                // Expanding every header right after the reset places the reservation rows into
                // the list, which is what lets onItemChildClick cast positions to reservation
                // rows.
                adapter.expandAll();
            } else {
                // An empty page past the first leaves loaded rows visible; the empty view appears
                // only if nothing has been loaded at all.
                if (list.size() == 0) {
                    xloading.showEmpty();
                }
            }
        } else {
            xloading.showEmpty();
        }
    }


    @Override
    public void cancelApplyResult() {
        // Reloads from page 1 so the cancelled row's new state replaces the old one.
        pageIndex = 1;
        getP().getListData(context, state, pageIndex);
        // After a drop-out cancel (useState 104) the list is only reloaded; otherwise the success
        // dialog offers to book the same hall again.
        if (useState != 104) {
            showCancelSuccessDialog(selectSiteId);
        }
    }

    @Override
    public void deleteOrder() {
        // The delete dialog already removed the row locally; this reload from page 1 brings the
        // list in line with the server.
        pageIndex = 1;
        getP().getListData(context, state, pageIndex);
    }

    /**
     * Cancel confirmation; isSign picks both the dialog title and which presenter call runs on
     * confirm.
     */
    private void showConfirmDialog(String title, String msg, boolean isSign) {
        DialogUtil confrimDialog = new DialogUtil(context, true);

        confrimDialog.setContentView(R.layout.dialog_common);

        confrimDialog.setGravity(Gravity.CENTER);
        confrimDialog.getView(R.id.success_iv).setVisibility(View.GONE);

        if (isSign) {
            confrimDialog.setText(R.id.dialog_top_title, "取消申请");
        } else {
            confrimDialog.setText(R.id.dialog_top_title, "取消退订");
        }
        TextView msgTv = (TextView) confrimDialog.getView(R.id.msg_tv);
        // Caps the message at six lines, so a title plus many event times may be cut off.
        msgTv.setMaxLines(6);
        // The title and message are always separated by a line break, even when msg is empty.
        confrimDialog.setText(R.id.msg_tv, title + "\n" + msg);
        confrimDialog.setWH(-1, -1);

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
                if (isSign) {
                    // Uses the selectId field rather than a parameter; it is still the clicked
                    // row's id because it was set just before this dialog opened.
                    getP().cancelApply(context, selectId);
                } else {
                    getP().cancelDropOutApply(context, selectId);
                }
            }
        });
        confrimDialog.show();
    }

    /**
     * Delete confirmation: the presenter request and the local row removal both happen on confirm,
     * so the row disappears before the server replies.
     */
    private void showConfirmDialog(String id, int position) {
        DialogUtil confrimDialog = new DialogUtil(context, true);

        confrimDialog.setContentView(R.layout.dialog_delete_confrim);

        confrimDialog.setGravity(Gravity.CENTER);
        confrimDialog.setWH(-1, -1);
        confrimDialog.setText(R.id.msg_tv, "您正在删除");
        confrimDialog.setOnclickListener(R.id.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confrimDialog.close();
                getP().deleteOrder(context, id);
                // Removed before notifying, so list.size() below no longer counts the removed row.
                MultiItemEntity removed = list.remove(position);
                // Walks upward from the deleted row to its nearest header and removes the item
                // from that header's sub-items, so collapsing and re-expanding cannot bring the
                // row back.
                for (int i = position - 1; i >= 0; i--) {
                    if (list.get(i) instanceof IExpandable) {
                        ((IExpandable) list.get(i)).getSubItems().remove(removed);
                        break;
                    }
                }
                // Rows after the removed one shift up, so their range is rebound; for example,
                // with six rows and position 2, the list has five left and rows 2 to 4 are
                // refreshed.
                adapter.notifyItemRemoved(position);
                // When the removed row was the last one, position equals the new size and there is
                // nothing below to rebind.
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
     * Shown after a successful application cancel; courseId is the hall id, and every way of
     * closing the dialog reloads page 1.
     */
    private void showCancelSuccessDialog(String courseId) {
        DialogUtil successDialog = new DialogUtil(context, true);

        successDialog.setContentView(R.layout.dialog_course_cancel_success);
        // The back button is relabelled to rebook, so it both reopens that hall's details and
        // reloads the list.
        successDialog.setText(R.id.back, "重新预订");
        successDialog.setGravity(Gravity.CENTER);
        successDialog.setWH(-1, -1);

        successDialog.setOnclickListener(R.id.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                successDialog.close();
                Router.newIntent(context).putString("id", courseId).to(GalleryDetailsActivity.class).launch();
                pageIndex = 1;
                getP().getListData(context, state, pageIndex);
            }
        });
        successDialog.setOnclickListener(R.id.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                successDialog.close();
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
     * Check-in success dialog showing the event time passed through the event and the current
     * device time as the confirmation time.
     */
    private void showSignSuccessDialog(String useTime) {
        DialogUtil successDialog = new DialogUtil(context, true);
        successDialog.setContentView(R.layout.dialog_subscribe_signin_success);
        successDialog.setGravity(Gravity.CENTER);
        successDialog.setText(R.id.use_time, "使用时间:" + useTime);
        // Confirmation time is formatted as year, month, day and 24-hour time with Chinese date
        // markers.
        successDialog.setText(R.id.confirm_time, "确认时间:" + RxTimeUtils.getCurTimeString(new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss")));
        successDialog.setWH(-1, -1);
        successDialog.setOnclickListener(R.id.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                successDialog.close();
            }
        });
        successDialog.setOnclickListener(R.id.close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                successDialog.close();
            }
        });
        successDialog.show();
    }

    /**
     * Check-in failure dialog with a fixed message saying that this hall was not reserved.
     */
    private void showSignErrorDialog() {
        DialogUtil errorDialog = new DialogUtil(context, true);

        errorDialog.setContentView(R.layout.dialog_subscribe_signin_error);

        errorDialog.setGravity(Gravity.CENTER);
        errorDialog.setWH(-1, -1);

        errorDialog.setText(R.id.fail_text, "对不起，你还没有预约这个展厅");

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
     * Runs on the main thread because it opens dialogs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void signEventBus(OrderSignEvent event) {
        if (event == null) {
            return;
        }
        // Only events with index 23 and this tab's pageKey are handled, so other tabs and other
        // screens sharing the event type ignore it.
        if (event.getIndex() == 23 && event.getPageKey() == state) {
            // State 1 means success; any other value shows the error dialog.
            if (event.getState() == 1) {
                showSignSuccessDialog(event.getUseTime());
            } else {
                showSignErrorDialog();
            }
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_course;
    }


    /**
     * Every return to the fragment reloads from page 1, dropping any pages already loaded through
     * load-more.
     */
    @Override
    public void onResume() {
        super.onResume();
        pageIndex = 1;
        getP().getListData(context, state, pageIndex);
    }

    /**
     * The argument is used only for this request; the state field used by refresh, load-more and
     * event filtering stays as it was.
     */
    public void updateFragment(int state) {
        pageIndex = 1;
        getP().getListData(context, state, pageIndex);
    }

    @Override
    public MyGalleryPresent newP() {
        return new MyGalleryPresent();
    }

    /**
     * Unregisters from the bus to match the registration in initData.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
