// Stand-in for Umeng social share (com.umeng.socialize, not served by the registry). Sharing goes through the
// platforms' client apps, none of which is installed in this host: open() reports onStart, then onError for the
// first platform offered, as the SDK does when the client is missing.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareAction {
    private SHARE_MEDIA[] platforms = SHARE_MEDIA.values();
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        this.platforms = platforms;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void open() {
        if (listener != null && platforms.length > 0) {
            listener.onStart(platforms[0]);
            listener.onError(platforms[0], new IllegalStateException(platforms[0] + " 客户端未安装"));
        }
    }
}
