package com.meldavel.cms.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * A DrawerLayout whose open drawer can be kept open by the back key: while the page in the drawer
 * steps back by itself (setHasClosed(false)), the back key does not close the drawer.
 */
public class CustomDrawerLayout extends DrawerLayout {
    /**
     * True by default, so the back key works as in DrawerLayout until this is set false.
     */
    private boolean hasClosed = true;

    public CustomDrawerLayout(Context context) {
        super(context);
    }

    public CustomDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * @param hasClosed whether the back key may close the open drawer
     */
    public void setHasClosed(boolean hasClosed) {
        this.hasClosed = hasClosed;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Consuming the key-up keeps DrawerLayout from closing the drawer. The back key stays
        // blocked until setHasClosed(true) is called.
        if (keyCode == KeyEvent.KEYCODE_BACK && !hasClosed) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
