/*
 * initialized is false until onActivityCreated has finished, which is also when the optional
 * browse report is posted. onResume and onHiddenChanged(false) both go through checkReInit, which
 * consults reInitData only after setup. Because onActivityCreated comes before the first onResume,
 * a subclass that always answers true gets reInit right after its first initData.
 * fitsSystemWindows changes padding on the host activity's content view, so the change affects
 * every fragment in that activity.
 */
package com.elveza.commonlib.base;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.mvp.IPresent;
import cn.droidlover.xdroidmvp.mvp.XFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elveza.commonlib.app.Latte;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.UserManager;
import com.elveza.commonlib.utils.NetUtils;
import com.elveza.commonlib.widget.DrawableTextView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.json.JSONException;

/**
 * Base for the app's fragments, the twin of BaseActivity: XFragment (layout, binding, presenter,
 * initData once the activity is created) plus the refresh/load-more and item-click hooks, the
 * login prompt, the status-bar padding and the browse report. A fragment whose data depends on
 * something that can change while it is kept (the chosen station) answers reInitData(), and
 * reInit() runs when it comes back (resumed or shown again) and the answer is true.
 */
public abstract class BaseListFragment<P extends IPresent> extends XFragment<P> implements
        OnRefreshLoadMoreListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * This is protected and not final, so a subclass can assign its own tag; it appears in the
     * browse-report log line.
     */
    protected String TAG = "BaseListFragment";
    /**
     * This is set true once and never reset in this class.
     */
    private boolean initialized;

    /**
     * No presenter by default, as in BaseActivity; a subclass with one overrides newP.
     */
    @Override
    public P newP() {
        return null;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // XFragment runs bindEvent and initData here.
        super.onActivityCreated(savedInstanceState);
        // It is set after super so initData has run before any reInit is allowed, and before the
        // first onResume, so that onResume already checks reInitData.
        initialized = true;
        addPlatformBrowse();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hide/show switch does not call onResume, which is why onHiddenChanged checks as well.
        checkReInit();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            checkReInit();
        }
    }

    private void checkReInit() {
        // initialized is tested first, so reInitData is never asked before setup.
        if (initialized && reInitData()) {
            reInit();
        }
    }

    /**
     * Return true when the data shown is out of date and reInit must run.
     */
    protected boolean reInitData() {
        return false;
    }

    /**
     * The default does nothing, so returning true from reInitData without overriding this has no
     * effect.
     */
    protected void reInit() {
    }

    /**
     * Return true to post a browse record once the fragment is set up.
     */
    protected boolean uploadAddPlatformBrowse() {
        return false;
    }

    protected int getUploadAddPlatformBrowseType() {
        // -1 is sent as modelType when a subclass enables the upload but does not override this.
        return -1;
    }

    /**
     * 刷新事件
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }

    /**
     * 加载更多事件
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    /**
     * 显示没有登录
     */
    public void showNoLogin() {
        // Cancel only dismisses. Confirm dismisses and then needs an activity that declares the
        // package-based login action; otherwise startActivity throws.
        new QMUIDialog.MessageDialogBuilder(context)
                .setTitle("您未登录或登录超时!")
                .setMessage("确定要登录吗？")
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        // Same implicit action as BaseActivity: "<package>.login".
                        Intent intent = new Intent(context.getPackageName() + ".login");
                        startActivity(intent);
                    }
                })
                .show();
    }

    /**
     * 筛选弹窗的开关，同 BaseActivity.changePopuwindowState
     */
    public static void changePopuwindowState(PopupWindow filterPopupWindow, DrawableTextView filter, View stateView) {
        // The static helper simply forwards to BaseActivity, so both bases share one
        // implementation.
        BaseActivity.changePopuwindowState(filterPopupWindow, filter, stateView);
    }

    /**
     * 按isFits为宿主 Activity 的内容区域留出或去掉状态栏高度的上边距
     */
    protected void fitsSystemWindows(boolean isFits) {
        // Without a host activity, for example when detached, nothing changes.
        if (getActivity() == null) {
            return;
        }
        // Below Lollipop, the padding is left untouched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // android.R.id.content wraps the activity's whole layout, and the padding stays until
            // it is changed again.
            ViewGroup contentView = (ViewGroup) getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
            if (isFits) {
                // For example, a 72 px status bar gives a top padding of 72. false sets all four
                // sides to 0, which also clears any left, right or bottom padding.
                contentView.setPadding(0, getStatusBarHeight(), 0, 0);
            } else {
                contentView.setPadding(0, 0, 0, 0);
            }
        }
    }

    private int getStatusBarHeight() {
        int result = 0;
        // The platform dimen is looked up by name. An id of 0 means it was not found, so the
        // height stays 0 and no padding is added.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private void addPlatformBrowse() {
        // Nothing is sent unless a subclass opts in.
        if (!uploadAddPlatformBrowse()) {
            return;
        }
        BaseJsonObject baseJsonObject = new BaseJsonObject();
        try {
            String station_venueid = SharedPref.getInstance(Latte.getApplicationContext())
                    .getString("station_venueid", null);
            // venueId is left out when the stored station is missing or empty.
            if (!TextUtils.isEmpty(station_venueid)) {
                baseJsonObject.put("venueId", station_venueid);
            }
            String id = UserManager.getInstance().getUserInfo().getId();
            // userId is left out when the user has no id.
            if (!TextUtils.isEmpty(id)) {
                baseJsonObject.put("userId", id);
            }
            // terminal is always 0 from this code path.
            baseJsonObject.put("terminal", 0);
            baseJsonObject.put("ip", NetUtils.getIPAddress(Latte.getApplicationContext()));
            baseJsonObject.put("modelType", getUploadAddPlatformBrowseType());
        } catch (JSONException e) {
            e.printStackTrace();
            // If building the body fails, nothing is posted.
            return;
        }
        // The report is fire-and-forget: the reply is only logged and errors are only printed,
        // with no progress or message on screen.
        HttpManager
                .post("/api/webbrowse/v1/addPlatformBrowse")
                .upJson(baseJsonObject.toString())
                .execute(String.class)
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        Log.d(TAG, "onNext: " + s);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
