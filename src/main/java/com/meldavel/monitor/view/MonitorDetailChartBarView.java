/*
 * Draws a square bar chart of LabelInfo items into the parent chart view's cached bitmap.
 * setChartItems stores the list and finds the largest size; drawChart scales each bar against that
 * size over a shared plot height, captions it below its base and prints its two-decimal value
 * above its top.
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

import java.text.DecimalFormat;
import java.util.List;

public class MonitorDetailChartBarView extends MonitorDetailChartView {

    private float mMaxValue;
    private List<LabelInfo> mItems;
    private Paint mBarPaint;
    private RectF mRectF;
    private float mTextHeight;
    private float mMarginTopBottom;
    private float mMarginLeftRight;

    private DecimalFormat mDecimalFormat;

    public MonitorDetailChartBarView(Context context) {
        super(context);
        init();
    }

    public MonitorDetailChartBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MonitorDetailChartBarView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRectF = new RectF();
        mDecimalFormat = new DecimalFormat("0.00");
    }

    @Override
    protected void drawChart(Canvas canvas) {
        // The view is square, so heights derive from the width: 12% is kept below the bars for
        // captions and 12% above for values.
        mTextHeight = getWidth() * 0.12f;
        //图表实际高度
        float trendHeight = getWidth() - mTextHeight * 2;
        if (mItems == null || mItems.size() <= 0) {
            return;
        }
        // Each slot is 1.5 bar widths and n+1 slots span the inner width, leaving one bar width of
        // padding on each side; width 1000, margins 50 and three items give 150 px bars starting
        // at 200, 425 and 650.
        float barWidth = (getWidth() - mMarginLeftRight * 2) / ((mItems.size() + 1) * 1.5f);
        float space = barWidth * 1.5f;
        float leftPadding = mMarginLeftRight + barWidth;
        for (int i = 0; i < mItems.size(); i++) {
            LabelInfo item = mItems.get(i);
            mRectF.left = leftPadding + i * space;
            mRectF.right = mRectF.left + barWidth;
            // A zero-height rect on the baseline lets drawTextTop hang the caption just below it.
            mRectF.top = mRectF.bottom = getWidth() - mTextHeight;
            mTextPaint.setColor(Color.parseColor("#666666"));
            mTextPaint.setTextSize(barWidth * 0.4f);
            drawTextTop(canvas, mRectF, mTextPaint, item.getText(), 0);

            // The largest item fills the plot height; in the example the plot is 1000 - 240 = 760
            // px, so a half-maximum item rises 380.
            mRectF.top = mRectF.bottom - (item.getSize() / mMaxValue ) * trendHeight;
            mBarPaint.setColor(ContextCompat.getColor(getContext(), item.getColor()));
            canvas.drawRect(mRectF, mBarPaint);

            mRectF.bottom = mRectF.top;
            mTextPaint.setColor(Color.parseColor("#999999"));
            mTextPaint.setTextSize(barWidth * 0.34f);
            drawTextBottom(canvas, mRectF, mTextPaint, convertFloat(item.getSize()), 0);
        }
    }

    /**
     * mMaxValue is recomputed from each new list.
     * A null list throws.
     */
    public void setChartItems(List<LabelInfo> items) {
        // Stores data only; nothing here invalidates or rebuilds the cached bitmap.
        mItems = items;
        mMaxValue = 0;
        for (LabelInfo item : mItems) {
            if (mMaxValue < item.getSize()) {
                mMaxValue = item.getSize();
            }
        }
    }

    /**
     * Always two decimals: 3.5 becomes "3.50".
     */
    private String convertFloat(float value) {
        return mDecimalFormat.format(value);
    }

    public void setMarginTopBottom(float marginTopBottom) {
        mMarginTopBottom = marginTopBottom;
    }

    public void setMarginLeftRight(float marginLeftRight) {
        mMarginLeftRight = marginLeftRight;
    }
}
