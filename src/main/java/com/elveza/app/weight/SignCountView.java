package com.elveza.app.weight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

/**
 * 未读角标: a red round count badge put in the top-right corner of a RelativeLayout, shifted by the
 * margins given to setSignCountMargin.
 */
public class SignCountView extends TextView {

    private int offsetX;
    private int offsetY;

    public SignCountView(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        int size = QMUIDisplayHelper.dp2px(context, 16);
        setMinWidth(size);
        setMinHeight(size);
        setPadding(QMUIDisplayHelper.dp2px(context, 4), 0, QMUIDisplayHelper.dp2px(context, 4), 0);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xffFA3C2D);
        background.setCornerRadius(size / 2f);
        setBackground(background);
    }

    /**
     * Horizontal and vertical shift from the parent's top-right corner, in pixels.
     */
    public void setSignCountMargin(int x, int y) {
        offsetX = x;
        offsetY = y;
    }

    /**
     * Shows count (99+ above 99) on parent, replacing a badge shown there before.
     */
    public void showSignCountView(int count, RelativeLayout parent) {
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            View child = parent.getChildAt(i);
            if (child instanceof SignCountView) {
                parent.removeViewAt(i);
            }
        }
        setText(count > 99 ? "99+" : String.valueOf(count));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        setTranslationX(offsetX);
        setTranslationY(offsetY);
        parent.addView(this, params);
    }
}
