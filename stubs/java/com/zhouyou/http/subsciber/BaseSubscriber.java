// Stand-in for RxEasyHttp's BaseSubscriber (not served by the registry): only the members this app calls.
// Every failure reaches subclasses as an ApiException.
package com.zhouyou.http.subsciber;

import android.content.Context;

import com.zhouyou.http.exception.ApiException;

import io.reactivex.observers.DisposableObserver;

public abstract class BaseSubscriber<T> extends DisposableObserver<T> {
    protected Context contextRef;

    public BaseSubscriber() {
    }

    public BaseSubscriber(Context context) {
        this.contextRef = context;
    }

    @Override
    protected void onStart() {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable e) {
        onError(ApiException.handleException(e));
    }

    public abstract void onError(ApiException e);
}
