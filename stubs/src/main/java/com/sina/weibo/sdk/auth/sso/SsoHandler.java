/*
 * Stand-in for the Weibo SDK's SsoHandler (of its older versions; the served core loads a native library
 * the host can't). An authorisation asks the Weibo app (package com.sina.weibo) to authorise the app key
 * of its AuthInfo, an activity started for a result; on a device without Weibo it reports a
 * WeiboException. authorizeCallBack reads that result: its fields go to onComplete; no answer is a cancel.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class SsoHandler {
    private static final String WEIBO_PACKAGE = "com.sina.weibo";
    private static final int REQUEST_AUTHORIZE = 5742;

    private final Activity activity;
    private final AuthInfo authInfo;
    private WeiboAuthListener listener;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this.activity = activity;
        this.authInfo = authInfo;
    }

    public void authorize(WeiboAuthListener listener) {
        try {
            activity.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            listener.onWeiboException(new WeiboException("Weibo is not installed"));
            return;
        }
        this.listener = listener;
        activity.startActivityForResult(new Intent().setClassName(WEIBO_PACKAGE, WEIBO_PACKAGE + ".AuthorizeActivity")
                .putExtra("appKey", authInfo.getAppKey()).putExtra("redirectUri", authInfo.getRedirectUrl())
                .putExtra("scope", authInfo.getScope()).putExtra("packageName", activity.getPackageName()), REQUEST_AUTHORIZE);
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_AUTHORIZE || listener == null) {
            return;
        }
        WeiboAuthListener answered = listener;
        listener = null;
        if (resultCode != Activity.RESULT_OK || data == null || data.getExtras() == null) {
            answered.onCancel();
        } else {
            answered.onComplete(data.getExtras());
        }
    }
}
