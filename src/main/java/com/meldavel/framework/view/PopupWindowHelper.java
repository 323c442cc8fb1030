/*
 * Shows a PopupWindow at the top-left of the parent's window; on KitKat and newer, clipping is
 * turned off first.
 */
package com.meldavel.framework.view;

import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

public class PopupWindowHelper {
	/**
     * 展示单个顶阶的PopupWindow
     */
    public static void showPopupWindow(PopupWindow popupWindow,View parent){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //好了，现在我们来突破一下KITKAT的限制吧
            popupWindow.setClippingEnabled(false);//这个方法会让popupWindow不遵循Fitsystem认为的边界，于是我们就可以获得全屏的画布
        }
        // The popup is placed at 0,0 with no gravity, so its own size decides which part of the
        // window it covers.
        popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY,0,0);
    }
}
