/*
 * Runs the login screen, which has two routes into the app. Password login checks the account,
 * password and role fields and posts them to User/Login. Third-party login through QQ, WeChat or
 * Weibo gets an open id from that platform's SDK and posts it with the chosen role to
 * user/open-platform/login. Both routes share mSelectedUserType and the loading overlay. On
 * success, saveData and saveUserInfo write the session to LoginPrefs, MyApplication and the user
 * cache, then post MESSAGE_SAVEDATA so mHandler moves to the next screen. An open id the server
 * does not accept sends the user to BindAccountFragment instead.
 */
package com.meldavel.cms;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.meldavel.cms.adapter.SwitchAccountAdapter;
import com.meldavel.cms.adapter.SwitchAccountAdapter.ClearAccountListener;
import com.meldavel.cms.adapter.SwitchAccountAdapter.SwitchAccountListener;
import com.meldavel.cms.business.util.ConfigStringUtils;
import com.meldavel.cms.db.UserCacheDao;
import com.meldavel.cms.entity.CacheUser;
import com.meldavel.cms.entity.LoginResult;
import com.meldavel.cms.entity.UserInfo;
import com.meldavel.cms.sina.weibo.login.User;
import com.meldavel.cms.sina.weibo.login.WeiBoLogin;
import com.meldavel.cms.sina.weibo.login.WeiBoLogin.WeiBoLoginNotifyListener;
import com.meldavel.cms.util.HospitalUtil;
import com.meldavel.cms.view.DrawerView;
import com.meldavel.cms.view.MyEditText;
import com.meldavel.cms.view.MyEditText.OnMyEditTextClickListener;
import com.meldavel.cms.view.MyPopup;
import com.meldavel.cms.view.MyPopup.OnMyPopupClickListener;
import com.meldavel.cms.view.PathView;
import com.meldavel.cms.wxapi.QQLogin;
import com.meldavel.cms.wxapi.QQLogin.QQLoginNotifyListener;
import com.meldavel.cms.wxapi.WeChatLogin;
import com.meldavel.cms.wxapi.WeChatLogin.IWeChatNotifyListener;
import com.meldavel.framework.util.ClickUtil;
import com.meldavel.framework.util.CollectionUtil;
import com.meldavel.framework.util.ToastUtil;
import com.meldavel.library.http.ApiUrls;
import com.meldavel.library.http.CommonUtils;
import com.meldavel.library.http.FragmentErrorListener;
import com.meldavel.library.http.FragmentResponseListener;
import com.meldavel.library.http.RequestSigner;
import com.meldavel.account.HospitalHolder;
import com.meldavel.account.LoginPrefs;
import com.meldavel.volley.VolleyRequestBuilder;
import com.meldavel.volley.result.HttpResult;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyLoginFragment extends BaseFragment implements OnClickListener,
        OnFocusChangeListener, OnItemClickListener, ClearAccountListener,
        SwitchAccountListener, OnMyEditTextClickListener, OnMyPopupClickListener {

    /**
     * What-code of the message saveUserInfo posts once the session is stored; it is the only code
     * mHandler acts on.
     */
    private static final int MESSAGE_SAVEDATA = 1;

    /**
     * Layout of the history-account popup, inflated apart from the fragment's own view; init looks
     * up the account list inside it.
     */
    private View mPopView;

    private MyEditText mETUserAccount;

    /**
     * Shows the chosen role as text; checkUserType turns that text back into a code during login.
     */
    private MyPopup mETUserType;

    private MyEditText mETUserPassword;

    private ImageView mIVSwitchPasswordShowState;

    private Button mBTLogin;

    private DrawerView mDrawerView;

    private RelativeLayout mDoctorRelativeLayout;

    private RelativeLayout mKefuRelativeLayout;

    private RelativeLayout mWatchDoctorRelativeLayout;

    private ImageView mIVDoctorChecked;

    private ImageView mIVKefuChecked;

    private ImageView mIVWatchDoctorChecked;

    private ImageView mIVQQ;// QQ第三方登录按钮

    private ImageView mIVWechat;// 微信第三方登录按钮

    private ImageView mIVWeiBo;// 微博第三方登录按钮

    private TextView mTVForgotPassword;// 忘记密码按钮

    /**
     * Loading overlay holding the path animation and its status text; every failure path resets
     * the animation and writes its message into the text.
     */
    private LinearLayout mPathView;

    private PathView mAnimationPathView;

    private TextView mTextPathView;

    private ListView mAccountListView;

    /**
     * Set to true by a platform icon and false by the role field, this decides whether picking a
     * role row in the drawer starts a third-party login or only fills the role field.
     */
    private boolean isPrimaryLogin = false;

    /**
     * A new window is built on each tap of the dropdown arrow; onItemClick and onClearLastAccount
     * dismiss it.
     */
    private PopupWindow mPopupWindow;

    /**
     * Stays null when the cache held no users at init, because the adapter is only built in that
     * case.
     */
    private SwitchAccountAdapter mSwitchAccountAdapter;

    private List<CacheUser> mCacheUsers;// 用户数据

    private LinearLayout mPasswordHeight; // 获得密码输入框布局

    private ImageView mSwitchAccountImageViewBottom; // 输入用户名输入框里面额下拉按钮

    private View mLinePop; // 弹出的历史登陆账户popupwindow的对齐底部横线

    /**
     * Codes used here are 0 for WeChat, 1 for QQ and 2 for Weibo; onParentActivityResult also
     * reads this value to route SDK results.
     */
    private int primaryType = -1; // 第三方登陆的类型


    /**
     * Becomes true once QQLogin.init succeeds in qqLogin, so the notify listener is registered
     * only on the first such call.
     */
    private boolean mQQInitState = false;

    /**
     * Same role as mQQInitState, but for WeChatLogin in weChatLogin.
     */
    private boolean mWechatInitState = false;

    /**
     * Role code sent in both requests and stored after login: 1 for R.string.doctor, 2 for
     * R.string.watch_doctor, 3 for R.string.kefu, and 0 when the role field matches none of them.
     */
    private int mSelectedUserType;

    /**
     * Tracks the password field's current input type so the eye icon can toggle it.
     */
    private boolean mIsShowPassword = false;

    private String mOpenId; // 第三方登录用户的open_id;

    /**
     * Platform code of the pending third-party login, using the same numbers as primaryType; it is
     * forwarded to the bind screen.
     */
    private int mOpenType;

    /**
     * QQ and Weibo reset this to an empty string, and only the WeChat callback fills it;
     * checkOpenId sends it every time.
     */
    private String mUnionId = ""; //第3方绑定传入unionId

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root because it is shown inside a PopupWindow rather than the
        // fragment's layout; it must exist before init searches it for the account list.
        mPopView = inflater.inflate(R.layout.popwindow_switch_account, null);
        return inflater.inflate(R.layout.fragment_mylogin, container, false);
    }

    @Override
    public void onActivityCreatedProxy(Bundle savedInstanceState) {
        super.onActivityCreatedProxy(savedInstanceState);
        // Clears the fullscreen window flag so the status bar shows while this screen is up.
        mActivity.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        init();
    }

    private void init() {
        mPasswordHeight = (LinearLayout) mActivity.findViewById(R.id.ll_login_password);
        mAccountListView = (ListView) mPopView
                .findViewById(R.id.lv_login_switch_account_item);
        // The cache is read once here. Only when it holds users do the adapter, item clicks, list
        // sizing and adapter callbacks get set up.
        mCacheUsers = new UserCacheDao().getAllUsers();
        if (!CollectionUtil.isEmpty(mCacheUsers)) {
            mSwitchAccountAdapter = new SwitchAccountAdapter(mActivity, mPasswordHeight, mCacheUsers);
            mAccountListView.setAdapter(mSwitchAccountAdapter);
            mAccountListView.setOnItemClickListener(this);

            // 修改popListView高度
            setListViewHeight();
            // The adapter calls back into onListViewHeightChanged and onClearLastAccount through
            // these listeners.
            mSwitchAccountAdapter.setSwitchAccountListener(this);
            // 设置删除账户信息接口回调
            mSwitchAccountAdapter.setClearAccountListener(this);
        }
        mPathView = (LinearLayout) mActivity.findViewById(R.id.ll_pathView);
        mAnimationPathView = (PathView) mActivity.findViewById(R.id.pathView);
        mTextPathView = (TextView) mActivity.findViewById(R.id.tv_pathView_loading);
        mSwitchAccountImageViewBottom = (ImageView) mActivity
                .findViewById(R.id.iv_login_switch_account_bottom);
        // With no cached users the dropdown arrow is removed, so the popup path that needs the
        // adapter cannot be reached.
        if (!CollectionUtil.isEmpty(mCacheUsers)) {
            mSwitchAccountImageViewBottom.setOnClickListener(this);
        } else {
            mSwitchAccountImageViewBottom.setVisibility(View.GONE);
        }
        mLinePop = mActivity.findViewById(R.id.line_pop);
        mETUserAccount = (MyEditText) mActivity.findViewById(R.id.myet_login_account);
        mETUserPassword = (MyEditText) mActivity.findViewById(R.id.myet_login_password);
        mETUserType = (MyPopup) mActivity.findViewById(R.id.mypp_login_type);
        mBTLogin = (Button) mActivity.findViewById(R.id.login);
        mIVSwitchPasswordShowState = (ImageView) mActivity.findViewById(R.id.iv_login_switch_password_state);

        mDrawerView = (DrawerView) mActivity.findViewById(R.id.ll_drawer);

        mDoctorRelativeLayout = (RelativeLayout) mActivity.findViewById(R.id.rl_doctor);
        mKefuRelativeLayout = (RelativeLayout) mActivity.findViewById(R.id.rl_kefu);
        mWatchDoctorRelativeLayout = (RelativeLayout) mActivity.findViewById(R.id.rl_watch_doctor);

        mIVDoctorChecked = (ImageView) mActivity.findViewById(R.id.iv_check_doctor);
        mIVKefuChecked = (ImageView) mActivity.findViewById(R.id.iv_check_kefu);
        mIVWatchDoctorChecked = (ImageView) mActivity.findViewById(R.id.iv_check_watch_doctor);

        mIVQQ = (ImageView) mActivity.findViewById(R.id.QQLogin);
        mIVWechat = (ImageView) mActivity.findViewById(R.id.WeChatLogin);
        mIVWeiBo = (ImageView) mActivity.findViewById(R.id.WeiBoLogin);

        mTVForgotPassword = (TextView) mActivity.findViewById(R.id.tv_forgot_password);


        mBTLogin.setOnClickListener(this);

        mETUserAccount.setOnMyEditTextClickListener(this);
        mETUserPassword.setOnMyEditTextClickListener(this);

        mIVSwitchPasswordShowState.setOnClickListener(this);

        mTVForgotPassword.setOnClickListener(this);


        mETUserType.setOnMyPopupClickListener(this);
        mETUserType.setFocusableInTouchMode(true);
        // All three check marks start hidden so that setDefalutTypeChecked leaves at most one
        // visible.
        mIVDoctorChecked.setVisibility(View.INVISIBLE);
        mIVKefuChecked.setVisibility(View.INVISIBLE);
        mIVWatchDoctorChecked.setVisibility(View.INVISIBLE);

        mDoctorRelativeLayout.setOnClickListener(this);
        mKefuRelativeLayout.setOnClickListener(this);
        mWatchDoctorRelativeLayout.setOnClickListener(this);

        mIVQQ.setOnClickListener(this);
        mIVWechat.setOnClickListener(this);
        mIVWeiBo.setOnClickListener(this);


        // Marks the drawer row that matches the role stored from the last login.
        setDefalutTypeChecked(MyApplication.getInstance().getUserType());

        mDrawerView.setOnClickListener(this);
    }

    @Override
    public void onInitial() {
        super.onInitial();
        // Prefilling only happens in transition mode. Forwarded data with keys account, password
        // and userType takes priority; otherwise the last cached login is used.
        if (getTransitionMode()) {
            if (getForwardData() != null) {
                String account = getForwardData().getString("account");
                String password = getForwardData().getString("password");
                int userType = getForwardData().getInt("userType");
                // A userType outside 1 to 3 leaves the role field as it was; only the account and
                // password are filled.
                if (userType == 1) {
                    mETUserType.setValue(mActivity.getResources().getString(R.string.doctor));
                } else if (userType == 2) {
                    mETUserType.setValue(mActivity.getResources().getString(R.string.watch_doctor));
                } else if (userType == 3) {
                    mETUserType.setValue(mActivity.getResources()
                            .getString(R.string.kefu));
                }
                mETUserAccount.setValue(account);
                mETUserPassword.setValue(password);
            } else {
                autoFillLoginInfo();
            }
        }
    }

    /**
     * 填充最新登录账号和密码
     */
    private void autoFillLoginInfo() {
        // The stored user number and role select the cache row. If there is no match, all fields
        // stay empty.
        int userNo = MyApplication.getInstance().getUserNo();
        int userType = MyApplication.getInstance().getUserType();
        CacheUser cacheUser = new UserCacheDao().findUser(userNo, userType);
        if (cacheUser != null) {
            String encryptedPassword = cacheUser.getPassword();
            // The cached password was stored through ConfigStringUtils.loadValue in saveUserInfo;
            // here it goes through loadAltValue before it fills the field.
            String password = ConfigStringUtils.loadAltValue(mActivity, encryptedPassword);
            mETUserAccount.setValue(cacheUser.getAccount());
            mETUserPassword.setValue(password);

            if (userType == 1) {
                mETUserType.setValue(mActivity.getResources().getString(R.string.doctor));
            } else if (userType == 2) {
                mETUserType.setValue(mActivity.getResources().getString(R.string.watch_doctor));
            } else if (userType == 3) {
                mETUserType.setValue(mActivity.getResources().getString(R.string.kefu));
            }
        }
    }

    /**
     * 设定ListView高度
     */
    private void setListViewHeight() {
        // Posting to the list's queue runs the measurement on a later pass of the UI thread
        // instead of inside init.
        mAccountListView.post(new Runnable() {
            @Override
            public void run() {
                setPopListViewHeight();
            }
        });
    }

    /**
     * Sizes the popup list to show at most three rows. It measures only the first row and
     * multiplies by the capped count. For example, five cached users with a 60 px row give a count
     * capped at 3 and a height of 180 px. An empty adapter leaves the layout params untouched.
     */
    protected void setPopListViewHeight() {
        int itemcount = mSwitchAccountAdapter.getCount();
        // 上限值 3
        if (itemcount > 3) {
            itemcount = 3;
        }
        if (itemcount > 0) {
            View view = mSwitchAccountAdapter.getView(0, null, mAccountListView);// 第一个子view
            // The height spec is UNSPECIFIED so the measured height is the row's natural height;
            // the width result is not used.
            view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)); // 获得子孩子的高度和宽
            int itemHeight = view.getMeasuredHeight();
            int desiredHeight = itemHeight * itemcount;
            LayoutParams params = mAccountListView.getLayoutParams();
            params.width = LayoutParams.MATCH_PARENT;
            params.height = desiredHeight;
            mAccountListView.setLayoutParams(params);
        }
    }

    /**
     * 设置默认情况下用户类型选中的【√】
     */
    private void setDefalutTypeChecked(int userType) {
        if (userType == 1) {
            mIVDoctorChecked.setVisibility(View.VISIBLE);
        } else if (userType == 2) {
            mIVWatchDoctorChecked.setVisibility(View.VISIBLE);
        } else if (userType == 3) {
            mIVKefuChecked.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // A tap that follows the previous one too quickly is dropped for every view, including the
        // login button.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.login:// 登录按钮
                login();
                break;
            // Tapping the account field clears password and role along with the account, so a new
            // account is never paired with an old password or role.
            case R.id.myet_login_account:// 账号输入框
                mETUserAccount.setValue("");
                mETUserPassword.setValue("");
                mETUserType.setValue("");
                break;
            case R.id.myet_login_password:// 密码输入框
                mETUserPassword.setValue("");
                break;
            case R.id.iv_login_switch_account_bottom:// 选择本地历史账号下拉按钮
                // The popup takes mLinePop's width so it lines up under that line. Focusable mode
                // with a background drawable lets a touch outside the window dismiss it.
                if (!CollectionUtil.isEmpty(mCacheUsers)) {
                    mSwitchAccountImageViewBottom.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.ic_back_top));
                    int lineWidth = mLinePop.getWidth();
                    mPopupWindow = new PopupWindow(mPopView, lineWidth, LayoutParams.WRAP_CONTENT);
                    mPopupWindow.setFocusable(true);
                    mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
                    mPopupWindow.showAsDropDown(mLinePop);
                    // Puts the arrow back to its downward icon however the popup closes.
                    mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            mSwitchAccountImageViewBottom.setImageResource(R.drawable.ic_back_bottom);
                        }
                    });
                }
                break;
            case R.id.iv_login_switch_password_state: //密码状态转换按钮
                // Switches between the hidden-password and visible-password input types of a text
                // field and swaps the eye icon to match.
                if (mIsShowPassword) {
                    mETUserPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mIVSwitchPasswordShowState.setImageResource(R.drawable.invisible_password);
                    mIsShowPassword = false;
                } else {
                    mETUserPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    mIVSwitchPasswordShowState.setImageResource(R.drawable.show_password);
                    mIsShowPassword = true;
                }
                break;
            // The role field opens the drawer in plain mode, where picking a row only fills the
            // field.
            case R.id.mypp_login_type:
                isPrimaryLogin = false;
                mETUserType.requestFocus();
                mDrawerView.start();
                break;
            // Platform icons open the same drawer and record which platform was chosen. The SDK
            // login starts only after a role row is picked.
            case R.id.QQLogin:
                isPrimaryLogin = true;
                primaryType = 1;
                mDrawerView.start();
                break;
            case R.id.WeChatLogin:
                mDrawerView.start();
                isPrimaryLogin = true;
                primaryType = 0;
                break;
            case R.id.WeiBoLogin:
                mDrawerView.start();
                isPrimaryLogin = true;
                primaryType = 2;
                break;
            // Tapping the drawer itself hides it.
            case R.id.ll_drawer:
                mDrawerView.hidden();
                break;
            // Each role row moves the check mark, sets mSelectedUserType and calls start on the
            // drawer again. It then either launches the pending third-party login with that role
            // or writes the role text into the field.
            case R.id.rl_doctor:
                mIVDoctorChecked.setVisibility(View.VISIBLE);
                mIVKefuChecked.setVisibility(View.INVISIBLE);
                mIVWatchDoctorChecked.setVisibility(View.INVISIBLE);
                mSelectedUserType = 1;
                mDrawerView.start();
                if (isPrimaryLogin) {
                    checkPrimaryLoginType(primaryType);
                } else {
                    // In plain mode the value set above is recomputed from this text by
                    // checkUserType when login runs.
                    mETUserType.setValue(mActivity.getResources().getString(R.string.doctor));
                }
                break;
            case R.id.rl_kefu:
                mIVDoctorChecked.setVisibility(View.INVISIBLE);
                mIVKefuChecked.setVisibility(View.VISIBLE);
                mIVWatchDoctorChecked.setVisibility(View.INVISIBLE);
                mSelectedUserType = 3;
                mDrawerView.start();
                if (isPrimaryLogin) {
                    checkPrimaryLoginType(primaryType);
                } else {
                    mETUserType.setValue(mActivity.getResources().getString(R.string.kefu));
                }
                break;
            case R.id.rl_watch_doctor:
                mIVDoctorChecked.setVisibility(View.INVISIBLE);
                mIVKefuChecked.setVisibility(View.INVISIBLE);
                mIVWatchDoctorChecked.setVisibility(View.VISIBLE);
                mSelectedUserType = 2;
                mDrawerView.start();
                if (isPrimaryLogin) {
                    checkPrimaryLoginType(primaryType);
                } else {
                    mETUserType.setValue(mActivity.getResources().getString(R.string.watch_doctor));
                }
                break;
            case R.id.tv_forgot_password:
                seekPassword();
                break;
            default:
                break;
        }
    }

    /**
     * 检查当前用户类型
     *
     * @param userTypeName
     */
    private void checkUserType(String userTypeName) {
        if (userTypeName.equals(mActivity.getResources().getString(R.string.doctor))) {
            mSelectedUserType = 1;
        } else if (userTypeName.equals(mActivity.getResources().getString(R.string.kefu))) {
            mSelectedUserType = 3;
        } else if (userTypeName.equals(mActivity.getResources().getString(R.string.watch_doctor))) {
            mSelectedUserType = 2;
        } else {
            mSelectedUserType = 0;
        }
    }

    /**
     * 登录
     */
    private void login() {
        String account = mETUserAccount.getValue().trim();
        String password = mETUserPassword.getValue().trim();
        String userType = mETUserType.getValue().trim();

        // Runs before the checks so the role comes from the field text rather than any earlier
        // drawer or history selection.
        checkUserType(userType);
        if (TextUtils.isEmpty(account)) {
            ToastUtil.showToast(R.string.please_input_account);
        } else if (TextUtils.isEmpty(password)) {
            ToastUtil.showToast(R.string.please_input_password);
        } else if (mSelectedUserType == 0) {
            ToastUtil.showToast(R.string.please_choose_type);
        } else {
            mPathView.setVisibility(View.VISIBLE);
            mAnimationPathView.startAnimation(100, 300, true, new AccelerateDecelerateInterpolator());
            mTextPathView.setText(mActivity.getResources().getString(R.string.loginning));
            loginRequest(account, password, mSelectedUserType);
        }
    }

    /**
     * 发送登录请求
     *
     * @param account      账号
     * @param password     密码
     * @param selectedType 角色
     */
    private void loginRequest(String account, String password, int selectedType) {
        // The password goes through CommonUtils.sha256Base64 before it is put in the params. The
        // reply goes to mLoginResponseListener, and failures go to mLoginResponseErrorListener.
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobilePhone", account);
        params.put("password", CommonUtils.sha256Base64(password));
        params.put("userType", String.valueOf(selectedType));

        new VolleyRequestBuilder<HttpResult<LoginResult>>()
                .setUrl(ApiUrls.getSecondaryUrl("User/Login"))
                .setHeaders(RequestSigner.getBaseHeaders())
                .setParams(params)
                .setListener(mLoginResponseListener)
                .setErrorListener(mLoginResponseErrorListener)
                .post(mActivity, new TypeToken<HttpResult<LoginResult>>() {
                }.getType());
    }

    /**
     * 第三方登录入口
     *
     * @param primaryType 第三方登录类型
     */
    private void checkPrimaryLoginType(int primaryType) {
        if (mPathView.getVisibility() != View.VISIBLE) {
            mPathView.setVisibility(View.VISIBLE);
        }
        mAnimationPathView.startAnimation(100, 300, true, new AccelerateDecelerateInterpolator());
        mTextPathView.setText(mActivity.getResources().getString(R.string.loginning));

        if (primaryType == 1) {
            if (QQLogin.getInstance().init(mActivity)) {
                QQLogin.getInstance().logout();
            }
            qqLogin();
        }
        if (primaryType == 0) {
            if (WeChatLogin.getInstance().init(mActivity)) {
                WeChatLogin.getInstance().release();
            }
            weChatLogin();
        }
        if (primaryType == 2) {
            if (WeiBoLogin.getInstance().init(mActivity)) {
                WeiBoLogin.getInstance().revokeToken();
            }
            weiBoLogin();
        }
    }

    /**
     * Unlike the QQ and WeChat paths, this runs init and sets the listener on every call, with no
     * flag guarding it.
     */
    private void weiBoLogin() {
        WeiBoLogin.getInstance().init(mActivity);
        WeiBoLogin.getInstance().setNotifyListener(mWeiBoLoginNotifyListener);
        WeiBoLogin.getInstance().login();
    }

    @Override
    public void onParentActivityResult(int requestCode, int resultCode, Intent data) {
        if (primaryType == 2) {
            WeiBoLogin.getInstance().onActivityResult(requestCode, resultCode, data);
        } else if (primaryType == 1) {
            QQLogin.getInstance().onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * On an open id, records it, clears the union id, sets type 1 and asks the server about it.
     * Error and cancel reset the animation and put a message in the overlay text.
     */
    private QQLoginNotifyListener mQQLoginNotifyListener = new QQLoginNotifyListener() {

        @Override
        public void onOpenId(String openId) {
            mOpenId = openId;
            mUnionId = "";
            mOpenType = 1;
            checkOpenId(openId, 1);
        }

        @Override
        public void onError(int cope, int stCode) {
            ToastUtil.showWarning(R.string.QQ_shortcut_login_fail);
            mAnimationPathView.reset();
            mTextPathView.setText(mActivity.getResources().getString(R.string.QQ_shortcut_login_fail));
        }

        @Override
        public void onCancel(int errorCode) {
            ToastUtil.showWarning(R.string.cancel_QQ_login);
            mAnimationPathView.reset();
            mTextPathView.setText(mActivity.getResources().getString(R.string.login_cancel));
        }

        // Left empty; the QQ flow continues only through onOpenId.
        @Override
        public void onComplete(QQLogin.User user) {
        }

    };

    /**
     * Registers the listener only on the first successful init. If QQ is not installed, it shows a
     * warning and resets the overlay instead of calling login.
     */
    private void qqLogin() {
        if (!mQQInitState) {
            if (QQLogin.getInstance().init(mActivity)) {
                mQQInitState = true;
                QQLogin.getInstance().setNotifyListener(mQQLoginNotifyListener);
            } else {
                ToastUtil.showWarning(R.string.cannot_use_QQ_login);
                mAnimationPathView.reset();
                mTextPathView.setText(mActivity.getResources().getString(R.string.cannot_use_QQ_login));
            }
        }
        if (QQLogin.getInstance().isQQInstalled()) {
            QQLogin.getInstance().login();
        } else {
            ToastUtil.showWarning(R.string.no_QQ_found);
            mAnimationPathView.reset();
            mTextPathView.setText(mActivity.getResources().getString(R.string.cannot_use_QQ_login));
        }
    }

    /**
     * Same handling as the QQ listener, but records platform type 2 for Weibo.
     */
    private WeiBoLoginNotifyListener mWeiBoLoginNotifyListener = new WeiBoLoginNotifyListener() {

        @Override
        public void onOpenId(String openId) {
            mOpenId = openId;
            mUnionId = "";
            mOpenType = 2;
            checkOpenId(openId, 2);
        }

        @Override
        public void onError(int cope, int stCode) {
            ToastUtil.showWarning(R.string.weibo_authorization_fail);
            mAnimationPathView.reset();
            mTextPathView.setText(mActivity.getResources().getString(R.string.weibo_authorization_fail));
        }

        @Override
        public void onCancel(int errorCode) {
            ToastUtil.showWarning(R.string.cancel_weibo_authorization);
            mAnimationPathView.reset();
            mTextPathView.setText(mActivity.getResources().getString(R.string.login_cancel));
        }

        @Override
        public void onComplete(User user) {
        }
    };

    /**
     * This is the only platform callback that supplies a union id; the access and refresh tokens
     * are not kept. In onFailResult, event 2 is treated as a user cancel and any other event as a
     * failure.
     */
    private IWeChatNotifyListener mIWeChatNotifyListener = new IWeChatNotifyListener() {

        @Override
        public void onSaveWeChatInfo(String accessToken, String refreshToken, String openId, String unionId) {
            mOpenId = openId;
            mUnionId = unionId;
            mOpenType = 0;
            checkOpenId(openId, 0);
        }

        @Override
        public void onFailResult(int event) {
            mAnimationPathView.reset();
            if (event == 2) {
                ToastUtil.showWarning("您已经取消了微信快捷登录");
                mTextPathView.setText(mActivity.getResources().getString(R.string.login_cancel));
            } else {
                ToastUtil.showWarning(R.string.WeChat_login_fail);
                mTextPathView.setText(mActivity.getResources().getString(R.string.WeChat_login_fail));
            }
        }

        @Override
        public void onLoginSucceed(String nickName, boolean arg1, String gender) {
        }

        @Override
        public void onAccessTokenEffective() {
        }
    };

    /**
     * Follows the same steps as qqLogin, using WeChatLogin's init, install check and loginWeChat.
     */
    private void weChatLogin() {
        if (!mWechatInitState) {
            if (WeChatLogin.getInstance().init(mActivity)) {
                mWechatInitState = true;
                WeChatLogin.getInstance().setNotifyListener(mIWeChatNotifyListener);
            } else {
                ToastUtil.showWarning(R.string.cannot_use_WeChat_login);
                mAnimationPathView.reset();
                mTextPathView.setText(mActivity.getResources().getString(R.string.cannot_use_WeChat_login));
            }
        }
        if (WeChatLogin.getInstance().isWeChatInstalled()) {
            WeChatLogin.getInstance().loginWeChat();
        } else {
            ToastUtil.showWarning(R.string.no_WeChat_found);
            mAnimationPathView.reset();
            mTextPathView.setText(mActivity.getResources().getString(R.string.cannot_use_WeChat_login));
        }
    }

    /**
     * 第三方平台返回用户ID后发送服务器请求判断返回Id是否对应后台数据
     *
     * @param openId   第三方平台用户回调ID
     * @param openType 第三方平台类型
     */
    protected void checkOpenId(String openId, int openType) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userType", String.valueOf(mSelectedUserType));
        params.put("openId", openId);
        params.put("openType", String.valueOf(openType));
        params.put("unionId", mUnionId);
        new VolleyRequestBuilder<HttpResult<LoginResult>>()
                .setUrl(ApiUrls.getSecondaryUrl("user/open-platform/login"))
                .setHeaders(RequestSigner.getBaseHeaders())
                .setParams(params)
                .setListener(mCheckIdResponseListener)
                .setErrorListener(mCheckIdResponseErrorListener)
                .post(mActivity, new TypeToken<HttpResult<LoginResult>>() {
                }.getType());
    }

    /**
     * Writes the logged-in state into LoginPrefs and MyApplication: user number, token, name, chat
     * id and key. mobilePhone is the response header value for password login and null for
     * third-party login. It then caches the user.
     */
    private void saveData(UserInfo info, String mobilePhone) {
        Log.v("", "---------------->C: " + info.getId());
        MyApplication application = MyApplication.getInstance();
        LoginPrefs.setLoggedIn(true);
        application.setUserNo(info.getId());
        LoginPrefs.setName(info.getName());
        LoginPrefs.setSmsNotify(info.getSmsNotify());
        LoginPrefs.setAccount(info.getMobilePhone());
        application.setUserToken(info.getToken());
        LoginPrefs.setSex(info.getSex());
        LoginPrefs.setMobilePhone(mobilePhone);
        // Stores mSelectedUserType as the session role; autoFillLoginInfo and
        // setDefalutTypeChecked read it back on the next visit.
        application.setUserType(mSelectedUserType);

        LoginPrefs.setChatId(info.getChatId());
        LoginPrefs.setChatKey(info.getChatKey());
        Log.v("", "---------------->C: " + MyApplication.getInstance().getUserNo());
        saveUserInfo(info, mobilePhone);
    }

    /**
     * 缓存记录当前用户信息
     *
     * @param info 用户信息
     */
    private void saveUserInfo(UserInfo info, String mobilePhone) {
        // Reads the password field even after a third-party login, so the cached value is whatever
        // the field holds at that moment, passed through loadValue.
        long createTime = System.currentTimeMillis();
        String password = mETUserPassword.getValue();
        String encryptedPassword = ConfigStringUtils.loadValue(mActivity, password);
        String headUrl = info.getHeadPortrait();
        UserCacheDao cacheDao = new UserCacheDao();
        cacheDao.saveUser(info.getId(), info.getName(), info.getMobilePhone(),
                encryptedPassword, info.getNickName(), headUrl, createTime, mobilePhone, mSelectedUserType);
        // Hospital lists are stored only for role codes 3 and 2.
        if (mSelectedUserType == 3 || mSelectedUserType == 2) {
            HospitalUtil.saveHospitals(info.getHospitals());
        }
        // Navigation is queued on mHandler rather than called directly, so the jump runs in a
        // later pass of the handler's thread, after this callback returns.
        Message message = Message.obtain();
        message.what = MESSAGE_SAVEDATA;
        message.obj = true;
        mHandler.sendMessage(message);
    }

    /**
     * 绑定已有账号
     *
     * @param info 用户信息
     */
    private void bindPrimaryAccouint(UserInfo info) {
        // Hands the pending open id, platform type, chosen role and union id to
        // BindAccountFragment under those key names.
        Bundle bundle = new Bundle();
        bundle.putString("openId", mOpenId);
        bundle.putInt("openType", mOpenType);
        bundle.putInt("userType", mSelectedUserType);
        bundle.putString("unionId", mUnionId);
        forwardFragment(BindAccountFragment.class, bundle);
    }

    /**
     * 找回密码
     */
    private void seekPassword() {
        forwardFragment(FindPasswordFragment.class);
    }

    /**
     * Uses the header-aware callback so it can read mobilePhone from the response headers. An id
     * above 0 counts as success and stores token, hospital id, version and the transformed
     * password before saveData. Otherwise the server's message is shown, or a generic message when
     * no user info came back.
     */
    private FragmentResponseListener<HttpResult<LoginResult>> mLoginResponseListener = new FragmentResponseListener<HttpResult<LoginResult>>(this) {
        @Override
        public void handleResponseWithHeaders(Map<String, String> responseHeaders, HttpResult<LoginResult> response) {
            UserInfo info = LoginResult.converter(response);
            if (info != null) {
                if (info.getId() > 0) {
                    String mobilePhone = responseHeaders.get("mobilePhone");
                    MyApplication.getInstance().setUserToken(info.getToken());
                    LoginPrefs.setOpenLogin(false);
                    HospitalHolder.setHospitalId(info.getHospitalId());
                    LoginPrefs.setVersion(info.getVersion());
                    String password = mETUserPassword.getValue();
                    String encryptedPassword = ConfigStringUtils.loadValue(mActivity, password);
                    LoginPrefs.setEncryptedPassword(encryptedPassword);
                    saveData(info, mobilePhone);
                } else {
                    ToastUtil.showWarning(response.getMsg());
                    mAnimationPathView.reset();
                    mTextPathView.setText(response.getMsg());
                }
            } else {
                ToastUtil.showToast("您的用户信息有误");
                mAnimationPathView.reset();
                mTextPathView.setText("用户信息有误");
            }
        }
    };

    /**
     * errorCode -1 and -2 each get their own resource string (common_request_intnert_fail and
     * common_request_time_out); any other code gets common_request_fail.
     */
    private FragmentErrorListener mLoginResponseErrorListener = new FragmentErrorListener(this) {
        @Override
        public void handleError(int errorCode, VolleyError error) {
            String msg;
            if (errorCode == -1) {
                msg = mActivity.getResources().getString(R.string.common_request_intnert_fail);
            } else if (errorCode == -2) {
                msg = mActivity.getResources().getString(R.string.common_request_time_out);
            } else {
                msg = mActivity.getResources().getString(R.string.common_request_fail);
            }
            ToastUtil.showToast(msg);
            mAnimationPathView.reset();
            mTextPathView.setText(msg);
        }
    };

    /**
     * Both branches reset and hide the overlay first. An id above 0 logs in as an open-platform
     * login with no mobile phone. Any other result, including missing info, goes to the bind
     * screen.
     */
    private FragmentResponseListener<HttpResult<LoginResult>> mCheckIdResponseListener = new FragmentResponseListener<HttpResult<LoginResult>>(this) {
        @Override
        public void handleResponse(HttpResult<LoginResult> response) {
            UserInfo info = LoginResult.converter(response);
            if (info != null && info.getId() > 0) {
                mAnimationPathView.reset();
                mTextPathView.setText(mActivity.getResources().getString(R.string.loginning));
                mPathView.setVisibility(View.GONE);
                LoginPrefs.setOpenLogin(true);
                LoginPrefs.setVersion(info.getVersion());
                saveData(info, null);
            } else {
                mAnimationPathView.reset();
                mTextPathView.setText(mActivity.getResources().getString(R.string.loginning));
                mPathView.setVisibility(View.GONE);
                bindPrimaryAccouint(info);
            }
        }
    };

    /**
     * Maps error codes to messages the same way as the password-login error listener.
     */
    private FragmentErrorListener mCheckIdResponseErrorListener = new FragmentErrorListener(this) {
        @Override
        public void handleError(int errorCode, VolleyError error) {
            String msg;
            if (errorCode == -1) {
                msg = mActivity.getResources().getString(R.string.common_request_intnert_fail);
            } else if (errorCode == -2) {
                msg = mActivity.getResources().getString(R.string.common_request_time_out);
            } else {
                msg = mActivity.getResources().getString(R.string.common_request_fail);
            }
            ToastUtil.showToast(msg);
            mAnimationPathView.reset();
            mTextPathView.setText(msg);
        }
    };

    /**
     * Built with the no-argument Handler constructor, so it runs on the thread that created the
     * fragment. It reacts only to MESSAGE_SAVEDATA, jumping to UndisposedGuardianshipFragment with
     * fade transitions.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg.what == MESSAGE_SAVEDATA) {
                jumpFragment(UndisposedGuardianshipFragment.class, null, R.anim.activity_transition_anim_fade_enter,
                        R.anim.activity_transition_anim_fade_exit,
                        R.anim.activity_transition_back_fade_enter,
                        R.anim.activity_transition_back_fade_exit);
            }
        }
    };

    /**
     * Fills account, password and role from the cached user at the tapped position and sets
     * mSelectedUserType directly, although login recomputes it from the role text. The popup is
     * dismissed in every case.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!CollectionUtil.isEmpty(mCacheUsers)) {
            String account = mCacheUsers.get(position).getAccount();
            String password = mCacheUsers.get(position).getPassword();
            int selectedType = mCacheUsers.get(position).getUserType();
            password = ConfigStringUtils.loadAltValue(mActivity, password);
            mETUserAccount.setValue(account);
            mETUserPassword.setValue(password);
            if (selectedType == 1) {
                mETUserType.setValue(mActivity.getResources().getString(R.string.doctor));
            } else if (selectedType == 2) {
                mETUserType.setValue(mActivity.getResources().getString(R.string.watch_doctor));
            } else if (selectedType == 3) {
                mETUserType.setValue(mActivity.getResources().getString(R.string.kefu));
            }
            mSelectedUserType = selectedType;
        } else {
            ToastUtil.showWarning("没有可用的历史账号.");
        }
        mPopupWindow.dismiss();
    }

    /**
     * 点击清除本地某个账户记录触发
     *
     */
    @Override
    public void onClearLastAccount() {
        mPopupWindow.dismiss();
        mSwitchAccountImageViewBottom.setVisibility(View.GONE);
    }

    @Override
    public void onListViewHeightChanged() {
        int count = mSwitchAccountAdapter.getCount();
        if (count > 0) {
            setPopListViewHeight();
        }
    }

    @Override
    public void onTextChange(View myEditText) {
    }

    /**
     * Called by MyEditText. It runs the same validation and request as the login button but
     * without the double-click check in onClick.
     */
    @Override
    public void onAutoCommit(View myEditText) {
        // 自动登录
        login();
    }

    @Override
    public void onResume() {
        if (mAnimationPathView != null) {
            mAnimationPathView.reset();
        }
        super.onResume();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }
}
