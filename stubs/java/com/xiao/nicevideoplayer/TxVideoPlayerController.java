// Stand-in for NiceVideoPlayer's TxVideoPlayerController (com.xiao.nicevideoplayer, not served by the registry): a cover
// image, the length as text, and a tap that starts the player; the app's copy adds a share listener.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class TxVideoPlayerController extends NiceVideoPlayerController {
    private final ImageView image;
    private final TextView length;
    private ShareListener shareListener;

    public interface ShareListener {
        void share();
    }

    public TxVideoPlayerController(Context context) {
        super(context);
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setBackgroundColor(Color.BLACK);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        length = new TextView(context);
        length.setTextColor(Color.WHITE);
        addView(length, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
        // Any tap on the controller starts an idle player here, unlike the library's controller,
        // which starts it from its centre start button and uses other taps to show or hide its
        // controls.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mNiceVideoPlayer != null && !mNiceVideoPlayer.isPlaying()) {
                    mNiceVideoPlayer.start();
                }
            }
        });
    }

    public ImageView imageView() {
        return image;
    }

    public void setLength(long lengthMillis) {
        length.setText(NiceUtil.formatTime(lengthMillis));
    }

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }
}
