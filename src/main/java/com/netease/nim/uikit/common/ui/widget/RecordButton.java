/*
 * Draws a press-and-hold record button and reports a timed recording through OnRecordListener.
 * Pressing grows the grey outer circle and shrinks the white inner one. After a half-second delay,
 * a green arc then sweeps a full turn over MAX_VIDEO_TIMES seconds. onStart fires on the arc's
 * first nonzero angle. onStop fires when the arc completes, or when the finger lifts while the arc
 * runs. Lifting cancels the animators and restores the idle sizes.
 */
package com.netease.nim.uikit.common.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

public class RecordButton extends View {
    /**
     * Radii are in dp and converted at draw time. The pressed outer radius, 28 + 10 = 38 dp,
     * matches the arc offset in onDraw.
     */
    static final int OUTER_RADIUS = 28;
    static final int INNER_RADIUS = 20;
    static final long MAX_VIDEO_TIMES = 60;
    private Paint mOuterCirclePaint;
    private Paint mInnerCirclePaint;
    private Paint mAnglePaint;
    private ValueAnimator mAnimator1;
    private ValueAnimator mAnimator2;
    private ValueAnimator mAnimator3;
    private float mCurrentAngle = 0f;

    private float mOuterRadius = OUTER_RADIUS;
    private float mInnerRadius = INNER_RADIUS;
    public OnRecordListener mOnRecordListener;


    public RecordButton(Context context) {
        super(context);
        init();
    }

    public RecordButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecordButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setOnRecordListener(OnRecordListener listener) {
        mOnRecordListener = listener;
    }

    private void init() {
        mOuterCirclePaint = new Paint();
        mOuterCirclePaint.setColor(0xffBBB5AE);
        mOuterCirclePaint.setAntiAlias(true);
        mOuterCirclePaint.setStyle(Paint.Style.FILL);
        mInnerCirclePaint = new Paint();
        mInnerCirclePaint.setColor(0xffffffff);
        mInnerCirclePaint.setStyle(Paint.Style.FILL);
        mInnerCirclePaint.setAntiAlias(true);

        mAnglePaint = new Paint();
        mAnglePaint.setAntiAlias(true);
        mAnglePaint.setColor(0xff75fb4c);
        mAnglePaint.setStyle(Paint.Style.STROKE);
        mAnglePaint.setStrokeWidth(10.0f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, dp2px(mOuterRadius), mOuterCirclePaint);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, dp2px(mInnerRadius), mInnerCirclePaint);
        float offset = 38f;
        // The arc's square has side 2 * dp2px(38) - 10 px. At density 3 in a 300 px view, startX =
        // (300 - 228) / 2 + 5 = 41, giving a 109 px radius whose 10 px stroke spans 104 to 114 px,
        // just inside the grown circle.
        float startX = (getWidth() - dp2px(offset) * 2) / 2f + 5;
        float startY = (getHeight() - dp2px(offset) * 2) / 2f + 5;
        float endX = getWidth() - startX;
        float endY = getHeight() - startY;
        // The sweep starts at -90 degrees, twelve o'clock, and grows clockwise.
        canvas.drawArc(new RectF(startX, startY, endX, endY), -90, mCurrentAngle, false, mAnglePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            startRecordAnimation();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            stopRecordAnimation();
        }
        // ACTION_DOWN must be consumed to receive the matching ACTION_UP.
        return true;
    }

    private void startRecordAnimation() {
        mAnimator1 = ValueAnimator.ofFloat(OUTER_RADIUS, OUTER_RADIUS + 10);
        mAnimator1.setDuration(500);
        mAnimator1.setInterpolator(new LinearInterpolator());
        mAnimator1.start();
        mAnimator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mOuterRadius = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator2 = ValueAnimator.ofFloat(INNER_RADIUS, INNER_RADIUS - 7);
        mAnimator2.setDuration(500);
        // The inner circle first swells past 20 dp, then shrinks to 13 dp.
        mAnimator2.setInterpolator(new AnticipateInterpolator());
        mAnimator2.start();
        mAnimator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mInnerRadius = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator3 = ValueAnimator.ofFloat(0, 360);
        mAnimator3.setDuration(MAX_VIDEO_TIMES * 1000);
        mAnimator3.setInterpolator(new LinearInterpolator());
        // Releasing within this delay yields neither onStart nor onStop, since isRunning stays
        // false until the delay passes and the angle stays 0.
        mAnimator3.setStartDelay(500);
        mAnimator3.start();
        mAnimator3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // Each press makes a new listener, so onStart fires once per press.
            boolean recording = false;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mCurrentAngle = (float) animation.getAnimatedValue();
                invalidate();
                if (mOnRecordListener != null) {
                    if (!recording && (mCurrentAngle > 0)) {
                        mOnRecordListener.onStart();
                        recording = true;
                    }
                    // The final frame delivers exactly 360f. A later ACTION_UP then finds the
                    // animator stopped and reports no second onStop.
                    if (mCurrentAngle == 360f) {
                        mOnRecordListener.onStop();
                    }
                }
            }
        });
    }

    private void stopRecordAnimation() {
        if (mAnimator1 != null) {
            mAnimator1.cancel();
        }
        if (mAnimator2 != null) {
            mAnimator2.cancel();
        }
        if (mAnimator3 != null) {
            if (mAnimator3.isRunning() && mOnRecordListener != null) {
                mOnRecordListener.onStop();
            }
            mAnimator3.cancel();
        }
        mOuterRadius = OUTER_RADIUS;
        mInnerRadius = INNER_RADIUS;
        mCurrentAngle = 0f;
        invalidate();
    }

    /**
     * dp转px
     */
    public static int dp2px(float dp) {
        // Uses the system density, adding 0.5 to round: 13 dp at density 1.5 gives 20 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public interface OnRecordListener {
        void onStart();

        void onStop();
    }
}
