/*
 * Volley POST request that sends form fields and files as a multipart/form-data body built with
 * OkHttp's MultipartBuilder. The body is assembled once, in the constructor, from the params and
 * files maps. getBody serializes it into a byte array, and getBodyContentType reports its content
 * type. The reply is decoded as text and returned as is when String is the target class, or
 * converted with Gson into the class or Type.
 */
package com.meldavel.volley.request;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.RequestBody;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okio.BufferedSink;
import okio.Okio;

/**
 * desc: Volley 文件上传 Request 基于okhttp
 */
public class MultipartRequest<T> extends BaseRequest<T> {

    private final Response.Listener<T> listener;
    /** okhttp 发送文件的序列化类 */
    private RequestBody requestBody;
    /** 请求参数 */
    private Map<String, String> params;
    /** 上传文件列表 */
    private Map<String, List<File>> files;
    /** JSON解析对象 */
    private com.google.gson.Gson gson;
    /** 返回类型Class */
    private Class<?> clazz;
    /** 返回类型Type */
    private Type type;

    /**
     * 构造函数
     *
     * @param url           请求URL
     * @param gson          Gson
     * @param clazz         返回类型Class
     * @param type          返回类型Type
     * @param params        请求参数
     * @param files         上传文件数组
     * @param listener      请求结果监听
     * @param errorListener 请求错误监听
     */
    public MultipartRequest(String url, com.google.gson.Gson gson, Class<?> clazz, Type type, Map<String, String> params, Map<String, List<File>> files,
            Response.Listener<T> listener,
            Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);

        /** 设置请求超时时间：10s，不重试 */
        setRetryPolicy(new com.android.volley.DefaultRetryPolicy(10000, 0, 1.0f));

        if (gson != null) {
            this.gson = gson;
        } else {
            this.gson = new com.google.gson.Gson();
        }
        this.clazz = clazz;
        this.type = type;
        this.params = params;
        this.files = files;
        this.listener = listener;

        // Must run after params and files are assigned, since it reads both fields.
        buildRequestBody();
    }

    /**
     * 将请求参数和文件组装成 multipart/form-data 请求体
     */
    private void buildRequestBody() {
        MultipartBuilder builder = new MultipartBuilder();
        builder.type(MultipartBuilder.FORM);

        if (this.params != null && this.params.size() > 0) {
            for (String key : this.params.keySet()) {
                // Each param becomes one part named after its key, with no part content type.
                builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"" + key + "\""),
                        RequestBody.create(null, this.params.get(key)));
            }
        }

        if (this.files != null && this.files.size() > 0) {
            for (String key : this.files.keySet()) {
                // Every file under a key becomes its own part, e.g. {"picturedata": [a.jpg,
                // b.jpg]} gives two parts named "picturedata" with filenames "a.jpg" and "b.jpg".
                for(File file: this.files.get(key)) {
                    builder.addPart(Headers.of("Content-Disposition", "form-data; name=\"" + key + "\"; filename=\"" + file.getName() + "\""),
                            RequestBody.create(null, file));
                }
            }
        }

        requestBody = builder.build();
    }

    @Override
    public String getBodyContentType() {
        // The OkHttp multipart content type carries the boundary string, so it must come from the
        // same requestBody that getBody writes.
        return requestBody.contentType().toString();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // The whole body, files included, is copied into memory before Volley sends it.
        byte[] datas = null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        BufferedSink bufferedSink = Okio.buffer(Okio.sink(bos));
        try {
            requestBody.writeTo(bufferedSink);
            bufferedSink.flush();
        } catch (IOException e) {
            // getBody may only throw AuthFailureError, so a write failure is wrapped in one.
            throw new AuthFailureError("Failed to write multipart body", e);
        } finally {
            try {
                bufferedSink.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            bos.flush();
            datas = bos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return datas;
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        if (VolleyLog.DEBUG) {
            if (response.headers != null) {
                for (Map.Entry<String, String> entry : response.headers.entrySet()) {
                    VolleyLog.d(entry.getKey() + "=" + entry.getValue());
                }
            }
        }
        String json = null;
        try {
            // Falls back to the platform default charset if the declared one is unsupported.
            json = new String(response.data, CacheEntryParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            json = new String(response.data);
        }

        if (clazz != null) {

            // 返回类型为 String 时直接返回原始文本
            if (clazz.getName().equals(String.class.getName())) {

                return Response.success((T) json, CacheEntryParser.parseCacheEntry(response));
            }

            return Response.success((T) gson.fromJson(json, clazz), CacheEntryParser.parseCacheEntry(response));
        } else {
            return Response.success((T) gson.fromJson(json, type), CacheEntryParser.parseCacheEntry(response));
        }
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = super.getHeaders();

        // Any empty map equals Collections.emptyMap(), so an empty header map is replaced with a
        // new HashMap, which callers can modify.
        if (headers == null
                || headers.equals(Collections.emptyMap())) {
            headers = new HashMap<String, String>();
        }

        return headers;
    }
}
