/*
 * Lets the user change either a nickname or a real name, depending on the "isNickName" flag in the
 * forwarded data. In nickname mode the current value is read from the local user cache on a worker
 * thread and handed to the main thread through the handler. In real-name mode it is read from
 * login preferences. Confirm or auto-commit validates the text and sends a signed POST, with a
 * loading dialog shown until the response or error callback dismisses it. On success the new name
 * is stored locally and the page goes back, and onBackParameters gives the previous page the
 * latest known name.
 */
package com.meldavel.cms;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.android.volley.VolleyError;
import com.meldavel.account.LoginPrefs;
import com.meldavel.cms.db.UserCacheDao;
import com.meldavel.cms.entity.UserResult;
import com.meldavel.cms.view.MyEditText;
import com.meldavel.framework.util.ClickUtil;
import com.meldavel.framework.util.ValidatorUtil;
import com.meldavel.framework.util.ToastUtil;
import com.meldavel.library.http.ApiUrls;
import com.meldavel.library.http.FragmentErrorListener;
import com.meldavel.library.http.FragmentResponseListener;
import com.meldavel.library.http.RequestSigner;
import com.meldavel.library.view.BallSpinFadeLoaderIndicator;
import com.meldavel.library.view.LoadingDialogFragment;
import com.meldavel.library.view.TopBar;
import com.meldavel.volley.VolleyRequestBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改昵称或姓名页面
 */

public class ModifyNameFragment extends BaseFragment implements View.OnClickListener,
        MyEditText.OnMyEditTextClickListener {

    /**
     * Single input field that both shows the current name and receives the new one; it is also the
     * view whose click clears the text.
     */
    private MyEditText nameEditText;
    // 当前名称
    private String originalName, newName;
    // 获取的名称
    private String fetchedName;
    /**
     * Turns true only when the server answers with result 1; from then on onBackParameters returns
     * newName instead of the value loaded on entry.
     */
    private boolean nameUpdated = false;

    // 修改名称时的加载对话框
    private LoadingDialogFragment loadingDialog;
    // 是否是昵称的修改
    private boolean isNickName = false;
    /**
     * Created with the no-argument constructor, so it is tied to the looper of the thread that
     * builds the fragment; fetchNickName posts to it so the view update runs there rather than on
     * the worker thread.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Only messages with what == 1 are handled; they carry the cached nickname, which
            // becomes both fetchedName and the field's text.
            if(msg.what == 1){
                fetchedName = (String) msg.obj;
                nameEditText.setValue(fetchedName);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_modify_name, container, false);
    }

    @Override
    public void onActivityCreatedProxy(Bundle savedInstanceState) {
        super.onActivityCreatedProxy(savedInstanceState);
        initViews();
    }

    private void initViews() {
        isNickName = getForwardData().getBoolean("isNickName");
        TopBar topBar = mActivity.findViewById(R.id.tb_modify_name_back);
        nameEditText = mActivity.findViewById(R.id.myet_modify_name_newName);

        // Each mode fills a different field: nickname mode sets fetchedName once the cache read
        // finishes, and real-name mode sets originalName right away.
        if(isNickName){
            topBar.setTitle("昵称");
            int userNo = MyApplication.getInstance().getUserNo();
            // A user number of 0 or below skips the cache read, so the field stays as inflated and
            // fetchedName stays null.
            if (userNo > 0) {
                fetchNickName(userNo);
            }
            nameEditText.setTitle("昵称");
        } else {
            topBar.setTitle("姓名");
            originalName = LoginPrefs.getRealName();
            // The real-name title and value are applied only when a stored real name exists.
            if(!TextUtils.isEmpty(originalName)) {
                nameEditText.setValue(originalName);
                nameEditText.setTitle("姓名");
            }
        }

        Button confirmBtn = mActivity.findViewById(R.id.bt_modify_name_confirm);
        nameEditText.setOnMyEditTextClickListener(this);
        confirmBtn.setOnClickListener(this);

        topBar.setOnTopBarClickListener(new TopBar.OnTopBarClickListener() {
            @Override
            public void onLeftClick(View v) {
                backFragment();
            }

            @Override
            public void onRightClick(View v) {

            }
        });
        // Built once and reused for every submission; submitName shows it and both callbacks
        // dismiss it.
        loadingDialog = LoadingDialogFragment.newInstance(new BallSpinFadeLoaderIndicator(), "正在设置", getResources().getColor(R.color.blue),
                getResources().getDimensionPixelSize(R.dimen.dialog_loading_width), false);
    }

    /**
     * Reads the nickname on a new thread and returns it as a what == 1 message, so the view is
     * never touched from the worker thread.
     */
    private void fetchNickName(final int userNo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                UserCacheDao userCacheDao = new UserCacheDao();
                String nickName = userCacheDao.getNickName(userNo);
                // Message.obtain takes a message from the shared pool instead of allocating a new
                // one.
                Message message = Message.obtain();
                message.what = 1;
                message.obj = nickName;
                handler.sendMessage(message);
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_modify_name_confirm:
                validateAndSubmit();
                break;
            case R.id.myet_modify_name_newName:
                // A click reported with the edit text's own id clears the field.
                nameEditText.setValue("");
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in this order: debounce, empty text, unchanged text, name format, then submit.
     * Any check that fails stops the submission. For example, a second tap within the fast-click
     * window returns at once and sends nothing. A format failure also returns here without a toast
     * from this method.
     */
    private void validateAndSubmit() {
        if (ClickUtil.isFastClick()) {
            return;
        }
        // 校验修改的新名称
        newName = nameEditText.getValue(false);
        // The empty-text message depends on the mode, so nickname mode and real-name mode prompt
        // with different strings.
        if (TextUtils.isEmpty(newName)) {
            if(isNickName){
                ToastUtil.show(R.string.input_nick_name);
            } else {
                ToastUtil.show(R.string.input_name);
            }
            return;
        }

        if (newName.equals(originalName)) {
            ToastUtil.show(R.string.there_is_no_change);
            return;
        }

        if (!ValidatorUtil.isValidName(newName)) return;

        submitName(newName);
    }

    // 上报名称
    private void submitName(String newName) {
        MyApplication application = MyApplication.getInstance();
        int userNo = application.getUserNo();
        int userType = application.getUserType();

        Map<String, String> params = new HashMap<>();
        params.put("userType", String.valueOf(userType));
        params.put("userId", String.valueOf(userNo));
        String url = "";
        if (isNickName) {
            params.put("nickName", newName);
            url = ApiUrls.getPrimaryUrl("User/UpdateNickName");
        } else {
            params.put("realName", newName);
            url = ApiUrls.getPrimaryUrl("User/UpdateRealName");
        }

        VolleyRequestBuilder<UserResult> updateName = new VolleyRequestBuilder<>();
        updateName.setUrl(url)
                .setHeaders(RequestSigner.getBaseHeaders())
                .setParams(RequestSigner.getSignedParams(params))
                .setListener(updateCallback)
                .setErrorListener(errorCallback)
                .post(mActivity, UserResult.class);
        // 加载对话框
        loadingDialog.show(getChildFragmentManager(), "", "正在设置");
    }

    @Override
    protected boolean getBackCacheStatus() {
        return false;
    }

    /**
     * "username" gets newName after a confirmed update, otherwise the value loaded on entry. For
     * example, if nickname "A" is loaded and the user submits "B", a reply of 1 returns "B", while
     * a reply of 0 or a network error returns "A". isNickName is included so the receiver knows
     * which field changed.
     */
    @Override
    public Bundle onBackParameters() {
        Bundle bundle = new Bundle();
        if(nameUpdated){
            bundle.putString("username", newName);
        } else {
            if(isNickName) {
                bundle.putString("username", fetchedName);
            } else {
                bundle.putString("username", originalName);
            }
        }
        bundle.putBoolean("isNickName", isNickName);
        return bundle;
    }

    // 名称修改结果
    private FragmentResponseListener<UserResult> updateCallback = new FragmentResponseListener<UserResult>(ModifyNameFragment.this) {
        @Override
        public void handleResponseWithHeaders(Map<String, String> headers, UserResult result) {
            // Dismissed first, whatever the outcome; dismissAllowingStateLoss still dismisses
            // after the host's state has been saved.
            loadingDialog.dismissAllowingStateLoss();
            if (result != null) {
                // 判断修改是否成功
                int flag = result.getResult();
                // Only result 1 counts as success; a null result or any other value shows the same
                // failure toast.
                if (flag == 1) {
                    // Set before onSaveSuccess goes back, so onBackParameters already reports
                    // newName.
                    nameUpdated = true;
                    ToastUtil.show(R.string.setting_ok);
                    // 解析响应头返回的用户信息
                    Map<String, String> params = RequestSigner.parseSignedData(headers);
                    // 保存需要的信息
                    onSaveSuccess(params);
                } else {
                    ToastUtil.show(R.string.setting_fail);
                }
            } else {
                ToastUtil.show(R.string.setting_fail);
            }
        }
    };

    private FragmentErrorListener errorCallback = new FragmentErrorListener(ModifyNameFragment.this) {
        @Override
        public void handleError(int code, VolleyError error) {
            // Code -1 maps to the internet-failure message, -2 to the timeout message, and any
            // other code to the generic failure message.
            if (code == -1)
                ToastUtil.show(R.string.common_request_intnert_fail);
            else if (code == -2) {
                ToastUtil.show(R.string.common_request_time_out);
            } else {
                ToastUtil.show(R.string.common_request_fail);
            }
            loadingDialog.dismissAllowingStateLoss();
        }
    };

    //修改成功的回调事件
    protected void onSaveSuccess(Map<String, String> params) {
        // 修改成功在存储到数据库和sp里
        final int userId = Integer.parseInt(params.get("userId"));
        // userId is parsed from the signed response headers rather than taken from MyApplication;
        // Integer.parseInt throws if that entry is missing or not numeric. A real name is saved to
        // login preferences synchronously and to the cache on a new thread, while a nickname goes
        // only to the cache. backFragment does not wait for the database writes.
        if(!isNickName){
            LoginPrefs.saveRealName(newName);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    UserCacheDao userDao = new UserCacheDao();
                    userDao.updateName(userId, newName);
                }
            }).start();
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    UserCacheDao userDao = new UserCacheDao();
                    userDao.updateNickName(userId, newName);
                }
            }).start();
        }
        //向上一级传值标记更改过userinfo
        backFragment();
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {

    }

    @Override
    public void onTextChange(View view) {

    }

    /**
     * Auto-commit from the field takes the same path as the confirm button, fast-click check
     * included.
     */
    @Override
    public void onAutoCommit(View view) {
        validateAndSubmit();
    }
}
