// Stand-in for QMUI Android 1.x (not served by the registry): only the members this app calls.
// A row of text tabs built in code; a click selects a tab, and with a ViewPager the tab and the page
// follow each other. The selected tab is coloured and (with an indicator) underlined.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontally scrolling row of text tabs built in code. addTab and setupWithViewPager keep the
 * tabs list and the container's views in step. One selected index drives both refresh's colouring
 * and the indicator that dispatchDraw paints. A tab click and a page change each move both the tab
 * and the pager.
 */
public class QMUITabSegment extends HorizontalScrollView {
    public static final int MODE_SCROLLABLE = 0;
    public static final int MODE_FIXED = 1;

    private final LinearLayout container;
    private final List<Tab> tabs = new ArrayList<>();
    private final Paint indicatorPaint = new Paint();
    private int mode = MODE_FIXED;
    private boolean hasIndicator = true;
    private boolean indicatorTop;
    private boolean indicatorWidthAdjustContent = true;
    private int selectedColor = Color.parseColor("#ff8342");
    private int normalColor = Color.DKGRAY;
    private int textSizePx;
    private int itemSpace;
    private int selected = -1;
    private ViewPager viewPager;

    public static class Tab {
        private final CharSequence text;

        public Tab(CharSequence text) {
            this.text = text;
        }

        public CharSequence getText() {
            return text;
        }
    }

    public QMUITabSegment(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Ignores attrs and defStyleAttr, unlike QMUI, which reads the tab styling from XML
     * attributes; here the text size, item space and colours start from fixed values.
     */
    public QMUITabSegment(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        textSizePx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        itemSpace = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        container = new LinearLayout(context);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setWillNotDraw(false);
    }

    public void addTab(Tab tab) {
        tabs.add(tab);
        container.addView(newTabView(tabs.size() - 1));
        if (selected < 0) {
            selected = 0;
        }
        refresh();
    }

    private TextView newTabView(final int index) {
        TextView view = new TextView(getContext());
        view.setText(tabs.get(index).getText());
        view.setGravity(Gravity.CENTER);
        view.setSingleLine(true);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(index);
            }
        });
        return view;
    }

    public void setupWithViewPager(ViewPager pager) {
        this.viewPager = pager;
        PagerAdapter adapter = pager.getAdapter();
        if (adapter != null) {   // as the library does by default: the tabs are taken afresh from the adapter's titles
            reset();
            for (int i = 0; i < adapter.getCount(); i++) {
                CharSequence title = adapter.getPageTitle(i);
                addTab(new Tab(title == null ? "" : title));
            }
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (viewPager == pager) {
                    select(position);
                }
            }
        });
        select(pager.getCurrentItem());
    }

    public void selectTab(int index) {
        select(index);
        if (viewPager != null && viewPager.getAdapter() != null && index < viewPager.getAdapter().getCount()
                && viewPager.getCurrentItem() != index) {
            viewPager.setCurrentItem(index);
        }
    }

    private void select(int index) {
        if (index < 0 || index >= tabs.size()) {
            return;
        }
        selected = index;
        refresh();
        final View tab = container.getChildAt(index);
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
            }
        });
    }

    public void reset() {
        tabs.clear();
        container.removeAllViews();
        selected = -1;
        invalidate();
    }

    public void setMode(int mode) {
        this.mode = mode;
        refresh();
    }

    public void setHasIndicator(boolean hasIndicator) {
        this.hasIndicator = hasIndicator;
        invalidate();
    }

    public void setIndicatorPosition(boolean top) {
        this.indicatorTop = top;
        invalidate();
    }

    public void setIndicatorWidthAdjustContent(boolean adjust) {
        this.indicatorWidthAdjustContent = adjust;
        invalidate();
    }

    public void setDefaultSelectedColor(int color) {
        this.selectedColor = color;
        refresh();
    }

    public void setDefaultNormalColor(int color) {
        this.normalColor = color;
        refresh();
    }

    public void setItemSpaceInScrollMode(int space) {
        this.itemSpace = space;
        refresh();
    }

    public void setTabTextSize(int textSizePx) {
        this.textSizePx = textSizePx;
        refresh();
    }

    private void refresh() {
        for (int i = 0; i < container.getChildCount(); i++) {
            TextView view = (TextView) container.getChildAt(i);
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
            view.setTextColor(i == selected ? selectedColor : normalColor);
            view.setSelected(i == selected);
            LinearLayout.LayoutParams lp;
            if (mode == MODE_FIXED) {
                lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            } else {
                lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                lp.leftMargin = i == 0 ? 0 : itemSpace;
            }
            view.setLayoutParams(lp);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!hasIndicator || selected < 0 || selected >= container.getChildCount()) {
            return;
        }
        TextView tab = (TextView) container.getChildAt(selected);
        // The indicator is always 2dp tall here, unlike QMUI, where its height is a styleable
        // attribute.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        float left = container.getLeft() + tab.getLeft();
        float right = container.getLeft() + tab.getRight();
        if (indicatorWidthAdjustContent) {
            float textWidth = tab.getPaint().measureText(tab.getText().toString());
            float center = (left + right) / 2;
            left = center - textWidth / 2;
            right = center + textWidth / 2;
        }
        float top = indicatorTop ? 0 : getHeight() - height;
        indicatorPaint.setColor(selectedColor);
        canvas.drawRect(left, top, right, top + height, indicatorPaint);
    }
}
