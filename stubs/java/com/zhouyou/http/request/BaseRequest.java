// Stand-in for RxEasyHttp's BaseRequest (not served by the registry): only the members this app calls.
// The request is sent over the served OkHttp; Observables and callbacks answer on the main thread,
// or on the calling thread when syncRequest(true) was set.
package com.zhouyou.http.request;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.cache.converter.IDiskConverter;
import com.zhouyou.http.cache.converter.SerializableDiskConverter;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.cache.model.CacheResult;
import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.exception.ApiException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Request;
import okhttp3.Response;

@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest<R>> {
    protected String url;
    protected final Map<String, String> headers = new LinkedHashMap<>();
    protected String cacheKey;
    protected CacheMode cacheMode;
    protected IDiskConverter diskConverter;
    protected boolean syncRequest;

    public BaseRequest(String url) {
        this.url = url;
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return (R) this;
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    public R cacheDiskConverter(IDiskConverter converter) {
        this.diskConverter = converter;
        return (R) this;
    }

    public R syncRequest(boolean syncRequest) {
        this.syncRequest = syncRequest;
        return (R) this;
    }

    /** The method and body of the request (GET, POST ...). */
    protected abstract Request.Builder newRequest(Request.Builder builder);

    /** A relative url is resolved against EasyHttp's base URL. */
    protected String fullUrl() {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        String base = EasyHttp.getInstance().getBaseUrl();
        if (base.endsWith("/") && url.startsWith("/")) {
            return base + url.substring(1);
        }
        return (base.endsWith("/") || url.startsWith("/")) ? base + url : base + "/" + url;
    }

    /** Sends the request on the calling thread; a non-2xx status fails with an ApiException of that code. */
    protected Response call() throws IOException, ApiException {
        Request.Builder builder = new Request.Builder().url(fullUrl());
        for (Map.Entry<String, String> e : headers.entrySet()) {
            builder.header(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        // The call is sent only once here, while RxEasyHttp by default retries a failed request up
        // to three times.
        Response response = EasyHttp.getInstance().getOkHttpClient().newCall(newRequest(builder).build()).execute();
        if (!response.isSuccessful()) {
            response.close();
            throw new ApiException(new Throwable(response.message()), response.code());
        }
        return response;
    }

    /** The body as text; with CacheMode.FIRSTREMOTE a failed request falls back to the stored reply. */
    protected CacheResult<String> fetch() throws Exception {
        try {
            Response response = call();
            String body = response.body().string();
            if (cacheMode == CacheMode.FIRSTREMOTE && cacheKey != null) {
                writeCache(body);
            }
            return new CacheResult<>(false, body);
        } catch (Exception e) {
            if (cacheMode == CacheMode.FIRSTREMOTE && cacheKey != null) {
                String cached = readCache();
                if (cached != null) {
                    return new CacheResult<>(true, cached);
                }
            }
            throw e;
        }
    }

    private File cacheFile() {
        return new File(EasyHttp.getCacheDir(), Integer.toHexString(cacheKey.hashCode()) + "_" + cacheKey.replaceAll("\\W", "_"));
    }

    private void writeCache(String body) {
        File file = cacheFile();
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            converter().writer(out, body);
        } catch (IOException ignored) {
            file.delete();
        }
    }

    private String readCache() {
        File file = cacheFile();
        if (!file.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            return (String) converter().load(in);
        } catch (IOException e) {
            return null;
        }
    }

    private IDiskConverter converter() {
        return diskConverter != null ? diskConverter : new SerializableDiskConverter();
    }

    /**
     * Turns a reply body into the asked type: String gets the body as it is, any other type is read
     * with Gson. Subclasses may map their server's envelope here.
     */
    protected <T> T parse(String body, Type type) throws Exception {
        // This stub parses the whole body as the asked type, whereas RxEasyHttp by default reads
        // it as an ApiResult envelope of code, msg and data and hands on only the data.
        if (type == String.class || type == CharSequence.class) {
            return (T) body;
        }
        return new Gson().fromJson(body, type);
    }

    private <T> Observable<T> observe(final Type type) {
        Observable<T> observable = Observable.fromCallable(new Callable<CacheResult<String>>() {
            @Override
            public CacheResult<String> call() throws Exception {
                return fetch();
            }
        }).map(new Function<CacheResult<String>, T>() {
            @Override
            public T apply(CacheResult<String> result) throws Exception {
                return convert(result, type);
            }
        });
        if (syncRequest) {
            return observable;
        }
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** CacheResult<X> is filled with the parsed X and whether it came from the cache. */
    private <T> T convert(CacheResult<String> result, Type type) throws Exception {
        if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == CacheResult.class) {
            Object data = parse(result.data, ((ParameterizedType) type).getActualTypeArguments()[0]);
            return (T) new CacheResult<>(result.isFromCache, data);
        }
        if (type == CacheResult.class) {
            return (T) result;
        }
        return parse(result.data, type);
    }

    public <T> Observable<T> execute(Class<T> clazz) {
        return observe(clazz);
    }

    /** Raw, as the callers chain .subscribe(ProgressSubscriber<List<X>>) straight onto it. */
    public Observable execute(Type type) {
        return observe(type);
    }

    /** The type argument T of the callback's class (String when it cannot be told). */
    protected static Type callbackType(Object callBack) {
        Class<?> c = callBack.getClass();
        while (c != null && c != Object.class) {
            Type t = c.getGenericSuperclass();
            if (t instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
                if (arg instanceof Class || arg instanceof ParameterizedType) {
                    return arg;
                }
            }
            c = c.getSuperclass();
        }
        return String.class;
    }

    public <T> Disposable execute(final CallBack<T> callBack) {
        final Type type = callbackType(callBack);
        if (syncRequest) {
            callBack.onStart();
            try {
                T t = convert(fetch(), type);
                callBack.onSuccess(t);
            } catch (Exception e) {
                callBack.onError(ApiException.handleException(e));
            }
            callBack.onCompleted();
            return Disposables.disposed();
        }
        final Handler main = new Handler(Looper.getMainLooper());
        // Disposing this only keeps the callbacks from running, and the fetch on the io thread
        // goes on to its end, whereas disposing a request in RxEasyHttp cancels it.
        final Disposable disposable = Disposables.empty();
        callBack.onStart();
        Schedulers.io().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                Object value;
                boolean ok;
                try {
                    value = convert(fetch(), type);
                    ok = true;
                } catch (Exception e) {
                    value = ApiException.handleException(e);
                    ok = false;
                }
                final Object result = value;
                final boolean success = ok;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (disposable.isDisposed()) {
                            return;
                        }
                        if (success) {
                            callBack.onSuccess((T) result);
                        } else {
                            callBack.onError((ApiException) result);
                        }
                        callBack.onCompleted();
                    }
                });
            }
        });
        return disposable;
    }
}
