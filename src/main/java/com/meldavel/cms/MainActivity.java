/*
 * Hosts the app's main screen. On creation it goes full-screen, runs ImportFromSharedPreferences,
 * starts the bound message service, picks the first page fragment from the launch intent, deletes
 * expired messages, and watches network changes and NIM online status. Later intents go through
 * onNewIntent, which repeats the fragment choice and opens the notified chat session. EventBus
 * events, base-class messages and dialog callbacks all lead to one shared alert, which can ask for
 * a reconnect by posting an event. Permissions are requested on every start, checkUpgrade drives
 * an optional download-and-install dialog, and onDestroy undoes the registrations made in
 * onCreate.
 */
package com.meldavel.cms;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meldavel.account.LoginPrefs;
import com.meldavel.cms.db.MessageDao;
import com.meldavel.cms.db.UserCacheDao;
import com.meldavel.cms.messageservice.BindMessageService;
import com.meldavel.cms.messageservice.MessageNotifier;
import com.meldavel.cms.util.ApiService;
import com.meldavel.cms.util.RetrofitServiceFactory;
import com.meldavel.cms.view.AlertDialogFragment;
import com.meldavel.framework.broadcast.NetworkChangeReceiver;
import com.meldavel.framework.log.Logger;
import com.meldavel.framework.upgrade.ProgressListener;
import com.meldavel.framework.upgrade.UpgradeDownloader;
import com.meldavel.framework.upgrade.dialog.UpgradeDialog;
import com.meldavel.framework.upgrade.model.UpgradeModel;
import com.meldavel.framework.upgrade.utils.InstallUtils;
import com.meldavel.framework.upgrade.utils.UpgradeNotifier;
import com.meldavel.framework.util.PermissionUtil;
import com.meldavel.framework.util.ToastUtil;
import com.meldavel.framework.view.PageFragment;
import com.meldavel.library.bean.LoginEvent;
import com.meldavel.library.bean.NIMEvent;
import com.meldavel.library.view.BallSpinFadeLoaderIndicator;
import com.meldavel.library.view.LoadingDialogFragment;
import com.meldavel.library.view.OnAlertDialogListener;
import com.meldavel.module_nim.bean.StartGravidaData;
import com.meldavel.storage.importSp.ImportFromSharedPreferences;
import com.blankj.utilcode.util.ActivityUtils;
import com.google.gson.Gson;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.DemoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * Implements OnAlertDialogListener so that the result of every dialog shown here arrives in
 * onDialogDone, where it is told apart by the dialog tag.
 */
public class MainActivity extends FragmentActivityBase implements OnAlertDialogListener {

    /**
     * Tag for the missing-permission alert; onDialogDone matches it so the positive button opens
     * this app's settings page.
     */
    private static final String PERMISSION_DIALOG = "permission-dialog";

    private static final String ALERT_LOADING_DIALOG = "alert-openim-loading-dialog";
    /**
     * Tag for the shared reconnect alert; onDialogDone matches it to dismiss the alert and
     * possibly post a reconnect event.
     */
    private static final String ALERT_DIALOG = "alert-openim-dialog";

    /**
     * Created once in onCreate before startMessageService, which hands it to BindMessageService;
     * receiveMessage forwards what codes 3 and 4 to it, and a restart on code 9 reuses the same
     * instance.
     */
    private MessageNotifier mBindMessageServiceListener;

    /**
     * Built lazily by getLoadingDialog; onDialogDone gives up the reconnect request while this
     * dialog is added.
     */
    private LoadingDialogFragment mLoadingDialog;

    /**
     * One alert instance is reused by every showAlerDialog call, so a shown alert is never joined
     * by a second reconnect alert.
     */
    private AlertDialogFragment mAlertDialog;
    /**
     * Registered for CONNECTIVITY_ACTION in onCreate and unregistered in onDestroy.
     */
    private NetworkChangeReceiver mNetworkChangeReceiver;
    /**
     * Kept in a field so onDestroy can pass the same instance to observeOnlineStatus with false
     * and stop observing.
     */
    private Observer<StatusCode> mOnlineStatusObserver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before setContentView adds content, and the full-screen
        // flag is set before super.onCreate so the window is full-screen from the start.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Pairs with unregister in onDestroy; both @Subscribe methods, for LoginEvent and
        // NIMEvent, are then called on the main thread.
        EventBus.getDefault().register(this);
        ImportFromSharedPreferences.invoke(this);

        mBindMessageServiceListener = new MessageNotifier(this);
        startMessageService();

        // Chooses the first page from the launch intent; onNewIntent calls the same method for
        // intents that arrive later.
        startFragment(getIntent());
        clearExpireMessage();

        mNetworkChangeReceiver = new NetworkChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mNetworkChangeReceiver, filter);

        // 获取网易回调的错误状态.  被踢出, 在其他地方登陆..
        mOnlineStatusObserver = (Observer<StatusCode>) code -> {
            // Only statuses for which wontAutoLoginForever is true show the alert and post
            // NIMEvent 8; every other status is ignored here.
            if (code.wontAutoLoginForever()) {
                showAlerDialog("您的账号已在其他地方登录.");
                // 通知UI退出.
                EventBus.getDefault().post(new NIMEvent(8, null));
            }
        };
        // The true argument registers the observer; onDestroy removes the same instance with
        // false.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(mOnlineStatusObserver, true);

        // With launching set to true, a notified session is only recorded in DemoCache and not
        // opened yet.
        onIntent(true);

    }

    /**
     * 处理登录事件.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(LoginEvent event) {
        // Only code 1 is handled; any other code has no effect.
        switch (event.getCode()) {
            case 1:
                // When another activity is on top, every activity except MainActivity is finished
                // so the login page shows here.
                if (!ActivityUtils.getTopActivity().equals(this)) {
                    ActivityUtils.finishOtherActivities(MainActivity.class, true);
                }
                // Logs out of NIM before the fragment stack is replaced with MyLoginFragment.
                NIMClient.getService(AuthService.class).logout();
                // 直接将响应的 Activity 指向登录界面
                clearFragment(MyLoginFragment.class, null, 0, 0, 0, 0, false);
                break;
        }
    }

    /**
     * 打开聊天中分享的监护数据.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(NIMEvent event) {
        // Only id 3 is handled; its data is cast to StartGravidaData, whose activity and bundle
        // are passed to MonitorDetailActivity.start.
        if (event.getId() == 3) {
            StartGravidaData gravidaData = (StartGravidaData) event.getData();
            MonitorDetailActivity.start(gravidaData.getActivity(), gravidaData.getBundle());
        }
    }

    /**
     * 处理到来的请求
     */
    private void onIntent(boolean launching) {
        // Reads the current intent, which onNewIntent replaces through setIntent before calling
        // here.
        Intent intent = getIntent();
        if (intent == null || !intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
            return;
        }

        // The notification extra holds a list of messages; only the first one decides which
        // session is used.
        ArrayList<IMMessage> messages = (ArrayList<IMMessage>) intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
        IMMessage message = messages.get(0);
        String sessionId = message.getSessionId();

        // Messages from this one fixed session id never open a chat.
        if (sessionId.equals("bhj_0000002")) {
            return;
        }

        // 启动主界面
        if (launching) {
            // On first launch nothing is opened here: the launching flag is set and the session id
            // is stored in DemoCache.
            DemoCache.setMainTaskLaunching(true);
            // 开启 ChattingActivity 界面.
            DemoCache.setSessionId(sessionId);
        } else {
            // When the activity is already running, the flag is cleared and the peer-to-peer
            // session opens at once.
            DemoCache.setMainTaskLaunching(false);
            // 开启 ChattingActivity 界面.
            NimUIKit.startP2PSession(this, sessionId, null);
        }
    }

    /**
     * 权限校验.
     */
    private void checkPermission() {
        // The PermissionUtil and its listener are built only on the first call; later calls from
        // onStart reuse them and just request again.
        if (mPermissionUtils == null) {
            mPermissionUtils = new PermissionUtil(this);
            mPermissionUtils.setOnRequestPermissionsResultListener(new PermissionUtil.OnRequestPermissionsResultListener() {
                @Override
                public void onResult(Boolean result) {
                    // On a refusal the first missing permission, checked in the order storage,
                    // audio, phone state, picks the alert text; camera is requested but is not
                    // among these checks.
                    if (!result) {
                        if (!PermissionUtil.checkPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            showCheckPermissionAlerDialog("当前缺少存储权限");
                        } else if (!PermissionUtil.checkPermission(MainActivity.this, Manifest.permission.RECORD_AUDIO)) {
                            showCheckPermissionAlerDialog("当前缺少录音权限");
                        } else if (!PermissionUtil.checkPermission(MainActivity.this, Manifest.permission.READ_PHONE_STATE)) {
                            showCheckPermissionAlerDialog("当前缺少允许读取手机状态的权限");
                        }
                    }
                }

                @Override
                public void onNoSupport() {
                    // When requesting is not supported, one general alert is shown instead of
                    // naming a single permission.
                    showCheckPermissionAlerDialog("该功能需要相机，麦克风，外部存储权限");
                }
            });
        }

        // The four permissions are requested together, and the listener above gets one combined
        // result.
        mPermissionUtils.requestPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, which onIntent reads below; without it
        // onIntent would still see the first intent.
        setIntent(intent);
        startFragment(intent);

        // launching is false here, so the notified chat session opens directly in the running
        // activity.
        onIntent(false);
    }


    /**
     * 决定显示哪个ChildFragment: 正常进入应用的界面, 从启动页, 或者未登录状态, 或者点击message Notification: IMS
     */
    private void startFragment(Intent intent) {
        new UserCacheDao().getAllUsers();
        if (intent != null && intent.getExtras() != null) {
            Bundle data = intent.getExtras();
            // Only MessageNotify set to true leads to the chat or login page; absent or other
            // extras fall through to the start page.
            if (data.containsKey("MessageNotify") && data.getBoolean("MessageNotify")) {
                // Both a logged-in state and a user number above 0 are needed; otherwise the login
                // page is shown instead.
                if (LoginPrefs.isLoggedIn() && MyApplication.getInstance().getUserNo() > 0) {
                    // 开启到 IMS.
                    Bundle bundle = new Bundle();
                    // Fixed contact values for the chat page: userId 1, userType 4, no unread
                    // messages and the nickname shown.
                    bundle.putInt("userId", 1);
                    bundle.putInt("userType", 4);
                    bundle.putInt("unReadCount", 0);
                    bundle.putString("nickName", "监护小卫士");
                    // If the contacts page is already current, the chat opens on top of it;
                    // otherwise the contacts page opens with the same bundle.
                    if (isCurrentFragment(ImContactsFragment.class)) {
                        forwardFragment(ChattingFragment.class, bundle, 0, 0, 0, 0, false);
                    } else {
                        forwardFragment(ImContactsFragment.class, bundle, 0, 0, 0, 0, false);
                    }
                } else {
                    jumpFragment(MyLoginFragment.class, null, 0, 0, 0, 0, getFragmentCount(), false);
                }
                // Returning here keeps the start page from being pushed after a
                // notification-driven page.
                return;
            }
        }

        // Default for launches without a true MessageNotify extra.
        jumpFragment(StartPageFragment.class, null, 0, 0, 0, 0, 0, false);
    }

    /**
     * 获取占位符.
     */
    @Override
    protected int getPlaceHolder() {
        // checkUpgrade looks up the current page through this same container id.
        return R.id.llyt_main_container;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases what onCreate set up: the service binding, the network receiver, the
        // online-status observer and the EventBus registration.
        BindMessageService.getInstance().unbind();
        unregisterReceiver(mNetworkChangeReceiver);
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(mOnlineStatusObserver, false);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void receiveMessage(Message msg) {
        // what 3 and 4 go to the message notifier, 9 restarts the service binding, 6 shows the
        // reconnect alert, and other codes are ignored.
        switch (msg.what) {
            case 3:
            case 4:
                if (mBindMessageServiceListener != null) {
                    mBindMessageServiceListener.handleMessage(msg);
                }
                break;

            case 9:
                // 需要重新连接
                startMessageService();
                break;

            case 6:
                // 被下线，需要重新连接
                showAlerDialog("您目前不在线哦, 先上线吧.");
                break;

            default:
                break;
        }
    }

    /**
     * 开启网易IMS服务器
     */
    private void startMessageService() {
        // Called from onCreate and again on what code 9, each time with the same notifier.
        BindMessageService.getInstance().start(this, mBindMessageServiceListener);
    }

    /**
     * 获取未读消息数
     */
    public int getUnReadMessageCount() {
        // Reads the total from the NIM message service on each call; nothing is cached in this
        // activity.
        return NIMClient.getService(MsgService.class).getTotalUnreadCount();
    }

    private void clearExpireMessage() {
        // Runs once per onCreate; which messages count as expired is decided inside MessageDao.
        new MessageDao().deleteExpiredMessages();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so returning from the settings page requests the permissions
        // again.
        checkPermission();
    }

    /**
     * 显示错误提示框, 重新登录...
     */
    private void showAlerDialog(String content) {
        // While the shared alert is added, a new text is dropped instead of replacing the one
        // shown.
        if ((getAlerDialog().isAdded())) {
            return;
        }
        getAlerDialog().showAlert(getSupportFragmentManager(), ALERT_DIALOG, content);
    }

    private AlertDialogFragment getAlerDialog() {
        // Built once with reconnect and later buttons; it is cancelable, so the user can close it
        // without choosing.
        if (mAlertDialog == null) {
            mAlertDialog = new AlertDialogFragment.Builder(this)
                    .setPositiveText("重新上线")
                    .setNegativeText("一会儿再说")
                    .setCancelable(true)
                    .build();
        }

        return mAlertDialog;
    }

    private LoadingDialogFragment getLoadingDialog() {
        if (mLoadingDialog == null) {
            // Built once with the loader indicator, message, header colour and a width taken from
            // resources.
            mLoadingDialog = LoadingDialogFragment.newInstance(new BallSpinFadeLoaderIndicator(), "重新上线中, 请稍等...",
                    getResources().getColor(R.color.head_background),
                    getResources().getDimensionPixelSize(R.dimen.dialog_loading_width), true);
        }

        return mLoadingDialog;
    }

    @Override
    public void onDialogDone(String tag, boolean cancelled, int which) {
        // Every dialog result goes first to the current page fragment and is then handled here by
        // tag.
        PageFragment fragment = getCurrentFragment();
        if (fragment != null) {
            fragment.onDialogDone(tag, cancelled, which);
        }
        if (tag.equals(ALERT_DIALOG)) {
            // A which of -1 dismisses the alert and, unless the loading dialog is added or
            // getVisibleState is false, posts NIMEvent 7 to ask for a reconnect.
            if (which == -1) {
                // 尝试重新连上
                getAlerDialog().dismissAllowingStateLoss();
                if (getLoadingDialog().isAdded()) {
                    return;
                }

                if (getVisibleState()) {
                    // 重新连接网络
                    EventBus.getDefault().post(new NIMEvent(7, null));
                }
            } else if (which == -99999) {
                getAlerDialog().dismissAllowingStateLoss();
            } else {
                getAlerDialog().dismissAllowingStateLoss();
            }
        } else if (tag.equals(PERMISSION_DIALOG)) {
            // Only which -1 opens the settings page; other results do nothing here.
            if (which == -1) {
                // 打开设置页.
                startAppSettings();
            }
        }
    }

    private void sendMessageForFragment(String tag) {
        PageFragment fragment = (PageFragment) (getSupportFragmentManager()).findFragmentByTag(tag);
        if (fragment != null) {
            Message message = Message.obtain();
            message.what = 7;
            fragment.onReceiveMessage(message);
        }
    }

    /**
     * 显示权限检查提示.
     */
    private void showCheckPermissionAlerDialog(String permissionName) {
        // A new alert is built for each call instead of reusing mAlertDialog; its tag sends the
        // settings button through onDialogDone.
        new AlertDialogFragment.Builder(this)
                .setPositiveText("设置")
                .setNegativeText("知道了")
                .setCancelable(true)
                .build()
                .showAlert(getSupportFragmentManager(), PERMISSION_DIALOG, permissionName + ", 请点击: 设置 -> 权限管理 -> 打开所需权限.");
    }

    /**
     * 启动应用的设置
     */
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI makes the details screen open for this app.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    /**
     * Created on the first checkUpgrade call; each upgrade request adds its subscription to it.
     */
    private CompositeDisposable mCompositeDisposable; // RxJava订阅管理类..

    private PermissionUtil mPermissionUtils;

    private View mRemindView, mProgressView;
    /**
     * Created on the first newer-version response and reused by later checks, together with the
     * views and listeners built then.
     */
    UpgradeDialog mUpgradeDialog;

    /**
     * checkUpdate runs on the io scheduler, the body is parsed into UpgradeModel there, and the
     * result is handled on the main thread.
     */
    public void checkUpgrade() {
        Disposable disposable = RetrofitServiceFactory.create(ApiService.class).checkUpdate()
                .subscribeOn(Schedulers.io())
                .map(response -> {
                    // The whole body is read as a string and parsed with Gson before observeOn
                    // moves the work to the main thread.
                    String json = response.string();
                    UpgradeModel upgradeModel = new Gson().fromJson(json, UpgradeModel.class);
                    return upgradeModel;
                }).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(upgradeModel -> {
                    Logger.info("检查更新::" + upgradeModel.toString());
                    Logger.info("当前versionCode::" + InstallUtils.getVersionCode(MainActivity.this));
                    // The server's version code is a string turned into a number: installed 12
                    // against "13" shows the dialog, while "12" goes to the else branch.
                    if (InstallUtils.getVersionCode(MainActivity.this) < Integer.parseInt(upgradeModel.getVersionCode())) {
                        // Views and listeners are set up only on the first newer-version response;
                        // later responses reuse them, including the remind text set then.
                        if (mUpgradeDialog == null) {
                            mUpgradeDialog = new UpgradeDialog(MainActivity.this);
                            mRemindView = View.inflate(MainActivity.this, R.layout.dialog_upgrade_remind, null);
                            mProgressView = View.inflate(MainActivity.this, R.layout.dialog_upgrade_download, null);

                            ((TextView) mRemindView.findViewById(R.id.upgrade_remind_content)).setText(upgradeModel.getContent());

                            // 关闭按钮事件
                            mProgressView.findViewById(R.id.upgrade_download_close).setOnClickListener(v -> {
                                if (mUpgradeDialog != null && mUpgradeDialog.isShowing()) mUpgradeDialog.dismiss();
                            });
                            ProgressBar progressBar = mProgressView.findViewById(R.id.upgrade_download_progress_bar);
                            TextView textView = mProgressView.findViewById(R.id.upgrade_download_point);

                            // Pressing download swaps the dialog to the progress layout and starts
                            // the download for this model.
                            mRemindView.findViewById(R.id.upgrade_remind_download).setOnClickListener(v -> {
                                //点击下载按钮，设置为进度条布局，并执行下载任务
                                mUpgradeDialog.setContentView(mProgressView);
                                UpgradeDownloader.getInstance().download(MainActivity.this, upgradeModel);
                            });

                            //下载服务进度监听回调
                            UpgradeDownloader.getInstance().setProgressListener(new ProgressListener() {
                                @Override
                                public void progress(int progress) {
                                    // Posted through runOnUiThread so views change on the main
                                    // thread, whatever thread reports progress.
                                    runOnUiThread(() -> updateProgress(progressBar, textView, progress));
                                }

                                private void updateProgress(ProgressBar progressBar, TextView textView, int progress) {
                                    if (progressBar != null && textView != null) {
                                        progressBar.setProgress(progress);
                                        textView.setText(progress + "%");
                                        // For example, progress 57 sets the bar to 57 and the text
                                        // to "57%"; at 100 the dialog also closes.
                                        if (progress == 100 && mUpgradeDialog != null && mUpgradeDialog.isShowing()) {
                                            mUpgradeDialog.dismiss();
                                        }
                                    }
                                }

                                @Override
                                public void onSuccess(@NotNull File file) {
                                    Logger.info("下载完成::" + file.getAbsolutePath());
                                    //下载完成，关闭对话框和提示栏，后自动执行安装
                                    if (mUpgradeDialog != null && mUpgradeDialog.isShowing()) mUpgradeDialog.dismiss();
                                    UpgradeNotifier.cancelNotification(MainActivity.this);
                                    //需要先判断是否有未知来源应用安装权限
                                    InstallUtils.checkInstallPermission(MainActivity.this, new InstallUtils.InstallPermissionCallBack() {
                                        @Override
                                        public void onGranted() {
                                            int sdkInt = Build.VERSION.SDK_INT;
                                            //下载完成，点击安装
                                            InstallUtils.installApk(MainActivity.this, file);
                                        }

                                        @Override
                                        public void onDenied() {
                                            int sdkInt = Build.VERSION.SDK_INT;
                                            Logger.error("onDenied: 授权失败");
                                            AlertDialogFragment dialog = new AlertDialogFragment.Builder(MainActivity.this)
                                                    .setTitle("温馨提示").setMessage("您需要将应用设置为允许未知来源安装。").setPositiveText("去授权")
                                                    .setNegativeText("取消").build();
                                            dialog.setPositiveListener(v -> {
                                                // On Android 8.0 and later the unknown-sources
                                                // screen for this package opens; older versions get
                                                // the app details screen.
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                                    startActivity(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                                                            Uri.parse("package:" + getPackageName())));
                                                } else {
                                                    startAppSettings();
                                                }
                                                dialog.dismiss();
                                            });
                                            dialog.setNegativeListener(v -> dialog.dismiss());
                                            dialog.show(getSupportFragmentManager(), "permission dialog fragment");
                                        }
                                    });
                                }

                                @Override
                                public void onPaused(int progress) {
                                    Logger.info("下载暂停::" + progress);
                                }

                                @Override
                                public void onFailed(int code) {
                                    Logger.error("下载异常::" + code);
                                }
                            });
                        }

                        // 设置是否允许用户主动取消下载.
                        // forceState: 1 - 强制更新
                        if ("1".equals(upgradeModel.getForceState())) {
                            mUpgradeDialog.setCancelable(false);
                        }
                        //设置为提醒更新布局
                        mUpgradeDialog.setContentView(mRemindView);
                        mUpgradeDialog.show();//显示对话框
                    } else {
                        // The up-to-date toast shows only when the current page is
                        // PersonalFragment; checks from other pages stay silent.
                        if (getSupportFragmentManager().findFragmentById(R.id.llyt_main_container) instanceof PersonalFragment) {
                            ToastUtil.showToast("当前版本已是最新版!");
                        }
                    }
                }, error -> {
                    // Request and parse errors end here and show the network-failure toast.
                    ToastUtil.showToast(R.string.network_connects_fail);
                });

        // 统一管理 RxJava 订阅
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }
}
