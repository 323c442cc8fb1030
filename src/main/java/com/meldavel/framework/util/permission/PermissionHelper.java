/*
 * Groups Android runtime permissions into named arrays for storage, phone, location, Bluetooth and
 * camera, and checks whether all given permissions are granted. The arrays are static but filled
 * by the private constructor, so they stay null until getInstance has run once. Below Android 6.0
 * every array is empty and hasPermissions reports true, since permissions are granted at install
 * time there.
 */
package com.meldavel.framework.util.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

/**
 * 权限管理
 */
public class PermissionHelper {
    //请求权限码
    private final int REQUEST_CODE = 1000;
    //存储权限
    public static String[] storagePermissions;
    //电话权限
    public static String[] phonePermissions;
    //地理位置权限
    public static String[] locationPermissions;
    //蓝牙权限
    public static String[] bluetoothPermissions;
    //相机权限
    public static String[] cameraPermissions;

    private static PermissionHelper instance;

    private PermissionHelper() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            storagePermissions = new String[]{};
            phonePermissions = new String[]{};
            locationPermissions = new String[]{};
            bluetoothPermissions = new String[]{};
            cameraPermissions = new String[]{};
        } else {
            storagePermissions = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
            phonePermissions = new String[]{Manifest.permission.READ_PHONE_STATE};
            locationPermissions = new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
            };
            bluetoothPermissions = new String[]{
                    Manifest.permission.BLUETOOTH,
                    Manifest.permission.BLUETOOTH_ADMIN
            };
            cameraPermissions = new String[]{
                    Manifest.permission.CAMERA
            };
        }
    }

    /**
     * Builds the instance on the first call, which is also what fills the static permission
     * arrays.
     */
    public static PermissionHelper getInstance() {
        if (instance == null) {
            instance = new PermissionHelper();
        }
        return instance;
    }

    /**
     * 检测是否拥有权限
     *
     * @param context     上下文
     * @param permissions 权限名称集合
     * @return 是否全部已授权
     */
    public boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // The loop stops at the first permission not granted; when no permissions are passed, the
        // result stays true.
        boolean result = true;
        for (String permission : permissions) {
            // For example, passing locationPermissions with only coarse location granted returns
            // false at the fine-location entry.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                result = false;
                break;
            }
        }
        return result;
    }

}
