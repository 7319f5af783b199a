package com.elveza.commonlib.base;

/**
 * App token as /api/authorizations/v1/getToken returns it under "objects".
 */
public class AuthModel {

    public static class Token {
        public String access_token;
        public String token_type;
        /**
         * 有效期（秒），也是 ACache 保存的时间
         */
        public int expires_in;
    }
}
