/*
 * List item that adds a checked flag, which stays false until setChecked changes it.
 */
package com.meldavel.library.view.grouplistview;

/**
 * 信息项具有可选择属性的选项
 */
public class CheckableItem extends ListItem {
    private boolean checked = false;

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }
}
