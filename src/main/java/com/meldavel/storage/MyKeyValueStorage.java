/*
 * Stores and reads typed values through SPUtils, with the Class argument choosing the typed put or
 * get call and modelSubName choosing which SPUtils instance is used. Both methods apply the same
 * package rewrite to the key before touching storage, so a value written by put is found again by
 * get. The three-argument overloads pass null as modelSubName. A shared instance is reached
 * through get().
 */
package com.meldavel.storage;

import androidx.annotation.NonNull;

import com.meldavel.lib_config_storage_coat_compiler.module.IKeyValueStorageModule;
import com.blankj.utilcode.util.SPUtils;

/**
 * Key-value store whose keys in the com.meldavel.storage package are rewritten to
 * com.meldavel.library.bean.storage, so reads and writes from either package name meet on the same
 * entry.
 */
public class MyKeyValueStorage implements IKeyValueStorageModule {
    /**
     * The holder class is loaded only on the first get() call, so the instance is created lazily
     * without explicit locking.
     */
    private static class SingletonHolder {
        private static MyKeyValueStorage instance = new MyKeyValueStorage();
    }

    public static MyKeyValueStorage get() {
        return MyKeyValueStorage.SingletonHolder.instance;
    }

    /**
     * put，key 中的 com.meldavel.storage 会被替换为 com.meldavel.library.bean.storage
     */
    @Override
    public void put(@NonNull String key, Object value, Class<?> clazz, String modelSubName) {
        String keyReplacement = key.replace("com.meldavel.storage", "com.meldavel.library.bean.storage");

        // Primitive and boxed classes are both accepted here, because callers such as the
        // SharedPreferences import pass value.getClass(), which is always boxed. A class matching
        // no branch writes nothing.
        if (clazz.equals(int.class) || clazz.equals(Integer.class)) {
            SPUtils.getInstance(modelSubName).put(keyReplacement, (Integer) value);
        } else if (clazz.equals(float.class) || clazz.equals(Float.class)) {
            SPUtils.getInstance(modelSubName).put(keyReplacement, (Float) value);
        } else if (clazz.equals(long.class) || clazz.equals(Long.class)) {
            SPUtils.getInstance(modelSubName).put(keyReplacement, (Long) value);
        } else if (clazz.equals(String.class)) {
            SPUtils.getInstance(modelSubName).put(keyReplacement, value == null ? null : (String) value);
        } else if (clazz.equals(boolean.class) || clazz.equals(Boolean.class)) {
            SPUtils.getInstance(modelSubName).put(keyReplacement, (Boolean) value);
        }
    }

    public void put(@NonNull String key, Object value, Class<?> clazz) {
        put(key, value, clazz, null);
    }

    /**
     * get，key 中的 com.meldavel.storage 会被替换为 com.meldavel.library.bean.storage
     */
    @Override
    public Object get(@NonNull String key, Class<?> clazz, Object defaultValue, String modelSubName) {
        String keyReplacement = key.replace("com.meldavel.storage", "com.meldavel.library.bean.storage");

        // Only primitive class objects match below, and a boxed class such as Integer.class falls
        // through to return null. A null default becomes -1, -1.0f, -1 or null by type, so
        // get(key, int.class, null) on a missing key yields -1.
        if (clazz.equals(int.class)) {
            return SPUtils.getInstance(modelSubName).getInt(
                    keyReplacement, defaultValue == null ? -1 : (Integer) defaultValue);
        } else if (clazz.equals(float.class)) {
            return SPUtils.getInstance(modelSubName).getFloat(keyReplacement,
                    defaultValue == null ? -1.0f : (Float) defaultValue);
        } else if (clazz.equals(long.class)) {
            return SPUtils.getInstance(modelSubName).getLong(keyReplacement,
                    defaultValue == null ? -1 : (Long) defaultValue);
        } else if (clazz.equals(String.class)) {
            return SPUtils.getInstance(modelSubName).getString(keyReplacement,
                    defaultValue == null ? null : (String) defaultValue);
        } else if (clazz.equals(boolean.class)) {
            return SPUtils.getInstance(modelSubName).getBoolean(keyReplacement, (boolean) defaultValue);
        }

        return null;
    }

    public Object get(@NonNull String key, Class<?> clazz, Object defaultValue) {
        return get(key, clazz, defaultValue, null);
    }
}
