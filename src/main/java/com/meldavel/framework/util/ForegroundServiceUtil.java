/*
 * Starts a service in the way the API level needs and moves a Service into the foreground with a
 * notification. After startForegroundService on Android 8+, the started service has to call
 * startForeground promptly, which showForegroundNotification does when given a Service.
 */
package com.meldavel.framework.util;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.meldavel.framework.R;
import com.meldavel.framework.logging.FileLogger;
import com.meldavel.framework.util.notification.NotificationChannelHelper;

public class ForegroundServiceUtil {

    public static void startService(Context context, Intent intent) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (Throwable th) {
            // Any Throwable is logged as fatal and swallowed, so callers get no sign that the
            // start failed.
            FileLogger.getInstance().fatal("start service: " + intent.getComponent() + "error: " + th);

        }
    }

    /**
     * 以监护服务通知进入前台
     */
    public static void startMonitorService(Context context) {
        showForegroundNotification(context, "翱优 - 监护服务", "关闭服务会影响您的监护服务.");
    }

    public static void showForegroundNotification(Context context, String title, String content) {
        // The notification uses the channel from NotificationChannelHelper. The fixed id 1001
        // means repeated calls replace one notification.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NotificationChannelHelper.getInstance().getImportChannelId());
        builder.setSmallIcon(R.drawable.notification_icon_high)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher))
                .setContentTitle(title)
                .setContentText(content);
        // For any other kind of context, the notification is built but never shown.
        if (context instanceof Service) {
            // 只有服务才可调用此方法
            ((Service) context).startForeground(1001, builder.build());
        }
    }

    public static void stopForegroundNotification(Context context) {
        // true also removes the notification; non-Service contexts are ignored.
        if (context instanceof Service) {
            ((Service) context).stopForeground(true);
        }
    }
}
