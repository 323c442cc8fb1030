/*
 * Builds a labelled single-line input row with a countdown button for sending a verification code:
 * a title, an input field and a Chronometer sit side by side above a divider line. The constructor
 * reads the styled attributes, creates the child views, styles them, lays them out and then wires
 * listeners, and it must run in that order because each step uses fields set by the one before. A
 * registered listener gets button clicks and the keyboard's done action. The host then drives the
 * button through startChronometer, disableValidateCodeButton, stopChronometer or
 * reStartChronometer. Ticks count mTimer down and re-enable the button at zero.
 */
package com.meldavel.cms.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldavel.cms.R;
import com.meldavel.framework.util.DensityUtil;

import java.lang.reflect.Field;

public class MyEditTextWithShortMessageValidation extends LinearLayout {

    private String mTitle;
    private String mValue;
    private String mDefValue;

    private int mTitleTextColor;
    private int mTitlePressTextColor;
    private int mValueTextColor;
    private int mDefValueTextColor;
    private int mCountdownTextDefColor;
    private int mCountdownTextColor;
    private int mCountdownTextSize;
    private float mTitleTextSize;
    private float mValueTextSize;
    private Drawable mLineBackground;
    /**
     * Fixed title width in pixels; 0, the default, lets the title wrap its content.
     */
    private float mTitleWidth;
    private float mEditTextTopPadding;
    private float mEditTextBottomPadding;
    /**
     * Zero means no length filter is installed.
     */
    private int mMaxLength;
    /**
     * Zero keeps the input field's default input type.
     */
    private int mInputType;

    private LinearLayout mLlytEditContainer;
    private TextView mTvTitle;
    private MyEditTextWithExpand mEvValue;
    private Chronometer mChronometer;
    private View mVLine;

    private LayoutParams mEditContainerLayoutParams;
    private LayoutParams mTitleLayoutParams;
    private LayoutParams mValueLayoutParams;
    private LayoutParams mLineLayoutParams;

    private OnEditTextWithShortMessageValidationClickListener mOnEditTextWithShortMessageValidationClickListener;

    /**
     * Seconds left in the countdown; it starts at 59 and every stop or reset puts it back to 59,
     * so each new countdown starts from the same value.
     */
    private int mTimer = 59;
    /**
     * Each step reads fields filled by the previous one, so reordering these calls would style or
     * add views before their values or instances exist.
     */
    public MyEditTextWithShortMessageValidation(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        getAttr(context, attributeSet);
        initView(context);
        bindAttr();
        setLayout();
        bindEvent();
    }

    private void getAttr(Context context, AttributeSet attributeSet) {
        // Attributes are read by their position in the MyEditText styleable array, which MyPopup
        // shares, so each index must match the order of attributes declared there. Values not set
        // in XML fall back to the resource defaults given.
        TypedArray ta = context.obtainStyledAttributes(attributeSet, R.styleable.MyEditText);
        mTitle = ta.getString(12);
        mValue = ta.getString(17);
        mDefValue = ta.getString(3);
        mTitleTextColor = ta.getColor(14, getResources().getColor(R.color.myedittext_title_textcolor));
        mTitlePressTextColor = ta.getColor(13, getResources().getColor(R.color.myedittext_title_press_textcolor));
        mTitleTextSize = ta.getDimension(15, getResources().getDimensionPixelSize(R.dimen.myedittext_title_textsize));
        mValueTextColor = ta.getColor(19, getResources().getColor(R.color.myedittext_value_press_textcolor));
        mDefValueTextColor = ta.getColor(4, getResources().getColor(R.color.myedittext_value_textcolor));
        mValueTextSize = ta.getDimension(20, getResources().getDimensionPixelSize(R.dimen.myedittext_value_textsize));
        mLineBackground = ta.getDrawable(8);
        mMaxLength = ta.getInteger(9, 0);
        mInputType = ta.getInteger(7, 0);
        mCountdownTextDefColor = ta.getColor(1, getResources().getColor(R.color.myedittext_countdown_def_textcolor));
        mCountdownTextColor = ta.getColor(0, getResources().getColor(R.color.white));
        mCountdownTextSize = ta.getDimensionPixelSize(2, getResources().getDimensionPixelSize(R.dimen.myedittext_countdown_textsize));
        mTitleWidth = ta.getDimension(16, 0);
        mEditTextTopPadding = ta.getDimension(6, getResources().getDimensionPixelSize(R.dimen.myedittext_edittext_padding_top));
        mEditTextBottomPadding = ta.getDimension(5, getResources().getDimensionPixelSize(R.dimen.myedittext_edittext_padding_bottom));
        // The TypedArray must be recycled once all values are copied out; none of them are read
        // from it afterwards.
        ta.recycle();
    }

    private void initView(Context context) {
        mLlytEditContainer = new LinearLayout(context);
        mTvTitle = new TextView(context);
        mEvValue = new MyEditTextWithExpand(context);
        mVLine = new View(context);
        mChronometer = new Chronometer(context);
    }

    private void bindAttr() {
        setOrientation(LinearLayout.VERTICAL);
        mLlytEditContainer.setOrientation(LinearLayout.HORIZONTAL);
        // Empty or missing title, value and hint attributes leave the widget's own defaults in
        // place instead of setting empty text.
        if (mTitle != null && mTitle.length() > 0) {
            mTvTitle.setText(mTitle);
        }
        if (mValue != null && mValue.length() > 0) {
            mEvValue.setText(mValue);
        }
        if (mDefValue != null && mDefValue.length() > 0) {
            mEvValue.setHint(mDefValue);
        }
        mTvTitle.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        mTvTitle.setTextColor(mTitleTextColor);
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleTextSize);
        mEvValue.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        mEvValue.setTextColor(mValueTextColor);
        mEvValue.setHintTextColor(mDefValueTextColor);
        mEvValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, mValueTextSize);
        // Clearing the background removes the standard underline, since the separate divider view
        // draws the line under the whole row.
        mEvValue.setBackgroundDrawable(null);
        mEvValue.setSingleLine(true);
        mEvValue.setDrawable(getResources().getDrawable(R.drawable.ic_clear));
        // Right padding of 10 dp converted to pixels keeps the text clear of the trailing clear
        // icon; top and bottom padding come from the attributes or resource defaults.
        int right = DensityUtil.dip2px(getContext(), 10.0F);
        mEvValue.setPadding(0, (int)mEditTextTopPadding, right, (int)mEditTextBottomPadding);
        // The input field's expand-click callback empties the field, which pairs with the clear
        // icon set just above.
        mEvValue.setOnMyEditTextWithExpandClickListener(v -> mEvValue.setText(""));
        if (mMaxLength > 0){
            // Replaces any existing filters with a single length limit, for example at most 6
            // characters when the attribute is 6.
            mEvValue.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mMaxLength)});
        }
        if (mInputType != 0) {
            mEvValue.setInputType(mInputType);
        }
        setCursorDrawable();
        mVLine.setBackgroundDrawable(mLineBackground);
        mChronometer.setTextColor(mCountdownTextDefColor);
        mChronometer.setTextSize(TypedValue.COMPLEX_UNIT_PX, mCountdownTextSize);
        mChronometer.setBackgroundResource(R.drawable.bg_edittext_validationbutton);
        int padding = getResources().getDimensionPixelSize(R.dimen.myedittext_shortmessage_validation_padding);
        mChronometer.setPadding(padding, padding, padding, padding);
        // Initial button label shown before any countdown; reStartChronometer restores this same
        // label.
        mChronometer.setText("发送验证码");
    }

    // Resets the cursor drawable resource of the input field via reflection
    private void setCursorDrawable() {
        // The three caught failures are only printed, so construction continues and the field
        // keeps whatever cursor it already had.
        try {
            Field f = mEvValue.getClass().getDeclaredField("mCursorDrawableRes");
            if (f != null) {
                f.setAccessible(true);
                f.set(mEvValue, null);
            }
        } catch (NoSuchFieldException e1) {
            e1.printStackTrace();
        } catch (IllegalAccessException e1) {
            e1.printStackTrace();
        } catch (IllegalArgumentException e1) {
            e1.printStackTrace();
        }
    }

    private void setLayout() {
        // The horizontal row fills the width with resource-defined side margins; the divider below
        // it spans the full width with a fixed resource height.
        mEditContainerLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mEditContainerLayoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.myedittext_container_margin_left);
        mEditContainerLayoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.myedittext_container_margin_right);
        mTitleLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if (mTitleWidth > 0) {
            mTitleLayoutParams = new LayoutParams((int)mTitleWidth, LayoutParams.WRAP_CONTENT);
        }
        // Zero width with weight 1 gives the input field all horizontal space left after the title
        // and the countdown button.
        mValueLayoutParams = new LayoutParams(0,
                LayoutParams.WRAP_CONTENT);
        mValueLayoutParams.weight = 1;
        mValueLayoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.myedittext_edittext_margin_left);
        mLineLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.myedittext_line_height));

        mLlytEditContainer.addView(mTvTitle, mTitleLayoutParams);
        mLlytEditContainer.addView(mEvValue, mValueLayoutParams);
        // Added without explicit layout params, so the button takes the container's default
        // sizing.
        mLlytEditContainer.addView(mChronometer);

        addView(mLlytEditContainer, mEditContainerLayoutParams);
        addView(mVLine, mLineLayoutParams);
    }

    /**
     * A null value is ignored, so the current text stays as it was.
     */
    public void setValue(String value) {
        if (mEvValue != null && value != null) {
            mEvValue.setText(value);
        }
    }

    public String getValue() {
        // The returned text is trimmed, so input of only spaces reads as an empty string.
        if (mEvValue != null) {
            return mEvValue.getText().toString().trim();
        }
        return "";
    }

    private void bindEvent() {
        mEvValue.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The title switches to its pressed colour while the input field has focus and
                // back to its normal colour when focus leaves.
                if (hasFocus) {
                    mTvTitle.setTextColor(mTitlePressTextColor);
                } else {
                    mTvTitle.setTextColor(mTitleTextColor);
                }
            }
        });
        mEvValue.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the done action reaches the listener, passing this whole widget rather than
                // the inner field.
                if(actionId == EditorInfo.IME_ACTION_DONE){
                    if (mOnEditTextWithShortMessageValidationClickListener != null) {
                        mOnEditTextWithShortMessageValidationClickListener.onAutoCommitWithShortMessageValidation(MyEditTextWithShortMessageValidation.this);
                    }
                }
                // Returning false leaves the action unconsumed, so the keyboard still handles done
                // in its default way.
                return false;
            }
        });
        // The tick listener rewrites the label on every tick, so the button shows the remaining
        // seconds instead of the elapsed time the Chronometer would display.
        mChronometer.setOnChronometerTickListener(mOnChronometerTickListener);
        mChronometer.setOnClickListener(mOnClickListener);
    }

    /**
     * Removes the click listener first so the button cannot trigger another send while counting;
     * stopChronometer puts it back.
     */
    public void startChronometer() {
        mChronometer.setOnClickListener(null);
        // The label starts at the current mTimer, 59 after construction or any reset.
        mChronometer.setText(String.format("%s秒后可重发", mTimer));
        mChronometer.setTextColor(mCountdownTextColor);
        mChronometer.start();
    }

    /**
     * Shows a sending label in the countdown colour and detaches the click listener; the host must
     * later call startChronometer, stopChronometer or reStartChronometer to change it again.
     */
    public void disableValidateCodeButton() {
        mChronometer.setTextColor(mCountdownTextColor);
        mChronometer.setText(String.format("发送中...", mTimer));
        mChronometer.setOnClickListener(null);
    }

    /**
     * Ends a countdown with a resend label and the default colour, resets mTimer to 59 and
     * reattaches the click listener so the button can be tapped again.
     */
    public void stopChronometer() {
        mChronometer.setText("重新发送?");
        mChronometer.setTextColor(mCountdownTextDefColor);
        mTimer = 59;
        mChronometer.stop();
        mChronometer.setOnClickListener(mOnClickListener);
    }

    /**
     * Same reset as stopChronometer, except that the button gets back its initial label instead of
     * the resend one.
     */
    public void reStartChronometer() {
        mChronometer.setText("发送验证码");
        mChronometer.setTextColor(mCountdownTextDefColor);
        mTimer = 59;
        mChronometer.stop();
        mChronometer.setOnClickListener(mOnClickListener);
    }

    /**
     * One shared instance, so the same listener can be detached during a countdown and reattached
     * afterwards.
     */
    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The view passed on is the Chronometer button, not this widget.
            if (mOnEditTextWithShortMessageValidationClickListener != null) {
                mOnEditTextWithShortMessageValidationClickListener.onClick(v);
            }
        }
    };

    /**
     * Each tick shows the current mTimer and then decrements it. Starting at 59, the tick that
     * shows 1 leaves mTimer at 0, which triggers stopChronometer to stop ticking, reset to 59 and
     * re-enable the button.
     */
    private Chronometer.OnChronometerTickListener mOnChronometerTickListener = new Chronometer.OnChronometerTickListener() {
        @Override
        public void onChronometerTick(Chronometer chronometer) {
            chronometer.setText(String.format("%s秒后可重发", mTimer));
            mTimer--;
            if (mTimer <= 0) {
                stopChronometer();
            }
        }
    };

    /**
     * Only one listener is held; setting another replaces it, and null disables both callbacks.
     */
    public void setOnEditTextWithShortMessageValidationClickListener(OnEditTextWithShortMessageValidationClickListener onEditTextWithShortMessageValidationClickListener) {
        mOnEditTextWithShortMessageValidationClickListener = onEditTextWithShortMessageValidationClickListener;
    }

    /**
     * onClick receives the countdown button, while onAutoCommitWithShortMessageValidation receives
     * this widget when the keyboard's done action fires.
     */
    public interface OnEditTextWithShortMessageValidationClickListener {
        void onClick(View v);
        void onAutoCommitWithShortMessageValidation(View v);
    }
}
