package com.meldavel.framework.upgrade.dialog;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Dialog that holds the upgrade prompt and, once the download starts, its progress view.
 */
public class UpgradeDialog extends Dialog {

    public UpgradeDialog(Context context) {
        super(context);
    }

    /**
     * Receives the tap on the download notification (UpgradeNotifier) and brings the app back to
     * the front, where the dialog shows the progress.
     */
    public static class UpgradeNotificationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Null when the package has no launcher activity; the tap then does nothing.
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (launch != null) {
                // NEW_TASK is needed to start an activity from a receiver's context; SINGLE_TOP
                // reuses an activity already on top instead of stacking another.
                launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(launch);
            }
        }
    }
}
