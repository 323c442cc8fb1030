/*
 * Styles an activity's status bar and keeps drawer panels below it, and does nothing before API
 * 19. On API 21+, applyStatusBarStyle lets the window paint bar backgrounds, makes the bar either
 * transparent with content beneath it or a color darkened by blendColor, and then re-applies
 * insets. On API 19–20 it undoes an earlier margin adjustment when the decor view is tagged.
 * applyDrawerLayoutImmersive offsets the drawer's last child and tags the DrawerLayout so it runs
 * once.
 */
package com.meldavel.framework.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * 每个页面沉浸式状态栏,页面初始化时调用此方法
 */
public class StatusBarUtil {

    /**
     * 使状态栏透明
     */
    public static void setImmersiveStatusBar(Activity activity, boolean transparentNavigation) {
        // The transparent branch never reads color or alpha, so 0 is passed for both.
        applyStatusBarStyle(activity, true, transparentNavigation,0,0);
    }

    /**
     * 设置状态栏
     *
     * @param isTransparent 是否透明
     */
    public static void applyStatusBarStyle(Activity activity, boolean isTransparent, boolean transparentNavigation, int color, int alpha) {

        // Below API 19 nothing is touched, including the transparentNavigation flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = activity.getWindow();
            ViewGroup contentView = activity.findViewById(android.R.id.content);

            // The flag is cleared again at once on API 21+, so it stays only on 19–20, where
            // setStatusBarColor does not exist.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                /**
                 * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS使setStatusBarColor生效
                 */
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                if (isTransparent) {
                    window.setStatusBarColor(Color.TRANSPARENT);
                    // setSystemUiVisibility replaces the whole flag set, so any other system UI
                    // flags on the decor view are cleared.
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                } else {
                    int statusBarAlpha = alpha;
                    int statusBarColor = color;
                    statusBarColor = blendColor(statusBarColor, statusBarAlpha);
                    window.setStatusBarColor(statusBarColor);
                }
                // After the flag changes, the first child of android.R.id.content is asked to take
                // insets again, so it can lay itself out for the new bar.
                View mChildView = contentView.getChildAt(0);
                if (mChildView != null) {
                    ViewCompat.requestApplyInsets(mChildView);
                }
            } else {
                // 4.4 path: when the decor view is tagged true, the view at its index 0 is removed
                // from the decor view, the top margin is taken back, and the tag is reset to
                // false.
                ViewGroup mContentView = (ViewGroup) window.getDecorView();

                //已经为ContentView设置了margin属性
                if (mContentView.getTag() != null && mContentView.getTag() instanceof Boolean && (Boolean) mContentView.getTag()) {
                    mContentView.removeView(mContentView.getChildAt(0));
                    View mChildView = contentView.getChildAt(0);
                    if (mChildView != null) {
                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mChildView.getLayoutParams();
                        int statusBarHeight = getStatusBarHeight(activity);
                        // Only a margin at least as tall as the status bar is reduced, so the
                        // margin never goes negative.
                        if (lp != null && lp.topMargin >= statusBarHeight) {
                            lp.topMargin -= statusBarHeight;
                            mChildView.setLayoutParams(lp);
                        }
                    }
                    mContentView.setTag(false);
                }

            }

            // A false value does not clear this flag, so it stays on if an earlier call set it.
            if (transparentNavigation) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }


        }
    }

    /**
     * 设置抽屉PanelLayout，直接设置抽屉页面沉侵式
     */
    public static void setDrawerLayoutImmersive(Activity activity, DrawerLayout drawerLayout) {
        applyDrawerLayoutImmersive(activity,drawerLayout,true,-1);
    }

    /**
     * 设置抽屉PanelLayout，直接设置抽屉页面沉侵式,4.4以上才生效
     */

    public static void applyDrawerLayoutImmersive(Activity activity, DrawerLayout drawerLayout, boolean isTransparent,int color) {
        //4.4以上才生效
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        if (drawerLayout == null) {
            return;
        }
        // A true tag means the drawer was already adjusted; running again would add a second
        // padding or spacer.
        if (drawerLayout.getTag() != null && drawerLayout.getTag() instanceof Boolean && (Boolean) drawerLayout.getTag()) {
            return;
        }
        //取底部的layout
        int layoutNum = drawerLayout.getChildCount();
        // With no children, or with a null last child, the method returns without setting the tag,
        // so a later call can retry.
        if (layoutNum > 0) {
            // The last child is taken as the drawer panel and must be a ViewGroup, or this cast
            // throws.
            ViewGroup drawerListLayout = (ViewGroup) drawerLayout.getChildAt(layoutNum - 1);
            if (drawerListLayout == null) {
                return;
            }

            int statusBarHeight = ClickUtil.getStatusBarHeight(activity);
            //FrameLayout头部加一个View，LinearLayout加个Padding
            if (isTransparent) {
                //透明的
                drawerListLayout.setPadding(drawerListLayout.getPaddingLeft(),
                        statusBarHeight,
                        drawerListLayout.getPaddingRight(),
                        drawerListLayout.getPaddingBottom());
            } else {
                //需要有一个蒙层
                View statusBarView = new View(activity);
                // The spacer is as wide as the panel and as tall as the status bar. Since -1 is
                // also the int of opaque white (0xFFFFFFFF), white cannot be requested through
                // color.
                statusBarView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        statusBarHeight));
                // A value of -1 leaves the view without a background.
                if(color != -1){
                    statusBarView.setBackgroundColor(color);
                }
                // Index 0 puts the spacer first, which pushes the content down in a LinearLayout.
                drawerListLayout.addView(statusBarView, 0);

                // Other layouts may stack children, so the former first child, now at index 1,
                // gets top padding instead; its other sides become 0.
                if (!(drawerListLayout instanceof LinearLayout) && (drawerListLayout.getChildAt(1) != null)) {
                    drawerListLayout.getChildAt(1).setPadding(0,
                            statusBarHeight, 0, 0);
                }
            }


            drawerLayout.setTag(true);
        }
    }

    private static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height",
                "dimen", "android");
        return context.getResources().getDimensionPixelSize(resourceId);
    }

    /**
     * Scales each channel by 1 - alpha/255, drops the color's own alpha bits and forces full
     * opacity. Example: 0x336699 with alpha 51 gives a factor of 0.8, so 51→41, 102→82 and
     * 153→122, which returns 0xFF29527A. Alpha 0 keeps the color, and 255 gives black.
     */
    private static int blendColor(int color, int alpha) {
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
