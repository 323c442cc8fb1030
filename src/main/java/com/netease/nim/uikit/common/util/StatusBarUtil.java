/*
 * Colors or clears the status bar in two ways. On Lollipop and later it sets the window's bar
 * color directly. On KitKat it fakes a colored bar by adding a View of status bar height at index
 * 0 of the decor view and pushing the content down by the same top margin. A Boolean tag on the
 * decor view records that fake bar, so setStatusBarColor recolors it instead of adding another,
 * and setTransparent removes it and gives the margin back. Drawer layouts carry their own tag so
 * the drawer panel is adjusted once, and the public setters do nothing below KitKat.
 */
package com.netease.nim.uikit.common.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;

public class StatusBarUtil {
    /**
     * 设置状态栏颜色
     */
    public static void setStatusBarColor(Activity activity, boolean drawNavigationBar, int statusColor, int statusAlpha) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // 4.4
            Window window = activity.getWindow();
            ViewGroup mContentView = (ViewGroup) activity.findViewById(Window.ID_ANDROID_CONTENT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // 5.0
                // The bar color only shows once the translucent flag is cleared and the window
                // draws system bar backgrounds.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(calculateStatusBarColor(statusColor, statusAlpha));

                // Resetting visibility to 0 drops the fullscreen layout flags that setTransparent
                // may have set, so content sits below the bar again.
                window.getDecorView().setSystemUiVisibility(0);
                mContentView.getChildAt(0);
            } else { // 4.4
                ViewGroup mDecorView = (ViewGroup) window.getDecorView();
                // A true tag means an earlier call already inserted the fake bar at child 0, so
                // only its color changes and the margin is not added twice.
                if (mDecorView.getTag() != null && mDecorView.getTag() instanceof Boolean && (boolean) mDecorView.getTag()) {
                    View mStatusBarView = mDecorView.getChildAt(0);
                    if (mStatusBarView != null) {
                        mStatusBarView.setBackgroundColor(statusColor);
                    }
                } else {
                    int mStatusBarHeight = getStatusBarHeight(activity);
                    View mChildView = mContentView.getChildAt(0);
                    if (mChildView != null) {
                        // The translucent flag lets the window draw under the bar, and the added
                        // top margin keeps content out from under it; for example, a 72 px bar
                        // turns margin 0 into 72.
                        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//4.4透明状态栏
                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mChildView.getLayoutParams();
                        lp.topMargin += mStatusBarHeight;
                        mChildView.setLayoutParams(lp);
                    }
                    View mStatusBarView = new View(activity);
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mStatusBarHeight);
                    lp.gravity = Gravity.TOP;
                    mStatusBarView.setLayoutParams(lp);
                    mStatusBarView.setBackgroundColor(statusColor);
                    // Index 0 is where later calls here and in setTransparent look for the fake
                    // bar.
                    mDecorView.addView(mStatusBarView, 0);
                    mDecorView.setTag(true);
                }
            }
            if (drawNavigationBar) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
        }
    }

    public static void setTransparent(Activity activity, boolean drawNavigationBar) {
        // lightStatus is true, so the zero color and alpha are never read.
        setTransparent(activity, true, drawNavigationBar, 0, 0);
    }

    /**
     * 设置透明状态栏
     */
    public static void setTransparent(Activity activity, boolean lightStatus, boolean drawNavigationBar, int statusColor, int statusAlpha) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = activity.getWindow();
            ViewGroup mContentView = (ViewGroup) activity.findViewById(Window.ID_ANDROID_CONTENT);
            // Set on every version, but Lollipop and later clear it again at once, so it stays
            // only on KitKat, where it makes the bar see-through.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // A fully transparent bar plus the layout fullscreen flags lets content draw
                // behind it. Otherwise the bar gets the computed opaque color and the layout stays
                // below it.
                if (lightStatus) {
                    window.setStatusBarColor(0);
                    window.getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                } else {
                    window.setStatusBarColor(calculateStatusBarColor(statusColor, statusAlpha));
                }

                View mChildView = mContentView.getChildAt(0);
                if (mChildView != null) {
                    // Makes the content receive window insets again so views that fit system
                    // windows re-pad for the new bar setup.
                    ViewCompat.requestApplyInsets(mChildView);
                }
            } else {
                ViewGroup mDecorView = (ViewGroup) window.getDecorView();
                // Undoes the KitKat work of setStatusBarColor: it removes child 0 of the decor
                // view and clears the tag. It subtracts the bar height from the content margin
                // only when the margin is at least that height, so the margin never goes negative.
                if (mDecorView.getTag() != null && mDecorView.getTag() instanceof Boolean && (boolean) mDecorView.getTag()) {
                    mDecorView.removeView(mDecorView.getChildAt(0));

                    View mChildView = mContentView.getChildAt(0);
                    if (mChildView != null) {
                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mChildView.getLayoutParams();
                        int mStatusBarHeight = getStatusBarHeight(activity);
                        if (lp != null && lp.topMargin >= mStatusBarHeight) {
                            lp.topMargin -= mStatusBarHeight;
                            mChildView.setLayoutParams(lp);
                        }
                    }
                    mDecorView.setTag(false);
                }
            }

            if (drawNavigationBar) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
        }
    }

    /**
     * 设置DrawerLayout透明
     */
    public static void setDrawerLayoutTransparent(Activity activity, DrawerLayout drawerLayout) {
        // Defaults to padding the drawer panel; -1 means the bar gets no color.
        setDrawerLayoutTransparent(activity, drawerLayout, true, -1);
    }

    /**
     * 设置DrawerLayout透明
     */
    public static void setDrawerLayoutTransparent(Activity activity, DrawerLayout drawerLayout, boolean usePadding, int statusColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // A true tag marks a drawer that was already adjusted, so repeated calls change
            // nothing.
            if (drawerLayout != null && (drawerLayout.getTag() == null || !(drawerLayout.getTag() instanceof Boolean) || !(boolean) drawerLayout.getTag())) {
                int mCount = drawerLayout.getChildCount();
                if (mCount > 0) {
                    // The last child, the drawer panel, gets padding or a bar view of status bar
                    // height.
                    ViewGroup mContent = (ViewGroup) drawerLayout.getChildAt(mCount - 1);
                    if (mContent != null) {
                        int mStatusBarHeight = getStatusHeight(activity);
                        if (usePadding) {
                            mContent.setPadding(mContent.getPaddingLeft(), mStatusBarHeight, mContent.getPaddingRight(),
                                    mContent.getPaddingBottom());
                        } else {
                            View mStatusBarView = new View(activity);
                            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mStatusBarHeight);
                            mStatusBarView.setLayoutParams(lp);
                            // Passing -1 leaves the bar view uncolored.
                            if (statusColor != -1) {
                                mStatusBarView.setBackgroundColor(statusColor);
                            }
                            mContent.addView(mStatusBarView, 0);
                            // The bar view now takes index 0 and the former first child moves to
                            // index 1. A LinearLayout stacks that child below the bar, but other
                            // containers get top padding of the bar height on it instead.
                            if (!(mContent instanceof LinearLayout) && mContent.getChildAt(1) != null) {
                                mContent.getChildAt(1).setPadding(0, mStatusBarHeight, 0, 0);
                            }
                        }
                        drawerLayout.setTag(true);
                    }
                }
            }
        }
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusHeight(Context activity) {
        int statusHeight = 0;
        try {
            // Reads the height by reflection on the platform's internal dimension class. Any
            // failure is printed and returns 0, which callers then apply as zero padding or a
            // zero-height bar.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height")
                    .get(object).toString());
            statusHeight = activity.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;
    }

    private static int getStatusBarHeight(Context context) {
        // Looks the height up by resource name in the android package; this is the lookup the
        // KitKat paths use.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return context.getResources().getDimensionPixelSize(resourceId);
    }

    /**
     * Darkens the color toward black by alpha and returns it fully opaque, multiplying each
     * channel by 1 - alpha/255 and rounding. For example, 0xFF8040 with alpha 128 gives a ≈ 0.498,
     * channels 127, 64 and 32, and so 0xFF7F4020. Alpha 0 keeps the color, alpha 255 gives black,
     * and the input's own alpha byte is dropped.
     */
    private static int calculateStatusBarColor(int color, int alpha) {
        float a = 1 - alpha / 255f;
        int red = color >> 16 & 0xff;
        int green = color >> 8 & 0xff;
        int blue = color & 0xff;
        red = (int) (red * a + 0.5);
        green = (int) (green * a + 0.5);
        blue = (int) (blue * a + 0.5);
        return 0xff << 24 | red << 16 | green << 8 | blue;
    }
}
