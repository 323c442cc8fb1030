package com.meldavel.account;

import com.meldavel.storage.MyKeyValueStorage;
import com.meldavel.storage.UserManage;

/**
 * The logged-in user's id, role (user type) and request token, kept in the key-value store under
 * the fields of {@link UserManage}. Each group of members below reads and writes one field.
 */
public class RoleManager {

    private static String key(String field) {
        // A key is UserManage's full class name plus "_" and the field. Renaming or moving
        // UserManage leaves the stored values behind under the old keys.
        return UserManage.class.getName() + "_" + field;
    }

    private static int getInt(String field) {
        return (Integer) MyKeyValueStorage.get().get(key(field), int.class, 0);
    }

    // userId
    public static void setUserNo(int userId) {
        MyKeyValueStorage.get().put(key("userId"), userId, int.class);
    }

    public static int getUserNo() {
        return getInt("userId");
    }

    public static int getUserId() {
        return getUserNo();
    }

    public static int getDoctorId() {
        // getUserNo, getUserId and getDoctorId all read the same userId field, and all return 0
        // while it is unset.
        return getUserNo();
    }

    // userType
    public static void setUserType(int userType) {
        MyKeyValueStorage.get().put(key("userType"), userType, int.class);
    }

    public static int getUserType() {
        return getInt("userType");
    }

    public static int getRoleType() {
        return getUserType();
    }

    public static int getRole() {
        return getUserType();
    }

    // token: sent with every request; the server may renew it (code 70008).
    public static void setUserToken(String token) {
        // setUserToken, setToken and updateToken all write this one key, so the last write wins.
        MyKeyValueStorage.get().put(key("token"), token, String.class);
    }

    public static void setToken(String token) {
        setUserToken(token);
    }

    public static void updateToken(String token) {
        setUserToken(token);
    }

    public static String getUserToken() {
        // Returns null until a token is stored. LoginPrefs.getToken returns a different value, the
        // IM token.
        return (String) MyKeyValueStorage.get().get(key("token"), String.class, null);
    }

    public static String getToken() {
        return getUserToken();
    }
}
