/*
 * Contract for writing and reading a typed value by key within a named store spName.
 */
package com.meldavel.lib_config_storage_coat_compiler.module;

/**
 * des shared preference 规范
 */

public interface IKeyValueStorageModule {

    void put(String key, Object value, Class<?> clazz, String spName);

    Object get(String key, Class<?> clazz, Object def, String spName);

}
