/*
 * Passes request errors to handleError or handleErrorWithHeaders only while the wrapped Fragment
 * is attached; errors that arrive after it is detached are dropped. Subclasses override these
 * hooks, which do nothing by default, and so never touch a detached Fragment.
 */
package com.meldavel.library.http;

import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.meldavel.library.net.LoginErrorListener;
import com.meldavel.volley.CustomErrorListener;
import com.meldavel.volley.ResponseErrorListener;

import java.util.Map;

/**
 * Fragment错误监听
 */
public class FragmentErrorListener implements ResponseErrorListener {

    private Fragment fragment;

    public FragmentErrorListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(int errorCode, VolleyError error) {
        // Checked at delivery time, since the request can fail after the Fragment has been
        // removed.
        if (CommonUtils.isFragmentAttached(fragment)) {
            handleError(errorCode, error);
        }
    }

    @Override
    public void onError(int errorCode, Map<String, String> responseHeaders, VolleyError error) {
        if (CommonUtils.isFragmentAttached(fragment)) {
            handleErrorWithHeaders(errorCode, responseHeaders, error);
        }
    }

    @Override
    public CustomErrorListener getCustomErrorListener() {
        // A new LoginErrorListener is created on every call, as in EmptyErrorListener.
        return new LoginErrorListener();
    }

    /**
     * 未包含响应头的响应监听
     *
     * @param errorCode
     * @param error
     */
    public void handleError(int errorCode, VolleyError error) {

    }

    /**
     * 包含响应头的响应监听
     *
     * @param errorCode
     * @param responseHeaders
     * @param error
     */
    public void handleErrorWithHeaders(int errorCode, Map<String, String> responseHeaders, VolleyError error) {

    }
}
