/*
 * Wraps the Tencent QQ SDK in a singleton that signs a user in and then fetches their profile.
 * init must run first with an Activity context, because login casts it. The host activity must
 * also pass its results to onActivityResult so that the SDK can reach the shared listener. login
 * either starts the SDK sign-in (state QQ_REQUEST_OPENID) or, when the session is still valid,
 * goes straight to requestUserInfo (state QQ_REQUEST_USERINFO). The single QQLoginListener reads
 * requestState to decide how to interpret each completion, then reports to the registered
 * QQLoginNotifyListener.
 */
package com.meldavel.cms.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.meldavel.cms.R;
import com.google.gson.Gson;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class QQLogin {
    /**
     * Created eagerly, so every caller shares one context, one session and one listener state.
     */
    private static QQLogin sInstance = new QQLogin();

    private Context context;
    private Tencent tencent;
    private String appId;
    private String openId;

    private QQLoginListener uiListener = new QQLoginListener();
    private QQLoginNotifyListener notifyListener;

    /**
     * A value of -1 means idle. The values 0 and 1 match QQ_REQUEST_OPENID and QQ_REQUEST_USERINFO
     * and tell the shared listener how to read the next SDK result.
     */
    private int requestState = -1;

    public static QQLogin getInstance() {
        return sInstance;
    }

    public boolean init(Context context) {
        this.context = context;

        appId = this.context.getResources().getString(R.string.qq_login_app_id);
        tencent = Tencent.createInstance(appId, context);

        return tencent != null;
    }

    public boolean isQQInstalled() {
        if(context == null)
            return false;

        // Flags 0 asks only for basic package info; detection is an exact match on the mobile QQ
        // package name.
        List<PackageInfo> pkgList = context.getPackageManager().getInstalledPackages(0);
        if (null != pkgList) {
            for (int i = 0; i < pkgList.size(); i++) {
                PackageInfo pI = pkgList.get(i);
                if (pI.packageName.equals("com.tencent.mobileqq"))
                    return true;
            }
        }

        return false;
    }

    public void login() {
        // With a valid session the sign-in screen is skipped and the profile is requested at once.
        if(!tencent.isSessionValid()) {
            tencent.login((Activity)context, "all", uiListener);
            requestState = 0;
        } else {
            requestUserInfo();
        }
    }

    public void logout() {
        if(tencent != null && context != null) {
            tencent.logout(context);
        }
    }

    public void requestUserInfo() {
        openId = tencent.getOpenId();
        // The profile call needs an openid, so a missing one is reported with error code 0, which
        // keeps it apart from SDK errors, reported with -1.
        if(openId == null || openId.length() <= 0) {
            if(notifyListener != null) {
                notifyListener.onError(QQ_REQUEST_USERINFO, 0);
            }
            return;
        }

        UserInfo userInfo = new UserInfo(context, tencent.getQQToken());
        userInfo.getUserInfo(uiListener);
        requestState = 1;
    }

    public void setNotifyListener(QQLoginNotifyListener listener) {
        notifyListener = listener;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Tencent.onActivityResultData(requestCode,resultCode,data,uiListener);
    }

    /********************* QQLoginListener *********************/
    private class QQLoginListener implements IUiListener {
        @Override
        public void onComplete(Object o) {
            // The sign-in result is JSON whose openid field identifies the user. A parse failure
            // is only logged, and the emptiness check below then decides the outcome.
            if(requestState == QQ_REQUEST_OPENID) {
                try {
                    openId = new JSONObject(o.toString()).getString("openid");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if(openId == null || openId.length() <= 0) {
                    if(notifyListener != null) {
                        notifyListener.onError(QQ_REQUEST_OPENID, 0);
                    }
                    return;
                }

                if(notifyListener != null) {
                    notifyListener.onOpenId(openId);
                }
            } else if(requestState == QQ_REQUEST_USERINFO) {
                if(notifyListener != null) {
                    String data = o.toString();
                    Gson gson = new Gson();
                    // Gson fills User by field name, so only figureurl_2, gender and nickname come
                    // from the response; the openid is copied in afterwards.
                    User user = gson.fromJson(data, User.class);

                    user.setOpenId(openId);
                    notifyListener.onComplete(user);

                    requestState = -1;
                }
            }
        }

        @Override
        public void onError(UiError uiError) {
            if(notifyListener != null) {
                // SDK errors always carry error code -1 together with whichever request was
                // pending.
                notifyListener.onError(requestState, -1);
            }
            requestState = -1;
        }

        @Override
        public void onCancel() {
            if(notifyListener != null) {
                notifyListener.onCancel(requestState);
            }
            requestState = -1;
        }
    }

    /********************* User *********************/
    public class User {
        private String figureurl_2;
        private String gender;
        private String nickname;
        private String openId;

        public String getNickName() {
            return nickname;
        }

        public String getPhoto() {
            return figureurl_2;
        }

        /**
         * True only when gender equals this literal; null or any other value gives false.
         */
        public boolean isSex() {
            return "男".equals(gender);
        }

        public void setOpenId(String openId) {
            this.openId = openId;
        }

        public String getOpenId() {
            return openId;
        }
    }

    /********************* QQLoginNotify *********************/
    public interface QQLoginNotifyListener {
        void onError(int requestState, int errorCode);
        void onOpenId(String openId);
        void onComplete(User user);
        void onCancel(int requestState);
    }

    /********************* Define *********************/
    public static final int QQ_REQUEST_OPENID = 0;
    /**
     * These also serve as requestState values and as the first argument of the notify listener's
     * onError and onCancel.
     */
    public static final int QQ_REQUEST_USERINFO = 1;
}
