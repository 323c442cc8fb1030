/*
 * Callback receiving whether a permission request ended granted.
 */
package com.meldavel.framework.util.permission;

/**
 * 权限申请结果处理接口
 */
public interface PermissionListener {
    void onResult(boolean isPermissionGranted);
}
