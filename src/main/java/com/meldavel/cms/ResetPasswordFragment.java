/*
 * Lets a user set a new password and then signs them in with the response. initViews reads
 * userType, mobilePhone and secret from the forwarded data and wires the inputs and buttons. A
 * commit tap, or an auto-commit from the confirmation field, runs submitNewPassword, which
 * validates and compares both entries before requestPasswordReset posts the hashed password. A
 * response whose user id is above zero stores the token, credentials and profile, saves a user
 * record on a background thread, caches hospitals for user type 3 and clears back to
 * UndisposedGuardianshipFragment. Other responses and network errors dismiss the loading dialog
 * and show a toast.
 */
package com.meldavel.cms;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.android.volley.VolleyError;
import com.meldavel.cms.business.util.ConfigStringUtils;
import com.meldavel.cms.db.UserCacheDao;
import com.meldavel.cms.entity.LoginResult;
import com.meldavel.cms.entity.UserInfo;
import com.meldavel.cms.util.HospitalUtil;
import com.meldavel.cms.view.MyEditText;
import com.meldavel.framework.util.ClickUtil;
import com.meldavel.framework.util.ToastUtil;
import com.meldavel.framework.util.ValidatorUtil;
import com.meldavel.library.http.ApiUrls;
import com.meldavel.library.http.CommonUtils;
import com.meldavel.library.http.FragmentErrorListener;
import com.meldavel.library.http.FragmentResponseListener;
import com.meldavel.library.http.RequestSigner;
import com.meldavel.library.view.BallSpinFadeLoaderIndicator;
import com.meldavel.library.view.LoadingDialogFragment;
import com.meldavel.library.view.TopBar;
import com.meldavel.account.LoginPrefs;
import com.meldavel.volley.VolleyRequestBuilder;
import com.meldavel.volley.result.HttpResult;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * 重置密码界面
 */
public class ResetPasswordFragment extends BaseFragment implements View.OnClickListener,
        MyEditText.OnMyEditTextClickListener {

    /**
     * Sent with the request and stored through setUserType; the value 3 also triggers hospital
     * caching.
     */
    private int userType; // 用户类型
    /**
     * newPassword is set by submitNewPassword and read again by saveUserInBackground. mobilePhone
     * and secret come from the forwarded bundle and are sent unchanged.
     */
    private String newPassword, mobilePhone, secret;
    private MyEditText newPasswordInput, confirmPasswordInput;
    private Button commitButton;
    private LoadingDialogFragment loadingDialog;

    /**
     * A null user or an id of 0 or less dismisses the dialog and shows the server message. On
     * success the dialog stays up until saveUserInBackground dismisses it. The stored password
     * comes from the confirmation field, passed through ConfigStringUtils.loadValue.
     */
    private FragmentResponseListener<HttpResult<LoginResult>> loginCallback = new FragmentResponseListener<HttpResult<LoginResult>>(this) {
        @Override
        public void handleResponseWithHeaders(Map<String, String> responseHeaders, HttpResult<LoginResult> result) {
            UserInfo user = LoginResult.converter(result);
            if (user != null && user.getId() > 0) {
                ToastUtil.showToast(R.string.reLogin);
                MyApplication application = MyApplication.getInstance();
                application.setUserToken(user.getToken());
                LoginPrefs.setRememberPassword(false);
                String pw = confirmPasswordInput.getValue();
                LoginPrefs.setPassword(ConfigStringUtils.loadValue(mActivity, pw));
                onLoginSuccess(user, responseHeaders);
            } else {
                loadingDialog.dismissAllowingStateLoss();
                ToastUtil.showToast(result.getMsg());
            }
        }
    };

    /**
     * Maps status -1, -2 and any other status to the network, timeout and generic failure toasts,
     * after dismissing the dialog.
     */
    private FragmentErrorListener errorCallback = new FragmentErrorListener(this) {
        @Override
        public void handleError(int networkErrorStatus, VolleyError error) {
            loadingDialog.dismissAllowingStateLoss();
            if (networkErrorStatus == -1) {
                ToastUtil.showToast(R.string.common_request_intnert_fail);
            } else if (networkErrorStatus == -2) {
                ToastUtil.showToast(R.string.common_request_time_out);
            } else {
                ToastUtil.showToast(R.string.common_request_fail);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reset_password, container, false);
        return view;
    }

    @Override
    public void onActivityCreatedProxy(Bundle savedInstanceState) {
        super.onActivityCreatedProxy(savedInstanceState);
        initViews();
    }

    private void initViews() {
        loadingDialog = LoadingDialogFragment.newInstance(new BallSpinFadeLoaderIndicator(), "加载中...", getResources().getColor(R.color.head_background), getResources().getDimensionPixelSize(R.dimen.dialog_loading_width), false);
        Bundle bundle = getForwardData();
        // The caller must forward a bundle, since it is dereferenced directly; absent keys give 0
        // from getInt and null from getString.
        userType = bundle.getInt("userType");
        mobilePhone = bundle.getString("mobilePhone");
        secret = bundle.getString("secret");
        // The views are found through the activity, so this must run after the fragment's layout
        // is attached, as it is from onActivityCreatedProxy.
        newPasswordInput = mActivity.findViewById(R.id.et_input_new_password);
        confirmPasswordInput = mActivity.findViewById(R.id.et_input_password_again);
        TopBar topBar = mActivity.findViewById(R.id.tb_reset_password_back);
        commitButton = mActivity.findViewById(R.id.bt_commit);
        commitButton.setOnClickListener(this);
        topBar.setOnClickListener(this);
        newPasswordInput.setOnMyEditTextClickListener(this);
        confirmPasswordInput.setOnMyEditTextClickListener(this);

        topBar.setOnTopBarClickListener(new TopBar.OnTopBarClickListener() {
            @Override
            public void onLeftClick(View view) {
                backFragment();
            }

            @Override
            public void onRightClick(View view) {
            }
        });

    }


    @Override
    public void onClick(View v) {
        // A tap on either input's id clears that input, and commit submits; any other id does
        // nothing.
        switch (v.getId()) {
            case R.id.et_input_new_password:
                newPasswordInput.setValue("");
                break;
            case R.id.et_input_password_again:
                confirmPasswordInput.setValue("");
                break;
            case R.id.bt_commit: // 提交新密码
                submitNewPassword();
                break;
        }
    }

    /**
     * 提交新密码
     */
    private void submitNewPassword() {
        // 重复点击判断
        if (ClickUtil.isFastClick()) {
            // Rapid repeat taps end here, so only one request goes out per burst.
            return;
        }
        newPassword = newPasswordInput.getValue();
        // A password rejected by ValidatorUtil ends here without sending anything.
        if (!ValidatorUtil.isValidPassword(newPassword)) {
            return;
        }
        String confirmPassword = confirmPasswordInput.getValue();
        if (TextUtils.isEmpty(newPassword)) {
            ToastUtil.showToast(R.string.please_input_new_password);
        } else if (TextUtils.isEmpty(confirmPassword)) {
            ToastUtil.showToast(R.string.please_input_new_password_again);
        } else if (!newPassword.trim().equals(confirmPassword.trim())) {
            ToastUtil.showToast(R.string.it_is_different);
        } else {
            // The untrimmed first entry is what gets hashed and sent.
            requestPasswordReset(newPassword);
        }
    }

    private void requestPasswordReset(String newPassword) {
        // Stays visible until a callback dismisses it.
        loadingDialog.show(getChildFragmentManager(), null);
        Map<String, String> params = new HashMap<>();
        params.put("mobilePhone", mobilePhone);
        params.put("userType", String.valueOf(userType));
        params.put("secret", secret);
        // The server receives the CommonUtils.sha256Base64 output, not the typed text.
        params.put("newPass", CommonUtils.sha256Base64(newPassword));
        // The TypeToken keeps the generic type HttpResult<LoginResult> for parsing, which a plain
        // Class object cannot carry.
        new VolleyRequestBuilder<HttpResult<LoginResult>>()
                .setUrl(ApiUrls.getSecondaryUrl("user/find-password"))
                .setHeaders(RequestSigner.getBaseHeaders())
                .setParams(params)
                .setListener(loginCallback)
                .setErrorListener(errorCallback)
                .post(mActivity, new TypeToken<HttpResult<LoginResult>>() {
                }.getType());
    }

    /**
     * 登录成功，保存相关信息
     */
    protected void onLoginSuccess(UserInfo user, Map<String, String> headers) {
        // Writes the session and profile to MyApplication and LoginPrefs, starts the background
        // save and caches hospitals. Only then does it toast and clear back to
        // UndisposedGuardianshipFragment, so all state is written before navigation.
        MyApplication myApplication = MyApplication.getInstance();
        LoginPrefs.setLoggedIn(true);
        myApplication.setUserNo(user.getId());
        LoginPrefs.setUserName(user.getName());
        LoginPrefs.setSmsNotify(user.getSmsNotify());
        LoginPrefs.setMobilePhone(user.getMobilePhone());
        myApplication.setUserToken(user.getToken());
        myApplication.setUserType(userType);
        LoginPrefs.setChatId(user.getChatId());
        LoginPrefs.setChatKey(user.getChatKey());
        saveUserInBackground(user, headers);
        cacheHospitals(user);
        ToastUtil.showToast(R.string.login_success);
        clearFragment(UndisposedGuardianshipFragment.class);
    }

    private void cacheHospitals(UserInfo user) {
        // Only user type 3 carries a hospital list worth caching here.
        if (userType == 3) {
            HospitalUtil.saveHospitals(user.getHospitals());
        }
    }

    /**
     * 开启线程保存数据
     */
    private void saveUserInBackground(UserInfo user, Map<String, String> headers) {
        // Computed on the main thread before the thread starts, from newPassword of the last
        // submit.
        final String passwordBase64 = ConfigStringUtils.loadValue(mActivity, newPassword);
        final long loginTime = System.currentTimeMillis();
        final String userPhone = headers.get("mobilePhone");
        // Both values come from the response headers. If "userType" is missing or not numeric,
        // parseInt throws before the thread starts and before the dialog is dismissed.
        final int type = Integer.parseInt(headers.get("userType"));
        // The database write runs off the main thread, and the dialog is dismissed at once without
        // waiting for it.
        new Thread(() -> saveUserRecord(user, passwordBase64, loginTime, userPhone, type)).start();
        loadingDialog.dismissAllowingStateLoss();
    }

    /**
     * Static and given only copied values, so the background thread holds no reference to the
     * fragment.
     */
    private static void saveUserRecord(UserInfo user, String encryptedPassword, long loginTime, String userPhone, int type) {
        new UserCacheDao().saveUser(user.getId(), user.getName(), user.getMobilePhone(), encryptedPassword, user.getNickName(), user.getHeadPortrait(), loginTime, userPhone, type);
    }

    @Override
    public void onAutoCommit(View v) {
        // Only the confirmation field's auto-commit submits; auto-commits from other fields are
        // ignored.
        if (v.getId() == R.id.et_input_password_again) {
            submitNewPassword();
        }
    }

    /**
     * Required by OnMyEditTextClickListener; focus and text changes need no action on this screen.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }

    @Override
    public void onTextChange(View v) {
    }
}
