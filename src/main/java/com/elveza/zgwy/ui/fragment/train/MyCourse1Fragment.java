/*
 * Shows course sign-ups for one state filter as an expandable, paged list and runs the action for
 * each row's buttons. initData reads the state from the arguments, builds the adapter, subscribes
 * to OrderSignEvent and asks MyCoursePresent for page 1. The presenter answers through
 * MyCourseView by calling loadListData, cancelApplyResult or deleteOrder. pageIndex is shared
 * between the refresh and load-more handlers and loadListData, which reads it to decide whether to
 * replace or append. Row clicks store the row's id and course id in selectId and selectCourseId,
 * and the confirm dialogs and cancelApplyResult read them later, so a click must come before those
 * steps.
 */
package com.elveza.zgwy.ui.fragment.train;

import android.Manifest;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.router.Router;
import cn.droidlover.xdroidmvp.utils.DialogUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.commonlib.base.BaseListFragment;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.commonlib.widget.xloadingview.XLoadingView;
import com.elveza.zgwy.R;
import com.elveza.app.adapter.MyCourseAdapter;
import com.elveza.app.bean.MyCourseBean;
import com.elveza.app.bean.MyCourseTimeBean;
import com.elveza.commonlib.bean.event.OrderSignEvent;
import com.elveza.app.interfaces.MyCourseView;
import com.elveza.app.ui.activity.training.CourseEvaluateActivity;
import com.elveza.app.ui.activity.training.TrainingDetailsActivity;
import com.elveza.app.ui.activity.user.DropOutApplyActivity;
import com.elveza.app.ui.present.MyCoursePresent;
import com.zbar.lib.ActivityScanerCode;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.BaseSubscriber;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

public class MyCourse1Fragment extends BaseListFragment<MyCoursePresent>
        implements BaseQuickAdapter.OnItemChildClickListener, MyCourseView {

    /**
     * Bundle key under which newInstance stores the state filter that initData reads back.
     */
    private static final String PAGE = "ARG_PAGE";
    @BindView(R.id.recyclerview)
    PRecyclerView recyclerview;
    @BindView(R.id.contentLayout)
    SmartRefreshLayout contentLayout;
    @BindView(R.id.xloading)
    XLoadingView xloading;
    /**
     * 定义页码, 每次加载后加1, 然后下次加载使用
     * 如果下拉或页码改变, 就改为1
     */
    private int pageIndex = 1;
    /**
     * State filter from the arguments; it is passed unchanged to the adapter and to every
     * getListData call.
     */
    private int state;
    /**
     * Id of the last clicked row; the cancel dialog sends it to cancelApply or cancelDropOutApply,
     * so onItemChildClick must set it before a dialog confirms.
     */
    private String selectId;
    /**
     * Course id of the last clicked row, read by the drop-out cancel request and by
     * cancelApplyResult to open that course's details afterwards.
     */
    private String selectCourseId;//选中的课程条目 共用

    /**
     * Puts the state in the arguments Bundle so it is kept with the fragment; initData reads it
     * back under PAGE.
     */
    public static MyCourse1Fragment newInstance(int state) {
        Bundle args = new Bundle();
        args.putInt(PAGE, state);
        MyCourse1Fragment pageFragment = new MyCourse1Fragment();
        pageFragment.setArguments(args);
        return pageFragment;
    }

    private MyCourseAdapter adapter;
    /**
     * Flat backing list shared with the adapter: MyCourseTimeBean group headers, each followed by
     * its sign-up rows once expandAll has run.
     */
    ArrayList<MultiItemEntity> list;
    private String typeId;
    /**
     * Subscription to OrderSignEvent, created in intProvider and disposed in onDestroy.
     */
    private Disposable signDisposable;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_course;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Read before initRecyclerView because the adapter is constructed with the state.
        state = getArguments().getInt(PAGE);
        initRecyclerView();
        // Registers the sign-result listener, which stays active until onDestroy.
        intProvider();
        // The first load uses pageIndex 1, so loadListData clears the list and ends a refresh
        // rather than a load-more.
        getP().getListData(context, state, pageIndex);
    }

    private void initRecyclerView() {
        list = new ArrayList<>();
        adapter = new MyCourseAdapter(list, state);
        adapter.openLoadAnimation(3);
        recyclerview.verticalLayoutManager(context);
        recyclerview.setAdapter(adapter);
        // The fragment handles both pull-to-refresh and load-more through the onRefresh and
        // onLoadMore overrides below.
        contentLayout.setOnRefreshLoadMoreListener(this);
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        super.onRefresh(refreshlayout);
        // Resetting to 1 makes loadListData clear the list and call finishRefresh when the
        // response arrives.
        pageIndex = 1;
        getP().getListData(context, state, pageIndex);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        super.onLoadMore(refreshlayout);
        // Advances before requesting: once pages 1 and 2 are shown, the next pull asks for page 3,
        // and loadListData appends it and calls finishLoadMore.
        pageIndex++;
        getP().getListData(context, state, pageIndex);
    }

    /**
     * The entry at the clicked position is cast to a sign-up row. Its id and course id are kept in
     * fields for the dialogs and presenter callbacks that run later.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        MyCourseBean.DatasBean.TrainSignupInfoBean item = (MyCourseBean.DatasBean.TrainSignupInfoBean) list.get(position);
        selectId = item.getId();
        selectCourseId = item.getCourseId();
        // The action depends on both the tapped button and the row's numeric state; a state not
        // listed in a branch does nothing.
        switch (view.getId()) {
            case R.id.left_btn:
                switch (item.getState()) {
                    case 1:
                        // Shows the title, plus the start and end times joined by a connector
                        // character; isApply true makes confirm call cancelApply.
                        showConfirmDialog(item.getTitle(), item.getTrainStartTime() + "至" + item.getTrainEndTime(), true);

                        break;
                    case 100:
                        // For state 100 the left button is told apart by its visible text. A match
                        // with the drop-out label opens the drop-out form for this order; any
                        // other text opens the delete dialog.
                        String btnText = ((TextView) view).getText().toString();
                        if ("退学".equals(btnText)) {
                            Router.newIntent(context)
                                    .putString("objectId", item.getId())
                                    .to(DropOutApplyActivity.class)
                                    .launch();
                        } else {
                            showConfirmDialog(item.getId(), position);
                        }
                        break;
                    case 101:
                        /*删除订单*/
                        showConfirmDialog(item.getId(), position);
                        break;
                    case 103:
                        showConfirmDialog(item.getId(), position);
                        break;
                    case 107:
                        Router.newIntent(context)
                                .to(DropOutApplyActivity.class)
                                .launch();
                        break;
                }
                break;
            case R.id.right_btn:
                switch (item.getState()) {
                    case 100:
                        // The scanner needs the camera, so permission is requested first. Only a
                        // granted result opens the scanner with this row's order and course ids;
                        // otherwise a toast reports that access was not granted.
                        getRxPermissions().request(Manifest.permission.CAMERA).subscribe(new BaseSubscriber<Boolean>() {
                            @Override
                            public void onError(ApiException e) {
                            }

                            @Override
                            public void onNext(Boolean aBoolean) {
                                super.onNext(aBoolean);
                                if (aBoolean) {
                                    Router.newIntent(context)
                                            .putString("orderId", item.getId())
                                            .putString("courseId", item.getCourseId())
                                            .to(ActivityScanerCode.class)
                                            .launch();
                                } else {
                                    showToast("未授权");
                                }
                            }
                        });
                        break;
                    case 101:
                        Router.newIntent(context)
                                .putString("id", item.getCourseId())
                                .to(TrainingDetailsActivity.class)
                                .launch();
                        break;
                    case 102:
                        // The teacher id comes from the first entry of getTeachers(); any
                        // exception here, such as one from an empty teacher list, is printed and
                        // no screen opens.
                        try {
                            Router.newIntent(context)
                                    .putString("id", item.getCourseId())
                                    .putString("orderId", item.getId())
                                    .putString("teacherId", item.getTeachers().get(0).getId())
                                    .to(CourseEvaluateActivity.class).launch();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 104:
                        // Same dialog as state 1 on the left button, but isApply false makes
                        // confirm call cancelDropOutApply with both the order id and the course
                        // id.
                        showConfirmDialog(item.getTitle(), item.getTrainStartTime() + "至" + item.getTrainEndTime(), false);
                        break;
                    case 106:
                        Router.newIntent(context)
                                .putString("id", item.getCourseId())
                                .to(TrainingDetailsActivity.class)
                                .launch();
                        break;
                }
                break;
        }
    }

    /**
     * Called by the presenter with one page of results grouped by creation time; each DatasBean
     * becomes a MyCourseTimeBean header whose sub-items are its sign-ups.
     */
    @Override
    public void loadListData(MyCourseBean bean) {

        // pageIndex tells which gesture produced the response: page 1 replaces the list and ends
        // the refresh animation, while later pages append and end load-more.
        if (pageIndex == 1) {
            list.clear();
            contentLayout.finishRefresh();
        } else {
            contentLayout.finishLoadMore();
        }

        if (bean != null) {
            List<MyCourseBean.DatasBean> datas = bean.getDatas();
            // datas is read without a null check, so a non-null bean must carry a list.
            int size = datas.size();
            if (size > 0) {
                xloading.showContent();
                for (int i = 0; i < size; i++) {
                    String createTime = datas.get(i).getStrCreateTime();
                    // For example, two groups, one with rows A and B and one with row C, add
                    // headers H0 and H1; after expandAll the flat list reads H0, A, B, H1, C.
                    MyCourseTimeBean timeBean = new MyCourseTimeBean();
                    timeBean.time = createTime;
                    List<MyCourseBean.DatasBean.TrainSignupInfoBean> trainSignupInfo = datas.get(i).getTrainSignupInfo();
                    int size1 = trainSignupInfo.size();
                    for (int j = 0; j < size1; j++) {
                        MyCourseBean.DatasBean.TrainSignupInfoBean trainSignupInfoBean = trainSignupInfo.get(j);
                        timeBean.addSubItem(trainSignupInfoBean);
                    }
                    list.add(timeBean);
                }
                // Notify first so the adapter sees the new headers; expandAll then inserts each
                // header's sub-items into the same list that the click handlers and the delete
                // dialog index.
                adapter.notifyDataSetChanged();
                adapter.expandAll();
            } else {
                // An empty page shows the empty view only when nothing is listed yet, so an empty
                // load-more keeps earlier pages visible.
                if (list.size() == 0) {
                    xloading.showEmpty();
                }
            }
        } else {
            // A null bean shows the empty view even if earlier pages are still in the list.
            xloading.showEmpty();
        }
    }

    /**
     * Runs after a successful cancel and uses the course id of the row clicked before the dialog.
     */
    @Override
    public void cancelApplyResult() {
        showCancelSuccessDialog(selectCourseId);
    }

    @Override
    public void deleteOrder() {
        // After a deletion the list is fetched again from page 1, which clears it and replaces the
        // rows that were edited locally.
        pageIndex = 1;
        getP().getListData(context, state, pageIndex);
    }

    /**
     * Confirmation for cancelling, showing name and time on two lines; isApply chooses which
     * presenter request confirm sends, and both use the ids of the last clicked row.
     */
    private void showConfirmDialog(String name, String time, final boolean isApply) {
        final DialogUtil confrimDialog = new DialogUtil(context, true);
        confrimDialog.setContentView(R.layout.dialog_course_cancel_confrim);//设置内容
        confrimDialog.setGravity(Gravity.CENTER);//设置居中
        confrimDialog.setText(R.id.msg_tv, name + "\n" + time);//设置内容
        confrimDialog.setWH(-1, -1);
        confrimDialog.setOnclickListener(R.id.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confrimDialog.close();//关闭对话框
            }
        });
        confrimDialog.setOnclickListener(R.id.close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confrimDialog.close();//关闭对话框
            }
        });
        confrimDialog.setOnclickListener(R.id.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closed before the request, so the dialog is gone whatever the result.
                confrimDialog.close();
                if (isApply) {
                    getP().cancelApply(context, selectId);
                } else {
                    getP().cancelDropOutApply(context, selectId, selectCourseId);
                }
            }
        });
        confrimDialog.show();
    }


    /**
     * 删除订单对话框
     *
     * @param id
     * @param position
     */
    private void showConfirmDialog(final String id, final int position) {
        // Delete confirmation for the row at position; on confirm the presenter is asked to delete
        // the order and the row is removed from the screen at once.
        final DialogUtil confrimDialog = new DialogUtil(context, true);
        confrimDialog.setContentView(R.layout.dialog_delete_confrim);//设置内容
        confrimDialog.setGravity(Gravity.CENTER);//设置居中
        confrimDialog.setWH(-1, -1);
        confrimDialog.setText(R.id.msg_tv, "您正在删除");
        confrimDialog.setOnclickListener(R.id.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confrimDialog.close();
                getP().deleteOrder(context, id);
                // The row sits both in the flat list and in its header's sub-items, so it is
                // removed from both; walking back from position finds the nearest header before
                // it. With H0, A, B, H1, C and position 2, B is removed, i=1 is A, i=0 is H0, and
                // B is taken out of H0's sub-items.
                MultiItemEntity removed = list.remove(position);
                for (int i = position - 1; i >= 0; i--) {
                    if (list.get(i) instanceof MyCourseTimeBean) {
                        ((MyCourseTimeBean) list.get(i)).getSubItems().remove(removed);
                        break;
                    }
                }
                // The rows after the gap are then rebound: in that example the list now has 4
                // entries, so notifyItemRangeChanged(2, 2) covers H1 and C; deleting the last
                // entry skips that call.
                adapter.notifyItemRemoved(position);
                if (position != list.size()) {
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
     * Shown after a successful cancel; every button closes it and reloads page 1, and back first
     * opens the details of courseId.
     */
    private void showCancelSuccessDialog(final String courseId) {
        final DialogUtil successDialog = new DialogUtil(context, true);
        successDialog.setContentView(R.layout.dialog_course_cancel_success);//设置内容
        successDialog.setGravity(Gravity.CENTER);//设置居中
        successDialog.setWH(-1, -1);
        successDialog.setOnclickListener(R.id.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                successDialog.close();//关闭对话框
                Router.newIntent(context)
                        .putString("id", courseId)
                        .to(TrainingDetailsActivity.class)
                        .launch();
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
            public void onClick(View view) {
                successDialog.close();
                pageIndex = 1;
                getP().getListData(context, state, pageIndex);
            }
        });
        successDialog.show();
    }


    /**
     * Shown when OrderSignEvent carries index 1; both buttons only close it.
     */
    private void showSignSuccessDialog() {
        final DialogUtil successDialog = new DialogUtil(context, true);
        successDialog.setContentView(R.layout.dialog_course_signin_success);//设置内容
        successDialog.setGravity(Gravity.CENTER);//设置居中
        successDialog.setWH(-1, -1);
        successDialog.setOnclickListener(R.id.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                successDialog.close();//关闭对话框
            }
        });
        successDialog.setOnclickListener(R.id.close, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                successDialog.close();
            }
        });
        successDialog.show();
    }

    /**
     * Shown for any other OrderSignEvent index, with the same close-only buttons.
     */
    private void showSignErrorDialog() {
        final DialogUtil successDialog = new DialogUtil(context, true);
        successDialog.setContentView(R.layout.dialog_course_signin_error);//设置内容
        successDialog.setGravity(Gravity.CENTER);//设置居中
        successDialog.setWH(-1, -1);
        successDialog.setOnclickListener(R.id.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                successDialog.close();//关闭对话框
            }
        });
        successDialog.setOnclickListener(R.id.close, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                successDialog.close();
            }
        });
        successDialog.show();
    }

    @Override
    public MyCoursePresent newP() {
        return new MyCoursePresent();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Listens on the shared bus for OrderSignEvent; index 1 shows the success dialog and any other
     * value shows the error dialog.
     */
    private void intProvider() {
        signDisposable = BusProvider.getBus()
                .toObserverable(OrderSignEvent.class)
                .subscribe(intEvent -> {

                    if (intEvent.getIndex() == 1) {
                        showSignSuccessDialog();
                    } else {
                        showSignErrorDialog();
                    }


                });

    }

    @Override
    public void onDestroy() {
        // Disposing stops the bus from opening dialogs on a destroyed fragment; the null check
        // covers a fragment destroyed before initData ran.
        if (signDisposable != null && !signDisposable.isDisposed()) {
            signDisposable.dispose();
        }
        super.onDestroy();
    }


}
