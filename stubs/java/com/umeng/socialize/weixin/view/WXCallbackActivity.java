// Stand-in for Umeng social share (com.umeng.socialize, not served by the registry): the screen that the WeChat
// client calls back after a sign-in or a share. No WeChat client is installed in this host, so a callback has
// nothing to deliver: the screen closes at once.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
