/*
 * Widens the left compound padding by the button drawable's intrinsic width on platform versions
 * below Jelly Bean MR1, so the label starts after the check mark; setButtonDrawable records the
 * drawable for that calculation.
 */
package com.meldavel.framework.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * 多选框，适用于Android 4.2以下版本
 */
public class MyCheckBox extends CheckBox {

    /**
     * Has no initializer, so a drawable set while the superclass constructor runs is not reset
     * afterwards.
     */
    private Drawable mButtonDrawable;

    public MyCheckBox(Context context) {
        this(context, null);
    }

    public MyCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setButtonDrawable(Drawable d) {
        mButtonDrawable = d;
        super.setButtonDrawable(d);
    }

    @Override
    public int getCompoundPaddingLeft() {
        int padding = super.getCompoundPaddingLeft();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1
                && mButtonDrawable != null) {
            int buttonDrawableWidth = mButtonDrawable.getIntrinsicWidth();
            padding += buttonDrawableWidth;
        }
        return padding;
    }
}
