/*
 * Shared Volley error listener whose two `onError` callbacks do nothing. Its one effect is to hand
 * out a new `LoginErrorListener` on each `getCustomErrorListener` call, so JSON error codes are
 * handled there.
 */
package com.meldavel.library.net;

import com.android.volley.VolleyError;
import com.meldavel.volley.CustomErrorListener;
import com.meldavel.volley.ResponseErrorListener;

import java.util.Map;

/**
 * 处理公共错误
 */
public class ResponseErrorHandler implements ResponseErrorListener {

    @Override
    public void onError(int errorStatus, VolleyError error) {
    }


    @Override
    public void onError(int errorStatus, Map<String, String> headers, VolleyError error) {


    }

    @Override
    public CustomErrorListener getCustomErrorListener() {
        return new LoginErrorListener();
    }


}
