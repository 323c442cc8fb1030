package com.meldavel.framework.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.RequiresApi;

public final class KeyboardUtil {

    /**
     * 隐藏键盘
     */
    @RequiresApi(3)
    public static void hideKeyboard(Activity activity) {
        // A focused view is needed for its window token, so with none there is nothing to hide.
        if (activity == null || activity.getCurrentFocus() == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * 判断键盘是否存在
     */
    public static boolean isKeyboardShowing(Activity act) {
        if (act != null) {
            Rect r = new Rect();
            ViewGroup viewGroup = (ViewGroup) act.findViewById(android.R.id.content);
            if (viewGroup == null) {
                return false;
            }
            // Needs the content frame to have a child, i.e. setContentView has already run.
            viewGroup.getChildAt(0).getWindowVisibleDisplayFrame(r);
            // The status bar height is added back so the visible height is comparable with the
            // root view height.
            int screenHeight = r.bottom - r.top + ClickUtil.getStatusBarHeight(act);
            int rootHeight = ((ViewGroup) act.findViewById(android.R.id.content)).getChildAt(0).getRootView().getHeight();
            // Showing when more than a quarter is hidden: root 2000, visible 1200 gives a gap of
            // 800, which exceeds 500.
            return (rootHeight - screenHeight > (rootHeight / 4));
        }
        return false;
    }
}
