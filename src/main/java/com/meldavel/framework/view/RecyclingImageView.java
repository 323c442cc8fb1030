/*
 * An ImageView that tells RecyclingBitmapDrawable instances when they start or stop being shown
 * here. Every drawable change goes through setImageDrawable, which marks the new drawable as
 * displayed and the replaced one as not displayed. Detaching from the window sets a null drawable,
 * so the current one is released the same way.
 */
package com.meldavel.framework.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 这是一种自动回收接收到它的Bitmap的ImageView。 当它不再显示的时候，RecyclingImageView会清空和清除它的drawable
 * 可以确保Bitmap镜像该view可以进行垃圾收集
 * 
 */

public class RecyclingImageView extends ImageView {

	public RecyclingImageView(Context context) {
		super(context);
	}

	public RecyclingImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDetachedFromWindow() {
		// 回收此类中的位图，如果没有任何其他视图下用它。
		// 请注意：尽管位图回收代码是在onDetachedFromWindow()的方法里，该ImageView
		// 会被分离（见下面的setImageDrawable），当view往back stack（即在fragment注册）中添加的时候
		// 这并不意味着该位图是充分回收的，因为onDetachedFromWindow()方法会被多次调用 - 因此接下来的调用中
		// 位图的再生使用是不受影响的，并且不会崩溃。
		setImageDrawable(null);
		super.onDetachedFromWindow();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		// 通知之前的drawable它不再控制在屏幕上或新的drawable的显示要被显示。
		final Drawable previousDrawable = getDrawable();
		// The old drawable is captured before super replaces it, because getDrawable afterwards
		// returns the new one.
		super.setImageDrawable(drawable);
		notifyDrawable(drawable, true);
		notifyDrawable(previousDrawable, false);
	}

	/**
	 * 通知dr，它当前是否被显示或已在该view上重用
	 * 
	 * @param drawable
	 * @param isDisplayed
	 */
	private static void notifyDrawable(Drawable drawable, final boolean isDisplayed) {
		// Null and other drawable types fail both checks and are ignored, so clearing the image
		// only notifies the previous drawable.
		if (drawable instanceof RecyclingBitmapDrawable) {
			((RecyclingBitmapDrawable) drawable).setDisplaying(isDisplayed);
		} else if (drawable instanceof LayerDrawable) {
			// 递归调用图层drawable
			LayerDrawable layerDrawable = (LayerDrawable) drawable;

			for (int i = 0, z = layerDrawable.getNumberOfLayers(); i < z; i++) {
				// Recursion means bitmaps nested in layers at any depth receive the same flag.
				notifyDrawable(layerDrawable.getDrawable(i), isDisplayed);
			}
		}
	}
}
