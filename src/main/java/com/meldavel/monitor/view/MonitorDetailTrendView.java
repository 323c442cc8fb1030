/*
 * Renders a chart on a worker thread into an offscreen bitmap, then copies that bitmap onto the
 * view. onMeasure stores the content size (measure spec minus padding); once a trend map is set,
 * subclasses may replace it through calcViewWidth and calcViewHeight. The first onDraw with no
 * bitmap only starts createBitmap. The worker allocates the bitmap, calls the subclass's drawChart
 * and posts an invalidate, and the next onDraw copies the result. destroy stops the worker and
 * frees the bitmap, so rendering starts again on the next draw.
 */
package com.meldavel.monitor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public abstract class MonitorDetailTrendView extends View {
    /**
     * Content size in pixels, used both as the measured size and as the bitmap size; subclasses
     * read it while drawing.
     */
    protected int mViewWidth;
    protected int mViewHeight;
    protected RectF mRectF;
    protected MonitorDetailTrendMap mTrendMap;

    protected Bitmap mBitmap;
    protected Thread mThread;

    public MonitorDetailTrendView(Context context) {
        super(context);
        init();
    }

    public MonitorDetailTrendView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MonitorDetailTrendView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mRectF = new RectF();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // For example, a 500 px spec with 20 px padding on each side gives 460; padding is not
        // added back into the measured size.
        mViewWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        mViewHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        // Subclass sizing reads the trend map, so it is consulted only once a map has been set.
        if (mTrendMap != null) {
            mViewWidth = calcViewWidth();
            mViewHeight = calcViewHeight();
        }
        setMeasuredDimension(mViewWidth, mViewHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mTrendMap != null) {
            // No bitmap yet: nothing is drawn on this pass; the worker's postInvalidate brings a
            // later pass that draws the finished bitmap.
            if (mBitmap == null) {
                createBitmap();
            }else{
                canvas.drawBitmap(mBitmap, 0, 0, mTrendMap.getTextPaint());
            }
        }
    }

    protected abstract int calcViewWidth();

    protected int calcViewHeight(){
        return mViewHeight;
    }

    protected abstract void drawChart(Canvas canvas);

    public void createBitmap() {
        // Bitmap.createBitmap rejects zero or negative sizes, so nothing is rendered before
        // measuring yields a positive size.
        if (mTrendMap == null || mViewWidth <= 0 || mViewHeight <= 0) {
            return;
        }
        // Stops any previous worker and recycles the old bitmap before a new one replaces it.
        destroy();

        mThread = new Thread(() -> {
            mBitmap = Bitmap.createBitmap(mViewWidth, mViewHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(mBitmap);
            drawChart(canvas);
            // postInvalidate is used because this runs off the UI thread.
            postInvalidate();
        });
        mThread.start();
    }

    public void destroy() {
        if (mThread != null) {
            // join blocks the caller until the worker has finished.
            mThread.interrupt();
            try {
                mThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mThread = null;
        }
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
            // Clearing the field lets the next onDraw start a fresh render.
            mBitmap = null;
        }
    }

    /**
     * Only stores the map; nothing is remeasured or redrawn until the next layout or draw pass.
     */
    public void setTrendMap(MonitorDetailTrendMap trendMap) {
        this.mTrendMap = trendMap;
    }
}
