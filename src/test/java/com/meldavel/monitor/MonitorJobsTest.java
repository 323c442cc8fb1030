package com.meldavel.monitor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.meldavel.cms.Device;
import com.meldavel.cms.ServerRule;
import com.meldavel.cms.StartTest;
import com.meldavel.monitor.activity.BaseHorizontalTrendActivity;
import com.meldavel.monitor.activity.BloodPressureDetailActivity;
import com.meldavel.monitor.activity.DoctorGuideActivity;
import com.meldavel.monitor.activity.HeartRateDetailActivity;
import com.meldavel.monitor.activity.HeartRateHorizontalActivity;
import com.meldavel.monitor.activity.WeightDetailActivity;
import com.meldavel.monitor.adapter.DoctorGuideAdapter;
import com.meldavel.monitor.detail.FileCache;
import com.meldavel.monitor.view.MonitorDetailTrendMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * The multi-parameter jobs from the patient tab, as a doctor reaches them, against the stand-ins:
 * a patient's row opens her monitor page, whose 多参数据 tab lists the parameters.
 */
@RunWith(RobolectricTestRunner.class)
public class MonitorJobsTest {
    @Rule
    public final ServerRule servers = new ServerRule();
    private Device device;

    @Before
    public void freshInstall() {
        // Each test starts from a fresh install, so no login or data is carried over from the
        // previous one.
        Device.freshInstall();
        StartTest.installedBefore();
    }

    @After
    public void closeApp() {
        // Null when a test fails before Device.launch.
        if (device != null) {
            device.close();
        }
    }

    /** Logs in as the doctor of the default data and opens a patient's parameter tab. */
    private void openParameters(String patient) throws InterruptedException {
        device = Device.launch();
        // Steps run in order, separated by "; "; the phone number and role select the doctor of
        // the default data.
        device.steps(StartTest.logIn("13800000001", "rl_doctor") + "; tap 孕妇; tap " + patient + "; tap 多参数据");
    }

    /** The text shown after a label, as a row shows a name and its value. */
    private String after(String label) {
        List<String> texts = device.texts();
        // Only the first match counts. A missing label gives indexOf -1, so this returns the first
        // text instead of failing.
        return texts.get(texts.indexOf(label) + 1);
    }

    @Test
    public void theParameterTabShowsEachParametersLatestReadingOfThatPatient() throws Exception {
        openParameters("王芳");
        assertEquals("最近监测：2026-12-12 20:00:00", after("血压"));
        assertEquals("最近监测：2026-12-12 13:30:00", after("血糖"));
        assertEquals("最近监测：2026-12-11 07:30:00", after("体重"));
        assertEquals("最近监测：2026-12-11 21:00:00", after("心肺贴"));

        // The second patient has no readings, so each row shows 暂无 rather than a time.
        device.steps("back; tap 刘洋; tap 多参数据");
        assertEquals("最近监测：暂无", after("血压"));
        assertEquals("最近监测：暂无", after("心肺贴"));
    }

    @Test
    public void aDetailPageShowsTheMonthPagesToTheMonthBeforeAndKeepsNewAdvice() throws Exception {
        openParameters("王芳");
        // Each detail page opens on that parameter's latest reading, the same time the tab row
        // showed.
        for (String[] parameter : new String[][]{{"血糖", "2026-12-12 13:30:00"}, {"体重", "2026-12-11 07:30:00"}, {"体温", "2026-12-12 21:00:00"}}) {
            device.steps("tap " + parameter[0]);
            assertTrue(parameter[0], device.texts().contains("测试时间:" + parameter[1]));
            device.back();
        }
        device.tap("血压");
        assertEquals(BloodPressureDetailActivity.class, device.top().getClass());
        assertTrue(device.texts().containsAll(List.of("128", "84", "测试时间:2026-12-12 20:00:00")));
        // The trend renders on its first frame and shows on the next: its picture is made.
        assertNotNull(ReflectionHelpers.getField(device.top().findViewById(R.id.main_view), "mBitmap"));
        device.steps("swipe left");
        assertTrue(device.texts().containsAll(List.of("收缩压偏高 2次", "收缩压平均值:135.14", "舒张压平均值:87.57")));
        device.steps("swipe left");
        assertTrue(device.texts().contains("124/80mmHg  脉率75"));
        // Paging stops within the shown month range; this reading belongs to the month before it.
        assertFalse("a reading of the month before", device.texts().contains("118/76mmHg  脉率72"));

        device.steps("swipe left; type et_advice_input 请明早空腹复测血压; tap iv_advice_send");
        assertEquals(List.of("医生建议提交成功."), device.toasts());
        // Reopening the page reloads the advice from the server, so the new advice appears next to
        // the default one.
        device.steps("back; tap 血压; swipe left; swipe left; swipe left");
        assertTrue(device.texts().containsAll(List.of("请明早空腹复测血压", "血压偏高，请减少盐的摄入，早晚各测一次。")));

        // Seven steps back from the latest reading reach a reading in November.
        for (int i = 0; i < 7; i++) {
            device.tap("iv_monitor_detail_left");
        }
        assertTrue(device.texts().contains("测试时间:2026-11-06 08:15:00"));
    }

    @Test
    public void theHorizontalTrendDrawsTheSameReadingsAndReturnsToTheDetailPage() throws Exception {
        openParameters("王芳");
        device.steps("tap 体重; tap iv_trend_horizontal");
        assertEquals(BaseHorizontalTrendActivity.class, device.top().getClass());
        List<String> days = ((MonitorDetailTrendMap) device.top().findViewById(R.id.tcv_trend_chart)).getAxisListX();
        // The horizontal axis spans one month, from 11-12 to 12-12.
        assertEquals(List.of("11-12", "12-12"), List.of(days.get(0), days.get(days.size() - 1)));

        device.steps("tap 周; tap iv_trend_vertical");
        assertEquals(WeightDetailActivity.class, device.top().getClass());
        assertTrue(device.texts().contains("测试时间:2026-12-11 07:30:00"));
    }

    @Test
    public void heartRateRecordsStepByIdWithTheirFileStatisticsAndAdvice() throws Exception {
        openParameters("王芳");
        device.tap("心肺贴");
        assertTrue(device.texts().containsAll(List.of("2026-12-11", "81bpm", "16bpm", "开始: 2026-12-11 21:00:00", "时长: 1小时30分")));
        // The record's file is cached under its own name, byte for byte equal to the server's
        // copy.
        assertArrayEquals(servers.server.files.get("/upload/heartratemonitor/101/hr3004.txt"), new FileCache(device.top()).readFile("hr3004.txt"));
        device.steps("swipe left");
        assertTrue(device.texts().containsAll(List.of("心率正常 1次", "心率偏高 1次", "心率平均值:94.00", "呼吸率平均值:19.00")));

        // Records step by id: left goes to the earlier record, 12-08.
        device.steps("swipe left; tap iv_monitor_detail_left");
        assertTrue(device.texts().containsAll(List.of("2026-12-08", "107bpm", "夜间心率偏快，呼吸偏急，请注意休息，明日复测。")));
        // The first right returns to 12-11; the second finds no newer record, stays and shows the
        // toast.
        device.steps("tap iv_monitor_detail_right; tap iv_monitor_detail_right");
        assertTrue(device.texts().contains("2026-12-11"));
        assertFalse("the earlier record's advice", device.texts().contains("夜间心率偏快，呼吸偏急，请注意休息，明日复测。"));
        assertEquals(List.of("没有更多数据了..."), device.toasts());

        device.steps("type et_advice_input 明晚再贴一次心肺贴; tap iv_advice_send");
        assertTrue(device.texts().contains("明晚再贴一次心肺贴"));
        JsonObject saved = servers.server.data.find("doctorAdvice", "content", "明晚再贴一次心肺贴");
        // The advice is saved against the record on screen, id 3004.
        assertEquals(List.of("6", "3004"), List.of(saved.get("monitorType").getAsString(), saved.get("monitorRecordId").getAsString()));
        // A second advice attaches to the same record, because the page has not moved.
        device.steps("type et_advice_input 一周后复测; tap iv_advice_send");
        saved = servers.server.data.find("doctorAdvice", "content", "一周后复测");
        assertEquals("3004", saved.get("monitorRecordId").getAsString());
    }

    @Test
    public void theHorizontalHeartRateChartStepsAndReturnsItsRecord() throws Exception {
        openParameters("王芳");
        device.steps("tap 心肺贴; tap iv_trend_horizontal");
        assertEquals(HeartRateHorizontalActivity.class, device.top().getClass());
        assertTrue(device.texts().contains("2026-12-11"));
        device.steps("tap iv_monitor_detail_left");
        assertTrue(device.texts().contains("2026-12-08"));

        device.tap("iv_trend_vertical");
        assertEquals(HeartRateDetailActivity.class, device.top().getClass());
        assertTrue(device.texts().contains("2026-12-08"));
    }

    @Test
    public void doctorGuidanceListsNewestFirstPagesByIdAndAddsAtTheTop() throws Exception {
        JsonObject data = ServerRule.defaultData();
        // Ids 101 to 120 and times 08:01 to 08:20 make 第20条 the newest, so it shows first.
        for (int i = 1; i <= 20; i++) {
            JsonObject guidance = new JsonObject();
            guidance.addProperty("id", 100 + i);
            guidance.addProperty("gravidaId", 101);
            guidance.addProperty("content", "第" + i + "条指导");
            guidance.addProperty("addTime", String.format("2026-12-11 08:%02d:00", i));
            data.getAsJsonArray("doctorGuidance").add(guidance);
        }
        servers.restartWith(data);
        openParameters("王芳");
        device.steps("tap iv_monitor_more; tap monitor_list_down_load");
        assertEquals(DoctorGuideActivity.class, device.top().getClass());
        ListView list = device.top().findViewById(R.id.lv_guide_list);
        // A ListView with a header or footer wraps its adapter, so the guide adapter is the
        // wrapped one.
        DoctorGuideAdapter guides = (DoctorGuideAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertEquals(List.of(20, "第20条指导"), List.of(guides.getCount(), guides.getItem(0).getContent()));

        // The doctor scrolls to the end of the list.
        while (list.getLastVisiblePosition() < list.getCount() - 1) {
            // getCount includes the load-more footer, so the loop ends once the footer row is on
            // screen.
            list.scrollListBy(list.getHeight() / 2);
        }
        device.tap("点击加载更多");
        // The first page holds 20 entries; loading more adds the 4 entries of the default data,
        // the oldest at index 23.
        assertEquals(List.of(24, "孕28周，请每日早晚测量血压并记录。"), List.of(guides.getCount(), guides.getItem(23).getContent()));

        device.steps("type et_advice_input 明天上午来院做胎心监护; tap iv_guide_send");
        // A sent guidance is inserted at the top instead of being appended.
        assertEquals(List.of(25, "明天上午来院做胎心监护"), List.of(guides.getCount(), guides.getItem(0).getContent()));
    }
}
