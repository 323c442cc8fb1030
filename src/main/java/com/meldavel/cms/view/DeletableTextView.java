package com.meldavel.cms.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text with a delete mark at its end: a tap on the mark goes to the delete listener, a tap on the
 * text to the click listener.
 */
public class DeletableTextView extends AppCompatTextView {

    public interface OnMyDeletableTextViewClickListener {
        void onClick(View v);
    }

    private OnMyDeletableTextViewClickListener deleteListener;

    public DeletableTextView(Context context) {
        super(context);
    }

    public DeletableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnMyDeletableTextViewClickListener(OnMyDeletableTextViewClickListener listener) {
        this.deleteListener = listener;
    }

    /**
     * Sets the delete mark, shown at the end of the text.
     */
    public void setDrawable(Drawable drawable) {
        setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 is the right drawable (order left, top, right, bottom), where setDrawable puts
        // the mark.
        Drawable mark = getCompoundDrawables()[2];
        // Example: width 300, right padding 10, mark 24 wide: taps from x 266 on hit the mark.
        if (mark != null && deleteListener != null
                && event.getX() >= getWidth() - getPaddingRight() - mark.getBounds().width()) {
            // Every event in the mark's strip is consumed so the gesture stays here, but only the
            // lift fires the listener; the click listener never sees it.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                deleteListener.onClick(this);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
