/*
 * Adds an elastic edge to a horizontal scroll view. When the view sits at its left or right scroll
 * limit, finger drags also scroll its first child by 0.4 of the finger movement, up to 200 px
 * either way. On release, a handler walks the child back to scroll 0 in small timed steps. The
 * touch code and the handler share mReboundState, mMoveDistanceX and mEachStep, and scroll and
 * over-scroll callbacks are passed on to optional listeners.
 */
package com.meldavel.framework.view;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.annotation.RequiresApi;

import java.lang.ref.WeakReference;

@RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
public class MyHorizontalScrollView extends HorizontalScrollView {

    private static final int DEFAULT_POSITION = 0;
    /**
     * Limit, in pixels, on the child's own scrollX in either direction; past it, drags no longer
     * move the child.
     */
    private static final int MAX_WIDTH = 200;
    /**
     * Fraction of finger movement applied to the child, so a 10 px finger move scrolls it by
     * (int)(-10*0.4) = -4 px.
     */
    private static final float DAMP = 0.4f;

    private View mInnerView;//第一个子View
    private ResetLocationHandler mResetLocationHandler;

    private float mStartPressedX = 0.0f;
    /**
     * True while a rebound may run: set on release, cleared by any damped drag, and checked by the
     * handler on each step so that a new drag stops the return loop.
     */
    boolean mReboundState = false;
    /**
     * Child scroll offset still to be undone during a rebound; the handler stops once it reaches
     * 0.
     */
    int     mMoveDistanceX = 0;
    int     mEachStep = 0;






    private ScrollChangedListener mScrollChangedListener = null;
    private OverScrolledListener mOverScrolledListener = null;




    public MyHorizontalScrollView(Context context) {
        super(context);
        init();
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Called from every constructor; also creates the handler that drives the rebound.
     */
    public void init() {
        //API 9 以上才支持 OVER_SCROLL_NEVER
        if (Integer.parseInt(Build.VERSION.SDK) >= 9)
            setOverScrollMode(OVER_SCROLL_NEVER);

        // The handler holds the view only weakly and skips its work once the view has been
        // collected.
        mResetLocationHandler = new ResetLocationHandler(this);//初始化

    }

    @Override
    protected void onFinishInflate() {
        // Without a child, mInnerView stays null and onTouchEvent hands events straight to the
        // base class.
        if (getChildCount() > 0) {
            //得到第一个子组件
            mInnerView = getChildAt(DEFAULT_POSITION);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mInnerView == null) {
            return super.onTouchEvent(event);
        } else {
            // The elastic handling runs first, and the base scrolling below still runs for the
            // same event.
            touchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    /**
     * 处理触摸事件，在边缘时带阻尼拖动内部视图，松开后回弹
     * @param event 触摸事件
     */
    public void touchEvent(MotionEvent event){
        int action = event.getAction();
        switch(action){
            case MotionEvent.ACTION_DOWN:
                mStartPressedX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Must be set before animation() so the first handler message passes the
                // mReboundState check.
                mReboundState = true;
                animation();
                mStartPressedX = 0.0f;
                break;
            case MotionEvent.ACTION_MOVE:
                float currentPressedX = event.getX();
                // A start of 0.0f means none is recorded, so a move with no prior down gives a
                // distance of 0 instead of a jump.
                if (mStartPressedX == 0.0f){
                    mStartPressedX = currentPressedX;
                }
                int xPressedDistance = (int)(currentPressedX - mStartPressedX);
                // The start moves with each event, so each move scrolls by its delta since the
                // previous event, not since the down.
                mStartPressedX = currentPressedX;
                if (isCanRebound()){
                    int innerViewWidth = mInnerView.getScrollX();
                    // Drags stop moving the child once its scroll reaches ±200, e.g. at 198 one
                    // more step may carry it to 202, and later moves then return here.
                    if (innerViewWidth >= MAX_WIDTH || innerViewWidth <= -MAX_WIDTH){
                        return;
                    }
                    //带阻尼地拖动内部视图
                    mInnerView.scrollBy((int) (-xPressedDistance*DAMP), 0);
                    mReboundState = false;
                }
                break;

        }

    }

    public boolean isCanRebound(){
        int innerWidth = mInnerView.getMeasuredWidth();//内部视图的宽度
        int displayWidth = this.getWidth();//获取可视区域
        int moveWidth = innerWidth - displayWidth;//可以移动的距离
        int currentX = this.getScrollX();//当前滚动到的x的位置,水平向右
        // True only at the left limit (0) or the exact right limit (child width minus visible
        // width), so the damped drag applies only at an edge.
        if (0 == currentX || moveWidth == currentX){
            return true;
        }else {
            return false;
        }
    }

    private void animation(){

        mMoveDistanceX = mInnerView.getScrollX();// 水平滑动的距离
        // The return is split into about ten steps: a scrollX of 57 gives a step of 5, giving 52,
        // 47, … 2, then a clamped 0.
        mEachStep = mMoveDistanceX / 10;
        if (mEachStep == 0) {
            // 距离不足 10 时一步回到原位
            mEachStep = mMoveDistanceX;
        }
        // Starts the loop in ResetLocationHandler, which keeps sending itself messages until the
        // offset is 0 or the state is cleared.
        mResetLocationHandler.sendEmptyMessage(0);//手动放开，使用handler重置
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY,
                                  boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if(mOverScrolledListener != null) {
            mOverScrolledListener.onOverScrolled( scrollX, scrollY, clampedX,
                    clampedY);

        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if(mScrollChangedListener != null) {
            mScrollChangedListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }


    public void setOnScrollChangedListener(ScrollChangedListener listener) {
        this.mScrollChangedListener = listener;
    }

    public void setOnOverScrolledListener(OverScrolledListener listener) {
        this.mOverScrolledListener = listener;
    }

    public interface ScrollChangedListener {
        void onScrollChanged(MyHorizontalScrollView scrollView,
                             int x, int y, int oldX, int oldY);
    }

    public interface OverScrolledListener {
        void onOverScrolled(int scrollX, int scrollY,
                            boolean clampedX, boolean clampedY);
    }

    /**
     * 使用handler缓慢的重置位置
     *
     */
    private static class ResetLocationHandler extends Handler {
        private WeakReference<MyHorizontalScrollView> viewRef;

        public ResetLocationHandler(MyHorizontalScrollView horizontalScrollView) {
            this.viewRef = new WeakReference<>(horizontalScrollView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MyHorizontalScrollView horizontalScrollView = viewRef.get();
            // A zero remaining offset ends the loop, which is how a finished rebound stops
            // rescheduling.
            if (horizontalScrollView != null && horizontalScrollView.mMoveDistanceX != 0) {
                if (horizontalScrollView.mReboundState){
                    horizontalScrollView.mMoveDistanceX -= horizontalScrollView.mEachStep;
                    // If a step would pass zero, e.g. 2 - 5 = -3, the offset is clamped to 0 so
                    // the child lands exactly at rest.
                    if ((horizontalScrollView.mEachStep < 0 && horizontalScrollView.mMoveDistanceX > 0)||
                            (horizontalScrollView.mEachStep > 0 && horizontalScrollView.mMoveDistanceX < 0)){
                        horizontalScrollView.mMoveDistanceX = 0;
                    }
                    // 重复滚动
                    horizontalScrollView.mInnerView.scrollTo(horizontalScrollView.mMoveDistanceX, 0);
                    // Repeats every 5 ms; the next message sees the 0 offset after the last step
                    // and stops.
                    sendEmptyMessageDelayed(0, 5);
                }
            }
        }

    }


}
