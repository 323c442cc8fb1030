/*
 * Holds the process-wide Application singleton, which starts shared libraries once in onCreate and
 * then keeps a little in-memory UI state. onCreate publishes the instance first, then brings up
 * utilities, logging, API keys, notification channels, the database, the request queue, crash
 * reporting, speech and IM in a fixed order. Later callers reach it through getInstance to read or
 * set the current page name, the network flag and per-list refresh timestamps. User type, number
 * and token are not stored here and pass straight through to RoleManager.
 */
package com.meldavel.cms;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.meldavel.account.LoginPrefs;
import com.meldavel.account.RoleManager;
import com.meldavel.cms.business.util.ConfigStringUtils;
import com.meldavel.cms.db.CmsDatabaseHelper;
import com.meldavel.framework.FragmentRegistry;
import com.meldavel.framework.logging.FileLogger;
import com.meldavel.framework.upgrade.utils.UpgradeNotifier;
import com.meldavel.framework.util.ActivityLifecycleTracker;
import com.meldavel.framework.util.ApplicationInitializer;
import com.meldavel.framework.util.DatabaseManager;
import com.meldavel.framework.util.notification.NotificationChannelHelper;
import com.meldavel.library.http.ApiKeyProvider;
import com.meldavel.library.http.CommonUtils;
import com.meldavel.module_nim.helper.NimInitializer;
import com.meldavel.volley.RequestQueueHelper;
import com.blankj.utilcode.util.Utils;
import com.iflytek.cloud.SpeechUtility;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Date;

public class MyApplication extends Application {

    /**
     * Set in onCreate and null until then, so getInstance must not be called before the
     * Application has been created.
     */
    protected static MyApplication mInstance;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate runs, so classes in secondary dex files
        // can load during the initialization below.
        MultiDex.install(this);
    }

    /**
     * 当前页面名称
     */
    private String mCurrentPageName;

    /**
     * 网络状态
     */
    private boolean mNetworkState = false;

    /**
     * 孕妇列表最后更新时间
     */
    private long[] mLastRefreshTimeByGravidaLists = {0, 0, 0};

    /**
     * 胎心监护列表最后更新时间
     */
    private long[] mLastRefreshTimeByMonitorLists = {0, 0, 0};


    /**
     * 申请列表最后更新时间
     */
    private long[] mLastRefreshTimeByApplyLists = {0, 0};


    public static MyApplication getInstance() {
        return mInstance;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any initializer runs because the request-queue listener registered
        // below, and other code, reach the Application through getInstance.
        mInstance = this;

        // 初始化工具类
        Utils.init(this);
        // 统一初始化
        ApplicationInitializer.init(this);

        FragmentRegistry.init(this, "");
        ActivityLifecycleTracker.getInstance().register(this);

        FileLogger.getInstance().run(this);

        // Must run before initBugly, which reads the crash-report app id from ApiKeyProvider.
        ApiKeyProvider.INSTANCE.init();

        // 初始化通知渠道
        NotificationChannelHelper.getInstance().createChannels(this);

        // 数据库初始化
        DatabaseManager.init(new CmsDatabaseHelper(mInstance), true);

        RequestQueueHelper.getInstance().init(getApplicationContext());
        // The lambda is evaluated on each call, so the request helper gets whatever page name
        // setCurrentPageName stored last, which is null until the first call.
        RequestQueueHelper.getInstance().setListener(() -> MyApplication.getInstance().getCurrentPageName());

        initStrictMode();

        initBugly();

        // 语音识别SDK
        SpeechUtility.createUtility(this, "appid=IFLYTEK_APP_ID");

        // 版本更新
        UpgradeNotifier.setNotificationIcon(R.drawable.ic_launcher);

        // IM初始化
        LoginInfo loginInfo = null;
        // IM login data is built only when a session already exists; otherwise NimInitializer
        // receives null.
        if (LoginPrefs.isLogin(false)) {
            String account = LoginPrefs.getImAccount();
            // The IM token is read from stored config under a key that LoginPrefs supplies, not
            // from LoginPrefs itself.
            String token = ConfigStringUtils.loadThirdValue(MyApplication.this, LoginPrefs.getImTokenKey());
            loginInfo = new LoginInfo(account, token);
        }
        NimInitializer.init(this, loginInfo);
    }


    private void initBugly() {
        Context context = getApplicationContext();

        // 多进程上报
        String packageName = context.getPackageName();
        String processName = CommonUtils.readProcessCmdline(android.os.Process.myPid());
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // Reports are uploaded only from the main process or when the process name cannot be read:
        // a process named like the package plus a ":service" suffix differs from the package name
        // and gets false.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));

        CrashReport.initCrashReport(context, ApiKeyProvider.INSTANCE.getBuglyAppId(), false, strategy);
    }


    private void initStrictMode() {
    }


    /**
     * 获得当前页面名称
     */
    public String getCurrentPageName() {
        return mCurrentPageName;
    }


    /**
     * 设置当前页面名称
     */
    public void setCurrentPageName(String name) {
        this.mCurrentPageName = name;
    }


    public boolean getNetworkState() {
        return mNetworkState;
    }


    public void setNetworkState(boolean state) {
        this.mNetworkState = state;
    }







    public int getUserType() {
        return RoleManager.getUserType();
    }


    public void setUserType(int userType) {
        RoleManager.setUserType(userType);    //统一写入角色管理类
    }



    public int getUserNo() {
        return RoleManager.getUserNo();     //统一从角色管理类读取
    }


    public void setUserNo(int userNo) {
        RoleManager.setUserNo(userNo);      //统一写入角色管理类
    }



    public String getUserToken() {
        return RoleManager.getUserToken();     //统一从角色管理类读取
    }


    public void setUserToken(String userToken) {
        RoleManager.setUserToken(userToken);   //统一写入角色管理类
    }


    /**
     * Each refresh array keeps one epoch-millisecond timestamp per list slot, with 0 meaning not
     * refreshed since start or reset; the gravida and monitor arrays have three slots and the
     * apply array two, so an index outside 0–2 (or 0–1) throws ArrayIndexOutOfBoundsException.
     */
    public long getLastRefreshTimeByGravidaList(int index) {
        return mLastRefreshTimeByGravidaLists[index];
    }


    public void setLastRefreshTimeByGravidaList(int index) {
        Date now = new Date();
        // Records the moment of the call; callers presumably compare it with
        // getGlobalRefreshExpireTime, which this class does not do itself.
        mLastRefreshTimeByGravidaLists[index] = now.getTime();
    }


    public long getLastRefreshTimeByMonitorList(int index) {
        return mLastRefreshTimeByMonitorLists[index];
    }


    public void setLastRefreshTimeByMonitorList(int index) {
        Date now = new Date();
        mLastRefreshTimeByMonitorLists[index] = now.getTime();
    }


    /**
     * Clears only the gravida and monitor timestamps; apply-list times are cleared separately by
     * resetApplyListRefreshTime.
     */
    public void resetLastRefreshTime() {
        resetGravidaListLastRefreshTime();
        resetMonitorDataListLastRefreshTime();
    }


    public void resetGravidaListLastRefreshTime() {
        mLastRefreshTimeByGravidaLists[0] = 0;
        mLastRefreshTimeByGravidaLists[1] = 0;
        mLastRefreshTimeByGravidaLists[2] = 0;
    }


    public void resetMonitorDataListLastRefreshTime() {
        mLastRefreshTimeByMonitorLists[0] = 0;
        mLastRefreshTimeByMonitorLists[1] = 0;
        mLastRefreshTimeByMonitorLists[2] = 0;
    }


    public int getGlobalRefreshExpireTime() {
        // Read from resources on every call rather than cached, so the value always matches the
        // current configuration.
        return getApplicationContext().getResources().getInteger(R.integer.global_refresh_expire_time);
    }


    public int getGlobalPageSize() {
        return getApplicationContext().getResources().getInteger(R.integer.global_pagesize);
    }


    public long getRefreshTimeByApplyList(int index) {
        return mLastRefreshTimeByApplyLists[index];
    }

    public void setRefreshTimeByApplyList(int index) {
        Date now = new Date();
        mLastRefreshTimeByApplyLists[index] = now.getTime();
    }

    public void resetApplyListRefreshTime() {
        mLastRefreshTimeByApplyLists[0] = 0;
        mLastRefreshTimeByApplyLists[1] = 0;
    }
}
