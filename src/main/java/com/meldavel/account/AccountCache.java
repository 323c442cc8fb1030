package com.meldavel.account;

/**
 * The name shown on the personal page: the same stored name as {@link LoginPrefs#getUserName()}.
 */
public class AccountCache {

    public static String getUserName() {
        return LoginPrefs.getUserName();
    }

    public static void setUserName(String name) {
        // Writes the "name" field in LoginPrefs, so getRealName returns the new value too.
        LoginPrefs.setUserName(name);
    }
}
