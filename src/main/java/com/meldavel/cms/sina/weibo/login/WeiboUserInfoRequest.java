package com.meldavel.cms.sina.weibo.login;

import android.content.Context;

import com.meldavel.library.http.ApiKeyProvider;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;

public class WeiboUserInfoRequest extends BaseWeiboRequest {
    public WeiboUserInfoRequest(Context context, String appKey, Oauth2AccessToken accessToken) {
        super(context, appKey, accessToken);
    }

    /**
     * Reads the profile of the user with the given uid; the JSON answer goes to the listener.
     */
    public void requestUserInfo(long uid, RequestListener listener) {
        WeiboParameters params = new WeiboParameters(this.appKey);
        params.put("uid", uid);
        // The path is appended straight to the base URL, so that URL must end with a slash.
        this.sendRequest(ApiKeyProvider.INSTANCE.getWeiboApiUrl() + "2/users/show.json", params, "GET", listener);
    }
}
