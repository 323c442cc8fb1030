/*
 * Keeps a given content view clear of the soft keyboard by setting its bottom padding to the
 * keyboard height. setEnabled(true) switches the window to adjust-resize and, on API 19+,
 * registers a decor-view global-layout listener that runs updateContentPadding on every layout
 * pass. setEnabled(false) switches to adjust-pan and removes the listener.
 */
package com.meldavel.framework.util;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import java.util.concurrent.atomic.AtomicInteger;

public class KeyboardPatch {

    /**
     * Holds 0 or 1. It is incremented only from 0, including below API 19 where no listener is
     * added, and the disable loop drains it to 0.
     */
    private AtomicInteger counter = new AtomicInteger();
    private Activity activity;
    /**
     * setPadding writes 0 to left, top and right, so any other padding on this view is lost once
     * the keyboard appears.
     */
    private View contentView; //内容view只设置paddingbottom
    private View decorView;
    /**
     * A single kept instance, so removal passes the same object that was added.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = () -> onGlobalLayout();

    public KeyboardPatch(Activity activity, View view) {
        this.activity = activity;
        this.decorView = activity.getWindow().getDecorView();
        this.contentView = view;
        decorView.setBackgroundColor(activity.getResources().getColor(android.R.color.white));
    }

    public void setEnabled(boolean hasUse) {
        Log.v("KeyboardListenerCounter", "hasUse: " + hasUse);

        if (hasUse) {
            if (counter.get() == 0) {
                Log.v("KeyboardListenerCounter", "add: " + counter.incrementAndGet());
                activity.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                if (Build.VERSION.SDK_INT >= 19) {
                    decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
                }
            }
        } else {
            if (counter.get() > 0) {
                Log.v("KeyboardListenerCounter", "remove start: " + counter.get());
                activity.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

                while (counter.get() > 0) {
                    if (Build.VERSION.SDK_INT >= 19) {
                        decorView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                    }
                    Log.v("KeyboardListenerCounter", "remove result: " + counter.decrementAndGet());
                }
                Log.v("KeyboardListenerCounter", "remove end.");

            } else if ((activity.getWindow().getAttributes().softInputMode & WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN) == 0) {
                // Reached when nothing is registered and the mode lacks the adjust-pan bit; the
                // window is still set to pan.
                activity.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            }
        }
        Log.v("KeyboardListenerCounter", "current soft input mode: " + activity.getWindow().getAttributes().softInputMode);

    }

    private void onGlobalLayout() {
        updateContentPadding();
    }

    public void updateContentPadding() {
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        int screenHeight = ClickUtil.getScreenSize(activity)[1];
        int navigationBarHeight = NavigationBarUtil.getNavigationBarHeight(activity);
        //有虚拟按钮时先减去其高度，再减去可见区域的下边界，得到键盘的高度
        int realScreenHeight = NavigationBarUtil.hasNavigationBar(activity) ? screenHeight - navigationBarHeight : screenHeight;
        // Example: a 2340 px screen with a detected 130 px bar gives 2210. A visible frame ending
        // at 1400 means an 810 px keyboard, and one ending at 2210 gives 0, which clears the
        // padding.
        int keyboardHeight = realScreenHeight - rect.bottom;
        // The padding is rewritten only when it differs, so repeated layout passes do not set the
        // same value again.
        if (keyboardHeight != 0 && contentView != null && contentView.getPaddingBottom() != keyboardHeight) {
            contentView.setPadding(0, 0, 0, keyboardHeight);
            Log.v("KeyboardListenerCounter", "keyboard show.");
        } else if (keyboardHeight == 0 && contentView != null && contentView.getPaddingBottom() != 0) {
            contentView.setPadding(0,0,0,0);
            Log.v("KeyboardListenerCounter", "keyboard hidden.");
        }
    }

}
