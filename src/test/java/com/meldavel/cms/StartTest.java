package com.meldavel.cms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.meldavel.account.LoginPrefs;
import com.meldavel.account.MessagePreference;
import com.meldavel.account.RoleManager;
import com.meldavel.cms.privacy.PrivacyProtocolActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The way in, through MyApplication and MainActivity against the server stand-ins: guide, login, tabs, logout. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public final ServerRule servers = new ServerRule();
    private Device device;

    /** The steps that log in with an account of the default data (password Abc12345) and a role row. */
    public static String logIn(String account, String role) {
        // The password must match the accounts of the default data. The role row, such as
        // rl_doctor, is tapped only after the type picker mypp_login_type is opened.
        return "type myet_login_account " + account + "; type myet_login_password Abc12345; tap mypp_login_type; tap "
                + role + "; tap login";
    }

    /** An install whose guide and privacy policy were passed before: the app opens on the login. */
    public static void installedBefore() {
        // This must run after Device.freshInstall() and before Device.launch(), so that the launch
        // reads these flags.
        LoginPrefs.setFirstLaunch(false);
        LoginPrefs.setPrivacyAgreed(false);
    }

    @Before
    public void freshInstall() {
        // Every test starts from a fresh install. Tests that begin on the login call
        // installedBefore() after this.
        Device.freshInstall();
    }

    @After
    public void closeApp() {
        // device stays null if a test fails before its launch, for example in restartWith().
        if (device != null) {
            device.close();
        }
    }

    @Test
    public void guideAndPrivacyPolicyLeadToTheLoginOnce() throws Exception {
        device = Device.launch();
        assertEquals(GuideFragment.class, device.page().getClass());
        device.steps("swipe left; swipe left; tap bt_guid_enter");
        assertEquals(PrivacyPolicyFragment.class, device.page().getClass());

        device.tap("《安宝隐私政策》");
        assertEquals(PrivacyProtocolActivity.class, device.top().getClass());
        // The policy page's address is built from cms.baseUrl, so it follows the port ServerRule
        // picked.
        assertTrue(device.texts().toString(), device.texts().contains("[web page] "
                + System.getProperty("cms.baseUrl") + "/net/h5/privacy-cms.html \"隐私政策\""));
        device.back();

        device.tap("btn_privacy_yes");
        assertEquals(MyLoginFragment.class, device.page().getClass());
        // Reopening shows that the choice is kept: the guide and policy do not come back.
        device.reopen();
        assertEquals(MyLoginFragment.class, device.page().getClass());
    }

    @Test
    public void loginShowsTheServersMessageOrTheCodesOwnPrompt() throws Exception {
        installedBefore();
        device = Device.launch();
        // The empty fields are checked in a fixed order: account, then password, then user type.
        device.tap("login");
        assertEquals(List.of("请输入账号"), device.toasts());
        device.steps("type myet_login_account 13800000001; tap login");
        assertEquals(List.of("请输入密码"), device.toasts());
        device.steps("type myet_login_password Abc12345; tap login");
        assertEquals(List.of("请选择用户类型"), device.toasts());
        device.tap("iv_login_switch_password_state");
        assertTrue(device.texts().contains("Abc12345"));
        device.tap("iv_login_switch_password_state");
        assertFalse(device.texts().contains("Abc12345"));
        // The wrong password reaches the server, whose own message is shown. The app stays on the
        // login.
        device.steps("type myet_login_password wrong; tap mypp_login_type; tap rl_doctor; tap login");
        assertEquals(List.of("密码错误"), device.toasts());
        assertEquals(MyLoginFragment.class, device.page().getClass());
    }

    @Test
    public void aDoctorLogsInToTheTabsWithTheirPatientsAndReopensLoggedIn() throws Exception {
        installedBefore();
        device = Device.launch();
        device.steps(logIn("13800000001", "rl_doctor"));
        assertEquals(ImContactsFragment.class, device.page().getClass());
        // The doctor row gives user type 1; the customer service row gives 3.
        assertEquals(1, RoleManager.getUserType());

        device.tap("监护");
        assertEquals(UndisposedGuardianshipFragment.class, device.page().getClass());
        assertTrue(device.texts().containsAll(List.of("最新数据", "李娜", "王芳", "刘洋")));
        assertFalse("another doctor's patient", device.texts().contains("杨丽"));
        device.tap("孕妇");
        assertTrue(device.texts().containsAll(List.of("李娜", "刘洋", "王芳")));

        device.reopen();
        // After a reopen the app is still logged in, and MainActivity already holds the
        // guardianship fragment.
        assertTrue(((MainActivity) device.top()).hasFragment(UndisposedGuardianshipFragment.class));
        device.tap("监护");
        assertTrue(device.texts().contains("李娜"));
    }

    @Test
    public void customerServiceSeesEveryHospitalInTheFourTabs() throws Exception {
        installedBefore();
        device = Device.launch();
        device.steps(logIn("13800000003", "rl_kefu"));
        assertEquals(3, RoleManager.getUserType());
        device.tap("监护");
        assertTrue(device.texts().containsAll(List.of("李娜", "杨丽")));
        device.tap("消息");
        assertEquals(ImContactsFragment.class, device.page().getClass());
        device.tap("我的");
        assertEquals(PersonalFragment.class, device.page().getClass());
        assertTrue(device.texts().containsAll(List.of("小王", "客服")));
    }

    @Test
    public void anExpiredTokenIsRenewedAndAnEndedSessionLeadsBackToTheLogin() throws Exception {
        JsonObject data = ServerRule.defaultData();
        // The token lasts 1 s and the session 3 s. The wait of 1.5 s passes only the token's life.
        // The further 3.5 s, 5 s in all, passes the session's.
        data.getAsJsonObject("settings").addProperty("tokenSeconds", 1);
        data.getAsJsonObject("settings").addProperty("sessionSeconds", 3);
        servers.restartWith(data);
        installedBefore();
        device = Device.launch();
        device.steps(logIn("13800000002", "rl_watch_doctor"));
        String token = RoleManager.getToken();

        device.waitFor(1.5);
        device.tap("监护");
        // The tap after the token expired got a new token and still loaded the patients.
        assertNotEquals(token, RoleManager.getToken());
        assertTrue(device.texts().contains("王芳"));

        device.waitFor(3.5);
        device.tap("孕妇");
        // Once the session has ended, the prompt is shown, and its 退出 button returns to the login.
        assertTrue(device.texts().contains("您的登陆状态已失效，请重新登陆"));
        device.tap("退出");
        assertEquals(MyLoginFragment.class, device.page().getClass());
    }

    @Test
    public void logOutReturnsToTheLoginAndEndsMessagesAndIm() throws Exception {
        installedBefore();
        device = Device.launch();
        device.steps(logIn("13800000001", "rl_doctor"));
        assertEquals(12, MessagePreference.getUserId());
        // Every online status reported is recorded, so the last one after logout can be checked.
        List<StatusCode> im = new ArrayList<>();
        Observer<StatusCode> observer = im::add;
        // true registers the observer. The call with false below removes it, so it does not
        // outlive the test.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(observer, true);

        device.steps("tap 我的; tap 个人设置; tap 退出登录");
        assertEquals(MyLoginFragment.class, device.page().getClass());
        // The logout keeps the account number filled in on the login page.
        assertTrue(device.texts().contains("13800000001"));
        // The message user id drops from 12, set at login, to 0.
        assertEquals(0, MessagePreference.getUserId());
        assertEquals(StatusCode.UNLOGIN, im.get(im.size() - 1));
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(observer, false);

        device.reopen();
        assertEquals(MyLoginFragment.class, device.page().getClass());
    }
}
