/*
 * Base subscriber for network requests that shows a loading dialog while a request runs and turns
 * server error codes into session handling. Subclasses supply onSuccess, which onNext calls with
 * each item. The constructor builds the dialog unless showProgress is false. onStart shows it, and
 * completion or error cancels it. If the user cancels the dialog, the subscription is disposed.
 */
package com.elveza.commonlib.http;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.Log;

import cn.droidlover.xdroidmvp.weight.dialog.RxDialogLoading;

import com.alibaba.android.arouter.launcher.ARouter;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.BaseSubscriber;

public abstract class ProgressSubscriber<T> extends BaseSubscriber<T> {
    private static final String TAG = "ProgressSubscriber";
    private RxDialogLoading rxDialogLoading;
    /**
     * When false, no dialog is built and rxDialogLoading stays null, which is why every later use
     * checks for null.
     */
    private boolean isShowProgress = true;
    private Context context;

    /**
     * 创建带进度的ProSubscriber
     *
     * @param context
     */
    public ProgressSubscriber(Context context) {
        super(context);
        this.context = context;
        init();
    }

    /**
     * 创建带进度的ProSubscriber
     *
     * @param context
     * @param message
     */
    public ProgressSubscriber(Context context, String message) {
        super(context);
        this.context = context;
        init();
        // init has run just above, so the dialog exists and can take the message.
        rxDialogLoading.setLoadingText(message);
    }


    /**
     * 配置ProSubscriber
     *
     * @param context
     * @param showProgress 决定进度框是否显示
     */
    public ProgressSubscriber(Context context, boolean showProgress) {
        super(context);
        this.context = context;
        this.isShowProgress = showProgress;
        if (isShowProgress) {
            init();
        }
    }

    /**
     * 初始化一个进度框
     */
    private void init() {
        rxDialogLoading = new RxDialogLoading(context);
        rxDialogLoading.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Dismissing the loading dialog also stops the request, unless the subscription is
                // already disposed.
                if (!isDisposed()) {
                    dispose();
                }
            }
        });
        rxDialogLoading.setLoadingColor(Color.parseColor("#ff8342"));
    }

    /**
     * 显示一个进度框
     */
    @Override
    public void onStart() {
        super.onStart();

        try {
            // With no connection, onComplete runs at once, before any dialog appears, so the
            // dialog is never shown offline.
            if (!QMUIDisplayHelper.hasInternet(context)) {
                onComplete();
                return;
            }
            if (rxDialogLoading != null) {
                if (rxDialogLoading.isShowing()) {
                    rxDialogLoading.cancel();
                }
                rxDialogLoading.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 收到数据，回调onSuccess
     */
    @Override
    public void onNext(T t) {
        super.onNext(t);
        onSuccess(t);
    }

    @Override
    public void onError(ApiException e) {
        int code = e.getCode();
        Log.e(TAG, "onError: " + e);
        switch (code) {
            // Codes 109 and 107 mean the login has expired. The cached user and the login flag are
            // cleared, and the user is asked to sign in again.
            case 109:
            case 107:
                //未登录过期
                clearUser();
                TokenManager.getInstance().clearLogin();
                showNoLogin();
                break;
            case 401:
                // A 401 starts an asynchronous token refresh that updates TokenManager. The failed
                // request is not retried here.
                TokenManager.getAuth();
                break;
            default:
                String s = e.getMessage();
                break;
        }
        // An error ends the stream without onComplete, so the dialog has to be closed here as
        // well.
        if (rxDialogLoading != null && rxDialogLoading.isShowing()) {
            rxDialogLoading.cancel();
        }
    }

    /**
     * Lets subclasses close the dialog early, for example from onSuccess.
     */
    protected void dismissDialog() {
        if (rxDialogLoading != null && rxDialogLoading.isShowing()) {
            rxDialogLoading.cancel();
        }
    }

    public abstract void onSuccess(T t);

    @Override
    public void onComplete() {
        super.onComplete();
        if (rxDialogLoading != null && rxDialogLoading.isShowing()) {
            rxDialogLoading.cancel();
        }
    }

    private void clearUser() {
        UserManager.getInstance().clearUserInfo();
        TokenManager.getInstance().clearLogin();
    }

    /**
     * 显示未登录提示
     */
    public void showNoLogin() {
        // The confirm action opens the route /app/login through ARouter, and the cancel action
        // only closes the prompt.
        new QMUIDialog.MessageDialogBuilder(context)
                .setTitle("您未登录，请先登录!")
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
                        dialog.cancel();
                        ARouter.getInstance().build("/app/login").navigation();
                    }
                })
                .show();
    }

}
