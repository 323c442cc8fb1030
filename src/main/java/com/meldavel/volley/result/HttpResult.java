package com.meldavel.volley.result;

/**
 * The answer envelope of the secondary server: {"code":..., "msg":..., "data":...}; code 1 means
 * success.
 */
public class HttpResult<T> {
    /**
     * Only code 1 counts as success. An int field that is never set stays 0, which reads as a
     * failure.
     */
    public static final int CODE_SUCCEED = 1;

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isSucceedful() {
        return code == CODE_SUCCEED;
    }
}
