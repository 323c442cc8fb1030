/*
 * No-op ResponseListener that lets callers ignore both response callbacks without writing their
 * own class.
 */
package com.meldavel.volley;

import java.util.Map;

/**
 * ResponseListener 的空实现。
 */
public class EmptyResponseListener<T> implements ResponseListener<T> {

    @Override
    public void onResponse(T response) {

    }

    @Override
    public void onResponse(Map<String, String> params,T response) {

    }
}
