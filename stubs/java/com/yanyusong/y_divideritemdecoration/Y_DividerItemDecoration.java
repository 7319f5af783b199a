// Stand-in for Y_DividerItemDecoration (not served by the registry): only the members this app calls.
// Each item gets the lines its Y_Divider names: room is kept around the item and the lines are drawn there.
package com.yanyusong.y_divideritemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class Y_DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final float density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Y_DividerItemDecoration(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.FILL);
    }

    public abstract Y_Divider getDivider(int itemPosition);

    private int px(Y_SideLine line) {
        return line != null && line.isHave ? (int) (line.widthDp * density + 0.5f) : 0;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Y_Divider divider = getDivider(parent.getChildLayoutPosition(view));
        if (divider == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        outRect.set(px(divider.left), px(divider.top), px(divider.right), px(divider.bottom));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Y_Divider divider = getDivider(parent.getChildLayoutPosition(child));
            if (divider == null) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getLeft() - lp.leftMargin;
            int top = child.getTop() - lp.topMargin;
            int right = child.getRight() + lp.rightMargin;
            int bottom = child.getBottom() + lp.bottomMargin;
            drawLine(c, divider.left, left - px(divider.left), top, left, bottom, true);
            drawLine(c, divider.right, right, top, right + px(divider.right), bottom, true);
            drawLine(c, divider.top, left - px(divider.left), top - px(divider.top), right + px(divider.right), top, false);
            drawLine(c, divider.bottom, left - px(divider.left), bottom, right + px(divider.right), bottom + px(divider.bottom), false);
        }
    }

    private void drawLine(Canvas c, Y_SideLine line, int l, int t, int r, int b, boolean vertical) {
        if (line == null || !line.isHave) {
            return;
        }
        int start = (int) (line.startPaddingDp * density);
        int end = (int) (line.endPaddingDp * density);
        paint.setColor(line.color);
        if (vertical) {
            c.drawRect(l, t + start, r, b - end, paint);
        } else {
            c.drawRect(l + start, t, r - end, b, paint);
        }
    }
}
