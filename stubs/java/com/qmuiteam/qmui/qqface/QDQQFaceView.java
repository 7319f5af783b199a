// Stand-in for the QMUI demo's QDQQFaceView, carried in this app's QMUI copy (not served by the
// registry): a text view for comment text (setText is TextView's).
package com.qmuiteam.qmui.qqface;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class QDQQFaceView extends TextView {

    public QDQQFaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
