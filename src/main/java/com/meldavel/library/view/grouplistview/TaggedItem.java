/*
 * List item with a string tag and a selected flag. Only the flag has a setter, and it starts
 * false.
 */
package com.meldavel.library.view.grouplistview;

/**
 * 这是信息项，包含一个tag字段
 */
public class TaggedItem extends ListItem {
    private String tag;
    private boolean selected = false;

    public String getTag() {
        return tag;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
