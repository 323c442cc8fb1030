/*
 * Five distinct int codes, 1 through 5, naming kinds of settings rows, which callers compare by
 * value.
 */
package com.meldavel.module_nim.bean;

/**
 * 类说明：设置类型
 */
public interface SettingType {
    public static final int TYPE_DEFAULE = 1;
    public static final int TYPE_TOGGLE = 2;
    public static final int TYPE_HEAD = 3;
    public static final int TYPE_SEPERATOR = 4;
    public static final int TYPE_LINE = 5;
}
