/*
 * Shows and changes the user's SMS notification setting. initView reads the stored state from
 * LoginPrefs and sets the toggle from it. Each toggle change posts the new "1" or "0" together
 * with the user type and number to User/UpdateSMSNotifyState. On a result of 1, the callback reads
 * the state back from the signed response headers, toasts it and saves it to LoginPrefs. The
 * stored preference therefore changes only after the server answers with success.
 */
package com.meldavel.cms;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.meldavel.account.LoginPrefs;
import com.meldavel.cms.entity.UserResult;
import com.meldavel.framework.util.ToastUtil;
import com.meldavel.library.http.ApiUrls;
import com.meldavel.library.http.FragmentErrorListener;
import com.meldavel.library.http.FragmentResponseListener;
import com.meldavel.library.http.RequestSigner;
import com.meldavel.library.view.MyToggleButton;
import com.meldavel.library.view.TopBar;
import com.meldavel.volley.VolleyRequestBuilder;

import java.util.HashMap;
import java.util.Map;

public class SmsNotifyFragment extends BaseFragment {

    private MyToggleButton toggle;
    private MyApplication app;

    private String state;
    private boolean toggleState;
    private int userNo;
    private int userType;

    //网络回调
    private FragmentResponseListener<UserResult> updateCallback = new FragmentResponseListener<UserResult>(this) {
        @Override
        public void handleResponseWithHeaders(Map headers, UserResult response) {
            // Success needs a non-null reply with result 1. The state shown and saved comes from
            // the response headers, not from the local field.
            if (response != null && response.getResult() == 1) {
                Map<String, Object> result = RequestSigner.parseSignedData(headers);
                // String.valueOf turns a missing "state" entry into the text "null". That value is
                // saved as is, and applyToggleState later treats it as on.
                String state = String.valueOf(result.get("state"));
                if ("0".equals(state)) {
                    ToastUtil.show(R.string.sms_notify_is_close);
                }
                // A value other than "0" or "1" gets no toast but is still saved.
                if (state.equals("1")) {
                    ToastUtil.show(R.string.sms_notify_is_open);
                }
                LoginPrefs.saveSmsNotifyState(state);
            } else {
                ToastUtil.show(R.string.commit_time);
            }
        }
    };

    private FragmentErrorListener errorCallback = new FragmentErrorListener(this) {
        @Override
        public void handleError(int errorType, VolleyError error) {
            String message;
            // The listener passes -1 for a network failure and -2 for a timeout; anything else
            // gets the generic failure message.
            if (errorType == -1) {
                message = getString(R.string.common_request_intnert_fail);
            } else if (errorType == -2) {
                message = getString(R.string.common_request_time_out);
            } else {
                message = getString(R.string.common_request_fail);
            }
            ToastUtil.show(message);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sms_notify, container, false);
        return view;
    }

    @Override
    public void onActivityCreatedProxy(Bundle savedInstanceState) {
        super.onActivityCreatedProxy(savedInstanceState);
        initView();
    }

    private void initView() {
        toggle = (MyToggleButton) mActivity.findViewById(R.id.mytb_personal_setting_smsNotify);
        TopBar tbBack = (TopBar) mActivity.findViewById(R.id.tb_sms_notify_back);
        app = MyApplication.getInstance();
        state = LoginPrefs.getSmsNotifyState();
        // User number and type are read once here and reused for every later update request.
        userNo = app.getUserNo();
        userType = app.getUserType();
        // Any stored value other than "0" shows the toggle as on.
        toggleState = applyToggleState(state);

        tbBack.setOnTopBarClickListener(new TopBar.OnTopBarClickListener() {
            @Override
            public void onLeftClick(View v) {
                backFragment();
            }

            @Override
            public void onRightClick(View v) {

            }
        });

        toggle.setOnToggleChanged(this::onToggleChanged);
    }

    @Override
    protected boolean getBackCacheStatus() {
        return false;
    }

    private void onToggleChanged(boolean on) {
        if (on) {
            // The field takes the requested value before the request is sent, whatever the server
            // later replies.
            state = "1";
            updateNotifyState(state);
        } else {
            state = "0";
            updateNotifyState(state);
        }
    }

    /**
     * "0" is off, anything else (no state stored yet too) on.
     */
    private boolean applyToggleState(String state) {
        boolean toggleState;
        if ("0".equals(state)) {
            toggleState = false;
            toggle.setToggleOff();
        } else {
            toggleState = true;
            toggle.setToggleOn();
        }
        return toggleState;
    }

    /**
     * The server expects the user number under the key userId, sent with the user type and the new
     * state.
     */
    private void updateNotifyState(String state) {
        Map<String, String> params = new HashMap<>();
        params.put("userType", String.valueOf(userType));
        params.put("userId", String.valueOf(userNo));
        params.put("state", state);

        String requestUrl = ApiUrls.getPrimaryUrl("User/UpdateSMSNotifyState");
        VolleyRequestBuilder builder = new VolleyRequestBuilder();
        builder.setUrl(requestUrl)
                .setHeaders(RequestSigner.getBaseHeaders())
                .setParams(RequestSigner.getSignedParams(params))
                .setListener(updateCallback)
                .setErrorListener(errorCallback)
                .post(mActivity, UserResult.class);
    }
}
