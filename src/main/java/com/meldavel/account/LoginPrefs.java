package com.meldavel.account;

import com.meldavel.storage.LoginInfo;
import com.meldavel.storage.MyKeyValueStorage;

/**
 * The logged-in doctor's account, kept in the key-value store under the fields of
 * {@link LoginInfo} ("com.meldavel.storage.LoginInfo_&lt;field&gt;", the keys the one-time import of
 * the old preferences fills). Screens name some values differently: each group of members below
 * reads and writes one field.
 */
public class LoginPrefs {

    private static String key(String field) {
        return LoginInfo.class.getName() + "_" + field;
    }

    private static void putString(String field, String value) {
        MyKeyValueStorage.get().put(key(field), value, String.class);
    }

    private static String getString(String field) {
        // An unset string field reads as null, never as an empty string, so every String getter
        // here can return null.
        return (String) MyKeyValueStorage.get().get(key(field), String.class, null);
    }

    private static void putBoolean(String field, boolean value) {
        MyKeyValueStorage.get().put(key(field), value, boolean.class);
    }

    private static boolean getBoolean(String field, boolean defaultValue) {
        return (Boolean) MyKeyValueStorage.get().get(key(field), boolean.class, defaultValue);
    }

    // loginState: whether a doctor is logged in (until logout).
    public static void setLoggedIn(boolean loggedIn) {
        putBoolean("loginState", loggedIn);
    }

    public static void setLoginExpired(boolean expired) {
        // The value is stored inverted: setLoginExpired(true) writes loginState false. No separate
        // expiry field exists.
        setLoggedIn(!expired);
    }

    public static boolean isLogin(boolean defaultValue) {
        return getBoolean("loginState", defaultValue);
    }

    public static boolean isLogin() {
        // An unset loginState counts as logged out.
        return isLogin(false);
    }

    public static boolean isLoggedIn() {
        return isLogin(false);
    }

    /** A logged-in session goes straight to the work list (UndisposedGuardianshipFragment). */
    public static boolean isGuardianshipPending() {
        return isLogin(false);
    }

    // account: the account the doctor logs in with.
    public static void setAccount(String account) {
        putString("account", account);
    }

    public static String getAccount() {
        return getString("account");
    }

    /** The account typed at the last login, used when no account was saved. */
    public static String getDefaultAccount() {
        // Reads the "phone" field, not "account", so it changes whenever setMobilePhone is called.
        return getMobilePhone();
    }

    // phone
    public static void setMobilePhone(String phone) {
        putString("phone", phone);
    }

    public static String getMobilePhone() {
        return getString("phone");
    }

    public static String getMobile() {
        return getMobilePhone();
    }

    // name: the doctor's real name.
    public static void setName(String name) {
        putString("name", name);
    }

    public static void setUserName(String name) {
        // Writes the same "name" field as setName and saveRealName. AccountCache.setUserName
        // writes it too.
        setName(name);
    }

    public static void saveRealName(String name) {
        setName(name);
    }

    public static String getUserName() {
        return getString("name");
    }

    public static String getRealName() {
        return getUserName();
    }

    // password: encrypted with ConfigStringUtils.loadValue.
    public static void setPassword(String encryptedPassword) {
        putString("password", encryptedPassword);
    }

    public static void setEncryptedPassword(String encryptedPassword) {
        setPassword(encryptedPassword);
    }

    /**
     * Returns the password string exactly as setPassword stored it, so it is still encrypted.
     */
    public static String getPasswordKey() {
        return getString("password");
    }

    public static void setRememberPassword(boolean remember) {
        putBoolean("rememberPassword", remember);
    }

    public static void setSex(String sex) {
        putString("sex", sex);
    }

    // firstUse: true until the guide has been seen.
    public static boolean isFirstLaunch() {
        // An unset value reads true, so a fresh install counts as a first launch.
        return getBoolean("firstUse", true);
    }

    public static void setFirstLaunch(boolean firstUse) {
        putBoolean("firstUse", firstUse);
    }

    // privacyFlag: true while the privacy policy is still to be shown; agreeing stores false.
    public static void setPrivacyAgreed(boolean privacyFlag) {
        // The argument is stored unchanged, so setPrivacyAgreed(true) leaves the policy pending
        // and isPrivacyNotAccepted returns true.
        putBoolean("privacyFlag", privacyFlag);
    }

    public static boolean isPrivacyNotAccepted() {
        // An unset value reads true, so the policy is shown until false is stored.
        return getBoolean("privacyFlag", true);
    }

    // configVersion: version of the client configuration the server sent.
    public static void setConfigVersion(String version) {
        putString("configVersion", version);
    }

    public static void setVersion(String version) {
        setConfigVersion(version);
    }

    public static String getConfigVersion() {
        return getString("configVersion");
    }

    // smsNotify: "1" when SMS notification is on.
    public static void setSmsNotify(String state) {
        putString("smsNotify", state);
    }

    public static void saveSmsNotifyState(String state) {
        setSmsNotify(state);
    }

    public static String getSmsNotifyState() {
        return getString("smsNotify");
    }

    // isPrimaryLogin: logged in with the app's own account rather than through WeChat, QQ or Weibo.
    public static void setOpenLogin(boolean openLogin) {
        // The value is stored inverted: setOpenLogin(true) writes isPrimaryLogin false.
        putBoolean("isPrimaryLogin", !openLogin);
    }

    // chatId and chatKey: the IM account and its (encrypted) token.
    public static void setChatId(String chatId) {
        putString("chatId", chatId);
    }

    public static String getImAccount() {
        return getString("chatId");
    }

    public static void setChatKey(String chatKey) {
        putString("chatKey", chatKey);
    }

    public static String getImTokenKey() {
        return getString("chatKey");
    }

    public static String getToken() {
        // Returns the IM token stored under "chatKey", not the request token that RoleManager
        // keeps.
        return getImTokenKey();
    }
}
