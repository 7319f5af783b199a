package cn.droidlover.xdroidmvp.net;

import com.zhouyou.http.request.GetRequest;

import java.lang.reflect.Type;

/**
 * GET to the app's server; replies are read as CustomPostRequest reads them.
 */
public class CustomGetRequest extends GetRequest {

    public CustomGetRequest(String url) {
        super(url);
    }

    @Override
    protected <T> T parse(String body, Type type) throws Exception {
        return CustomPostRequest.parseReply(body, type);
    }
}
