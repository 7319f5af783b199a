/*
 * A TextView that draws a theme-coloured count badge near the top-right corner of its top compound
 * drawable. onDraw caches that drawable on the first draw, then positions and sizes the badge from
 * the current count, which setTipNums stores before invalidating. Counts of zero or less draw no
 * badge and counts from 100 up show "...".
 */
package com.elveza.commonlib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.elveza.commonlib.R;

public class TipTextView extends AppCompatTextView {

    private Paint paint;
    private Paint.FontMetrics metrics;

    private int tipNums = 0;

    private boolean isFirst = true;

    private Drawable topDrawble;

    private float tipX;
    private float tipY;

    public TipTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setTextSize(QMUIDisplayHelper.dp2px(context, 10));
        metrics = paint.getFontMetrics();

    }

    public TipTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint();
        paint.setTextSize(QMUIDisplayHelper.dp2px(context, 10));
        metrics = paint.getFontMetrics();
    }

    public TipTextView(Context context) {
        this(context, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            if (isFirst) {
                isFirst = false;
                // Index 1 of getCompoundDrawables is the top drawable; it is read only once, so a
                // top drawable set after the first draw is not used for placement.
                topDrawble = getCompoundDrawables()[1];
            }
            if (tipNums <= 0) {
                return;
            }
            String nums = tipNums + "";
            if (tipNums >= 100) {
                nums = "...";
            }
            metrics = paint.getFontMetrics();
            float textWidth = paint.measureText(nums);
            float height = Math.abs(metrics.ascent + metrics.descent);
            // Treats the drawable as horizontally centred: for width 200 and drawable width 48,
            // half is 76, its right edge is 124, and cx = 124 - textWidth - 3dp. With no top
            // drawable this throws, the catch prints it and no badge is drawn.
            int half = (getWidth() - topDrawble.getMinimumWidth()) / 2;
            float cx = half + topDrawble.getMinimumWidth() - textWidth - QMUIDisplayHelper.dp2px(getContext(), 3);
            // The centre sits the text height plus 3dp below the top edge.
            float cy = height + QMUIDisplayHelper.dp2px(getContext(), 3);
            float crx = ((textWidth / 2 > height / 2) ? textWidth / 2 : height / 2) + QMUIDisplayHelper.dp2px(getContext(), 2);
            paint.setColor(getResources().getColor(R.color.theme_color));
            canvas.drawCircle(cx + textWidth / 2, cy, crx, paint);
            paint.setColor(Color.WHITE);
            canvas.drawText(nums, cx, cy + height / 2, paint);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param tipNums 圆圈里所要显示的小圆数字
     */
    public void setTipNums(int tipNums) {
        this.tipNums = tipNums;
        invalidate();
    }


}
