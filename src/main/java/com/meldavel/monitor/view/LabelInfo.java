/*
 * Holds a label's text, size and color, set once in the constructor and read back through getters,
 * with no setters to change them.
 */
package com.meldavel.monitor.view;

public class LabelInfo {
    private String text;
    private float size;
    private int color;

    public LabelInfo(String text, float size, int color) {
        super();
        this.text = text;
        this.size = size;
        this.color = color;
    }

    public String getText() {
        return text;
    }

    public float getSize() {
        return size;
    }

    public int getColor() {
        return color;
    }
}
