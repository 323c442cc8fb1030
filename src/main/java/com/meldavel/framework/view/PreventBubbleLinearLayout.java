/*
 * A LinearLayout that passes every touch on to its children but reports a fixed result, taken from
 * a settable flag.
 */
package com.meldavel.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class PreventBubbleLinearLayout extends LinearLayout{
	
	private boolean mDispatchTouchState = true;
	
	public PreventBubbleLinearLayout(Context context) {
		super(context);
	}

	public PreventBubbleLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The result from super is discarded. With the flag true (the default), the parent sees
		// every event as consumed; with false, it sees every event as unhandled.
		super.dispatchTouchEvent(ev);
		return mDispatchTouchState;
	}

	public boolean getDispatchTouchState() {
		return mDispatchTouchState;
	}

	public void setDispatchTouchState(boolean dispatchTouchState) {
		this.mDispatchTouchState = dispatchTouchState;
	}
}
