/*
 * Volley request that decodes the reply body as text and converts it with Gson into the requested
 * class or Type. The result goes to a single listener. A timeout of 10 s with no retries is set
 * when it is constructed. Cache entries come from CacheEntryParser.
 */
package com.meldavel.volley.request;

import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.meldavel.framework.log.Logger;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;

/**
 * desc: Volley 使用 Gson 解析返回结果的Request
 */
public class GsonRequest<T> extends BaseRequest<T> {
    private com.google.gson.Gson gson;
    private final Response.Listener<T> listener;
    /** 返回类型Class */
    private Class<?> clazz;
    /** 返回类型Type */
    private Type type;

    /**
     * 构造函数
     *
     * @param method        请求方法 GET、POST等
     * @param url           请求URL
     * @param gson          Gson
     * @param clazz         返回类型Class
     * @param type          返回类型Type
     * @param listener      请求结果监听
     * @param errorListener 请求错误监听
     */
    public GsonRequest(int method, String url, com.google.gson.Gson gson, Class<?> clazz, Type type, Response.Listener<T> listener,
                       Response.ErrorListener errorListener) {
        super(method, url, errorListener);

        /** 设置请求超时时间：10s，不重试 */
        setRetryPolicy(new com.android.volley.DefaultRetryPolicy(10000, 0, 1.0f));

        this.listener = listener;
        // A null Gson is replaced with a default instance, so callers may pass null.
        if (gson != null) {
            this.gson = gson;
        } else {
            this.gson = new com.google.gson.Gson();
        }
        this.clazz = clazz;
        this.type = type;
    }


    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header; Volley's HttpHeaderParser falls back
            // to ISO-8859-1 when none is given.
            String json = new String(response.data, com.android.volley.toolbox.HttpHeaderParser.parseCharset(response.headers));
            if (!TextUtils.isEmpty(json)) {
                Logger.log(json);
            }
            // clazz takes priority; type is used only when clazz is null.
            if (clazz != null) {
                return Response.success((T) gson.fromJson(json, clazz), CacheEntryParser.parseCacheEntry(response));
            } else {
                return Response.success((T) gson.fromJson(json, type), CacheEntryParser.parseCacheEntry(response));
            }
        } catch (UnsupportedEncodingException e) {
            // Only an unsupported charset is turned into a ParseError here; exceptions from Gson
            // are not caught in this method.
            return Response.error(new ParseError(e));
        }
    }


    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }
}
