/*
 * Hides a FloatingActionButton inside a CoordinatorLayout by sliding it down past its bottom
 * margin when content scrolls down, and slides it back when content scrolls up.
 * onStartNestedScroll accepts vertical scrolls, onNestedScroll picks a direction from dyConsumed,
 * and mIsAnimatingOut, set by the hide animation's listener, stops a second hide from starting
 * while one runs.
 */
package com.elveza.app.utils.behavior;

import android.content.Context;
import android.os.Build;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

public class searchBehaior extends FloatingActionButton.Behavior {

    private static final Interpolator INTERPOLATOR = new FastOutSlowInInterpolator();
    /**
     * True only between the start of the hide animation and its end or cancel.
     */
    private boolean mIsAnimatingOut = false;

    /**
     * The (Context, AttributeSet) constructor is the form CoordinatorLayout uses when the behavior
     * is named in a layout attribute.
     */
    public searchBehaior(Context context, AttributeSet attributeSet) {
    }

    @Override
    public boolean onStartNestedScroll(final CoordinatorLayout coordinatorLayout, FloatingActionButton child,
                                       View directTargetChild, View target, int nestedScrollAxes) {
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL || super.onStartNestedScroll(coordinatorLayout, child,
                directTargetChild, target, nestedScrollAxes);
    }

    @Override
    public void onNestedScroll(final CoordinatorLayout coordinatorLayout, final FloatingActionButton child, final View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        // A positive dyConsumed means the content scrolled toward its end. While the hide runs the
        // button is still VISIBLE, so scrolling back up mid-animation does not trigger animateIn.
        if (dyConsumed > 0 && !this.mIsAnimatingOut && child.getVisibility() == View.VISIBLE) {
            animateOut(child);
        } else if (dyConsumed < 0 && child.getVisibility() != View.VISIBLE) {
            animateIn(child);
        }
    }

    private void animateOut(final FloatingActionButton button) {
        // Below API 14 neither animation runs and the button stays where it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Distance is height plus bottom margin: a 56px button with a 16px margin moves 72px,
            // clearing the bottom edge.
            ViewCompat.animate(button).translationY(button.getHeight() + getMarginBottom(button)).
            setInterpolator(INTERPOLATOR).withLayer().setListener(new ViewPropertyAnimatorListener() {
                public void onAnimationStart(View view) {
                    searchBehaior.this.mIsAnimatingOut = true;
                }

                // A cancelled hide leaves the button VISIBLE and partly translated, so a later
                // down-scroll can hide it again.
                public void onAnimationCancel(View view) {
                    searchBehaior.this.mIsAnimatingOut = false;
                }

                public void onAnimationEnd(View view) {
                    searchBehaior.this.mIsAnimatingOut = false;
                    // INVISIBLE is set only at the end, so the visibility check in onNestedScroll can
                    // show the button again.
                    view.setVisibility(View.INVISIBLE);
                }
            }).start();
        }
    }

    private void animateIn(FloatingActionButton button) {
        // Visibility is set first so the slide back is seen. Clearing the listener stops the hide
        // listener's end callback from making the button INVISIBLE again.
        button.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            ViewCompat.animate(button).translationY(0)
                    .setInterpolator(INTERPOLATOR).withLayer().setListener(null)
                    .start();
        }
    }

    /**
     * Returns 0 when the layout params carry no margins.
     */
    private int getMarginBottom(View v) {
        int marginBottom = 0;
        final ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            marginBottom = ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin;
        }
        return marginBottom;
    }

}
