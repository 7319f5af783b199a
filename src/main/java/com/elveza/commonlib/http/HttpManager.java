/*
 * Builds GET and POST requests for the app's API and attaches authorization headers to POSTs. post
 * takes the token from TokenManager. When none is cached, or its type or access value is empty,
 * post calls getAuth. getAuth fetches a new token on a worker thread while the caller waits,
 * stores it in TokenManager and hands back its JSON. The resulting token and the cached user's
 * domain become the request headers.
 */
package com.elveza.commonlib.http;

import android.text.TextUtils;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.net.CustomGetRequest;
import cn.droidlover.xdroidmvp.net.CustomPostRequest;

import com.google.gson.Gson;
import com.elveza.commonlib.app.Latte;
import com.elveza.commonlib.base.AuthModel;
import com.elveza.commonlib.bean.PersonBean;
import com.elveza.commonlib.common.Constants;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpManager {

    private static String auth;

    public static GetRequest get(String url) {
        return new CustomGetRequest(url);
    }

    /**
     * May block the calling thread while a token is fetched, because getAuth waits for the worker
     * thread's result.
     */
    public static PostRequest post(String url) {
        //自动刷新
        AuthModel.Token authToken = TokenManager.getInstance().getAuthToken();
        // getUserInfo replaces a missing cached user with an empty PersonBean, so userInfo is not
        // null here and the domain header takes whatever that bean's getDomain returns.
        PersonBean userInfo = UserManager.getInstance().getUserInfo();
        Gson gson = new Gson();
        // With no token in memory or cache, one is fetched now. If the fetch yields nothing,
        // authToken stays null.
        if (authToken == null) {
            String authModel = getAuth();
            if (authModel != null && !TextUtils.isEmpty(authModel)) {
                authToken = gson.fromJson(authModel.toString(), AuthModel.Token.class);
            }
        } else {
            String access_token = authToken.access_token;
            if (TextUtils.isEmpty(authToken.token_type) || TextUtils.isEmpty(access_token)) {
                // A token fetched here reaches TokenManager through getAuth's callback. This
                // request is built from the fetched token when one was returned.
                String authModel = getAuth();
                if (!TextUtils.isEmpty(authModel)) {
                    authToken = gson.fromJson(authModel, AuthModel.Token.class);
                }
            }
        }
        // Authorization is token_type, a space, then access_token, so type "X" and token "abc"
        // give "X abc". With no token at all the literal "test" is sent.
        return new CustomPostRequest(url)
                .headers("domain", userInfo != null ? userInfo.getDomain() : "")
                .headers("Authorization",
                        (authToken == null ? "test" : authToken.token_type + " " + authToken.access_token));
    }

    /**
     * 同步获取token，阻塞等待请求结果
     *
     * @return token的json串
     */
    private static String getAuth() {


        try {
            // The callable runs on the thread started below. call builds the credentials body,
            // posts it, and returns whatever the success callback wrote into returnJson.
            FutureTask<String> futureTask = new FutureTask<>(new Callable<String>() {
                @Override
                public String call() throws Exception {
                    // One-element arrays let the anonymous callback pass values back out, since it
                    // can only capture effectively final locals.
                    final String[] returnJson = new String[1];
                    final AuthModel.Token[] token = new AuthModel.Token[1];
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // Debug builds send fixed credentials. Release builds read APPID and
                        // APPSECRET from shared preferences and fall back to the given defaults.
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
                    // The request is marked synchronous, and call reads returnJson[0] right after
                    // execute, so the callback's result is taken as already delivered by then.
                    EasyHttp.post("/api/authorizations/v1/getToken").upJson(jsonObject.toString()).syncRequest(true).execute(new SimpleCallBack<String>() {
                        @Override
                        public void onSuccess(String data) {
                            try {
                                JSONObject jsonObject = new JSONObject(data);
                                Gson gson = new Gson();
                                JSONObject objects = jsonObject.optJSONObject("objects");
                                // A reply without an objects object leaves returnJson[0] null, so
                                // getAuth returns null and TokenManager is left unchanged.
                                if (objects == null) {
                                    return;
                                }
                                returnJson[0] = objects.toString();
                                AuthModel.Token authModel = gson.fromJson(objects.toString(), AuthModel.Token.class);
                                token[0] = authModel;
                                // Unlike TokenManager.getAuth, this path does not check the
                                // reply's state field before storing the token.
                                TokenManager.getInstance().setAuthToken(token[0]);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // Errors are dropped and returnJson[0] stays null. post then keeps its
                        // existing token, or sends "test" if it had none.
                        @Override
                        public void onError(ApiException e) {

                        }
                    });
                    return returnJson[0];
                }
            });
            Thread thread = new Thread(futureTask);
            thread.start();
            // get blocks until call finishes on the worker thread and rethrows any failure
            // wrapped. The catch below turns that failure into null.
            auth = futureTask.get();
        } catch (Exception e) {
            e.printStackTrace();
            auth = null;
        }
        // auth is static. If get() throws, null is returned.
        return auth;
    }

}
