/*
 * Reserves room for each divider in getItemOffsets and paints it in onDraw. Both methods use the
 * same orientation and first-item test, so each painted line falls inside the gap reserved for it.
 * All settings are fixed at construction, and one drawable paints every line.
 */
package com.elveza.commonlib.widget.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Divider of PRecyclerView: a line of dividerSize after every item (below it in a vertical list,
 * to its right in a horizontal one), drawn with a colour or a drawable and inset by the left and
 * right margins. With isHeader the first item also gets a line before it.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * Compared only with OrientationHelper.VERTICAL; any other value takes the horizontal branch.
     */
    private final int mOrientation;
    private final Drawable mDivider;
    private final int mSize;
    /**
     * In a horizontal list these inset the line's top and bottom instead of its left and right.
     */
    private final int mMarginLeft, mMarginRight;
    private final boolean isHeader;

    public DividerDecoration(Context context, int orientation, int color, int size,
                             int marginLeft, int marginRight, boolean isHeader) {
        // Wrapping the colour in a ColorDrawable lets both constructors share one drawing path.
        this(context, orientation, new ColorDrawable(color), size, marginLeft, marginRight, isHeader);
    }

    public DividerDecoration(Context context, int orientation, Drawable divider, int size,
                             int marginLeft, int marginRight, boolean isHeader) {
        this.mOrientation = orientation;
        this.mDivider = divider;
        this.mSize = size;
        this.mMarginLeft = marginLeft;
        this.mMarginRight = marginRight;
        this.isHeader = isHeader;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only adapter position 0 gets the leading gap; a view being removed reports NO_POSITION
        // (-1) here, so it gets none.
        boolean first = parent.getChildAdapterPosition(view) == 0;
        if (mOrientation == OrientationHelper.VERTICAL) {
            // With size 2 and isHeader, the first item gets (0, 2, 0, 2) and every other item gets
            // (0, 0, 0, 2).
            outRect.set(0, isHeader && first ? mSize : 0, 0, mSize);
        } else {
            outRect.set(isHeader && first ? mSize : 0, 0, mSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            boolean first = parent.getChildAdapterPosition(child) == 0;
            if (mOrientation == OrientationHelper.VERTICAL) {
                int left = child.getLeft() + mMarginLeft;
                int right = child.getRight() - mMarginRight;
                // Starts past the child's bottom margin so the line sits in the offset gap; with
                // bottom 100, margin 8 and size 2, it spans 108 to 110.
                int top = child.getBottom() + params.bottomMargin;
                draw(c, left, top, right, top + mSize);
                if (isHeader && first) {
                    int bottom = child.getTop() - params.topMargin;
                    draw(c, left, bottom - mSize, right, bottom);
                }
            } else {
                // The left and right margins become the vertical insets here.
                int top = child.getTop() + mMarginLeft;
                int bottom = child.getBottom() - mMarginRight;
                int left = child.getRight() + params.rightMargin;
                draw(c, left, top, left + mSize, bottom);
                if (isHeader && first) {
                    int right = child.getLeft() - params.leftMargin;
                    draw(c, right - mSize, top, right, bottom);
                }
            }
        }
    }

    private void draw(Canvas c, int left, int top, int right, int bottom) {
        // The shared drawable's bounds are reset before every line, so they only ever hold the
        // last line drawn.
        mDivider.setBounds(left, top, right, bottom);
        mDivider.draw(c);
    }
}
