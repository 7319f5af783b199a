// Stand-in for RxEasyHttp's ApiException (not served by the registry): only the members this app calls.
package com.zhouyou.http.exception;

import com.google.gson.JsonParseException;

import java.io.IOException;

public class ApiException extends Exception {
    /** Codes for failures that carry no HTTP status. */
    public static final int UNKNOWN = 1000;
    public static final int PARSE_ERROR = 1001;
    public static final int NETWORK_ERROR = 1002;

    private final int code;

    public ApiException(Throwable throwable, int code) {
        super(throwable != null ? throwable.getMessage() : null, throwable);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /** Turns any failure of a request into an ApiException (HTTP errors keep their status). */
    public static ApiException handleException(Throwable e) {
        if (e instanceof ApiException) {
            return (ApiException) e;
        }
        if (e instanceof JsonParseException || e instanceof org.json.JSONException) {
            return new ApiException(e, PARSE_ERROR);
        }
        if (e instanceof IOException) {
            return new ApiException(e, NETWORK_ERROR);
        }
        return new ApiException(e, UNKNOWN);
    }

    @Override
    public String toString() {
        return "ApiException{code=" + code + ", message=" + getMessage() + "}";
    }
}
