// Stand-in for the maker's local widget module (com.telvetec.widget, not served): a LinearLayout
// that the app's layouts use as a rounded box; here a plain LinearLayout.
package com.telvetec.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class RoundLinearLayout extends LinearLayout {

    public RoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
