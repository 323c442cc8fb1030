package com.meldavel.cms.messageservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.meldavel.framework.util.ForegroundServiceUtil;

public class MessageBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("", "---------> MessageBroadcastReceiver.onReceive callded");
        Log.d("", "---------> MessageBroadcastReceiver: " + intent.getAction().toString());

        // The received intent is passed on with its action, now aimed at MessageService, so
        // HEARTBEAT_INTEVAL_ACTION still reaches onStartCommand.
        ForegroundServiceUtil.startService(context, intent.setClass(context, MessageService.class));
    }
}
