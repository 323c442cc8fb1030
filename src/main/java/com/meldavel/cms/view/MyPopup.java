/*
 * Builds a labelled read-only value row that acts as a selector: a title and a
 * MyTextViewWithExpand value with an optional suffix icon sit above a divider line. It is built
 * the same way as the input rows, reading the shared MyEditText styleable attributes and then
 * creating, styling, laying out and wiring the child views in that fixed order. Taps and focus
 * changes on the value go to a registered OnMyPopupClickListener, which passes it this whole
 * widget. An error state shows the value in an error colour, and any later text change clears it.
 */
package com.meldavel.cms.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldavel.cms.R;

public class MyPopup extends LinearLayout {

    private String mTitle;
    private String mValue;
    private String mDefValue;
    /**
     * Read with a default of true and passed directly to the value view's drawable visibility
     * setter.
     */
    private boolean mSuffixIconHiddenState;

    private int mTitleTextColor;
    private int mTitlePressTextColor;
    private int mValueTextColor;
    private int mDefValueTextColor;
    private int mValueErrorTextColor;
    private float mTitleTextSize;
    private float mValueTextSize;
    private Drawable mLineBackground;
    private float mTitleWidth;
    private float mEditTextTopPadding;
    private float mEditTextBottomPadding;
    private Drawable mSuffixIcon;

    private LinearLayout mLlytEditContainer;
    private TextView mTvTitle;
    private MyTextViewWithExpand mTvValue;
    private View mVLine;

    private LayoutParams mEditContainerLayoutParams;
    private LayoutParams mTitleLayoutParams;
    private LayoutParams mValueLayoutParams;
    private LayoutParams mLineLayoutParams;

    private OnMyPopupClickListener mOnMyPopupClickListener;

    /**
     * Tracks whether the value currently shows the error colour; setErrorState and the text
     * watcher keep it matched with the displayed colour.
     */
    private boolean mErrorState = false;

    /**
     * Each step depends on fields set by the earlier ones, so the calls must stay in this order.
     */
    public MyPopup(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        getAttr(context, attributeSet);
        initView(context);
        bindAttr();
        setLayout();
        bindEvent();
    }

    private void getAttr(Context context, AttributeSet attributeSet) {
        // Uses the same styleable array and indices as the input rows, plus indices 18, 10 and 11
        // for the error colour, suffix icon and icon flag; the positions must match the declared
        // attribute order.
        TypedArray ta = context.obtainStyledAttributes(attributeSet, R.styleable.MyEditText);
        mTitle = ta.getString(12);
        mValue = ta.getString(17);
        mDefValue = ta.getString(3);
        mTitleTextColor = ta.getColor(14, getResources().getColor(R.color.myedittext_title_textcolor));
        mTitlePressTextColor = ta.getColor(13, getResources().getColor(R.color.myedittext_title_press_textcolor));
        mTitleTextSize = ta.getDimension(15, getResources().getDimensionPixelSize(R.dimen.myedittext_title_textsize));
        mValueTextColor = ta.getColor(19, getResources().getColor(R.color.myedittext_value_press_textcolor));
        mDefValueTextColor = ta.getColor(4, getResources().getColor(R.color.myedittext_value_textcolor));
        mValueErrorTextColor = ta.getColor(18, getResources().getColor(R.color.myedittext_value_error_textcolor));
        mValueTextSize = ta.getDimension(20, getResources().getDimensionPixelSize(R.dimen.myedittext_value_textsize));
        mLineBackground = ta.getDrawable(8);
        mTitleWidth = ta.getDimension(16, 0);
        mEditTextTopPadding = ta.getDimension(6, getResources().getDimensionPixelSize(R.dimen.myedittext_edittext_padding_top));
        mEditTextBottomPadding = ta.getDimension(5, getResources().getDimensionPixelSize(R.dimen.myedittext_edittext_padding_bottom));
        mSuffixIcon = ta.getDrawable(10);
        mSuffixIconHiddenState = ta.getBoolean(11, true);
        // All values are copied out before recycling, and the TypedArray is not used afterwards.
        ta.recycle();
    }

    private void initView(Context context) {
        mLlytEditContainer = new LinearLayout(context);
        mTvTitle = new TextView(context);
        mTvValue = new MyTextViewWithExpand(context);
        mVLine = new View(context);
    }

    private void bindAttr() {
        setOrientation(LinearLayout.VERTICAL);
        mLlytEditContainer.setOrientation(LinearLayout.HORIZONTAL);
        // Empty or missing strings leave the view's defaults instead of setting empty text.
        if (mTitle != null && mTitle.length() > 0) {
            mTvTitle.setText(mTitle);
        }
        if (mValue != null && mValue.length() > 0) {
            mTvValue.setText(mValue);
        }
        if (mDefValue != null && mDefValue.length() > 0) {
            mTvValue.setHint(mDefValue);
        }
        mTvTitle.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        mTvTitle.setTextColor(mTitleTextColor);
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleTextSize);
        mTvValue.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        mTvValue.setTextColor(mValueTextColor);
        mTvValue.setHintTextColor(mDefValueTextColor);
        mTvValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, mValueTextSize);
        mTvValue.setBackgroundDrawable(null);
        mTvValue.setSingleLine(true);
        mTvValue.setDrawableVisibility(mSuffixIconHiddenState);
        // Unlike the input row, no right padding is added, so the value text runs to the row's
        // edge.
        mTvValue.setPadding(0, (int)mEditTextTopPadding, 0, (int)mEditTextBottomPadding);
        mVLine.setBackgroundDrawable(mLineBackground);
        // Without a suffix icon attribute, the value view keeps whatever drawable it already has.
        if (null != mSuffixIcon) {
            mTvValue.setDrawable(mSuffixIcon);
        }
    }

    private void setLayout() {
        mEditContainerLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mEditContainerLayoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.myedittext_container_margin_left);
        mEditContainerLayoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.myedittext_container_margin_right);
        mTitleLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // A positive title width fixes the title column in pixels; otherwise the title wraps its
        // content.
        if (mTitleWidth > 0) {
            mTitleLayoutParams = new LayoutParams((int)mTitleWidth, LayoutParams.WRAP_CONTENT);
        }
        // Zero width with weight 1 gives the value all space left after the title.
        mValueLayoutParams = new LayoutParams(0,
                LayoutParams.WRAP_CONTENT);
        mValueLayoutParams.weight = 1;
        mValueLayoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.myedittext_edittext_margin_left);
        mLineLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.myedittext_line_height));

        mLlytEditContainer.addView(mTvTitle, mTitleLayoutParams);
        mLlytEditContainer.addView(mTvValue, mValueLayoutParams);

        addView(mLlytEditContainer, mEditContainerLayoutParams);
        addView(mVLine, mLineLayoutParams);
    }

    /**
     * A null value is ignored; a non-null one also passes through the text watcher, so it clears
     * any error state.
     */
    public void setValue(String value) {
        if (mTvValue != null && value != null) {
            mTvValue.setText(value);
        }
    }

    public String getValue() {
        // The returned text is trimmed of surrounding whitespace.
        if (mTvValue != null) {
            return mTvValue.getText().toString().trim();
        }
        return "";
    }

    private void bindEvent() {
        mTvValue.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mTvTitle.setTextColor(mTitlePressTextColor);
                } else {
                    mTvTitle.setTextColor(mTitleTextColor);
                }
            }
        });

        // Taps are reported with this widget as the view, so the host can tell which row was
        // tapped.
        mTvValue.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnMyPopupClickListener != null) {
                    mOnMyPopupClickListener.onClick(MyPopup.this);
                }
            }
        });
        mTvValue.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus changes are forwarded with this widget as the view, together with the new
                // focus state.
                if (mOnMyPopupClickListener != null) {
                    mOnMyPopupClickListener.onFocusChange(MyPopup.this, hasFocus);
                }
            }
        });
        mTvValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any change to the text clears the error colour, whether the user typed it or
                // setValue set it; when not in error, nothing happens.
                if (mErrorState ) {
                    mErrorState = false;
                    setErrorState(mErrorState);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Sets the flag and picks the matching colour: for example, true shows the value in the error
     * colour until the next text change or a call with false.
     */
    public void setErrorState(boolean flag) {
        mErrorState = flag;
        if (mErrorState) {
            mTvValue.setTextColor(mValueErrorTextColor);
        } else {
            mTvValue.setTextColor(mValueTextColor);
        }
    }

    /**
     * Only one listener is held; a new one replaces it, and null turns both callbacks off.
     */
    public void setOnMyPopupClickListener(OnMyPopupClickListener onMyPopupClickListener) {
        mOnMyPopupClickListener = onMyPopupClickListener;
    }

    public interface OnMyPopupClickListener {
        public void onClick(View v);
        public void onFocusChange(View v, boolean hasFocus);
    }

}
