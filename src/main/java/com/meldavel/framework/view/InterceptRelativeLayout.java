/*
 * RelativeLayout that claims every touch event before its children see it while its flag is set.
 * The flag starts false, so touches pass through until setInterceptTouchState(true).
 */
package com.meldavel.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 拦截触屏操作
 **/
public class InterceptRelativeLayout extends RelativeLayout {
    private boolean mInterceptTouchState = false;
    public InterceptRelativeLayout(Context context) {
        super(context);
    }
    public InterceptRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true here sends the rest of the gesture to this layout's own onTouchEvent
        // instead of the children.
        return getInterceptTouchState();
    }
    // 获取拦截状态
    public boolean getInterceptTouchState() {
        return mInterceptTouchState;
    }
    // 设置拦截状态，拦截点击事件：true，不拦截：false
    public void setInterceptTouchState(boolean interceptTouchState) {
        this.mInterceptTouchState = interceptTouchState;
    }
}
