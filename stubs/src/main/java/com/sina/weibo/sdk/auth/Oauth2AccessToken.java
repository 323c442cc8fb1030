/*
 * Stand-in for the Weibo SDK's Oauth2AccessToken: the Weibo user's uid, the access token and when it
 * expires, read from the fields of an authorisation's answer.
 */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

public class Oauth2AccessToken {
    private String uid = "";
    private String accessToken = "";
    private long expiresTime;

    /** The token in an answer's fields "uid", "access_token" and "expires_in" (seconds from now). */
    public static Oauth2AccessToken parseAccessToken(Bundle values) {
        Oauth2AccessToken token = new Oauth2AccessToken();
        token.uid = values.getString("uid", "");
        token.accessToken = values.getString("access_token", "");
        String expiresIn = values.getString("expires_in");
        token.expiresTime = TextUtils.isEmpty(expiresIn) ? 0 : System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
        return token;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return accessToken;
    }

    public void setToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(accessToken) && System.currentTimeMillis() < expiresTime;
    }
}
