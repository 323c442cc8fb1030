/*
 * Declares a listener for permission results and unsupported devices.
 */
package com.meldavel.framework.util;

public class PermissionManager{
    public interface IPermissionResultListener {
        void onResult(Boolean hasPermission);
        void onNoSupport();
    }
}
