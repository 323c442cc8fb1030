/*
 * List item holding an int value and the value it started with. The int constructor sets both, so
 * RangeItem(5) gives 5 and 5.
 */
package com.meldavel.library.view.grouplistview;

/**
 * 扩展实现：带数值的信息项
 */
public class RangeItem extends ListItem {
    private int value;
    private int originalValue;//初始值

    public RangeItem() {
    }

    public RangeItem(int value) {
        this.value = value;
        this.originalValue = value;
    }

    public int getValue() {
        return value;
    }

    public int getOriginalValue() {
        return originalValue;
    }
}
