// Stand-in for RxEasyHttp's SimpleCallBack (not served by the registry).
package com.zhouyou.http.callback;

public abstract class SimpleCallBack<T> extends CallBack<T> {
}
