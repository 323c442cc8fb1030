/*
 * Stand-in for the QQ open SDK (com.tencent.connect.UserInfo, not served): the profile lives on QQ's
 * server, which this stand-in does not reach, so the request reports an error.
 */
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {

    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(IUiListener listener) {
        listener.onError(new UiError(-1, "QQ's server is not reachable", null));
    }
}
