package com.meldavel.cms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meldavel.cms.monitor.fragment.MonitorMainFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubs.server.Data;

/** The patient jobs, from the patient tab or the "my" tab, against the server stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class PatientJobsTest {
    @Rule
    public final ServerRule servers = new ServerRule();
    private Device device;

    /**
     * Launched before every test, so closeApp never finds the device null.
     */
    @Before
    public void launch() {
        Device.freshInstall();
        StartTest.installedBefore();
        device = Device.launch();
    }

    /** Logs in as customer service, who sees every patient. */
    private void logIn() throws InterruptedException {
        device.steps(StartTest.logIn("13800000003", "rl_kefu"));
        device.toasts();
    }

    @After
    public void closeApp() {
        device.close();
    }

    /** Whether the texts hold the given ones (or texts starting with them) in this order. */
    public static boolean inOrder(List<String> texts, String... wanted) {
        int at = 0;
        for (String text : texts) {
            at += at < wanted.length && text.startsWith(wanted[at]) ? 1 : 0;
        }
        return at == wanted.length;
    }

    private JsonObject gravida(int id) {
        return servers.server.data.find("gravidas", "id", id);
    }

    @Test
    public void patientsAreListedByLetterInTheirTab() throws Exception {
        logIn();
        device.tap("孕妇");
        assertTrue(device.texts().toString(), inOrder(device.texts(), "G", "高洁", "L", "李娜", "刘洋", "W", "王芳", "Y", "杨丽"));
        assertFalse(device.texts().contains("陈静"));
        device.tap("待产");
        assertTrue(device.texts().toString(), inOrder(device.texts(), "C", "陈静", "H", "黄蕾", "Z", "周婷"));
        device.tap("孕妈妈");
        assertTrue(device.texts().toString(), inOrder(device.texts(), "M", "马琳", "S", "孙悦", "Z", "张敏"));
        assertFalse(device.texts().contains("王芳"));
    }

    /**
     * A non-numeric id is refused with 编号输入有误 before anything is sent.
     */
    @Test
    public void theFilterDrawerSendsItsFieldsAndTheServerFilters() throws Exception {
        logIn();
        device.steps("tap 我的; tap 字典更新; tap 孕妇; tap 搜索; type et_id abc");
        device.toasts();
        device.tap("btn_ok");
        assertEquals(List.of("编号输入有误"), device.toasts());
        // The waits give the picked hospital's lists time to fill before the next picker is
        // opened.
        device.steps("type et_id 0; tap et_hospitol; tap 市妇幼保健院; wait 0.5; tap et_state; scroll wv_state 1; tap btn_ok");
        assertTrue(device.texts().toString(), inOrder(device.texts(), "高洁", "李娜"));
        for (String other : new String[]{"刘洋", "王芳", "杨丽", "编号"}) {
            assertFalse(other, device.texts().contains(other));
        }
        // A doctor picked in one hospital is not looked up in the next hospital's shorter list.
        device.steps("tap 搜索; tap et_doctor; scroll wv_doctor 2; tap et_hospitol; tap 第二人民医院; wait 0.5; tap btn_ok");
        assertTrue(device.texts().toString(), device.texts().contains("杨丽"));
    }

    @Test
    public void theDetailShowsThePatientAndRecheckIsStored() throws Exception {
        logIn();
        device.steps("tap 孕妇; tap 王芳; tap iv_monitor_more; tap 监护详情");
        assertEquals(GravidaDetailFragment.class, device.page().getClass());
        assertTrue(device.texts().toString(), inOrder(device.texts(), "王芳(101)", "28", "1/2", "本人", "13900000101", "丈夫",
                "13700000101"));
        // Setting recheck stores recheckState 1 on the server, and the detail button then offers
        // 取消复查.
        device.steps("tap 王芳(101); tap btn_gravide_detail_recheck");
        assertEquals(List.of("设置成功"), device.toasts());
        assertEquals(1, Data.number(gravida(101), "recheckState"));
        device.tap("王芳(101)");
        assertTrue(device.texts().contains("取消复查"));
        // The hospital, doctor and phone rows sit below the first screen of the list.
        device.scroll("glv_gravida_detail", 6);
        assertTrue(device.texts().toString(), inOrder(device.texts(), "市妇幼保健院", "张医生", "13800000001"));
    }

    /**
     * Picking 高危 stores gravidaState "2", and the row's state icon becomes ic_red.
     */
    @Test
    public void aNewStateIsStoredAndShownOnTheList() throws Exception {
        logIn();
        device.steps("tap 孕妇; hold 李娜; tap btn_gravida_state_settting; tap 高危; tap btn_gravida_state_setting_ok");
        assertEquals(List.of("设置成功"), device.toasts());
        assertEquals(GravidaManagerFragment.class, device.page().getClass());
        assertEquals("2", Data.text(gravida(102), "gravidaState"));
        // The name text sits two levels below its row.
        View row = (View) device.find("李娜").getParent().getParent();
        // Two drawables loaded from the same resource are distinct objects that share one constant
        // state, so the constant states are compared.
        assertEquals(RuntimeEnvironment.getApplication().getDrawable(R.drawable.ic_red).getConstantState(),
                row.findViewById(R.id.iv_gravidalist_gravida_state).getBackground().getConstantState());
    }

    /**
     * Submitting with neither history nor remark is refused. Picked histories are saved joined by
     * "; ".
     */
    @Test
    public void aMedicalHistoryRecordIsSavedFromTheOfferedHistories() throws Exception {
        logIn();
        device.steps("tap 孕妇; hold 王芳; tap btn_gravida_medical_record; tap btn_gravida_medical_record_ok");
        assertEquals(List.of("病史或备注不能都为空"), device.toasts());
        device.steps("tap iv_medical_record_expand; tap 高血压; tap 贫血; tap 确定");
        assertTrue(device.texts().containsAll(List.of("高血压", "贫血")));
        device.steps("type et_gravida_medical_record_remark 复查血常规; tap btn_gravida_medical_record_ok");
        assertEquals(List.of("提交成功"), device.toasts());
        assertEquals(GravidaManagerFragment.class, device.page().getClass());
        JsonObject note = servers.server.data.find("progressNotes", "remark", "复查血常规");
        assertEquals("高血压; 贫血", Data.text(note, "medicalHistory"));
        assertEquals(101, Data.number(note, "gravidaId"));
    }

    @Test
    public void progressNotesListWhatWasSavedNewestFirst() throws Exception {
        // Added before login with the latest addTime, so it must be listed first.
        servers.server.data.add("progressNotes", JsonParser.parseString(
                "{\"gravidaId\": 101, \"addTime\": \"2026-12-12 16:00:00\", \"medicalHistory\": \"糖尿病\", \"remark\": \"新记录\"}").getAsJsonObject());
        logIn();
        device.steps("tap 孕妇; tap 王芳; tap iv_monitor_more; tap 监护详情; tap 病史");
        assertEquals(GravidaMedicalLogFragment.class, device.page().getClass());
        assertTrue(device.texts().toString(), inOrder(device.texts(), "新记录", "加服铁剂", "血压偏高，每日监测"));
        assertFalse(device.texts().contains("控制饮食"));
    }

    @Test
    public void monitorRecordsLoadFromTheContrastIdAndAreCopiedByRecord() throws Exception {
        logIn();
        device.steps("tap 孕妇; tap 王芳");
        assertEquals(MonitorMainFragment.class, device.page().getClass());
        // Added after the first page loaded, so record 1000 appears only through 点击加载更多. The next
        // load finds nothing and toasts.
        servers.server.data.list("monitorData").add(JsonParser.parseString("{\"id\": 1000, \"gravidaId\": 101, \"monitorDate\":"
                + " \"2026-12-01 08:00:00\", \"timeLong\": 1200, \"grade\": 0, \"dutyState\": \"0\", \"monitorDataState\": \"0\"}"));
        device.tap("点击加载更多");
        assertTrue(device.texts().toString(), inOrder(device.texts(), "1004 (", "1001 (", "1000 ("));
        device.tap("点击加载更多");
        assertEquals(List.of("没有更多数据了"), device.toasts());

        // After holding 1004 and tapping 1000, the copied text names record 1000 and not 1004.
        device.steps("hold 1004 (28+3); tap 1000 (27+1); tap btn_copy");
        assertEquals(List.of("复制成功"), device.toasts());
        String copied = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class)
                .getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied, copied.startsWith("数据编号：1000; 王芳(101); 市妇幼保健院; "));
        assertFalse(copied, copied.contains("1004"));
    }

    /**
     * Only patients with monitoring data are listed. The search keeps those whose name contains
     * "李".
     */
    @Test
    public void theMonitoringSituationListsMonitoredPatientsAndSearches() throws Exception {
        logIn();
        device.steps("tap 我的; tap 孕妇通知");
        assertTrue(device.texts().toString(), device.texts().containsAll(List.of("王芳", "李娜", "刘洋", "杨丽", "高洁", "未使用")));
        assertFalse(device.texts().contains("陈静"));
        device.steps("tap 搜索; type et_gravida_notify_name 李; tap btn_gravida_notify_ok");
        assertTrue(device.texts().contains("李娜"));
        assertFalse(device.texts().contains("王芳"));
        device.tap("李娜");
        assertEquals(MonitorMainFragment.class, device.page().getClass());
        assertTrue(device.texts().toString(), inOrder(device.texts(), "1002 ("));
    }

    /**
     * Only the temporary patients of the doctor's hospital are listed. A patient's records are
     * shown newest first, and one load brings all of them.
     */
    @Test
    public void aDoctorSeesTheTemporaryPatientsOfTheirHospitalAndTheirData() throws Exception {
        device.steps(StartTest.logIn("13800000001", "rl_doctor") + "; tap 我的; tap 胎监室");
        assertTrue(device.texts().containsAll(List.of("赵敏", "(301)", "钱芳", "(302)")));
        assertFalse(device.texts().contains("孔丽"));
        device.tap("赵敏");
        assertEquals(FetalGravidaDataFragment.class, device.page().getClass());
        assertTrue(device.texts().toString(), inOrder(device.texts(), "2026-12-12 15:20", "赵敏(9002)", "2026-12-10 09:30", "赵敏(9001)"));
        device.toasts();
        device.tap("点击加载更多");
        assertEquals(List.of("没有更多数据了"), device.toasts());
    }
}
