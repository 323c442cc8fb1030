/*
 * List item carrying four padding values and an enabled flag, which start at 0 and false. Only
 * right and bottom padding have setters, so left, top and enabled keep their defaults here.
 */
package com.meldavel.library.view.grouplistview;

/**
 * 可设置padding属性的信息项
 */
public class PaddedItem extends ListItem {
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    private boolean enabled = false;

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
    }

    public void setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
    }
}
