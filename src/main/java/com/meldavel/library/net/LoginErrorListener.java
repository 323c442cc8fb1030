package com.meldavel.library.net;

import com.meldavel.account.RoleManager;
import com.meldavel.volley.CustomErrorListener;
import com.google.gson.JsonObject;

import java.util.Map;

public class LoginErrorListener implements CustomErrorListener {
    @Override
    public boolean onError(JsonObject error, Map<String, String> headers) {
        // Without a "code" field the error is not handled here and false is returned.
        if (error.has("code")) {
            // Codes 70003–70008 are the only ones recognised; any other code falls through to
            // return false.
            switch (error.get("code").getAsInt()) {
                case 70003:
                case 70004:
                case 70005:
                    showMessageDialog("您的登陆状态已失效，请重新登陆", "退出");
                    return false;
                case 70006:
                case 70007:
                    showMessageDialog("您的账号已被冻结", "退出");
                    return false;
                // Only this case reports the error as handled, after storing the token from the
                // "new-token" response header.
                case 70008:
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
