/*
 * Static store for notification preferences in a private SharedPreferences file. It holds three
 * boolean toggles and the whole status bar notification config, which is serialized as one JSON
 * string under a single key. setApplication must be called before any read or write, since every
 * access goes through getPreferences, which uses the stored Application. Writes use commit, so
 * each setter returns only after the value is saved.
 */
package com.meldavel.module_nim.preferences;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

public class NotificationSettings {

    private static final String KEY_MSG_IGNORE = "KEY_MSG_IGNORE";

    private static final String KEY_NOTIFY_TOGGLE = "sb_notify_toggle";

    private static final String KEY_DOWN_TIME_TOGGLE = "down_time_toggle";

    private static final String KEY_STATUS_BAR_NOTIFICATION_CONFIG = "KEY_STATUS_BAR_NOTIFICATION_CONFIG";

    /**
     * Null until setApplication is called; getPreferences dereferences it without a check.
     */
    private static Application application = null;

    public static void setApplication(Application application) {
        NotificationSettings.application = application;
    }

    public static void setMessageIgnored(boolean setting) {
        writeBoolean(KEY_MSG_IGNORE, setting);
    }

    public static boolean isMessageIgnored() {
        return readBoolean(KEY_MSG_IGNORE, false);
    }

    public static void setNotifyToggle(boolean setting) {
        writeBoolean(KEY_NOTIFY_TOGGLE, setting);
    }

    public static boolean isNotifyToggle() {
        // Defaults to true when never set, unlike the other two toggles, which default to false.
        return readBoolean(KEY_NOTIFY_TOGGLE, true);
    }

    public static void setDownTimeToggle(boolean setting) {
        writeBoolean(KEY_DOWN_TIME_TOGGLE, setting);
    }

    public static boolean isDownTimeToggle() {
        return readBoolean(KEY_DOWN_TIME_TOGGLE, false);
    }

    public static void setStatusBarConfig(StatusBarNotificationConfig config) {
        writeConfig(KEY_STATUS_BAR_NOTIFICATION_CONFIG, config);
    }

    public static StatusBarNotificationConfig getStatusBarConfig() {
        return readConfig(KEY_STATUS_BAR_NOTIFICATION_CONFIG);
    }

    /**
     * Rebuilds a config from the stored JSON. Missing downTimeEnableNotification, ring, vibrate
     * and notificationFolded values become true. Missing int and primitive boolean fields read as
     * 0 or false.
     */
    private static StatusBarNotificationConfig readConfig(String key) {
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        String content = getPreferences().getString(key, "");
        try {
            JSONObject json = JSONObject.parseObject(content);
            // When parsing yields no object, null is returned instead of the config created above,
            // so callers must handle null.
            if (json == null) return null;
            config.downTimeBegin = json.getString("downTimeBegin");
            config.downTimeEnd = json.getString("downTimeEnd");
            config.downTimeToggle = json.getBoolean("downTimeToggle");
            config.downTimeEnableNotification = json.getBoolean("downTimeEnableNotification") == null ? true
                    : json.getBoolean("downTimeEnableNotification");
            config.ring = json.getBoolean("ring") == null ? true : json.getBoolean("ring");
            config.vibrate = json.getBoolean("vibrate") == null ? true : json.getBoolean("vibrate");
            config.notificationSmallIconId = json.getIntValue("notificationSmallIconId");
            config.notificationSound = json.getString("notificationSound");
            config.hideContent = json.getBooleanValue("hideContent");
            config.ledARGB = json.getIntValue("ledargb");
            config.ledOnMs = json.getIntValue("ledonms");
            config.ledOffMs = json.getIntValue("ledoffms");
            config.titleOnlyShowAppName = json.getBooleanValue("titleOnlyShowAppName");
            config.notificationFolded = json.getBoolean("notificationFolded") == null ? true : json.getBoolean("notificationFolded");
            // A missing or unknown entrance class name throws here. The catch keeps the fields
            // already set, leaves notificationColor unset and still returns the config.
            config.notificationEntrance = (Class<? extends Activity>) Class.forName(json.getString("notificationEntrance"));
            config.notificationColor = json.getInteger("notificationColor");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return config;
    }

    /**
     * Serializes each config field under a fixed key. The LED fields use the lower-case keys
     * ledargb, ledonms and ledoffms, which readConfig must match.
     */
    private static void writeConfig(String key, StatusBarNotificationConfig config) {
        SharedPreferences.Editor editor = getPreferences().edit();
        JSONObject json = new JSONObject();
        try {
            json.put("downTimeBegin", config.downTimeBegin);
            json.put("downTimeEnd", config.downTimeEnd);
            json.put("downTimeToggle", config.downTimeToggle);
            json.put("downTimeEnableNotification", config.downTimeEnableNotification);
            json.put("ring", config.ring);
            json.put("vibrate", config.vibrate);
            json.put("notificationSmallIconId", config.notificationSmallIconId);
            json.put("notificationSound", config.notificationSound);
            json.put("hideContent", config.hideContent);
            json.put("ledargb", config.ledARGB);
            json.put("ledonms", config.ledOnMs);
            json.put("ledoffms", config.ledOffMs);
            json.put("titleOnlyShowAppName", config.titleOnlyShowAppName);
            json.put("notificationFolded", config.notificationFolded);
            // A null entrance throws here, so notificationColor is skipped and the JSON is saved
            // without those two keys.
            json.put("notificationEntrance", config.notificationEntrance.getName());
            json.put("notificationColor", config.notificationColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The JSON is written even when building it failed partway, and it overwrites any earlier
        // stored config.
        editor.putString(key, json.toString());
        editor.commit();
    }

    /**
     * default_value is returned when the key has never been written.
     */
    private static boolean readBoolean(String key, boolean default_value) {
        return getPreferences().getBoolean(key, default_value);
    }

    private static void writeBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    static SharedPreferences getPreferences() {
        // Every call asks the Application for the same preferences file, named by
        // getPreferencesName.
        return application.getSharedPreferences(getPreferencesName(), Context.MODE_PRIVATE);
    }

    private static String getPreferencesName() {
        return "admin";
    }
}
