/*
 * Shows and removes one download progress notification on the channel that
 * NotificationChannelHelper gives for getImportChannelId. Tapping it sends a broadcast to
 * UpgradeDialog.UpgradeNotificationReceiver. The icon is static state shared by all calls, so
 * setNotificationIcon must run before showProgressNotification for the new icon to appear.
 */
package com.meldavel.framework.upgrade.utils;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.DrawableRes;
import androidx.core.app.NotificationCompat;

import com.meldavel.framework.upgrade.dialog.UpgradeDialog;
import com.meldavel.framework.util.notification.NotificationChannelHelper;

public class UpgradeNotifier {

    /**
     * -1 means no icon was set, so the system default app icon is used.
     */
    private static int notificationIcon = -1;

    public static void showProgressNotification(Context context ,String fileName,int progress) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        PendingIntent pendingintent;
        Intent intent;

        intent = new Intent(context, UpgradeDialog.UpgradeNotificationReceiver.class);
        intent.setAction("com.meldavel.nurseedition.upgrade.download_status");
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across repeated
        // progress updates.
        pendingintent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The bar has a maximum of 100, so progress is a percentage, e.g. 42 shows a bar at 42 and
        // the text "42%".
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NotificationChannelHelper.getInstance().getImportChannelId())
                .setSmallIcon(notificationIcon == -1 ? android.R.mipmap.sym_def_app_icon : notificationIcon)
                .setContentTitle(fileName)
                .setContentText(progress + "%")
                .setProgress(100, progress, false)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setPriority(0)
                .setContentIntent(pendingintent);
        // Fixed id 1 makes each update replace the previous notification; cancelNotification
        // relies on the same id.
        mNotificationManager.notify(1, builder.build());
    }

    public static void cancelNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // From O on, deleting the channel also removes its notifications; before O, the
        // notification is cancelled by its id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.deleteNotificationChannel(NotificationChannelHelper.getInstance().getImportChannelId());
        } else {
            manager.cancel(1);
        }
    }

    /**
     * 设置下载通知的图标资源
     * @param notificationIcon 图标资源id
     */
    public static void setNotificationIcon(@DrawableRes int notificationIcon) {
        UpgradeNotifier.notificationIcon = notificationIcon;
    }

}
