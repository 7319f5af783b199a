/*
 * Lazily created singleton that shows an image in a Fresco SimpleDraweeView.
 */
package com.elveza.commonlib.utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elveza.commonlib.common.Constants;

public class FrescoImageLoader {
    private static FrescoImageLoader INSTANCE;

    private FrescoImageLoader() {
    }

    public static FrescoImageLoader getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new FrescoImageLoader();
        }
        return INSTANCE;
    }

    public void loadImage(String url, SimpleDraweeView draweeView) {
        // Always prefixes Constants.IMG_URL, even for full http URLs, unlike GlideImageLoader.
        draweeView.setImageURI(Constants.IMG_URL+url);
    }
}
