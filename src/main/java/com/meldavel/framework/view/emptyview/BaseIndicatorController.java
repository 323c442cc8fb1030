package com.meldavel.framework.view.emptyview;

import android.animation.Animator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.io.Serializable;
import java.util.List;

/**
 * Draws one loading indicator into its target view and runs the animators that move it. A subclass
 * draws the frame and creates the animators; AVLoadingIndicatorView starts, ends and cancels them.
 */
public abstract class BaseIndicatorController implements Serializable {

    public enum AnimStatus {
        START, END, CANCEL
    }

    private transient View mTarget;
    private transient List<Animator> mAnimators;

    public void setTarget(View target) {
        mTarget = target;
    }

    public View getTarget() {
        return mTarget;
    }

    public int getWidth() {
        return mTarget.getWidth();
    }

    public int getHeight() {
        return mTarget.getHeight();
    }

    public void postInvalidate() {
        mTarget.postInvalidate();
    }

    public abstract void draw(Canvas canvas, Paint paint);

    public abstract List<Animator> createAnimation();

    public void initAnimation() {
        mAnimators = createAnimation();
    }

    public void setAnimationStatus(AnimStatus status) {
        if (mAnimators == null) {
            return;
        }
        for (Animator animator : mAnimators) {
            boolean running = animator.isRunning();
            switch (status) {
                case START:
                    if (!running) {
                        animator.start();
                    }
                    break;
                case END:
                    if (running) {
                        animator.end();
                    }
                    break;
                case CANCEL:
                    if (running) {
                        animator.cancel();
                    }
                    break;
            }
        }
    }
}
