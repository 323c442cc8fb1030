package com.meldavel.library.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.meldavel.framework.view.emptyview.BaseIndicatorController;

import java.util.ArrayList;
import java.util.List;

/**
 * Loading indicator: eight balls on a circle, each shrinking and fading in turn.
 */
public class BallSpinFadeLoaderIndicator extends BaseIndicatorController {
    private static final int BALLS = 8;
    private static final long DURATION = 1000;

    /**
     * Balls start at full size and opacity, which is what shows before the animations run.
     */
    private final float[] scales = new float[BALLS];
    private final int[] alphas = new int[BALLS];

    public BallSpinFadeLoaderIndicator() {
        for (int i = 0; i < BALLS; i++) {
            scales[i] = 1f;
            alphas[i] = 255;
        }
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // Width 100 gives radius 10 and ring 40, so a full-size ball just reaches the edge.
        float radius = getWidth() / 10f;
        float ring = getWidth() / 2f - radius;
        for (int i = 0; i < BALLS; i++) {
            // With 8 balls, they lie 45 degrees apart.
            double angle = 2 * Math.PI * i / BALLS;
            canvas.save();
            canvas.translate(getWidth() / 2f + (float) (ring * Math.cos(angle)),
                    getHeight() / 2f + (float) (ring * Math.sin(angle)));
            canvas.scale(scales[i], scales[i]);
            paint.setAlpha(alphas[i]);
            canvas.drawCircle(0, 0, radius, paint);
            canvas.restore();
        }
    }

    @Override
    public List<Animator> createAnimation() {
        List<Animator> animators = new ArrayList<>();
        for (int i = 0; i < BALLS; i++) {
            final int index = i;
            ValueAnimator scale = ValueAnimator.ofFloat(1f, 0.4f, 1f);
            scale.setDuration(DURATION);
            scale.setRepeatCount(ValueAnimator.INFINITE);
            // Each ball starts 1000 / 8 = 125 ms after the one before, so the fade runs round the
            // circle.
            scale.setStartDelay(i * DURATION / BALLS);
            scale.addUpdateListener(animation -> {
                scales[index] = (float) animation.getAnimatedValue();
                // postInvalidate works from any thread; this redraw also shows the new alpha.
                postInvalidate();
            });
            ValueAnimator alpha = ValueAnimator.ofInt(255, 77, 255);
            alpha.setDuration(DURATION);
            alpha.setRepeatCount(ValueAnimator.INFINITE);
            alpha.setStartDelay(i * DURATION / BALLS);
            // No redraw here: alpha and scale share duration and delay, so the scale listener
            // redraws both.
            alpha.addUpdateListener(animation -> alphas[index] = (int) animation.getAnimatedValue());
            animators.add(scale);
            animators.add(alpha);
        }
        return animators;
    }
}
