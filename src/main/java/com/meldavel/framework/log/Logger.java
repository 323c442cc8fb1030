package com.meldavel.framework.log;

import android.util.Log;

import com.meldavel.framework.logging.FileLogger;

/**
 * The app's log: each line goes to logcat and to the log files of FileLogger.
 */
public class Logger {
    private static final String TAG = "cms";

    public static void log(String message) {
        Log.d(TAG, message);
        // Each call writes to logcat first and then to the file log.
        FileLogger.getInstance().debug(message);
    }

    public static void info(String message) {
        Log.i(TAG, message);
        FileLogger.getInstance().info(message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
        FileLogger.getInstance().error(message);
    }

    public static void logException(Exception e) {
        // The exception's message may be null; the stack trace still goes along.
        logError(e.getMessage(), e);
    }

    public static void logError(String message, Throwable e) {
        Log.e(TAG, message, e);
        // The trace is flattened into the same line for the file log.
        FileLogger.getInstance().error(message + ": " + Log.getStackTraceString(e));
    }
}
