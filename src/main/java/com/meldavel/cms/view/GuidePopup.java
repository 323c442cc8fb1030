/*
 * Covers the screen with a popup that walks through four guide panels in turn: each panel's know
 * button hides that panel and reveals the next, and the fourth button closes the popup. All setup
 * happens in the constructor through initPopup. It inflates the panels, swaps the upslide image
 * for user types 1 and 2, and pads the first two panels down to the toolbar's more action so they
 * line up with it. show and dismiss then only open and close the window.
 */
package com.meldavel.cms.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.meldavel.cms.MyApplication;
import com.meldavel.cms.R;
import com.meldavel.cms.view.mytoolbar.MyToolBar;
import com.meldavel.framework.log.Logger;

/**
 * 首页地图的引导信息弹窗
 */

public class GuidePopup implements View.OnClickListener {

    private Context context;
    private View anchor;
    private PopupWindow popupWindow;
    private RelativeLayout guideLayout1;
    private RelativeLayout guideLayout2;
    private RelativeLayout guideLayout3;
    private RelativeLayout guideLayout4;
    private MyToolBar toolBar;

    /**
     * The toolbar argument must be a MyToolBar and should already be on screen, because initPopup
     * reads the screen position of its more action right away.
     */
    public GuidePopup(Context context, View anchor, View toolBar) {
        this.context = context;
        this.anchor = anchor;
        this.toolBar = (MyToolBar) toolBar;
        initPopup();
    }

    private void initPopup() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.hapmap_guid_popupwindow, null);
        guideLayout1 = (RelativeLayout) contentView.findViewById(R.id.rl_guid_1);
        guideLayout2 = (RelativeLayout) contentView.findViewById(R.id.rl_guid_2);
        guideLayout3 = (RelativeLayout) contentView.findViewById(R.id.rl_guid_3);
        guideLayout4 = (RelativeLayout) contentView.findViewById(R.id.rl_guid_4);
        ImageView guid_upslide = (ImageView) contentView.findViewById(R.id.iv_guid_upslide);
        int userType = MyApplication.getInstance().getUserType();
        if (userType == 1 || userType == 2) {
            guid_upslide.setImageResource(R.drawable.ic_guid_upslide_doctor);
        }

        contentView.findViewById(R.id.iv_guid_know1).setOnClickListener(this);
        contentView.findViewById(R.id.iv_guid_know2).setOnClickListener(this);
        contentView.findViewById(R.id.iv_guid_know3).setOnClickListener(this);
        contentView.findViewById(R.id.iv_guid_know4).setOnClickListener(this);

        // The menu item id doubles as the view id of the toolbar's action button, which is how the
        // on-screen view for action_more is found.
        MenuItem item_more = toolBar.getMenu().findItem(R.id.action_more);
        View view = toolBar.findViewById(item_more.getItemId());
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        Logger.log("location x::" + location[0] + "  y::" + location[1]);
        Logger.log("getPaddingTop()::" + view.getPaddingTop());
        Logger.log("getDimensionPixelSize(5dp)::" + context.getResources().getDimensionPixelSize(R.dimen.dp_5));
        // Top padding is the button's screen y plus its own top padding plus 3 px; for example, y
        // 72 and padding 12 give 87. The first panel's right padding is widened by dp_6, and the
        // second panel's right padding is set to the first panel's right padding less dp_6.
        guideLayout1.setPadding(guideLayout1.getPaddingLeft(), location[1] + view.getPaddingTop() + 3, guideLayout1.getPaddingRight() + + context.getResources().getDimensionPixelSize(R.dimen.dp_6), 0);
        guideLayout2.setPadding(guideLayout1.getPaddingLeft(), location[1] + view.getPaddingTop() + 3, guideLayout1.getPaddingRight() -context.getResources().getDimensionPixelSize(R.dimen.dp_6), 0);
        // MATCH_PARENT in both directions plus disabled clipping let the overlay cover the whole
        // window, extending beyond the screen bounds if needed. Focusable and touchable let it
        // take key and touch input.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setClippingEnabled(false);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    public void show() {
        // Shown at 0,0 with no gravity in the anchor's window; calls made while it is already
        // showing do nothing.
        if (null != popupWindow && !popupWindow.isShowing()) {
            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    public void dismiss() {
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks only move forward through the panels, and ids other than the four know buttons
        // are ignored.
        switch (view.getId()) {
            case R.id.iv_guid_know1:
                guideLayout1.setVisibility(View.GONE);
                guideLayout2.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_guid_know2:
                guideLayout2.setVisibility(View.GONE);
                guideLayout3.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_guid_know3:
                guideLayout3.setVisibility(View.GONE);
                guideLayout4.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_guid_know4:
                dismiss();
                break;
        }
    }
}
