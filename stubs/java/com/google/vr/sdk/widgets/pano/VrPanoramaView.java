// Stand-in for Google VR's panorama widget (com.google.vr:sdk-panowidget, not served by the registry): only the
// members this app calls. This host has no VR renderer: the view shows the loaded panorama flat, as a plain picture.
package com.google.vr.sdk.widgets.pano;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class VrPanoramaView extends FrameLayout {
    private final ImageView picture;

    public VrPanoramaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        picture = new ImageView(context);
        picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(picture, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setInfoButtonEnabled(boolean enabled) {
    }

    public void setStereoModeButtonEnabled(boolean enabled) {
    }

    public void setFullscreenButtonEnabled(boolean enabled) {
    }

    public void loadImageFromBitmap(Bitmap bitmap, Options options) {
        picture.setImageBitmap(bitmap);
    }

    public void resumeRendering() {
    }

    public void pauseRendering() {
    }

    public void shutdown() {
        picture.setImageDrawable(null);
    }

    public static class Options {
        public static final int TYPE_MONO = 1;
        public int inputType = TYPE_MONO;
    }
}
