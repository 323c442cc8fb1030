/*
 * Hosts a single panel, its first child, that slides in and out from a chosen edge (top, bottom,
 * left or right) by animating its translation. After the first layout pass, a posted call sizes
 * the panel from a percentage, a fixed height, MATCH_PARENT or its own measurement, aligns it to
 * that edge and moves it just off screen. start() toggles between shown and hidden: mHiddenState
 * picks the direction, and mRunState refuses overlapping runs. hidden() and a downward swipe
 * caught in onInterceptTouchEvent both lead into start(), and the container is set to GONE when a
 * hide finishes.
 */
package com.meldavel.cms.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.meldavel.cms.R;
import com.meldavel.framework.util.ClickUtil;

import java.lang.reflect.Method;

/**
 * Description : 可以在全局上面添加一层Layout，又叫做抽屉层。
 * <p>
 * 1、该容器只能有一个Children<br>
 * 2、容器默认设置为隐藏<br>
 */

public class DrawerView extends RelativeLayout implements View.OnClickListener {

    /**
     * These values match the location attribute read in init and select the edge in
     * initChildRootView and getDistance.
     */
    public static final int LOCATION_TOP = 0;    //上

    public static final int LOCATION_BOTTOM = 1; //下

    public static final int LOCATION_LEFT = 2;   //左

    public static final int LOCATION_RIGHT = 3;  //右

    private int mLocation = LOCATION_TOP;        //保留的位置

    /**
     * Set by initChildRootView from the location. The animator writes translationX when this is
     * true and translationY otherwise.
     */
    private boolean mHasX = true;                  //是否有X轴为动画移动轴，否则默认以Y为轴

    /**
     * 0 turns percentage sizing off. setPercent and setFixedHeight each clear the other's value,
     * so only one rule applies.
     */
    private int mPercent = 0;                 //大小占满容器的百分之多少

    private int mHeight = 0;                //容器抽屉层的高度

    /**
     * Starts true. start() flips it before computing the distance, so during the animation it
     * already holds the target state.
     */
    private boolean mHiddenState = true;           //隐藏状态

    /**
     * Guards start(), so a second call made while an animation runs is ignored.
     */
    private boolean mRunState = false;            //正在执行

    private boolean mHasCloseSelf = true;                   //自己开启关闭自己

    private int mDuration;       //执行所需的时间

    private View mPanel;         //抽屉的面板

    //屏幕向下滑动时抽屉面板消失
    float x1 = 0;
    float x2 = 0;
    float y1 = 0;
    float y2 = 0;
    /**
     * The minimum downward distance, in pixels, for a swipe to close the panel.
     */
    int move = 100;

    /**
     * When false, onClick no longer toggles the panel.
     */
    public void setCloseSelf(boolean closeSelf) {

        this.mHasCloseSelf = closeSelf;
    }

    public DrawerView(Context context) {
        this(context, null);
    }

    public DrawerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Index 2 is the percentage, index 1 the location and index 0 the duration in ms. Their
     * defaults are 0, top and 300 ms.
     */
    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DrawerView);
        mPercent = a.getInteger(2, 0);
        mLocation = a.getInteger(1, LOCATION_TOP);
        mDuration = a.getInteger(0, 300);
        a.recycle();

        // Posted so the panel is sized after this view has been measured. getChildAt(0) must
        // return a child by then.
        post(new Runnable() {
            @Override
            public void run() {
                initChildRootView();
            }
        });
    }

    /**
     * 设置容器抽屉层的固定高度
     */
    public void setFixedHeight(int height) {
        // Calls initChildRootView at once, so the panel must already be attached. Only the top and
        // bottom cases read mHeight.
        this.mHeight = height;
        mPercent = 0;
        initChildRootView();
    }

    /**
     * 设置容器抽屉层占满界面的百分比
     */
    public void setPercent(int percent) {
        this.mPercent = percent;
        mHeight = 0;
        initChildRootView();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Records where the gesture began. Only DOWN and UP are examined, so MOVE events pass
        // straight through.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            x1 = event.getX();
            y1 = event.getY();
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            x2 = event.getX();
            y2 = event.getY();

            // A swipe counts as downward when it travels more than move pixels down and further
            // down than sideways in either direction. For example, DOWN at (50,100) and UP at
            // (60,250) give dy 150, which is above 100 and above |dx| 10, so the panel hides and
            // the UP event is consumed.
            if ((y2 - y1) > move && (y2 - y1) > (x1 - x2) && (y2 - y1) > (x2 - x1)) {
                //向下滑动
                hidden();
                return true;
            }
        }
        return super.onInterceptTouchEvent(event);
    }

    /**
     * 设置抽屉层（第一个子节点）
     */
    private void initChildRootView() {
        // Only the first child is treated as the panel; any other children are left untouched.
        mPanel = getChildAt(0);
        LayoutParams params = (RelativeLayout.LayoutParams) mPanel.getLayoutParams();
        int param = 0;
        switch (mLocation) {
            // The height rules in priority order are: a percentage of this view's measured height,
            // then a fixed height, then MATCH_PARENT resolved to this view's height, then a manual
            // measure if the panel measured 0. For example, a 1000 px container at 30 percent
            // gives 300 px.
            case LOCATION_TOP:
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                param = mPanel.getMeasuredHeight();
                if (mPercent > 0) {
                    param = getMeasuredHeight();
                    if (mPercent != 100) {
                        param = (int) (param / 100f * mPercent);
                    }

                    params.height = param;
                } else if (mHeight > 0) {
                    params.height = mHeight;
                    param = mHeight;
                } else if (params.height == LayoutParams.MATCH_PARENT) {
                    param = getMeasuredHeight();
                    params.height = param;
                } else if (param == 0) {
                    param = getTargetHeight(mPanel);
                }

                // A negative translation by the full height puts the panel just above the top
                // edge, which is its hidden starting position.
                mPanel.setTranslationY(-param);
                mHasX = false;
                break;

            case LOCATION_BOTTOM:
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                param = mPanel.getMeasuredHeight();

                if (mPercent > 0) {
                    if (mPercent == 100) {
                        param = getMeasuredHeight();
                    } else {
                        param = (int) (getMeasuredHeight() / 100f * mPercent);
                    }

                    params.height = param;
                } else if (mHeight > 0) {
                    params.height = mHeight;
                    param = mHeight;
                } else if (params.height == LayoutParams.MATCH_PARENT) {
                    param = getMeasuredHeight();
                    params.height = param;
                } else if (param == 0) {
                    param = getTargetHeight(mPanel);
                }

                // A positive translation by the height pushes the panel just below the bottom
                // edge.
                mPanel.setTranslationY(param);
                mHasX = false;
                break;
            // The side cases size the width by the same rules, but they have no fixed-size branch.
            case LOCATION_LEFT:
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                param = mPanel.getMeasuredWidth();
                if (mPercent > 0) {
                    if (mPercent == 100) {
                        param = getMeasuredWidth();
                    } else {
                        param = (int) (getMeasuredWidth() / 100f * mPercent);
                    }
                    params.width = param;
                } else if (params.width == RelativeLayout.LayoutParams.MATCH_PARENT) {
                    param = getMeasuredWidth();
                    params.width = param;
                } else if (param == 0) {
                    param = getTargetHeight(mPanel);
                }

                // Shifted left by its width so the panel sits just beyond the left edge.
                mPanel.setTranslationX(-param);
                mHasX = true;
                break;

            case LOCATION_RIGHT:
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                param = mPanel.getMeasuredWidth();
                if (mPercent > 0) {
                    if (mPercent == 100) {
                        param = getMeasuredWidth();
                    } else {
                        param = (int) (getMeasuredWidth() / 100f * mPercent);
                    }
                    params.width = param;
                } else if (params.width == RelativeLayout.LayoutParams.MATCH_PARENT) {
                    param = getMeasuredWidth();
                    params.width = param;
                } else if (param == 0) {
                    param = getTargetHeight(mPanel);
                }

                mPanel.setTranslationX(param);
                mHasX = true;
                break;
        }

        // Setting the params again makes the new size and alignment rule take effect in the next
        // layout.
        mPanel.setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {
        // Toggles on click only when self-closing is enabled and ClickUtil.isFastClick() returns
        // false.
        if (mHasCloseSelf && !ClickUtil.isFastClick()) start();
    }

    /**
     * 获取View的高度
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    public int getTargetHeight(View oView) {
        try {
            // getDeclaredMethod finds onMeasure only if the view's own runtime class declares it.
            // Otherwise the exception is printed and the current measured height is returned. The
            // call measures with the parent's exact width and an unspecified height, so the result
            // is the height the content asks for.
            Method m = oView.getClass().getDeclaredMethod("onMeasure", int.class, int.class);
            m.setAccessible(true);
            m.invoke(
                    oView,
                    View.MeasureSpec.makeMeasureSpec(((View) oView.getParent())
                            .getMeasuredWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(((View) oView.getParent())
                            .getMeasuredHeight(), View.MeasureSpec.UNSPECIFIED)
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
        return oView.getMeasuredHeight();
    }

    /**
     * 已显示就隐藏
     */
    public void hidden() {
        // Acts only while this container is VISIBLE. Because start() toggles, this closes a panel
        // that is showing.
        if (getVisibility() == View.VISIBLE) start();
    }

    /**
     * 开始动画
     **/
    public void start() {
        if (mRunState) return;
        mRunState = true;

        // The container must be visible before the slide-in starts. It is hidden again only in the
        // end callback.
        if (mHiddenState) setVisibility(VISIBLE);
        mHiddenState = !mHiddenState;

        // Computed after the flip, so getDistance sees the state being moved to.
        final Distance distance = getDistance();

        ValueAnimator animator = ValueAnimator.ofFloat(distance.start, distance.end);
        animator.setTarget(mPanel);
        animator.setDuration(mDuration);
        animator.setInterpolator(new LinearInterpolator());
        // Each frame writes the animated value to the panel's translation, on the axis chosen by
        // initChildRootView.
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (mHasX) {
                    mPanel.setTranslationX((Float) animation.getAnimatedValue());
                } else {
                    mPanel.setTranslationY((Float) animation.getAnimatedValue());
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                mPanel.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only a finished hide sets the container GONE. mRunState is cleared last, so a
                // new start() can follow.
                if (mHiddenState) {
                    DrawerView.this.setVisibility(GONE);
                }
                mRunState = false;
            }
        });
        animator.start();
    }

    /**
     * 拿到位移轴的距离
     */
    private Distance getDistance() {
        int distance;
        Distance result = new Distance();
        switch (mLocation) {
            case LOCATION_TOP:

                // Falls back to the layout params height when the panel has not been measured, for
                // example a size just set by initChildRootView.
                distance = mPanel.getMeasuredHeight();
                if (distance == 0) distance = mPanel.getLayoutParams().height;
                // A hide runs from 0 to -distance and a show from -distance to 0. For example, a
                // 400 px top panel slides in from -400 to 0.
                result.start = mHiddenState ? 0 : -distance;
                result.end = mHiddenState ? -distance : 0;
                break;
            case LOCATION_BOTTOM:
                distance = mPanel.getMeasuredHeight();
                if (distance == 0) distance = mPanel.getLayoutParams().height;
                // The bottom and right cases mirror this with positive offsets, moving toward or
                // away from the far edge.
                result.start = mHiddenState ? 0 : distance;
                result.end = mHiddenState ? distance : 0;
                break;
            case LOCATION_LEFT:
                distance = mPanel.getMeasuredWidth();
                result.start = mHiddenState ? 0 : -distance;
                result.end = mHiddenState ? -distance : 0;
                break;
            case LOCATION_RIGHT:
                distance = mPanel.getMeasuredWidth();
                result.start = mHiddenState ? 0 : distance;
                result.end = mHiddenState ? distance : 0;
                break;
        }

        return result;
    }

    /**
     * Start and end translation, in pixels, for one run of start().
     */
    private static class Distance {
        int start;
        int end;
    }
}
