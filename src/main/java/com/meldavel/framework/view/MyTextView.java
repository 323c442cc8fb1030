/*
 * A TextView that can draw a one-pixel line along its bottom edge. The XML constructor reads the
 * isUnderLine flag and, when it is on, the line colour into the shared Paint. onDraw then adds the
 * line after the normal text.
 */
package com.meldavel.framework.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.meldavel.framework.R;

public class MyTextView extends TextView {
    private boolean mIsUnderLine;
    private int mUnderLineColor;
    private Paint mPaint=new Paint();
    /**
     * The code-only constructor reads no attributes, so the underline stays off.
     */
    public MyTextView(Context context) {
        super(context);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context,attrs);
        TypedArray a= context.obtainStyledAttributes(
                attrs, R.styleable.MyTextView);

        mIsUnderLine=a.getBoolean(
                R.styleable.MyTextView_isUnderLine, false);
        if(mIsUnderLine)
        {
            // The colour is read only when the flag is on; without an underLineColor attribute it
            // falls back to -1.
            mUnderLineColor = a.getColor(
                    R.styleable.MyTextView_underLineColor, -1);
            mPaint.setColor(mUnderLineColor);
        }

        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn after super.onDraw so the line lies over the text, on the last pixel row at y =
        // height-1.
        if(mIsUnderLine==true)
        canvas.drawLine(0,getHeight()-1,getWidth()-1,getHeight()-1,mPaint);
    }

}
