/*
 * A list that lets a horizontal drag slide the touched row instead of scrolling the list. A
 * touch-down records the row's SlideWrapper, every later event is forwarded to that row's
 * SlideView, and absolute movement on each axis is summed. Once the horizontal total is larger,
 * the list consumes the gesture itself.
 */
package com.meldavel.cms.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.meldavel.cms.entity.SlideWrapper;
import com.meldavel.framework.view.mylistview.MyListView;

public class ListViewCompat<T> extends MyListView {
    private float mXMoveDistance;
    private float mYMoveDistance;
    private float mXLast;
    private float mYLast;
    private SlideWrapper<T> mItemView;

    /**
     * defStyle is not passed on to the superclass.
     */
    public ListViewCompat(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
    }

    public ListViewCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewCompat(Context context) {
        super(context, null);
    }

    public boolean onTouchEvent(MotionEvent ev) {
        int position;
        switch(ev.getAction()) {
            // Actions 0, 1 and 2 are DOWN, UP and MOVE. If the last touched row's SlideView
            // reports status 0, this touch only shrinks it and returns false.
            case 0:
                if(this.mItemView != null) {
                    SlideView slideView1 = this.mItemView.getSlideView();
                    if(slideView1 != null && slideView1.getSlideStatus() == 0) {
                        slideView1.shrink();
                        return false;
                    }
                }

                this.mXMoveDistance = this.mYMoveDistance = 0.0F;
                this.mXLast = ev.getX();
                this.mYLast = ev.getY();
                // Position -1 means no row is under the finger, and the tracked row is cleared. A
                // null item leaves the previous wrapper in place. Adapter items must be
                // SlideWrapper, or the cast throws.
                position = this.pointToPosition((int)this.mXLast, (int)this.mYLast);
                if(position != -1) {
                    Object v = this.getItemAtPosition(position);
                    if(v != null) {
                        this.mItemView = (SlideWrapper)v;
                    }
                } else {
                    this.mItemView = null;
                }
                break;
            case 1:
            default:
                break;
            case 2:
                float x = ev.getX();
                float y = ev.getY();
                // Totals grow for the whole gesture. Example: moves of (10,3) then (2,8) give 12
                // against 11, so the drag counts as horizontal.
                this.mXMoveDistance += Math.abs(x - this.mXLast);
                this.mYMoveDistance += Math.abs(y - this.mYLast);
                this.mXLast = x;
                this.mYLast = y;
        }

        if(this.mItemView != null) {
            SlideView slideView = this.mItemView.getSlideView();
            if(slideView != null) {
                slideView.onRequireTouchEvent(ev);
            }
        }

        // Ties go to the list. Long click is turned off during a sideways drag so the slide does
        // not also trigger a long press.
        if(this.mXMoveDistance > this.mYMoveDistance) {
            this.setLongClickable(false);
            return true;
        } else {
            this.setLongClickable(true);
            return super.onTouchEvent(ev);
        }
    }
}
