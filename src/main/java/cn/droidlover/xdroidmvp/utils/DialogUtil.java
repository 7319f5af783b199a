/*
 * Wraps an AlertDialog whose content is a view supplied by the caller. Callers chain setters for
 * content, size, gravity, dim and child views, then call show(), which installs the content once
 * the dialog exists, applies the stored window settings and slides the content up. Child lookups
 * go through getView, which caches findViewById results, so the content view must be set first.
 * Dismissal passes through onDismiss, which forwards to an optional listener and plays a
 * slide-down animation that ends by dismissing the dialog.
 */
package cn.droidlover.xdroidmvp.utils;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.R;
import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.qmuiteam.qmui.QMUILog;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class DialogUtil implements XActivity.OnDestroyListener, DialogInterface.OnDismissListener {

    /**
     * Cache of child views keyed by id, filled lazily by getView.
     */
    private final SparseArray<View> mViews;
    private View mContentView;
    private AlertDialog dialog;

    private Activity aty;
    /**
     * Written to the window only when both are nonzero, so 0 keeps the window's default size.
     */
    private int mWidth, mHeight;
    private Window mWindow;
    private int styleRes;
    /**
     * Dim level behind the dialog, copied to dimAmount in show(), with 0.5 by default.
     */
    private float alpha = 0.5f;
    /**
     * True while the slide-down animation runs, so onDismiss does not start a second one.
     */
    private boolean mIsAnimating = false;
    private DialogInterface.OnDismissListener mDismissListener;
    private static final int mAnimationDuration = 200; // ms

    public DialogUtil(Activity activity) {
        this.aty = activity;
        mViews = new SparseArray<View>();
        // The dialog and its window are taken at once, so setGravity can act on the window before
        // show().
        dialog = new AlertDialog.Builder(activity).create();
        mWindow = dialog.getWindow();
    }

    public DialogUtil(Activity activity, boolean a) {
        this.aty = activity;
        mViews = new SparseArray<View>();
        // Same as the other constructor, but the dialog uses the R.style.dialog_style theme.
        dialog = new AlertDialog.Builder(activity, R.style.dialog_style).create();
        mWindow = dialog.getWindow();
    }

    public DialogUtil setContentView(@LayoutRes int layoutResID) {
        mContentView = View.inflate(aty, layoutResID, null);
        return this;
    }

    public DialogUtil setContentView(@NonNull View view) {
        mContentView = view;
        return this;
    }

    public View getmContentView() {
        return mContentView;
    }

    public DialogUtil setWH(int width, int height) {
        this.mWidth = width;
        this.mHeight = height;
        return this;
    }

    public DialogUtil setWHCenter(int width, int height) {
        // -1 means nearly full width: screen width minus 50dp. For example, a 1080px screen at
        // density 3 gives 1080 - 150 = 930px.
        if (width == -1) {
            mWidth = QMUIDisplayHelper.getScreenWidth(aty) - QMUIDisplayHelper.dpToPx(50);
        } else {
            mWidth = width;
        }
        this.mHeight = height;
        return this;
    }

    public DialogUtil setGravity(int gravity) {
        // 0 falls back to Gravity.BOTTOM. Either way the window changes right away, before or
        // after show().
        if (gravity != 0) {
            mWindow.setGravity(gravity);
        } else {
            mWindow.setGravity(Gravity.BOTTOM);
        }
        return this;
    }

    public DialogUtil setVisible(@IdRes int viewId, boolean isShow) {
        if (isShow) {
            // getView needs setContentView to have been called, or the lookup has no view to
            // search.
            getView(viewId).setVisibility(View.VISIBLE);
        } else {
            getView(viewId).setVisibility(View.GONE);
        }
        return this;
    }

    public DialogUtil setOnclickListener(@IdRes int viewId, android.view.View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    public DialogUtil setAlpha(float alpha) {
        this.alpha = alpha;
        return this;
    }

    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            // The content is set only after show(), because the AlertDialog builds its own layout
            // during its first show and that layout would replace anything set earlier.
            dialog.show();
            dialog.setContentView(mContentView);
            // This replaces any listener passed to setDismissListener with this class, which
            // forwards to that listener. Calling setDismissListener after show() therefore
            // bypasses onDismiss and its exit animation.
            dialog.setOnDismissListener(this);
            // AlertDialog may set FLAG_ALT_FOCUSABLE_IM. Clearing it lets text fields in the
            // custom content raise the keyboard, which starts hidden and resizes the window.
            mWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            mWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            if (styleRes != 0) {
                mWindow.setWindowAnimations(styleRes);
            }
            WindowManager.LayoutParams lp = mWindow.getAttributes();
            lp.dimAmount = alpha;
            if (mWidth != 0 && mHeight != 0) {
                lp.width = mWidth;
                lp.height = mHeight;
            }
            mWindow.setAttributes(lp);
            animateUp();
        }
    }

    /**
     * Same steps as show(), but this also returns the countdown from setShowTime, unstarted. It
     * returns null when the dialog is null or already showing.
     */
    public ValueAnimator show(int animTime) {
        ValueAnimator AnimatorTime = null;
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
            AnimatorTime = setShowTime(animTime);
            mWindow.setContentView(mContentView);
            dialog.setOnDismissListener(this);
            mWindow.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            mWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            if (styleRes != 0) {
                mWindow.setWindowAnimations(styleRes);
            }
            WindowManager.LayoutParams lp = mWindow.getAttributes();
            lp.dimAmount = alpha;
            if (mWidth != 0 && mHeight != 0) {
                lp.width = mWidth;
                lp.height = mHeight;
            }
            mWindow.setAttributes(lp);
            animateUp();
        }

        return AnimatorTime;
    }

    public DialogUtil setAnimStyle(@StyleRes int styleRes) {
        this.styleRes = styleRes;
        return this;
    }

    public void close() {
        if (dialog != null && dialog.isShowing()) {
            // cancel() runs any cancel listener before dismissal. Afterwards dialog is null, so
            // later show() calls do nothing.
            dialog.cancel();
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The outside listener is told first, then the exit animation plays unless one is already
        // running.
        if (mDismissListener != null) {
            mDismissListener.onDismiss(dialog);
        }
        if (mIsAnimating) {
            return;
        }
        animateDown();
    }

    public DialogUtil setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.mDismissListener = dismissListener;
        dialog.setOnDismissListener(dismissListener);
        return this;
    }

    public DialogUtil setOnShowListener(DialogInterface.OnShowListener showListener) {
        dialog.setOnShowListener(showListener);
        return this;
    }

    /**
     * 设置弹框显示时间
     *
     * @param animTime 显示秒数
     */
    public ValueAnimator setShowTime(int animTime) {
        // An animTime of 0 becomes 5. For example, animTime 3 counts 3 down to 0 over 3000 ms, and
        // the update that reaches 0 calls close(). The caller must call start() on the result.
        ValueAnimator AnimatorTime = ValueAnimator.ofInt(animTime == 0 ? 5 : animTime, 0).setDuration((animTime == 0 ? 5 : animTime) * 1000);
        AnimatorTime.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if ((Integer) animation.getAnimatedValue() == 0) {
                    close();
                }
            }
        });
        return AnimatorTime;
    }

    public SparseArray<View> getAllView() {
        return mViews;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View v = mViews.get(viewId);
        if (v == null) {
            // Results are stored even when the lookup fails, and the cast at return is unchecked,
            // so a wrong target type fails only where the caller uses it.
            v = mContentView.findViewById(viewId);
            mViews.put(viewId, v);
        }
        return (T) v;
    }

    /**
     * 设置文字
     *
     * @param txtStr - 要显示的文字
     * @return
     */
    public DialogUtil setText(@IdRes int viewId, CharSequence txtStr) {
        TextView txt = (TextView) getView(viewId);
        txt.setText(txtStr);
        return this;
    }

    /**
     * 设置部分文字颜色
     *
     * @param viewId
     * @param msg      原始数据
     * @param start    开始索引
     * @param end      结尾索引
     * @param colorHex 颜色
     * @return
     */
    public DialogUtil setTextColor(@IdRes int viewId, String msg, int start, int end, int colorHex) {
        TextView txt = (TextView) getView(viewId);
        // Colouring the start to end range of msg is left to StringUtils, so index checks happen
        // there.
        StringUtils.setText(txt, msg, start, end, colorHex);
        return this;
    }

    /**
     * 设置部分文字颜色
     *
     * @param viewId
     * @param msg    原始数据
     * @param start  开始索引
     * @param end    结尾索引
     * @return
     */
    public DialogUtil setTextColor(@IdRes int viewId, String msg, int start, int end) {
        TextView txt = (TextView) getView(viewId);
        StringUtils.setText(txt, msg, start, end);
        return this;
    }

    /**
     * 设置图片
     *
     * @param imgRes - 要显示的图片
     * @return
     */
    public DialogUtil setImageResource(int viewId, @DrawableRes int imgRes) {
        ImageView img = (ImageView) getView(viewId);
        img.setImageResource(imgRes);
        return this;
    }

    /**
     * 开启一个动画
     */
    public void setShowAnimator(long duration) {
        // The fade starts at once on the content view, separate from the animation show() runs.
        ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(mContentView, "alpha",
                0.0f, 1.0f);
        rotationAnim.setDuration(duration);
        rotationAnim.start();
    }

    // dialog从底部上移
    private void animateUp() {
        if (mContentView == null) {
            return;
        }
        // Starts one full own height below the resting spot and moves up while fading in.
        // fillAfter keeps the final position.
        TranslateAnimation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF,
                0);
        AlphaAnimation alpha = new AlphaAnimation(0, 1);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(translate);
        set.addAnimation(alpha);
        set.setInterpolator(new DecelerateInterpolator());
        set.setDuration(mAnimationDuration);
        set.setFillAfter(true);
        mContentView.startAnimation(set);
    }

    // dialog从上到下移动
    private void animateDown() {
        if (mContentView == null) {
            return;
        }
        // The reverse of animateUp: moves down by one own height while fading out.
        TranslateAnimation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                1);
        AlphaAnimation alpha = new AlphaAnimation(1, 0);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(translate);
        set.addAnimation(alpha);
        set.setInterpolator(new DecelerateInterpolator());
        set.setDuration(mAnimationDuration);
        set.setFillAfter(true);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mIsAnimating = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mIsAnimating = false;
                // Dismissal is posted to the view's queue so it runs after this callback returns.
                // Any exception it throws is logged as a warning, not rethrown.
                mContentView.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            QMUILog.w("DialogUtil", "dismiss error\n" + Log.getStackTraceString(e));
                        }
                    }
                });
            }
        });
        mContentView.startAnimation(set);
    }

    public Window getmWindow() {
        return mWindow;
    }

    public AlertDialog getDialog() {
        return dialog;
    }

    @Override
    public void onDestroy() {
        // Called as the activity's destroy listener, so the dialog is cancelled and released with
        // its activity.
        close();
    }
}
