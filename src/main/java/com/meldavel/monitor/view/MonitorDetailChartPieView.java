/*
 * Draws a ring chart into the parent chart view's cached bitmap: each LabelInfo gets a slice sized
 * by its share of the summed sizes, going clockwise from twelve o'clock with a white outline, and
 * a white disc covers the centre. A fixed caption sits just below the centre and the test count
 * just above it. Only setChartItems invalidates; setTestCount and setMargin just store values.
 */
package com.meldavel.monitor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.util.List;

public class MonitorDetailChartPieView extends MonitorDetailChartView {

    private List<LabelInfo> mItems;
    private float mMargin;
    private Paint mChartPaint;
    private RectF mPieOval;
    private RectF mTextRectF;
    private float mTotalValue;
    private int mTestCount;

    public MonitorDetailChartPieView(Context context) {
        super(context);
        init();
    }

    public MonitorDetailChartPieView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MonitorDetailChartPieView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mChartPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mChartPaint.setStrokeWidth(3);
        mPieOval = new RectF();
        mTextRectF = new RectF();
    }

    @Override
    protected void drawChart(Canvas canvas) {
        float cX = getWidth() / 2;
        float cY = cX;
        // A quarter of the inner width, which is half the pie radius; width 1000 and margin 50
        // give a 450 px pie and a 225 px hole.
        float xRadius = (getWidth() - mMargin * 2) / 4;

        mPieOval.top = mPieOval.left = mMargin;
        mPieOval.right = mPieOval.bottom = getWidth() - mMargin;

        // A zero-size rect at the centre makes drawTextTop draw just below the midpoint and
        // drawTextBottom just above it.
        mTextRectF.bottom = mTextRectF.right = mTextRectF.top = mTextRectF.left = cX;
        // The positive total guards the sweep division; otherwise an empty grey ring of the same
        // shape is drawn.
        if (mItems != null && mItems.size() > 0 && mTotalValue > 0) {
            float startAngle = -90;
            for (LabelInfo item : mItems) {
                //填充
                mChartPaint.setStyle(Paint.Style.FILL);
                //填充颜色
                mChartPaint.setColor(ContextCompat.getColor(getContext(), item.getColor()));
                //所占比例
                float sweepAngle = (item.getSize() / mTotalValue) * 360;
                //绘制扇形
                canvas.drawArc(mPieOval, startAngle, sweepAngle, true, mChartPaint);
                //绘制扇形边界
                mChartPaint.setStyle(Paint.Style.STROKE);
                //边框颜色白色
                mChartPaint.setColor(Color.WHITE);
                //绘制边框
                canvas.drawArc(mPieOval, startAngle, sweepAngle, true, mChartPaint);

                mChartPaint.setStyle(Paint.Style.FILL);
                // The paint is still white from the outline, so this repaints the hole after each
                // slice, drawn to the centre, covers part of it.
                canvas.drawCircle(cX, cY, xRadius, mChartPaint);

                startAngle += sweepAngle;
            }
        } else {
            mChartPaint.setStyle(Paint.Style.FILL);
            mChartPaint.setColor(Color.parseColor("#f6f6f6"));
            canvas.drawCircle(cX, cY, xRadius * 2, mChartPaint);

            mChartPaint.setColor(Color.WHITE);
            canvas.drawCircle(cX, cY, xRadius, mChartPaint);

        }
        mTextPaint.setColor(Color.parseColor("#333333"));
        mTextPaint.setTextSize(xRadius * 0.4f);
        drawTextTop(canvas, mTextRectF, mTextPaint, "测量次数", 0);
        drawTextBottom(canvas, mTextRectF, mTextPaint, String.valueOf(mTestCount), 0);
    }

    /**
     * A null list throws before invalidate is reached.
     */
    public void setChartItems(List<LabelInfo> items) {
        mItems = items;
        mTotalValue = 0;
        for (LabelInfo item : mItems) {
            mTotalValue += item.getSize();
        }
        invalidate();
    }

    public void setTestCount(int testCount) {
        mTestCount = testCount;
    }

    public void setMargin(float margin) {
        mMargin = margin;
    }
}
