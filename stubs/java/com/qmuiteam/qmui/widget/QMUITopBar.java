// Stand-in for QMUI Android 1.x, customised (not served by the registry): only the members this app calls
// (showSubTitleView is this app's addition). A bar built in code: image/text buttons on the left and
// right, the title with its subtitle between them.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class QMUITopBar extends RelativeLayout {
    // the containers' ids, for the title's layout rules: fixed, as generated ones count up from 1 and would
    // in time take the small numbers (101, 102) that the app gives its own buttons
    private static final int LEFT_ID = 0x00fe0001;
    private static final int RIGHT_ID = 0x00fe0002;
    private final LinearLayout leftContainer;
    private final LinearLayout rightContainer;
    private final LinearLayout titleContainer;
    private final TextView titleView;
    private final TextView subTitleView;
    private boolean subTitleShown = true;

    public QMUITopBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QMUITopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        // Only the superclass sees attrs here: this bar always uses a 48dp minimum height, black
        // 17sp titles and grey 11sp subtitles, whereas the library's bar takes its height, colours
        // and text sizes from XML attributes and the theme.
        super(context, attrs, defStyleAttr);
        setMinimumHeight(dp(48));
        leftContainer = new LinearLayout(context);
        leftContainer.setId(LEFT_ID);
        leftContainer.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_LEFT);
        addView(leftContainer, lp);

        rightContainer = new LinearLayout(context);
        rightContainer.setId(RIGHT_ID);
        rightContainer.setGravity(Gravity.CENTER_VERTICAL);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_RIGHT);
        addView(rightContainer, lp);

        titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.VERTICAL);
        titleContainer.setGravity(Gravity.CENTER);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(Color.BLACK);
        titleView.setSingleLine(true);
        subTitleView = new TextView(context);
        subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        subTitleView.setTextColor(Color.GRAY);
        subTitleView.setSingleLine(true);
        subTitleView.setVisibility(GONE);
        titleContainer.addView(titleView);
        titleContainer.addView(subTitleView);
        addView(titleContainer, titleParams(Gravity.CENTER));
    }

    private int dp(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private LayoutParams titleParams(int gravity) {
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT) {
            lp.addRule(RIGHT_OF, leftContainer.getId());
            lp.addRule(LEFT_OF, rightContainer.getId());
        } else {
            lp.addRule(CENTER_HORIZONTAL);
        }
        return lp;
    }

    public TextView setTitle(String title) {
        titleView.setText(title);
        return titleView;
    }

    public void setSubTitle(String subTitle) {
        subTitleView.setText(subTitle);
        updateSubTitle();
    }

    public void showSubTitleView(boolean show) {
        subTitleShown = show;
        updateSubTitle();
    }

    private void updateSubTitle() {
        CharSequence text = subTitleView.getText();
        subTitleView.setVisibility(subTitleShown && text != null && text.length() > 0 ? VISIBLE : GONE);
    }

    public void setTitleGravity(int gravity) {
        titleContainer.setGravity(gravity);
        titleContainer.setLayoutParams(titleParams(gravity));
    }

    private ImageButton newImageButton(int drawableResId, int viewId) {
        ImageButton button = new ImageButton(getContext());
        button.setId(viewId);
        button.setImageResource(drawableResId);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setLayoutParams(new LinearLayout.LayoutParams(dp(48), LinearLayout.LayoutParams.MATCH_PARENT));
        return button;
    }

    public ImageButton addLeftImageButton(int drawableResId, int viewId) {
        ImageButton button = newImageButton(drawableResId, viewId);
        leftContainer.addView(button);
        return button;
    }

    public ImageButton addRightImageButton(int drawableResId, int viewId) {
        ImageButton button = newImageButton(drawableResId, viewId);
        rightContainer.addView(button, 0);
        return button;
    }

    public Button addRightTextButton(String text, int viewId) {
        Button button = new Button(getContext());
        button.setId(viewId);
        button.setText(text);
        button.setBackgroundColor(Color.TRANSPARENT);
        rightContainer.addView(button, 0);
        return button;
    }
}
