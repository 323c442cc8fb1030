package com.meldavel.library.view.grouplistview;

/**
 * Sets the value a row shows (see {@link ListItemHelper#setValue}).
 */
public class ItemValueHelper {

    /**
     * Delegates entirely, so a row the list shows is bound again at once here too.
     */
    public static void setValue(Object item, CharSequence value) {
        ListItemHelper.setValue(item, value);
    }
}
