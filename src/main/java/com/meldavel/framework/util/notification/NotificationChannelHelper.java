/*
 * Registers three notification channels, of low, default and high importance, on API 26 and later,
 * and hands out the id of the high-importance one. One eagerly built instance keeps the channel
 * configs. createChannels builds them once and passes each to createChannel, which registers it
 * with the system NotificationManager. getImportChannelId yields a real id only after
 * createChannels has run on such a device.
 */
package com.meldavel.framework.util.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * 通知渠道管理类
 */

public class NotificationChannelHelper {
    private static NotificationChannelHelper instance = new NotificationChannelHelper();
    // 低重要性渠道
    private ChannelConfig lowChannel;
    // 普通渠道
    private ChannelConfig normalChannel;
    // 重要渠道
    private ChannelConfig importChannel;

    public static NotificationChannelHelper getInstance() {
        return instance;
    }

    private NotificationChannelHelper() {
    }

    /*
     * 注册应用内所有通知渠道
     */
    public void createChannels(Context context) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Each config is built only on the first call; later calls reuse it and register the
            // same ids again.
            if (lowChannel == null) {
                lowChannel = new ChannelConfig("msg_low","其他消息",NotificationManager.IMPORTANCE_LOW);
            }
            if (normalChannel == null) {
                normalChannel = new ChannelConfig("msg_normal","普通消息",NotificationManager.IMPORTANCE_DEFAULT);
            }
            if (importChannel == null) {
                importChannel = new ChannelConfig("msg_import","重要消息",NotificationManager.IMPORTANCE_HIGH);
            }
            createChannel(context,lowChannel);
            createChannel(context,normalChannel);
            createChannel(context,importChannel);
        }
    }

    private void createChannel(Context context,ChannelConfig channelConfig) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // The NotificationChannel constructor exists only from API 26, hence the version check
            // repeated here.
            NotificationChannel channel = new NotificationChannel(channelConfig.getId(),channelConfig.getName(), channelConfig.getImportance());
            NotificationManager notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    /**
     * Falls back to an empty string while the high-importance config has not been built, as below
     * API 26 or before createChannels.
     */
    public String getImportChannelId() {
        if (importChannel != null && importChannel.getId() != null) {
            return importChannel.getId();
        }
        return "";
    }
}
