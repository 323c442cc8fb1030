package com.meldavel.cms.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A slanted band with a short label, as a badge on a list row (the unread mark of the monitoring
 * list).
 */
public class SlantedTextView extends View {
    private final Paint bandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path band = new Path();
    private final String text = "未读";

    public SlantedTextView(Context context) {
        this(context, null);
    }

    public SlantedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bandPaint.setColor(Color.parseColor("#FE6565"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // Each slanted side moves half the height sideways. Example: a 100 by 20 view draws a band
        // from (10,0) to (100,0), down to (90,20) and back to (0,20).
        float slant = h / 2f;
        band.reset();
        band.moveTo(slant, 0);
        band.lineTo(w, 0);
        band.lineTo(w - slant, h);
        band.lineTo(0, h);
        band.close();
        canvas.drawPath(band, bandPaint);
        // ascent is negative, so this puts the middle of the glyphs at the middle of the view.
        float baseline = h / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(text, w / 2f, baseline, textPaint);
    }
}
