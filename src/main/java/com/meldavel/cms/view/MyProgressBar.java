/*
 * Makes an ImageView that plays a looping-style animation from a resource, with optional auto
 * start and a pressed image. The constructor reads the attributes, keeps the image set in XML and
 * builds the animation once. mAnimaState guards startAnim and stopAnim so repeated calls do
 * nothing. When a pressed drawable is set, touches pause the animation and swap the image, and
 * releasing the touch restores it.
 */
package com.meldavel.cms.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.meldavel.cms.R;

public class MyProgressBar extends ImageView {

    private Drawable mDrawable;
    private Drawable mPressDrawable;
    /**
     * True only between a startAnim that ran and the next stopAnim, so neither call repeats its
     * work.
     */
    private boolean mAnimaState;
    private Animation mAnimation;
    private Context mContext;
    private int mDurationMillis;
    private boolean mIsAuto;

    public MyProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MyProgressBar);
        mIsAuto = ta.getBoolean(0, false);
        mPressDrawable = ta.getDrawable(2);
        mDurationMillis = ta.getInteger(1, 0);
        ta.recycle();
        // Keeps the image the superclass constructor loaded from XML, so it can be restored after
        // the pressed image.
        mDrawable = getDrawable();
        mAnimaState = false;
        initAnimation();
        if (mIsAuto) {
            // With auto start, the animation begins in a posted runnable, so it runs after the
            // constructor returns and the view is on its message queue.
            post(new Runnable() {

                @Override
                public void run() {
                    mAnimation.start();
                    startAnim();
                }
            });
        }
    }

    private void initAnimation() {
        // The animation is built only once; later calls keep the existing instance.
        if (mAnimation == null) {
            mAnimation = AnimationUtils.loadAnimation(mContext, R.anim.myprogressbar_anim);
            mAnimation.setInterpolator(new LinearInterpolator());
            // A duration of 0 or less keeps the duration defined in the animation resource.
            if (mDurationMillis > 0) {
                mAnimation.setDuration(mDurationMillis);
            }
            // Fill before and after keep the animation's start and end transforms applied outside
            // its running time.
            mAnimation.setFillEnabled(true);
            mAnimation.setFillAfter(true);
            mAnimation.setFillBefore(true);
        }

    }


    public void startAnim() {
        if (!mAnimaState) {
            // Clears any animation still attached before starting, so only this one runs.
            clearAnimation();
            startAnimation(mAnimation);
            mAnimaState = true;
        }
    }

    public void stopAnim() {
        if (mAnimaState) {
            clearAnimation();
            mAnimaState = false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a pressed drawable, touches are not consumed and go on to the parent.
        if (mPressDrawable != null) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                stopAnim();
                setImageDrawable(mPressDrawable);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // Auto-start bars restart the animation on release; others only get their original
                // image back.
                if (mIsAuto) {
                    setImageDrawable(mDrawable);
                    startAnim();
                } else {
                    setImageDrawable(mDrawable);
                }
            }
            return super.onTouchEvent(event);
        }
        return false;
    }

    public interface OnMyProgressBarClickListener {
        public void onClick(View v);
    }
}
