package com.meldavel.cms.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

import com.meldavel.cms.R;

/**
 * A loading mark: a circle that is drawn stroke by stroke while the animation runs.
 */
public class PathView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final Path segment = new Path();
    private final PathMeasure measure = new PathMeasure();
    private ValueAnimator animator;
    private float progress;

    public PathView(Context context) {
        this(context, null);
    }

    public PathView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        paint.setColor(getResources().getColor(R.color.head_background));
    }

    /**
     * Draws the circle from nothing to whole, after the delay and over the duration (ms), again and
     * again when repeat is set.
     */
    public void startAnimation(int delay, int duration, boolean repeat, Interpolator interpolator) {
        // Cancels any running animator first, or two would both keep writing progress.
        reset();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setStartDelay(delay);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.setRepeatCount(repeat ? ValueAnimator.INFINITE : 0);
        animator.addUpdateListener(animation -> {
            progress = (Float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /**
     * Stops the animation and clears the drawing.
     */
    public void reset() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        progress = 0f;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        path.reset();
        // Inset by the full stroke width so the round stroke stays inside the view. Example: a 48
        // by 48 view at density 2 has stroke 8 and radius 16.
        float radius = Math.min(w, h) / 2f - paint.getStrokeWidth();
        // Clamped at 0 for views smaller than two stroke widths.
        path.addCircle(w / 2f, h / 2f, Math.max(radius, 0f), Path.Direction.CW);
        measure.setPath(path, false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn before the first update or after reset.
        if (progress <= 0f) {
            return;
        }
        segment.reset();
        // Length times progress: at 0.25, a quarter of the circle shows, measured from the path's
        // start.
        measure.getSegment(0, measure.getLength() * progress, segment, true);
        canvas.drawPath(segment, paint);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops an endless animator that would otherwise keep invalidating the view after it
        // leaves the window.
        reset();
        super.onDetachedFromWindow();
    }
}
