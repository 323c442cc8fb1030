/*
 * Copies a fixed set of login and user entries from the "com.meldavel.cms" SharedPreferences file
 * into MyKeyValueStorage under new keys, once. invoke checks the hasImport flag and returns if it
 * is set. It then walks every old entry, translates its key through the static table and writes
 * the value. The flag is set last, so a run that throws partway is repeated on the next call.
 */
package com.meldavel.storage.importSp;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meldavel.storage.MyKeyValueStorage;

import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 从之前的SharedPreferences里面导入
 */

public class ImportFromSharedPreferences {
    /**
     * Maps each old SharedPreferences key to its new storage key, and keys absent from this table
     * are not imported. For example "userphone" becomes
     * "com.meldavel.library.bean.storage.LoginInfo_phone".
     */
    private static WeakHashMap<String, String> sWeakHashMap = new WeakHashMap<>();
    static {
        sWeakHashMap.put("userType", "com.meldavel.library.bean.storage.UserManage_userType");
        sWeakHashMap.put("User_FirstUse", "com.meldavel.library.bean.storage.LoginInfo_firstUse");
        sWeakHashMap.put("isLogin", "com.meldavel.library.bean.storage.LoginInfo_loginState");
        sWeakHashMap.put("userphone", "com.meldavel.library.bean.storage.LoginInfo_phone");
        sWeakHashMap.put("username", "com.meldavel.library.bean.storage.LoginInfo_name");
        sWeakHashMap.put("smsNotify", "com.meldavel.library.bean.storage.LoginInfo_smsNotify");
        sWeakHashMap.put("userAccount", "com.meldavel.library.bean.storage.LoginInfo_account");
        sWeakHashMap.put("User_Password", "com.meldavel.library.bean.storage.LoginInfo_password");
        sWeakHashMap.put("User_sex", "com.meldavel.library.bean.storage.LoginInfo_sex");
        sWeakHashMap.put("Config_Version", "com.meldavel.library.bean.storage.LoginInfo_configVersion");
        sWeakHashMap.put("isPrimaryLogin", "com.meldavel.library.bean.storage.LoginInfo_isPrimaryLogin");
        sWeakHashMap.put("ChatId", "com.meldavel.library.bean.storage.LoginInfo_chatId");
        sWeakHashMap.put("ChatKey", "com.meldavel.library.bean.storage.LoginInfo_chatKey");
        sWeakHashMap.put("User_ID", "com.meldavel.library.bean.storage.UserManage_userId");
        sWeakHashMap.put("User_Token", "com.meldavel.library.bean.storage.UserManage_token");
        sWeakHashMap.put("Privacy_Flag", "com.meldavel.library.bean.storage.LoginInfo_privacyFlag");
    }

    // 取出来，放到新的key-value里面
    public static void invoke(Context context) {
        boolean hasImport = (boolean) MyKeyValueStorage.get().get("hasImport", boolean.class, false);
        if (hasImport) {
            return;
        }

        SharedPreferences sp = context.getSharedPreferences("com.meldavel.cms", Context.MODE_PRIVATE);

        if (sp == null) {
            return;
        }

        Map<String, ?> map = sp.getAll();
        if (map == null) {
            return;
        }

        Set<? extends Map.Entry<String, ?>> entrySet = map.entrySet();
        for (Map.Entry<String, ?> entry : entrySet) {
            String key = entry.getKey();
            String value = sWeakHashMap.get(key);
            if (TextUtils.isEmpty(value)) {
                continue;
            }

            // The runtime class of the old value picks the put branch, so a String becomes a
            // string entry and a Boolean a boolean entry. A value of any other type, such as a
            // string set, is not written. The target keys already use the new package, so the key
            // rewrite changes nothing.
            new MyKeyValueStorage().put(value, entry.getValue(), entry.getValue().getClass());
        }

        // 置为已经导入
        MyKeyValueStorage.get().put("hasImport", true, boolean.class);
    }
}
