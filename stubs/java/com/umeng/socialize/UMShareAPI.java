// Stand-in for Umeng social share (com.umeng.socialize, not served by the registry). Sign-in goes through
// the QQ / WeChat / Weibo client apps, none of which is installed in this host: getPlatformInfo reports
// onStart, then onError, as the SDK does when the client is missing. A test may install a client with
// installClient; getPlatformInfo then reports that client's profile through onComplete.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    public static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;
    private final Map<SHARE_MEDIA, Map<String, String>> clients = new HashMap<>();

    public static UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /**
     * For tests only: a signed-in client of the platform whose profile (uid, name, gender, iconurl) sign-in
     * reports; null uninstalls it.
     */
    public void installClient(SHARE_MEDIA platform, Map<String, String> profile) {
        if (profile == null) {
            clients.remove(platform);
        } else {
            clients.put(platform, profile);
        }
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        Map<String, String> profile = clients.get(platform);
        if (profile == null) {
            listener.onError(platform, ACTION_GET_PROFILE, new IllegalStateException(platform + " 客户端未安装"));
        } else {
            listener.onComplete(platform, ACTION_GET_PROFILE, new HashMap<>(profile));
        }
    }

    /**
     * The client apps answer through onActivityResult; getPlatformInfo has already answered, so there is
     * nothing to read.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
