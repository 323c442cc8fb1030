/*
 * Builds a labelled input row: a vertical layout holding a horizontal row of a title text and a
 * MyEditTextWithExpand field, with a divider view beneath it. The constructor reads styled
 * attributes into fields, creates the child views, applies those fields to them, adds the views
 * with layout params, and then wires the listeners. Each of these steps relies on the earlier ones
 * having run. The field's focus, text, editor-action and suffix-icon tap events are forwarded to
 * one OnMyEditTextClickListener. Focus also swaps the title colour, and any text edit clears the
 * error colour set by setErrorState.
 */
package com.meldavel.cms.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldavel.cms.R;

import java.lang.reflect.Field;

/**
 * Function: 自定义 EditText
 */
public class MyEditText extends LinearLayout {

	private LinearLayout mLlytEditContainer;
	private TextView mTvTitle;
	private MyEditTextWithExpand mEvValue;
	private View mVLine;

	private String mTitle;
	private String mValue;
	private String mDefValue;

	private LayoutParams mEditContainerLayoutParams;
	private LayoutParams mTitleLayoutParams;
	private LayoutParams mValueLayoutParams;
	private LayoutParams mLineLayoutParams;

	private int mTitleTextColor;
	private int mTitlePressTextColor;
	private float mTitleTextSize;
	private int mValueTextColor;
	private int mValueErrorTextColor;
	private float mValueTextSize;
	private int mDefValueTextColor;
	private float mEditTextTopPadding;
	private float mEditTextBottomPadding;

	private Drawable mSuffixIcon;
	private Drawable mLineBackground;
	/**
	 * When true, the suffix icon shows only while the field holds text; it defaults to true when
	 * the attribute is absent.
	 */
	private boolean mSuffixIconHiddenState;
	private int mMaxLength;
	private float mTitleWidth;
	private int mInputType;
	/**
	 * Tracks whether the value is drawn in the error colour; the text watcher reads it to undo the
	 * error on the first edit.
	 */
	private boolean mErrorState = false;

	private OnMyEditTextClickListener mOnMyEditTextClickListener;

	/**
	 * Keep these calls in this order: bindAttr and setLayout use the views made by initView and
	 * the values read by getAttr, and bindEvent runs after the initial text is set, so that text
	 * never reaches the outer listener.
	 */
	public MyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		getAttr(context, attrs);
		initView(context);
		bindAttr();
		setLayout();
		bindEvent();
	}

	/**
	 * Reads attributes by their index in the MyEditText styleable, falling back to app colour and
	 * dimen resources. The integer attributes default to 0, which later means no length limit and
	 * no input type override; a title width of 0 means the title wraps its content.
	 */
	private void getAttr(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.MyEditText);
		mTitle = typedArray
				.getString(12);
		mValue = typedArray
				.getString(17);
		mDefValue = typedArray
				.getString(3);
		mTitleTextColor = typedArray.getColor(
				14, getResources()
						.getColor(R.color.myedittext_title_textcolor));
		mTitlePressTextColor = typedArray.getColor(
				13, getResources()
				.getColor(R.color.myedittext_title_press_textcolor));
		mTitleTextSize = typedArray.getDimension(
				15, getResources()
						.getDimensionPixelSize(
								R.dimen.myedittext_title_textsize));
		mValueTextColor = typedArray.getColor(
				19, getResources()
						.getColor(R.color.myedittext_value_press_textcolor));
		mDefValueTextColor = typedArray.getColor(
				4, getResources()
						.getColor(R.color.myedittext_value_textcolor));
		mValueErrorTextColor = typedArray.getColor(
				18, getResources()
						.getColor(R.color.myedittext_value_error_textcolor));
		mValueTextSize = typedArray.getDimension(
				20, getResources()
						.getDimensionPixelSize(
								R.dimen.myedittext_value_textsize));
		mLineBackground = typedArray
				.getDrawable(8);
		mMaxLength = typedArray.getInteger(9, 0);
		mInputType = typedArray.getInteger(7, 0);

		mTitleWidth = typedArray.getDimension(
				16, 0);
		mEditTextTopPadding = typedArray.getDimension(
				6, getResources()
						.getDimensionPixelSize(
								R.dimen.myedittext_edittext_padding_top));
		mEditTextBottomPadding = typedArray.getDimension(
				5, getResources()
						.getDimensionPixelSize(
								R.dimen.myedittext_edittext_padding_bottom));
		mSuffixIcon = typedArray.getDrawable(10);
		mSuffixIconHiddenState = typedArray.getBoolean(11, true);

		// Recycling hands the array back, so every read has to happen before this line.
		typedArray.recycle();
	}

	private void initView(Context context) {
		mLlytEditContainer = new LinearLayout(context);
		mTvTitle = new TextView(context);
		mEvValue = new MyEditTextWithExpand(context);
		mVLine = new View(context);
	}

	private void bindAttr() {
		setOrientation(VERTICAL);
		mLlytEditContainer.setOrientation(HORIZONTAL);
		// A missing or empty title, value or hint leaves the view at its default rather than
		// setting empty text.
		if (mTitle != null && mTitle.length() > 0) {
			mTvTitle.setText(mTitle);
		}
		if (mValue != null && mValue.length() > 0) {
			mEvValue.setText(mValue);
		}
		if (mDefValue != null && mDefValue.length() > 0) {
			mEvValue.setHint(mDefValue);
		}
		mTvTitle.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		mTvTitle.setTextColor(mTitleTextColor);
		// Sizes were read in pixels, so the unit is given as pixels to stop TextView scaling them
		// again as sp.
		mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleTextSize);
		mEvValue.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		mEvValue.setTextColor(mValueTextColor);
		mEvValue.setHintTextColor(mDefValueTextColor);
		mEvValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, mValueTextSize);
		// Clearing the background removes the field's own underline; the divider view below draws
		// the line instead.
		mEvValue.setBackgroundDrawable(null);
		mEvValue.setSingleLine(true);
		mEvValue.setDrawableVisibility(mSuffixIconHiddenState);
		mEvValue.setPadding(0, (int) mEditTextTopPadding, 0,
				(int) mEditTextBottomPadding);
		// A max length of 0 or below installs no filter; a value of 20, for example, caps both
		// typing and pasting at 20 characters.
		if (mMaxLength > 0) {
			InputFilter[] filter = new InputFilter[] { new InputFilter.LengthFilter(
					mMaxLength) };
			mEvValue.setFilters(filter);
		}
		// An input type of 0 keeps whatever type the field already has.
		if(mInputType != 0){
			mEvValue.setInputType(mInputType);
		}
		setCursorDrawable();
		mVLine.setBackgroundDrawable(mLineBackground);
		// The icon is stored after setDrawableVisibility, which draws only from a posted runnable,
		// so the icon is in place by the time that runnable runs.
		if (mSuffixIcon != null) {
			mEvValue.setDrawable(mSuffixIcon);
		}
	}
	/**
	 * Function: clear the cursor drawable resource via reflection
	 */
	private void setCursorDrawable(){
		Field f;
		// The field is looked up on the runtime class of the value view; each caught exception is
		// printed and skipped, so construction carries on with the cursor unchanged.
		try {
			f = mEvValue.getClass().getDeclaredField("mCursorDrawableRes");
			if (f != null) {
				f.setAccessible(true);
				f.set(mEvValue, null);
			}
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}


	/**
	 * The container spans the width with side margins. The title takes its fixed width or wraps
	 * its content. The value gets width 0 with weight 1, so it fills whatever the title leaves.
	 * The divider spans the width at the line-height dimension.
	 */
	private void setLayout() {
		mEditContainerLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		mEditContainerLayoutParams
				.leftMargin = getResources()
				.getDimensionPixelSize(R.dimen.myedittext_container_margin_left);
		mEditContainerLayoutParams
				.rightMargin = getResources()
				.getDimensionPixelSize(R.dimen.myedittext_container_margin_right);

		mTitleLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		if(mTitleWidth > 0){
			mTitleLayoutParams = new LayoutParams((int)mTitleWidth, LayoutParams.WRAP_CONTENT);
		}

		mValueLayoutParams = new LayoutParams(0,
				LayoutParams.WRAP_CONTENT);
		mValueLayoutParams.weight = 1f;
		mValueLayoutParams
				.leftMargin = getResources()
				.getDimensionPixelSize(R.dimen.myedittext_edittext_margin_left);

		mLineLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				getResources().getDimensionPixelSize(R.dimen.myedittext_line_height));
		// The title is added before the value so it sits on the left, and the row is added above
		// the divider.
		mLlytEditContainer.addView(mTvTitle, mTitleLayoutParams);
		mLlytEditContainer.addView(mEvValue, mValueLayoutParams);
		addView(mLlytEditContainer, mEditContainerLayoutParams);
		addView(mVLine, mLineLayoutParams);
	}

	/**
	 * Function: set EditText InputType
	 */
	public void setInputType(int type){
		if(mEvValue != null){
			mEvValue.setInputType(type);
			// Puts the cursor after the last character once the type has changed, for example at
			// index 5 for "hello".
			Selection.setSelection(mEvValue.getText(), mEvValue.getText().length());
		}
	}

	
	/**
	 * Function: set EditText value
	 */
	public void setValue(String value) {
		// A null value is ignored and keeps the old text, while an empty string clears it. Either
		// change fires onTextChange and clears any error colour.
		if (mEvValue != null && value != null) {
			mEvValue.setText(value);
		}
	}

	/**
	 * Function: get EditText value
	 */
	public String getValue() {
		if (mEvValue != null) {
			// Leading and trailing whitespace is dropped, so "  abc " comes back as "abc".
			return mEvValue.getText().toString().trim();
		} else {
			return "";
		}
	}

	/**
	 * Passing false returns the untrimmed text, while passing true returns the trimmed text.
	 */
	public String getValue(boolean isTrim) {
		if (mEvValue != null) {
			return isTrim ? mEvValue.getText().toString().trim() : mEvValue.getText().toString();
		} else {
			return "";
		}
	}

	/**
	 * Function: set EditText title
	 */
	public void setTitle(String title) {
		// A null or empty title is ignored, so the title cannot be cleared through this method.
		if (mTvTitle != null && !TextUtils.isEmpty(title)) {
			mTvTitle.setText(title);
		}
	}

	private void bindEvent() {
		mEvValue.setOnMyEditTextWithExpandClickListener(new MyEditTextWithExpand.OnMyEditTextWithExpandClickListener() {

			@Override
			public void onClick(View v) {
				// The inner field reports taps only when it holds a drawable; this adds the
				// condition that a suffix icon was configured.
				if (mSuffixIcon != null && mOnMyEditTextClickListener != null) {
					mOnMyEditTextClickListener.onClick(MyEditText.this);
				}
			}
		});

		mEvValue.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The title shows the press colour while the field has focus and returns to its
				// normal colour when focus leaves.
				if (hasFocus) {
					mTvTitle.setTextColor(mTitlePressTextColor);
				} else {
					mTvTitle.setTextColor(mTitleTextColor);
				}
				if (mOnMyEditTextClickListener != null) {
					mOnMyEditTextClickListener.onFocusChange(MyEditText.this, hasFocus);
				}
			}
		});

		mEvValue.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// Any edit, including one made by setValue, restores the normal colour before the
				// listener hears of it, so calling setErrorState(true) and then setValue loses the
				// error.
				if (mErrorState) {
					mErrorState = false;
					setErrorState(mErrorState);
				}
				if (mOnMyEditTextClickListener != null) {
					mOnMyEditTextClickListener.onTextChange(MyEditText.this);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		mEvValue.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Only the Done action is forwarded; returning false lets the platform still run
				// its default handling, such as hiding the keyboard.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					if (mOnMyEditTextClickListener != null) {
						mOnMyEditTextClickListener.onAutoCommit(MyEditText.this);
					}
				}
				return false;
			}
		});
	}

	/**
	 * Function: set or clear the error state
	 */
	public void setErrorState(boolean isError) {

		// The flag is stored before the colour is applied, so the text watcher sees the new state
		// on the next edit.
		mErrorState = isError;
		if (mErrorState) {
			mEvValue.setTextColor(mValueErrorTextColor);
		} else {
			mEvValue.setTextColor(mValueTextColor);
		}
	}

	public void setOnMyEditTextClickListener(OnMyEditTextClickListener l) {
		mOnMyEditTextClickListener = l;
	}

	/**
	 * Every callback receives this MyEditText, not the inner field, as its view.
	 */
	public interface OnMyEditTextClickListener {

		void onClick(View v);

		void onFocusChange(View v, boolean hasFocus);

		void onTextChange(View v);

		void onAutoCommit(View v);
	}

}
