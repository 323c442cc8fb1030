package com.meldavel.library.http;

import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Tells which vendor system (ROM) the device runs, from its system properties.
 */
public class RomUtils {
    private static final RomUtils INSTANCE = new RomUtils();

    public static RomUtils getInstance() {
        return INSTANCE;
    }

    /** MIUI sets its version name property. */
    public boolean isMiui() {
        // isEmpty is true for null, so an unreadable property counts as not MIUI.
        return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"));
    }

    /**
     * @return the system property's value, or null when it cannot be read
     */
    public String getSystemProperty(String name) {
        try {
            // SystemProperties is not public API, so it is reached by reflection.
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class);
            return (String) get.invoke(null, name);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
