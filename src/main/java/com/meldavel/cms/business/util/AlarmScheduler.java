/*
 * Schedules a repeating alarm that starts a service of the given class with the given action. The
 * alarm fires at once and then every delay seconds, and calling this again for the same target and
 * action replaces the earlier alarm.
 */
package com.meldavel.cms.business.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * 闹钟类
 *
 */
public class AlarmScheduler
{
    /**
     * 设置定时闹钟，周期性
     * 
     * @param context
     *            上下文对象
     * @param delay
     *            重复周期,单位是秒
     * @param target
     *            闹钟消息的接收者的Class
     * @param action
     *            闹钟消息的action，接收者用这个action来判断是谁发的消息
     */
    public static void schedule(Context context, int delay, Class<?> target, String action)
    {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, target); // 设置接收者
        intent.setAction(action); // 设置发送起的action
        // Intents with the same target and action resolve to the same pending intent, so the
        // cancel below removes any earlier alarm for them.
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT); // 发送intent
        long now = SystemClock.elapsedRealtime(); // 当前时间
        alarmManager.cancel(pendingIntent); // 先取消原来的
        // Seconds become milliseconds here, and ELAPSED_REALTIME does not wake a sleeping device.
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, now, delay * 1000, pendingIntent); // 设置周期性
    }
}
