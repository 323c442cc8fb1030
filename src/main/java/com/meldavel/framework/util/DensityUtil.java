package com.meldavel.framework.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class DensityUtil {
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * getDensity(context));
    }
    
    /**
     * Uses horizontal physical dpi, so on a 320-xdpi screen 10 dp becomes 20 px even if the
     * logical density is different.
     */
    public static int dip2px(float dip, float density) {
        return (int) (dip * density + 0.5f);
    }

    public static int dip2px(Context context, float dip) {
        return dip2px(dip, context.getResources().getDisplayMetrics().density);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int sp2px(float sp, float scaledDensity) {
        return (int) (sp * scaledDensity + 0.5f);
    }

    /** Pixels in one centimetre of the screen, from its physical horizontal dpi. */
    public static float cmToPixels(Context context) {
        return context.getResources().getDisplayMetrics().xdpi / 2.54f;
    }

    private static float getDensity(Context context){
        // based on the horizontal physical dpi rather than the logical density
    	return context.getResources().getDisplayMetrics().xdpi/DisplayMetrics.DENSITY_DEFAULT;
    }
}
