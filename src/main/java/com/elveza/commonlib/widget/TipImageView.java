/*
 * An ImageView that draws a red circular count badge at its top-right after the image itself.
 * setTipNums stores the count and invalidates, and onDraw sizes the circle to the text, drawing
 * nothing for counts of zero or less and "..." from 100 up.
 */
package com.elveza.commonlib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class TipImageView extends AppCompatImageView {

    private Paint paint;
    private Paint.FontMetrics metrics;

    private int tipNums = 0;

    private boolean isFirst = true;


    private float tipX;
    private float tipY;

    @SuppressWarnings("deprecation")
    public TipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setTextSize(QMUIDisplayHelper.dp2px(context, 10));
        paint.setAlpha(255);
        metrics = paint.getFontMetrics();

    }

    /**
     * This constructor leaves metrics unset; onDraw reads fresh font metrics before using them.
     */
    public TipImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint();
        paint.setTextSize(QMUIDisplayHelper.dp2px(context, 10));
    }

    public TipImageView(Context context) {
        this(context, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            if (tipNums <= 0) {
                return;
            }
            String nums = tipNums + "";
            if (tipNums >= 100) {
                nums = "...";
            }
            metrics = paint.getFontMetrics();
            float textWidth = paint.measureText(nums);
            // ascent is negative, so this is its size minus the descent, a text height used as the
            // circle's centre y and to centre the baseline.
            float height = Math.abs(metrics.ascent + metrics.descent);

            float cx = getWidth() - textWidth - QMUIDisplayHelper.dp2px(getContext(), 3);
            float cy = height;
            // Radius is half the larger of text width and height plus 2dp, so a single digit gets
            // a near-round margin and wider text a bigger circle centred on the text.
            float crx = ((textWidth / 2 > height / 2) ? textWidth / 2 : height / 2) + QMUIDisplayHelper.dp2px(getContext(), 2);
            paint.setColor(Color.parseColor("#FF0000"));
            canvas.drawCircle(cx + textWidth / 2, cy, crx, paint);
            paint.setColor(Color.WHITE);
            // A baseline at cy + height/2 puts the middle of the text roughly on the circle's
            // centre.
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
