/*
 * A ScrollView that lets its single child be dragged past the top or bottom and springs it back on
 * release. touchEvent runs ahead of the normal ScrollView handling. While the scroll position is
 * at either end, it shifts the child's own content by 40% of each finger movement, within about
 * 200 pixels. On lift or cancel it starts a Handler loop that moves the child back toward zero in
 * tenths every 5 ms. mReboundState is shared by both parts: a new drag clears it, which stops a
 * running loop.
 */
package com.meldavel.framework.view;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class MyVerticalScrollView extends ScrollView {
    private View mInnerView;
    private float mStartPressedY = 0;
    private static final int DEFAULT_POSITION = 0;
    private static final float DAMP = 0.4f;
    private static final int MAX_WIDTH = 200;
    boolean mReboundState = false;
    int mMoveDistanceY = 0;
    int mEachStep = 0;
    private ScrollChangedListener mScrollChangedListener = null;
    private OverScrolledListener mOverScrolledListener = null;
    /**
     * Each message moves the child one step toward scroll 0 and reposts itself after 5 ms. The
     * loop ends when the offset reaches zero or a drag has cleared mReboundState. Example: an
     * offset of -150 gives a step of -15, so ten messages bring it to 0.
     */
    Handler mResetLocationHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mMoveDistanceY != DEFAULT_POSITION && mReboundState == true) {
                mMoveDistanceY -= mEachStep;
                // If the step would carry past zero it is clamped to zero. A zero step, which
                // offsets under 10 give, also sets the offset to zero, since it would otherwise
                // never shrink.
                if (mEachStep == 0
                        || (mEachStep < 0 && mMoveDistanceY > DEFAULT_POSITION)
                        || (mEachStep > 0 && mMoveDistanceY < DEFAULT_POSITION)) {
                    mMoveDistanceY = DEFAULT_POSITION;
                }
                mInnerView.scrollTo(DEFAULT_POSITION, mMoveDistanceY);
                sendEmptyMessageDelayed(DEFAULT_POSITION, 5);
            }
        }
    };

    public MyVerticalScrollView(Context context) {
        super(context);
        init();
    }

    public MyVerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyVerticalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    protected void onFinishInflate() {
        // Only the first child is tracked; with no child, mInnerView stays null and onTouchEvent
        // falls back to plain ScrollView behaviour.
        if (getChildCount() > 0) {
            mInnerView = getChildAt(0);
        }
    }

    public boolean onTouchEvent(MotionEvent ev) {

        if (mInnerView == null) {
            return super.onTouchEvent(ev);
        } else {
            // The stretch handling runs first and the event is still passed to ScrollView, whose
            // result is returned.
            this.touchEvent(ev);
        }
        return super.onTouchEvent(ev);
    }

    public void touchEvent(MotionEvent ev) {
        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN:
                mStartPressedY = ev.getY();
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The flag is set before animation() so the Handler loop runs. mStartPressedY goes
                // back to 0, the value the move branch treats as having no previous point.
                mReboundState = true;
                animation();
                mStartPressedY = 0;
                break;

            case MotionEvent.ACTION_MOVE:

                float thisY = ev.getY();
                // A zero start means no down event was recorded (or it was at y 0), so this first
                // move yields a distance of 0.
                if (mStartPressedY == 0) {
                    mStartPressedY = thisY;
                }
                int moveDistanceY = (int) (thisY - mStartPressedY);
                // The start moves to the current point so each event applies only the change since
                // the previous one.
                mStartPressedY = thisY;
                if (isCanRebound()) {
                    int currentScrollY = mInnerView.getScrollY();
                    // The child is shifted only while its offset is strictly inside -200..200;
                    // once past, further moves in either direction are ignored until release.
                    // Example: a 50 px downward move calls scrollBy with -20, pulling the content
                    // down.
                    if (currentScrollY < MAX_WIDTH && currentScrollY > -MAX_WIDTH) {
                        mInnerView.scrollBy(0, (int) (-moveDistanceY * DAMP));
                        // Clearing the flag stops any rebound loop still running from an earlier
                        // release.
                        mReboundState = false;
                    }
                }
        }
    }

    private void animation() {
        // The child's current offset is the distance to undo, and a tenth of it, by integer
        // division, is the step per message.
        mMoveDistanceY = mInnerView.getScrollY();
        mEachStep = mMoveDistanceY / 10;
        mResetLocationHandler.sendEmptyMessage(DEFAULT_POSITION);
    }

    public boolean isCanRebound() {
        // The bound comes from the child's measured height minus this view's height, and it is
        // compared against the vertical scroll position.
        int scrollY = mInnerView.getMeasuredHeight() - getHeight();
        int locationY = getScrollY();
        // True at the very top or exactly at the bottom; for example, a 1500 px child in a 1000 px
        // view has its bottom at 500.
        return locationY == 0 || locationY == scrollY;
    }

    public void setOnScrollChangedListener(ScrollChangedListener onScrollChangedListener) {
        mScrollChangedListener = onScrollChangedListener;
    }

    public void setOnOverScrolledListener(OverScrolledListener onOverScrolledListener) {
        mOverScrolledListener = onOverScrolledListener;
    }

    /**
     * Forwarded after ScrollView has handled it, and only when a listener is set.
     */
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (null != mOverScrolledListener) {
            mOverScrolledListener.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollChangedListener != null) {
            // Passes this view as the source so one listener can serve several scroll views.
            mScrollChangedListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    public static interface ScrollChangedListener {
        public void onScrollChanged(MyVerticalScrollView whichView, int l, int t, int oldl, int oldt);
    }

    public static interface OverScrolledListener {
        public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY);
    }


	/**
	 * Called by each constructor, so the over-scroll mode is set however the view is created.
	 */
	public void init(){
		//解决滑动到底部时的蓝色阴影问题
		if(Integer.parseInt(Build.VERSION.SDK)>=9)
		{
			setOverScrollMode(View.OVER_SCROLL_NEVER);
		}
	}
}
