/*
 * Singleton that drives Weibo login through the SDK's SsoHandler and reports results to one
 * WeiBoLoginNotifyListener. init must run first with an Activity context. login then either
 * authorizes (authState 0) or, when a token is stored, fetches user info (authState 1). authState
 * records which step is pending, is passed to onCancel and onError, and is set back to -1 on most
 * outcomes. The hosting activity must forward onActivityResult so that the SDK can deliver the
 * authorization result to WeiboAuthCallback.
 */
package com.meldavel.cms.sina.weibo.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

public class WeiBoLogin {
    private static WeiBoLogin instance = new WeiBoLogin();
    private Context context;
    /**
     * -1 is the initial and reset value; login sets 0 before authorize, and fetchUserInfo sets 1.
     */
    private int authState = -1;
    private String openId;

    public AuthInfo authInfo;
    public SsoHandler ssoHandler;
    private Oauth2AccessToken accessToken;

    private WeiBoLoginNotifyListener notifyListener;

    private EmptyRequestListener emptyRequestListener = new EmptyRequestListener();
    /**
     * A non-empty response with a listener set reports the parsed user's id through onOpenId and
     * returns without resetting authState. Every other case reports onError(authState, -1) if a
     * listener exists, then resets authState to -1.
     */
    private RequestListener userInfoListener = new RequestListener() {
        @Override
        public void onComplete(String response) {
            if (!TextUtils.isEmpty(response)) {
                User user = User.parse(response);
                openId = user.id;
                if (null != notifyListener) {
                    notifyListener.onOpenId(openId);
                    return;
                }
            }
            if (null != notifyListener) {
                notifyListener.onError(authState, -1);
            }
            authState = -1;
        }

        @Override
        public void onWeiboException(WeiboException e) {
            if (null != notifyListener) {
                notifyListener.onError(authState, -1);
            }
            authState = -1;
        }
    };

    public static WeiBoLogin getInstance() {
        return instance;
    }

    public boolean init(Context context) {
        this.context = context;
        authInfo = new AuthInfo(this.context, "YOUR_WEIBO_APP_KEY", "http://www.sina.com", null);
        // The cast requires the passed Context to be an Activity; any other Context throws
        // ClassCastException.
        ssoHandler = new SsoHandler((Activity) this.context, authInfo);

        return ssoHandler != null;
    }

    public void login() {
        // An empty token, such as the one revokeToken leaves behind, sends login back to full
        // authorization.
        if (null == accessToken || 0 == accessToken.getToken().length()) {
            authState = 0;
            ssoHandler.authorize(new WeiboAuthCallback());
        } else {
            fetchUserInfo();
        }
    }

    public void revokeToken() {
        if (null != accessToken) {
            WeiboRevokeRequest revokeRequest = new WeiboRevokeRequest(context, "YOUR_WEIBO_APP_KEY", accessToken);
            accessToken.setToken("");
            revokeRequest.execute(emptyRequestListener);
        }
    }

    public void fetchUserInfo() {
        WeiboUserInfoRequest userInfoRequest = new WeiboUserInfoRequest(context, "YOUR_WEIBO_APP_KEY", accessToken);

        // State 1 is reported with any error of the user-info request.
        authState = 1;

        // This needs a stored token whose uid parses as a long; a non-numeric uid throws
        // NumberFormatException before any request is sent.
        userInfoRequest.requestUserInfo(Long.parseLong(accessToken.getUid()), userInfoListener);
    }

    public void setNotifyListener(WeiBoLoginNotifyListener notifyListener) {
        this.notifyListener = notifyListener;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {

        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        // Always returns false; the result is only handed on to the SsoHandler.
        return false;
    }

    public interface WeiBoLoginNotifyListener {
        void onComplete(User user);

        void onCancel(int authState);

        void onError(int authState, int errorNum);

        void onOpenId(String openId);
    }

    private class WeiboAuthCallback implements WeiboAuthListener {
        public void onCancel() {
            if (null != notifyListener) {
                notifyListener.onCancel(authState);
            }
            authState = -1;
        }

        public void onComplete(Bundle values) {
            // A state other than 0 or 1 matches neither branch, so a callback that arrives while
            // idle does nothing.
            if (authState == 0) {
                // 从 Bundle 中解析 Token
                accessToken = Oauth2AccessToken.parseAccessToken(values);
                if (accessToken.isSessionValid()) {
                    if (null != notifyListener) {
                        openId = accessToken.getUid();
                        notifyListener.onOpenId(openId);
                    }
                } else {
                    if (null != notifyListener) {
                        // An invalid session is reported as onError(0, 0), which differs from the
                        // -1 error code used on the other failure paths.
                        notifyListener.onError(0, 0);
                    }
                }

                authState = -1;
            } else if (authState == 1) {
                if (null != notifyListener) {
                    // State 1: the Bundle's entries are read as a JSON object; authState is reset
                    // only when a listener exists.
                    com.google.gson.JsonObject value = new com.google.gson.JsonObject();
                    for (String key : values.keySet()) {
                        // Each Bundle value is turned into a string, so the JSON object holds only
                        // string properties for Gson to map into User.
                        value.addProperty(key, String.valueOf(values.get(key)));
                    }
                    com.google.gson.Gson gson = new com.google.gson.Gson();
                    User user = gson.fromJson(value, User.class);

                    openId = user.id;
                    notifyListener.onComplete(user);

                    authState = -1;
                }
            }
        }

        public void onWeiboException(WeiboException e) {
            if ( null != notifyListener) {
                notifyListener.onError(authState, -1);
            }
            authState = -1;
        }
    }

    /**
     * Discards both the revoke response and any error.
     */
    private class EmptyRequestListener implements RequestListener {
        public void onComplete(String response) {
        }

        public void onWeiboException(WeiboException e) {
        }
    }
}
