// Stand-in for QMUI Android 1.x (not served by the registry): only the members this app calls.
// A settings row built in code: icon, title, detail, and an accessory (chevron or switch).
package com.qmuiteam.qmui.widget.grouplist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class QMUICommonListItemView extends LinearLayout {
    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;
    public static final int ACCESSORY_TYPE_NONE = 0;
    public static final int ACCESSORY_TYPE_CHEVRON = 1;
    public static final int ACCESSORY_TYPE_SWITCH = 2;

    private final ImageView imageView;
    private final TextView textView;
    private final TextView detailTextView;
    private final View redDot;
    private final LinearLayout accessoryView;
    private CheckBox switchView;

    public QMUICommonListItemView(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(16);
        setPadding(pad, 0, pad, 0);
        setMinimumHeight(dp(56));
        setBackgroundColor(Color.WHITE);
        imageView = new ImageView(context);
        imageView.setVisibility(GONE);
        addView(imageView, new LayoutParams(dp(24), dp(24)));
        textView = new TextView(context);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        redDot = new View(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        redDot.setBackground(dot);
        redDot.setVisibility(GONE);
        addView(redDot, new LayoutParams(dp(8), dp(8)));
        detailTextView = new TextView(context);
        detailTextView.setTextColor(Color.GRAY);
        addView(detailTextView);
        accessoryView = new LinearLayout(context);
        accessoryView.setGravity(Gravity.CENTER_VERTICAL);
        addView(accessoryView);
    }

    private int dp(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    void setContent(Drawable image, CharSequence title, CharSequence detail, int orientation) {
        if (image != null) {
            imageView.setImageDrawable(image);
            imageView.setVisibility(VISIBLE);
        }
        textView.setText(title);
        detailTextView.setText(detail);
        // VERTICAL here turns the whole row vertical, so the icon, title, dot, detail and
        // accessory all stack. In the library only the detail text moves below the title.
        setOrientation(orientation == VERTICAL ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
    }

    public void setAccessoryType(int type) {
        accessoryView.removeAllViews();
        if (type == ACCESSORY_TYPE_CHEVRON) {
            TextView chevron = new TextView(getContext());
            // The chevron is a ">" character here, where the library shows a chevron image.
            chevron.setText(">");
            chevron.setTextColor(Color.GRAY);
            chevron.setPadding(dp(8), 0, 0, 0);
            accessoryView.addView(chevron);
        } else if (type == ACCESSORY_TYPE_SWITCH) {
            if (switchView == null) {
                switchView = new CheckBox(getContext());
            }
            accessoryView.addView(switchView);
        }
    }

    public CheckBox getSwitch() {
        if (switchView == null) {
            switchView = new CheckBox(getContext());
        }
        return switchView;
    }

    public CharSequence getText() {
        return textView.getText();
    }

    public void showRedDot(boolean show) {
        redDot.setVisibility(show ? VISIBLE : GONE);
    }
}
