/*
 * Animates a view's layout height between 0 and a measured expanded height, reversing direction
 * after each run. The constructor measures the view, chooses expand or collapse from whether the
 * view is GONE, and builds one ValueAnimator that start() replays. The update callback rewrites
 * the height on every frame. The end callback sets the final height, sets GONE after a collapse
 * and swaps the start and end values, so consecutive start() calls alternate between expanding and
 * collapsing.
 */
package com.meldavel.cms.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import java.lang.reflect.Method;

public class ExpandHeightAnimation {

    /**
     * Makes the view visible on the first frame of an expanding run. Reset at each end so the next
     * run applies it again.
     */
    private volatile boolean visibilityApplied = false;   //是否设置可见

    private ValueAnimator animator;

    private int startHeight;  //开始高度

    private int endHeight;    //结束的高度

    private View view;        //执行的视图

    private ExpandHeightAnimation.AnimatorListener listener;

    /**
     * 动画执行
     */
    public void start() {
        animator.start();
    }

    /**
     * @param view    视图
     * @param duration 动画持续时间
     */
    public ExpandHeightAnimation(View view,  int duration) {
        this.view = view;
        int finalHeight = measureExpandedHeight(view);
        // A GONE view expands from 0 to the measured height; any other view collapses from that
        // height to 0.
        if (view.getVisibility() == View.GONE) {   //需要展开
            startHeight = 0;
            endHeight = finalHeight;
        } else {
            startHeight = finalHeight;
            endHeight = 0;
        }
        animator = ValueAnimator.ofFloat(startHeight, endHeight);
        animator.setTarget(view);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (!visibilityApplied) {
                    visibilityApplied = true;
                    if (startHeight == 0) ExpandHeightAnimation.this.view.setVisibility(View.VISIBLE);
                }
                setViewHeight((Float)animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                if (listener != null) listener.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                visibilityApplied = false;
                // Sets the exact end height and, after a collapse, removes the view from the
                // layout.
                setViewHeight(endHeight);
                if (endHeight == 0) ExpandHeightAnimation.this.view.setVisibility(View.GONE);
                int tmp = endHeight;
                // Swapping the values and resetting the animator makes the next start() run the
                // other way. For example, a run from 0 to H is followed by one from H to 0.
                endHeight = startHeight;
                startHeight = tmp;
                animator.setFloatValues(startHeight, endHeight);
                if (listener != null) listener.onAnimationEnd(animation);
            }
        });

        // Applies the start height at once, so the view does not show its old size before start()
        // is called.
        setViewHeight(startHeight);
    }

    /**
     * 动画监听
     */
    public interface AnimatorListener {

        /**
         * Each method is called from the animator's matching callback when the listener field is
         * not null.
         */
        void onAnimationStart(Animator animation);

        void onAnimationEnd(Animator animation);
    }

    /**
     * 设置View的高度
     *
     * @param height
     */
    private void setViewHeight(float height) {
        // The view must already have layout params, and the float is truncated to whole pixels.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = (int) height;
        view.requestLayout();
    }

    /**
     * 获取正常完全展开View的高度
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    private int measureExpandedHeight(View view) {
        try {
            // Measures through onMeasure declared on the view's own class, with the parent's exact
            // width and an unspecified height. If the lookup or the call fails, the earlier
            // measured height is used.
            Method m = view.getClass().getDeclaredMethod(
                    "onMeasure", int.class, int.class);
            m.setAccessible(true);
            m.invoke(
                    view,
                    View.MeasureSpec.makeMeasureSpec(((View) view.getParent())
                            .getMeasuredWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(((View) view.getParent())
                            .getMeasuredHeight(), View.MeasureSpec.UNSPECIFIED)
            );

        } catch (Exception e) {
            e.printStackTrace();
        }
        // 返回测量高度的3倍
        return view.getMeasuredHeight() * 3;
    }

}
