// Stand-in for RxEasyHttp's UIProgressResponseCallBack (not served by the registry): the app only
// implements it (progress of an upload, meant for the main thread); no request of this app reports to it.
package com.zhouyou.http.body;

public abstract class UIProgressResponseCallBack {

    public abstract void onUIResponseProgress(long bytesRead, long contentLength, boolean done);
}
