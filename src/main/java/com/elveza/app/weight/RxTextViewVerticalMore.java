/*
 * setViews swaps in a new set of views and attaches a click listener to each one that captures its
 * index. The listener field is read only at click time, so setOnItemClickListener may be called
 * before or after setViews.
 */
package com.elveza.app.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * A vertical ticker: shows the given views one at a time, flipping every 3 s; a tap reports the
 * shown view's position.
 */
public class RxTextViewVerticalMore extends ViewFlipper {

    private OnItemClickListener onItemClickListener;

    public RxTextViewVerticalMore(Context context) {
        super(context);
    }

    public RxTextViewVerticalMore(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViews(final List<View> views) {
        // With null or an empty list, the current views and any flipping stay as they were.
        if (views == null || views.size() == 0) {
            return;
        }
        // Flipping stops and the old views are removed, so nothing from an earlier call stays in
        // the rotation.
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < views.size(); i++) {
            // The loop index is copied into a final local so each listener reports its own
            // position.
            final int position = i;
            View view = views.get(i);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, v);
                    }
                }
            });
            addView(view);
        }
        setFlipInterval(3000);
        // A single view is shown without flipping.
        if (views.size() > 1) {
            startFlipping();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }
}
