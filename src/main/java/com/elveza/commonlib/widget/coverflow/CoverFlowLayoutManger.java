package com.elveza.commonlib.widget.coverflow;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 画廊布局: a horizontal row whose items shrink with their distance from the centre; when scrolling
 * stops, the item in the centre is reported as selected.
 */
public class CoverFlowLayoutManger extends LinearLayoutManager {

    /**
     * Scale of an item one item-width away from the centre.
     */
    private static final float MIN_SCALE = 0.8f;

    private OnSelected onSelected;
    private int selectedPosition = RecyclerView.NO_POSITION;

    public CoverFlowLayoutManger(Context context) {
        super(context, HORIZONTAL, false);
    }

    public void setOnSelected(OnSelected onSelected) {
        this.onSelected = onSelected;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        scaleChildren();
        if (selectedPosition == RecyclerView.NO_POSITION && getItemCount() > 0) {
            // Reported after this layout pass, since the listener may change the adapter's items.
            postOnAnimation(new Runnable() {
                @Override
                public void run() {
                    select();
                }
            });
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        scaleChildren();
        return scrolled;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            select();
        }
    }

    private void scaleChildren() {
        float center = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childCenter = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f;
            float width = Math.max(1, getDecoratedMeasuredWidth(child));
            float distance = Math.min(1f, Math.abs(center - childCenter) / width);
            float scale = 1f - (1f - MIN_SCALE) * distance;
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }

    /**
     * The item whose centre is nearest the middle of the row.
     */
    private void select() {
        float center = getWidth() / 2f;
        int nearest = RecyclerView.NO_POSITION;
        float best = Float.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float distance = Math.abs(center - (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f);
            if (distance < best) {
                best = distance;
                nearest = getPosition(child);
            }
        }
        if (nearest != RecyclerView.NO_POSITION && nearest != selectedPosition) {
            selectedPosition = nearest;
            if (onSelected != null) {
                onSelected.onItemSelected(nearest);
            }
        }
    }

    public interface OnSelected {
        void onItemSelected(int position);
    }
}
