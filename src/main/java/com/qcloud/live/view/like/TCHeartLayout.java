/*
 * Animates short-lived hearts inside a FrameLayout: each addFavor() call adds a new ImageView at
 * the bottom centre, moves it up and sideways while fading it to transparent over two seconds,
 * then removes it, so finished hearts never stay in the layout.
 */
package com.qcloud.live.view.like;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.qcloud.live.R;

import java.util.Random;

/**
 * 点赞飘心: each addFavor() lets one heart rise from the bottom centre, drift sideways and fade out.
 */
public class TCHeartLayout extends FrameLayout {
    private static final long DURATION = 2000;
    private final Random random = new Random();

    public TCHeartLayout(Context context) {
        super(context);
    }

    public TCHeartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addFavor() {
        final ImageView heart = new ImageView(getContext());
        heart.setImageResource(R.drawable.live_heart);
        // Hearts are 30dp square, so at density 2 each one is 60px.
        int size = (int) (30 * getResources().getDisplayMetrics().density);
        addView(heart, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        // The heart rises to the top edge. If the layout is shorter than two hearts, or not yet
        // laid out (height 0), it still rises by one heart's height.
        float rise = Math.max(getHeight() - size, size);
        // The sideways drift is uniform in [-size, size), e.g. -60 to 60px for 60px hearts.
        float drift = (random.nextFloat() - 0.5f) * size * 2;
        heart.animate()
                .translationY(-rise)
                .translationX(drift)
                .alpha(0f)
                .setDuration(DURATION)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        removeView(heart);
                    }
                });
    }
}
