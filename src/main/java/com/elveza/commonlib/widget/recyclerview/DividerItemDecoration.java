/*
 * Draws lines of one color and width on only the left and right sides of every RecyclerView item.
 * The color and width come from the constructors and otherwise keep the field defaults.
 */
package com.elveza.commonlib.widget.recyclerview;

import android.app.Activity;

import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

public class DividerItemDecoration extends Y_DividerItemDecoration {
    private int color = 0xFFF6F9F9;
    private int width = 5;
    public DividerItemDecoration(Activity context) {
        super(context);
    }

    public DividerItemDecoration(Activity context,int mColor) {
        super(context);
        color = mColor;
    }

    public DividerItemDecoration(Activity context,int mColor,int mWidth) {
        super(context);
        color = mColor;
        width = mWidth;
    }

    @Override
    public Y_Divider getDivider(int itemPosition) {
        // Top and bottom lines are never set, so items stacked one above another get no line
        // between them.
        return new Y_DividerBuilder()
                .setLeftSideLine(true, color, width, 0f, 0f)
                .setRightSideLine(true, color, width, 0f, 0f)
                .create();
    }
}
