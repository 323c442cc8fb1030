/*
 * Custom View that sizes itself from a dimension (45dp by default) and hands drawing and animation
 * to an attached BaseIndicatorController, passing it a shared fill Paint. The controller is
 * attached with setIndicator. Its animation is initialised on the first layout pass. It is then
 * started, ended or cancelled as visibility changes or as the view is attached to or detached from
 * a window. Colour and size come from XML attributes or from the setters.
 */
package com.meldavel.framework.view.emptyview;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.meldavel.framework.R;

public class AVLoadingIndicatorView extends View {
    /**
     * Default size of indicator
     */
    public static final int DEFAULT_SIZE = 45;

    /**
     * Size in pixels, used when the parent does not force an exact dimension; init replaces it
     * with the size attribute or the density-scaled default.
     */
    private int mSize = DEFAULT_SIZE;
    private int mIndicatorColor;
    private Paint mPaint;

    private BaseIndicatorController mIndicatorController;
    /**
     * Set on the first layout so the controller's animation is initialised only once;
     * onAttachedToWindow also checks it, so it restarts only an animation that was already
     * initialised.
     */
    private boolean mHasAnimation;

    public AVLoadingIndicatorView(Context context) {
        super(context);
        init(null, 0);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs, defStyleAttr);
    }

    private void init(AttributeSet attrs, int defStyle) {
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.AVLoadingIndicatorView);

        mIndicatorColor = a.getColor(R.styleable.AVLoadingIndicatorView_color, Color.WHITE);
        // The fallback is converted from dp, e.g. 45 dp at density 2.0 becomes 90 px.
        mSize = a.getDimensionPixelSize(
                R.styleable.AVLoadingIndicatorView_size, dp2px(DEFAULT_SIZE));

        a.recycle();

        mPaint = new Paint();
        mPaint.setColor(mIndicatorColor);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width, height;

        // EXACTLY takes the parent's size, AT_MOST caps mSize at the limit, and UNSPECIFIED uses
        // mSize; e.g. with mSize 90 and an AT_MOST limit of 60 the width becomes 60.
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(mSize, widthSize);
        } else {
            width = mSize;
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(mSize, heightSize);
        } else {
            height = mSize;
        }

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawIndicator(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Later layout passes skip this, so an indicator attached after the first layout is not
        // initialised here.
        if (!mHasAnimation) {
            mHasAnimation = true;
            applyAnimation();
        }
    }

    @Override
    public void setVisibility(int v) {
        // Acts only on a real change, so repeated calls with the same value leave the animation
        // alone; GONE or INVISIBLE ends it and any other value starts it.
        if (getVisibility() != v) {
            super.setVisibility(v);
            if (mIndicatorController != null) {
                if (v == GONE || v == INVISIBLE) {
                    mIndicatorController.setAnimationStatus(BaseIndicatorController.AnimStatus.END);
                } else {
                    mIndicatorController.setAnimationStatus(BaseIndicatorController.AnimStatus.START);
                }
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mHasAnimation && mIndicatorController != null) {
            mIndicatorController.setAnimationStatus(BaseIndicatorController.AnimStatus.START);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mIndicatorController != null) {
            // CANCEL on detach; reattaching starts it again through onAttachedToWindow once the
            // first layout has happened.
            mIndicatorController.setAnimationStatus(BaseIndicatorController.AnimStatus.CANCEL);
        }
    }

    void drawIndicator(Canvas canvas) {
        if (mIndicatorController != null) {
            mIndicatorController.draw(canvas, mPaint);
        }
    }

    void applyAnimation() {
        if (mIndicatorController != null) {
            mIndicatorController.initAnimation();
        }
    }


    private int dp2px(int dp) {
        // The product is truncated by the int cast, e.g. 45 dp at density 1.5 gives 67 px.
        return (int) (getContext().getResources().getDisplayMetrics().density * dp);
    }

    /**
     * The controller is given this view as its target; a null argument throws NullPointerException
     * at setTarget.
     */
    public void setIndicator(BaseIndicatorController indicator) {
        mIndicatorController = indicator;
        mIndicatorController.setTarget(this);
    }

    public void setSize(int size) {
        // Zero or negative values are ignored and the current size is kept.
        if (size > 0) {
            mSize = size;
        }
    }

    public void setColor(int color) {
        // Also updates the shared Paint, which the controller receives on the next draw.
        mIndicatorColor = color;
        mPaint.setColor(mIndicatorColor);
    }
}
