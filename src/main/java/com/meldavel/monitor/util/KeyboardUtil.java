/*
 * Reports soft-keyboard show and hide by checking, on every global layout of an activity's decor
 * view, how much of the decor height the visible window frame covers. The listener that
 * addSoftKeyboardListener registers is returned, and passing that same object to
 * removeSoftKeyboardListener unregisters it.
 */
package com.meldavel.monitor.util;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardUtil {

    /***
     * 键盘现实状态监听
     */
    public static ViewTreeObserver.OnGlobalLayoutListener addSoftKeyboardListener(Activity activity, final OnSoftKeyboardChangeListener callback) {
        final View decorView = activity.getWindow().getDecorView();
        ViewTreeObserver.OnGlobalLayoutListener mListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            int previousKeyboardHeight = -1;
            Rect displayFrame = new Rect();
            boolean hasShow = false;

            @Override
            public void onGlobalLayout() {
                displayFrame.setEmpty();
                decorView.getWindowVisibleDisplayFrame(displayFrame);
                // Both heights leave out the strip above displayFrame.top, so the keyboard height
                // is what the decor extends below the visible frame: decor 2000, top 60 and bottom
                // 1200 give 1140, 1940 and 800.
                int displayHeight = displayFrame.bottom - displayFrame.top;
                int contentHeight = decorView.getHeight() - displayFrame.top;
                int keyboardHeight = contentHeight - displayHeight;
                if (previousKeyboardHeight != keyboardHeight) {
                    // change is true when over 80% is visible, meaning hidden; the example's
                    // 1140/1940, about 0.59, reports visible with height 800.
                    boolean change = (double) displayHeight / contentHeight > 0.8;
                    // hasShow starts false, so the first layout with the keyboard hidden also
                    // fires once, with visible false.
                    if (change != hasShow) {
                        callback.onSoftKeyBoardChange(keyboardHeight, !change);
                        hasShow = change;
                    }
                }
                previousKeyboardHeight = contentHeight;
            }
        };
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(mListener);
        return mListener;
    }

    public static void removeSoftKeyboardListener(final Activity activity, ViewTreeObserver.OnGlobalLayoutListener mListener) {
        if(mListener == null){
            return;
        }
        final View decorView = activity.getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= 16) {
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(mListener);
        } else {
            decorView.getViewTreeObserver().removeGlobalOnLayoutListener(mListener);
        }

    }

    public interface OnSoftKeyboardChangeListener {
        void onSoftKeyBoardChange(int softKeybardHeight, boolean visible);
    }
}
