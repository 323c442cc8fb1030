/*
 * Changes the phone number bound to the logged-in user in two steps: request an SMS code, then
 * submit the new number together with that code. initViews reads the user id, user type and
 * current number, and wires the code button to validateClickListener and the commit button to
 * submitChange. Both requests report to the shared requestCallback and errorCallback. Each
 * request's reply wrapper sets isSendingCode before passing the reply on, so the shared callbacks
 * know which request answered. On a successful update, the number is stored in preferences, the
 * cache is updated on a background thread, and the fragment goes back, returning the number
 * through onBackParameters. The back key and the top bar's left button first ask for confirmation.
 */
package com.meldavel.cms;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.android.volley.VolleyError;
import com.meldavel.account.LoginPrefs;
import com.meldavel.cms.db.UserCacheDao;
import com.meldavel.cms.entity.UserResult;
import com.meldavel.cms.view.AlertDialogFragment;
import com.meldavel.cms.view.MyEditText;
import com.meldavel.cms.view.MyEditTextWithShortMessageValidation;
import com.meldavel.framework.util.ClickUtil;
import com.meldavel.framework.util.ToastUtil;
import com.meldavel.framework.util.PhoneUtil;
import com.meldavel.library.http.ApiUrls;
import com.meldavel.library.http.FragmentErrorListener;
import com.meldavel.library.http.FragmentResponseListener;
import com.meldavel.library.http.RequestSigner;
import com.meldavel.library.view.TopBar;
import com.meldavel.volley.VolleyRequestBuilder;

import java.util.HashMap;
import java.util.Map;

public class BindMobileFragment extends BaseFragment implements View.OnClickListener, MyEditText.OnMyEditTextClickListener {
    /**
     * 提交按钮
     */
    private Button bt_change_bind_number_commit;
    /**
     * 获取验证码按钮
     */
    private MyEditTextWithShortMessageValidation bt_change_bind_number_send;

    /**
     * 手机号码editetxt
     */
    private MyEditText et_mobile;

    /**
     * The user id and type come from the application at init and are sent with both requests.
     */
    private int userType;
    private int userId;
    /**
     * Set only after a successful update. Until then onBackParameters returns a null number.
     */
    private String boundMobile;
    /**
     * A snapshot taken at init, used to refuse the number the user already has.
     */
    private String oldMobile;

    /**
     * A confirmation dialog shared by the back key and the top bar's left button; onDialogDone
     * acts on the choice.
     */
    private AlertDialogFragment alert;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bind_mobile, container, false);
    }

    @Override
    public void onActivityCreatedProxy(Bundle savedInstanceState) {
        super.onActivityCreatedProxy(savedInstanceState);

        initViews();
    }

    private void initViews() {
        userId = MyApplication.getInstance().getUserNo();
        userType = MyApplication.getInstance().getUserType();
        oldMobile = LoginPrefs.getMobilePhone();
        //手机号
        et_mobile = (MyEditText) mActivity.findViewById(R.id.myet_change_bind_number_mobile);
        //发送验证码
        bt_change_bind_number_send = (MyEditTextWithShortMessageValidation) mActivity.findViewById(R.id.bt_change_bind_number_send);
        //提交
        bt_change_bind_number_commit = (Button) mActivity.findViewById(R.id.bt_change_bind_number_commit);

        TopBar tb = (TopBar) mActivity.findViewById(R.id.tb_bind_phone_back);
        tb.setOnClickListener(this);
        //动作监听
        bt_change_bind_number_commit.setOnClickListener(this);
        et_mobile.setOnMyEditTextClickListener(this);
        // The code button reports to validateClickListener rather than to this fragment.
        bt_change_bind_number_send.setOnEditTextWithShortMessageValidationClickListener(validateClickListener);
        //返回的dialog确认框
        alert = new AlertDialogFragment.Builder(mActivity).setNegativeText(getString(R.string.cancel)).setCancelable(true).build();
        tb.setOnTopBarClickListener(new TopBar.OnTopBarClickListener() {
            @Override
            public void onRightClick(View v) {
            }

            @Override
            public void onLeftClick(View v) {
                // Going back is never immediate from here; the confirmation dialog decides it.
                alert.showAlert(getChildFragmentManager(), "", getResources().getString(R.string.are_you_sure_go_back));
            }
        });
    }

    @Override
    public void onClick(View v) {
        // No fast-double-click check is made here; submitChange makes its own.
        switch (v.getId()) {
            case R.id.myet_change_bind_number_mobile:
                et_mobile.setValue("");
                break;
            case R.id.bt_change_bind_number_commit:
                submitChange();
                break;
            default:
                break;
        }
    }

    private void submitChange() {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        //获取手机号码
        String mobilephone = et_mobile.getValue().trim();
        //获取 验证码
        String validateCode = bt_change_bind_number_send.getValue().trim();

        // Only the first failing check shows a toast, in this order: empty number, bad format,
        // empty code, same as the current number. The request is sent only when all four checks
        // pass.
        if (TextUtils.isEmpty(mobilephone)) {
            ToastUtil.show(R.string.please_input_bind_mobile);
        } else if (!PhoneUtil.isPhoneNumber(mobilephone)) {
            ToastUtil.show(R.string.your_form_of_mobile_is_wrong);
        } else if (validateCode.equals("")) {
            ToastUtil.show(R.string.please_input_validatecode);
        } else if (mobilephone.equals(oldMobile)) {
            ToastUtil.show(R.string.the_input_number_is_your_phone);
        } else {
            requestUpdateMobile(mobilephone, validateCode);
        }
    }

    /**
     * Tells the shared callbacks which request answered; each request's own listener sets it
     * before handing its reply on.
     */
    private boolean isSendingCode = false;

    /**
     * Each request gets its own wrapper holding a fixed flag. Example: a code request is sent and
     * sets the field to true, then an update is sent and sets it to false. If the code reply
     * arrives last, its wrapper puts the field back to true before delegating, so the shared
     * callback drives the chronometer instead of treating the reply as an update.
     */
    private FragmentResponseListener<UserResult> replyFor(final boolean sendingCode) {
        return new FragmentResponseListener<UserResult>(this) {
            @Override
            public void handleResponseWithHeaders(Map<String, String> headers, UserResult response) {
                isSendingCode = sendingCode;
                requestCallback.handleResponseWithHeaders(headers, response);
            }
        };
    }

    private FragmentErrorListener errorFor(final boolean sendingCode) {
        return new FragmentErrorListener(this) {
            @Override
            public void handleError(int errorType, VolleyError error) {
                isSendingCode = sendingCode;
                errorCallback.handleError(errorType, error);
            }
        };
    }

    private void requestUpdateMobile(String mobilephone, String validateCode) {
        // The field is set when the request starts and set again by the wrapper when the reply
        // arrives.
        isSendingCode = false;
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        params.put("userType", String.valueOf(userType));
        params.put("mobilePhone", mobilephone);
        params.put("validateCode", validateCode);

        // The parameters are signed through RequestSigner, and the body is parsed straight to
        // UserResult.
        new VolleyRequestBuilder<UserResult>()
                .setUrl(ApiUrls.getPrimaryUrl("User/UpdateBindMobilePhone"))
                .setHeaders(RequestSigner.getBaseHeaders())
                .setParams(RequestSigner.getSignedParams(params))
                .setListener(replyFor(false))
                .setErrorListener(errorFor(false))
                .post(mActivity, UserResult.class);
    }

    private void requestValidateCode(String mobilephone) {
        // This request is marked as a code send, so its replies and errors control the
        // chronometer.
        isSendingCode = true;
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        params.put("userType", String.valueOf(userType));
        params.put("mobilePhone", mobilephone);

        new VolleyRequestBuilder<UserResult>()
                .setUrl(ApiUrls.getPrimaryUrl("User/GetBindMobilePhoneToSmsValidateCode"))
                .setHeaders(RequestSigner.getBaseHeaders())
                .setParams(RequestSigner.getSignedParams(params))
                .setListener(replyFor(true))
                .setErrorListener(errorFor(true))
                .post(mActivity, UserResult.class);
    }

    private FragmentResponseListener<UserResult> requestCallback = new FragmentResponseListener<UserResult>(this) {
        @Override
        public void handleResponseWithHeaders(Map<String, String> headers, UserResult response) {
            // A null response shows the generic failure toast; the chronometer is stopped only if
            // the reply belongs to a code request.
            if (response != null) {
                int result = response.getResult();

                if (isSendingCode) {
                    // A result of 1 starts the countdown; any other result stops it, so the button
                    // does not stay in its counting state after a failed send.
                    if (result == 1) {
                        // 验证码发送成功后，开始计时
                        bt_change_bind_number_send.startChronometer();
                    } else {
                        // 验证码发送失败，停止计时
                        bt_change_bind_number_send.stopChronometer();
                    }
                    showSendResult(result);
                } else {
                    // For an update reply, the result data comes from the signed response headers,
                    // not from the body.
                    Map<String, String> data = RequestSigner.parseSignedData(headers);
                    onUpdateResult(result, data);
                }
            } else {
                // 验证码发送失败，停止计时
                if (isSendingCode) {
                    bt_change_bind_number_send.stopChronometer();
                }
                ToastUtil.show(R.string.common_request_fail);
            }
        }
    };

    private FragmentErrorListener errorCallback = new FragmentErrorListener(this) {
        @Override
        public void handleError(int errorType, VolleyError error) {
            // 验证码发送失败，停止计时
            if (isSendingCode) {
                bt_change_bind_number_send.stopChronometer();
            }
            if (errorType == -1) {
                ToastUtil.show(R.string.common_request_intnert_fail);
            } else if (errorType == -2) {
                ToastUtil.show(R.string.common_request_time_out);
            } else {
                ToastUtil.show(R.string.common_request_fail);
            }
        }
    };

    private MyEditTextWithShortMessageValidation.OnEditTextWithShortMessageValidationClickListener validateClickListener = new MyEditTextWithShortMessageValidation.OnEditTextWithShortMessageValidationClickListener() {
        @Override
        public void onClick(View v) {
            // The number is read before the double-click check, but it is only used once that
            // check passes.
            String mobilephone = et_mobile.getValue().trim();
            if (ClickUtil.isFastDoubleClick()) {
                return;
            }

            if (TextUtils.isEmpty(mobilephone)) {
                ToastUtil.show(R.string.please_input_bind_mobile);
            } else if (!PhoneUtil.isPhoneNumber(mobilephone)) {
                ToastUtil.show(R.string.your_form_of_mobile_is_wrong);
            } else {
                // 发送验证码期间按钮不可点击
                bt_change_bind_number_send.disableValidateCodeButton();
                // This runs only after the same empty and format checks that submitChange uses.
                // The button is disabled before the request, and a failed send stops the
                // chronometer through the shared callbacks.
                requestValidateCode(mobilephone);
            }
        }

        @Override
        public void onAutoCommitWithShortMessageValidation(View v) {
            // An auto-commit from the SMS field runs the full submit checks.
            submitChange();
        }
    };

    private void onUpdateResult(int result, Map<String, String> data) {
        // A result of 1 means success, 0 a general failure and -7 a wrong code. Any other value
        // shows nothing.
        if (result == 1) {
            // 绑定修改成功
            ToastUtil.show(R.string.bind_success);

            // The stored number is the one the server returns in the signed data, not the text
            // typed into the field.
            boundMobile = data.get("mobilePhone");
            LoginPrefs.setMobilePhone(boundMobile);
            onBindSuccess(data);
        } else if (result == 0) {
            // 绑定修改失败
            ToastUtil.show(R.string.bind_fail);
        } else if (result == -7) {
            // 短信验证码错误
            ToastUtil.show(R.string.validatecode_is_wrong);
        }
    }

    private void onBindSuccess(final Map<String, String> data) {
        final String mobilePhone = data.get("mobilePhone");
        // If userId is missing from the signed data, parseInt throws before the cache thread
        // starts and before the fragment goes back.
        final int userId = Integer.parseInt(data.get("userId"));
        // The cache update runs on its own thread and the fragment goes back at once, without
        // waiting for it.
        new Thread(() -> saveBoundMobile(userId, mobilePhone)).start();

        backFragment();
    }

    /**
     * This method is static and takes only plain values, so the thread that runs it holds no
     * reference to the fragment.
     */
    private static void saveBoundMobile(int userId, String mobilePhone) {
        new UserCacheDao().updateMobilePhone(userId, mobilePhone);
    }

    private void showSendResult(int result) {
        // A result of 1 shows the send_ok text. Both 0 and -2 show send_fail, -1 reports that the
        // number is already bound, and any other value shows nothing.
        if (result == 1) {
            // 发送验证码成功
            ToastUtil.show(R.string.send_ok);
        } else if (result == 0) {
            // 发送验证码失败
            ToastUtil.show(R.string.send_fail);
        } else if (result == -1) {
            // 已存在的绑定记录
            ToastUtil.show(R.string.the_phone_is_already_bind);
        } else if (result == -2) {
            // 其它错误
            ToastUtil.show(R.string.send_fail);
        }
    }

    @Override
    public Bundle onBackParameters() {
        Bundle backData = new Bundle();
        // The caller receives the number under the key "mobilephone"; the value is null unless an
        // update succeeded.
        backData.putString("mobilephone", boundMobile);

        return backData;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Action 0 is KeyEvent.ACTION_DOWN, so only the key-down of a back press opens the
        // confirmation and is consumed. Every other key event returns false.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == 0) {
            alert.showAlert(getChildFragmentManager(), "", getResources().getString(R.string.are_you_sure_go_back));
            return true;
        }
        return false;
    }

    @Override
    public void onDialogDone(String tag, boolean cancelled, int which) {
        super.onDialogDone(tag, cancelled, which);
        // The positive button leaves the screen and the negative button only closes the dialog.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            backFragment();
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            alert.dismiss();
        }
    }

    @Override
    public void onTextChange(View v) {

    }

    @Override
    public void onFocusChange(View v, boolean focus) {

    }

    @Override
    public void onAutoCommit(View v) {

    }

    @Override
    protected boolean getBackCacheStatus() {
        return false;
    }
}
