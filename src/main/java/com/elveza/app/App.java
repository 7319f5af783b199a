package com.elveza.app;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elveza.commonlib.app.Latte;
import com.elveza.commonlib.common.Constants;
import com.tencent.bugly.Bugly;
import com.zhouyou.http.EasyHttp;

/**
 * The application: sets up Latte, the routes, the HTTP client, whose base URL is the one setting
 * R.string.base_url (the backend on this machine), and Bugly (its upgrade check) with the app id
 * R.string.bugly_app_id.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Latte.init(this);
        String baseUrl = getString(R.string.base_url);
        Constants.BASE_URL = baseUrl;
        Constants.IMG_URL = baseUrl;
        EasyHttp.init(this);
        EasyHttp.getInstance().setBaseUrl(baseUrl);
        ARouter.init(this);
        Bugly.init(getApplicationContext(), getString(R.string.bugly_app_id), false);
    }
}
