package com.meldavel.cms.monitor.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.meldavel.account.AtlasPreferences;
import com.meldavel.cms.Device;
import com.meldavel.cms.GuardianshipJobsTest;
import com.meldavel.cms.ServerRule;
import com.meldavel.cms.StartTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/** The fetal record page's side pages: symptoms, evaluation and settings, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecordSidePagesTest {
    @Rule
    public final ServerRule servers = new ServerRule();
    private Device device;

    @Before
    public void freshInstall() {
        // With the guide turned off, the steps' taps reach the pages instead of the guide.
        Device.freshInstall();
        StartTest.installedBefore();
        AtlasPreferences.setShowGuide(false);
    }

    @After
    public void closeApp() {
        // Device stays null when a test fails before openRecord launches the app.
        if (device != null) {
            device.close();
        }
    }

    /** Logs in, opens a record of the work list ("全部" for all records) and its detail panel. */
    private void openRecord(String account, String role, String list, String record) throws Exception {
        device = Device.launch();
        // An empty list step leaves the default work list; "tap 全部" switches to all records.
        device.steps(StartTest.logIn(account, role) + "; tap 监护; " + list);
        GuardianshipJobsTest.openListed(device, record);
        device.swipe("up av_monitor_detail_atlas");
    }

    @Test
    public void theRecordsSymptomsAreListed() throws Exception {
        openRecord("13800000001", "rl_doctor", "", "1001");
        assertTrue(device.texts().containsAll(List.of("头晕", "轻微，休息后缓解", "腹痛", "间断性下腹痛")));
    }

    @Test
    public void theMultiParameterTabListsTheChosenTypeInTheWeekAroundTheRecord() throws Exception {
        openRecord("13800000001", "rl_doctor", "", "1001");
        device.steps("tap 多参监护; tap 体重");
        List<String> texts = device.texts();
        assertTrue(texts.toString(), texts.containsAll(List.of("体重: 63.9", "体重: 63.4")));
        // 62.1 is a weight outside the week around the record, and 血糖 is another type. Neither may
        // show.
        assertFalse(texts.toString(), texts.contains("体重: 62.1") || texts.contains("血糖: 5.4"));
    }

    @Test
    public void theServiceEvaluationShowsItsScoreOrThatThereIsNone() throws Exception {
        openRecord("13800000002", "rl_watch_doctor", "tap 全部", "1002");
        device.tap("五星评价");
        assertTrue(device.texts().containsAll(List.of("“无可挑剔”", "医生回复很及时")));
        // Two backs return to the work list, so the second record opens from there.
        device.steps("back; back");
        GuardianshipJobsTest.openListed(device, "1001");
        device.steps("swipe up av_monitor_detail_atlas; tap 五星评价");
        // Record 1001 has no evaluation, so the page says there is no score.
        assertTrue(device.texts().contains("暂未评分"));
    }

    @Test
    public void theChosenAtlasSpeedIsStoredAndDrawnWith() throws Exception {
        openRecord("13800000001", "rl_doctor", "", "1001");
        device.steps("back; tap 设置; tap 3cm/min; tap btn_setting_ok");
        assertEquals(3, AtlasPreferences.getAtlasSpeed());
        // At 3cm/min this record spans 4 chart pages.
        assertEquals(4, GuardianshipJobsTest.chart(device).getPageTotal());
        // Choosing 1cm/min and leaving with back instead of OK keeps the stored speed at 3.
        device.steps("tap 设置; tap 1cm/min; back");
        assertEquals(3, AtlasPreferences.getAtlasSpeed());
    }
}
