/*
 * Sliding drawer that moves its first child in from one edge and back out, toggled by start. The
 * percent, location and duration attributes are read at construction. A posted initChildRootView
 * then picks the panel, pins it to the chosen edge, sizes it and shifts it fully off-screen. start
 * flips mHiddenState, asks getDistance for the translation range implied by the new state, and
 * animates the panel's X or Y translation, with mRunState blocking overlapping runs. A click on
 * the drawer itself can toggle it, telling the listener first.
 */
package com.meldavel.framework.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.meldavel.framework.R;
import com.meldavel.framework.util.ClickUtil;

import java.lang.reflect.Method;

/**
 * 抽屉视图
 * percent用来指定抽屉占用的百分比，location用来指定抽屉的显示方向，duration用来指定抽屉滑动展开的时间。
 */
public class DrawerView extends RelativeLayout implements OnClickListener {
    // 位置信息
    public static final int LOCATION_TOP = 0;
    public static final int LOCATION_BOTTOM = 1;
    public static final int LOCATION_LEFT = 2;
    public static final int LOCATION_RIGHT = 3;
    /**
     * Holds one of the four LOCATION_ constants; it picks the edge in initChildRootView and the
     * sign of the offsets in getDistance.
     */
    private int mLocation = LOCATION_TOP;// 视图默认位置，默认为顶部
    /**
     * Set by initChildRootView: true for left and right, false for top and bottom; start uses it
     * to pick which translation to animate.
     */
    private boolean mHasX = true; //是否为水平拖动(Y/X)，默认为X轴
    /**
     * A value above 0 sizes the panel as that share of the drawer's measured height or width; 100
     * uses the full size.
     */
    private int mPercent = 0;//可用屏幕百分比，0-100默认为0表示不启用
    private int mHeight = 0; // 固定高度
    private int mDuration;// 开关动画时间，默认为300ms
    /**
     * Starts true, matching the off-screen offset that initChildRootView applies.
     */
    private boolean mHiddenState = true;// 初始为隐藏状态，默认为隐藏
    /**
     * True from start until the animation ends; start returns early while it is set.
     */
    private boolean mRunState = false;// 动画运行状态，默认为停止
    private View mPanel;// 抽屉视图
    private OnViewChangeListener mOnViewChangeListener;
    /**
     * When false, clicks on the drawer area do not toggle it.
     */
    private boolean mHasCloseSelf = true; //是否点击Drawer自身关闭面板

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

    public void setCloseSelf(boolean bl) {
        mHasCloseSelf = bl;
    }

    /**
     * 初始化自定义属性
     */
    private void init(Context context, AttributeSet attrs) {
        // Missing attributes fall back to top, 300 ms and percent 0. The children of an inflated
        // layout are added only after this constructor returns, so the panel setup below is posted
        // instead of run here.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DrawerView);
        mPercent = ta.getInteger(R.styleable.DrawerView_percent, 0);
        mLocation = ta.getInteger(R.styleable.DrawerView_location, LOCATION_TOP);
        mDuration = ta.getInteger(R.styleable.DrawerView_duration, 300);
        ta.recycle();
        //设置点击事件
        this.setOnClickListener(this);
        //拿到内容视图holder
        this.post(() -> initChildRootView());
    }

    /**
     * Clears the percentage and re-runs the panel setup, so the panel is sized from its own layout
     * params or measurement.
     */
    public void setFixedHeight(int height) {
        mHeight = height;
        mPercent = 0;
        initChildRootView();
    }

    /**
     * Takes over from a fixed height and re-runs the panel setup with the new share.
     */
    public void setPercent(int percent) {
        mPercent = percent;
        mHeight = 0;
        initChildRootView();
    }

    /**
     * 初始化视图默认位置
     */
    public void initChildRootView() {
        // The panel is always the first child, so the drawer must have one before this runs; start
        // relies on mPanel being set here.
        mPanel = this.getChildAt(0);
        LayoutParams layoutParams = (LayoutParams) mPanel.getLayoutParams();
        switch (mLocation) {
            case LOCATION_TOP:
                layoutParams.addRule(ALIGN_PARENT_TOP, TRUE);
                // h starts as the panel's measured height and ends as the distance the panel is
                // pushed up out of view.
                int h = mPanel.getMeasuredHeight();
                if (mPercent > 0) {
                    h = getMeasuredHeight();
                    // For a drawer 1000 px tall at percent 40, h = (int)(1000 / 100f * 40) = 400,
                    // written into the layout height; percent 100 takes the full 1000 directly.
                    h = (mPercent == 100) ? h : (int) (h / 100f * mPercent);
                    layoutParams.height = h;
                } else {
                    // Without a percentage, a MATCH_PARENT panel gets the drawer's full height;
                    // otherwise a panel still measured at 0 is measured through getTargetHeight.
                    if (layoutParams.height == LayoutParams.MATCH_PARENT) {
                        h = getMeasuredHeight();
                        layoutParams.height = h;
                    } else {
                        if (h == 0) {
                            h = getTargetHeight(mPanel);
                        }
                    }
                }
                // A negative offset places the panel above the top edge; the bottom case uses a
                // positive one.
                mPanel.setTranslationY(-h);
                mHasX = false;
                break;
            case LOCATION_BOTTOM:
                layoutParams.addRule(ALIGN_PARENT_BOTTOM, TRUE);
                h = mPanel.getMeasuredHeight();
                if (mPercent > 0) {
                    // Sized as in the top case; the panel is then pushed down by h below the
                    // bottom edge.
                    h = (mPercent == 100) ? getMeasuredHeight() : (int) (getMeasuredHeight() / 100f * mPercent);
                    layoutParams.height = h;
                } else {
                    if (layoutParams.height == LayoutParams.MATCH_PARENT) {
                        h = getMeasuredHeight();
                        layoutParams.height = h;
                    } else {
                        if (h == 0) {
                            h = getTargetHeight(mPanel);
                        }
                    }
                }
                mPanel.setTranslationY(h);
                mHasX = false;
                break;
            case LOCATION_LEFT:
                layoutParams.addRule(ALIGN_PARENT_LEFT, TRUE);
                // Left and right mirror the vertical cases on the width, with the left panel moved
                // by -w and the right by +w.
                int w = mPanel.getMeasuredWidth();
                if (mPercent > 0) {
                    w = (mPercent == 100) ? getMeasuredWidth() : (int) (getMeasuredWidth() / 100f * mPercent);
                    layoutParams.width = w;
                } else {
                    if (layoutParams.width == LayoutParams.MATCH_PARENT) {
                        w = getMeasuredWidth();
                        layoutParams.width = w;
                    } else {
                        if (w == 0) {
                            w = getTargetWidth(mPanel);
                        }
                    }
                }
                mPanel.setTranslationX(-w);
                mHasX = true;
                break;
            case LOCATION_RIGHT:
                layoutParams.addRule(ALIGN_PARENT_RIGHT, TRUE);
                w = mPanel.getMeasuredWidth();
                if (mPercent > 0) {
                    w = (mPercent == 100) ? getMeasuredWidth() : (int) (getMeasuredWidth() / 100f * mPercent);
                    layoutParams.width = w;
                } else {
                    if (layoutParams.width == LayoutParams.MATCH_PARENT) {
                        w = getMeasuredWidth();
                        layoutParams.width = w;
                    } else {
                        if (w == 0) {
                            w = getTargetWidth(mPanel);
                        }
                    }
                }
                mPanel.setTranslationX(w);
                mHasX = true;
                break;
            // An unknown location leaves the panel unpositioned and mHasX at its previous value.
            default:
                break;
        }
    }


    /**
     * 获取View参与标准测量过程后的宽度
     */
    private int getTargetWidth(View v) {
        // Runs the panel class's own onMeasure with the drawer's width as an UNSPECIFIED limit and
        // its height as EXACTLY, so the result is the width the content asks for.
        // getDeclaredMethod finds onMeasure only when the concrete class declares it; otherwise
        // the exception is printed and the earlier measured width is returned.
        try {
            // 获得View的onMeasure方法
            Method method = v.getClass().getDeclaredMethod("onMeasure",
                    Integer.TYPE, Integer.TYPE);
            method.setAccessible(true);
            // 通过反射执行onMeasure，并传入参数（父窗口的测量过程）
            method.invoke(v, View.MeasureSpec.makeMeasureSpec(
                            ((View) v.getParent()).getMeasuredWidth(),
                            View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getMeasuredHeight(),
                            View.MeasureSpec.EXACTLY));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v.getMeasuredWidth();
    }

    /**
     * 获取View参与标准测量过程后的高度
     */
    public int getTargetHeight(View v) {
        // Same reflective measurement as getTargetWidth with the roles swapped: width EXACTLY to
        // the drawer's width, height UNSPECIFIED. The drawer is the panel's parent, so its
        // measured size must be set before this runs.
        try {
            // 获得View的onMeasure方法
            Method method = v.getClass().getDeclaredMethod("onMeasure",
                    Integer.TYPE, Integer.TYPE);
            method.setAccessible(true);
            // 通过反射执行onMeasure，并传入参数（父窗口的测量过程）
            method.invoke(v, View.MeasureSpec.makeMeasureSpec(
                            ((View) v.getParent()).getMeasuredWidth(),
                            View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getMeasuredHeight(),
                            View.MeasureSpec.UNSPECIFIED));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v.getMeasuredHeight();
    }

    /**
     * 隐藏抽屉
     */
    public void hidden() {
        // Closing is a toggle, so it runs only while open; a hidden drawer would otherwise
        // open.
        if (!mHiddenState) {
            start();
        }
    }

    /**
     * 开关触发
     */
    public void start() {
        // Calls made while an animation runs are dropped, so hidden or a click in that window has
        // no effect.
        if (mRunState) {
            return;
        }
        mRunState = true;
        // Opening makes the drawer visible before animating, since a drawer that ended closed was
        // left GONE.
        if (mHiddenState) {
            setVisibility(VISIBLE);
        }
        // The state is flipped before getDistance, which reads the new state to pick the
        // direction.
        mHiddenState = !mHiddenState;
        mPanel.clearAnimation();
        // For a top drawer with a panel 300 px tall, opening animates Y from -300 to 0 and closing
        // from 0 to -300.
        DrawerDistance distance = getDistance();
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(distance.start,
                distance.end);
        valueAnimator.setTarget(mPanel);
        valueAnimator.setDuration(mDuration);
        valueAnimator.setInterpolator(new LinearInterpolator());
        // Each frame writes the current value straight into the panel's translation on the axis
        // chosen by mHasX.
        valueAnimator
                .addUpdateListener((ValueAnimator valueAnimator1) -> {
                    if (mHasX) {
                        //在水平方向上实现拖动移动效果
                        mPanel.setTranslationX((float) valueAnimator1
                                .getAnimatedValue());
                    } else {
                        //在竖直方向上实现拖动移动效果
                        mPanel.setTranslationY((float) valueAnimator1
                                .getAnimatedValue());
                    }

                });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // 开始运动时显示
                mPanel.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // 运行结束后，如果是关闭状态则隐藏
                if (mHiddenState) {
                    // Only a run that ended closed hides the drawer, which also stops it taking
                    // clicks.
                    setVisibility(GONE);
                }
                mRunState = false;
            }
        });
        // 开始播放动画
        valueAnimator.start();
    }

    /**
     * 计算动画的起止位置
     */
    private DrawerDistance getDistance() {
        // The distance is the panel's measured height for top and bottom and its width for left
        // and right; the sign puts the hidden end beyond the drawer's edge.
        DrawerDistance drawerDistance = new DrawerDistance();
        int distance = 0;
        switch (mLocation) {
            case LOCATION_TOP:
                distance = mPanel.getMeasuredHeight();
                drawerDistance.start = mHiddenState ? 0 : -distance;
                drawerDistance.end = mHiddenState ? -distance : 0;
                break;
            case LOCATION_BOTTOM:
                distance = mPanel.getMeasuredHeight();
                drawerDistance.start = mHiddenState ? 0 : distance;
                drawerDistance.end = mHiddenState ? distance : 0;
                break;
            case LOCATION_LEFT:
                distance = mPanel.getMeasuredWidth();
                drawerDistance.start = mHiddenState ? 0 : -distance;
                drawerDistance.end = mHiddenState ? -distance : 0;
                break;
            case LOCATION_RIGHT:
                distance = mPanel.getMeasuredWidth();
                drawerDistance.start = mHiddenState ? 0 : distance;
                drawerDistance.end = mHiddenState ? distance : 0;
                break;
            default:
                break;
        }
        return drawerDistance;
    }

    /**
     * 抽屉参数定义
     */
    private static class DrawerDistance {
        int start;
        int end;
    }

    /**
     * 获取隐藏状态
     *
     * @return true 隐藏（收起状态），false 可见（打开状态）
     */
    public boolean getHiddenState() {
        // Reflects the target state as soon as start is called, even while the animation is still
        // running.
        return mHiddenState;
    }

    public void setOnViewChangeListener(OnViewChangeListener changeListener) {
        this.mOnViewChangeListener = changeListener;
    }

    /**
     * 视图变化监听接口
     */
    public interface OnViewChangeListener {
        public void onReadyClose();
    }

    @Override
    public void onClick(View view) {
        if (mHasCloseSelf) {
            // Clicks that ClickUtil.isFastDoubleClick flags are ignored; otherwise the listener
            // hears onReadyClose before start toggles the drawer.
            if (!ClickUtil.isFastDoubleClick()) {
                readyClose();
                start();
            }
        }
    }

    /**
     * 点击关闭时回调监听
     */
    private void readyClose() {
        if (null != mOnViewChangeListener) {
            mOnViewChangeListener.onReadyClose();
        }
    }
}
