/*
 * Stand-in for Tencent Bugly's crash reporting (com.tencent.bugly:crashreport). The real SDK sends its
 * reports to Bugly's servers, which this machine must not reach, so this one keeps them on the device:
 * once initialised for the reporting process, an uncaught exception is written to the log under the
 * app id before the previous handler runs. Only the members the app calls.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
    private static final String TAG = "CrashReport";

    public static class UserStrategy {
        private boolean uploadProcess = true;

        public UserStrategy(Context context) {
        }

        /** Whether this process reports crashes. */
        public void setUploadProcess(boolean uploadProcess) {
            this.uploadProcess = uploadProcess;
        }
    }

    public static void initCrashReport(Context context, String appId, boolean debug, UserStrategy strategy) {
        // The debug flag is ignored here; Bugly's own uses it to switch on its debug logging.
        if (strategy != null && !strategy.uploadProcess) {
            return;
        }
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            Log.e(TAG, "crash in " + thread.getName() + " (app " + appId + ")", error);
            if (previous != null) {
                previous.uncaughtException(thread, error);
            }
        });
    }
}
