/*
 * Stand-in for the Weibo SDK's WBAPIFactory and the IWBAPI it makes (the served core loads a native
 * library the host can't). An authorisation asks the Weibo app (package com.sina.weibo) to authorise
 * the registered app key, an activity started for a result; on a device without Weibo it reports an
 * error. authorizeCallback reads that result: its fields "uid", "access_token" and "expires_in" make
 * the token handed to onComplete; no answer is a cancel.
 */
package com.sina.weibo.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;

public final class WBAPIFactory {
    private static final String WEIBO_PACKAGE = "com.sina.weibo";
    private static final int REQUEST_AUTHORIZE = 5742;

    private WBAPIFactory() {
    }

    public static IWBAPI createWBAPI(Context context) {
        return new WeiboApi();
    }

    private static final class WeiboApi implements IWBAPI {
        private AuthInfo authInfo;
        private WbAuthListener listener;

        @Override
        public void registerApp(Context context, AuthInfo authInfo) {
            this.authInfo = authInfo;
        }

        @Override
        public void authorize(Activity activity, WbAuthListener listener) {
            try {
                activity.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
            } catch (PackageManager.NameNotFoundException e) {
                listener.onError(new UiError(-1, "Weibo is not installed", null));
                return;
            }
            this.listener = listener;
            activity.startActivityForResult(new Intent().setClassName(WEIBO_PACKAGE, WEIBO_PACKAGE + ".AuthorizeActivity")
                    .putExtra("appKey", authInfo.getAppKey()).putExtra("redirectUri", authInfo.getRedirectUrl())
                    .putExtra("scope", authInfo.getScope()).putExtra("packageName", activity.getPackageName()), REQUEST_AUTHORIZE);
        }

        @Override
        public void authorizeCallback(Activity activity, int requestCode, int resultCode, Intent data) {
            if (requestCode != REQUEST_AUTHORIZE || listener == null) {
                return;
            }
            WbAuthListener answered = listener;
            listener = null;
            if (resultCode != Activity.RESULT_OK || data == null || data.getExtras() == null) {
                answered.onCancel();
            } else {
                answered.onComplete(Oauth2AccessToken.parseAccessToken(data.getExtras()));
            }
        }
    }
}
