/*
 * Shows a drawable at the right end of a TextView or removes it, depending on a hidden flag.
 * setDrawable stores the drawable and applies it at once; setDrawableVisibility stores the flag
 * and reapplies it on a posted Runnable, so the change lands after the work already queued for the
 * view.
 */
package com.meldavel.cms.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 尾部带展开view的textview
 * 
 *
 */
public class MyTextViewWithExpand extends TextView {
	
	private Drawable mDrawable;
	/**
	 * Starts hidden, so a drawable stays off until setDrawableVisibility(false) is called.
	 */
	private boolean mHasDrawableHiddenState = true;
	
	public MyTextViewWithExpand(Context context) {
		super(context);
		
		init();
	}
	
	public MyTextViewWithExpand(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init();
	}
	
	public MyTextViewWithExpand(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		
		init();
	}
	
	/**
	 * 初始化
	 */
	private void init() {
		setDrawable();
	}
	
	/**
	 * 设置drawable
	 * 
	 * @param drawable
	 */
	public void setDrawable(Drawable drawable) {
		mDrawable = drawable;
		
		setDrawable();
	}
	
	/**
	 * 设置drawable
	 */
	private void setDrawable() {
		// With no drawable stored, the compound drawables are left as they are.
		if (mDrawable != null) {
			if (!mHasDrawableHiddenState) {
				setCompoundDrawablesWithIntrinsicBounds(null, null, mDrawable, null);
			} else {
				setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			}
		}
	}
	
	/**
	 * 设置展开view可见性
	 * 
	 * @param hasDrawableHiddenState true，隐藏；false，展示
	 */
	public void setDrawableVisibility(boolean hasDrawableHiddenState) {
		mHasDrawableHiddenState = hasDrawableHiddenState;
		post(new Runnable() {
			
			@Override
			public void run() {
				setDrawable();
			}
		});
	}

}
