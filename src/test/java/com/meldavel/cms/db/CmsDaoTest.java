package com.meldavel.cms.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.google.protobuf.ByteString;
import com.meldavel.cms.entity.Contact;
import com.meldavel.cms.entity.Doctor;
import com.meldavel.cms.entity.Hospital;
import com.meldavel.framework.util.DatabaseManager;
import com.meldavel.service.protocol.Message.CMessage;
import com.meldavel.service.protocol.Message.CMessage.MessageType;
import com.meldavel.service.protocol.Message.CMessage.UserType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

/** The DAOs over cms.db, opened as MyApplication opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CmsDaoTest {
    /**
     * These are seconds. Messages store their send time in seconds, and queryMessages gives it
     * back in milliseconds.
     */
    private final long now = System.currentTimeMillis() / 1000;
    private final MessageDao messages = new MessageDao();

    @Before
    public void setUp() throws Exception {
        // DatabaseManager keeps its first helper; each test gets a new application and database.
        Field instance = DatabaseManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        DatabaseManager.init(new CmsDatabaseHelper(RuntimeEnvironment.getApplication()), true);
    }

    private CMessage message(String id, MessageType type, String content, long sendTime) {
        return CMessage.newBuilder().setMessageId(id).setMessageType(type).setContent(ByteString.copyFromUtf8(content))
                .setSendTime(sendTime).setFromUserId(1).setFromUserType(UserType.MonitorBodyguard)
                .setToUserId(1001).setToUserType(UserType.Doctor).build();
    }

    @Test
    public void receivedMessagesAreStoredOncePerAccountAndRead() {
        // saveMessages returns only the messages newly stored, and each message id is stored once.
        assertEquals(3, messages.saveMessages(1001, 1, Arrays.asList(
                message("m1", MessageType.Text, "hello", now - 120),
                message("m2", MessageType.JsonText, "{\"Type\":0,\"Message\":\"医生已回复\",\"Content\":{\"MonitorDataId\":77}}", now - 60),
                message("m3", MessageType.JsonText, "{\"Type\":1,\"Message\":\"租赁申请\",\"Content\":{\"ApplyId\":2,\"GravidaId\":4}}", now))).size());
        // The same packet again adds nothing.
        assertEquals(0, messages.saveMessages(1001, 1, Arrays.asList(message("m1", MessageType.Text, "hello", now - 120))).size());

        // The last two arguments are offset and count, newest first: (1, 1) below gives the second
        // newest.
        List<com.meldavel.cms.aidl.Message> chat = messages.queryMessages(1001, 1, 1, 4, 0, 20);
        assertEquals(3, chat.size());
        assertEquals("租赁申请", chat.get(0).getContent());
        assertEquals(1, chat.get(0).getExtraDataType());
        // A JSON message of Type 1 keeps its whole Content as extra data. Type 0 keeps only its
        // MonitorDataId. A plain text message has extra data type -1.
        assertTrue(chat.get(0).getExtraData().contains("\"ApplyId\":2"));
        assertEquals("医生已回复", chat.get(1).getContent());
        assertEquals("77", chat.get(1).getExtraData());
        assertEquals("hello", chat.get(2).getContent());
        assertEquals(-1, chat.get(2).getExtraDataType());
        // Seconds in, milliseconds out: 120 s ago comes back times 1000.
        assertEquals((now - 120) * 1000, chat.get(2).getSendTime());
        assertFalse(chat.get(2).getReadState());
        assertEquals("医生已回复", messages.queryMessages(1001, 1, 1, 4, 1, 1).get(0).getContent());
        // Another owner account sees none of these messages.
        assertEquals(0, messages.queryMessages(1002, 1, 1, 4, 0, 20).size());

        assertEquals(3, messages.getUnreadCount(1001, 1));
        // The return value is the number of rows marked read.
        assertEquals(3, messages.updateReadState(1001, 1, 1, 4, true));
        assertEquals(0, messages.getUnreadCount(1001, 1));
        assertTrue(messages.queryMessages(1001, 1, 1, 4, 0, 20).get(2).getReadState());
    }

    @Test
    public void messagesOlderThanAWeekAreDeleted() {
        // One message is 8 days old and one is 6. The first is past a week and the second is
        // within it.
        messages.saveMessages(1001, 1, Arrays.asList(message("old", MessageType.Text, "a", now - 8 * 24 * 3600),
                message("new", MessageType.Text, "b", now - 6 * 24 * 3600)));

        messages.deleteExpiredMessages();

        List<com.meldavel.cms.aidl.Message> left = messages.queryMessages(1001, 1, 1, 4, 0, 20);
        assertEquals(1, left.size());
        assertEquals("b", left.get(0).getContent());
    }

    @Test
    public void eachConnectReplacesTheAccountsContacts() {
        ContactDao contacts = new ContactDao();
        // Deleting when the account has no contacts still returns true.
        assertTrue(contacts.deleteContacts(1001, 1));
        assertTrue(contacts.saveContacts(Arrays.asList(contact(1, 4, "监护小卫士"), contact(5, 5, "系统消息"))));
        assertTrue(contacts.deleteContacts(1001, 1));
        // The contact with user id 0 is not stored, so only one row remains from this save.
        assertTrue(contacts.saveContacts(Arrays.asList(contact(3, 2, "值班医生"), contact(0, 2, "无效"))));

        Cursor rows = DatabaseManager.getInstance().openDatabase().rawQuery(
                "select UserId, UserType, UserName, HasNew from MessageContact where OwnUserId = ? and OwnUserType = ?",
                new String[]{"1001", "1"});
        assertEquals(1, rows.getCount());
        rows.moveToFirst();
        assertEquals(3, rows.getInt(0));
        assertEquals(2, rows.getInt(1));
        assertEquals("值班医生", rows.getString(2));
        assertEquals("1", rows.getString(3));
        rows.close();
        DatabaseManager.getInstance().closeDatabase();
    }

    private static Contact contact(int userId, int userType, String name) {
        // The last two arguments, 1001 and 1, are the owner account, matching the query's
        // OwnUserId and OwnUserType.
        return new Contact(userId, userType, name, null, false, null, false, 0L, 0, 1001, 1);
    }

    @Test
    public void dictionaryIsKeptForTheHospitalAndDoctorPickers() {
        HospitalDao hospitals = new HospitalDao();
        DoctorDao doctors = new DoctorDao();
        assertTrue(hospitals.saveHospitals(Arrays.asList(new Hospital(10, "北京医院"), new Hospital(11, "安徽医院"))));
        // Doctors are kept per hospital id, so hospital 11 has none.
        assertTrue(doctors.saveDoctors(Arrays.asList(new Doctor(9, "李医生", 0)), 10));

        assertEquals(2, hospitals.queryHospitals().size());
        List<Doctor> ofBeijing = doctors.queryDoctors(10);
        assertEquals(1, ofBeijing.size());
        assertEquals("李医生", ofBeijing.get(0).getName());
        assertEquals(10, ofBeijing.get(0).getHospitalId());
        assertEquals(0, doctors.queryDoctors(11).size());

        assertTrue(hospitals.clearHospitals());
        assertEquals(0, hospitals.queryHospitals().size());
    }

    @Test
    public void loginsAreCachedForTheAccountSwitcher() {
        UserCacheDao users = new UserCacheDao();
        assertTrue(users.saveUser(12, "李", "139", "enc1", "小李", "a.png", 100L, "13800000001", 1));
        // This user is saved with a null account and type 3 and is never found afterwards. Only
        // user 12 counts in getAllUsers.
        assertTrue(users.saveUser(13, "王", "138", "enc2", null, null, 200L, null, 3));
        // A later login with no account keeps the stored one.
        assertTrue(users.saveUser(12, "李", "139", "enc3", "小李", "a.png", 300L, null, 1));

        // The later save replaced the password (enc3) but kept the stored account.
        assertEquals("13800000001", users.findUser(12, 1).getAccount());
        assertEquals("enc3", users.findUser(12, 1).getPassword());
        assertNull(users.findUser(13, 3));
        assertEquals(1, users.getAllUsers().size());
        users.updateNickName(12, "李医生");
        assertEquals("李医生", users.getNickName(12));

        users.deleteByAccount("13800000001");
        assertEquals(0, users.getAllUsers().size());
    }
}
