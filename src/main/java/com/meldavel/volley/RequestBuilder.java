/*
 * Collects settings through chained setters, and execute builds a FileRequest from the URL,
 * directory and file name, then hands it to RequestQueueHelper. On success the ResponseListener
 * gets both onResponse overloads in turn. On failure VolleyErrorCodes turns the error into a code,
 * and both ResponseErrorListener overloads receive it.
 */
package com.meldavel.volley;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meldavel.volley.request.FileRequest;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Map;

/**
 * 功能：以链式调用方式构建文件请求
 */
public class RequestBuilder<T> {
    private String url;
    private String directory;
    private String fileName;
    private ResponseListener<T> responseListener;
    private ResponseErrorListener errorListener;
    private Object requestTag;
    private Map<String, String> params;
    private Map<String, String> headers;
    /**
     * Held weakly so a pending request does not keep the caller's Context alive. It is read again
     * only in the error callback.
     */
    private WeakReference<Context> contextRef;

    public RequestBuilder<T> setUrl(String url) {
        this.url = url;
        return this;
    }

    public RequestBuilder<T> setDirectory(String directory) {
        this.directory = directory;
        return this;
    }

    public RequestBuilder<T> setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public RequestBuilder<T> setResponseListener(ResponseListener<T> responseListener) {
        this.responseListener = responseListener;
        return this;
    }

    public RequestBuilder<T> setErrorListener(ResponseErrorListener errorListener) {
        this.errorListener = errorListener;
        return this;
    }

    @SuppressWarnings("unchecked")
    public void execute(Context context) {
        this.contextRef = new WeakReference<>(context);

        // Params are appended to the URL as a query string by buildUrl, and getParams below
        // returns them as well.
        FileRequest request = new FileRequest<File>(VolleyUtils.buildUrl(url,params), directory, fileName,true,
                new Response.Listener<File>() {
                    @Override
                    public void onResponse(File response) {
                        if (responseListener != null) {
                            responseListener.onResponse((T) response);
                            responseListener.onResponse(params, (T) response);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if(errorListener != null){
                            // If the Context has been collected by the time the error arrives, the
                            // code falls back to 0, the same value getErrorCode gives errors it
                            // does not classify.
                            Context context = contextRef.get();
                            if(context != null){                                
                                errorListener.onError(VolleyErrorCodes.getErrorCode(context, error),error);
                                errorListener.onError(VolleyErrorCodes.getErrorCode(context, error),params,error);
                            }else{
                                errorListener.onError(0, error);
                                errorListener.onError(0, params, error);
                            }                            
                        }
                    }
                }

        ){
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
        
        // On the first execute the page-based tag returned by addRequest is kept. A later execute
        // on the same builder reuses it through addRequestWithTag, which adds the same prefix, so
        // both requests share one tag for cancelAll and duplicate checks.
        if(requestTag == null){
            requestTag = RequestQueueHelper.getInstance().addRequest(request);
        }else{
            RequestQueueHelper.getInstance().addRequestWithTag(request, requestTag.toString());
        }
        
    }
}
