/*
 * Builds a radio-style button out of plain child views: a FrameLayout holding an icon with a
 * square number badge pinned to its top-right, and a text label centred below it, all inside this
 * RelativeLayout. The constructor must run getAttr, initView, bindAttr and setLayout in that
 * order, since each step uses fields the previous one filled. The selected flag drives set(),
 * which swaps the icon and the label colour, and setNumber later updates the badge text and
 * visibility.
 */
package com.meldavel.cms.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldavel.cms.R;
import com.meldavel.framework.util.ViewIdUtils;

/**
 * 带数字的radiobutton
 * 
 *
 */
public class MyRadioButton extends RelativeLayout{
	private Drawable mTopDrawable;
	private String mText;
	private String mNumber;
	private int mTextSize;
	private int mTextColor;
	private int mNumberTextSize;
	private int mNumberTextColor;
	private int mNumberWidth;
	private Drawable mNumberBackground;
	/**
	 * Generated at construction and given to the holder, so the label's BELOW rule can point at
	 * it.
	 */
	private int mHolderId;
	private LayoutParams mHolderLayoutParams;
	private FrameLayout.LayoutParams mNumberLayoutParams;
	private FrameLayout.LayoutParams mTopDrawableLayoutParams;
	private LayoutParams mTextLayoutParams;
	
	private int mDrawablePadding;
	/**
	 * Kept apart from View's own selected state; set() reads only this flag.
	 */
	private boolean mIsSelected;
	private Drawable mTopSelectedDrawable;
	private int mTextSelectedColor;
	
	private FrameLayout mFytHolder;
	private TextView mTvNumber;
	private TextView mTvText;
	private ImageView mIvTopDrawable;

	public MyRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// Must exist before setLayout, which assigns it to the holder and refers to it in the
		// label's rules.
		mHolderId = ViewIdUtils.generateId();
		
		getAttr(context, attrs);
		initView(context);
		bindAttr();
		setLayout();
		
		setClickable(true);
	}
	
	/**
	 * 获取属性
	 * 
	 * @param context
	 * @param attrs
	 */
	private void getAttr(Context context, AttributeSet attrs) {
		// Attributes are read by their index in the styleable array; a missing dimension or colour
		// falls back to 0, a missing drawable or string to null.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyRadioButton);
		mTopDrawable = a.getDrawable(11);
		
		mText = a.getString(6);
		mTextSize = a.getDimensionPixelSize(10, 0);
		mTextColor = a.getColor(7, 0);
		
		mNumber = a.getString(8);
		mNumberTextSize = a.getDimensionPixelSize(4, 0);
		mNumberTextColor = a.getColor(3, 0);
		mNumberBackground = a.getDrawable(2);
		mNumberWidth = a.getDimensionPixelSize(5, 0);
		
		mDrawablePadding = a.getDimensionPixelSize(0, 0);
		mIsSelected = a.getBoolean(1, false);
		mTopSelectedDrawable = a.getDrawable(12);
		mTextSelectedColor = a.getColor(9, 0);
		
		a.recycle();
	}
	
	/**
	 * 初始化控件
	 * 
	 * @param context
	 */
	private void initView(Context context) {
		mFytHolder = new FrameLayout(context);
		
		mIvTopDrawable = new ImageView(context);
		
		mTvText = new TextView(context);
		
		mTvNumber = new TextView(context);
	}
	
	/**
	 * 绑定属性
	 */
	private void bindAttr() {
		set();
		// set() above has already picked icon and label colour from the selected flag; here the
		// label and badge get their text, pixel sizes and badge styling.
		mTvText.setText(mText);
		mTvText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
		
		mTvNumber.setText(mNumber);
		mTvNumber.setBackgroundDrawable(mNumberBackground);
		mTvNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, mNumberTextSize);
		mTvNumber.setTextColor(mNumberTextColor);
		mTvNumber.setGravity(Gravity.CENTER);
		
		setClickable(true);
		// Children never take focus, so focus stays on this layout and the composite acts as one
		// clickable unit.
		setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
	}
	
	/**
	 * 设置布局
	 */
	private void setLayout() {
		mHolderLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// -1 is RelativeLayout's TRUE value for boolean rules.
		mHolderLayoutParams.addRule(CENTER_HORIZONTAL, -1);
		
		mTopDrawableLayoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mTopDrawableLayoutParams.gravity = CENTER_IN_PARENT;
		
		// The badge is a square mNumberWidth on each side, and the icon gets a margin of a third
		// of that on top, left and right, so the top-right badge overlaps the icon's corner; a
		// width of 30 gives a 10 px margin.
		mNumberLayoutParams = new FrameLayout.LayoutParams(mNumberWidth,  mNumberWidth);
		int margin = mNumberWidth / 3;
		mNumberLayoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
		mTopDrawableLayoutParams.topMargin = margin;
		mTopDrawableLayoutParams.leftMargin = margin;
		mTopDrawableLayoutParams.rightMargin = margin;
		// INVISIBLE rather than GONE keeps the badge's space, so the holder size does not change
		// when a count appears.
		mTvNumber.setVisibility((mNumber != null && mNumber.length() > 0) ? View.VISIBLE : View.INVISIBLE);
		mTvNumber.setGravity(Gravity.CENTER);
		
		mTextLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mTextLayoutParams.addRule(BELOW, mHolderId);
		mTextLayoutParams.addRule(CENTER_HORIZONTAL, -1);
		mTextLayoutParams.setMargins(0, mDrawablePadding, 0, 0);
		
		mFytHolder.setId(mHolderId);
		mFytHolder.addView(mIvTopDrawable, mTopDrawableLayoutParams);
		mFytHolder.addView(mTvNumber, mNumberLayoutParams);
		
		// The label is added before the holder yet placed below it, because RelativeLayout
		// resolves BELOW by id, not by add order.
		addView(mTvText, mTextLayoutParams);
		addView(mFytHolder, mHolderLayoutParams);
	}
	
	/**
	 * Stores the flag and reapplies icon and label colour through set().
	 */
	@Override
	public void setSelected(boolean selected) {
		mIsSelected = selected;
		set();
	}
	
	/**
	 * 设置
	 */
	private void set() {
		// Without a normal icon the image is left untouched in either state; when selected, a
		// missing selected drawable clears the icon.
		if (mTopDrawable != null) {
			if (!mIsSelected) {
				mIvTopDrawable.setImageDrawable(mTopDrawable);
			} else {
				mIvTopDrawable.setImageDrawable(mTopSelectedDrawable);
			}
		}
		
		// The label colour always follows the flag, even when no icon is set.
		if (!mIsSelected) {
			mTvText.setTextColor(mTextColor);
		} else {
			mTvText.setTextColor(mTextSelectedColor);
		}
	}
	
	/**
	 * 设置提示数字
	 */
	public void setNumber(int number) {
		// Positive counts show the badge, capped at "99+" for anything over 99 (150 shows "99+",
		// 42 shows "42"); zero or negative counts hide it and clear mNumber.
		if (mTvNumber != null && number > 0) {
			mTvNumber.setVisibility(View.VISIBLE);
			mNumber = number + "";
			if (number > 99) {
				mNumber = "99+";
			}
			mTvNumber.setText(mNumber);
		} else {
			mTvNumber.setVisibility(View.INVISIBLE);
			mNumber = "";
		}
	}

}
