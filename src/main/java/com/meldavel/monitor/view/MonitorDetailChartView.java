/*
 * Base for square charts that are rendered once into a cached bitmap off the UI thread. onDraw
 * copies the cached bitmap when present; otherwise createBitmap starts a worker that allocates a
 * width-by-width bitmap, runs the subclass drawChart on it and posts an invalidate, whose next
 * onDraw shows the result. Subclasses also get two helpers that centre text horizontally against
 * the top or bottom edge of a rect.
 */
package com.meldavel.monitor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public abstract class MonitorDetailChartView extends View {

    private Bitmap mBitmap;
    protected Paint mTextPaint;
    private Thread mThread;

    public MonitorDetailChartView(Context context) {
        super(context);
        init();
    }

    public MonitorDetailChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MonitorDetailChartView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height is forced to the measured width; the subclasses derive every dimension from
        // getWidth() on that basis.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        this.setMeasuredDimension(width, width);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap != null) {
            canvas.drawBitmap(mBitmap, 0, 0, mTextPaint);
        } else {
            createBitmap();
        }
    }

    /**
     * Before layout the width is zero and nothing is rendered. Calling this again rebuilds the
     * bitmap from current data, since onDraw alone keeps reusing the old one.
     */
    public void createBitmap() {
        final int width = getWidth();
        if (width > 0) {
            // Waits for any earlier render and recycles its bitmap before starting another, so two
            // workers never draw at once.
            onDestroy();
            mThread = new Thread(() -> {
                mBitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
                drawChart(new Canvas(mBitmap));
                postInvalidate();
            });
            mThread.start();
        }
    }

    protected abstract void drawChart(Canvas canvas);

    /***
     * 在矩形内上部绘制文字
     */
    protected void drawTextTop(Canvas canvas, RectF area, Paint paint, String text, float offsetY) {
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // fm.top is negative, so the top of the glyphs lands at area.top plus offsetY.
        float baseline = area.top - fm.top + offsetY;
        canvas.drawText(text, area.centerX(), baseline, paint);
    }

    /***
     * 在矩形内部下绘制文字
     */
    protected void drawTextBottom(Canvas canvas, RectF area, Paint paint, String text, float offsetY) {
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Puts the lowest extent of the text at area.bottom minus offsetY.
        float baseline = area.bottom - fm.bottom - offsetY;
        canvas.drawText(text, area.centerX(), baseline, paint);
    }

    private void onDestroy() {
        if (mThread != null) {
            try {
                mThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mThread = null;
        }
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
            mBitmap = null;
        }
    }
}
