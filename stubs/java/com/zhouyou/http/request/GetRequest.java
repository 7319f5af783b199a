// Stand-in for RxEasyHttp's GetRequest (not served by the registry): a plain GET.
package com.zhouyou.http.request;

import okhttp3.Request;

public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Request.Builder newRequest(Request.Builder builder) {
        return builder.get();
    }
}
