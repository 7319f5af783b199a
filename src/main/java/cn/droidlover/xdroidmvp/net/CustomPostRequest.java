package cn.droidlover.xdroidmvp.net;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import java.lang.reflect.Type;

/**
 * POST to the app's server, which answers {"state": int, "msg": str, "objects": payload}.
 * A String reply is the whole body whatever the state; any other type is read from "objects"
 * when state is 1, and any other state fails with ApiException(code = state, message = msg).
 */
public class CustomPostRequest extends PostRequest {

    public CustomPostRequest(String url) {
        super(url);
    }

    @Override
    protected <T> T parse(String body, Type type) throws Exception {
        return parseReply(body, type);
    }

    @SuppressWarnings("unchecked")
    static <T> T parseReply(String body, Type type) throws Exception {
        if (type == String.class || type == CharSequence.class) {
            return (T) body;
        }
        JsonElement root = new JsonParser().parse(body);
        if (!root.isJsonObject() || !root.getAsJsonObject().has("state")) {
            // Not the server's envelope: the body itself is the value.
            return new Gson().fromJson(root, type);
        }
        JsonObject reply = root.getAsJsonObject();
        int state = reply.get("state").getAsInt();
        if (state != 1) {
            JsonElement msg = reply.get("msg");
            String message = msg == null || msg.isJsonNull() ? null : msg.getAsString();
            throw new ApiException(new Throwable(message), state);
        }
        return new Gson().fromJson(reply.get("objects"), type);
    }
}
