package com.meldavel.library.view.grouplistview;

/**
 * Rows that carry no data: the blank at the bottom of a list and the placeholder of an empty
 * group. Both are of type 1, so they get no group lines.
 */
public class ListItemFactory {

    public static ListItem createBottomItem() {
        ListItem item = new ListItem(1, null);
        // The row has no data, so its operation alone decides how the bottom blank looks.
        item.setItemOperation(new ResolveItemOperationOfBottomBlank());
        return item;
    }

    public static ListItem createEmpty() {
        ListItem item = new ListItem(1, null);
        // Same type and no data as the bottom row; only the operation differs.
        item.setItemOperation(new ResolveItemOperationOfEmptyGroup());
        return item;
    }
}
