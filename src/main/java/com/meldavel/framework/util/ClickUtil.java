package com.meldavel.framework.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.util.DisplayMetrics;

/**
 * Guards against repeated taps, and reads facts about the device and its screen.
 */
public class ClickUtil {
    /** Two taps closer together than this count as one. */
    private static final long FAST_DOUBLE_CLICK_INTERVAL = 500;
    /**
     * One timestamp for the whole app, so a tap anywhere is refused within 500 ms of the last
     * accepted tap.
     */
    private static long lastClickTime;

    /**
     * @return true when the previous tap was less than half a second ago; the tap is then ignored
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.uptimeMillis();
        long elapsed = now - lastClickTime;
        // A clock that went back (a new process under test) is no fast tap.
        if (elapsed >= 0 && elapsed < FAST_DOUBLE_CLICK_INTERVAL) {
            return true;
        }
        // Only accepted taps move the mark. Example: taps every 400 ms at 0, 400, 800 and 1200
        // pass at 0 and 800 and are refused at 400 and 1200.
        lastClickTime = now;
        return false;
    }

    public static boolean isFastClick() {
        // Same guard and the same shared timestamp as isFastDoubleClick.
        return isFastDoubleClick();
    }

    /** The application's label, also the name of its folder on shared storage. */
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /** The application's package name, which also names its folders on storage. */
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /** The application's version name, or "" when it can't be read. */
    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static int getStatusBarHeight(Context context) {
        // 0 when the system defines no status_bar_height dimen.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * @return the screen's width and height in pixels
     */
    public static int[] getScreenSize(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
