// Stand-in for RxEasyHttp's DownloadRequest (not served by the registry): a GET whose body is saved to
// savePath/saveName, with progress and the file's path reported on the main thread.
package com.zhouyou.http.request;

import android.os.Handler;
import android.os.Looper;

import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.callback.DownloadProgressCallBack;
import com.zhouyou.http.exception.ApiException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadRequest extends BaseRequest<DownloadRequest> {
    private String savePath;
    private String saveName;

    public DownloadRequest(String url) {
        super(url);
    }

    public DownloadRequest savePath(String savePath) {
        this.savePath = savePath;
        return this;
    }

    public DownloadRequest saveName(String saveName) {
        this.saveName = saveName;
        return this;
    }

    @Override
    protected Request.Builder newRequest(Request.Builder builder) {
        return builder.get();
    }

    @Override
    public <T> Disposable execute(final CallBack<T> callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        final Disposable disposable = Disposables.empty();
        callBack.onStart();
        Schedulers.io().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                try {
                    final String path = download(callBack, main, disposable);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callBack instanceof DownloadProgressCallBack) {
                                ((DownloadProgressCallBack<T>) callBack).onComplete(path);
                            }
                            callBack.onCompleted();
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onError(ApiException.handleException(e));
                            callBack.onCompleted();
                        }
                    });
                }
            }
        });
        // Disposing this is checked only between chunks of the copy, so a request that has not yet
        // started reading still runs. When the copy stops, the callback still gets onError (an
        // InterruptedIOException, so NETWORK_ERROR) and then onCompleted. In RxJava, a disposed
        // observer gets no further calls.
        return disposable;
    }

    private String download(final CallBack<?> callBack, Handler main, Disposable disposable) throws Exception {
        String name = saveName;
        if (name == null || name.isEmpty()) {
            name = url.substring(url.lastIndexOf('/') + 1);
        }
        File dir = new File(savePath != null ? savePath : new File(EasyHttp.getContext().getFilesDir(), "download").getPath());
        dir.mkdirs();
        File file = new File(dir, name);
        try (Response response = call()) {
            ResponseBody body = response.body();
            final long total = body.contentLength();
            InputStream in = body.byteStream();
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                long read = 0;
                int lastPercent = -1;
                int n;
                while ((n = in.read(buf)) != -1) {
                    if (disposable.isDisposed()) {
                        throw new InterruptedIOException("download cancelled");
                    }
                    out.write(buf, 0, n);
                    read += n;
                    int percent = total > 0 ? (int) (read * 100 / total) : -1;
                    if (percent != lastPercent || total <= 0) {
                        lastPercent = percent;
                        postProgress(callBack, main, read, total, false);
                    }
                }
                postProgress(callBack, main, read, total > 0 ? total : read, true);
            }
        }
        return file.getAbsolutePath();
    }

    private void postProgress(final CallBack<?> callBack, Handler main, final long read, final long total, final boolean done) {
        if (!(callBack instanceof DownloadProgressCallBack)) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                ((DownloadProgressCallBack<?>) callBack).update(read, total, done);
            }
        });
    }
}
