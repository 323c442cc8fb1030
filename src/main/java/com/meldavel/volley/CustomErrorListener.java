/*
 * Contract for shared handling of server error codes: onError receives the error JSON and the
 * request parameters, and the constants name token and user status codes.
 */
package com.meldavel.volley;

import com.google.gson.JsonObject;

import java.util.Map;

/**
 * 自定义统一错误处理接口
 */
public interface CustomErrorListener {
    // 用户token过期或者非法
    public static final int TOKEN_IS_ILLEGAL = 70003;
    public static final int TOKEN_IS_EXPIRED = 70004;
    public static final int TOKEN_IS_INVALID = 70005;
    public static final int USER_IS_NO_EXIST = 70006;
    public static final int USER_IS_DISABLE = 70007;
    public static final int USER_IS_AUTO_RENEWAL = 70008;

    boolean onError(JsonObject error, Map<String, String> postParams);

}
