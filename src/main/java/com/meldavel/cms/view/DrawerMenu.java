/*
 * Builds a white horizontal strip of three equally weighted buttons, each with an icon above its
 * text, and slides it in from above or back out with a 250 ms translate animation. The constructor
 * reads styled attributes, creates the child views, applies the attributes, lays the views out and
 * wires click handlers, in that order, because each step uses fields set by an earlier one. Button
 * clicks go to a single OnDrawerMenuClickListener, and a click on the area around the buttons
 * hides the strip. controlMenu and its animation callback share mAnimState and mMenuState to block
 * overlapping runs and to track visibility.
 */
package com.meldavel.cms.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;

import com.meldavel.cms.R;

public class DrawerMenu extends LinearLayout {

	/**
	 * Set true when controlMenu accepts a request and cleared in the animation's end callback;
	 * while it is true, further controlMenu calls are ignored.
	 */
	private boolean mAnimState = false; // 动画状态

	/**
	 * Flipped only when an animation ends, so during a slide it still holds the state from before
	 * the slide.
	 */
	private boolean mMenuState = false; // true 为可见，false为消失

	private LinearLayout mLlytMenuContainer; // 菜单容器

	private Button mBtnLeftButton;// 左网格按钮

	private Button mBtnCenterButton;// 中间网格按钮

	private Button mBtnRightButton;// 右网格按钮

	private OnDrawerMenuClickListener mOnClickListener;// 菜单点击事件监听器

	private LayoutParams mMenuContainerLayoutParams;

	private LayoutParams mLeftButtonLayoutParams;

	private LayoutParams mCenterButtonLayoutParams;

	private LayoutParams mRightButtonLayoutParams;

	// 属性区域
	private Drawable mDrawableLeft; // 左图片

	private Drawable mDrawableCenter; // 中间图片

	private Drawable mDrawableRight; // 右图片

	private String mTextLeft; // 左文字

	private String mTextCenter; // 中间文字

	private String mTextRight; // 右文字

	private int mTextSize; // 文字尺寸

	private int mTextColor; // 文字颜色

	private int mDrawablePadding; // 图片和文字的距离

	private int mPaddingTop; // 图片和控件上面的距离

	private int mPaddingBottom; // 文字和底部的距离

	/**
	 * Only the inflation-style constructor exists, so the view needs an AttributeSet. The call
	 * order matters: getAttr must fill the fields that bindAttr applies, and initView must create
	 * the buttons before bindAttr, setLayout and bindListener use them.
	 */
	public DrawerMenu(Context context, AttributeSet attrs) {
		super(context, attrs);

		getAttr(context, attrs);

		initView(context);

		bindAttr();

		setLayout();

		bindListener();

	}

	/**
	 * 获取属性
	 * 
	 * @param context
	 * @param attrs
	 */
	private void getAttr(Context context, AttributeSet attrs) {
		// Attributes are read by their position in the DrawerMenu styleable array. Absent sizes,
		// padding and colour fall back to 0, and absent drawables and strings stay null.
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.DrawerMenu);
		mDrawableLeft = typedArray
				.getDrawable(1);
		mDrawableCenter = typedArray
				.getDrawable(0);
		mDrawableRight = typedArray
				.getDrawable(3);

		mTextLeft = typedArray.getString(8);
		mTextCenter = typedArray
				.getString(6);
		mTextRight = typedArray.getString(9);

		mTextSize = typedArray.getDimensionPixelSize(
				10, 0);
		mTextColor = typedArray.getColor(7,
				0);
		mDrawablePadding = typedArray.getDimensionPixelSize(
				2, 0);

		// Top padding is a fixed dimension resource plus the attribute value. For example, a 6 px
		// resource and a 10 px attribute give 16 px above each icon.
		int paddingTopExcess = getResources().getDimensionPixelSize(
				R.dimen.drawermenu_padding_bottom_excess);
		mPaddingTop = paddingTopExcess
				+ typedArray.getDimensionPixelSize(
						5, 0);
		mPaddingBottom = typedArray.getDimensionPixelSize(
				4, 0);

		// Returns the array to the pool, so it must not be read after this line.
		typedArray.recycle();
	}

	/**
	 * 初始化View
	 * 
	 * @param context
	 */
	private void initView(Context context) {
		mLlytMenuContainer = new LinearLayout(context);
		mBtnLeftButton = new Button(context);
		mBtnCenterButton = new Button(context);
		mBtnRightButton = new Button(context);
	}

	/**
	 * 绑定属性
	 */
	private void bindAttr() {
		// 菜单容器背景
		mLlytMenuContainer.setBackgroundResource(R.color.white);

		// 左按钮属性绑定
		mBtnLeftButton.setText(mTextLeft);
		mBtnLeftButton.setCompoundDrawablesWithIntrinsicBounds(null,
				mDrawableLeft, null, null);
		mBtnLeftButton.setCompoundDrawablePadding(mDrawablePadding);
		// Removing the default button background and minimum height lets each button size itself
		// only from its icon, its text and the custom padding.
		mBtnLeftButton.setBackgroundDrawable(null);
		mBtnLeftButton.setPadding(0, mPaddingTop, 0, mPaddingBottom);
		mBtnLeftButton.setMinHeight(0);
		mBtnLeftButton.setText(mTextLeft);
		mBtnLeftButton.setTextColor(mTextColor);
		// mTextSize was read in pixels, so the unit must be COMPLEX_UNIT_PX; otherwise the value
		// would be scaled a second time as sp.
		mBtnLeftButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);

		// 中按钮属性绑定
		mBtnCenterButton.setText(mTextCenter);
		mBtnCenterButton.setCompoundDrawablesWithIntrinsicBounds(null,
				mDrawableCenter, null, null);
		mBtnCenterButton.setCompoundDrawablePadding(mDrawablePadding);
		mBtnCenterButton.setBackgroundDrawable(null);
		mBtnCenterButton.setPadding(0, mPaddingTop, 0, mPaddingBottom);
		mBtnCenterButton.setMinHeight(0);
		mBtnCenterButton.setText(mTextCenter);
		mBtnCenterButton.setTextColor(mTextColor);
		mBtnCenterButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);

		// 右按钮属性绑定
		mBtnRightButton.setText(mTextRight);
		mBtnRightButton.setCompoundDrawablesWithIntrinsicBounds(null,
				mDrawableRight, null, null);
		mBtnRightButton.setCompoundDrawablePadding(mDrawablePadding);
		mBtnRightButton.setBackgroundDrawable(null);
		mBtnRightButton.setPadding(0, mPaddingTop, 0, mPaddingBottom);
		mBtnRightButton.setMinHeight(0);
		mBtnRightButton.setText(mTextRight);
		mBtnRightButton.setTextColor(mTextColor);
		mBtnRightButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);

	}

	/**
	 * 设置布局
	 */
	private void setLayout() {
		// 左、中、右按钮绑定
		mLeftButtonLayoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
		mCenterButtonLayoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT,
				1);
		mRightButtonLayoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);

		// Each button has width 0 and weight 1, so the three split the container width equally.
		// For example, 1080 px gives 360 px each.
		mLlytMenuContainer.addView(mBtnLeftButton, mLeftButtonLayoutParams);
		mLlytMenuContainer.addView(mBtnCenterButton, mCenterButtonLayoutParams);
		mLlytMenuContainer.addView(mBtnRightButton, mRightButtonLayoutParams);
		mMenuContainerLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// The container fills this view's width and wraps its height, and it is the view that
		// controlMenu animates.
		addView(mLlytMenuContainer, mMenuContainerLayoutParams);
	}

	/**
	 * 设置左上方图片
	 * 
	 * @param drawable
	 */
	public void setLeftDrawable(Drawable drawable) {
		// Replaces only the top drawable. The left, right and bottom drawables are set to null.
		mBtnLeftButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable,
				null, null);
	}

	/**
	 * 设置中上方图片
	 * 
	 * @param drawable
	 */
	public void setCenterDrawable(Drawable drawable) {
		mBtnCenterButton.setCompoundDrawablesWithIntrinsicBounds(null,
				drawable, null, null);
	}

	/**
	 * 设置右上方图片
	 * 
	 * @param drawable
	 */
	public void setRightDrawable(Drawable drawable) {
		mBtnRightButton.setCompoundDrawablesWithIntrinsicBounds(null, drawable,
				null, null);
	}

	/**
	 * 设置左侧文字
	 * 
	 * @param text
	 */
	public void setLeftText(String text) {
		mBtnLeftButton.setText(text);
	}

	/**
	 * 设置中间文字
	 * 
	 * @param text
	 */
	public void setCenterText(String text) {
		mBtnCenterButton.setText(text);
	}

	/**
	 * 设置右侧文字
	 * 
	 * @param text
	 */
	public void setRightText(String text) {
		mBtnRightButton.setText(text);
	}

	/**
	 * 绑定监听事件
	 */
	private void bindListener() {

		// 左按钮点击监听
		mBtnLeftButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Clicks are dropped while no listener is set.
				if (null != mOnClickListener) {
					mOnClickListener.onLeftClick(v);
				}

			}
		});

		// 中按钮点击监听
		mBtnCenterButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (null != mOnClickListener) {
					mOnClickListener.onCenterClick(v);
				}

			}
		});

		// 右按钮点击监听
		mBtnRightButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (null != mOnClickListener) {
					mOnClickListener.onRightClick(v);
				}

			}
		});

		// 让父节点可以被点击
		setClickable(true); 
		
		// 背景监听事件
		// 屏蔽下方的触摸事件
		setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Any click that reaches this view rather than a button closes the menu.
				// controlMenu ignores the call if the menu is already hidden or a slide is
				// running.
				controlMenu(false);

			}
		});

	}

	/**
	 * 设置菜单点击事件监听器
	 * 
	 * @param listener
	 *            设置DrawerMenuClickListener
	 */
	public void setOnDrawerMenuClickListener(OnDrawerMenuClickListener listener) {
		// Only one listener is kept: a later call replaces the earlier one, and passing null stops
		// all callbacks.
		mOnClickListener = listener;
	}

	/**
	 * 菜单点击事件监听器
	 */
	public interface OnDrawerMenuClickListener {

		/**
		 * 当左侧按钮点击时，会触发的方法
		 * 
		 * @param v
		 */
		void onLeftClick(View v);

		/**
		 * 当中侧按钮点击时，会触发的方法
		 * 
		 * @param v
		 */
		void onCenterClick(View v);

		/**
		 * 当右侧按钮点击时，会触发的方法
		 * 
		 * @param v
		 */
		void onRightClick(View v);

		/**
		 * 当动画结束时，会触发的方法
		 * 
		 * @param menuState true 为可见，false为消失
		 */
		void onAnimationEnd(Animation animation, boolean menuState);

	}

	/**
	 * 确定动画是否开启状态
	 * 
	 * @return false 为动画没有开启，true 为动画开启
	 */
	public boolean getAnimState() {
		// True from the moment controlMenu accepts a request until the animation's end callback
		// runs.
		return mAnimState;
	}

	/**
	 * 获取菜单的目前状态
	 * 
	 * @return true 为可见，false为消失
	 */
	public boolean getMenuState() {
		return mMenuState;
	}

	/**
	 * 控制菜单
	 * 
	 * @param endState
	 */
	public void controlMenu(final boolean endState) {

		// Ignores the request while a slide is running or when the menu is already in the
		// requested state, so repeated calls do nothing.
		if (mAnimState || mMenuState == endState) {
			return;
		}

		mAnimState = true;

		// When showing, the views must be visible before the slide starts or the slide-in would
		// not be seen. When hiding, they stay visible until the end callback.
		if (endState) {
			mLlytMenuContainer.setVisibility(View.VISIBLE);
			setVisibility(View.VISIBLE);
		}

		// Y moves in multiples of the container's own height: showing goes from -1 (one full
		// height above) to 0, and hiding goes from 0 to -1. X stays at 0.
		final TranslateAnimation translateAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, endState ? -1 : 0,
				Animation.RELATIVE_TO_SELF, endState ? 0 : -1);

		translateAnimation.setDuration(250);
		translateAnimation.setInterpolator(new LinearInterpolator());
		translateAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The toggle works because the early return guarantees that endState differs from
				// the state at the start, so the flip lands on endState.
				mMenuState = !mMenuState;

				if (!mMenuState) {
					// INVISIBLE, rather than GONE, keeps the space of the hidden menu in the
					// layout.
					mLlytMenuContainer.setVisibility(View.INVISIBLE);
					setVisibility(View.INVISIBLE);
				}

				// Cleared before the listener is called, so the listener can call controlMenu
				// again from inside onAnimationEnd.
				mAnimState = false;

				if (null != mOnClickListener) {
					mOnClickListener.onAnimationEnd(animation, mMenuState);
				}

			}
		});

		// Removes any earlier animation from the container before the new one is attached.
		mLlytMenuContainer.clearAnimation();

		mLlytMenuContainer.startAnimation(translateAnimation);

		translateAnimation.start();
	}

}
