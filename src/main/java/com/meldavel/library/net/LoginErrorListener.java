/*
 * Reacts to the `code` field of a JSON error body. Token-state codes and user-state codes each
 * open the login dialog with their own message and return false. The auto-renewal code stores the
 * token from the `new-token` header and is the only case that returns true.
 */
package com.meldavel.library.net;

import com.meldavel.account.RoleManager;
import com.meldavel.volley.CustomErrorListener;
import com.google.gson.JsonObject;

import java.util.Map;

public class LoginErrorListener implements CustomErrorListener {
    @Override
    public boolean onError(JsonObject error, Map<String, String> headers) {
        // A body without a `code` field, or with an unlisted code, falls through to false.
        if (error.has("code")) {
            switch (error.get("code").getAsInt()) {
                case TOKEN_IS_ILLEGAL:
                case TOKEN_IS_EXPIRED:
                case TOKEN_IS_INVALID:
                    showMessageDialog("您的登陆状态已失效，请重新登陆", "退出");
                    return false;
                case USER_IS_NO_EXIST:
                case USER_IS_DISABLE:
                    showMessageDialog("您的账号已被冻结", "退出");
                    return false;
                case USER_IS_AUTO_RENEWAL:
                    // The header value is passed on as read, without a check.
                    RoleManager.updateToken(headers.get("new-token"));
                    return true;
            }
        }

        return false;
    }

    private void showMessageDialog(String msg, String btn) {
        LoginDialogHelper.getInstance().setTitle(msg).setButtonText(btn).show();
    }
}
