/*
 * Revokes a Weibo OAuth2 token by POSTing parameters built from the app key, plus the token, to
 * the revokeoauth2 endpoint under the base URL from ApiKeyProvider, using
 * BaseWeiboRequest.sendRequest.
 */
package com.meldavel.cms.sina.weibo.login;

import android.content.Context;

import com.meldavel.library.http.ApiKeyProvider;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.net.WeiboParameters;

public class WeiboRevokeRequest extends BaseWeiboRequest {
    public WeiboRevokeRequest(Context context, String appKey, Oauth2AccessToken accessToken) {
        super(context, appKey, accessToken);
    }

    public void execute(RequestListener listener) {
        String url = ApiKeyProvider.INSTANCE.getWeiboApiUrl() + "oauth2/revokeoauth2";
        WeiboParameters params = new WeiboParameters(this.appKey);
        // The listener hears the outcome only if sendRequest's argument checks pass.
        this.sendRequest(url, params, "POST", listener);
    }
}
