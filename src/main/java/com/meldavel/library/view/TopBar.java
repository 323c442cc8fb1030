/*
 * Builds a title bar in code from TopBar XML attributes: a centered title, a left button
 * container, and a right container holding a text button plus an optional second image button. The
 * constructor fills the fields, creates the views, styles them, attaches them, then wires
 * listeners, and each step reads what the previous one set. On KITKAT and above a spacer the
 * height of the status bar sits on top, the content sits below it, and onMeasure adds the same
 * height. Clicks pass a double-click guard and go to one OnTopBarClickListener. Touch delegates
 * widen the two main buttons' hit areas once layout has run.
 */
package com.meldavel.library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldavel.framework.util.ViewIdUtils;
import com.meldavel.framework.util.ClickUtil;
import com.meldavel.library.R;

public class TopBar extends RelativeLayout {

    public interface OnTopBarClickListener {
        /**
         * Both right-side buttons report here; read v.getTag() and compare it with VIEW_TAG_RIGHT
         * or VIEW_TAG_OTHER_RIGHT to tell them apart.
         */
        void onLeftClick(View v);

        void onRightClick(View v);
    }

    private TextView mTvTitle;
    private Button mBtnLeftButton;
    private Button mBtnRightButton;//文字按钮
    private Button mBtnOtherRightButton;
    private RelativeLayout mRlytContainer;
    private LinearLayout mLlytRightButtonContainer;
    private LinearLayout mLlytLeftButtonContainer;
    private View mStatusBar;

    private OnTopBarClickListener mOnClickListener;
    /**
     * Pixel amount used twice: as padding on each container's inner side, and as the outset on all
     * four sides of the touch-delegate rectangle.
     */
    private int mClickToEnlarge;
    //title
    private String mTitleText;

    private String mLeftButtonText;

    private String mRightButtonText;

    private int mTitleShadowColor;
    private int mTitleColor;
    private float mTitleSize;

    private int mLeftButtonTextColor;
    private float mLeftButtonTextSize;
    private Drawable mLeftButtonBackground;
    private int mLeftButtonGravity;
    private int mLeftButtonPaddingLeft;
    private int mLeftButtonPaddingRight;
    private int mLeftButtonPaddingTop;
    private int mLeftButtonPaddingBottom;
    /**
     * When above zero this single value replaces the four per-side left paddings; the same rule
     * holds for mLeftButtonMargin and the right-side equivalents.
     */
    private int mLeftButtonPadding;
    private int mLeftButtonMarginLeft;
    private int mLeftButtonMarginRight;
    private int mLeftButtonMarginTop;
    private int mLeftButtonMarginBottom;
    private int mLeftButtonMargin;
    private RelativeLayout.LayoutParams mTitleLayoutParams;
    private RelativeLayout.LayoutParams mLeftButtonContainerLayoutParams;
    private LinearLayout.LayoutParams mLeftButtonLayoutParams;
    private RelativeLayout.LayoutParams mRightButtonContainerLayoutParams;

    private int mRightButtonTextColor;
    private float mRightButtonTextSize;
    private Drawable mRightButtonBackground;
    private int mRightButtonGravity;
    /**
     * 右边的文字按钮4边的距离
     */
    private int mRightButtonPaddingLeft;
    private int mRightButtonPaddingRight;
    private int mRightButtonPaddingTop;
    private int mRightButtonPaddingBottom;
    private int mRightButtonPadding;
    /**
     * 右边的2个按钮4边的距离
     */
    private int mRightButtonMarginLeft;
    private int mRightButtonMarginRight;
    private int mRightButtonMarginTop;
    private int mRightButtonMarginBottom;
    private int mRightButtonMargin;
    private Drawable mOtherRightButtonBackground;
    private String mOtherRightButtonText;
    private LinearLayout.LayoutParams mRightButtonLayoutParams;

    /**
     * Tags written onto the clicked right button just before onRightClick, so a listener can tell
     * the two right buttons apart.
     */
    public static String VIEW_TAG_RIGHT = "view_tag_right";
    public static String VIEW_TAG_OTHER_RIGHT = "view_tag_other_right";

    public TopBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        getAttr(context, attrs);

        initView(context);

        bindAttr();

        setLayout(context);

        bindListener();
    }

    public void setOnTopBarClickListener(OnTopBarClickListener listener) {
        // May stay null; clicks are then swallowed after the double-click guard.
        mOnClickListener = listener;
    }

    private void getAttr(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TopBar);
        //title
        mTitleText = a.getString(R.styleable.TopBar_titleText);
        mTitleShadowColor = a.getColor(R.styleable.TopBar_titleShadowColor, 0);
        mTitleColor = a.getColor(R.styleable.TopBar_titleColor, 0);
        // Sizes default to 0 so bindAttr's "> 0" checks leave the platform text size in place when
        // the attribute is absent.
        mTitleSize = a.getDimension(R.styleable.TopBar_titleSize, 0);
        //left button
        mLeftButtonText = a.getString(R.styleable.TopBar_leftButtonText);
        mLeftButtonGravity = a.getInteger(R.styleable.TopBar_leftButtonGravity, 0);
        mLeftButtonPaddingLeft = a.getDimensionPixelSize(R.styleable.TopBar_leftButtonPaddingLeft, 0);
        mLeftButtonPaddingRight = a.getDimensionPixelSize(R.styleable.TopBar_leftButtonPaddingRight, 0);
        mLeftButtonPaddingTop = a.getDimensionPixelSize(R.styleable.TopBar_leftButtonPaddingTop, 0);
        mLeftButtonPaddingBottom = a.getDimensionPixelSize(R.styleable.TopBar_leftButtonPaddingBottom, 0);
        mLeftButtonPadding = a.getDimensionPixelSize(R.styleable.TopBar_leftButtonPadding, 0);
        mLeftButtonMarginLeft = a.getDimensionPixelSize(R.styleable.TopBar_leftButtonMarginLeft, 0);
        mLeftButtonMarginRight = a.getDimensionPixelSize(R.styleable.TopBar_leftButtonMarginRight, 0);
        mLeftButtonMarginTop = a.getDimensionPixelSize(R.styleable.TopBar_leftButtonMarginTop, 0);
        mLeftButtonMarginBottom = a.getDimensionPixelSize(R.styleable.TopBar_leftButtonMarginBottom, 0);
        mLeftButtonMargin = a.getDimensionPixelSize(R.styleable.TopBar_leftButtonMargin, 0);
        mLeftButtonTextColor = a.getColor(R.styleable.TopBar_leftButtonTextColor, 0);
        // Read as whole pixels and later applied with COMPLEX_UNIT_PX, so no further scaling
        // happens.
        mLeftButtonTextSize = a.getDimensionPixelSize(R.styleable.TopBar_leftButtonTextSize, 0);
        mLeftButtonBackground = a.getDrawable(R.styleable.TopBar_leftButtonBackground);
        //right button
        mRightButtonText = a.getString(R.styleable.TopBar_rightButtonText);
        mRightButtonGravity = a.getInteger(R.styleable.TopBar_rightButtonGravity, 0);
        mRightButtonPaddingLeft = a.getDimensionPixelSize(R.styleable.TopBar_rightButtonPaddingLeft, 0);
        mRightButtonPaddingRight = a.getDimensionPixelSize(R.styleable.TopBar_rightButtonPaddingRight, 0);
        mRightButtonPaddingTop = a.getDimensionPixelSize(R.styleable.TopBar_rightButtonPaddingTop, 0);
        mRightButtonPaddingBottom = a.getDimensionPixelSize(R.styleable.TopBar_rightButtonPaddingBottom, 0);
        mRightButtonPadding = a.getDimensionPixelSize(R.styleable.TopBar_rightButtonPadding, 0);
        mRightButtonMarginLeft = a.getDimensionPixelSize(R.styleable.TopBar_rightButtonMarginLeft, 0);
        mRightButtonMarginRight = a.getDimensionPixelSize(R.styleable.TopBar_rightButtonMarginRight, 0);
        mRightButtonMarginTop = a.getDimensionPixelSize(R.styleable.TopBar_rightButtonMarginTop, 0);
        mRightButtonMarginBottom = a.getDimensionPixelSize(R.styleable.TopBar_rightButtonMarginBottom, 0);
        mRightButtonMargin = a.getDimensionPixelSize(R.styleable.TopBar_rightButtonMargin, 0);
        mRightButtonTextColor = a.getColor(R.styleable.TopBar_rightButtonTextColor, 0);
        mRightButtonTextSize = a.getDimensionPixelSize(R.styleable.TopBar_rightButtonTextSize, 0);
        mRightButtonBackground = a.getDrawable(R.styleable.TopBar_rightButtonBackground);

        mOtherRightButtonBackground = a.getDrawable(R.styleable.TopBar_otherRightButtonBackground);
        mOtherRightButtonText = a.getString(R.styleable.TopBar_otherRightButtonText);

        //点击扩大的范围
        mClickToEnlarge = a.getDimensionPixelSize(R.styleable.TopBar_clickToEnlarge, getResources().getDimensionPixelSize(R.dimen.topbar_click_to_enlarge));

        a.recycle();
    }

    private void initView(Context context) {
        // Views are only created here; nothing is attached until setLayout.
        mTvTitle = new TextView(context);

        mBtnLeftButton = new Button(context);
        mBtnRightButton = new Button(context);
        mBtnOtherRightButton = new Button(context);

        mLlytLeftButtonContainer = new LinearLayout(context);
        mLlytRightButtonContainer = new LinearLayout(context);
    }

    private void bindAttr() {
        //title
        mTvTitle.setText(mTitleText);
        // Zero radius and offsets, so only the color is recorded and no visible shadow is drawn.
        mTvTitle.setShadowLayer(0, 0, 0, mTitleShadowColor);
        mTvTitle.setTextColor(mTitleColor);
        if (mTitleSize > 0) {
            mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleSize);
        }
        //left button
        mBtnLeftButton.setMinimumWidth(0);
        mBtnLeftButton.setMinimumHeight(0);
        mBtnLeftButton.setMinWidth(0);
        mBtnLeftButton.setMinHeight(0);
        mBtnLeftButton.setText(mLeftButtonText);
        mBtnLeftButton.setGravity(Gravity.CENTER);
        mBtnLeftButton.setTextColor(mLeftButtonTextColor);
        // With an image, max width and height of 0 stop the text from driving the size, so the
        // button is measured from its background. Without an image, the background is removed so
        // only the text shows.
        if (mLeftButtonBackground != null) {
            mBtnLeftButton.setMaxWidth(0);
            mBtnLeftButton.setMaxHeight(0);
            mBtnLeftButton.setBackgroundDrawable(mLeftButtonBackground);
        } else {
            mBtnLeftButton.setBackgroundDrawable(null);
        }
        // Example: leftButtonPadding of 8px gives 8 on every side and ignores the four per-side
        // values; at 0 the per-side values are used.
        if (mLeftButtonPadding > 0) {
            mBtnLeftButton.setPadding(mLeftButtonPadding, mLeftButtonPadding, mLeftButtonPadding, mLeftButtonPadding);
        } else {
            mBtnLeftButton.setPadding(mLeftButtonPaddingLeft, mLeftButtonPaddingTop, mLeftButtonPaddingRight, mLeftButtonPaddingBottom);
        }

        if (mLeftButtonTextSize > 0) {
            mBtnLeftButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLeftButtonTextSize);
        }
        //right button
        mBtnRightButton.setMinimumWidth(0);
        mBtnRightButton.setMinimumHeight(0);
        mBtnRightButton.setMinWidth(0);
        mBtnRightButton.setMinHeight(0);
        mBtnRightButton.setText(mRightButtonText);
        mBtnRightButton.setGravity(Gravity.CENTER);
        mBtnRightButton.setTextColor(mRightButtonTextColor);
        if (mRightButtonBackground != null) {
            mBtnRightButton.setMaxWidth(0);
            mBtnRightButton.setMaxHeight(0);
            mBtnRightButton.setBackgroundDrawable(mRightButtonBackground);
        } else {
            mBtnRightButton.setBackgroundDrawable(null);
        }


        // The second right button is only set up when it has an image; a word on it, when given,
        // reads like the right button's.
        if (mOtherRightButtonBackground != null) {
            mBtnOtherRightButton.setMinimumWidth(0);
            mBtnOtherRightButton.setMinimumHeight(0);
            mBtnOtherRightButton.setMinWidth(0);
            mBtnOtherRightButton.setMinHeight(0);

            // Only an image-only button is collapsed to its background size; with text, the text
            // may still widen it. It takes the right button's text color but not its padding or
            // text size.
            if (mOtherRightButtonText == null) {
                mBtnOtherRightButton.setMaxWidth(0);
                mBtnOtherRightButton.setMaxHeight(0);
            }
            mBtnOtherRightButton.setText(mOtherRightButtonText);
            mBtnOtherRightButton.setTextColor(mRightButtonTextColor);
            mBtnOtherRightButton.setBackgroundDrawable(mOtherRightButtonBackground);
        } else {
            mBtnOtherRightButton.setBackgroundDrawable(null);
        }

        // Padding and text size below apply to the main right button only, not to the second one.
        if (mRightButtonPadding > 0) {
            mBtnRightButton.setPadding(mRightButtonPadding, mRightButtonPadding, mRightButtonPadding, mRightButtonPadding);
        } else {
            mBtnRightButton.setPadding(mRightButtonPaddingLeft, mRightButtonPaddingTop, mRightButtonPaddingRight, mRightButtonPaddingBottom);
        }
        if (mRightButtonTextSize > 0) {
            mBtnRightButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, mRightButtonTextSize);
        }

        // Focus highlight is turned off for the left and main right buttons only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mBtnLeftButton.setDefaultFocusHighlightEnabled(false);
            mBtnRightButton.setDefaultFocusHighlightEnabled(false);
        }
    }

    private void setLayout(Context context) {
        mTitleLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // -1 is RelativeLayout.TRUE, the value every addRule call in this method passes.
        mTitleLayoutParams.addRule(CENTER_IN_PARENT, -1);

        mLeftButtonLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if (mLeftButtonMargin > 0) {
            mLeftButtonLayoutParams.setMargins(mLeftButtonMargin, mLeftButtonMargin, mLeftButtonMargin, mLeftButtonMargin);
        } else {
            mLeftButtonLayoutParams.setMargins(mLeftButtonMarginLeft, mLeftButtonMarginTop, mLeftButtonMarginRight, mLeftButtonMarginBottom);
        }
        mLeftButtonLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        // Containers fill the bar's height, and CENTER_VERTICAL on each button inside keeps it
        // centered within that height.
        mLeftButtonContainerLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        mLeftButtonContainerLayoutParams.addRule(ALIGN_PARENT_LEFT, -1);
        mLeftButtonContainerLayoutParams.addRule(CENTER_VERTICAL, -1);

        mRightButtonLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if (mRightButtonMargin > 0) {
            mRightButtonLayoutParams.setMargins(mRightButtonMargin, mRightButtonMargin, mRightButtonMargin, mRightButtonMargin);
        } else {
            mRightButtonLayoutParams.setMargins(mRightButtonMarginLeft, mRightButtonMarginTop, mRightButtonMarginRight, mRightButtonMarginBottom);
        }
        mRightButtonLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        mRightButtonContainerLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        mRightButtonContainerLayoutParams.addRule(ALIGN_PARENT_RIGHT, -1);
        mRightButtonContainerLayoutParams.addRule(CENTER_VERTICAL, -1);

        // Padding goes on the side facing the title, widening each container's touchable area
        // inward without moving its button off the edge.
        mLlytLeftButtonContainer.setPadding(0, 0, mClickToEnlarge, 0);
        mLlytRightButtonContainer.setPadding(mClickToEnlarge, 0, 0, 0);

        mLlytLeftButtonContainer.addView(mBtnLeftButton, mLeftButtonLayoutParams);
        mLlytRightButtonContainer.addView(mBtnRightButton, mRightButtonLayoutParams);
        // The second button is attached only when it has an image, and it shares the same
        // LayoutParams instance as the main right button, so both get identical margins.
        if(mOtherRightButtonBackground != null){
            mLlytRightButtonContainer.addView(mBtnOtherRightButton, mRightButtonLayoutParams);
        }

        // The spacer needs a generated id so the content container can be placed BELOW it; its
        // height comes from ClickUtil.getStatusBarHeight.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mRlytContainer = new RelativeLayout(context);
            mStatusBar = new View(context);
            mStatusBar.setId(ViewIdUtils.generateId());
            LayoutParams paramsStatus = new LayoutParams(LayoutParams.MATCH_PARENT,
                    ClickUtil.getStatusBarHeight(context));
            paramsStatus.addRule(ALIGN_PARENT_TOP,-1);
            LayoutParams paramsContainer = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            paramsContainer.addRule(BELOW, mStatusBar.getId());

            mRlytContainer.addView(mTvTitle, mTitleLayoutParams);
            // A container is attached only when its button has an image or text from XML.
            // Otherwise it is never added, and later setters change a button that is not on
            // screen.
            if (mLeftButtonBackground != null || mLeftButtonText != null) {
                mRlytContainer.addView(mLlytLeftButtonContainer, mLeftButtonContainerLayoutParams);
            }
            if (mRightButtonBackground != null || mRightButtonText != null) {
                mRlytContainer.addView(mLlytRightButtonContainer, mRightButtonContainerLayoutParams);
            }

            addView(mStatusBar, paramsStatus);
            addView(mRlytContainer, paramsContainer);
        } else {
            addView(mTvTitle, mTitleLayoutParams);
            if (mLeftButtonBackground != null || mLeftButtonText != null) {
                addView(mLlytLeftButtonContainer, mLeftButtonContainerLayoutParams);
            }
            if (mRightButtonBackground != null || mRightButtonText != null) {
                addView(mLlytRightButtonContainer, mRightButtonContainerLayoutParams);
            }
        }
    }

    private void bindListener() {
        // ClickUtil.isFastDoubleClick is checked before the null-listener check, so a guarded
        // click is dropped whether or not a listener exists.
        mBtnLeftButton.setOnClickListener(v -> {
            if (!ClickUtil.isFastDoubleClick()) {
                if (mOnClickListener != null) {
                    mOnClickListener.onLeftClick(v);
                }
            }
        });
        mBtnRightButton.setOnClickListener(v -> {
            if (!ClickUtil.isFastDoubleClick()) {
                if (mOnClickListener != null) {
                    // The tag is set on every click before the callback, so the listener always
                    // sees the current button's tag.
                    v.setTag(VIEW_TAG_RIGHT);
                    mOnClickListener.onRightClick(v);
                }
            }
        });

        mBtnOtherRightButton.setOnClickListener(v -> {
            if (!ClickUtil.isFastDoubleClick()) {
                if (mOnClickListener != null) {
                    v.setTag(VIEW_TAG_OTHER_RIGHT);
                    mOnClickListener.onRightClick(v);
                }
            }
        });
        //点击扩大范围的动态实现
        mLlytLeftButtonContainer.post(() -> {
            // Posting delays this until after layout, when getHitRect returns real bounds in the
            // container's coordinates. Example: a hit rect of (0,10,40,50) with mClickToEnlarge 10
            // becomes (-10,0,50,60). The rectangle is computed once, so later size changes to the
            // button are not reflected.
            Rect delegateArea = new Rect();
            mBtnLeftButton.getHitRect(delegateArea);
            delegateArea.top -= mClickToEnlarge;
            delegateArea.left -= mClickToEnlarge;
            delegateArea.right += mClickToEnlarge;
            delegateArea.bottom += mClickToEnlarge;
            TouchDelegate expandedArea = new TouchDelegate(delegateArea,
                    mBtnLeftButton);
            mLlytLeftButtonContainer.setTouchDelegate(expandedArea);
        });

        // Only the main right button gets an enlarged area; the second right button keeps its
        // normal bounds.
        mLlytRightButtonContainer.post(() -> {
            Rect delegateArea = new Rect();
            mBtnRightButton.getHitRect(delegateArea);
            delegateArea.top -= mClickToEnlarge;
            delegateArea.left -= mClickToEnlarge;
            delegateArea.right += mClickToEnlarge;
            delegateArea.bottom += mClickToEnlarge;
            TouchDelegate expandedArea = new TouchDelegate(delegateArea,
                    mBtnRightButton);
            mLlytRightButtonContainer.setTouchDelegate(expandedArea);
        });
    }

    public void setTitle(String title) {
        if (mTvTitle != null) {
            mTvTitle.setText(title);
        }
    }

    /**
     * Switches the button to text mode: lifts the zero max size set for images and removes the
     * background.
     */
    public void setRightButtonText(String text) {
        mBtnRightButton.setMaxWidth(Integer.MAX_VALUE);
        mBtnRightButton.setMaxHeight(Integer.MAX_VALUE);
        mBtnRightButton.setText(text);
        mBtnRightButton.setBackgroundDrawable(null);
    }


    public void setLeftButtonText(String text) {
        mBtnLeftButton.setMaxWidth(Integer.MAX_VALUE);
        mBtnLeftButton.setMaxHeight(Integer.MAX_VALUE);
        mBtnLeftButton.setText(text);
        mBtnLeftButton.setBackgroundDrawable(null);
    }

    /**
     * When no background is set, the max size is reset so a text button visible after an image was
     * cleared is not stuck at zero size. Only the button changes, not its container.
     */
    public void setLeftButtonVisibility(int visibility) {
        if (mLlytLeftButtonContainer != null) {
            mBtnLeftButton.setVisibility(visibility);
            if (mBtnLeftButton.getBackground() == null) {
                mBtnLeftButton.setMaxWidth(Integer.MAX_VALUE);
                mBtnLeftButton.setMaxHeight(Integer.MAX_VALUE);
            }
        }
    }

    public void setRightButtonVisibility(int visibility) {
        if (mLlytRightButtonContainer != null) {
            mBtnRightButton.setVisibility(visibility);
            if (mBtnRightButton.getBackground() == null) {
                mBtnRightButton.setMaxWidth(Integer.MAX_VALUE);
                mBtnRightButton.setMaxHeight(Integer.MAX_VALUE);
            }
        }
    }

    /**
     * Switches to image mode, the reverse of setLeftButtonText: text is cleared and max size set
     * to 0 so the drawable decides the size.
     */
    public void setLeftButtonBackground(Drawable drawable) {
        mBtnLeftButton.setText("");
        mBtnLeftButton.setMaxWidth(0);
        mBtnLeftButton.setMaxHeight(0);
        mBtnLeftButton.setBackgroundDrawable(drawable);
    }

    public void setRightButtonBackground(Drawable drawable) {
        mBtnRightButton.setText("");
        mBtnRightButton.setMaxWidth(0);
        mBtnRightButton.setMaxHeight(0);
        mBtnRightButton.setBackgroundDrawable(drawable);
    }

    /**
     * Same image-mode switch as setLeftButtonBackground, taking a resource id instead of a
     * drawable.
     */
    public void setLeftButtonBackgroundResources(int resId) {
        mBtnLeftButton.setText("");
        mBtnLeftButton.setMaxWidth(0);
        mBtnLeftButton.setMaxHeight(0);
        mBtnLeftButton.setBackgroundResource(resId);
    }

    /**
     * 高度模式不是 UNSPECIFIED 时, 在 SDK 19 及以上补上状态栏高度
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        // The mode is kept and only the size grows. Example: AT_MOST 150px with a 60px status bar
        // becomes AT_MOST 210px, so the content below the spacer still gets the full 150px.
        if (heightSpecMode != MeasureSpec.UNSPECIFIED) {
            int statusBarHeight = Build.VERSION.SDK_INT >= 19 ? ClickUtil.getStatusBarHeight(getContext()) : 0;
            heightSpecSize += statusBarHeight;
        }

        super.onMeasure(MeasureSpec.makeMeasureSpec(widthSpecSize, widthSpecMode),
                MeasureSpec.makeMeasureSpec(heightSpecSize, heightSpecMode));
    }
}
