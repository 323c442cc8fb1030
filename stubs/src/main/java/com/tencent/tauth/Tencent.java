/*
 * Stand-in for the QQ open SDK (com.tencent.tauth.Tencent, not served). A login asks the QQ app
 * (package com.tencent.mobileqq) for the user's authorisation with an activity started for a result,
 * as the SDK does; on a device without QQ it reports an error. QQ's answer arrives as that activity
 * result (request code 11101, JSON in the extra "key_response") and is read as the SDK reads it: its
 * openid and access_token make the session, and the JSON goes to onComplete.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    public static final int REQUEST_LOGIN = 11101;
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private static Tencent instance;

    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static synchronized Tencent createInstance(String appId, Context context) {
        if (instance == null || !instance.token.getAppId().equals(appId)) {
            instance = new Tencent(appId);
        }
        return instance;
    }

    public boolean isSessionValid() {
        return token.isSessionValid();
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        try {
            activity.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            listener.onError(new UiError(-6, "QQ is not installed", null));
            return -1;
        }
        activity.startActivityForResult(new Intent("action_login").setClassName(QQ_PACKAGE, "com.tencent.open.agent.AgentActivity")
                .putExtra("key_action", "action_login").putExtra("scope", scope).putExtra("client_id", token.getAppId()), REQUEST_LOGIN);
        return 0;
    }

    public void logout(Context context) {
        token.setAccessToken(null);
        token.setOpenId(null);
    }

    public String getOpenId() {
        return token.getOpenId();
    }

    public QQToken getQQToken() {
        return token;
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK || data == null || data.getStringExtra("key_response") == null) {
            listener.onCancel();
            return true;
        }
        try {
            JSONObject response = new JSONObject(data.getStringExtra("key_response"));
            if (instance != null) {
                instance.token.setOpenId(response.optString("openid"));
                instance.token.setAccessToken(response.optString("access_token"));
            }
            listener.onComplete(response);
        } catch (JSONException e) {
            listener.onError(new UiError(-4, "bad response", e.getMessage()));
        }
        return true;
    }
}
