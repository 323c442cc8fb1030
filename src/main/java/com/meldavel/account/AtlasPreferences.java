package com.meldavel.account;

import com.meldavel.storage.AtlasInfo;
import com.meldavel.storage.MyKeyValueStorage;

/**
 * How the fetal monitoring atlas is drawn, kept in the key-value store under the fields of
 * {@link AtlasInfo}: its speed (1 cm a minute at first) and whether its guide is still to be shown.
 */
public class AtlasPreferences {

    private static String key(String field) {
        // A key is AtlasInfo's full class name plus "_" and the field, such as "..._speed".
        // Renaming or moving AtlasInfo changes every key, and earlier values are no longer found.
        return AtlasInfo.class.getName() + "_" + field;
    }

    public static int getAtlasSpeed() {
        return (Integer) MyKeyValueStorage.get().get(key("speed"), int.class, AtlasInfo.ATLAS_SPEED_1CM);
    }

    public static void setAtlasSpeed(int speed) {
        MyKeyValueStorage.get().put(key("speed"), speed, int.class);
    }

    public static boolean isShowGuide() {
        // An unset value reads true, so the guide shows until setShowGuide(false) is stored.
        return (Boolean) MyKeyValueStorage.get().get(key("showGuide"), boolean.class, true);
    }

    public static void setShowGuide(boolean showGuide) {
        MyKeyValueStorage.get().put(key("showGuide"), showGuide, boolean.class);
    }
}
