package com.meldavel.cms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.meldavel.account.LoginPrefs;
import com.meldavel.cms.db.UserCacheDao;
import com.meldavel.cms.view.MyEditText;
import com.meldavel.library.view.MyToggleButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import stubs.server.Data;

/** The account and profile jobs, from the login page and the "my" tab, against the server stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /** Settings a run gives for the other apps: the ids of QQ, WeChat and Weibo, their APIs, the gallery's picture. */
    private static final String[] RUN_SETTINGS = {"qqOpenId", "weChatOpenId", "weiboUid", "weChatApiUrl", "weiboApiUrl", "picture"};
    @Rule
    public final ServerRule servers = new ServerRule();
    private Device device;

    @Before
    public void freshInstall() {
        Device.freshInstall();
        StartTest.installedBefore();
        System.setProperty("cms.weChatApiUrl", System.getProperty("cms.secondaryBaseUrl"));
        System.setProperty("cms.weiboApiUrl", System.getProperty("cms.secondaryBaseUrl"));
    }

    @After
    public void closeApp() {
        // device is still null when a test failed before it launched the app.
        if (device != null) {
            device.close();
        }
        // Clears the settings a test set. Otherwise the next test would still see qqOpenId and the
        // like, and its launch would install those apps.
        for (String setting : RUN_SETTINGS) {
            System.clearProperty("cms." + setting);
        }
    }

    private JsonObject user(int id) {
        return servers.server.data.find("users", "id", id);
    }

    /**
     * The role is the id name of a row in the login type popup, e.g. rl_kefu.
     */
    private static String logIn(String account, String password, String role) {
        return "type myet_login_account " + account + "; type myet_login_password " + password
                + "; tap mypp_login_type; tap " + role + "; tap login";
    }

    private static final String LOG_OUT = "tap 我的; tap 个人设置; tap 退出登录";

    /** The doctor (user 12) logged in, on the personal settings page. */
    private void onPersonalSettings() throws Exception {
        // Logs in as account 13800000001, which the tests read back as user 12.
        device = Device.launch();
        device.steps(StartTest.logIn("13800000001", "rl_doctor") + "; tap 我的; tap 个人设置");
        // Drops the login's toasts, so each test sees only the toasts of its own steps.
        device.toasts();
    }

    @Test
    public void rememberedAccountsFillTheFormAndCanBeForgotten() throws Exception {
        device = Device.launch();
        device.steps(StartTest.logIn("13800000003", "rl_kefu") + "; " + LOG_OUT);
        device.steps(StartTest.logIn("13800000001", "rl_doctor") + "; " + LOG_OUT);

        // Picking a remembered account fills both fields and the role from what was stored at its
        // login.
        device.steps("tap iv_login_switch_account_bottom; tap 13800000003");
        assertEquals("13800000003", ((MyEditText) device.find("myet_login_account")).getValue());
        assertEquals("Abc12345", ((MyEditText) device.find("myet_login_password")).getValue());
        assertTrue(device.texts().contains("客服"));

        // Drops the toasts up to here, so the next check holds only the delete's toast.
        device.toasts();
        // Each clear removes one remembered account. Two were remembered, so one remains, and
        // after the second clear the switch button is gone.
        device.steps("tap iv_login_switch_account_bottom; tap iv_switch_account_clear");
        assertEquals(List.of("删除成功"), device.toasts());
        assertEquals(1, new UserCacheDao().getAllUsers().size());
        device.steps("tap iv_switch_account_clear");
        assertTrue(new UserCacheDao().getAllUsers().isEmpty());
        assertNull(device.find("iv_login_switch_account_bottom"));
    }

    @Test
    public void anUnknownQqIdentityIsBoundToAnAccountAndThenLogsStraightIn() throws Exception {
        device = Device.launch();
        device.steps("set qqOpenId qq-new-1; tap QQLogin; tap rl_watch_doctor");
        assertEquals(BindAccountFragment.class, device.page().getClass());
        device.steps("type bind_account 13800000002; type bind_password Abc12345; tap bind");
        assertTrue(device.toasts().contains("绑定成功"));
        assertEquals(13, MyApplication.getInstance().getUserNo());
        JsonObject binding = servers.server.data.find("openBindings", "openId", "qq-new-1");
        // Account 13800000002 is user 13. The QQ binding is stored with openType 1.
        assertEquals(13, Data.number(binding, "userId"));
        assertEquals(1, Data.number(binding, "openType"));

        // The second QQ sign-in with the same id finds the binding and skips the bind page.
        device.steps(LOG_OUT + "; tap QQLogin; tap rl_watch_doctor");
        assertEquals(ImContactsFragment.class, device.page().getClass());
        assertEquals(2, MyApplication.getInstance().getUserType());
        // The bound account is the only one remembered, so it is at index 0.
        assertEquals("the bound account is remembered", "13800000002", new UserCacheDao().getAllUsers().get(0).getAccount());
    }

    @Test
    public void weChatSignInTakesTheOpenIdFromTheTokenAddressOnTheStandIn() throws Exception {
        device = Device.launch();
        device.steps("set weChatOpenId wx-open-12; tap WeChatLogin; tap rl_doctor");
        assertEquals(ImContactsFragment.class, device.page().getClass());
        assertEquals(12, MyApplication.getInstance().getUserNo());
    }

    @Test
    public void anUnknownWeiboIdentityIsBoundAndThenLogsStraightIn() throws Exception {
        device = Device.launch();
        device.steps("set weiboUid 5123456789; tap WeiBoLogin; tap rl_kefu");
        assertEquals(BindAccountFragment.class, device.page().getClass());
        device.steps("type bind_account 13800000003; type bind_password Abc12345; tap bind");
        JsonObject binding = servers.server.data.find("openBindings", "openId", "5123456789");
        // Weibo bindings are stored with openType 2. Account 13800000003 is user 14.
        assertEquals(2, Data.number(binding, "openType"));
        assertEquals(14, Data.number(binding, "userId"));

        device.steps(LOG_OUT + "; tap WeiBoLogin; tap rl_kefu");
        assertEquals(ImContactsFragment.class, device.page().getClass());
        assertEquals(14, MyApplication.getInstance().getUserNo());
    }

    @Test
    public void aPasswordIsResetWithTheSmsCodeTheStandInSentAndWorksAtTheNextLogin() throws Exception {
        device = Device.launch();
        // ${sms.13800000003} is read when its own step runs, so it holds the code sent by the step
        // before.
        device.steps("tap tv_forgot_password; type et_bind_phone 13800000003; tap mypop_forget_password_type; "
                + "tap rl_forget_password_kefu; tap 发送验证码; type myet_forget_password_send_code ${sms.13800000003}; tap bt_next");
        assertEquals(ResetPasswordFragment.class, device.page().getClass());
        device.steps("type et_input_new_password Xyz98765; type et_input_password_again Xyz98765; tap bt_commit");
        // A successful reset logs the user straight in.
        assertTrue(device.toasts().contains("登录成功"));
        assertEquals(14, MyApplication.getInstance().getUserNo());

        device.steps(LOG_OUT + "; " + logIn("13800000003", "Xyz98765", "rl_kefu"));
        assertEquals(ImContactsFragment.class, device.page().getClass());
    }

    @Test
    public void theProfileIsFilledFromTheStandInsData() throws Exception {
        device = Device.launch();
        device.steps(StartTest.logIn("13800000001", "rl_doctor") + "; tap 我的");
        // The change exists only on the server. The page shows it once the update tap has fetched
        // it again.
        user(12).addProperty("nickName", "张主任");
        device.tap("字典更新");
        assertTrue(device.toasts().contains("更新成功"));
        assertTrue(device.texts().contains("张主任"));
    }

    @Test
    public void theAppsLogFilesAreStoredByTheStandIn() throws Exception {
        device = Device.launch();
        device.steps(StartTest.logIn("13800000001", "rl_doctor") + "; tap 我的");
        // Gives the app two seconds before the upload. The uploaded log must already hold the
        // login's line checked below.
        device.waitFor(2);
        device.tap("日志上传");
        assertTrue(device.toasts().contains("日志上传成功."));
        JsonObject upload = servers.server.data.list("logUploads").get(0).getAsJsonObject();
        assertEquals(12, Data.number(upload, "userId"));
        String stored = upload.getAsJsonArray("files").get(0).getAsString();
        // Log files are stored as bytes under the name the upload record lists.
        assertTrue(new String(servers.server.files.get(stored), "UTF-8").contains("login onSuccess"));
    }

    @Test
    public void aNewerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        device = Device.launch();
        device.steps(StartTest.logIn("13800000001", "rl_doctor") + "; tap 我的; tap 在线升级");
        assertTrue(device.texts().contains("1.1版：监护列表加载更快，修复已知问题。"));
        // A part left by an earlier download is not kept before a whole package the server sends.
        File apk = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "com.meldavel.cms/cms-1.1.apk");
        // The directory must exist, or the write of the partial file below fails.
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), "part".getBytes("UTF-8"));
        device.tap("upgrade_remind_download");
        device.waitFor(1);
        String downloaded = new String(Files.readAllBytes(apk.toPath()), "UTF-8");
        assertTrue(downloaded.contains("version 1.1"));
        assertFalse(downloaded.startsWith("part"));
        // The installer request is the last intent that no app here answers.
        Intent install = device.outside.get(device.outside.size() - 1);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());

        // With the entry at index 1 gone, the server offers nothing newer, as the toast below
        // shows.
        servers.server.data.list("appVersions").remove(1);
        device.tap("在线升级");
        assertTrue(device.toasts().contains("当前版本已是最新版!"));
    }

    /**
     * Native graphics decode and draw real pixels, which shows() compares.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPictureFromTheGalleryBecomesTheProfilePhoto() throws Exception {
        onPersonalSettings();
        // A path relative to the test's working directory.
        String picture = new File("../src/main/res/mipmap/sym_def_app_icon.png").getAbsolutePath();
        device.steps("set picture " + picture + "; tap 头像; tap btn_cover_child_getpicture_album; tap btn_done");
        assertTrue(device.toasts().contains("头像上传成功"));
        String photo = Data.text(user(12), "headPortrait");
        assertEquals(photo, new UserCacheDao().getHeadPortrait(12));
        // The uploaded photo is stored under /file/ followed by its name.
        assertTrue(servers.server.files.containsKey("/file/" + photo));
        device.waitFor(1);
        assertTrue("downloaded and kept under its name", new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), photo).exists());
        // The top-left colour of the picked picture is what both views must show in their middle.
        int expected = BitmapFactory.decodeFile(picture).getPixel(0, 0);
        assertTrue(shows(expected, "iv_grouplistview_value"));
        device.back();
        // waitUntil gives up silently after 10 s. The assertion below is what fails when the photo
        // never shows.
        device.waitUntil(() -> shows(expected, "iv_personal_head"));
        assertTrue("我的 shows it too", shows(expected, "iv_personal_head"));
    }

    /** Whether the picture the image view shows has that colour in its middle. */
    private boolean shows(int expected, String imageView) {
        Bitmap shown = ((BitmapDrawable) ((ImageView) device.find(imageView)).getDrawable()).getBitmap();
        int actual = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        // Each of red, green and blue may differ by at most 8; alpha is ignored. E.g. an expected
        // red of 200 passes at 192 and fails at 191.
        return Math.abs(Color.red(expected) - Color.red(actual)) <= 8 && Math.abs(Color.green(expected) - Color.green(actual)) <= 8
                && Math.abs(Color.blue(expected) - Color.blue(actual)) <= 8;
    }

    @Test
    public void realNameAndNicknameChangeOnTheServerAndOnTheSettingsPage() throws Exception {
        onPersonalSettings();
        assertTrue(device.texts().containsAll(List.of("张医生", "张大夫")));
        device.steps("tap 姓名; type myet_modify_name_newName 张明; tap bt_modify_name_confirm");
        device.steps("tap 昵称; type myet_modify_name_newName 明医生; tap bt_modify_name_confirm");
        assertEquals(PersonalSettingFragment.class, device.page().getClass());
        // One toast for each of the two changes.
        assertEquals(List.of("设置成功", "设置成功"), device.toasts());
        assertTrue(device.texts().containsAll(List.of("张明", "明医生")));
        assertEquals("张明", Data.text(user(12), "name"));
        assertEquals("明医生", Data.text(user(12), "nickName"));
        assertEquals("张明", LoginPrefs.getUserName());
    }

    @Test
    public void theBoundMobileChangesWithTheSmsCodeSentToTheNewNumber() throws Exception {
        onPersonalSettings();
        device.steps("tap 绑定手机; type myet_change_bind_number_mobile 13900000009; tap 发送验证码; "
                + "type bt_change_bind_number_send ${sms.13900000009}; tap bt_change_bind_number_commit");
        assertEquals(List.of("发送成功", "绑定成功"), device.toasts());
        assertEquals(PersonalSettingFragment.class, device.page().getClass());
        assertTrue(device.texts().contains("13900000009"));
        assertEquals("13900000009", Data.text(user(12), "mobilePhone"));
        assertEquals("13900000009", LoginPrefs.getMobilePhone());
    }

    @Test
    public void smsNotificationIsSwitchedOffAndStaysOffAtTheNextLogin() throws Exception {
        onPersonalSettings();
        device.steps("tap 短信通知; tap mytb_personal_setting_smsNotify");
        assertEquals(List.of("短信通知已关闭"), device.toasts());
        // The server keeps smsNotify as the text "0".
        assertEquals("0", Data.text(user(12), "smsNotify"));

        // back returns from the toggle page to the settings page, where the logout row is.
        device.steps("back; tap 退出登录; " + StartTest.logIn("13800000001", "rl_doctor") + "; tap 我的; tap 个人设置; tap 短信通知");
        assertFalse(((MyToggleButton) device.find("mytb_personal_setting_smsNotify")).getToggleOn());
    }

    @Test
    public void aChangedPasswordWorksAtTheNextLogin() throws Exception {
        onPersonalSettings();
        device.steps("tap 修改密码; type myet_modify_password_oldPsw Abc12345; type myet_modify_password_newPsw Xyz98765; "
                + "type myet_modify_password_confirmPsw Xyz98765; tap bt_modify_password_commit");
        assertEquals(PersonalSettingFragment.class, device.page().getClass());
        // Drops the password change's toasts.
        device.toasts();
        device.steps("tap 退出登录; " + StartTest.logIn("13800000001", "rl_doctor"));
        // The old password is refused after the change.
        assertEquals(List.of("密码错误"), device.toasts());
        device.steps(logIn("13800000001", "Xyz98765", "rl_doctor"));
        assertEquals(ImContactsFragment.class, device.page().getClass());
    }

    @Test
    public void whatTheCodeChecksIsRefusedWithItsOwnMessages() throws Exception {
        device = Device.launch();
        device.steps("tap tv_forgot_password; type et_bind_phone 13800000004; tap mypop_forget_password_type; "
                + "tap rl_forget_password_doctor; tap 发送验证码; type myet_forget_password_send_code 1${sms.13800000004}; tap bt_next");
        assertEquals(List.of("发送成功", "验证码错误"), device.toasts());
        assertEquals(FindPasswordFragment.class, device.page().getClass());

        // No other app is installed without its setting. The three taps give four toasts, one of
        // the taps showing two.
        device.steps("back; tap 确定; tap QQLogin; tap rl_doctor; tap WeChatLogin; tap rl_doctor; tap WeiBoLogin; tap rl_doctor");
        assertEquals(List.of("未安装QQ", "暂不能使用微信登录", "未安装微信", "微博授权失败"), device.toasts());
        // Tapping bind with an empty account is refused before anything reaches the server.
        device.steps("set qqOpenId qq-new-2; tap QQLogin; tap rl_doctor; tap bind");
        assertEquals(List.of("请输入账号"), device.toasts());
        device.steps("type bind_account 13800000001; type bind_password Wrong1234; tap bind");
        assertEquals(List.of("账号或密码错误"), device.toasts());
        // A refused bind stores no binding.
        assertNull(servers.server.data.find("openBindings", "openId", "qq-new-2"));

        // The checks run in order: the new password's length first, then whether the old one was
        // typed, then the server.
        device.steps("back; " + StartTest.logIn("13800000001", "rl_doctor") + "; tap 我的; tap 个人设置; tap 修改密码; tap bt_modify_password_commit");
        assertEquals(List.of("请输入8～20位的密码"), device.toasts());
        device.steps("type myet_modify_password_newPsw Xyz98765; type myet_modify_password_confirmPsw Xyz98765; tap bt_modify_password_commit");
        assertEquals(List.of("请输入原密码"), device.toasts());
        device.steps("type myet_modify_password_oldPsw Wrong1234; tap bt_modify_password_commit");
        assertEquals(List.of("原密码错误"), device.toasts());
        // After every refusal the server's password is unchanged.
        assertEquals("Abc12345", Data.text(user(12), "password"));

        device.steps("back; tap 绑定手机; type myet_change_bind_number_mobile 13900000009; tap 发送验证码; "
                + "type bt_change_bind_number_send 1${sms.13900000009}; tap bt_change_bind_number_commit");
        assertEquals(List.of("发送成功", "验证码错误"), device.toasts());
        // A wrong code leaves the bound mobile unchanged.
        assertEquals("13800000001", Data.text(user(12), "mobilePhone"));
    }
}
