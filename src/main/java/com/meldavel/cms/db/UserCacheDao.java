/*
 * Reads and writes cached user rows in the UserInfo SQLite table, using a database handle obtained
 * from DatabaseManager. Each public method opens the database, does its work, and in finally ends
 * any active transaction and calls closeDatabase, so each open is matched by a close. Writes ask
 * DatabaseManager to begin a transaction and call setTransactionSuccessful only when at least one
 * row was affected. Each exception is printed and swallowed, so callers get false, null or no
 * effect rather than an error. saveUser calls hasUser on the same open handle to choose between an
 * update and an insert.
 */
package com.meldavel.cms.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.meldavel.cms.entity.CacheUser;
import com.meldavel.framework.util.DatabaseManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no fields, so each call gets its database handle fresh from DatabaseManager.
 */
public class UserCacheDao {

    /**
     * Inserts the user, or overwrites the columns of the existing row with this id. Returns true
     * only when the insert produced a row id above zero or the update changed at least one row.
     * For example, saving id 7 with a null account when row 7 exists rewrites name, phone,
     * password and the other columns but keeps the stored account.
     */
    public boolean saveUser(int id, String name, String mobilePhone, String password, String nickName, String headPortrait,
                         long logintime, String account, int userType) {
        SQLiteDatabase database = null;
        boolean flag = false;
        try {
            database = DatabaseManager.getInstance().openDatabase();
            if (database != null && database.isOpen()) {
                // The transaction starts before hasUser runs, so the existence check and the write
                // happen inside the same transaction.
                DatabaseManager.getInstance().beginTransaction();
                ContentValues cv = new ContentValues();
                cv.put("id", id);
                cv.put("name", name);
                cv.put("mobilePhone", mobilePhone);
                cv.put("password", password);
                cv.put("logintime", logintime);
                cv.put("userType", userType);
                cv.put("nickName", nickName);
                cv.put("headPortrait", headPortrait);
                // hasUser reuses this open handle instead of opening a second one.
                if (hasUser(database, id)) {
                    // On update, a null account is left out of the values, so the stored account
                    // is kept.
                    if (null != account)
                        cv.put("account", account);
                    flag = database.update("UserInfo", cv, "id=?", new String[]{String.valueOf(id)}) > 0;
                } else {
                    // On insert, the account is stored even when it is null.
                    cv.put("account", account);
                    // insert returns -1 on failure, so only a real row id counts as success.
                    flag = database.insert("UserInfo", null, cv) > 0;
                }
                // Without this call, endTransaction in finally drops the write.
                if (flag)
                    database.setTransactionSuccessful();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != database && database.isOpen()) {
                // Ends a transaction only when one is active, so this cleanup also works on paths
                // that never began one.
                if (database.inTransaction())
                    database.endTransaction();
                DatabaseManager.getInstance().closeDatabase();
            }
        }
        return flag;
    }

    /**
     * Returns true only when a row with this id exists and its id is above zero. Ids of zero or
     * below therefore always report false, and saveUser inserts for them. A null handle also gives
     * false.
     */
    private boolean hasUser(SQLiteDatabase db, int id) {
        boolean b = false;
        if (null != db) {
            Cursor cursor = db.query("UserInfo", new String[]{"id"}
                    , "id=?", new String[]{String.valueOf(id)}, null, null, null);
            // Only the first matching row is checked.
            if (cursor.moveToNext() && cursor.getInt(cursor.getColumnIndex("id")) > 0)
                b = true;
            if (null != cursor && !cursor.isClosed())
                cursor.close();
        }
        return b;
    }

    /**
     * Sets the name of the row with this id. When no row has that id, the update counts zero rows
     * and the transaction is not marked successful, so nothing changes.
     */
    public void updateName(int id, String name) {
        SQLiteDatabase database = null;
        boolean flag = false;
        try {
            database = DatabaseManager.getInstance().openDatabase();
            if (null != database && database.isOpen()) {
                DatabaseManager.getInstance().beginTransaction();
                ContentValues cv = new ContentValues();
                cv.put("name", name);
                flag = database.update("UserInfo", cv, "id=?", new String[]{String.valueOf(id)}) > 0;
                if (flag)
                    database.setTransactionSuccessful();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != database && database.isOpen()) {
                if (database.inTransaction())
                    database.endTransaction();
                DatabaseManager.getInstance().closeDatabase();
            }
        }
    }

    /**
     * Returns the nickName of the row with this id, or null when there is no row, the value is
     * null or empty, or the query fails. If several rows matched, the last non-empty value wins;
     * for example, "" then "abc" yields "abc".
     */
    public String getNickName(int id) {
        SQLiteDatabase database1 = null;
        Cursor cursor = null;
        String nickName = null;
        try {
            database1 = DatabaseManager.getInstance().openDatabase();
            if (database1 != null && database1.isOpen()) {
                cursor = database1.query("UserInfo", new String[]{"nickName"},
                        "id = ?", new String[]{String.valueOf(id)}, null, null, null);
                while (cursor.moveToNext()) {
                    int columnIndex = cursor.getColumnIndex("nickName");
                    String nickName1 = cursor.getString(columnIndex);
                    if (!TextUtils.isEmpty(nickName1)) {
                        nickName = nickName1;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed first, before closeDatabase releases the handle it reads from.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            if (database1 != null && database1.isOpen())
                DatabaseManager.getInstance().closeDatabase();
        }
        return nickName;
    }

    /**
     * Works like getNickName but for the headPortrait column, with the same skipping of null and
     * empty values.
     */
    public String getHeadPortrait(int id) {
        Cursor cursor = null;
        String headPortrait = null;
        SQLiteDatabase database2 = null;
        try {
            database2 = DatabaseManager.getInstance().openDatabase();
            if (null != database2 && database2.isOpen()) {
                cursor = database2.query("UserInfo", new String[]{"headPortrait"}, "id = ?"
                        , new String[]{String.valueOf(id)}, null, null, null);
                while (cursor.moveToNext()) {
                    int col = cursor.getColumnIndex("headPortrait");
                    String headPortrait1 = cursor.getString(col);
                    if (!TextUtils.isEmpty(headPortrait1)) {
                        headPortrait = headPortrait1;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
            if (null != database2 && database2.isOpen()) {
                DatabaseManager.getInstance().closeDatabase();
            }
        }
        return headPortrait;
    }

    /**
     * Works like updateName but writes only the nickName column, and commits only when a row with
     * this id exists.
     */
    public void updateNickName(int id, String nickName) {
        SQLiteDatabase db = null;
        boolean flag = false;
        try {
            db = DatabaseManager.getInstance().openDatabase();
            if (null != db && db.isOpen()) {
                DatabaseManager.getInstance().beginTransaction();
                ContentValues cv = new ContentValues();
                cv.put("nickName", nickName);
                flag = db.update("UserInfo", cv, "id=?", new String[]{String.valueOf(id)}) > 0;
                if (flag) {
                    db.setTransactionSuccessful();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != db && db.isOpen()) {
                if (db.inTransaction())
                    db.endTransaction();
                DatabaseManager.getInstance().closeDatabase();
            }
        }
    }

    /**
     * Writes only the headPortrait column of the row with this id, and commits only when that row
     * exists.
     */
    public void updateHeadPortrait(int id, String headPortrait) {
        SQLiteDatabase db = null;
        boolean flag = false;
        try {
            db = DatabaseManager.getInstance().openDatabase();
            if (null != db && db.isOpen()) {
                DatabaseManager.getInstance().beginTransaction();
                ContentValues cv = new ContentValues();
                cv.put("headPortrait", headPortrait);
                flag = db.update("UserInfo", cv, "id=?", new String[]{String.valueOf(id)}) > 0;
                if (flag) {
                    db.setTransactionSuccessful();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != db && db.isOpen()) {
                if (db.inTransaction())
                    db.endTransaction();
                DatabaseManager.getInstance().closeDatabase();
            }
        }
    }

    /**
     * Writes only the mobilePhone column of the row with this id, and commits only when that row
     * exists.
     */
    public void updateMobilePhone(int id, String mobilePhone) {
        SQLiteDatabase db = null;
        boolean flag = false;
        try {
            db = DatabaseManager.getInstance().openDatabase();
            if (null != db && db.isOpen()) {
                DatabaseManager.getInstance().beginTransaction();
                ContentValues cv = new ContentValues();
                cv.put("mobilePhone", mobilePhone);
                flag = db.update("UserInfo", cv, "id=?", new String[]{String.valueOf(id)}) > 0;
                if (flag) {
                    db.setTransactionSuccessful();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != db && db.isOpen()) {
                if (db.inTransaction())
                    db.endTransaction();
                DatabaseManager.getInstance().closeDatabase();
            }
        }
    }

    /**
     * Returns a CacheUser only when a row matches both id and userType and has a non-null account.
     * The login time is set to 0L rather than read from the row.
     */
    public CacheUser findUser(int id, int utype) {
        CacheUser user = null;
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = DatabaseManager.getInstance().openDatabase();
            if (null != db && db.isOpen()) {
                DatabaseManager.getInstance().beginTransaction();
                cursor = db.query("UserInfo", new String[]{"password",
                                "userType", "account"}
                        , "id = ? and userType = ?", new String[]{String.valueOf(id), String.valueOf(utype)}, null, null, null);
                while (cursor.moveToNext()) {
                    // Columns are read by position, so indexes 0, 1 and 2 must stay in step with
                    // the projection order: password, userType, account.
                    String password = cursor.getString(0);
                    int userType = cursor.getInt(1);
                    String account = cursor.getString(2);
                    if (null != account)
                        user = new CacheUser(account, password, 0L, userType);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
            if (null != db && db.isOpen()) {
                if (db.inTransaction())
                    db.endTransaction();
                DatabaseManager.getInstance().closeDatabase();
            }
        }
        return user;
    }

    /**
     * Lists every cached user with a non-null account, newest logintime first. Returns null only
     * when the database could not be opened, and an empty list when no row qualifies.
     */
    public List<CacheUser> getAllUsers() {
        Cursor cursor = null;
        List<CacheUser> datas = null;
        SQLiteDatabase db = null;
        try {

            db = DatabaseManager.getInstance().openDatabase();
            if (null != db && db.isOpen()) {
                DatabaseManager.getInstance().beginTransaction();
                datas = new ArrayList<>();
                // A null projection selects all columns, so each value below is looked up by
                // column name.
                cursor = db.query("UserInfo", null, null, null, null, null, "logintime desc");
                while (cursor.moveToNext()) {
                    String account = cursor.getString(cursor.getColumnIndex("account"));
                    String password = cursor.getString(cursor.getColumnIndex("password"));
                    long time = cursor.getLong(cursor.getColumnIndex("logintime"));
                    int userType = cursor.getInt(cursor.getColumnIndex("userType"));
                    // Rows without an account are skipped rather than added with a null account.
                    if (null != account)
                        datas.add(new CacheUser(account, password, time, userType));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
            if (null != db && db.isOpen()) {
                // Both branches call closeDatabase; the only difference is that an active
                // transaction is ended first.
                if (db.inTransaction()) {
                    db.endTransaction();
                    DatabaseManager.getInstance().closeDatabase();
                } else {
                    DatabaseManager.getInstance().closeDatabase();
                }
            }
        }
        return datas;
    }

    /**
     * Removes every row whose account equals the given value. The transaction is marked successful
     * only when at least one row was deleted.
     */
    public void deleteByAccount(String account) {
        SQLiteDatabase db = null;
        try {

            db = DatabaseManager.getInstance().openDatabase();
            if (null != db && db.isOpen()) {
                DatabaseManager.getInstance().beginTransaction();
                boolean flag = db.delete("UserInfo", "account=?", new String[]{account}) > 0;
                if (flag)
                    db.setTransactionSuccessful();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != db && db.isOpen()) {
                if (db.inTransaction())
                    db.endTransaction();
                DatabaseManager.getInstance().closeDatabase();
            }
        }
    }

    /**
     * Replaces the stored password of the row with this id, committing only when that row exists.
     */
    public void updatePassword(int id, String password) {
        SQLiteDatabase db = null;
        boolean flag = false;
        try {

            db = DatabaseManager.getInstance().openDatabase();
            if (null != db && db.isOpen()) {
                DatabaseManager.getInstance().beginTransaction();
                ContentValues cv = new ContentValues();
                cv.put("password", password);
                flag = db.update("UserInfo", cv, "id=?", new String[]{String.valueOf(id)}) > 0;
                if (flag) {
                    db.setTransactionSuccessful();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != db && db.isOpen()) {
                if (db.inTransaction())
                    db.endTransaction();
                DatabaseManager.getInstance().closeDatabase();
            }
        }

    }
}
