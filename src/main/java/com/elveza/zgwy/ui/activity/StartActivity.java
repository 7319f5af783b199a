/*
 * Splash screen that requests an auth token with the app key and secret, stores it in TokenManager
 * when the response carries an "objects" entry, then opens the guide on first launch or the main
 * screen otherwise. The token request ends in start() on network error, on JSON parse failure and
 * on success. Separately, a device identifier built from ANDROID_ID and the build serial is cached
 * on a launch where none is stored yet. The back key is swallowed so the user cannot leave before
 * navigation.
 */
package com.elveza.zgwy.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import cn.droidlover.xdroidmvp.cache.ACache;
import cn.droidlover.xdroidmvp.cache.SharedPref;

import com.google.gson.Gson;
import com.elveza.commonlib.base.AuthModel;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.common.Constants;
import com.elveza.commonlib.http.TokenManager;
import com.elveza.zgwy.R;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.cache.converter.SerializableDiskConverter;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc: 闪屏页
 */
public class StartActivity extends BaseActivity {

    private Intent intent;

    @Override
    public int getLayoutId() {
        // requestWindowFeature only works before the content view is set, so it must stay ahead of
        // the layout being applied.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        isHidenTitle = true;
        return R.layout.activity_start;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getAuth();

        // The identifier is generated once and reused on later launches for as long as the cache
        // keeps the "androidID" entry.
        String resourcesJson = ACache.get(activity).getAsString("androidID");
        if (TextUtils.isEmpty(resourcesJson)){
            getSole();
        }
    }

    private void start() {
        // The flag defaults to true when absent, so a fresh install goes to the guide. It is
        // flipped before navigating so the guide appears only once.
        boolean isFirstOpen = SharedPref.getInstance(activity).getBoolean("isFirst", true);
        if (isFirstOpen) {
            SharedPref.getInstance(activity).putBoolean("isFirst", false);
            Intent intent = new Intent(activity, GuideActivity.class);
            startActivity(intent);
        } else {
            intent = new Intent(StartActivity.this, MainActivity.class);
            startActivity(intent);
        }
        // Finishing removes the splash from the back stack, so Back on the next screen does not
        // return here.
        finish();
    }

    private void getAuth() {
        final JSONObject request = new JSONObject();
        try {
            request.put("appId", Constants.APPKEY);
            request.put("secret", Constants.SECRET);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EasyHttp.post("/api/authorizations/v1/getToken")
                .upJson(request.toString())
                .cacheKey("auth")
                .cacheMode(CacheMode.FIRSTREMOTE)
                .cacheDiskConverter(new SerializableDiskConverter())
                .execute(new SimpleCallBack<String>() {
                    // An error still advances, without a token, so the app is not stuck on the
                    // splash.
                    @Override
                    public void onError(ApiException e) {
                        start();
                    }

                    @Override
                    public void onSuccess(String json) {
                        try {
                            JSONObject object = new JSONObject(json);
                            Gson gson = new Gson();
                            // Without "objects" the stored token is left unchanged and navigation
                            // continues.
                            JSONObject objects = object.optJSONObject("objects");
                            if (objects != null) {
                                AuthModel.Token token = gson.fromJson(objects.toString(), AuthModel.Token.class);
                                TokenManager.getInstance().setAuthToken(token);
                            }
                            start();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            start();
                        }
                    }
                });
    }


    private void getSole() {
        String androidID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // Java string concatenation turns a null ANDROID_ID into the literal "null" prefix rather
        // than throwing.
        String uuid = androidID + Build.SERIAL;
        ACache.get(activity).put("androidID",uuid);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key keeps the user on the splash until start() navigates away.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }
}
