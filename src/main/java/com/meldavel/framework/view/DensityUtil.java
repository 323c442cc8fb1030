package com.meldavel.framework.view;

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
    private static float getDensity(Context context){
        // based on the horizontal physical dpi rather than the logical density
    	return context.getResources().getDisplayMetrics().xdpi/DisplayMetrics.DENSITY_DEFAULT;
    }
}
