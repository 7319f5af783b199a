/*
 * Supplies the common base for the app's activities. It wraps each layout with a top bar and ties
 * ButterKnife, a lazily created presenter, a toast delegate and optional event-bus registration
 * into the activity lifecycle. It also offers shared helpers for status-bar colouring,
 * permissions, loading dialogs, login prompts and filter popups. onCreate runs setContentView,
 * bindUI and bindEvent only when getLayoutId is positive, then runs initData, status-bar colouring
 * and an optional browse-log upload. Subclasses customise it mainly by overriding small hooks such
 * as getLayoutId, newP, useEventBus, getStatusBarColor and the upload hooks.
 */
package com.elveza.commonlib.base;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.PopupWindow;

import butterknife.Unbinder;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.kit.KnifeKit;
import cn.droidlover.xdroidmvp.mvp.IPresent;
import cn.droidlover.xdroidmvp.mvp.IView;
import cn.droidlover.xdroidmvp.mvp.VDelegate;
import cn.droidlover.xdroidmvp.mvp.VDelegateBase;
import cn.droidlover.xdroidmvp.utils.RxActivityUtils;
import cn.droidlover.xdroidmvp.weight.dialog.RxDialogLoading;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.elveza.commonlib.R;
import com.elveza.commonlib.app.Latte;
import com.elveza.commonlib.http.HttpManager;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.commonlib.http.UserManager;
import com.elveza.commonlib.utils.NetUtils;
import com.elveza.commonlib.widget.DrawableTextView;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.BaseSubscriber;
import com.zhouyou.http.subsciber.IProgressDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.json.JSONException;

public abstract class BaseActivity<P extends IPresent> extends AppCompatActivity implements IView<P>,
        OnRefreshLoadMoreListener,  BaseQuickAdapter.OnItemClickListener {
    protected String TAG = "BaseActivity";
    private VDelegate vDelegate;
    private P presenter;

    // ButterKnife 注解绑定
    private Unbinder unbinder;

    protected ToolBarHelper mToolBarHelper;
    protected QMUITopBar toolbar;
    /**
     * Read only during the first setContentView call, so a subclass must set it before that call,
     * for example in a field initializer. When true, the top bar setup is skipped and the content
     * gets no status-bar padding.
     */
    protected boolean isHidenTitle = false;
    protected boolean isAddAppBarLine = true;//是否将mtoobar设置为AppBarLayout
    protected Activity activity;

    /**
     * 加载框
     */
    private RxDialogLoading rxDialogLoading;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // A layout id of 0 or less skips inflation and binding entirely, but initData still runs
        // with the saved state.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
            bindUI(null);
            bindEvent();
        }
        initData(savedInstanceState);
        Log.d(TAG, "onCreate: " + getLocalClassName());
        // Subclasses change this colour by overriding getStatusBarColor; the default white gives
        // dark status icons.
        setStatusBarColor(getStatusBarColor());
        RxActivityUtils.addActivity(this);
        addPlatformBrowse();
    }

    /**
     * Needs the toolbar and helper that the first setContentView creates; called earlier, it fails
     * on a null field. It paints both the top bar and the wrapping content view.
     */
    protected void setStatusBar(@ColorRes int statuaBarColor) {
        toolbar.setBackgroundColor(getResources().getColor(statuaBarColor));
        mToolBarHelper.getContentView().setBackgroundResource(statuaBarColor);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        if (mToolBarHelper == null) {//说明是第一次
            // The plain layout is set first. ToolBarHelper then builds a wrapped content view from
            // the same id, and that view replaces it.
            super.setContentView(layoutResID);
            mToolBarHelper = new ToolBarHelper(this, layoutResID, isHidenTitle, isAddAppBarLine);
            toolbar = mToolBarHelper.getToolBar();
            // Init statu bar
            if (!isHidenTitle) {
                fitsSystemWindows(true);
                initTopBar();
            } else {
                fitsSystemWindows(false);
            }
            // This resolves to the View overload inherited from AppCompatActivity, not to this
            // method, so it does not recurse.
            setContentView(mToolBarHelper.getContentView());// 添加上去
        } else {
            // Later calls keep the existing top bar and only swap the user layout. The old view is
            // detached from its parent before the helper inflates the new one.
            removeParent(mToolBarHelper.getmUserView());
            mToolBarHelper.initUserView(layoutResID);
        }
    }

    protected void initTopBar() {
        toolbar.setTitleGravity(Gravity.CENTER);
        toolbar.showSubTitleView(false);
        toolbar.addLeftImageButton(R.drawable.back, R.id.qmui_topbar_item_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
    }

    /**
     * Hooks for the browse-log upload in addPlatformBrowse. Returning true here opts in; the type
     * hook supplies modelType; the body hook may add or overwrite fields last.
     */
    protected boolean uploadAddPlatformBrowse() {
        return false;
    }

    protected int getUploadAddPlatformBrowseType() {
        return -1;
    }

    protected void setUploadAddPlatformBrowseReqBody(BaseJsonObject baseJsonObject) {
    }

    public void removeParent(View v) {
        ViewParent p = v.getParent();
        if (p instanceof ViewGroup) {
            ((ViewGroup) p).removeView(v);
        }
    }

    @Override
    public P newP() {
        return null;
    }

    @Override
    public void bindUI(View rootView) {
        unbinder = KnifeKit.bind(this);
    }

    /**
     * Builds the toast delegate on first use. onResume and onPause forward to it, and onDestroy
     * destroys it and clears the field, so a later call would create a new one.
     */
    protected VDelegate getToast() {
        if (vDelegate == null) {
            vDelegate = VDelegateBase.create(activity);
        }
        return vDelegate;
    }

    /**
     * Creates the presenter on first use through newP and attaches this activity as its view
     * whenever it is not yet attached. Callers therefore get either an attached presenter or null.
     */
    protected P getP() {
        if (presenter == null) {
            presenter = newP();
        }
        if (presenter != null && !presenter.hasV()) {
            presenter.attachV(this);
        }
        return presenter;
    }

    @Override
    public void bindEvent() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        if (useEventBus()) {//如果要使用eventbus请将此方法返回true
            BusProvider.getBus().register(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getToast().resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        getToast().pause();
        fitsSystemWindows(true);
    }

    @Override
    protected void onDestroy() {
        if (useEventBus()) {
            BusProvider.getBus().unregister(this);
        }
        // If no presenter existed yet, getP here creates and attaches one only to detach it.
        if (getP() != null) {
            getP().detachV();
        }
        getToast().destory();
        presenter = null;
        vDelegate = null;
        if (unbinder != null) {
            unbinder.unbind();
        }
        // The listener runs after everything above is released and before the platform's own
        // onDestroy.
        if (onDestroyListener != null) {
            onDestroyListener.onDestroy();
        }
        super.onDestroy();
    }


    @Override
    public int getOptionsMenuId() {
        return 0;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (getOptionsMenuId() > 0) {
            getMenuInflater().inflate(getOptionsMenuId(), menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * 权限
     */
    private RxPermissions rxPermissions;

    /**
     * Builds a new RxPermissions instance on every call and keeps only the latest one in the
     * field.
     */
    protected RxPermissions getRxPermissions() {
        rxPermissions = new RxPermissions(this);
        rxPermissions.setLogging(true);
        return rxPermissions;
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    @Override
    public void showToast(String msg) {
        getToast().toastShort(msg);
    }

    @Override
    public void finish() {
        super.finish();
        RxActivityUtils.finishActivity();
    }

    /**
     * 刷新事件
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

    }

    /**
     * 加载更多事件
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }

    protected OnDestroyListener onDestroyListener;

    public interface OnDestroyListener {
        /**
         * on Destroy
         */
        void onDestroy();
    }


    /**
     * 显示没有登录
     */
    public void showNoLogin() {
        // Cancel only closes the dialog. Confirm closes it and starts an implicit intent whose
        // action is the package name followed by ".login".
        new QMUIDialog.MessageDialogBuilder(activity)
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
                        Intent intent = new Intent(getPackageName() + ".login");
                        startActivity(intent);
                    }
                })
                .show();
    }

    /**
     * 获取权限
     */
    public void getPermission() {
        // RxPermissions emits a single Boolean that is true only when all four permissions are
        // granted. On false, this shows a toast and calls itself, asking for all four again.
        getRxPermissions()
                .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.GET_ACCOUNTS,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new BaseSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);
                        if (!aBoolean) {
                            showToast("未授权");
                            getPermission();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {

                    }
                });
    }

    /**
     * 弹窗适配7.0以上
     */
    public static void showAsDropDown(PopupWindow mPopWindow, View anchor, int xoff, int yoff) {
        // From Android 7.0, the popup height is set to the space between the anchor's visible
        // bottom and the screen bottom before showing. For example, a 1920 px screen with the
        // anchor ending at 400 px gives a 1520 px popup. Older versions show it at its own height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //7.0以上
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            mPopWindow.setHeight(height);
            mPopWindow.showAsDropDown(anchor, xoff, yoff);
        } else {
            mPopWindow.showAsDropDown(anchor, xoff, yoff);
        }
    }

    public static void changePopuwindowState(PopupWindow filterPopupWindow, DrawableTextView filter, View stateView) {
        // Toggles the popup. A showing popup is dismissed, and the label returns to the plain
        // colour and the "no" icon. A hidden popup is shown under stateView, with the theme colour
        // and the "yes" icon. Both icons are 7 by 5 dp at position 2.
        Context applicationContext = Latte.getApplicationContext();
        if (filterPopupWindow.isShowing()) {
            filterPopupWindow.dismiss();
            filter.setTextColor(applicationContext.getResources().getColor(R.color.common_text_color));
            filter.setDrawable(2, applicationContext.getResources().getDrawable(R.drawable.icon_screen_no), QMUIDisplayHelper.dpToPx(7), QMUIDisplayHelper.dpToPx(5));
        } else {
            filter.setTextColor(applicationContext.getResources().getColor(R.color.theme_color));
            filter.setDrawable(2, applicationContext.getResources().getDrawable(R.drawable.icon_screen_yes), QMUIDisplayHelper.dpToPx(7), QMUIDisplayHelper.dpToPx(5));
            showAsDropDown(filterPopupWindow, stateView, 0, 0);
        }
        // The dismiss listener is set again on every call and resets the label the same way. So
        // any dismissal that does not come through this method still restores the label.
        filterPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                filter.setTextColor(applicationContext.getResources().getColor(R.color.common_text_color));
                filter.setDrawable(2, applicationContext.getResources().getDrawable(R.drawable.icon_screen_no), QMUIDisplayHelper.dpToPx(7), QMUIDisplayHelper.dpToPx(5));
            }
        });
    }

    /**
     * 显示加载框
     */
    public void showLoading() {
        // Created on the first call and reused afterwards, so the loading colour is set only once.
        if (rxDialogLoading == null) {
            rxDialogLoading = new RxDialogLoading(activity);
            rxDialogLoading.setLoadingColor(Color.parseColor("#ff8342"));
        }
        rxDialogLoading.show();
    }

    /**
     * 关闭加载框
     */
    public void closeLoading() {
        // Does nothing when the dialog was never created or is already hidden.
        if (null != rxDialogLoading && rxDialogLoading.isShowing()) {
            rxDialogLoading.dismiss();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

//----------------------状态栏颜色改变帮助类-----------------------------start

    public IProgressDialog mProgressDialog = new IProgressDialog() {
        @Override
        public Dialog getDialog() {
            ProgressDialog progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("请稍候...");
            return progressDialog;
        }
    };

    @ColorInt
    protected int getStatusBarColor() {
        return Color.WHITE;
    }

    protected void setStatusBarColor(@ColorInt int statusColor) {
        // Below Android 6.0 nothing changes. Otherwise the same colour goes to both the status and
        // navigation bars, and its luminance picks the icon style. White, with luminance 1.0, sets
        // the light-status-bar flag for dark icons; black, with luminance 0, clears it. Either
        // call replaces every other system UI flag on the decor view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(statusColor);//设置状态栏背景色
            getWindow().setNavigationBarColor(statusColor);//设置导航栏颜色

            boolean isBright = isLightColor(statusColor);

            if (isBright) {
                //如果亮，设置状态栏文字为黑色
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                //如果暗，设置状态栏文字为白色
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }
    }

    /**
     * 按isFits为内容区域留出或去掉状态栏高度的上边距
     */
    protected void fitsSystemWindows(boolean isFits) {
        // Pads the android.R.id.content container, so the whole wrapped content moves below the
        // status bar or back up. Nothing happens below Android 5.0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewGroup contentView = (ViewGroup) this.getWindow().getDecorView().findViewById(android.R.id.content);
            if (isFits) {
                contentView.setPadding(0, getStatusBarHeight(), 0, 0);
            } else {
                contentView.setPadding(0, 0, 0, 0);
            }
        }
    }

    /**
     * 得到状态栏的高度
     */
    protected int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform dimension by name. If it is missing, the result stays 0 and no
        // padding is added.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private boolean isLightColor(@ColorInt int color) {
        return ColorUtils.calculateLuminance(color) >= 0.5;
    }


//----------------------状态栏颜色改变帮助类-----------------------------end

    /**
     * 是否已登录
     */
    public boolean isLogin() {
        return TokenManager.getInstance().isLogin();
    }

    private void addPlatformBrowse() {
        // Runs once, from onCreate, and only for subclasses whose uploadAddPlatformBrowse returns
        // true.
        if (!uploadAddPlatformBrowse()) {
            return;
        }
        BaseJsonObject baseJsonObject = new BaseJsonObject();
        try {
            String station_venueid = SharedPref.getInstance(Latte.getApplicationContext())
                    .getString("station_venueid", null);
            if (!TextUtils.isEmpty(station_venueid)) {
                // BaseJsonObject already put this same stored venueId, so this put replaces it
                // with the same value.
                baseJsonObject.put("venueId", station_venueid);
            }
            String id = UserManager.getInstance().getUserInfo().getId();
            if (!TextUtils.isEmpty(id)) {
                baseJsonObject.put("userId", id);
            }
            baseJsonObject.put("terminal", 0);
            baseJsonObject.put("ip", NetUtils.getIPAddress(Latte.getApplicationContext()));
            baseJsonObject.put("modelType", getUploadAddPlatformBrowseType());
            // The subclass hook runs after the common fields, so it can add to or override any of
            // them.
            setUploadAddPlatformBrowseReqBody(baseJsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
            // A JSON error abandons the upload rather than sending a partial body.
            return;
        }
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
                        // The reply is only logged and failures are only printed; nothing reaches
                        // the UI.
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
