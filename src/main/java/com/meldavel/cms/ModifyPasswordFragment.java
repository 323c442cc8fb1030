/*
 * Changes the signed-in user's password from three fields: old, new and confirmation. userType and
 * userNo are read from MyApplication when the activity is created, before initViews, and submit
 * and savePassword both rely on them. On submit the trimmed values are validated, the old and new
 * passwords are hashed with SHA-256 and Base64-encoded, and a signed POST is sent while a loading
 * dialog is shown. The result code decides whether the new password is stored in the local user
 * cache and the page goes back, or a failure message is shown.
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
import com.meldavel.cms.entity.UserResult;
import com.meldavel.cms.view.MyEditText;
import com.meldavel.framework.util.ClickUtil;
import com.meldavel.framework.util.ValidatorUtil;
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

import java.util.HashMap;
import java.util.Map;

public class ModifyPasswordFragment extends BaseFragment implements
        View.OnClickListener, TopBar.OnTopBarClickListener,
        MyEditText.OnMyEditTextClickListener {

    /**
     * Each field is also registered for its own click, which clears it.
     */
    private MyEditText oldPasswordEdit, newPasswordEdit, confirmPasswordEdit;

    // 当前用户类型和用户ID
    private int userType;
    /**
     * Read once on activity creation and used both for the request and for the later cache update.
     */
    private int userNo;

    // 修改过程的加载对话框
    private LoadingDialogFragment loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_modify_password, container, false);
    }

    @Override
    public void onActivityCreatedProxy(Bundle savedInstanceState) {
        super.onActivityCreatedProxy(savedInstanceState);
        MyApplication application = MyApplication.getInstance();
        userType = application.getUserType();
        userNo = application.getUserNo();
        initViews();
    }

    private void initViews() {
        // Created once and shown on every submit; both callbacks dismiss it.
        loadingDialog = LoadingDialogFragment.newInstance(
                new BallSpinFadeLoaderIndicator(), "正在修改",
                getResources().getColor(R.color.head_background),
                getResources().getDimensionPixelSize(
                        R.dimen.dialog_loading_width), true);

        oldPasswordEdit = mActivity
                .findViewById(R.id.myet_modify_password_oldPsw);
        newPasswordEdit = mActivity
                .findViewById(R.id.myet_modify_password_newPsw);
        confirmPasswordEdit = mActivity
                .findViewById(R.id.myet_modify_password_confirmPsw);

        Button commitBtn = mActivity
                .findViewById(R.id.bt_modify_password_commit);
        TopBar topBar = mActivity.findViewById(R.id.tb_modify_password_back);
        commitBtn.setOnClickListener(this);
        topBar.setOnTopBarClickListener(this);

        oldPasswordEdit.setOnMyEditTextClickListener(this);
        newPasswordEdit.setOnMyEditTextClickListener(this);
        confirmPasswordEdit.setOnMyEditTextClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_modify_password_commit:
                // The fast-click guard applies only to the button; auto-commit from the confirm
                // field calls submit directly.
                if (!ClickUtil.isFastClick()) {
                    submit();
                }
                break;
            case R.id.myet_modify_password_oldPsw:
                oldPasswordEdit.setValue("");
                break;
            case R.id.myet_modify_password_newPsw:
                newPasswordEdit.setValue("");
                break;
            case R.id.myet_modify_password_confirmPsw:
                confirmPasswordEdit.setValue("");
                break;
            default:
                break;
        }
    }

    /**
     * All three values are trimmed, so " abc123 " and "abc123" compare as equal. The new
     * password's format is checked first, then each field for emptiness (old, new, confirm), then
     * that confirm matches new. For example, new "abc123" with confirm "abc124" stops with the
     * it_is_different toast and sends nothing.
     */
    private void submit() {
        //判断新密码与确认密码是否一致
        String oldPassword = oldPasswordEdit.getValue().trim();
        String newPassword = newPasswordEdit.getValue().trim();
        String confirmPassword = confirmPasswordEdit.getValue().trim();

        if (!ValidatorUtil.isValidPassword(newPassword)) {
            return;
        }

        // 判断密码是否为空
        if (TextUtils.isEmpty(oldPassword)) {
            ToastUtil.show(R.string.please_input_old_password);
            return;
        }
        if (TextUtils.isEmpty(newPassword)) {
            ToastUtil.show(R.string.please_input_new_password);
            return;
        }
        if (TextUtils.isEmpty(confirmPassword)) {
            ToastUtil.show(R.string.please_input_new_password_again);
            return;
        }
        //两次密码不一致
        if (!confirmPassword.equals(newPassword)) {
            ToastUtil.show(R.string.it_is_different);
            return;
        }
        // 请求网络
        Map<String, String> params = new HashMap<>();
        params.put("userType", String.valueOf(userType));
        params.put("userId", String.valueOf(userNo));
        // Only the SHA-256/Base64 digests of the old and new passwords go into the request
        // parameters, never the typed text.
        params.put("oldPassword", CommonUtils.sha256Base64(oldPassword));
        params.put("newPassword", CommonUtils.sha256Base64(newPassword));

        VolleyRequestBuilder<UserResult> getPwdUpdate = new VolleyRequestBuilder<>();
        getPwdUpdate.setUrl(ApiUrls.getPrimaryUrl("User/ModifyPassword"))
                .setHeaders(RequestSigner.getBaseHeaders())
                .setParams(RequestSigner.getSignedParams(params))
                .setListener(updateCallback)
                .setErrorListener(errorCallback).post(mActivity,
                UserResult.class);
        // The tag "alert-loading-dialog" names the dialog inside the child fragment manager.
        loadingDialog.show(getChildFragmentManager(), "alert-loading-dialog", "正在修改");
    }

    // 上传原始密码和新密码的响应
    private FragmentResponseListener<UserResult> updateCallback = new FragmentResponseListener<UserResult>(ModifyPasswordFragment.this) {

        @Override
        public void handleResponseWithHeaders(Map headers, UserResult result) {
            // A null result shows no message, but the dialog is still dismissed below.
            if (null != result) {
                int flag = result.getResult();
                // Result 1 means success, 0 shows the generic failure message, and any other value
                // is reported as a wrong old password.
                if (flag == 1) {
                    // 密码修改成功，存储新密码
                    String password = newPasswordEdit.getValue();
                    savePassword(password);
                    // Navigation back is requested before the dialog is dismissed a few lines
                    // below.
                    backFragment();
                } else if (flag == 0) {
                    ToastUtil.show(R.string.modify_fail);
                } else {
                    ToastUtil.show(R.string.old_password_is_error);
                }
            }
            loadingDialog.dismissAllowingStateLoss();
        }
    };

    /**
     * Same code mapping as the name page: -1 maps to no internet, -2 to timeout, and anything else
     * to a general failure; the dialog is dismissed in every case.
     */
    private FragmentErrorListener errorCallback = new FragmentErrorListener(ModifyPasswordFragment.this) {

        @Override
        public void handleError(int code, VolleyError error) {
            if (code == -1) {
                ToastUtil.show(R.string.common_request_intnert_fail);
            } else if (code == -2) {
                ToastUtil.show(R.string.common_request_time_out);
            } else {
                ToastUtil.show(R.string.common_request_fail);
            }
            loadingDialog.dismissAllowingStateLoss();
        }
    };

    // 存储
    protected void savePassword(String password) {
        // ConfigStringUtils.loadValue runs on the calling thread, and only its result is handed to
        // the new thread for the cache write keyed by userNo.
        final String mPassword = ConfigStringUtils.loadValue(mActivity,
                password);
        new Thread(new Runnable() {

            @Override
            public void run() {
                UserCacheDao userCacheDao = new UserCacheDao();
                userCacheDao.updatePassword(userNo, mPassword);
            }
        }).start();
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {

    }

    @Override
    public void onLeftClick(View v) {
        backFragment();
    }

    @Override
    public void onRightClick(View v) {

    }

    @Override
    public void onTextChange(View view) {

    }

    @Override
    public void onAutoCommit(View view) {
        // Only the confirmation field's auto-commit submits; auto-commit on the other two fields
        // does nothing.
        if (view.getId() == R.id.myet_modify_password_confirmPsw) {
            // 提交
            submit();
        }
    }

    @Override
    protected boolean getBackCacheStatus() {
        return false;
    }

}
