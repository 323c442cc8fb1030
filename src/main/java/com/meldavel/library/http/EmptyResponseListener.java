/*
 * Response listener whose two callbacks do nothing, for requests whose result the caller does not
 * need.
 */
package com.meldavel.library.http;

import com.meldavel.volley.ResponseListener;

import java.util.Map;

/**
 * 空的请求成功监听
 */
public class EmptyResponseListener<T> implements ResponseListener<T> {

    @Override
    public void onResponse(T response) {
    }

    @Override
    public void onResponse(Map<String, String> responseHeaders, T response) {
    }
}
