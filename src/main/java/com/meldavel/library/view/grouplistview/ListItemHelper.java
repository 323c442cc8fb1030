package com.meldavel.library.view.grouplistview;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Changes what a row shows.
 */
public class ListItemHelper {

    /** The row's value, shown after its title; a row the list shows is bound again at once. */
    public static void setValue(Object item, CharSequence value) {
        ListItem row = (ListItem) item;
        row.setContent(value);
        GroupListView list = row.getItemOperation().listView;
        if (list != null) {
            // Adapter positions count the list's header views first: row 3 under 1 header is
            // adapter position 4.
            int at = row.getItemOperation().position + list.getHeaderViewsCount();
            // getChildAt counts only on-screen children; an off-screen row gives null and is left
            // alone.
            View shown = list.getChildAt(at - list.getFirstVisiblePosition());
            if (shown != null) {
                list.getAdapter().getView(at, shown, list);
            }
        }
    }

    /** The icon at the row's right end (null hides it). */
    public static void setIcon(Object item, Drawable icon) {
        ((ListItem) item).setIcon(icon);
    }
}
