package com.meldavel.library.view.grouplistview;

import android.graphics.drawable.Drawable;

/**
 * Changes what a row shows; the list's adapter must then be told that its data changed.
 */
public class ListItemHelper {

    /** The row's value, shown after its title. */
    public static void setValue(Object item, CharSequence value) {
        ((ListItem) item).setContent(value);
    }

    /** The icon at the row's right end (null hides it). */
    public static void setIcon(Object item, Drawable icon) {
        ((ListItem) item).setIcon(icon);
    }
}
