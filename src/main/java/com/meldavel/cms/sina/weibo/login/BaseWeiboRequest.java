/*
 * Base class for Weibo SDK API calls that carry an app key and an OAuth2 access token. Subclasses
 * build a URL and WeiboParameters and pass them to sendRequest, which adds the token and runs the
 * request asynchronously.
 */
package com.meldavel.cms.sina.weibo.login;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;

public abstract class BaseWeiboRequest {
    private static final String TAG = "com.meldavel.cms.sina.weibo.login.a";
    protected Context context;
    protected Oauth2AccessToken accessToken;
    protected String appKey;

    public BaseWeiboRequest(Context context, String appKey, Oauth2AccessToken accessToken) {
        this.context = context;
        this.appKey = appKey;
        this.accessToken = accessToken;
    }

    protected void sendRequest(String url, WeiboParameters params, String httpMethod, RequestListener listener) {
        // All five inputs must be present. A null token, parameters or listener, or an empty URL
        // or method, only logs an error, and the listener is never called.
        if (this.accessToken != null && !TextUtils.isEmpty(url) && params != null && !TextUtils.isEmpty(httpMethod) && listener != null) {
            params.put("access_token", this.accessToken.getToken());
            AsyncWeiboRunner netword = new AsyncWeiboRunner(this.context);
            netword.requestAsync(url, params, httpMethod, listener);
        } else {
            Log.e(TAG, "Argument error!");
        }

    }
}
