/*
 * Builds and sends GET, POST and multipart upload requests through Volley, decoding replies with
 * Gson and passing results and failures to the caller's listeners. Setters fill fields on one
 * builder, and get, post or upload read those fields to create the request. Queuing goes through
 * RequestQueueHelper. For get and post, an HTTP 500 reply whose JSON code is a token or account
 * error can be handed to a custom listener; when that listener returns true, the request is
 * rebuilt with the token from the "new-token" header and sent again. Failures that are not retried
 * go through deliverError. It may turn a 500 body into a normal result, show a 401 message as a
 * toast, or report an error code.
 */
package com.meldavel.volley;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meldavel.framework.log.Logger;
import com.meldavel.framework.util.ToastUtil;
import com.meldavel.volley.request.GsonRequest;
import com.meldavel.volley.request.MultipartRequest;
import com.google.gson.JsonObject;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VolleyRequestBuilder<T> {

    /**
     * Held weakly so the builder does not keep a Context alive; deliverError reports error code 0
     * once it has been collected.
     */
    private WeakReference<Context> contextRef;
    private String url;
    private Map<String, String> headers;
    private Map<String, String> params;
    private Map<String, List<File>> files;
    private ResponseListener<T> listener;
    private ResponseErrorListener errorListener;
    private boolean shouldCache = false;
    /**
     * Passed to every request as is; GsonRequest and MultipartRequest create a default Gson when
     * this is null.
     */
    private com.google.gson.Gson gson;
    /**
     * Set only by the Type overloads of get and post; while it is null, deliverError never tries
     * to read a 500 body as a normal result.
     */
    private Type responseType;
    /**
     * Holds the most recent request built by get or post; upload builds its request in a local
     * variable instead.
     */
    private GsonRequest<T> request;
    /**
     * Holds the value returned by addRequest for the first queued get or upload, or the
     * "new-token" header value after a retry; later executions reuse it as the queue tag.
     */
    private Object requestTag;

    /**
     * 设置请求URL
     *
     * @param url 请求URL
     * @return VolleyRequestBuilder
     */
    public VolleyRequestBuilder<T> setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * 是否需要缓存 默认为 false
     *
     * @param shouldCache 是否缓存
     * @return VolleyRequestBuilder
     */
    public VolleyRequestBuilder<T> setShouldCache(boolean shouldCache) {
        this.shouldCache = shouldCache;
        return this;
    }

    /**
     * 设置请求头
     *
     * @param headers 请求头
     * @return VolleyRequestBuilder
     */
    public VolleyRequestBuilder<T> setHeaders(Map<String, String> headers) {
        this.headers = headers;
        return this;
    }

    /**
     * 设置请求参数
     *
     * @param params 请求参数
     * @return VolleyRequestBuilder
     */
    public VolleyRequestBuilder<T> setParams(Map<String, String> params) {
        this.params = params;
        return this;
    }

    /**
     * 注意：上传【单个】或者【多个】文件（同一name属性）,可根据需要修改 （例：： addFile("picturedata", file)）
     *
     * @param fileName 文件参数（服务器端获取）
     * @param file     文件对象
     * @return VolleyRequestBuilder
     */
    public VolleyRequestBuilder<T> addFile(String fileName, File file) {
        // The map is created lazily, so a builder that never adds files passes null to
        // MultipartRequest.
        if (files == null) {
            files = new HashMap<>();
        }
        // Files under the same name pile up in one list, e.g. addFile("picturedata", f1) then
        // addFile("picturedata", f2) gives {"picturedata": [f1, f2]}, which the upload turns into
        // two parts with the same name.
        List<File> lf = files.get(fileName);
        if (lf == null) {
            lf = new ArrayList<>();
            lf.add(file);
            files.put(fileName, lf);
        } else {
            lf.add(file);
        }
        return this;
    }

    /**
     * 注意：上传【多个】文件（不同name属性） （可根据需要修改 （例：： setFiles （result.put("picturedata1",file1);
     * result.put("picturedata2",file2);））
     *
     * @param files 多个文件
     * @return VolleyRequestBuilder
     */
    public VolleyRequestBuilder<T> setFiles(Map<String, List<File>> files) {
        // Replaces anything added earlier by addFile; later addFile calls write into this map, so
        // it has to be mutable.
        this.files = files;
        return this;
    }

    /**
     * 设置请求结果监听
     *
     * @param listener 请求结果监听
     * @return VolleyRequestBuilder
     */
    public VolleyRequestBuilder<T> setListener(ResponseListener<T> listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 设置请求错误监听
     *
     * @param errorListener 请求错误监听
     * @return VolleyRequestBuilder
     */
    public VolleyRequestBuilder<T> setErrorListener(ResponseErrorListener errorListener) {
        this.errorListener = errorListener;
        return this;
    }

    /**
     * 执行Get请求
     */
    public void get(Context context, Class<?> clazz) {
        // Leaves responseType as it was, so the 500-body parsing in deliverError happens only if
        // an earlier Type call set it.
        executeGet(context, clazz, null);
    }

    public void get(Context context, Type type) {
        // Must be stored before executing, because deliverError reads it when the reply arrives.
        responseType = type;
        executeGet(context, null, type);
    }

    private void executeGet(final Context context, final Class<?> clazz, final Type type) {
        contextRef = new WeakReference<>(context);
        // Params are put into the URL query by VolleyUtils.buildUrl; the getParams override below
        // also exposes them to BaseRequest's cache key.
        request = new GsonRequest<T>(Request.Method.GET, VolleyUtils.buildUrl(url, params), gson, clazz, type,
                new Response.Listener<T>() {
                    @Override
                    public void onResponse(T response) {
                        deliverResponse(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Only an HTTP 500 with a body is checked for account and token codes;
                        // every other failure goes straight to deliverError.
                        if (error.networkResponse != null && error.networkResponse.statusCode == 500) {
                            byte[] responseBody = error.networkResponse.data;
                            if (responseBody != null) {
                                String errorMessage = new String(responseBody);

                                // A body that is not a JSON object or has a non-numeric code is
                                // logged and passed on to deliverError.
                                JsonObject jsonObject;
                                try {
                                    jsonObject = new com.google.gson.Gson().fromJson(errorMessage, JsonObject.class);
                                    if (jsonObject != null && jsonObject.has("code")) {
                                        jsonObject.get("code").getAsInt();
                                    }
                                } catch (Exception pE) {
                                    Logger.logException(pE);
                                    jsonObject = null;
                                }
                                // A retry is considered only when "code" equals one of the
                                // CustomErrorListener constants.
                                if (jsonObject != null && jsonObject.has("code") && (jsonObject.get("code").getAsInt() == CustomErrorListener.TOKEN_IS_ILLEGAL ||
                                        jsonObject.get("code").getAsInt() == CustomErrorListener.TOKEN_IS_ILLEGAL ||
                                        jsonObject.get("code").getAsInt() == CustomErrorListener.TOKEN_IS_EXPIRED ||
                                        jsonObject.get("code").getAsInt() == CustomErrorListener.TOKEN_IS_INVALID ||
                                        jsonObject.get("code").getAsInt() == CustomErrorListener.USER_IS_NO_EXIST ||
                                        jsonObject.get("code").getAsInt() == CustomErrorListener.USER_IS_AUTO_RENEWAL ||
                                        jsonObject.get("code").getAsInt() == CustomErrorListener.USER_IS_DISABLE)) {
                                    if (errorListener != null && errorListener.getCustomErrorListener() != null) {
                                        Logger.log(errorMessage);
                                        // The custom listener decides: true means retry, false
                                        // means the error is delivered as usual.
                                        if (errorListener.getCustomErrorListener().onError(jsonObject, error.networkResponse.headers)) {
                                            if (error.networkResponse.headers != null) {
                                                String code = error.networkResponse.headers.get("new-token");
                                                // Stored even when the header is missing; a null tag
                                                // makes the rebuilt request take a fresh tag from
                                                // addRequest.
                                                requestTag = code;
                                                if (code != null) {
                                                    if (headers == null) {
                                                        headers = new HashMap<>();
                                                    }
                                                    // Example: a reply header "new-token: abc" puts
                                                    // "token" = "abc" into the shared headers map, and
                                                    // the rebuilt request sends it.
                                                    headers.put("token", code);
                                                }
                                            }
                                            // Builds a new request with the same class or type.
                                            // The return skips deliverError, so the caller sees
                                            // only the retried result. Retries repeat for as long
                                            // as the custom listener keeps returning true.
                                            VolleyRequestBuilder.this.executeGet(context, clazz, type);
                                            return;
                                        }
                                    }

                                }
                            }
                        }
                        deliverError(error);
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Returns the builder's own map rather than a copy, so a token added during a
                // retry is read by the rebuilt request.
                if (headers == null) {
                    return Collections.emptyMap();
                }
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                if (params == null) {
                    return Collections.emptyMap();
                }
                return params;
            }
        };
        request.setShouldCache(shouldCache);
        // The first execution gets a tag from addRequest; later executions and retries reuse it
        // through addRequestWithTag.
        if (requestTag == null) {
            requestTag = RequestQueueHelper.getInstance().addRequest(request);
        } else {
            RequestQueueHelper.getInstance().addRequestWithTag(request, requestTag.toString());
        }
    }

    /**
     * 执行Post请求
     */
    public void post(Context context, Class<?> clazz) {
        executePost(context, clazz, null);
    }

    public void post(Context context, Type type) {
        responseType = type;
        executePost(context, null, type);
    }

    private void executePost(final Context context, final Class<?> clazz, final Type type) {
        contextRef = new WeakReference<>(context);
        // The URL is used as is; params reach the server through getParams, which Volley's default
        // POST body encoding reads.
        request = new GsonRequest<T>(Request.Method.POST, url, gson, clazz, type,
                new Response.Listener<T>() {
                    @Override
                    public void onResponse(T response) {
                        deliverResponse(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (error.networkResponse != null && error.networkResponse.statusCode == 500) {
                            byte[] responseBody = error.networkResponse.data;
                            if (responseBody != null) {
                                String errorMessage = new String(responseBody);

                                JsonObject jsonObject;
                                try {
                                    jsonObject = new com.google.gson.Gson().fromJson(errorMessage, JsonObject.class);
                                    if (jsonObject != null && jsonObject.has("code")) {
                                        jsonObject.get("code").getAsInt();
                                    }
                                } catch (Exception pE) {
                                    Logger.logException(pE);
                                    jsonObject = null;
                                }
                                if (jsonObject != null && jsonObject.has("code") && (jsonObject.get("code").getAsInt() == CustomErrorListener.TOKEN_IS_ILLEGAL ||
                                        jsonObject.get("code").getAsInt() == CustomErrorListener.TOKEN_IS_ILLEGAL ||
                                        jsonObject.get("code").getAsInt() == CustomErrorListener.TOKEN_IS_EXPIRED ||
                                        jsonObject.get("code").getAsInt() == CustomErrorListener.TOKEN_IS_INVALID ||
                                        jsonObject.get("code").getAsInt() == CustomErrorListener.USER_IS_NO_EXIST ||
                                        jsonObject.get("code").getAsInt() == CustomErrorListener.USER_IS_AUTO_RENEWAL ||
                                        jsonObject.get("code").getAsInt() == CustomErrorListener.USER_IS_DISABLE)) {
                                    Logger.log(errorMessage);
                                    if (errorListener != null && errorListener.getCustomErrorListener() != null && errorListener.getCustomErrorListener().onError(jsonObject, error.networkResponse.headers)) {
                                        if (error.networkResponse.headers != null) {
                                            String code = error.networkResponse.headers.get("new-token");
                                            requestTag = code;
                                            if (code != null) {
                                                if (headers == null) {
                                                    headers = new HashMap<>();
                                                }
                                                headers.put("token", code);
                                            }
                                        }
                                        // Same token retry as executeGet: the request is rebuilt
                                        // with the updated headers, and deliverError is skipped.
                                        executePost(context, clazz, type);
                                        return;
                                    }
                                }
                            }
                        }
                        deliverError(error);
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                if (headers == null) {
                    return Collections.emptyMap();
                }
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                if (params == null) {
                    return Collections.emptyMap();
                }
                return params;
            }
        };
        request.setShouldCache(shouldCache);
        // The tag is only read here, never assigned from the queue, so a POST with no stored tag
        // is queued with a null tag.
        Object tag = requestTag;
        RequestQueueHelper.getInstance().addRequestWithTag(request, tag == null ? null : tag.toString());
    }

    /**
     * 执行Upload请求
     */
    public void upload(Context context, Class<?> clazz) {
        executeUpload(context, clazz, null);
    }

    public void upload(Context context, Type type) {
        executeUpload(context, null, type);
    }

    private void executeUpload(final Context context, final Class<?> clazz, final Type type) {
        contextRef = new WeakReference<>(context);
        // Params and files go into the multipart body when the request is constructed. Errors go
        // straight to deliverError with no token retry.
        Request<T> request = new MultipartRequest<T>(url, gson, clazz, type, params, files,
                new Response.Listener<T>() {
                    @Override
                    public void onResponse(T response) {
                        deliverResponse(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        deliverError(error);
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Headers are read from the builder each time Volley asks for them, not captured
                // when the request is built.
                if (VolleyRequestBuilder.this.headers == null) {
                    return Collections.emptyMap();
                }
                return VolleyRequestBuilder.this.headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                if (VolleyRequestBuilder.this.params == null) {
                    return Collections.emptyMap();
                }
                return VolleyRequestBuilder.this.params;
            }
        };
        request.setShouldCache(shouldCache);
        if (requestTag == null) {
            requestTag = RequestQueueHelper.getInstance().addRequest(request);
        } else {
            RequestQueueHelper.getInstance().addRequestWithTag(request, requestTag.toString());
        }
    }

    /**
     * 处理结果
     */
    private void deliverResponse(T response) {

        // Both listener overloads run for each result; the second also receives the params map
        // that the request used.
        if (listener != null) {
            listener.onResponse(response);

            listener.onResponse(params, response);
        }
    }

    /**
     * 处理异常
     */
    private void deliverError(VolleyError error) {
        if (error.networkResponse != null) {
            // With a Type set, a 500 body is tried as a normal result. For example, a 500 whose
            // JSON fits responseType reaches the listener's onResponse, and no error is reported.
            if (error.networkResponse.statusCode == 500 && responseType != null) {
                byte[] responseBody = error.networkResponse.data;
                if (responseBody != null) {
                    String errorMessage = new String(responseBody);
                    Logger.log(errorMessage);
                    try {
                        // The cast is unchecked; if parsing throws, the exception is logged and
                        // the error path below runs.
                        deliverResponse((T) new com.google.gson.Gson().fromJson(errorMessage, responseType));
                        return;
                    } catch (Exception pE) {
                        Logger.logException(pE);
                    }
                }

            } else if (error.networkResponse.statusCode == 401) {
                byte[] responseBody = error.networkResponse.data;
                if (responseBody != null) {
                    String errorMessage = new String(responseBody);
                    Logger.log(errorMessage);
                    try {
                        JsonObject jsonObject = new com.google.gson.Gson().fromJson(errorMessage, JsonObject.class);
                        if (jsonObject.has("msg")) {
                            ToastUtil.show(jsonObject.get("msg").getAsString());
                        }
                    } catch (Exception pE) {
                        Logger.logException(pE);
                    }
                }
            }
        }

        if (errorListener != null) {
            // The Context is needed to turn the VolleyError into a code; once it has been
            // collected, 0 is reported instead.
            Context context = contextRef.get();
            if (context != null) {
                // Both error-listener overloads run, the second also receiving the request params.
                errorListener.onError(VolleyErrorCodes.getErrorCode(context, error), error);
                errorListener.onError(VolleyErrorCodes.getErrorCode(context, error), params, error);
            } else {
                errorListener.onError(0, error);
                errorListener.onError(0, params, error);
            }
        }
    }


    /**
     * Returns the stored queue tag as text; it exists only after get or upload has queued a
     * request or a retry has stored a "new-token" value.
     */
    public String getTag() {
        return requestTag.toString();
    }
}
