/*
 * Abstract image-download callback whose hooks all default to no-ops, so subclasses override only
 * the load stages they need.
 */
package com.elveza.commonlib.utils.bitmap;

import android.graphics.Bitmap;

/**
 * 图片下载回调接口
 */
public abstract class BitmapCallBack {
    public void onPreLoad() {// 预加载
    }

    public void onDoHttp() {// 使用http进行下载
    }

    public void onFinish() {// 加载结束
    }

    public void onSuccess(Bitmap b) {

    }

    public void onFailure(Exception e) {
    }

}
