/*
 * Pairs one permission's name with an int result code.
 */
package com.meldavel.framework.util.permission;

/**
 * 单条权限结果
 */
public class PermissionItem {
    public String name;
    public int code;

    public PermissionItem(String name, int code) {
        this.name = name;
        this.code = code;
    }
}
