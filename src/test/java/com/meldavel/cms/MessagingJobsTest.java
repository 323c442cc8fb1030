package com.meldavel.cms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.meldavel.account.HospitalHolder;
import com.meldavel.cms.db.MessageDao;
import com.meldavel.library.view.MyToggleButton;
import com.meldavel.module_nim.bean.IMContact;
import com.meldavel.module_nim.preferences.NotificationSettings;
import com.meldavel.module_nim.ui.FriendSearchActivity;
import com.meldavel.module_nim.ui.HospitalListActivity;
import com.meldavel.module_nim.ui.LocationAmapActivity;
import com.meldavel.module_nim.ui.ReceiveLocationActivity;
import com.meldavel.module_nim.ui.SettingsActivity;
import com.meldavel.module_nim.ui.UserProfileActivity;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import stubs.server.Data;

/** The messaging jobs, as a user reaches them, against the message server and the IM part of the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class MessagingJobsTest {
    /** Fills the local hospitals and doctors (我的 → 字典更新), which the hospital pickers list. */
    private static final String DICTIONARIES = "tap 我的; tap 字典更新; tap 消息";
    @Rule
    public final ServerRule servers = new ServerRule();
    private Device device;

    /**
     * System properties outlive a test in the same JVM, so the dictated words and the position one
     * test sets are cleared here before the next test reads them.
     */
    @Before
    public void installedAndLoggedOut() {
        Device.freshInstall();
        StartTest.installedBefore();
        System.clearProperty("cms.speechWords");
        System.clearProperty("cms.location");
    }

    /**
     * The device is null when a test fails before logIn has assigned it, so there is nothing to
     * close then.
     */
    @After
    public void closeApp() {
        if (device != null) {
            device.close();
        }
    }

    /**
     * Each test calls this once. It launches a fresh app and runs the login steps for the account
     * and role, which sets the device that closeApp closes.
     */
    private void logIn(String account, String role) throws InterruptedException {
        device = Device.launch();
        device.steps(StartTest.logIn(account, role));
    }

    /**
     * The local count in MessageDao and the IM unread count must agree: both are 1 before the chat
     * opens, and opening it sets the local one to 0.
     */
    @Test
    public void alertsOfTheMessageServiceAreStoredCountedAndShownInTheOpenChat() throws Exception {
        logIn("13800000001", "rl_doctor");
        Supplier<RecentContact> alerts = () -> NIMClient.getService(MsgService.class).queryRecentContact("bhj_0000002", SessionTypeEnum.P2P);
        // Alerts arrive in the background after login, so the counts are read only once the IM
        // recent contact exists and shows an unread message.
        device.waitUntil(() -> alerts.get() != null && alerts.get().getUnreadCount() > 0);
        assertEquals(1, new MessageDao().getUnreadCount(12, 1));
        assertEquals(1, alerts.get().getUnreadCount());

        device.tap("bhj_0000002");
        assertEquals(ChattingFragment.class, device.page().getClass());
        assertTrue(device.texts().containsAll(List.of("监护小卫士", "王芳的胎监数据需要处理")));
        assertEquals(0, new MessageDao().getUnreadCount(12, 1));

        JsonObject content = new JsonObject();
        content.addProperty("Type", 0);
        content.addProperty("Message", "刘洋的胎监数据需要处理");
        JsonObject record = new JsonObject();
        record.addProperty("MonitorDataId", 1003);
        content.add("Content", record);
        // A message posted while the chat is open is shown in it but does not raise the unread
        // count back above 0.
        servers.server.messages.post(1, 4, 12, 1, content);
        device.waitUntil(() -> device.texts().contains("刘洋的胎监数据需要处理"));
        assertTrue(device.texts().toString(), device.texts().contains("刘洋的胎监数据需要处理"));
        assertEquals(0, new MessageDao().getUnreadCount(12, 1));
        // By the end, the server's record m1 carries the delivered flag.
        assertTrue(Data.flag(servers.server.data.find("messages", "messageId", "m1"), "delivered"));
    }

    /**
     * The number in brackets is the unread count. A conversation of another doctor's patient must
     * not appear.
     */
    @Test
    public void theMessageTabListsTheImConversationsWithTheirUnreadCounts() throws Exception {
        logIn("13800000001", "rl_doctor");
        assertEquals(ImContactsFragment.class, device.page().getClass());
        List<String> texts = device.texts();
        assertTrue(texts.toString(), texts.containsAll(List.of("gravida101 (2) 离线请留言", "我刚做完胎监，已经上传了",
                "gravida102 (1) 离线请留言", "gravida105 (1) 离线请留言", "[位置]", "service14 离线请留言", "收到，谢谢")));
        assertFalse("another doctor's conversation", texts.toString().contains("gravida106"));
    }

    /**
     * Logging in as 13800000004 gets an IM account from the server. The token stored on user 15
     * must equal the one issued for doctor15, and that account's conversation with gravida106 is
     * then listed.
     */
    @Test
    public void anUnknownImAccountTakesANewOneFromUpdateImAndLogsIn() throws Exception {
        logIn("13800000004", "rl_doctor");
        JsonObject account = servers.server.data.find("imAccounts", "accid", "doctor15");
        assertEquals(Data.text(account, "token"), Data.text(servers.server.data.find("users", "id", 15).getAsJsonObject("im"), "token"));
        assertTrue(device.texts().toString(), device.texts().contains("gravida106 (1) 离线请留言"));
    }

    /**
     * A sent reply must exist exactly once on the IM server. Opening the conversation marks im1 as
     * read.
     */
    @Test
    public void aReplyIsStoredOnTheImServerAndASharedRecordOpensItsPage() throws Exception {
        logIn("13800000001", "rl_doctor");
        device.tap("gravida101");
        assertEquals(P2PMessageActivity.class, device.top().getClass());
        assertTrue(device.texts().containsAll(List.of("张医生，今天胎动有点少，需要来医院吗？", "我刚做完胎监，已经上传了")));
        device.steps("type editTextMessage 好的，下午来医院; tap 发送");
        assertTrue(device.texts().contains("好的，下午来医院"));
        assertTrue(servers.server.data.where("imMessages", m -> Data.is(m, "from", "doctor12") && Data.is(m, "to", "gravida101")
                && Data.is(m, "text", "好的，下午来医院")).size() == 1);
        assertTrue(Data.flag(servers.server.data.find("imMessages", "id", "im1"), "read"));

        // Tapping a shared record opens MonitorDetailActivity, with the record's id under
        // monitorDataId in the "data" bundle.
        device.steps("back; tap gravida102; tap 监护数据:1002");
        assertEquals(MonitorDetailActivity.class, device.top().getClass());
        assertEquals(1002, device.top().getIntent().getBundleExtra("data").getInt("monitorDataId"));
    }

    /**
     * The dictionary update runs first because the hospital pickers list only the local hospitals.
     */
    @Test
    public void customerServicePicksContactsFromTheGroupsAndTheSearchSheet() throws Exception {
        logIn("13800000003", "rl_kefu");
        device.steps(DICTIONARIES + "; tap 通讯录");
        // Reads the toasts shown so far, so the exact-list assertions below see only the ones that
        // follow.
        device.toasts();
        assertEquals(SelectContactsFragment.class, device.page().getClass());
        device.tap("客服");
        assertTrue(device.texts().containsAll(List.of("陈客服", "王客服")));
        device.steps("tap 孕妇; tap tv_done");
        // Finishing the search sheet without a hospital is refused with a toast.
        assertEquals(List.of("请选择医院"), device.toasts());
        device.steps("tap ll_hospital_search_item; tap 市妇幼保健院; type et_name 王; tap tv_done");
        assertTrue(device.texts().contains("王芳"));
        assertFalse(device.texts().contains("李娜"));
        device.tap("王芳");
        assertEquals(UserProfileActivity.class, device.top().getClass());
        assertTrue(device.texts().contains("gravida101"));
    }

    @Test
    public void otherUsersOpenACustomerServiceContactAndChat() throws Exception {
        logIn("13800000001", "rl_doctor");
        device.tap("通讯录");
        assertEquals(MyContactsFragment.class, device.page().getClass());
        assertTrue(device.texts().containsAll(List.of("陈客服", "王客服")));
        device.steps("tap 王客服; tap 发送消息");
        assertEquals(P2PMessageActivity.class, device.top().getClass());
        assertTrue(device.texts().containsAll(List.of("service14", "张医生您好，刘洋的监护设备已寄出", "收到，谢谢")));
    }

    /**
     * A hospital with no on-site contact only toasts and stays on the picker. One with a contact
     * opens that contact's profile.
     */
    @Test
    public void aHospitalsOnSiteContactIsFoundByHospital() throws Exception {
        logIn("13800000001", "rl_doctor");
        device.steps(DICTIONARIES + "; tap 医院");
        device.toasts();
        assertEquals(ContactHospitalSelectFragment.class, device.page().getClass());
        assertTrue(device.texts().containsAll(List.of("市妇幼保健院", "第二人民医院")));
        device.tap("第二人民医院");
        assertEquals(List.of("当前医院暂无联系人"), device.toasts());
        device.tap("市妇幼保健院");
        assertEquals(UserProfileActivity.class, device.top().getClass());
        assertTrue(device.texts().contains("nurse31"));
    }

    /**
     * Picking 第二人民医院 stores its id, 2, in HospitalHolder before the patient list loads.
     */
    @Test
    public void thePatientsOfAPickedHospitalAreListedAndSearched() throws Exception {
        logIn("13800000003", "rl_kefu");
        device.steps(DICTIONARIES + "; tap 孕妇; tap 医院; tap 第二人民医院");
        assertEquals(GravidaListFragment.class, device.page().getClass());
        assertEquals(2, HospitalHolder.getHospitalId());
        device.steps("tap 搜索; type et_custom_gravida_search_name 杨; tap bt_custom_gravida_search_confirm");
        assertTrue(device.texts().contains("杨丽"));
        assertFalse(device.texts().contains("王芳"));
        device.tap("杨丽");
        assertEquals("com.meldavel.cms.monitor.fragment.MonitorMainFragment", device.page().getClass().getName());
    }

    /**
     * With no words set, a tap leaves the field empty. Once speechWords is set, the words are
     * joined without a space, so "胎心 正常" shows as "胎心正常". 完成 returns result code 666 with the text
     * under "result".
     */
    @Test
    public void dictationPutsTheWordsHeardInTheFieldAndHandsThemBack() throws Exception {
        logIn("13800000001", "rl_doctor");
        device.steps("open com.meldavel.cms.RecordAudoActivity; tap iv_speek_icon");
        assertFalse(device.texts().contains("胎心正常"));
        device.steps("set speechWords 胎心 正常; tap iv_speek_icon");
        assertTrue(device.texts().containsAll(List.of("胎心正常", "96/100")));
        RecordAudoActivity activity = (RecordAudoActivity) device.top();
        device.tap("完成");
        assertEquals(666, shadowOf(activity).getResultCode());
        assertEquals("胎心正常", shadowOf(activity).getResultIntent().getStringExtra("result"));
    }

    /**
     * The picker prints the position with six decimals: 31.2288 shows as "31.228800". The server
     * stores the latitude as a number, compared within 1e-9.
     */
    @Test
    public void aLocationFromTheDevicesPositionIsSentAndShown() throws Exception {
        logIn("13800000001", "rl_doctor");
        device.steps("set location 31.2288 121.4751; tap gravida105; tap 位置");
        assertEquals(LocationAmapActivity.class, device.top().getClass());
        assertTrue(device.texts().contains("31.228800, 121.475100"));
        device.tap("发送");
        assertEquals(P2PMessageActivity.class, device.top().getClass());
        JsonObject sent = servers.server.data.where("imMessages", m -> Data.is(m, "type", "location") && Data.is(m, "from", "doctor12")).get(0);
        assertEquals(31.2288, sent.getAsJsonObject("attach").get("lat").getAsDouble(), 1e-9);
        device.tap("[位置] 31.228800, 121.475100");
        assertEquals(ReceiveLocationActivity.class, device.top().getClass());
    }

    /**
     * Toggling notify flips the stored setting, and its label changes from 关闭 to 开启. The toggle
     * states must survive leaving and reopening the page.
     */
    @Test
    public void imSettingsAreKeptAndTheHistoryAndTheCacheAreCleared() throws Exception {
        logIn("13800000001", "rl_doctor");
        boolean notify = NotificationSettings.isNotifyToggle();
        File cached = new File(device.top().getCacheDir(), "cached");
        // 2048 bytes, so the shown size is at least 2.0 KB before clearing and "0.0KB" after.
        Files.write(cached.toPath(), new byte[2048]);
        device.tap("设置");
        assertEquals(SettingsActivity.class, device.top().getClass());
        assertTrue(device.texts().containsAll(List.of("doctor12", "关闭")));
        // The 2 KB put in the cache, beside the log the app writes in its external cache as it runs.
        assertTrue(Float.parseFloat(((TextView) device.find("tv_cache")).getText().toString().replace("KB", "")) >= 2.0f);
        device.steps("tap btn_messageNotify; tap 免打扰; tap btn_toggle1; tap btn_toggle3; tap 清除缓存");
        assertEquals("0.0KB", ((TextView) device.find("tv_cache")).getText().toString());
        device.back();
        assertEquals(!notify, NotificationSettings.isNotifyToggle());
        assertFalse(cached.exists());
        device.tap("设置");
        assertTrue(device.texts().contains("开启"));
        assertEquals(List.of(false, true, true), List.of(toggled("btn_toggle1"), toggled("btn_toggle2"), toggled("btn_toggle3")));
        device.tap("清空聊天记录");
        // Both toasts, in this order: the cache one from earlier on this page, then the history
        // one.
        assertEquals(List.of("缓存已清除", "聊天记录已清空"), device.toasts());
        device.back();
        // With the history cleared, the message tab no longer lists gravida101's conversation.
        assertFalse(device.texts().toString().contains("gravida101"));
    }

    /**
     * Opened with no caller, the hospital list shows every hospital. Started with 16, it shows
     * only 第二人民医院.
     */
    @Test
    public void theScreensWithNoCallerFilterTheFriendsGivenAndListTheDealersHospitals() throws Exception {
        logIn("13800000001", "rl_doctor");
        device.open("com.meldavel.module_nim.ui.HospitalListActivity");
        assertTrue(device.texts().containsAll(List.of("市妇幼保健院", "第二人民医院")));
        device.back();
        HospitalListActivity.start(device.top(), 16);
        device.settle();
        assertTrue("the dealer's own", device.texts().contains("第二人民医院"));
        assertFalse(device.texts().contains("市妇幼保健院"));
        device.back();

        // FriendSearchActivity searches only the contacts it is given, by nickname: "王" keeps 王芳
        // and 王静 and drops 李娜.
        ArrayList<IMContact> friends = new ArrayList<>();
        for (String[] friend : new String[][]{{"gravida101", "王芳"}, {"gravida102", "李娜"}, {"gravida103", "王静"}}) {
            IMContact contact = new IMContact(1, null, false);
            contact.setChatId(friend[0]);
            contact.setNickName(friend[1]);
            friends.add(contact);
        }
        FriendSearchActivity.start(device.top(), friends);
        device.settle();
        // The list is read one second after typing.
        device.steps("type et_search 王; wait 1");
        assertTrue(device.texts().containsAll(List.of("王芳", "王静")));
        assertFalse(device.texts().contains("李娜"));
    }

    private boolean toggled(String id) {
        return ((MyToggleButton) device.find(id)).getToggleOn();
    }
}
