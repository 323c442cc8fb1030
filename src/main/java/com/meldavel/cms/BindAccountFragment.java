/*
 * Binds an existing account, given as a phone number and password, to the open-platform identity
 * passed in through forward data, and then signs the user in locally. initViews must run first,
 * because it creates the loading dialog and reads userType and unionId that later steps use. The
 * bind button or the field's auto-commit calls submitBind, which checks the inputs and hands them
 * to requestBind to post. On a successful reply, bindCallback stores the token and calls
 * onBindSuccess, which writes login state and starts background saves. Failed replies and request
 * errors close the loading dialog and show a toast.
 */
package com.meldavel.cms;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.android.volley.VolleyError;
import com.meldavel.account.LoginPrefs;
import com.meldavel.account.RoleManager;
import com.meldavel.cms.business.util.ConfigStringUtils;
import com.meldavel.cms.db.DoctorDao;
import com.meldavel.cms.db.HospitalDao;
import com.meldavel.cms.db.UserCacheDao;
import com.meldavel.cms.entity.Doctor;
import com.meldavel.cms.entity.Hospital;
import com.meldavel.cms.entity.LoginResult;
import com.meldavel.cms.entity.UserInfo;
import com.meldavel.cms.view.MyEditText;
import com.meldavel.framework.util.ClickUtil;
import com.meldavel.framework.util.ToastUtil;
import com.meldavel.library.http.ApiUrls;
import com.meldavel.library.http.CommonUtils;
import com.meldavel.library.http.FragmentErrorListener;
import com.meldavel.library.http.FragmentResponseListener;
import com.meldavel.library.http.RequestSigner;
import com.meldavel.library.view.BallSpinFadeLoaderIndicator;
import com.meldavel.library.view.LoadingDialogFragment;
import com.meldavel.library.view.TopBar;
import com.meldavel.volley.VolleyRequestBuilder;
import com.meldavel.volley.result.HttpResult;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BindAccountFragment extends BaseFragment implements View.OnClickListener, MyEditText.OnMyEditTextClickListener,
        TopBar.OnTopBarClickListener {
    /**
     * 绑定按钮
     */
    private Button bt_bind;
    /**
     * 绑定旧账号
     */
    private MyEditText et_account, et_password;

    /**
     * Read from forward data in initViews. It picks the title suffix (1 doctor, 2 watch_doctor,
     * any other value kefu), is sent with the bind request and is stored on the application after
     * a bind; only the value 3 triggers the hospital cache sync.
     */
    private int userType;

    /**
     * The empty default only holds until initViews replaces it with the forward-data value, which
     * is sent as-is in the bind request.
     */
    private String unionId = "";

    private LoadingDialogFragment loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bind_account, container, false);
    }

    @Override
    public void onActivityCreatedProxy(Bundle savedInstanceState) {
        super.onActivityCreatedProxy(savedInstanceState);

        initViews();
    }

    private void initViews() {
        // One dialog instance is shared by requestBind and both callbacks, so it must exist before
        // any bind request is made.
        loadingDialog = LoadingDialogFragment.newInstance(new BallSpinFadeLoaderIndicator(), "",
                getResources().getColor(R.color.head_background), getResources()
                        .getDimensionPixelSize(R.dimen.dialog_loading_width), true);

        et_account = (MyEditText) mActivity.findViewById(R.id.bind_account);
        et_password = (MyEditText) mActivity.findViewById(R.id.bind_password);
        bt_bind = (Button) mActivity.findViewById(R.id.bind);
        bt_bind.setOnClickListener(this);

        et_password.setOnMyEditTextClickListener(this);
        et_account.setOnMyEditTextClickListener(this);

        // Only userType and unionId are cached here; openId and openType are read again from
        // forward data on each submit.
        userType = getForwardData().getInt("userType");
        unionId = getForwardData().getString("unionId");

        TopBar tbar_bind_account = (TopBar) mActivity.findViewById(R.id.tbar_bind_account_top);
        tbar_bind_account.setOnTopBarClickListener(this);
        // Example: with userType 2 the title is the bind_account string, then " - ", then the
        // watch_doctor string.
        tbar_bind_account.setTitle(getResources().getString(R.string.bind_account)
                + " - "
                + (userType == 1 ? getResources().getString(R.string.doctor) : (userType == 2 ? getResources()
                .getString(R.string.watch_doctor) : getResources().getString(R.string.kefu))));
    }

    @Override
    public void onClick(View v) {
        // When ClickUtil reports a fast double click, every case is ignored, so a quick second tap
        // on bind does not post a second request.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }

        switch (v.getId()) {
            // Clicks carrying a field's id clear only that field; the bind id starts a submit.
            case R.id.bind_account:
                et_account.setValue("");
                break;
            case R.id.bind_password:
                et_password.setValue("");
                break;
            case R.id.bind:
                submitBind();
                break;
            default:
                break;
        }
    }

    private void submitBind() {
        // Both values are trimmed, so input made only of spaces counts as empty below.
        String account = et_account.getValue().trim();
        String password = et_password.getValue().trim();

        String openId = getForwardData().getString("openId");
        int openType = getForwardData().getInt("openType");

        // Only the first failing check shows a toast: an empty account is reported before an empty
        // password, and the request is sent only when both are filled.
        if (TextUtils.isEmpty(account)) {
            ToastUtil.show(R.string.please_input_account);
        } else if (TextUtils.isEmpty(password)) {
            ToastUtil.show(R.string.please_input_password);
        } else {
            requestBind(openId, openType, account, password, userType);
        }
    }

    private void requestBind(String openId, int openType, String account, String psw, int userType) {
        // The dialog is shown before the request is built; the failure branch of bindCallback,
        // bindErrorCallback and onBindSuccess each dismiss it.
        loadingDialog.show(getChildFragmentManager(), "alert-loading-dialog", "请稍等...");

        Map<String, String> params = new HashMap<>();
        params.put("userType", String.valueOf(userType));
        params.put("openId", openId);
        params.put("openType", String.valueOf(openType));
        params.put("mobilePhone", account);
        params.put("unionId", unionId);
        // The trimmed password is sent only after CommonUtils.sha256Base64 turns it into a hash
        // string.
        params.put("password", CommonUtils.sha256Base64(psw));

        // A TypeToken carries the full generic type HttpResult<LoginResult> to the parser; the
        // response cache is turned off for this POST.
        new VolleyRequestBuilder<HttpResult<LoginResult>>()
                .setUrl(ApiUrls.getSecondaryUrl("user/open-platform/bind"))
                .setHeaders(RequestSigner.getBaseHeaders()).setParams(params)
                .setShouldCache(false)
                .setListener(bindCallback)
                .setErrorListener(bindErrorCallback)
                .post(mActivity, new TypeToken<HttpResult<LoginResult>>() {
                }.getType());
    }

    private FragmentResponseListener<HttpResult<LoginResult>> bindCallback = new FragmentResponseListener<HttpResult<LoginResult>>(this) {
        @Override
        public void handleResponseWithHeaders(Map<String, String> headers, HttpResult<LoginResult> response) {
            // The conversion runs before the success check, so it also runs on failed replies.
            UserInfo info = LoginResult.converter(response);
            if (response.isSucceedful()) {
                // The token is set here and again in onBindSuccess.
                MyApplication.getInstance().setUserToken(info.getToken());
                LoginPrefs.setPassword(ConfigStringUtils.loadValue(mActivity, et_password.getValue().toString()));

                onBindSuccess(info, headers);
            } else {
                // On a reply that is not successful, the server's own message is shown and nothing
                // else is stored.
                loadingDialog.dismissAllowingStateLoss();
                ToastUtil.show(response.getMsg());
            }
        }
    };

    private FragmentErrorListener bindErrorCallback = new FragmentErrorListener(this) {
        @Override
        public void handleError(int errorType, VolleyError error) {
            // The dialog closes for every error type. An error type of -1 shows the
            // network-failure text, -2 the timeout text, and any other value the generic failure
            // text.
            loadingDialog.dismissAllowingStateLoss();
            if (errorType == -1) {
                ToastUtil.show(R.string.common_request_intnert_fail);
            } else if (errorType == -2) {
                ToastUtil.show(R.string.common_request_time_out);
            } else {
                ToastUtil.show(R.string.common_request_fail);
            }
        }
    };

    /**
     * Application and preference state is written first, then the two background saves are
     * started, and only after that is the dialog closed and the success toast shown.
     */
    private void onBindSuccess(final UserInfo info, final Map<String, String> headers) {

        MyApplication app = MyApplication.getInstance();
        app.setUserToken(info.getToken());
        RoleManager.setToken(info.getToken());
        LoginPrefs.setLoggedIn(true);

        app.setUserNo(info.getId());
        LoginPrefs.setUserName(info.getName());

        //短信通知设置
        LoginPrefs.setSmsNotify(info.getSmsNotify());
        app.setUserType(userType);

        LoginPrefs.setLoginExpired(false);
        //聊天账号：用户代号、密钥
        LoginPrefs.setChatId(info.getChatId());
        LoginPrefs.setChatKey(info.getChatKey());

        //保存登录记录
        saveLoginInfo(info, headers);
        // The record save and the hospital sync run on separate threads, and nothing waits for
        // either of them.
        syncHospitals(info);

        loadingDialog.dismissAllowingStateLoss();
        clearFragment(UndisposedGuardianshipFragment.class);

        ToastUtil.show(R.string.bind_success);
    }

    private void syncHospitals(final UserInfo info) {
        // 用户类型为3时，把医院列表存入本地存储
        if (userType == 3) {
            // A null hospital list starts no thread; an empty list still starts one.
            final List<Hospital> hospitals = info.getHospitals();

            if (hospitals != null) {
                new Thread(() -> saveHospitalsAndDoctors(hospitals)).start();
            }
        }
    }

    /**
     * This method is static and takes only its argument, so the thread that runs it holds no
     * reference to the fragment. It saves the hospital list first, then saves each hospital's
     * doctors under that hospital's id.
     */
    private static void saveHospitalsAndDoctors(List<Hospital> hospitals) {
        new HospitalDao().saveHospitals(hospitals);
        for (Hospital hospital : hospitals) {
            int hospitalId = hospital.getId();
            List<Doctor> doctors = hospital.getDoctors();
            new DoctorDao().saveDoctors(doctors, hospitalId);
        }
    }

    private void saveLoginInfo(UserInfo info, Map<String, String> headers) {
        // Everything the thread needs is read here on the calling thread, including the password
        // field, so the background thread never touches views.
        String secretPassword = ConfigStringUtils.loadValue(mActivity, et_password.getValue());
        final long curTime = System.currentTimeMillis();
        // The account and role come from the bind response headers, not from the input fields.
        final String account = headers.get("mobilePhone");
        // If the userType header is missing or not a number, parseInt throws here, before the
        // record-saving thread is started.
        final int role = Integer.parseInt(headers.get("userType"));

        new Thread(() -> saveUserRecord(info, secretPassword, curTime, account, role)).start();
    }

    private static void saveUserRecord(UserInfo info, String secretPassword, long curTime, String account, int role) {
        new UserCacheDao().saveUser(info.getId(), info.getName(), info.getMobilePhone(), secretPassword,
                info.getNickName(), info.getHeadPortrait(), curTime, account, role);
    }

    @Override
    public void onTextChange(View v) {

    }

    @Override
    public void onFocusChange(View v, boolean focus) {

    }

    /**
     * This runs the same path as the bind button, but without the fast-double-click check that
     * onClick performs.
     */
    @Override
    public void onAutoCommit(View v) {
        submitBind();
    }

    @Override
    public void onLeftClick(View view) {
        backFragment();
    }

    @Override
    public void onRightClick(View v) {

    }

    @Override
    protected boolean getBackCacheStatus() {
        return false;
    }

}
