// Stand-in for RxEasyHttp's PostRequest (not served by the registry): a POST with a JSON or given body.
package com.zhouyou.http.request;

public class PostRequest extends BaseBodyRequest<PostRequest> {

    public PostRequest(String url) {
        super(url);
    }
}
