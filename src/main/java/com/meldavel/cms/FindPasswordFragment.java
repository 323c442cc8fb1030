/*
 * Password recovery screen: the user enters a phone number, picks one account type from a drawer,
 * requests an SMS code and submits it. sendSms stores the secret the server returns, and
 * submitForm requires it before checkCode posts phone, type, code and secret. A successful check
 * forwards to ResetPasswordFragment with the phone, the type and a new secret taken from the
 * response. The top bar's left button and the hardware back key both open a confirmation dialog,
 * and only a positive answer leaves the page.
 */
package com.meldavel.cms;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.meldavel.cms.view.AlertDialogFragment;
import com.meldavel.cms.view.DrawerView;
import com.meldavel.cms.view.MyEditText;
import com.meldavel.cms.view.MyEditTextWithShortMessageValidation;
import com.meldavel.cms.view.MyPopup;
import com.meldavel.framework.util.ClickUtil;
import com.meldavel.framework.util.ToastUtil;
import com.meldavel.framework.util.PhoneUtil;
import com.meldavel.library.http.ApiUrls;
import com.meldavel.library.http.FragmentErrorListener;
import com.meldavel.library.http.FragmentResponseListener;
import com.meldavel.library.http.RequestSigner;
import com.meldavel.library.view.TopBar;
import com.meldavel.volley.VolleyRequestBuilder;
import com.meldavel.volley.result.HttpResult;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public class FindPasswordFragment extends BaseFragment implements View.OnClickListener,MyEditText.OnMyEditTextClickListener, MyPopup.OnMyPopupClickListener{

    private MyEditText phoneEditText;
    private MyPopup typePopup;
    private DrawerView drawerView;
    private RelativeLayout doctorLayout;
    private RelativeLayout kefuLayout;
    private RelativeLayout watchDoctorLayout;
    private ImageView doctorIcon;
    private ImageView kefuIcon;
    private ImageView watchDoctorIcon;
    private MyEditTextWithShortMessageValidation sendCodeEditText;
    /**
     * Secret returned by the send-code request. It stays null until an SMS request succeeds, and
     * submitForm refuses to continue while it is empty.
     */
    private String secret;
    /**
     * Account type sent to the server: 0 means none chosen, 1 doctor, 2 watch doctor, 3 kefu, set
     * by the row clicks in onClick.
     */
    private int userType;
    /**
     * Phone number captured by submitForm and read again by checkCodeCallback, so the value
     * forwarded is the one that was checked.
     */
    private String mobilePhone;
    private AlertDialogFragment backConfirmDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_finding_password, container, false);
    }

    @Override
    public void onActivityCreatedProxy(Bundle savedInstanceState) {
        super.onActivityCreatedProxy(savedInstanceState);
        initViews();
    }

    private void initViews() {
        phoneEditText = mActivity.findViewById(R.id.et_bind_phone);
        sendCodeEditText = mActivity.findViewById(R.id.myet_forget_password_send_code);
        typePopup = mActivity.findViewById(R.id.mypop_forget_password_type);
        TopBar topBar = mActivity.findViewById(R.id.tb_forget_password_back);
        View submitButton = mActivity.findViewById(R.id.bt_next);
        submitButton.setOnClickListener(this);
        phoneEditText.setOnMyEditTextClickListener(this);
        typePopup.setOnMyPopupClickListener(this);
        // Lets the type field take focus on touch, so onClick can call requestFocus before it
        // starts the drawer.
        typePopup.setFocusableInTouchMode(true);

        sendCodeEditText.setOnEditTextWithShortMessageValidationClickListener(sendCodeClickListener);

        drawerView = mActivity.findViewById(R.id.dv_forget_password_drawer);
        doctorLayout = mActivity.findViewById(R.id.rl_forget_password_doctor);
        kefuLayout = mActivity.findViewById(R.id.rl_forget_password_kefu);
        watchDoctorLayout = mActivity.findViewById(R.id.rl_forget_password_watch_doctor);
        doctorIcon = mActivity.findViewById(R.id.iv_forget_password_doctor);
        kefuIcon = mActivity.findViewById(R.id.iv_forget_password_kefu);
        watchDoctorIcon = mActivity.findViewById(R.id.iv_forget_password_watch_doctor);

        doctorLayout.setOnClickListener(this);
        kefuLayout.setOnClickListener(this);
        watchDoctorLayout.setOnClickListener(this);

        // All three check icons start hidden, which matches userType 0 and an empty type field.
        doctorIcon.setVisibility(View.INVISIBLE);
        kefuIcon.setVisibility(View.INVISIBLE);
        watchDoctorIcon.setVisibility(View.INVISIBLE);

        // Built once with no positive text set here; its button result arrives in onDialogDone.
        backConfirmDialog = new AlertDialogFragment.Builder(mActivity)
                .setMessage(getResources().getString(R.string.are_you_sure_go_back))
                .setNegativeText(getResources().getString(R.string.cancel))
                .setCancelable(true)
                .build();
        topBar.setOnTopBarClickListener(new TopBar.OnTopBarClickListener() {

            @Override
            public void onRightClick(View v) {

            }

            @Override
            public void onLeftClick(View v) {
                backConfirmDialog.showAlert(getChildFragmentManager(), "", getResources().getString(R.string.are_you_sure_go_back));
            }
        });
    }

    @Override
    public void onDialogDone(String tag, boolean cancel, int which) {
        // The tag is not checked, so a positive answer from any dialog this fragment shows leaves
        // the page.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            backFragment();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_next:
                submitForm();
                break;
            case R.id.et_bind_phone:
                phoneEditText.setValue("");
                break;
            case R.id.mypop_forget_password_type:
                typePopup.requestFocus();
                drawerView.start();
                break;
            // Each type row toggles. Tapping the row whose icon is visible hides all icons, resets
            // userType to 0 and empties the field. Tapping another row shows only its icon, stores
            // its type and calls drawerView.start. For example, doctor then kefu leaves userType 3
            // with only the kefu icon visible.
            case R.id.rl_forget_password_doctor:
                if (doctorIcon.getVisibility() == View.VISIBLE) {
                    doctorIcon.setVisibility(View.INVISIBLE);
                    kefuIcon.setVisibility(View.INVISIBLE);
                    watchDoctorIcon.setVisibility(View.INVISIBLE);
                    userType = 0;
                    typePopup.setValue("");
                } else {
                    doctorIcon.setVisibility(View.VISIBLE);
                    kefuIcon.setVisibility(View.INVISIBLE);
                    watchDoctorIcon.setVisibility(View.INVISIBLE);
                    typePopup.setValue(getResources().getString(R.string.doctor));
                    userType = 1;
                    drawerView.start();
                }
                break;
            case R.id.rl_forget_password_kefu:
                if (kefuIcon.getVisibility() == View.VISIBLE) {
                    doctorIcon.setVisibility(View.INVISIBLE);
                    kefuIcon.setVisibility(View.INVISIBLE);
                    watchDoctorIcon.setVisibility(View.INVISIBLE);
                    userType = 0;
                    typePopup.setValue("");
                } else {
                    doctorIcon.setVisibility(View.INVISIBLE);
                    kefuIcon.setVisibility(View.VISIBLE);
                    watchDoctorIcon.setVisibility(View.INVISIBLE);
                    typePopup.setValue(getResources().getString(R.string.kefu));
                    userType = 3;
                    drawerView.start();
                }
                break;
            case R.id.rl_forget_password_watch_doctor:
                if (watchDoctorIcon.getVisibility() == View.VISIBLE) {
                    watchDoctorIcon.setVisibility(View.INVISIBLE);
                    kefuIcon.setVisibility(View.INVISIBLE);
                    doctorIcon.setVisibility(View.INVISIBLE);
                    userType = 0;
                    typePopup.setValue("");
                } else {
                    watchDoctorIcon.setVisibility(View.VISIBLE);
                    kefuIcon.setVisibility(View.INVISIBLE);
                    doctorIcon.setVisibility(View.INVISIBLE);
                    typePopup.setValue(getResources().getString(R.string.watch_doctor));
                    userType = 2;
                    drawerView.start();
                }
                break;
            default:
                break;
        }
    }

    private MyEditTextWithShortMessageValidation.OnEditTextWithShortMessageValidationClickListener sendCodeClickListener =
            new MyEditTextWithShortMessageValidation.OnEditTextWithShortMessageValidationClickListener() {
                @Override
                public void onClick(View v) {
                    // Fast repeated taps are dropped by ClickUtil. The number must be non-empty
                    // and pass PhoneUtil.isPhoneNumber before the code button is disabled and the
                    // request is sent; the countdown starts only when the server accepts.
                    if (!ClickUtil.isFastClick()) {
                        String phoneNumber = phoneEditText.getValue();
                        if (TextUtils.isEmpty(phoneNumber)) {
                            ToastUtil.show(R.string.please_input_bind_mobile);
                        } else if (!PhoneUtil.isPhoneNumber(phoneNumber)) {
                            ToastUtil.show(R.string.your_form_of_mobile_is_wrong);
                        } else {
                            sendCodeEditText.disableValidateCodeButton();
                            sendSms(phoneEditText.getValue());
                        }
                    }
                }

                @Override
                public void onAutoCommitWithShortMessageValidation(View v) {
                    // Auto-commit from the code field runs the same validation as the next button.
                    submitForm();
                }
            };


    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }

    @Override
    public void onAutoCommit(View v) {

    }

    @Override
    public void onTextChange(View v) {

    }

    private void submitForm() {
        // Checks run in order and stop at the first failure: phone present, at least 11
        // characters, type chosen, code present, secret received. A 10-character number fails
        // here, while sendSms applies PhoneUtil.isPhoneNumber instead. Only when every check
        // passes is the code sent to the server.
        if (!ClickUtil.isFastClick()) {
            mobilePhone = phoneEditText.getValue().trim();
            String code = sendCodeEditText.getValue().trim();
            if (TextUtils.isEmpty(mobilePhone)) {
                ToastUtil.show("请输入手机号码");
            } else if (mobilePhone.length() < 11) {
                ToastUtil.show(R.string.your_form_of_mobile_is_wrong);
            } else if (TextUtils.isEmpty(typePopup.getValue())) {
                ToastUtil.show(R.string.please_choose_type);
            } else if (TextUtils.isEmpty(code)) {
                ToastUtil.show(R.string.please_input_validatecode);
            } else if (TextUtils.isEmpty(secret)) {
                ToastUtil.show("验证码尚未发送");
            } else {
                checkCode(mobilePhone, code);
            }
        }
    }

    private void checkCode(String mobilePhone, String validateCode) {
        Map<String, String> params = new HashMap<>();
        params.put("mobilePhone", mobilePhone);
        // userType is read when this request is built, not taken from the earlier SMS request.
        params.put("userType", String.valueOf(userType));
        params.put("code", validateCode);
        params.put("secret", secret);

        new VolleyRequestBuilder<HttpResult<JsonObject>>()
                .setUrl(ApiUrls.getSecondaryUrl("user/check/validate-code"))
                .setHeaders(RequestSigner.getBaseHeaders())
                .setParams(params)
                .setListener(checkCodeCallback)
                .setErrorListener(errorCallback)
                .post(mActivity, new TypeToken<HttpResult<JsonObject>>() {
                }.getType());
    }

    private FragmentResponseListener<HttpResult<JsonObject>> checkCodeCallback = new FragmentResponseListener<HttpResult<JsonObject>>(this) {
        @Override
        public void handleResponse(HttpResult<JsonObject> response) {
            // On success the response data must hold a string under "result". It becomes the
            // secret for the reset page, and the countdown is stopped before the page is left.
            if (response.isSucceedful()) {
                Bundle confirmParams = new Bundle();
                confirmParams.putInt("userType", userType);
                confirmParams.putString("mobilePhone", mobilePhone);
                confirmParams.putString("secret", response.getData().get("result").getAsString());
                ToastUtil.show(R.string.please_reset_password);
                sendCodeEditText.stopChronometer();
                forwardFragment(ResetPasswordFragment.class, confirmParams);
            } else {
                ToastUtil.show(response.getMsg());
            }
        }
    };

    private void sendSms(String mobilePhone) {
        Map<String, String> params = new HashMap<>();
        params.put("mobilePhone", mobilePhone);
        // The server receives whichever type is selected at this moment, which is 0 if no row was
        // chosen.
        params.put("userType", String.valueOf(userType));

        new VolleyRequestBuilder<HttpResult<JsonObject>>()
                .setUrl(ApiUrls.getSecondaryUrl("user/find-password/get-sms"))
                .setHeaders(RequestSigner.getBaseHeaders())
                .setParams(params)
                .setListener(sendSmsCallback)
                .setErrorListener(errorCallback)
                .post(mActivity, new TypeToken<HttpResult<JsonObject>>() {
                }.getType());
    }
    private FragmentResponseListener<HttpResult<JsonObject>> sendSmsCallback = new FragmentResponseListener<HttpResult<JsonObject>>(this) {

        @Override
        public void handleResponse(HttpResult<JsonObject> response) {
            // Storing the secret here is what lets submitForm pass its last check later. A refusal
            // stops the countdown and shows the server's message.
            if (response.isSucceedful()) {
                //已经发送
                secret = response.getData().get("result").getAsString();
                sendCodeEditText.startChronometer();
                ToastUtil.show(R.string.send_ok);
            } else {
                //取消发送
                sendCodeEditText.stopChronometer();
                ToastUtil.show(response.getMsg());
            }
        }
    };
    private FragmentErrorListener errorCallback = new FragmentErrorListener(this) {
        @Override
        public void handleError(int type, VolleyError volleyError) {
            // Shared by sendSms and checkCode. Type -1 shows common_request_intnert_fail, -2 shows
            // the timeout string, and any other value the generic failure; in each case the
            // countdown is stopped.
            if (type == -1) {
                ToastUtil.show(R.string.common_request_intnert_fail);
            } else if (type == -2) {
                ToastUtil.show(R.string.common_request_time_out);
            } else {
                ToastUtil.show(R.string.common_request_fail);
            }
            sendCodeEditText.stopChronometer();
        }
    };

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Consumes only the back key's down action and shows the same confirmation as the top bar;
        // every other key event returns false.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            backConfirmDialog.showAlert(getChildFragmentManager(), "", getResources().getString(R.string.are_you_sure_go_back));
            return true;
        }
        return false;
    }

    @Override
    protected boolean getBackCacheStatus() {
        return false;
    }
}
