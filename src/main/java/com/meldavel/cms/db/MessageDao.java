/*
 * Stores and reads chat messages in the Message table, with every row scoped to the owning user's
 * id and type. saveMessages converts protocol messages into the com.meldavel.cms.aidl.Message form
 * via toAidlMessage, skips ids already stored for that owner via messageExists, and inserts the
 * rest in one transaction. queryMessages pages through one conversation, updateReadState and
 * setMessageReadState set the stored "0"/"1" read flag, getUnreadCount counts "0" rows, and
 * deleteExpiredMessages removes rows sent more than seven days ago. Every public method opens the
 * shared database through DatabaseManager and closes it in finally; the writing methods also end
 * the transaction there, committing only when their own success check passed.
 */
package com.meldavel.cms.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.meldavel.cms.aidl.DoctorReply;
import com.meldavel.cms.aidl.LeaseApply;
import com.meldavel.cms.entity.MessageContentWrapper;
import com.meldavel.framework.util.DatabaseManager;
import com.meldavel.framework.util.DateUtil;
import com.meldavel.service.protocol.Message;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MessageDao {

    /**
     * 保存消息
     * @param ownUserId 自己的用户id
     * @param ownUserType 自己的用户类型
     * @param messages 消息列表
     * @return 新保存的消息，失败返回 null
     */
    public List<com.meldavel.cms.aidl.Message> saveMessages(int ownUserId, int ownUserType, List<Message.CMessage> messages){
        List<com.meldavel.cms.aidl.Message> list = new ArrayList<com.meldavel.cms.aidl.Message>();
        boolean flag = false;
        SQLiteDatabase db = null;
        ContentValues values = null;

        try {
            db = DatabaseManager.getInstance().openDatabase();
            if (db == null || !db.isOpen()) {
                // An unavailable database yields an empty list rather than the null used for
                // failures.
                return list;
            }

            DatabaseManager.getInstance().beginTransaction();

            // A null messages list throws here; the exception is caught and the method returns
            // null.
            int cnt = messages.size();
            // Starting at true means an empty input, or one made only of duplicates, commits and
            // returns an empty list.
            flag = true;

            for(int i=0;i<cnt;i++){
                // Conversion runs before the duplicate check, so a malformed JSON body throws
                // here, aborts the loop, rolls back the batch and makes the method return null.
                com.meldavel.cms.aidl.Message msg = toAidlMessage(ownUserId, ownUserType, messages.get(i));

                // The check runs on the same connection inside the open transaction, so ids
                // inserted earlier in this call are also caught as duplicates.
                if(messageExists(db,ownUserId,ownUserType,msg.getMessageId()))
                    continue;

                values = new ContentValues();
                values.put("MessageId", msg.getMessageId());
                values.put("MessageType", msg.getMessageType());
                values.put("Content", msg.getContent());
                values.put("SendTime", msg.getSendTime());
                values.put("FromUserId", msg.getFromUserId());
                values.put("FromUserType", msg.getFromUserType());
                values.put("ToUserId", msg.getToUserId());
                values.put("ToUserType", msg.getToUserType());
                values.put("OwnUserId", ownUserId);
                values.put("OwnUserType", ownUserType);
                values.put("ReadState", "0");

                // A negative extra type is stored as -1 with ExtraData left null, which is what
                // queryMessages later reads back.
                if (msg.getExtraDataType() >= 0) {
                    values.put("ExtraDataType", msg.getExtraDataType());
                    values.put("ExtraData", msg.getExtraData());
                } else {
                    values.put("ExtraDataType", -1);
                }

                long n = db.insert("Message", null, values);
                // The first failed insert stops the loop, and the rollback in finally discards
                // every row inserted earlier in this call.
                flag = n > 0;

                if(flag)
                {
                    list.add(msg);
                }

                if (!flag) { break; }
            }

            //事务
            if (flag){ db.setTransactionSuccessful(); }

        } catch (Exception e) {
            flag = false;
        } finally{
            if (db != null && db.isOpen()){
                if (db.inTransaction()){
                    db.endTransaction();
                }
                DatabaseManager.getInstance().closeDatabase();
            }
        }

        // Returning null signals failure, while a successful call returns only the messages newly
        // inserted, possibly none.
        if(flag){
            return list;
        }else{
            return null;
        }
    }

    /**
     * Builds the stored message form from a protocol message. For JsonText messages the body is
     * parsed as JSON: Type 0 is read as a doctor reply whose monitor data id becomes ExtraData,
     * and Type 1 as a lease application whose content is re-serialised to JSON as ExtraData. In
     * both cases the wrapper's message text becomes the content. A JSON body with no Type, or with
     * another Type, leaves the content and extra data unset.
     */
    private com.meldavel.cms.aidl.Message toAidlMessage(int ownUserId, int ownUserType, Message.CMessage message) {
        com.meldavel.cms.aidl.Message msg = new com.meldavel.cms.aidl.Message();
        msg.setMessageId(message.getMessageId());

        if (message.getMessageType() == Message.CMessage.MessageType.JsonText) {
            // json格式
            String string = message.getContent().toStringUtf8();

            // UPPER_CAMEL_CASE makes Gson map Java fields such as monitorDataId to JSON keys such
            // as MonitorDataId when it reads the wrapper.
            Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE).create();
            JsonObject json = gson.fromJson(string, JsonObject.class);

            if (json.has("Type")) {
                int type = json.get("Type").getAsInt();

                if (type == 0) {
                    // 医生的回复
                    MessageContentWrapper<DoctorReply> wrapper
                            = gson.fromJson(string,
                            new TypeToken<MessageContentWrapper<DoctorReply>>() {}.getType());

                    msg.setExtraDataType(type);
                    // Appending an empty string turns the numeric id into text, so 1234 becomes
                    // "1234".
                    msg.setExtraData(wrapper.getContent().getMonitorDataId() + "");
                    msg.setContent(wrapper.getMessage());
                    msg.setDoctorReply(wrapper.getContent());
                } else if (type == 1) {
                    // 租赁申请
                    MessageContentWrapper<LeaseApply> wrapper
                            = gson.fromJson(string,
                            new TypeToken<MessageContentWrapper<LeaseApply>>() {}.getType());
                    msg.setExtraDataType(type);
                    msg.setExtraData(gson.toJson(wrapper.getContent()));
                    msg.setContent(wrapper.getMessage());
                }
            }
        } else {
            // Non-JSON bodies are decoded as UTF-8 text and stored unchanged.
            msg.setContent(message.getContent().toStringUtf8());
        }

        msg.setFromUserId(message.getFromUserId());
        msg.setFromUserType(message.getFromUserType().getNumber());
        msg.setToUserId(message.getToUserId());
        msg.setToUserType(message.getToUserType().getNumber());
        msg.setMessageType(message.getMessageType().getNumber());
        msg.setOwnUserId(ownUserId);
        msg.setOwnUserType(ownUserType);
        // SendTime is kept as epoch milliseconds; queryMessages orders by this value and
        // deleteExpiredMessages compares against it.
        msg.setSendTime(DateUtil.fromTimestamp(message.getSendTime()).getTime());
        return msg;
    }

    /**
     * Reports whether a row with this owner and message id already exists. A null or closed
     * database, or a query error, yields false, which lets the caller go ahead and insert.
     */
    private boolean messageExists(SQLiteDatabase db, int ownUserId, int ownUserType, String messageId) {
        boolean exists = false;
        Cursor q = null;

        try {
            if (db != null && db.isOpen()) {
                q = db.query("Message", null, String.format("%s = ? and %s = ? and %s = ?", "OwnUserId", "OwnUserType", "MessageId"),
                        new String[]{String.valueOf(ownUserId), String.valueOf(ownUserType), messageId},
                        null, null, null, null);
                if (q.getCount() > 0) {
                    exists = true;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (q != null && !q.isClosed()) {
                q.close();
            }
        }
        return exists;
    }

    /**
     * 获取聊天记录
     * @param ownUserId 自己的用户ID
     * @param ownUserType 自己的用户类型
     * @param userId 对方的用户ID
     * @param userType 对方的用户类型
     * @param pageIndex 查询的起始偏移量
     * @param pageSize 页大小
     */
    public List<com.meldavel.cms.aidl.Message> queryMessages(int ownUserId, int ownUserType, int userId, int userType, int pageIndex, int pageSize){
        List<com.meldavel.cms.aidl.Message> list = new ArrayList<com.meldavel.cms.aidl.Message>();
        SQLiteDatabase db = null;
        Cursor rs = null;

        try {
            db = DatabaseManager.getInstance().openDatabase();

            if(db == null || !db.isOpen()){
                return list;
            }

            //查询
            String sql = String.format("select * from %s where %s = %s and %s = %s and ((%s = %s and %s = %s) or (%s = %s and %s = %s)) order by %s desc limit %s offset %s",
                    "Message",
                    "OwnUserId",
                    ownUserId,
                    "OwnUserType",
                    ownUserType,
                    "FromUserId",
                    userId,
                    "FromUserType",
                    userType,
                    "ToUserId",
                    userId,
                    "ToUserType",
                    userType,
                    "SendTime",
                    pageSize, pageIndex);

            rs = db.rawQuery(sql,null);

            while(rs.moveToNext()) {
                com.meldavel.cms.aidl.Message info = new com.meldavel.cms.aidl.Message();
                info.setMessageId(rs.getString(rs.getColumnIndex("MessageId")));
                info.setMessageType(rs.getInt(rs.getColumnIndex("MessageType")));
                info.setContent(rs.getString(rs.getColumnIndex("Content")));
                info.setFromUserId(rs.getInt(rs.getColumnIndex("FromUserId")));
                info.setFromUserType(rs.getInt(rs.getColumnIndex("FromUserType")));
                info.setToUserId(rs.getInt(rs.getColumnIndex("ToUserId")));
                info.setToUserType(rs.getInt(rs.getColumnIndex("ToUserType")));
                info.setSendTime(rs.getLong(rs.getColumnIndex("SendTime")));
                // Any ReadState other than "1", including null, is read back as unread.
                info.setReadState("1".equals(rs.getString(rs.getColumnIndex("ReadState"))) ? true : false);
                info.setExtraDataType(rs.getInt(rs.getColumnIndex("ExtraDataType")));
                info.setExtraData(rs.getString(rs.getColumnIndex("ExtraData")));

                list.add(info);
            }

        } catch (Exception e) {
            // On error the rows read so far are still returned, so a partial page is possible.
            e.printStackTrace();
        } finally {
            if (rs != null && !rs.isClosed()) {
                rs.close();
            }
            if (db != null && db.isOpen()) {
                DatabaseManager.getInstance().closeDatabase();
            }
        }

        return list;
    }

    /**
     * 设置与对方往来消息的已读状态
     * @param ownUserId 自己的用户ID
     * @param ownUserType 自己的用户类型
     * @param userId 对方的用户ID
     * @param userType 对方的用户类型
     * @param readState 要设置的已读状态
     * @return 更新的条数，出错时返回 -1
     */
    public int updateReadState(int ownUserId, int ownUserType, int userId, int userType, boolean readState){
        // The result stays -1 unless the update completes, which separates errors from a valid
        // count of 0.
        int result = -1;
        SQLiteDatabase db = null;
        ContentValues values;

        try {
            db = DatabaseManager.getInstance().openDatabase();

            if (db == null || !db.isOpen()) {
                return result;
            }

            DatabaseManager.getInstance().beginTransaction();
            // Only rows that currently hold the opposite flag are matched, so the count reports
            // rows actually changed; for example, marking as read matches ReadState "0" only.
            String where = String.format("%s = ? and %s = ? and ((%s = ? and %s = ?) or (%s = ? and %s = ?)) and %s = ?",
                    "OwnUserId",
                    "OwnUserType",
                    "FromUserId",
                    "FromUserType",
                    "ToUserId",
                    "ToUserType",
                    "ReadState"
                    );

            String[] params = {
                    String.valueOf(ownUserId),
                    String.valueOf(ownUserType),
                    String.valueOf(userId),
                    String.valueOf(userType),
                    String.valueOf(userId),
                    String.valueOf(userType),
                    readState ? "0" : "1",
            };

            values = new ContentValues();
            values.put("ReadState", readState ? "1" : "0");
            int cnt = db.update("Message",values,where,params);

            // With zero matches the transaction is left uncommitted, which changes nothing, and 0
            // is returned.
            if(cnt>0){
                //事务
                db.setTransactionSuccessful();
            }
            result = cnt;

        } catch (Exception e) {
            // 出错时返回 -1
        } finally{
            if (db != null && db.isOpen()){
                if (db.inTransaction()){
                    db.endTransaction();
                }
                DatabaseManager.getInstance().closeDatabase();
            }
        }
        return result;
    }

    /**
     * 设置消息的已读状态
     * @return 始终为 false
     */
    public boolean setMessageReadState(int ownUserId, int ownUserType, String messageId, boolean readState){
        boolean flag = false;
        SQLiteDatabase db = null;
        ContentValues values;

        try {
            db = DatabaseManager.getInstance().openDatabase();

            if (db == null || !db.isOpen()) {
                return flag;
            }

            DatabaseManager.getInstance().beginTransaction();
            // Unlike updateReadState, this matches the message whatever its current flag is.
            String where = String.format("%s = ? and %s = ? and %s = ?",
                    "MessageId",
                    "OwnUserId",
                    "OwnUserType"
            );

            String[] params = {
                    messageId,
                    String.valueOf(ownUserId),
                    String.valueOf(ownUserType),
            };

            values = new ContentValues();
            values.put("ReadState", readState ? "1" : "0");
            int cnt = db.update("Message",values,where,params);

            if (cnt > 0) {
                //事务
                db.setTransactionSuccessful();
            }

        } catch (Exception e) {
            // 出错时返回 false
        } finally {
            if (db != null && db.isOpen()) {
                if (db.inTransaction()) {
                    db.endTransaction();
                }
                DatabaseManager.getInstance().closeDatabase();
            }
        }
        return flag;
    }

    public int getUnreadCount(int ownUserId, int ownUserType) {
        int count = 0;
        SQLiteDatabase db = null;
        Cursor rs = null;

        try {
            db = DatabaseManager.getInstance().openDatabase();

            if(db == null || !db.isOpen()){
                // An unavailable database reports zero unread messages.
                return count;
            }

            //查询
            String sql = String.format("select count(*) from %s where %s = %s and %s = %s and %s = '0'",
                    "Message",
                    "OwnUserId",
                    ownUserId,
                    "OwnUserType",
                    ownUserType,
                    "ReadState");

            rs = db.rawQuery(sql, null);

            while(rs.moveToNext()) {
                count = rs.getInt(0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (rs != null && !rs.isClosed()) {
                rs.close();
            }
            if (db != null && db.isOpen()) {
                DatabaseManager.getInstance().closeDatabase();
            }
        }

        return count;
    }

    /**
     * 删除一周前的消息
     */
    public void deleteExpiredMessages() {
        SQLiteDatabase db = null;

        try {
            db = DatabaseManager.getInstance().openDatabase();
            if (db == null || !db.isOpen()) {
                return;
            }

            DatabaseManager.getInstance().beginTransaction();

            // 7 * 24 * 60 * 60 * 1000 is 604,800,000, which fits in an int, so the int product
            // does not overflow before it is subtracted from the long.
            long oneWeekAgo = new Date().getTime() - 7 * 24 * 60 * 60 * 1000;

            // The cutoff is bound as text, but SendTime has INTEGER affinity, so SQLite compares
            // it numerically.
            int m = db.delete("Message", "SendTime < ?", new String[] { oneWeekAgo + "" });

            // The delete is committed only when rows were removed; with none, ending the
            // uncommitted transaction changes nothing.
            if (m > 0) {
                db.setTransactionSuccessful();

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally{
            if (db != null && db.isOpen()){
                if (db.inTransaction()){
                    db.endTransaction();
                }
                DatabaseManager.getInstance().closeDatabase();
            }
        }
    }
}
