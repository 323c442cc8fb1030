/*
 * EmptyView whose loading graphic is a ProgressBar. Each constructor reads the optional
 * loadingDrawable attribute, creates the ProgressBar, applies the drawable and then passes the bar
 * to Initialize as the loading view.
 */
package com.meldavel.framework.view.emptyview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import com.meldavel.framework.R;

/**
 * 使用ProgressBar的加载动画
 * 
 */
public class EmptyViewForProgressBar extends EmptyView {

	private ProgressBar mProgressBar;
	private int style;
	private OnEmptyViewForProgressBarListener mOnEmptyViewForProgressBarListener;
	/**
	 * Indeterminate drawable from the loadingDrawable attribute; null when that attribute is
	 * absent.
	 */
	private Drawable mLoadingDrawable;

	public EmptyViewForProgressBar(Context context) {
		super(context);
		init(context, null, 0, 0);
	}

	public EmptyViewForProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0, 0);
	}

	public EmptyViewForProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle, 0);
	}

	public EmptyViewForProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context, attrs, defStyleAttr, defStyleRes);
	}

	private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		if (attrs != null) {
			// Reads the same EmptyView attribute set as Initialize, but picks out only
			// loadingDrawable here.
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EmptyView, 0, 0);
			int count = a.getIndexCount();
			for (int i = 0; i < count; i++) {
				int attr = a.getIndex(i);
				if (attr == R.styleable.EmptyView_loadingDrawable) {
					mLoadingDrawable = a.getDrawable(attr);
				} 
			}
			a.recycle();
		}
		if (mOnEmptyViewForProgressBarListener != null) {
			mProgressBar = new ProgressBar(context, null, mOnEmptyViewForProgressBarListener.getProgressBarStyle());
		} else {
			mProgressBar = new ProgressBar(context);
		}

		// Must follow the ProgressBar creation above because it dereferences mProgressBar.
		setLoadingDrawable();
		Initialize(context, attrs, defStyleAttr, defStyleRes, mProgressBar);
	}

	/**
	 * 设置UI
	 */
	public void setLoadingDrawable() {
		// Without a drawable the bar is hidden here; either way initView later sets it GONE, and
		// show in loading mode makes it visible.
		if (mLoadingDrawable != null) {
			mProgressBar.setIndeterminateDrawable(mLoadingDrawable);
			mProgressBar.setVisibility(View.VISIBLE);
		} else {
			mProgressBar.setVisibility(View.GONE);
		}
	}

	
	public void setOnEmptyViewForProgressBarListener(OnEmptyViewForProgressBarListener l){
		this.mOnEmptyViewForProgressBarListener = l;
	}
	
	/**
	 * Supplies the style attribute passed as the third ProgressBar constructor argument.
	 */
	public static interface OnEmptyViewForProgressBarListener{
		public int getProgressBarStyle();
	}
}
