/*
 * Shows the user's course sign-ups as an expandable list, with sign-ups grouped under
 * creation-time headers, loaded page by page through the presenter. Each item's left or right
 * button leads to a screen, a camera permission request or a dialog, chosen by the item's useState
 * code. Refresh, load-more, onResume and the cancel and delete callbacks set pageIndex and call
 * getP().getListData with state, and the presenter answers through loadListData. onItemChildClick
 * caches the tapped item's ids, use state and class time in fields that dialogs and callbacks read
 * later, so they act on the most recently tapped item. Sign-in results arrive through an EventBus
 * subscriber registered in initData and unregistered in onDestroy.
 */
package com.elveza.app.ui.fragment.train;

import android.Manifest;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xdroidmvp.utils.DialogUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.app.R;
import com.elveza.app.adapter.MyCourseAdapter;
import com.elveza.app.bean.MyCourseBean;
import com.elveza.app.bean.MyCourseTimeBean;
import com.elveza.app.interfaces.MyCourseView;
import com.elveza.app.ui.activity.training.CourseEvaluateActivity;
import com.elveza.app.ui.activity.training.TrainingDetailsActivity;
import com.elveza.app.ui.activity.user.DropOutApplyActivity;
import com.elveza.app.ui.present.MyCoursePresent;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.bean.event.OrderSignEvent;
import com.elveza.commonlib.utils.RxTimeUtils;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.zbar.lib.ActivityScanerCode;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.BaseSubscriber;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: <我的课程fragment><br>
 */
public class MyCourseFragment extends BaseListFragment<MyCoursePresent> implements BaseQuickAdapter.OnItemChildClickListener, MyCourseView {
    /**
     * Bundle key under which newInstance stores the page number that initData copies into state.
     */
    private static final String PAGE = "ARG_PAGE";
    /**
     * Also passed to the adapter and to every getListData call, and compared with an event's page
     * key so only the matching tab shows sign-in dialogs.
     */
    private int state;//Fragment标识，根据它加载相应的数据
    private MyCourseAdapter adapter;
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerview;
    @BindView(R.id.contentLayout)
    SmartRefreshLayout contentLayout;
    @BindView(R.id.xloading)
    XLoadingView xloading;
    /**
     * Flat list shared with the adapter: MyCourseTimeBean headers, each followed by its sign-up
     * sub-items once expanded; positions in onItemChildClick index straight into it.
     */
    ArrayList<MultiItemEntity> list;
    /**
     * 1-based page number; while it is 1, the next result replaces the list instead of appending.
     */
    private int pageIndex = 1;
    /**
     * Set from the last tapped item in onItemChildClick and read later by the dialog confirm
     * handlers and cancelApplyResult.
     */
    private String selectId, selectCourseId, typeId;
    /**
     * Stays -1 until an item is tapped; cancelApplyResult skips the success dialog when it is 104.
     */
    private int useState = -1;
    /**
     * Start and end time joined by a newline, shown by the sign-in success dialog.
     */
    private String goToClassTime = "";

    public static MyCourseFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt(PAGE, page);
        MyCourseFragment fragment = new MyCourseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The fragment must be created through newInstance, since getArguments() would otherwise
        // return null here.
        state = getArguments().getInt(PAGE);
        initRecyclerView();
        //注册EventBus
        EventBus.getDefault().register(this);
    }

    private void initRecyclerView() {
        list = new ArrayList<>();
        // The adapter holds this same list instance, so later changes to it need a notify call to
        // show.
        adapter = new MyCourseAdapter(list, state);
        adapter.openLoadAnimation(3);
        recyclerview.verticalLayoutManager(context);
        recyclerview.setAdapter(adapter);
        // This fragment receives both the refresh and the load-more callbacks.
        contentLayout.setOnRefreshLoadMoreListener(this);
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        super.onRefresh(refreshlayout);
        // Resetting to 1 makes loadListData clear the old items before adding the new page.
        pageIndex = 1;
        getP().getListData(context, state, pageIndex);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        super.onLoadMore(refreshlayout);
        // Advanced before the request, so loadListData sees a page above 1 and appends.
        pageIndex++;
        getP().getListData(context, state, pageIndex);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Button clicks are expected only on sign-up rows; a header row at this position would
        // fail the cast.
        final MyCourseBean.DatasBean.TrainSignupInfoBean item = (MyCourseBean.DatasBean.TrainSignupInfoBean) list.get(position);
        // Cached before dispatch because dialogs, the sign-in event and the cancel callback run
        // later and read these fields, not the item.
        selectId = item.getId();
        selectCourseId = item.getCourseId();
        goToClassTime=item.getStrTrainStartTime()+"\n"+item.getStrTrainEndTime();
        useState = item.getUseState();
        // Dispatches first on which button was hit, then on the item's useState code; codes not
        // listed do nothing.
        switch (view.getId()) {
            case R.id.right_btn:
                switch (item.getUseState()) {
                    case 100:
                        // The scanner opens only once camera permission is granted; a refusal
                        // shows a toast instead.
                        getRxPermissions().request(Manifest.permission.CAMERA)
                                .subscribe(new BaseSubscriber<Boolean>() {
                                    @Override
                                    public void onNext(Boolean aBoolean) {
                                        super.onNext(aBoolean);
                                        if (aBoolean) {
                                            // type 17 and a pageKey equal to state are the same
                                            // values signEventBus checks on an incoming
                                            // OrderSignEvent.
                                            Router.newIntent(context)
                                                    .putString("orderId", item.getId())
                                                    .putString("objectId", item.getCourseId())
                                                    .putInt("type", 17)
                                                    .putInt("pageKey",state)
                                                    .to(ActivityScanerCode.class)
                                                    .launch();
                                        } else {
                                            showToast("未授权");
                                        }

                                    }

                                    @Override
                                    public void onError(ApiException t) {

                                    }
                                });
                        break;
                    case 101:
                        Router.newIntent(context)
                                .putString("id", item.getCourseId())
                                .to(TrainingDetailsActivity.class).launch();
                        break;
                    case 102:
                        // Casting getTeachers() to ArrayList throws if it returns another List
                        // type; the catch prints it, and no screen opens.
                        try {
                            Router.newIntent(context)
                                    .putString("id", item.getCourseId())
                                    .putString("orderId", item.getId())
                                    .putInt("type", 17)
                                    .putInt("childType", 18)
                                    .putParcelableArrayList("teacher", (ArrayList<? extends Parcelable>) item.getTeachers())
                                    .to(CourseEvaluateActivity.class).launch();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                    case 104:
                        String startTime;
                        String endTime;
                        startTime = item.getStrTrainStartTime();
                        endTime = item.getStrTrainEndTime();
                        // apply=false picks the drop-out-cancel title and makes confirm call
                        // cancelDropOutApply.
                        showConfirmDialog(item.getTitle(), startTime + "至" + endTime, false);
                        break;
                    case 106:
                        Router.newIntent(context)
                                .putString("id", item.getCourseId())
                                .to(TrainingDetailsActivity.class).launch();
                        break;
                }
                break;
            case R.id.left_btn:
                switch (item.getUseState()) {
                    case 1:
                        String startTime;
                        String endTime;
                        startTime = item.getStrTrainStartTime();
                        endTime = item.getStrTrainEndTime();
                        // apply=true picks the cancel-sign-up title and makes confirm call
                        // cancelApply.
                        showConfirmDialog(item.getTitle(), startTime + "至" + endTime, true);
                        break;
                    case 4:
                        // Opens the delete dialog, which removes this row locally on confirm.
                        showConfirmDialog(item.getId(), position);
                        break;
                    case 107:
                        Router.newIntent(context)
                                .putString("orderId", item.getId())
                                .putInt("type", 17)
                                .to(DropOutApplyActivity.class).launch();
                        break;
                    case 103:
                        showConfirmDialog(item.getId(), position);
                        break;
                    case 100:
                        // For code 100 the same left button either opens the drop-out application
                        // or deletes the order, chosen by its current label text.
                        if ("退学".equals(((TextView) view).getText().toString())) {
                            Router.newIntent(context)
                                    .putString("orderId", item.getId())
                                    .putInt("type", 17)
                                    .to(DropOutApplyActivity.class).launch();
                        } else {
                            showConfirmDialog(item.getId(), position);
                        }
                        break;
                    case 101:
                        showConfirmDialog(item.getId(), position);
                        break;
                }
                break;
        }
    }

    //加载课程数据
    @Override
    public void loadListData(MyCourseBean myCourseBean) {
        // Page 1 clears the list and ends the refresh animation; later pages keep existing items
        // and end the load-more animation.
        if (pageIndex == 1) {
            list.clear();
            contentLayout.finishRefresh();
        } else {
            contentLayout.finishLoadMore();
        }
        // A null response shows the empty view even if earlier pages had loaded.
        if (myCourseBean != null) {
            List<MyCourseBean.DatasBean> datas = myCourseBean.getDatas();
            int size = datas.size();
            if (size > 0) {
                xloading.showContent();
                for (int i = 0; i < size; i++) {
                    // Each group becomes one header holding its sign-ups as sub-items; e.g. two
                    // groups with 3 and 1 sign-ups add 2 headers, and expandAll then shows the 4
                    // children under them.
                    String time = datas.get(i).getStrCreateTime();
                    MyCourseTimeBean timeBean = new MyCourseTimeBean();
                    timeBean.time = time;
                    List<MyCourseBean.DatasBean.TrainSignupInfoBean> subItems = datas.get(i).getTrainSignupInfo();
                    int itemSize = subItems.size();
                    for (int j = 0; j < itemSize; j++) {
                        timeBean.addSubItem(subItems.get(j));
                    }
                    list.add(timeBean);
                }
                adapter.notifyDataSetChanged();
                adapter.expandAll();
            } else {
                // An empty later page leaves already loaded items visible; the empty view appears
                // only when nothing was loaded.
                if (list.size() == 0) {
                    xloading.showEmpty();
                }
            }
        } else {
            xloading.showEmpty();
        }
    }

    //取消成功后
    @Override
    public void cancelApplyResult() {
        // Reloads from the first page.
        pageIndex = 1;
        // Reloads page 1 so the cancelled sign-up shows its new state.
        getP().getListData(context, state, pageIndex);
        // 104 is the code whose right button opens the drop-out-cancel confirmation, and that path
        // gets no success dialog.
        if(useState!=104){
            showCancelSuccessDialog(selectCourseId);
        }
    }

    @Override
    public void deleteOrder() {
        // The row was already removed locally on confirm; reloading page 1 brings the list in line
        // with the server.
        pageIndex = 1;
        getP().getListData(context, state, pageIndex);
    }



    //显示取消报名和退学对话框
    private void showConfirmDialog(String title, String date, final boolean apply) {
        // Confirmation for cancelling a sign-up or a drop-out; apply picks the title and which
        // presenter call confirm makes.
        final DialogUtil confrimDialog = new DialogUtil(context, true);
        confrimDialog.setContentView(R.layout.dialog_common);
        confrimDialog.setGravity(Gravity.CENTER);
        confrimDialog.setText(R.id.msg_tv, title + "\n" + date);
        confrimDialog.setText(R.id.dialog_top_title, apply ? "确定取消报名?" : "确定取消退学？");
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
                if (apply) {
                    // selectId is read at confirm time, so it belongs to the item tapped last.
                    getP().cancelApply(context, selectId);
                } else {
                    getP().cancelDropOutApply(context, selectId,selectCourseId);
                }
            }
        });
        confrimDialog.show();
    }

    //显示删除对话框
    private void showConfirmDialog(final String id, final int position) {
        final DialogUtil confrimDialog = new DialogUtil(context, true);
        confrimDialog.setContentView(R.layout.dialog_delete_confrim);
        confrimDialog.setGravity(Gravity.CENTER);
        confrimDialog.setWH(-1, -1);
        confrimDialog.setText(R.id.msg_tv, "您正在删除");
        confrimDialog.setOnclickListener(R.id.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confrimDialog.close();
                // The request is sent and the row removed locally right away, without waiting for
                // the result.
                getP().deleteOrder(context, id);
                // After removing from the flat list, walks back to the nearest header and drops
                // the same object from its sub-items so the header's children match the flat list.
                MultiItemEntity removed = list.remove(position);
                for (int i = position - 1; i >= 0; i--) {
                    if (list.get(i) instanceof IExpandable) {
                        ((IExpandable) list.get(i)).getSubItems().remove(removed);
                        break;
                    }
                }
                // Example: removing position 2 from 5 rows leaves 4, so rows 2 and 3 are rebound
                // and their click positions stay current.
                adapter.notifyItemRemoved(position);
                if (position != list.size()) { // 如果移除的是最后一个，忽略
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

    //显示取消报名成功的对话框
    private void showCancelSuccessDialog(final String courseId) {
        // Every button closes the dialog and reloads page 1; back also opens course details for
        // courseId.
        final DialogUtil successDialog = new DialogUtil(context, true);
        successDialog.setContentView(R.layout.dialog_course_cancel_success);
        successDialog.setGravity(Gravity.CENTER);
        successDialog.setWH(-1, -1);
        successDialog.setOnclickListener(R.id.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                successDialog.close();
                Router.newIntent(context)
                        .putString("id", courseId)
                        .to(TrainingDetailsActivity.class).launch();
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

    //显示成功对话框
    private void showSignSuccessDialog() {
        final DialogUtil successDialog = new DialogUtil(context, true);
        successDialog.setContentView(R.layout.dialog_course_signin_success);
        successDialog.setGravity(Gravity.CENTER);
        // goToClassTime comes from the item tapped last before the scan.
        successDialog.setText(R.id.go_to_class,"上课时间 \n "+goToClassTime);
        // Shows only the current device date, not a time of day.
        successDialog.setText(R.id.sign_time,"签到时间 \n "+ RxTimeUtils.formatTime(System.currentTimeMillis(),"yyyy年MM月dd日"));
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

    //显示失败的对话框
    private void showSignErrorDialog() {
        // Error counterpart of the success dialog; both of its buttons only close it.
        final DialogUtil failDialog = new DialogUtil(context, true);
        failDialog.setContentView(R.layout.dialog_course_signin_error);
        failDialog.setGravity(Gravity.CENTER);
        failDialog.setWH(-1, -1);
        failDialog.setOnclickListener(R.id.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                failDialog.close();
            }
        });
        failDialog.setOnclickListener(R.id.close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                failDialog.close();
            }
        });
        failDialog.show();
    }

    /**
     * Delivered on the main thread, so dialogs can be shown directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void signEventBus(OrderSignEvent orderSignEvent) {
        if (orderSignEvent != null) {
            // Only events with index 17 and a page key equal to this tab's state are handled;
            // state 1 means success, any other value shows the error dialog.
            if (orderSignEvent.getIndex() == 17&&orderSignEvent.getPageKey()==state) {
                if (orderSignEvent.getState() == 1) {
                    showSignSuccessDialog();
                } else {
                    showSignErrorDialog();
                }
            }
        }
    }


    /**
     * 根据各个ViewPager的标识变量刷新数据
     */
    public void updateFragment(int m) {
        // Loads page 1 for tab m rather than this fragment's own state; the result still fills
        // this fragment's list.
        pageIndex = 1;
        getP().getListData(context, m, pageIndex);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_course;
    }

    @Override
    public MyCoursePresent newP() {
        return new MyCoursePresent();
    }

    //页面正式进入无论正序还是倒序运行都会回调到这个方法来加载数据
    @Override
    public void onResume() {
        super.onResume();
        // initData starts no load itself; the first page, and a reload on every return to this
        // screen, come from here.
        pageIndex = 1;
        getP().getListData(context, state, pageIndex);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData.
        EventBus.getDefault().unregister(this);
    }
}
