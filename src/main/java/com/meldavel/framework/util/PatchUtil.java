package com.meldavel.framework.util;

import android.app.Service;

/**
 * Keeps the monitoring service in the foreground without a lasting notification: a helper service
 * takes over the same foreground notification (id 1001, ForegroundServiceUtil) and, on release,
 * stops being foreground, which removes the notification for both.
 */
public class PatchUtil {

    public static void init(Service service) {
        ForegroundServiceUtil.startMonitorService(service);
    }

    public static void release(Service service) {
        service.stopForeground(true);
    }
}
