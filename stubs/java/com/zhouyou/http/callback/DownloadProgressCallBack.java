// Stand-in for RxEasyHttp's DownloadProgressCallBack (not served by the registry): progress and the
// saved file's path of a download, reported on the main thread.
package com.zhouyou.http.callback;

public abstract class DownloadProgressCallBack<T> extends CallBack<T> {

    @Override
    public void onSuccess(T t) {
    }

    public abstract void update(long bytesRead, long contentLength, boolean done);

    public abstract void onComplete(String path);
}
