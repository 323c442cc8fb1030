package com.meldavel.cms.lease;

import static com.meldavel.cms.PatientJobsTest.inOrder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.meldavel.cms.Device;
import com.meldavel.cms.R;
import com.meldavel.cms.ServerRule;
import com.meldavel.cms.StartTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubs.server.Data;

/** The lease jobs of customer service, from the "my" tab or the patient tab, against the server stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class LeaseJobsTest {
    @Rule
    public final ServerRule servers = new ServerRule();
    private Device device;

    @Before
    public void logIn() throws Exception {
        Device.freshInstall();
        StartTest.installedBefore();
        device = Device.launch();
        device.steps(StartTest.logIn("13800000003", "rl_kefu"));
        // The toasts are read once here, so the tests' own toasts() checks start after the login.
        device.toasts();
    }

    @After
    public void closeApp() {
        device.close();
    }

    private JsonObject apply(int applyId) {
        return servers.server.data.find("leaseApplies", "applyId", applyId);
    }

    @Test
    public void pendingAndProcessedApplicationsEachShowTheirOwnList() throws Exception {
        device.steps("tap 我的; tap 申请管理");
        // The pending list runs from the newest application time to the oldest. 刘洋's application
        // is processed, so it appears only under the other tab.
        assertTrue(device.texts().toString(), inOrder(device.texts(), "杨丽 (106)", "待处理", "2026-12-12 11:45", "无",
                "李娜 (102)", "待处理", "2026-12-12 09:10", "提前分娩", "王芳 (101)", "待处理", "2026-12-11 08:30", "出院"));
        assertFalse(device.texts().contains("刘洋 (105)"));
        device.tap("rbtn_apply_manager_completed");
        assertTrue(device.texts().toString(), inOrder(device.texts(), "刘洋 (105)", "驳回", "王芳 (101)", "同意", "胎监正常"));
        assertFalse(device.texts().contains("待处理"));
        device.tap("rbtn_apply_manager_pending");
        assertTrue(device.texts().contains("杨丽 (106)"));
    }

    @Test
    public void theSearchDrawerFiltersApplicationsOnTheServer() throws Exception {
        // The reset clears any earlier filter, so only the chosen hospital applies.
        device.steps("tap 我的; tap 字典更新; tap 申请管理; tap 搜索; tap btn_apply_reset; tap pop_apply_hospital; tap 第二人民医院;"
                + " wait 0.5; tap btn_apply_ok");
        assertTrue(device.texts().contains("杨丽 (106)"));
        assertFalse(device.texts().contains("李娜 (102)"));
        device.steps("tap 搜索; tap btn_apply_reset; type et_apply_name 王; tap btn_apply_ok");
        assertTrue(device.texts().contains("王芳 (101)"));
        assertFalse(device.texts().contains("杨丽 (106)"));
    }

    @Test
    public void aRejectionNeedsItsReasonAndMovesTheApplicationToProcessed() throws Exception {
        device.steps("tap 我的; tap 申请管理; tap 王芳 (101)");
        assertEquals(BeforeEndServiceFragment.class, device.page().getClass());
        assertTrue(device.texts().toString(), inOrder(device.texts(), "租用套餐 30天", "新客九折", "-￥30", "300元(不含押金)",
                "市妇幼保健院", "王芳", "李值班", "2026年12月11日", "2026年12月12日", "70元(不含押金)", "出院"));
        device.tap("btn_befor_end_service_reject");
        assertEquals(List.of("请填写驳回的原因"), device.toasts());
        // Without a reason nothing reaches the server, and the application stays in state "0".
        assertEquals("0", Data.text(apply(71), "applyState"));

        device.steps("type et_befor_end_service_reason 设备未归还; tap btn_befor_end_service_reject");
        assertEquals(List.of("申请已成功驳回"), device.toasts());
        assertEquals(LeaseApplyManagerFragment.class, device.page().getClass());
        // A rejection sets state "2" and keeps the reason as the remark.
        assertEquals("2", Data.text(apply(71), "applyState"));
        assertEquals("设备未归还", Data.text(apply(71), "remark"));
        assertFalse(device.texts().contains("王芳 (101)"));
        device.tap("rbtn_apply_manager_completed");
        assertTrue(device.texts().toString(), inOrder(device.texts(), "王芳 (101)", "驳回", "出院", "刘洋 (105)"));
    }

    @Test
    public void agreeingEndsTheServiceUnlessPreLeasesStand() throws Exception {
        device.steps("tap 我的; tap 申请管理; tap 李娜 (102); tap btn_befor_end_service_agree");
        // Application 72 is refused because one pre-lease still stands, and its state is
        // unchanged.
        assertEquals(List.of("结束服务失败，您有1条预租未取消"), device.toasts());
        assertEquals("0", Data.text(apply(72), "applyState"));
        device.steps("back; tap 杨丽 (106); tap btn_befor_end_service_agree");
        assertEquals(List.of("结束服务成功"), device.toasts());
        // Agreeing sets state "1", ends lease 4's service, and gives it a real end date.
        assertEquals("1", Data.text(apply(73), "applyState"));
        JsonObject lease = servers.server.data.find("leases", "id", 4);
        assertEquals("1", Data.text(lease, "serviceState"));
        assertEquals("2026-12-14 00:00:00", Data.text(lease, "realEndDate"));
        assertFalse(device.texts().contains("杨丽 (106)"));
    }

    @Test
    public void aPatientsLeasesShowTheirServicesAndSettlements() throws Exception {
        device.steps("tap 孕妇; hold 王芳; tap btn_gravida_lease_manager");
        assertEquals(LeaseManagerFragment.class, device.page().getClass());
        assertTrue(device.texts().toString(), inOrder(device.texts(), "服务信息", "租用套餐 30天", "租用金额 ￥300元",
                "2026.11.20 - 2026.12.19", "新客九折", "-￥30", "300元(不含押金)", "200元(未退还)", "合计30元",
                "结算信息", "租用套餐 10次", "租用金额 ￥150元", "200元(已退200元)", "2026.08.01-2026.08.20", "120元(不含押金)",
                "30元(不含押金)"));
    }

    @Test
    public void aPatientsApplicationsOpenTheirDecision() throws Exception {
        device.steps("tap 孕妇; hold 王芳; tap btn_gravida_lease_manager; tap 更多; tap llyt_apply_manager");
        assertEquals(ApplyManagerFragment.class, device.page().getClass());
        assertTrue(device.texts().toString(), inOrder(device.texts(), "2026-12-11 08:30", "出院", "2026-08-19 10:00", "胎监正常"));
        device.steps("tap 出院; tap btn_befor_end_service_agree");
        assertEquals(List.of("结束服务成功"), device.toasts());
        assertEquals(ApplyManagerFragment.class, device.page().getClass());
        // The time text's grandparent is its list row.
        View row = (View) device.find("2026-12-11 08:30").getParent().getParent();
        // Drawable instances differ between loads, so their constant states are compared instead.
        assertEquals(RuntimeEnvironment.getApplication().getDrawable(R.drawable.ic_apply_agree).getConstantState(),
                ((ImageView) row.findViewById(R.id.iv_apply_manager_state)).getDrawable().getConstantState());
        // Agreeing from the patient's own list ends lease 1's service, just as it does from the
        // "my" tab.
        assertEquals("1", Data.text(servers.server.data.find("leases", "id", 1), "serviceState"));
    }
}
