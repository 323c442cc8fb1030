package com.meldavel.cms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.meldavel.account.LoginPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.server.Data;

/** The account and profile jobs, from the login page and the "my" tab against the server stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    @Rule
    public final ServerRule servers = new ServerRule();
    private Device device;

    @Before
    public void freshInstall() {
        Device.freshInstall();
        StartTest.installedBefore();
    }

    @After
    public void closeApp() {
        if (device != null) {
            device.close();
        }
    }

    private JsonObject user(int id) {
        return servers.server.data.find("users", "id", id);
    }

    /** The doctor (user 12) logged in, on the personal settings page. */
    private void onPersonalSettings() throws Exception {
        device = Device.launch();
        device.steps(StartTest.logIn("13800000001", "rl_doctor") + "; tap 我的; tap 个人设置");
    }

    @Test
    public void realNameAndNicknameChangeOnTheServerAndOnTheSettingsPage() throws Exception {
        onPersonalSettings();
        assertTrue(device.texts().containsAll(List.of("张医生", "张大夫")));
        device.steps("tap 姓名; type myet_modify_name_newName 张明; tap bt_modify_name_confirm");
        device.steps("tap 昵称; type myet_modify_name_newName 明医生; tap bt_modify_name_confirm");
        assertEquals(PersonalSettingFragment.class, device.page().getClass());
        assertEquals(List.of("设置成功", "设置成功"), device.toasts());
        assertTrue(device.texts().toString(), device.texts().containsAll(List.of("张明", "明医生")));
        assertEquals("张明", Data.text(user(12), "name"));
        assertEquals("明医生", Data.text(user(12), "nickName"));
        assertEquals("张明", LoginPrefs.getUserName());
    }
}
