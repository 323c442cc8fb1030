/*
 * Writes chat contacts for the signed-in user into the MessageContact table and deletes them per
 * owner. Each method opens the shared database through DatabaseManager, starts a transaction, and
 * marks it successful only when its flag is true. In finally it ends the transaction and closes
 * the database, so a false flag or an exception rolls back every write made in the call.
 */
package com.meldavel.cms.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.meldavel.cms.entity.Contact;
import com.meldavel.framework.util.DateUtil;
import com.meldavel.framework.util.DatabaseManager;

import java.util.Date;
import java.util.List;

public class ContactDao {

    /**
     * 根据当前用户删除
     * @param ownUserId  当前用户id
     * @param ownUserType 当前用户类型
     * @return 是否删除成功
     */
    public boolean deleteContacts(int ownUserId, int ownUserType)
    {
        boolean flag = false;
        SQLiteDatabase db= null;

        try {
            db = DatabaseManager.getInstance().openDatabase();
            if (db == null || !db.isOpen()) {
                // An unavailable database is reported as failure here, whereas saveContacts
                // reports the same case as true.
                return false;
            }

            DatabaseManager.getInstance().beginTransaction();

            // A non-positive owner id deletes nothing and leaves flag false, so nothing is
            // committed and false is returned.
            if(ownUserId>0){
                int n = db.delete("MessageContact",
                        String.format("%s = ? and %s = ?","OwnUserId","OwnUserType"),
                        new String[]{String.valueOf(ownUserId),String.valueOf(ownUserType)});

                // delete never returns a negative count, so any completed delete counts as
                // success, including one that matched zero rows.
                if(n >= 0){
                    flag = true;
                }
            }


            //事务
            if (flag){ db.setTransactionSuccessful();  }

        } catch (Exception e) {
            // Any exception forces false, and finally then ends the transaction without
            // committing.
            flag = false;
        } finally{
            if (db != null && db.isOpen()){
                if (db.inTransaction()){
                    db.endTransaction();
                }
                DatabaseManager.getInstance().closeDatabase();
            }
        }

        return flag;
    }

    /**
     * 保存联系人
     * @return 最后一条插入是否成功；数据库不可用时返回 true
     */
    public boolean saveContacts(List<Contact> contacts)
    {
        boolean flag = false;
        SQLiteDatabase db= null;
        ContentValues values = null;
        try {
            db = DatabaseManager.getInstance().openDatabase();
            if (db == null || !db.isOpen()) {
                // An unavailable database returns true, so callers cannot tell this case apart
                // from a successful save.
                return true;
            }

            DatabaseManager.getInstance().beginTransaction();

            //插入记录
            int cnt = contacts.size();
            // Starting at true means an empty list, or one where every contact is skipped, still
            // commits and returns true.
            flag = true;

            for(int i=0;i<cnt;i++){

                Contact contact = contacts.get(i);
                // Contacts without a positive user id or owner id are skipped without affecting
                // flag.
                if (contact.getUserId() > 0 && contact.getOwnUserId() > 0) {
                    values = new ContentValues();
                    values.put("UserId", contact.getUserId());
                    values.put("UserType", contact.getUserType());
                    values.put("UserName", contact.getNickName());
                    values.put("SendState", contact.getSendState() ? "1":"0");
                    values.put("OwnUserId", contact.getOwnUserId());
                    values.put("OwnUserType", contact.getOwnUserType());
                    // Every saved contact starts marked as having new messages.
                    values.put("HasNew", "1");

                    // HeadPortrait and Intro are written only when non-empty, so those columns
                    // stay null otherwise.
                    if (contact.getHeadPortrait() != null && contact.getHeadPortrait().length() > 0) {
                        values.put("HeadPortrait", contact.getHeadPortrait());
                    }

                    if (contact.getDescription() != null && contact.getDescription().length() > 0) {
                        values.put("Intro", contact.getDescription());
                    }

                    values.put("LastModifyTime", DateUtil.formatDate(new Date()));

                    long n = db.insert("MessageContact", null, values);
                    // insert returns -1 on error, and flag is overwritten on each insert, so only
                    // the last inserted row decides the commit. For example, if the second of
                    // three inserts fails and the third succeeds, flag ends true and the two good
                    // rows are committed.
                    flag = n > 0 ? true : false;
                }
            }

            //事务
            if (flag){ db.setTransactionSuccessful();  }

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

        return flag;
    }
}
