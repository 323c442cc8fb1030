/*
 * Reads size and density figures from an Activity's default display, sets a window's
 * display-cutout mode, sets margins on a view inside a linear, relative or frame layout, and
 * scales values by a density. getScreenSize calls getRealScreenSize only when its first
 * density-based figure is not positive. All methods are static and keep no state between calls.
 */
package com.meldavel.framework.util;

import android.app.Activity;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.lang.reflect.Method;

public class DisplayUtil {
    public static DisplayMetrics getDisplayMetrics2(Activity activity) {
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
        return localDisplayMetrics;
    }

    /**
     * 获取10英寸对应的像素数，无法获取时根据屏幕真实尺寸估算
     */
    public static float getScreenSize(Activity ctx) {
        // For inches, applyDimension multiplies by xdpi, so this is 10 times xdpi; a value of 0 or
        // less falls through to the estimate below.
        float result = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_IN,
                10,
                ctx.getResources().getDisplayMetrics()
        );

        if (result <= 0) {
            Point realSize = getRealScreenSize(ctx);
            DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
            double x = Math.pow(realSize.x / dm.xdpi, 2);
            double y = Math.pow(realSize.y / dm.ydpi, 2);
            double diagonal = Math.sqrt(x + y);
            // Divides the pixel diagonal by the inch diagonal to get pixels per inch, then
            // multiplies by 0.03937008 and 10: 1080×1920 at 480 dpi gives a 4.59-inch diagonal,
            // 2202.9 pixels, 480 per inch and a result near 189.
            result = (float) Math.sqrt(Math.pow(realSize.x, 2) + Math.pow(realSize.y, 2)) /
                    (float) diagonal * 0.03937008f * 10f;

            // With a dpi of 0 the inch diagonal becomes infinite and the estimate 0, so the fixed
            // value 156 is returned.
            if (result <= 0) {
                // 计算失败时返回默认值
                return 156;
            } else {
                return result;
            }
        } else {
            return result;
        }
    }

    /**
     * Get the real size of the screen
     */
    public static Point getRealScreenSize(Activity ctx) {
        int x, y;
        WindowManager windowManager = ctx.getWindowManager();
        Display display = windowManager.getDefaultDisplay();

        // API 17 and up read the full display size, API 14 to 16 call getRawWidth and getRawHeight
        // by reflection, and older versions or a failed reflection use getWidth and getHeight.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayMetrics realMetrics = new DisplayMetrics();
            display.getRealMetrics(realMetrics);
            x = realMetrics.widthPixels;
            y = realMetrics.heightPixels;
        } else if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            try {
                Method mGetRawW = Display.class.getMethod("getRawWidth");
                Method mGetRawH = Display.class.getMethod("getRawHeight");

                x = (Integer) mGetRawW.invoke(display);
                y = (Integer) mGetRawH.invoke(display);
            } catch (Exception e) {
                x = display.getWidth();
                y = display.getHeight();
                Log.e("Display Info", "Couldn't use reflection to get the real display metrics.");
            }
        } else {
            x = display.getWidth();
            y = display.getHeight();
        }

        return new Point(x, y);
    }

    public static void setDisplayCutoutMode(Window window, int layoutInDisplayCutoutMode) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode;
            // setAttributes must be called for the changed attributes to take effect; below API 28
            // the method does nothing.
            window.setAttributes(lp);
        }
    }

    /**
     * 根据父布局类型设置外边距
     */
    public static void setMargins(View v, int l, int t, int r, int b) {
        if (v == null) return;

        // Because getLayoutParams is typed as ViewGroup.LayoutParams, that copy constructor is
        // chosen, so width and height carry over but settings such as weight or relative rules do
        // not; any other parent type leaves the view unchanged.
        if (v.getParent() instanceof LinearLayout) {
            LinearLayout.LayoutParams mlp = new LinearLayout.LayoutParams(v.getLayoutParams());
            mlp.setMargins(l, t, r, b);
            v.setLayoutParams(mlp);
        } else if (v.getParent() instanceof RelativeLayout) {
            RelativeLayout.LayoutParams mlp = new RelativeLayout.LayoutParams(v.getLayoutParams());
            mlp.setMargins(l, t, r, b);
            v.setLayoutParams(mlp);
        } else if (v.getParent() instanceof FrameLayout) {
            FrameLayout.LayoutParams mlp = new FrameLayout.LayoutParams(v.getLayoutParams());
            mlp.setMargins(l, t, r, b);
            v.setLayoutParams(mlp);
        }
    }

    public static int scaleToPixels(float dips, float density) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dips at density 2.75 give
        // 28.
        return (int) (dips * density + 0.5f);
    }

    public static int scaleToDips(float pixels, float density) {
        return (int) (pixels * density + 0.5f);
    }
}
