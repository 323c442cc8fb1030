package com.meldavel.framework.view.wheelview.common;

/**
 * Colors and text sizes of a WheelView. Sizes are in pixels. A field left at 0 means "not set",
 * and the wheel then uses its own default.
 */
public class WheelViewStyle {

    /** Background color of the whole wheel */
    public int backgroundColor;

    /** Text color of the rows that are not selected */
    public int textColor;

    /** Text size of the rows that are not selected */
    public int textSize;

    /** Text color of the selected (middle) row */
    public int selectTextColor;

    /** Text size of the selected (middle) row */
    public int selectTextSize;
}
