/*
 * Error listener that ignores both error callbacks while still supplying a new LoginErrorListener
 * as its custom error listener, for requests whose failures the caller does not handle.
 */
package com.meldavel.library.http;

import com.android.volley.VolleyError;
import com.meldavel.library.net.LoginErrorListener;
import com.meldavel.volley.CustomErrorListener;
import com.meldavel.volley.ResponseErrorListener;

import java.util.Map;

/**
 * 空错误监听
 *
 */
public class EmptyErrorListener<T> implements ResponseErrorListener {

    @Override
    public CustomErrorListener getCustomErrorListener() {
        return new LoginErrorListener();
    }

    @Override
    public void onError(int errorCode, VolleyError error) {
    }

    @Override
    public void onError(int errorCode, Map<String, String> responseHeaders, VolleyError error) {
    }
}
