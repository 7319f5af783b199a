package com.elveza.commonlib.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager that turns its page by itself every showTime ms once start() is called: to the next
 * page (Direction.LEFT, the pages move left) or to the previous one (Direction.RIGHT). It stops
 * while detached from the window.
 */
public class AutoPlayViewPager extends ViewPager {

    public enum Direction {
        LEFT, RIGHT
    }

    private Direction direction = Direction.LEFT;
    private int showTime = 3000;
    private boolean started;

    private final Runnable player = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                int item = getCurrentItem() + (direction == Direction.LEFT ? 1 : -1);
                if (item >= 0 && item < getAdapter().getCount()) {
                    setCurrentItem(item, true);
                }
            }
            postDelayed(this, showTime);
        }
    };

    public AutoPlayViewPager(Context context) {
        super(context);
    }

    public AutoPlayViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }

    public void start() {
        started = true;
        removeCallbacks(player);
        postDelayed(player, showTime);
    }

    /**
     * In a recycled list the pager can be attached after its adapter was set and its last layout:
     * it lays out again so that its pages are made.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        requestLayout();
        if (started) {
            removeCallbacks(player);
            postDelayed(player, showTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(player);
        super.onDetachedFromWindow();
    }
}
