package com.meldavel.account;

import com.meldavel.storage.MessageInfo;
import com.meldavel.storage.MyKeyValueStorage;

/**
 * The message service's user (whom it connects as) and its change flags, kept in the key-value
 * store under the fields of {@link MessageInfo}, so the service finds them again after a restart.
 */
public class MessagePreference {

    private static String key(String field) {
        // The MessageInfo prefix keeps userId and userType apart from RoleManager's fields of the
        // same names, so the two pairs can hold different values.
        return MessageInfo.class.getName() + "_" + field;
    }

    private static int getInt(String field) {
        return (Integer) MyKeyValueStorage.get().get(key(field), int.class, 0);
    }

    private static boolean getBoolean(String field) {
        // An unset flag reads false and an unset int reads 0, so a fresh install reports no user
        // or message change.
        return (Boolean) MyKeyValueStorage.get().get(key(field), boolean.class, false);
    }

    public static int getUserId() {
        return getInt("userId");
    }

    public static void setUserId(int userId) {
        MyKeyValueStorage.get().put(key("userId"), userId, int.class);
    }

    public static int getUserType() {
        return getInt("userType");
    }

    public static void setUserType(int userType) {
        MyKeyValueStorage.get().put(key("userType"), userType, int.class);
    }

    public static boolean getUserChange() {
        return getBoolean("userChange");
    }

    public static void setUserChange(boolean userChange) {
        MyKeyValueStorage.get().put(key("userChange"), userChange, boolean.class);
    }

    public static boolean getMessageChange() {
        return getBoolean("messageChange");
    }

    public static void setMessageChange(boolean messageChange) {
        MyKeyValueStorage.get().put(key("messageChange"), messageChange, boolean.class);
    }
}
