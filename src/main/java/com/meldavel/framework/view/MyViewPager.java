/*
 * A ViewPager that lets the first and last page be dragged past the edge and slides back on
 * release, and whose paging can be turned off. On a down event at an edge page,
 * onInterceptTouchEvent records the touch x and, once, the pager's original layout rectangle.
 * onTouchEvent then moves the whole pager by half of each horizontal movement through
 * positionChange, and rebound animates it back on release. startPosition is shared by these steps
 * and is captured before any move is handled.
 */
package com.meldavel.framework.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.viewpager.widget.ViewPager;

public class MyViewPager extends ViewPager {
    /**
     * Largest per-event movement, in pixels, that still shifts the pager; larger jumps are not
     * applied.
     */
    private static final float SCROLL_WIDTH = 30;
    /**
     * Fraction of the finger movement applied to the pager's position.
     */
    private static final float RATIO = 0.5f;
    private Rect startPosition = null;
    TranslateAnimation mTranslateAnim = null;
    private float mStartX=0;
    private int mViewCount=0;
    private float mCurrentItemPos=0;
    private boolean isScroll=true;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * When false, touches are never intercepted, and onTouchEvent consumes them without paging.
     */
    public void setScroll(boolean scroll)
    {
        this.isScroll=scroll;
    }
    /**
     * Until this is called, mViewCount-1 is -1, so only the first page counts as an edge.
     */
    public void setViewCount(int count)
    {
        this.mViewCount=count;
    }
    /**
     * Only a value of 0 lets positionChange shift the pager; any other value leaves edge drags to
     * ViewPager.
     */
    public void setCurrentItemPos(int pos){
        mCurrentItemPos=pos;
    }
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(!isScroll)return false;

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            int currentIndex=getCurrentItem();
            if(currentIndex==0||currentIndex==mViewCount-1) {
                // A new touch cancels a running rebound so the drag starts from the current
                // position.
                cancelTranslateAnima();
                mStartX = ev.getX();
                // Captured only once, so later touches compare against the first recorded layout
                // rather than a shifted one.
                if (startPosition == null) {
                    startPosition = new Rect();
                    startPosition.set(getLeft(), getTop(), getRight(),
                            getBottom());
                }
            }
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(!isScroll)return true;
        int currentItem=getCurrentItem();
        if (currentItem==0||currentItem==mViewCount-1) {

            switch (ev.getAction()) {

                case MotionEvent.ACTION_MOVE:
                    float x = ev.getX();
                    float offsetX = x - mStartX;
                    mStartX = x;

                    // The first page stretches on a rightward drag, the last on a leftward one.
                    Boolean isLeft = false;
                    if (currentItem == 0)
                        isLeft = true;


                    // Returning false keeps the move from ViewPager, so the pager stretches
                    // instead of paging.
                    if (!positionChange(offsetX, isLeft))
                        return false;

                    break;
                case MotionEvent.ACTION_UP:
                    rebound();
                    break;
            }
        }

        return super.onTouchEvent(ev);
    }

    private boolean positionChange(float move, Boolean isLeft) {
        boolean isChagePosition = true;
        // Both edges shift by half the movement; for example, a 20 px drag from left 0 gives left
        // 10.
        int left = getLeft() + (int) (move * RATIO);
        int right = getRight() + (int) (move * RATIO);

        // When the shifted edge lies past the start in the stretch direction and the move is at
        // most 30 px, the pager is laid out at the shifted edges and the event is consumed.
        // Example: first page, start left 0, move 20 gives left 10 > 0, so the pager is laid out
        // at 10.
        if ((left > startPosition.left && move <= SCROLL_WIDTH && isLeft)
                || (right < startPosition.right && move >= -SCROLL_WIDTH && !isLeft)) {
            if (mCurrentItemPos != 0)
                return isChagePosition;
            layout(left, getTop(), right, getBottom());
            isChagePosition = false;
        } else if ((left < startPosition.left && move <= SCROLL_WIDTH && isLeft)
                || (right > startPosition.right && move >= -SCROLL_WIDTH && !isLeft)) {

            // The shifted edge would cross back over the start, so the pager snaps to its start
            // and the move goes to ViewPager.
            layout(startPosition.left, startPosition.top, startPosition.right,
                    startPosition.bottom);
        } else {
            // Any other case, such as a first-page jump over 30 px or no change, is consumed
            // without moving the pager.
            isChagePosition = false;
        }

        return isChagePosition;
    }

    private void rebound() {
        cancelTranslateAnima();
        int left = this.getLeft();
        // Translates from 0 by -left over 300 ms, so the pager appears with its left edge at the
        // parent's 0. For example, left 30 gives a 30 px slide.
        mTranslateAnim = new TranslateAnimation(0, 0 - left, 0, 0);
        mTranslateAnim.setDuration(300);
        mTranslateAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Once finished, the animation is removed and the real layout is set back to the
                // captured start, since the animation alone moves only the drawing.
                if (animation.hasEnded()) {
                    clearAnimation();
                    MyViewPager.this.layout(startPosition.left,
                            startPosition.top, startPosition.right,
                            startPosition.bottom);
                }

            }
        });
        startAnimation(mTranslateAnim);
    }

    private void cancelTranslateAnima() {
        // Does nothing when no animation is held.
        if (mTranslateAnim != null) {
            mTranslateAnim.cancel();
            mTranslateAnim = null;
        }
    }

}
