/*
 * Draws the Y-axis label column as a separate view, sized to the map's scale width and to the
 * measured height minus the X-label band. Its labels therefore line up with the main view's grid
 * lines. drawChart draws a border on the right edge and places one label per Y entry at even steps
 * from the bottom up.
 */
package com.meldavel.monitor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import java.util.List;

public class MonitorDetailTrendViewScale extends MonitorDetailTrendView {

    private float mScaleSpace;

    public MonitorDetailTrendViewScale(Context context) {
        super(context);
    }

    public MonitorDetailTrendViewScale(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MonitorDetailTrendViewScale(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int calcViewWidth() {
        if (mTrendMap != null) {
            return mTrendMap.getScaleViewWidth();
        }
        return 0;
    }

    @Override
    protected int calcViewHeight() {
        // Only reached when a map is set. For example, 600 - 60 = 540, and (540 - 40) / 5 labels
        // gives the same 100 px steps as the main view's grid.
        return mViewHeight - (int) mTrendMap.getBottomHeight();
    }

    @Override
    protected void drawChart(Canvas canvas) {
        List<String> list = mTrendMap.getAxisListY();
        if (list == null || list.size() <= 0) {
            return;
        }
        Paint paint = mTrendMap.getLinePaint();
        paint.setColor(Color.parseColor("#999999"));
        // The border line is at width - 1 so it falls inside the bitmap.
        canvas.drawLine(mViewWidth - 1, 0, mViewWidth - 1, mViewHeight, paint); //右边画条线

        mScaleSpace = (mViewHeight - mTrendMap.getMartinTop()) / (list.size() - 1);
        mRectF.left = 0;
        // The right edge is pulled in by a quarter of the label text width, which leaves a gap
        // between the labels and the border.
        mRectF.right = mViewWidth - mTrendMap.getScaleTextWidth() / 4.0F;

        for (int i = 0; i < list.size(); i++) {
            mRectF.top = mViewHeight - mScaleSpace * i;
            mRectF.bottom = mRectF.top;
            if (i == 0) {
                mTrendMap.drawTextRightBottom(canvas, mTrendMap.getTextPaint(), mRectF, list.get(i), 0, 0);
            } else {
                mTrendMap.drawTextRight(canvas, mTrendMap.getTextPaint(), mRectF, list.get(i), 0);
            }
        }
    }
}
