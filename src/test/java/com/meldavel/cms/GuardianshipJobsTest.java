package com.meldavel.cms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meldavel.account.AtlasPreferences;
import com.meldavel.library.atlas.AtlasView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.time.LocalDate;
import java.util.List;

import lecho.lib.hellocharts.view.ColumnChartView;
import stubs.server.Data;

/** The monitoring centre's jobs, from the work list, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GuardianshipJobsTest {
    @Rule
    public final ServerRule servers = new ServerRule();
    private Device device;

    @Before
    public void freshInstall() {
        Device.freshInstall();
        StartTest.installedBefore();
        AtlasPreferences.setShowGuide(false);
    }

    @After
    public void closeApp() {
        // This is null when a test fails before it launches the app.
        if (device != null) {
            device.close();
        }
    }

    /** Logs in with an account of the data in a role and opens the work list. */
    private void workList(String account, String role) throws Exception {
        device = Device.launch();
        device.steps(StartTest.logIn(account, role) + "; tap 监护");
    }

    /** Waits until the record page has drawn its chart and returns it. */
    public static AtlasView chart(Device device) throws Exception {
        device.settle();
        AtlasView atlas = (AtlasView) device.find("av_monitor_detail_atlas");
        // Both conditions are needed. The loading text can go before the file data is in, and the
        // chart asserts read that data.
        device.waitUntil(() -> !device.texts().contains("正在加载图谱") && atlas.hasFileData());
        return atlas;
    }

    /** Opens the record with that id from the list shown, pulling the list up to it, and waits for its chart. */
    public static AtlasView openListed(Device device, String record) throws Exception {
        // This gives up after five swipes. A record still off screen then leaves the tap with
        // nothing to find.
        for (int i = 0; i < 5 && device.find(record) == null; i++) {
            device.swipe("up");
        }
        device.tap(record);
        return chart(device);
    }

    public static JsonObject record(ServerRule servers, int id) {
        return servers.server.data.find("monitorData", "id", id);
    }

    private int rows(String list) {
        ListView view = (ListView) device.find(list);
        // getCount includes header and footer views, such as the "点击加载更多" footer. Only data rows
        // are counted here.
        return view.getCount() - view.getHeaderViewsCount() - view.getFooterViewsCount();
    }

    @Test
    public void aDutyDoctorsWorkListHoldsTheRecordsOfTheirHospitalNotRepliedByADutyDoctor() throws Exception {
        workList("13800000002", "rl_watch_doctor");
        assertEquals(UndisposedGuardianshipFragment.class, device.page().getClass());
        assertTrue(device.texts().containsAll(List.of("最新数据", "1006", "1001", "1012")));
        // The top bar's title reads on its bar: its colour is not transparent.
        assertTrue(Color.alpha(((TextView) device.find("最新数据")).getCurrentTextColor()) > 0);
        assertFalse("replied by a duty doctor", device.texts().contains("1002"));
        assertFalse("another hospital", device.texts().contains("1005"));
        // Once every record is answered, a refresh leaves no answered row on the list.
        for (JsonElement record : servers.server.data.list("monitorData")) {
            // A dutyState of "1" is what a duty doctor's reply writes, as the reply test shows.
            record.getAsJsonObject().addProperty("dutyState", "1");
        }
        device.tap("刷新");
        assertEquals(0, rows("lv_undisposed_guardianship"));
    }

    @Test
    public void allRecordsComeAPageAtATimeFromTheContrastIdUntilTheEnd() throws Exception {
        JsonObject data = ServerRule.defaultData();
        JsonArray records = data.getAsJsonArray("monitorData");
        // This appends 15 copies of the last record, with ids 2001 to 2015. The role then sees 27
        // records: a first page of 20, a second page of 7, and then nothing more.
        for (int id = 2001; id <= 2015; id++) {
            // deepCopy keeps the id change off the record it copies. Copying the last record keeps
            // every other field as a listed record has it.
            JsonObject copy = records.get(records.size() - 1).getAsJsonObject().deepCopy();
            copy.addProperty("id", id);
            records.add(copy);
        }
        // The server has to hold the enlarged data before the app launches and asks for the first
        // page.
        servers.restartWith(data);
        workList("13800000003", "rl_kefu");
        device.tap("全部");
        assertEquals(GuardianshipFragment.class, device.page().getClass());
        assertEquals(20, rows("lv_guardianship"));
        loadMore();
        assertEquals(27, rows("lv_guardianship"));
        loadMore();
        // The third request finds the end, so only the toast appears and the count stays at 27.
        assertEquals(List.of("没有更多数据了"), device.toasts());
        assertEquals(27, rows("lv_guardianship"));
    }

    /** Scrolls to the list's end and taps its footer. */
    private void loadMore() {
        // The footer is only drawn at the list's end, hence up to ten swipes.
        for (int i = 0; i < 10 && device.find("点击加载更多") == null; i++) {
            device.swipe("up");
        }
        device.tap("点击加载更多");
    }

    @Test
    public void theSearchDrawersFieldsFilterAndASearchFindingNothingShowsTheEmptyView() throws Exception {
        workList("13800000003", "rl_kefu");
        device.steps("tap 全部; tap 搜索; type myet_guardianship_search_name 王; tap mypop_guardianship_search_data_state;"
                + " swipe up wv_guardianship_search_data_state_selected; tap bt_guardianship_search_confirm");
        assertEquals(1, rows("lv_guardianship"));
        assertTrue(device.texts().contains("1001"));
        device.steps("tap 搜索; type myet_guardianship_search_name 不存在; tap bt_guardianship_search_confirm");
        assertEquals(0, rows("lv_guardianship"));
        assertTrue(device.find("dev_guardianship_error").isShown());
    }

    @Test
    public void hidingARecordTakesItOffTheWorkListsAndShowingBringsItBack() throws Exception {
        workList("13800000003", "rl_kefu");
        device.steps("swipe left 1001; tap 隐藏");
        assertEquals(List.of("设置成功"), device.toasts());
        assertTrue(Data.is(record(servers, 1001), "hiddenState", "1"));
        assertFalse(device.texts().contains("1001"));
        // 1001 is found in 全部 again only after the category filter changes.
        device.steps("tap 全部; tap 搜索; tap mypop_guardianship_search_category;"
                + " swipe up wv_guardianship_search_category_selected; tap bt_guardianship_search_confirm; swipe left 1001; tap 显示");
        assertTrue(Data.is(record(servers, 1001), "hiddenState", "0"));
        // The work list keeps its old rows until refreshed.
        device.steps("back; tap 刷新");
        assertTrue(device.texts().contains("1001"));
    }

    @Test
    public void aRecordDrawsItsOwnChartAndOneChosenInTheHistoryItsOwn() throws Exception {
        workList("13800000001", "rl_doctor");
        device.tap("1001");
        AtlasView atlas = chart(device);
        assertEquals(2, atlas.getFmCount());
        assertEquals(2, atlas.getPageTotal());
        assertTrue(device.texts().contains("1/2"));

        // The half-second wait gives the history list time to load before its rows are read.
        device.steps("tap 查找; wait 0.5");
        assertTrue(device.texts().containsAll(List.of("1012", "1004", "1001")));
        assertFalse("another patient's", device.texts().contains("1006"));
        // Two records chosen in quick succession: the second one's request would be dropped while
        // the first one's is on its way.
        View first = device.find("1012");
        View second = device.find("1004");
        click(first);
        // Only the clock moves between the two clicks. Nothing waits for the first chart, so the
        // second choice arrives while the first record's request is still pending.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        click(second);
        // 1004 has four fm against 1012's two, so a count of 4 shows the later choice won.
        assertEquals(4, chart(device).getFmCount());
        device.steps("tap 查找; wait 0.5; tap 1012");
        assertEquals(2, chart(device).getFmCount());
        device.steps("tap 查找; wait 0.5; tap 1004");
        assertEquals("1004's own chart from its cache", 4, chart(device).getFmCount());
    }

    /** A tap on a list's row that does not wait for what it sets off. */
    private static void click(View view) {
        // The matched view is usually a text inside a row. performItemClick wants the row itself,
        // the direct child of the AdapterView. A view outside any AdapterView runs off the top of
        // the tree and fails.
        while (!(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) view.getParent();
        int position = list.getPositionForView(view);
        // This calls the list's listener directly, so it returns at once and does not wait for the
        // request it starts.
        list.performItemClick(view, position, list.getItemIdAtPosition(position));
    }

    @Test
    public void theRecordsDetailAndItsDataStateComeFromTheServer() throws Exception {
        workList("13800000001", "rl_doctor");
        device.tap("1001");
        chart(device);
        device.steps("swipe up av_monitor_detail_atlas; tap 基本信息");
        assertTrue(device.texts().containsAll(List.of("王芳(101)", "1/2", "20分", "2026-12-12 08:30")));
        // The current week is the one on the upload day, which its row names.
        assertTrue(device.texts().toString(), PatientJobsTest.inOrder(device.texts(), "当前孕周", "(2026-12-12)"));
        // "正常" is stored as monitorDataState "0".
        device.steps("tap 数据状态; tap 正常; tap btn_state_ok");
        assertTrue(device.toasts().contains("设置成功"));
        assertTrue(Data.is(record(servers, 1001), "monitorDataState", "0"));
    }

    @Test
    public void aDoctorsAdviceIsSavedWithItsGradeAndShowsWhenTheRecordOpensAgain() throws Exception {
        workList("13800000001", "rl_doctor");
        device.tap("1001");
        chart(device);
        device.steps("swipe up av_monitor_detail_atlas; tap 医生建议; tap btn_reply_ok");
        // A grade of 0 is refused, so a reply cannot be sent before the bar moves.
        assertTrue(device.toasts().contains("评分不能为0"));
        // A full swipe right puts the bar at its top, which is saved as grade 10.
        device.steps("swipe right seekBar_doctor_suggest; type et_context 注意休息，明日复查; tap btn_reply_ok");
        assertEquals(DoctorAdviceConfirmFragment.class, device.page().getClass());
        assertTrue(device.texts().containsAll(List.of("有效", "10", "注意休息，明日复查")));
        device.tap("btn_doctor_advice_confirm");
        assertTrue(device.toasts().contains("回复成功"));
        JsonObject advice = record(servers, 1001).getAsJsonObject("doctorAdvice");
        assertEquals(10, Data.number(advice, "grade"));
        assertEquals("注意休息，明日复查", Data.text(advice, "content"));

        device.steps("back; tap 全部");
        openListed(device, "1001");
        device.steps("swipe up av_monitor_detail_atlas; tap 基本信息; swipe up");
        assertFalse(device.texts().contains("医生建议"));
        assertTrue(device.texts().containsAll(List.of("主治医生意见", "10", "有效")));
    }

    @Test
    public void aDutyDoctorsReplyIsSavedWithTheDataState() throws Exception {
        workList("13800000002", "rl_watch_doctor");
        device.tap("1001");
        chart(device);
        device.steps("swipe up av_monitor_detail_atlas; tap 医生建议; type et_context 建议一周后复查; tap btn_reply_ok");
        // A duty doctor's reply needs a data state, unlike the doctor's.
        assertTrue(device.toasts().contains("请选择数据状态"));
        // "复查" is stored as monitorDataState "1" and marks the record as replied to by a duty
        // doctor.
        device.steps("tap mypop_monitor_detail_valid; tap 复查; tap btn_data_state_submit; tap btn_reply_ok");
        assertTrue(device.texts().containsAll(List.of("复查", "建议一周后复查")));
        device.tap("btn_doctor_advice_confirm");
        assertTrue(device.toasts().contains("回复成功"));
        JsonObject record = record(servers, 1001);
        assertEquals("1", Data.text(record, "dutyState"));
        assertEquals("1", Data.text(record, "monitorDataState"));
        assertEquals("建议一周后复查", Data.text(record.getAsJsonArray("dutyReply").get(0).getAsJsonObject(), "content"));
    }

    @Test
    public void theAutomaticScoreIsTheRecordsScoreLineByLine() throws Exception {
        workList("13800000003", "rl_kefu");
        device.tap("1001");
        chart(device);
        device.steps("swipe up av_monitor_detail_atlas; tap 基本信息; swipe up; swipe up; tap 查看");
        assertEquals(AutoScoreFragment.class, device.page().getClass());
        // The lines are joined with "\r\n", and the text must match exactly.
        assertTrue(device.texts().contains("基线：150 bpm\r\n变异：减小\r\n加速：0 次\r\n减速：晚期减速 2 次\r\n评分：4 分"));
    }

    @Test
    public void theDoctorsReplyAndEachDutyReplyGoToThePatientOnlyWithAPhoneNumber() throws Exception {
        workList("13800000003", "rl_kefu");
        device.steps("tap 全部; swipe up; swipe up; tap 1002");
        chart(device);
        device.steps("swipe up av_monitor_detail_atlas; tap 基本信息; swipe up; tap 回复内容; tap btn_cover_child_send_message");
        assertEquals(ReplySmsFragment.class, device.page().getClass());
        device.tap("btn_sms");
        assertTrue(device.toasts().contains("回复已发送"));
        device.steps("swipe up; swipe up; tap 建议左侧卧位; tap btn_cover_child_send_message; tap btn_sms");
        JsonArray sms = servers.server.data.list("sms");
        assertEquals(2, sms.size());
        assertEquals("13900000102", Data.text(sms.get(0).getAsJsonObject(), "phone"));
        assertTrue(Data.text(sms.get(0).getAsJsonObject(), "content").contains("医生给出评分为8分"));
        // The second message is tied to the duty reply it sent, the one with id 2.
        assertEquals(2, Data.number(sms.get(1).getAsJsonObject(), "dutyReplyId"));
        assertTrue(Data.text(sms.get(1).getAsJsonObject(), "content").endsWith("建议左侧卧位，一周后复查。"));

        // This backs out of the detail pages, at most four times, to reach the list.
        for (int i = 0; i < 4 && device.page() instanceof MonitorDetailFragment; i++) {
            device.back();
        }
        openListed(device, "1011");
        device.steps("swipe up av_monitor_detail_atlas; tap 基本信息; swipe up; tap 回复内容; tap btn_cover_child_send_message; tap btn_sms");
        // Record 1011 gives no phone number, so no message is stored and the count stays at two.
        assertTrue(device.toasts().contains("未找到手机号"));
        assertEquals(2, sms.size());
    }

    @Test
    public void aReminderReachesTheDutyDoctorAsAMessage() throws Exception {
        device = Device.launch();
        device.steps(StartTest.logIn("13800000003", "rl_kefu") + "; tap 我的; tap 医生通知; wait 0.5");
        assertTrue(device.texts().containsAll(List.of("李值班", "周值班")));
        device.steps("tap 李值班; tap btn_cover_child_send_message");
        assertEquals(List.of("发送成功"), device.toasts());
        JsonObject reminder = servers.server.data.list("dutyReminders").get(0).getAsJsonObject();
        assertEquals(13, Data.number(reminder, "dutyDoctorId"));

        String reminded = "王客服提醒您：请及时处理待处理的监护数据";
        device.steps("back; tap 个人设置; tap 退出登录; " + StartTest.logIn("13800000002", "rl_watch_doctor") + "; tap bhj_0000002");
        // The message arrives asynchronously after login, so it has to be waited for.
        device.waitUntil(() -> device.texts().contains(reminded));
        assertTrue("in the duty doctor's 监护小卫士 chat", device.texts().contains(reminded));
    }

    @Test
    public void statisticsCountPatientsOnlineRecordsAndEachMonthsNewAndUnboundPatients() throws Exception {
        // An upload dated today, written as yyyy-MM-dd plus the time, makes today's upload count
        // 1.
        record(servers, 1001).addProperty("uploadDate", LocalDate.now() + " 08:52:00");
        device = Device.launch();
        device.steps(StartTest.logIn("13800000003", "rl_kefu") + "; tap 我的; tap 监护统计; wait 0.5");
        assertTrue(device.texts().containsAll(List.of("在线人数: 5", "今日上传次数: 1")));
        ColumnChartView chart = (ColumnChartView) device.find("chart_bottom");
        assertEquals(7, chart.getColumnChartData().getColumns().size());
        assertEquals(2f, chart.getColumnChartData().getColumns().get(1).getValues().get(0).getValue(), 0f);
        assertEquals(1f, chart.getColumnChartData().getColumns().get(6).getValues().get(1).getValue(), 0f);
    }
}
