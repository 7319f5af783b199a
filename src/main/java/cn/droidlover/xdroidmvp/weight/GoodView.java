/*
 * Floats a short text up from an anchor view while it fades. The constructor builds a transparent
 * PopupWindow that takes no touches or focus and holds a TextView preset to the module's text and
 * colour. show sizes the window to the text plus the rise, places it just above the anchor and
 * animates the text. When the animation ends, a posted task dismisses the window. One instance
 * reuses the same popup and text view for every show.
 */
package cn.droidlover.xdroidmvp.weight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.R;

/**
 * A short text (such as "+1") that rises from above a view and fades out, then goes away.
 */
public class GoodView {

    private static final int DURATION = 800;
    private static final int RISE_DP = 60;

    private final PopupWindow popupWindow;
    private final TextView textView;
    private final int rise;

    public GoodView(Context context) {
        // Converts 60dp to pixels for the screen; at density 2.0 this gives 120px.
        rise = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, RISE_DP,
                context.getResources().getDisplayMetrics());
        textView = new TextView(context);
        textView.setIncludeFontPadding(false);
        textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        textView.setTextColor(context.getResources().getColor(R.color.xdroid_good_text));
        textView.setText(R.string.xdroid_good_text);
        popupWindow = new PopupWindow(context);
        popupWindow.setContentView(textView);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not touchable and not focusable, so taps and focus stay with the screen underneath.
        popupWindow.setTouchable(false);
        popupWindow.setFocusable(false);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    /**
     * Shows the text just above the anchor, centred on it; it rises by 60dp while fading out.
     * A call while it is still showing starts it again.
     */
    public void show(View anchor) {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // UNSPECIFIED in both directions measures the text at its natural size, since it has not
        // been laid out yet.
        textView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = textView.getMeasuredWidth();
        // The window is tall enough for the whole rise, with the text starting at its bottom.
        int height = textView.getMeasuredHeight() + rise;
        popupWindow.setWidth(width);
        popupWindow.setHeight(height);
        // The window's top-left lands at the anchor's bottom-left plus these offsets. For an
        // anchor 100 wide and 40 high with a window 30 wide and 150 high, the offsets are x 35 and
        // y -190, so the window's bottom sits on the anchor's top, centred.
        popupWindow.showAsDropDown(anchor, (anchor.getWidth() - width) / 2, -(anchor.getHeight() + height));

        // true makes all child animations share one interpolator.
        AnimationSet set = new AnimationSet(true);
        // The text starts at the window's bottom (gravity BOTTOM) and moves up by exactly the
        // extra height added to the window.
        set.addAnimation(new TranslateAnimation(0, 0, 0, -rise));
        set.addAnimation(new AlphaAnimation(1.0f, 0.0f));
        set.setDuration(DURATION);
        // Keeps the text invisible at its final position until the window is dismissed.
        set.setFillAfter(true);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Posting moves the dismiss out of the animation callback, to the text view's next
                // message-loop turn.
                textView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Skips a window that has already been closed.
                        if (popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        textView.startAnimation(set);
    }
}
