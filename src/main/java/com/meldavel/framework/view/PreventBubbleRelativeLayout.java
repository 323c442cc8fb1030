/*
 * A RelativeLayout that dispatches every touch to its children as usual. It then reports a fixed
 * handled or unhandled result, taken from a settable flag, instead of what the children returned.
 */
package com.meldavel.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class PreventBubbleRelativeLayout extends RelativeLayout {

	private boolean mDispatchTouchState = true;

	public PreventBubbleRelativeLayout(Context context) {
		super(context);
	}

	public PreventBubbleRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Whatever super returns is ignored. Returning true tells the parent the event was
		// consumed; false lets the parent treat it as unhandled.
		super.dispatchTouchEvent(ev);
		return mDispatchTouchState;
	}

	public boolean getDispatchTouchState() {
		return mDispatchTouchState;
	}

	public void setDispatchTouchState(boolean dispatchTouchState) {
		this.mDispatchTouchState = dispatchTouchState;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Adds nothing; measurement is left entirely to RelativeLayout.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
