// Stand-in for RxEasyHttp's BaseBodyRequest (not served by the registry): only the members this app calls.
package com.zhouyou.http.request;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

@SuppressWarnings("unchecked")
public abstract class BaseBodyRequest<R extends BaseBodyRequest<R>> extends BaseRequest<R> {
    protected RequestBody requestBody;

    public BaseBodyRequest(String url) {
        super(url);
    }

    public R upJson(String json) {
        this.requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        return (R) this;
    }

    public R requestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
        return (R) this;
    }

    @Override
    protected Request.Builder newRequest(Request.Builder builder) {
        return builder.post(requestBody != null ? requestBody : RequestBody.create(null, new byte[0]));
    }
}
