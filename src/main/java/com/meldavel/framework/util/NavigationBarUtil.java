/*
 * Estimates whether the activity shows a software navigation bar, and reads the bar's platform
 * height. hasNavigationBar needs a visible or invisible decor child named navigationBarBackground.
 * It also needs either a tall screen from isTallScreen or a yes from checkNavigationBarConfig,
 * which reads config_showNavigationBar and lets the qemu.hw.mainkeys system property, fetched by
 * reflection, override it.
 */
package com.meldavel.framework.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import java.lang.reflect.Method;

public final class NavigationBarUtil {

    /**
     * Cache for isTallScreen. Once checked is set, the stored ratio answer is returned for the
     * rest of the process, even if the display changes.
     */
    private static volatile boolean checked;
    private static volatile boolean hasNavigationBar;

    public static boolean hasNavigationBar(Activity activity) {
        // This is the same as: view found and (tall screen or config says yes). The config lookup
        // is skipped when the tall-screen branch succeeds.
        boolean hasTallScreen = isTallScreen(activity);
        if (hasTallScreen && findNavigationBarView(activity)) {
            return true;
        }
        return checkNavigationBarConfig(activity) && findNavigationBarView(activity);
    }

    private static boolean checkNavigationBarConfig(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }

        Resources resources = context.getResources();
        boolean hasNavigationBar = false;
        // getIdentifier returns 0 when the resource is absent, which leaves the result false.
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = resources.getBoolean(id);
        }
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            // For a static method, invoke ignores the receiver. A value of 1 forces false and 0
            // forces true; any other value, or any reflection failure, keeps the resource value.
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {

        }
        return hasNavigationBar;
    }

    public static boolean isTallScreen(Context context) {
        if (checked) {
            return hasNavigationBar;
        }
        // checked is set before the computation, so the early returns below also cache false.
        checked = true;
        hasNavigationBar = false;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return false;
        }

        Display display = windowManager.getDefaultDisplay();
        Point point = new Point();
        display.getRealSize(point);
        // Long side over short side in either orientation. 1080x2340 gives 2.17, which is at least
        // 1.97, so true; 1080x1920 gives 1.78, so false.
        if (point.x < point.y) {
            float ratio = point.y / (float) point.x;
            if (ratio >= 1.97f) {
                hasNavigationBar = true;
            }
        } else {
            float ratio = point.x / (float) point.y;
            if (ratio >= 1.97f) {
                hasNavigationBar = true;
            }
        }
        return hasNavigationBar;
    }

    /**
     * Scans only the direct children of the decor view; a GONE bar view counts as absent.
     */
    private static boolean findNavigationBarView(@NonNull Activity activity) {
        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
        if (rootView == null) {
            return false;
        }
        for (int i = 0; i < rootView.getChildCount(); i++) {
            rootView.getChildAt(i).getContext().getPackageName();
            View id_navigationBarBackground = rootView.getChildAt(i);
            if (id_navigationBarBackground.getId() != View.NO_ID) {
                String resourceEntryName = activity.getResources().getResourceEntryName(id_navigationBarBackground.getId());
                if ("navigationBarBackground".equals(resourceEntryName)) {
                    // 只把VISIBLE和INVISIBLE两种可见性视为导航栏存在
                    if (id_navigationBarBackground.getVisibility() == View.VISIBLE || id_navigationBarBackground.getVisibility() == View.INVISIBLE) {
                        return true;
                    }
                }
            }


        }
        return false;
    }

    /**
     * Returns the platform dimension even when no bar is shown, or 0 when the resource is missing.
     * KeyboardPatch therefore checks hasNavigationBar first.
     */
    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int orientation = context.getResources().getConfiguration().orientation;
        //获取NavigationBar的高度
        int resourceId = resources.getIdentifier(
                orientation == Configuration.ORIENTATION_PORTRAIT ? "navigation_bar_height" : "navigation_bar_height_landscape",
                "dimen", "android");
        int height = 0;
        // 获取NavigationBar的高度
        if (resourceId > 0) {
            height = resources.getDimensionPixelSize(resourceId);
        }
        return height;
    }
}
