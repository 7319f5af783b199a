package com.elveza.commonlib.widget.xloadingview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Switches a screen between its content and an empty state ("暂无数据"). The children declared in
 * the layout are the content. When it has no children (it sits beside the list instead of
 * wrapping it), showContent hides the view itself and showEmpty shows it. It starts showing the
 * content.
 */
public class XLoadingView extends FrameLayout {
    private TextView emptyView;
    private final Map<View, Integer> savedVisibility = new HashMap<>();
    private boolean contentHidden;

    public XLoadingView(Context context) {
        this(context, null);
    }

    public XLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureEmptyView();
    }

    private void ensureEmptyView() {
        if (emptyView != null) {
            return;
        }
        emptyView = new TextView(getContext());
        emptyView.setText("暂无数据");
        emptyView.setTextColor(Color.parseColor("#999999"));
        emptyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setVisibility(GONE);
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void showEmpty() {
        ensureEmptyView();
        hideContent();
        emptyView.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }

    public void showContent() {
        ensureEmptyView();
        emptyView.setVisibility(GONE);
        restoreContent();
        // No content children: the view only stands for the empty state.
        setVisibility(getChildCount() > 1 ? VISIBLE : GONE);
    }

    /**
     * Hides the content children, keeping the visibility each had so that showContent gives it
     * back (a child the screen had hidden stays hidden).
     */
    private void hideContent() {
        if (contentHidden) {
            return;
        }
        savedVisibility.clear();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != emptyView) {
                savedVisibility.put(child, child.getVisibility());
                child.setVisibility(GONE);
            }
        }
        contentHidden = true;
    }

    private void restoreContent() {
        if (!contentHidden) {
            return;
        }
        for (Map.Entry<View, Integer> entry : savedVisibility.entrySet()) {
            entry.getKey().setVisibility(entry.getValue());
        }
        savedVisibility.clear();
        contentHidden = false;
    }
}
