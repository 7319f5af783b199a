// Stand-in for Umeng social share (com.umeng.socialize, not served by the registry). Sign-in goes through
// the QQ / WeChat / Weibo client apps, none of which is installed in this host: getPlatformInfo reports
// onStart, then onError, as the SDK does when the client is missing.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    public static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;

    public static UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        listener.onError(platform, ACTION_GET_PROFILE, new IllegalStateException(platform + " 客户端未安装"));
    }

    /**
     * The client apps answer through onActivityResult; with none installed there is nothing to read.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
