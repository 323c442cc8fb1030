/* Stand-in for the Weibo SDK's WeiboAuthListener (of its older versions): the outcome of an authorisation. */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {
    /** The answer's fields, which Oauth2AccessToken.parseAccessToken reads. */
    void onComplete(Bundle values);

    void onCancel();

    void onWeiboException(WeiboException e);
}
