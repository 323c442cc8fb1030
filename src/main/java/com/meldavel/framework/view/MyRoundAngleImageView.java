package com.meldavel.framework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image with rounded corners (the head portrait of the personal page); the corner radius is a
 * sixth of the shorter side.
 */
public class MyRoundAngleImageView extends ImageView {
    private final Path clip = new Path();
    private final RectF bounds = new RectF();

    public MyRoundAngleImageView(Context context) {
        super(context);
    }

    public MyRoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 6f;
        bounds.set(0, 0, getWidth(), getHeight());
        clip.reset();
        clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
