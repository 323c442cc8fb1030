package com.meldavel.cms.view.mytoolbar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

/**
 * The app's Toolbar; its title can be centred (setGravityCenter).
 */
public class MyToolBar extends Toolbar {
    private boolean titleCentered;

    public MyToolBar(Context context) {
        super(context);
    }

    public MyToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @return the height of the system status bar in pixels, 0 when the system does not tell it
     */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Centres the title in the bar, for this title and the ones set later.
     */
    public void setGravityCenter() {
        titleCentered = true;
        // Asks for a new layout so the current title is centred now, not only at the next layout
        // pass.
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The toolbar's own layout places the title at its start on every pass, so the shift has
        // to follow it each time.
        super.onLayout(changed, l, t, r, b);
        if (!titleCentered || TextUtils.isEmpty(getTitle())) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The title view is found by its text, so the first TextView whose text equals the
            // title is the one moved.
            if (child instanceof TextView && TextUtils.equals(((TextView) child).getText(), getTitle())) {
                // Moves the view by the gap between its centred left edge and its current one.
                // Example: bar 1080 wide, title 300 wide at left 72 moves by (1080 - 300) / 2 - 72
                // = 318.
                child.offsetLeftAndRight((getWidth() - child.getWidth()) / 2 - child.getLeft());
                return;
            }
        }
    }
}
