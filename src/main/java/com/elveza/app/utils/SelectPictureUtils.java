/*
 * Opens the PictureSelector library with preset configurations: one image, up to nine images, a
 * caller-chosen mode, one video, or the camera alone. The gallery variants share a 4-column grid,
 * a camera button, zoom animation and a 0.5 size multiplier. Every variant writes camera output to
 * Constants.IMAGE_CACHE_PATH and turns compression on. Results come back to the given activity
 * under the request code passed to forResult.
 */
package com.elveza.app.utils;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.elveza.commonlib.common.Constants;

public class SelectPictureUtils {

    /**
     * SINGLE selection mode, with tapped images opened for preview.
     */
    public static void selectOneImg(Activity context,int REQUEST) {
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofImage())
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .isCamera(true)
                .isZoomAnim(true)
                .sizeMultiplier(0.5f)
                .setOutputCameraPath(Constants.IMAGE_CACHE_PATH)
                .compress(true)
                .previewEggs(true)
                .forResult(REQUEST);
    }

    /**
     * Enforces at least 1 and at most 9 images.
     */
    public static void selectMoreImg(Activity context,int REQUEST) {
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(9)
                .minSelectNum(1)
                .imageSpanCount(4)
                .previewImage(true)
                .isCamera(true)
                .isZoomAnim(true)
                .sizeMultiplier(0.5f)
                .setOutputCameraPath(Constants.IMAGE_CACHE_PATH)
                .compress(true)
                .previewEggs(true)
                .forResult(REQUEST);
    }

    /**
     * mode goes straight to openGallery, so it takes a PictureMimeType value such as ofImage() or
     * ofVideo(). Selection runs from 1 to maxSelect, and the two flags control tap-to-preview for
     * each media kind.
     */
    public static void selectPictureOptions(Activity context, int mode,int maxSelect,int REQUEST,boolean isPreviewImg,boolean isPreviewVideo) {
        PictureSelector.create(context)
                .openGallery(mode)
                .maxSelectNum(maxSelect)
                .minSelectNum(1)
                .imageSpanCount(4)
                .previewImage(isPreviewImg)//点击是否预览图片
                .previewVideo(isPreviewVideo)//点击是否预览视频
                .isCamera(true)//是否显示拍摄按钮
                .isZoomAnim(true)
                .sizeMultiplier(0.5f)
                .setOutputCameraPath(Constants.IMAGE_CACHE_PATH)
                .compress(true)
                .previewEggs(true)
                .forResult(REQUEST);
    }

    /**
     * Allows exactly one video, with preview on tap.
     */
    public static void selectVideo(Activity context,int REQUEST) {
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofVideo())
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .previewVideo(true)
                .isCamera(true)//是否显示拍摄按钮
                .isZoomAnim(true)
                .sizeMultiplier(0.5f)
                .setOutputCameraPath(Constants.IMAGE_CACHE_PATH)
                .compress(true)
                .previewEggs(true)
                .forResult(REQUEST);
    }

    /**
     * Opens the camera directly with a fixed request code of 188, so callers must match 188 in
     * their result handling.
     */
    public static void takePhotos(Activity context) {
        PictureSelector.create(context)
                .openCamera(PictureMimeType.ofImage())
                .setOutputCameraPath(Constants.IMAGE_CACHE_PATH)
                .compress(true)
                .forResult(188);
    }
}
