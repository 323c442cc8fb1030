/*
 * Draws a vertical index strip of 27 labels, A to Z then #, spaced evenly between equal top and
 * bottom padding over a background image that switches between a normal and a pressed picture.
 * Touches are mapped to a row with the same padding and row height used for drawing, and the
 * listener hears the label and its index only when the row changes to a valid one.
 * mPreChooseCursor holds the last reported row and mShowBg the pressed state; touch events set
 * both and request a redraw, and onDraw reads the pressed state back.
 */
package com.meldavel.framework.view.stickylistheaders;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.meldavel.framework.R;

public class AlphabetView extends ImageView {
    private Paint mPaint;
    private Drawable mAlphabetDrawable;
    private float mWidth, mHeight;
    private boolean mShowBg;
    /**
     * Last row reported to the listener, or -1 when none; reset on release so the next press
     * always reports.
     */
    private int mPreChooseCursor;
    private String[] mTexts;
    /**
     * Used as both the top and the bottom inset for the label rows.
     */
    private float mPaddingTop;

    private OnAlphabetChangedListener mChangeListener;

    public static interface OnAlphabetChangedListener {
        public void OnAlphabetChanged(String alphabet, int position);
    }

    public AlphabetView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAlphabetView();
    }

    public AlphabetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAlphabetView();
    }

    public AlphabetView(Context context) {
        super(context);
        initAlphabetView();
    }

    private void initAlphabetView() {
        mShowBg = false;
        mPreChooseCursor = -1;
        setImageResource(R.drawable.bg_alphabet_normal);
        mAlphabetDrawable = getDrawable();

        mTexts = new String[27]; // A - Z & #
        mTexts[26] = "#";
        for (int i = 0; i < 26; i++) {
            mTexts[i] = String.valueOf((char) ('A' + i));
        }

        mPaddingTop = getResources().getDimension(R.dimen.alphabet_padding_top);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Labels are drawn only once the view has a nonzero height; the background below is drawn
        // either way.
        int count = getHeight();

        if (count > 0) {

            // The paint, width and height are captured together, once, on the first draw with
            // nonzero height, so later size changes do not reach the row layout.
            if (null == mPaint) {
                mPaint = new Paint();
                mPaint.setTextSize(getResources().getDimension(
                        R.dimen.alphabet_textsize));
                mPaint.setFakeBoldText(true);
                mPaint.setColor(getResources().getColor(
                        R.color.alphabetview_textcolor));
                mPaint.setAntiAlias(true);
                mWidth = getWidth();
                mHeight = getHeight();
            }

            Rect r = new Rect();
            mPaint.setTextAlign(Paint.Align.CENTER);
            float y = mPaddingTop;
            int length = mTexts.length;
            float totalHeight = (mHeight - mPaddingTop * 2);
            float height = totalHeight / length;

            for (int idx = 0; idx < length; idx++) {
                String textStr = mTexts[idx];
                mPaint.getTextBounds(textStr, 0, textStr.length(), r);
                float posX = mWidth / 2;
                // Baseline centers the glyph bounds inside the row, e.g. row height 20 and bounds
                // 14 tall give 3 + y + 14, so the first row at y 30 draws at 47.
                float posY = (height - r.height()) / 2 + y + r.height();
                canvas.drawText(textStr, posX, posY, mPaint);
                y += height;
            }
        }


        // The background is reset on every draw from the pressed flag and stretched to the full
        // view.
        if (mShowBg) {
            setImageResource(R.drawable.bg_alphabet_pressed);
            mAlphabetDrawable = getDrawable();
            mAlphabetDrawable.setBounds(0, 0, getWidth(), getHeight());
        } else {
            setImageResource(R.drawable.bg_alphabet_normal);
            mAlphabetDrawable = getDrawable();
            mAlphabetDrawable.setBounds(0, 0, getWidth(), getHeight());
        }

        canvas.save();
        mAlphabetDrawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        float y = event.getY();
        final int preChooseCursor = mPreChooseCursor;
        // Row from touch position over the padded area, matching the drawn rows, e.g. y 130 with
        // padding 30 in 600 gives (130 - 30) / 540 * 27 = 5, "F". Small negative offsets truncate
        // to 0; offsets at or past the bottom of the padded area give 27 or more, which is skipped.
        final int chooseCursor = (int) ((y - mPaddingTop) / (getHeight() - mPaddingTop * 2) * mTexts.length);

        Log.v("", "----------->CC:" + event.getAction() + "");
        switch (event.getAction()) {
            // Release or cancel clears the pressed look and the last row, so a later press on the
            // same row reports again.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mShowBg = false;
                mPreChooseCursor = -1;
                invalidate();
                break;
            case MotionEvent.ACTION_DOWN:
                mShowBg = true;
                if (preChooseCursor != chooseCursor) {
                    // The last row advances only when a listener is set, so with none it stays -1.
                    if (null != mChangeListener && chooseCursor >= 0 && chooseCursor < mTexts.length) {
                        mChangeListener.OnAlphabetChanged(mTexts[chooseCursor], chooseCursor);
                        mPreChooseCursor = chooseCursor;
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                if (preChooseCursor != chooseCursor) {
                    if (null != mChangeListener && chooseCursor >= 0 && chooseCursor < mTexts.length) {
                        mChangeListener.OnAlphabetChanged(mTexts[chooseCursor], chooseCursor);
                        mPreChooseCursor = chooseCursor;
                    }
                }
                invalidate();
                break;
            default:
                break;
        }
        // Every event is consumed, so the view keeps receiving the rest of the gesture.
        return true;
    }

    public void setOnAlphabetChangedListener(OnAlphabetChangedListener listener) {
        this.mChangeListener = listener;
    }
}
