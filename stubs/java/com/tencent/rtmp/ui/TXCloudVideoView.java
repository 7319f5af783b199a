// Stand-in for Tencent LiteAV's video view (com.tencent.rtmp.ui, a native SDK that this JVM host cannot
// load): the black surface the player draws into; nothing is drawn here since the stand-in player
// decodes nothing.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void onDestroy() {
        removeAllViews();
    }
}
