// Stand-in for RCLayout by GcsSloop (com.gcssloop.widget, not served by the registry): the app only uses
// RCRelativeLayout as a RelativeLayout (layouts, bindings, setVisibility); round-corner clipping is left out.
package com.gcssloop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RCRelativeLayout extends RelativeLayout {

    public RCRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
