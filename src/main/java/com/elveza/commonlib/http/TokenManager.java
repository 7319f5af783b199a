/*
 * Holds the app's API token and login flag in a lazily created singleton. The token is kept in
 * memory and in ACache under authModel_token, with its expires_in passed as the cache lifetime.
 * getAuthToken reloads the token from the cache only when the memory copy is null. The login flag
 * is the cache entry islogin set to "1". The static getAuth requests a new token without blocking
 * and stores it through setAuthToken.
 */
package com.elveza.commonlib.http;

import android.text.TextUtils;

import cn.droidlover.xdroidmvp.cache.ACache;
import cn.droidlover.xdroidmvp.cache.SharedPref;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.elveza.commonlib.app.Latte;
import com.elveza.commonlib.base.AuthModel;
import com.elveza.commonlib.common.Constants;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenManager {
    private static TokenManager instance;
    private AuthModel.Token token;
    /**
     * Set to the time the singleton was created, and changed only through setTimestamp.
     */
    private Long timestamp = System.currentTimeMillis();
    private static final String key = "auth_model_new";

    public static TokenManager getInstance() {
        // Double-checked creation. The outer check skips locking once the instance exists, and the
        // inner check stops two threads that both saw null from each making an instance.
        if (instance == null) {
            synchronized (TokenManager.class) {
                if (instance == null) {
                    instance = new TokenManager();
                }
            }
        }
        return instance;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * 获取token
     *
     * @return 获取token
     */
    public AuthModel.Token getAuthToken() {
        // Once a token is in memory it is returned without consulting the cache. Expiry of the
        // cached entry therefore does not drop it. Only clearToken or a new setAuthToken changes
        // it.
        if (token == null) {
            String json = ACache.get(Latte.getApplicationContext()).getAsString("authModel_token");
            Gson gson = new Gson();
            try {
                // A missing cache entry gives a null string, which Gson turns into null, so token
                // stays null. Malformed JSON removes the entry instead.
                token = gson.fromJson(json, AuthModel.Token.class);
            } catch (JsonSyntaxException e) {
                ACache.get(Latte.getApplicationContext()).remove("authModel_token");
            }
        }
        return token;
    }

    /**
     * 设置token
     *
     * @param token
     */
    public void setAuthToken(AuthModel.Token token) {
        // A null token is ignored, so this method cannot clear the token; clearToken does that.
        if (token != null) {
            this.token = token;
            Gson gson = new Gson();
            String json = gson.toJson(token);
            // expires_in is passed to the cache as the entry's lifetime, so the stored copy can
            // lapse while the memory copy remains.
            ACache.get(Latte.getApplicationContext()).put("authModel_token", json, token.expires_in);
        }
    }

    /**
     * 清除token
     */
    public void clearToken() {
        token = null;
        ACache.get(Latte.getApplicationContext()).remove("authModel_token");
    }

    /**
     * 设置登录状态
     */
    public void setLogin() {
        ACache.get(Latte.getApplicationContext()).put("islogin", "1");
    }

    /**
     * 清除登录状态
     */
    public void clearLogin() {
        ACache.get(Latte.getApplicationContext()).remove("islogin");
    }

    /**
     * 判断登录状态
     *
     * @return 判断登录状态
     */
    public boolean isLogin() {
        String login = ACache.get(Latte.getApplicationContext()).getAsString("islogin");
        int isLogin = 0;
        // Only the stored value 1 counts as logged in. A missing or empty entry leaves 0, which
        // gives false.
        if (login != null && !TextUtils.isEmpty(login))
            isLogin = Integer.parseInt(login);
        return isLogin == 1;
    }

    /**
     * 获取auth
     */
    public static void getAuth() {
        JSONObject jsonObject = new JSONObject();
        try {
            if (Constants.isDebug) {
                jsonObject.put("appId", "YOUR_DEBUG_APP_ID");
                jsonObject.put("secret", "YOUR_DEBUG_APP_SECRET");
            } else {
                jsonObject.put("appId", SharedPref.getInstance(Latte.getApplicationContext()).getString("APPID", "YOUR_APP_ID"));
                jsonObject.put("secret", SharedPref.getInstance(Latte.getApplicationContext()).getString("APPSECRET", "YOUR_APP_SECRET"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike HttpManager's blocking fetch, this call returns at once. The token reaches
        // TokenManager later, and only if the reply has state 1 and an objects object. Errors
        // leave the current token untouched.
        EasyHttp.post("/api/authorizations/v1/getToken")
                .upJson(jsonObject.toString())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            int state = jsonObject.optInt("state");
                            if (state == 1 && jsonObject.optJSONObject("objects") != null) {
                                Gson gson = new Gson();
                                AuthModel.Token authModel = gson.fromJson(jsonObject.optJSONObject("objects").toString(), AuthModel.Token.class);
                                TokenManager.getInstance().setAuthToken(authModel);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {

                    }
                });
    }
}
