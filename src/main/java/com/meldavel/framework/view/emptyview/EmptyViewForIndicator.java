/*
 * EmptyView whose loading graphic is an AVLoadingIndicatorView, created in every constructor and
 * passed to Initialize. setLoadingDrawable then attaches a BaseIndicatorController with a colour
 * and size, or hides the indicator when given null.
 */
package com.meldavel.framework.view.emptyview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 加载动画
 *
 */
public class EmptyViewForIndicator extends EmptyView {

    private AVLoadingIndicatorView mIndicatorLoading;

    private BaseIndicatorController mIndicator;

    public EmptyViewForIndicator(Context context) {
        super(context);
        init(context, null, 0, 0);
    }

    public EmptyViewForIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, 0);
    }

    public EmptyViewForIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle, 0);
    }

    public EmptyViewForIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes){
        // Created before Initialize, which needs a non-null loading view.
        mIndicatorLoading = new AVLoadingIndicatorView(context);
        Initialize(context, attrs, defStyleAttr, defStyleRes, mIndicatorLoading);
    }

    /**
     * 设置加载动画
     * @param indicator
     */
    public void setLoadingDrawable(BaseIndicatorController indicator) {
        // Size 0 is ignored by AVLoadingIndicatorView.setSize, so the indicator keeps its
        // attribute or default size.
        setLoadingDrawable(indicator, -1, 0);
    }


    /**
     * 设置加载的指标
     * @param indicator 指标控制器
     * @param color 颜色
     * @param width 指标尺寸
     */
    public void setLoadingDrawable(BaseIndicatorController indicator, int color, int width) {
        this.mIndicator = indicator;

        if(mIndicator != null) {
            mIndicatorLoading.setSize(width);
            mIndicatorLoading.setIndicator(mIndicator);
            mIndicatorLoading.setColor(color);
            // If the indicator was GONE, as initView leaves it, this change makes
            // AVLoadingIndicatorView start the controller's animation.
            mIndicatorLoading.setVisibility(View.VISIBLE);
        } else {
             mIndicatorLoading.setVisibility(View.GONE);
        }
    }
}
