// Stand-in for RxEasyHttp's CallBack (not served by the registry): only the members this app calls.
// A request calls onStart, then onSuccess or onError, then onCompleted.
package com.zhouyou.http.callback;

import com.zhouyou.http.exception.ApiException;

public abstract class CallBack<T> {

    public void onStart() {
    }

    public void onCompleted() {
    }

    public abstract void onError(ApiException e);

    public abstract void onSuccess(T t);
}
