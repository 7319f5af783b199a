/*
 * Draws a line of one color and width on all four sides of every RecyclerView item, giving each
 * grid cell its own border. The color and width come from the constructors and otherwise keep the
 * field defaults. getDivider ignores the position it is given, so every item gets the same
 * divider.
 */
package com.elveza.commonlib.widget.recyclerview;

import android.app.Activity;

import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

public class DividerGradeItemDecoration extends Y_DividerItemDecoration {
    private int color = 0xFFF6F9F9;
    private int width = 5;
    public DividerGradeItemDecoration(Activity context) {
        super(context);
    }

    public DividerGradeItemDecoration(Activity context,int mColor) {
        super(context);
        color = mColor;
    }

    public DividerGradeItemDecoration(Activity context,int mColor,int mWidth) {
        super(context);
        color = mColor;
        width = mWidth;
    }

    @Override
    public Y_Divider getDivider(int itemPosition) {
        // The left, right, bottom and top sides are all enabled with the same color and width.
        return new Y_DividerBuilder()
                .setLeftSideLine(true, color, width, 0f, 0f)
                .setRightSideLine(true, color, width, 0f, 0f)
                .setBottomSideLine(true, color, width, 0f, 0f)
                .setTopSideLine(true, color, width, 0f, 0f)
                .create();
    }
}
