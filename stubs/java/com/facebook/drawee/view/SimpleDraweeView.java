// Stand-in for Fresco's SimpleDraweeView: the served Fresco needs its native image pipeline (SoLoader),
// which this JVM host cannot load, so the one member the app calls hands the image on to Glide.
package com.facebook.drawee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class SimpleDraweeView extends ImageView {

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageURI(String uriString) {
        Glide.with(getContext()).load(uriString).into(this);
    }
}
