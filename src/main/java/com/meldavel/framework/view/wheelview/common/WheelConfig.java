package com.meldavel.framework.view.wheelview.common;

/**
 * Short form of a wheel style: one color for the selected row, one for the other rows and one text
 * size (in pixels) for all of them. WheelView.setStyle(WheelConfig) turns it into a
 * WheelViewStyle.
 */
public class WheelConfig {

    /** Text color of the selected row */
    public int highlightColor;

    /** Text color of the rows that are not selected */
    public int normalColor;

    /** Text size of every row */
    public int textSize;
}
