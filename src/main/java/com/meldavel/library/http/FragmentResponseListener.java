/*
 * Response counterpart of FragmentErrorListener. Results reach handleResponse or
 * handleResponseWithHeaders only while the Fragment is attached and are dropped otherwise.
 * Subclasses override these hooks, which do nothing by default.
 */
package com.meldavel.library.http;

import androidx.fragment.app.Fragment;

import com.meldavel.volley.ResponseListener;

import java.util.Map;

/**
 * Fragment监听类
 *
 */
public class FragmentResponseListener<T> implements ResponseListener<T> {
    private Fragment fragment;

    public FragmentResponseListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(T response) {
        // Checked at delivery time, since the request can finish after the Fragment has been
        // removed.
        if (CommonUtils.isFragmentAttached(fragment)) {
            handleResponse(response);
        }
    }

    @Override
    public void onResponse(Map<String, String> responseHeaders, T response) {
        if (CommonUtils.isFragmentAttached(fragment)) {
            handleResponseWithHeaders(responseHeaders, response);
        }
    }

    /**
     * 未包含响应头的响应监听
     *
     * @param response
     */
    public void handleResponse(T response) {

    }

    /**
     * 包含响应头的响应监听
     *
     * @param responseHeaders
     * @param response
     */
    public void handleResponseWithHeaders(Map<String, String> responseHeaders, T response) {

    }
}
