/*
 * Draws a filled right triangle in the view's top-left corner, in a color resource passed to
 * setColor. Nothing is drawn until a positive resource id has been set.
 */
package com.meldavel.framework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class TriangleView extends View {

	private int mColor;
	private Path mPath;
	private Paint mPaint;

	public TriangleView(Context context) {
		super(context);
		this.mPaint = new Paint();
		this.mPaint.setAntiAlias(true);
	}

	public TriangleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mPaint = new Paint();
		this.mPaint.setAntiAlias(true);
	}

	public void setColor(int color) {
		this.mColor = color;
		// The argument is a resource id, not a color value. Ids of zero or below are stored but
		// never resolved.
		if (color > 0) {
			this.mPaint.setColor(getResources().getColor(color));
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The path is built once, from the width at the first draw. With width 100 the corners are
		// (0,0), (100,0) and (0,80); integer division makes width 7 give (0,4).
		if(mPath==null){
			mPath = new Path();
			mPath.moveTo(0, 0);
			mPath.lineTo(getWidth(), 0);
			mPath.lineTo(0, (getWidth() / 5) * 4);
			mPath.close();
		}
		if (mPath != null && mColor > 0) {
			canvas.drawPath(mPath, mPaint);
		}
	}
}
