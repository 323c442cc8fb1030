package com.meldavel.cms.entity;

/**
 * A medical-history entry offered for selection, and whether it is ticked.
 */
public class TextInfo {
    private String name;
    /**
     * Public and without a getter: readers use the field directly, and setChecked writes it.
     */
    public boolean isChecked;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
