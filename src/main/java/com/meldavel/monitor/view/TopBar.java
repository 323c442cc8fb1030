/*
 * Builds a title bar entirely in code from XML attributes: a centred title and optional left and
 * right buttons, each wrapped in its own LinearLayout container. The constructor runs getAttr,
 * initView, bindAttr, setLayout and bindListener in that order, and each step reads fields or
 * views set by the step before it. From API 19 on, a spacer as tall as the system status bar sits
 * at the top with the content below it, and onMeasure grows the height by the same amount. Button
 * clicks reach a single OnTopBarClickListener after ClickUtil.isFastDoubleClick filters them, and
 * each button gets a hit area enlarged by mClickToEnlarge through a TouchDelegate.
 */
package com.meldavel.monitor.view;

import android.annotation.SuppressLint;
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

import com.meldavel.framework.util.ClickUtil;
import com.meldavel.framework.util.ViewIdUtils;
import com.meldavel.monitor.R;

public class TopBar extends RelativeLayout {
    private String mTitleText;//标题文字
    private String mLeftButtonText;//左按钮文字
    private String mRightButtonText;//右按钮文字
    /**
     * Raw pixels from getDimension; 0 means not set, so bindAttr keeps the TextView's default
     * size.
     */
    private float mTitleSize;//标题文字大小
    /**
     * Whole pixels from getDimensionPixelSize stored as float; 0 leaves the button's default text
     * size.
     */
    private float mLeftButtonTextSize;//左按钮文字大小
    private float mRightButtonTextSize;//右按钮文字大小

    /**
     * When above zero it replaces all four per-side paddings in bindAttr; at zero the per-side
     * values apply.
     */
    private int mLeftButtonPadding;//左按钮内间距
    private int mLeftButtonPaddingLeft, mLeftButtonPaddingRight, mLeftButtonPaddingTop, mLeftButtonPaddingBottom;//左按钮左右上下内间距
    /**
     * When above zero it replaces all four per-side margins in setLayout; at zero the per-side
     * values apply.
     */
    private int mLeftButtonMargin;//左按钮外间距
    private int mLeftButtonMarginLeft, mLeftButtonMarginRight, mLeftButtonMarginTop, mLeftButtonMarginBottom;//左按钮左右上下外间距

    /**
     * Same override rule as the left padding: above zero wins over the per-side values.
     */
    private int mRightButtonPadding;//右按钮内间距
    private int mRightButtonPaddingLeft, mRightButtonPaddingRight, mRightButtonPaddingTop, mRightButtonPaddingBottom;//右按钮左右上下内间距
    private int mRightButtonMargin;//右按钮外间距
    private int mRightButtonMarginLeft, mRightButtonMarginRight, mRightButtonMarginTop, mRightButtonMarginBottom;//右按钮左右上下外间距

    private int mTitleShadowColor;//标题阴影色
    private int mTitleColor;//标题颜色
    private int mLeftButtonTextColor;//左按钮颜色
    private int mRightButtonTextColor;//右按钮颜色
    private Drawable mLeftButtonBackground;//左按钮背景
    private Drawable mRightButtonBackground;//右按钮背景
    private int mLeftButtonGravity;
    private int mRightButtonGravity;
    /**
     * Pixels added on every side of each button's touch rectangle, and as container padding on the
     * side facing the title; defaults to R.dimen.topbar_click_to_enlarge.
     */
    private int mClickToEnlarge;//点击扩大范围

    /**
     * Created only on API 19 and above; it stays null on older versions.
     */
    private View mStatusBar;

    private TextView mTvTitle;
    private Button mBtnLeftButton;
    private Button mBtnRightButton;
    private LinearLayout mLlytLeftButtonContainer;
    private LinearLayout mLlytRightButtonContainer;
    /**
     * Created only on API 19 and above, where it holds the title and button containers below the
     * status bar spacer.
     */
    private RelativeLayout mRlytContainer;
    /**
     * May be null, in which case button clicks are consumed and go nowhere.
     */
    private OnTopBarClickListener mOnClickListener;

    private LayoutParams mTitleLayoutParams;
    private LinearLayout.LayoutParams mLeftButtonLayoutParams;
    private LayoutParams mLeftButtonContainerLayoutParams;
    private LinearLayout.LayoutParams mRightButtonLayoutParams;
    private LayoutParams mRightButtonContainerLayoutParams;

    /**
     * The view passed to each callback is the Button that was tapped.
     */
    public interface OnTopBarClickListener {
        void onLeftClick(View view);

        void onRightClick(View view);
    }

    public void setOnTopBarClickListener(OnTopBarClickListener listener) {
        mOnClickListener = listener;
    }

    /**
     * The call order matters: bindAttr and setLayout use views from initView, and both read fields
     * filled by getAttr.
     */
    public TopBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        getAttr(context, attrs);
        initView(context);
        bindAttr();
        setLayout(context);
        bindListener();
    }

    /**
     * Missing colors and dimensions default to 0, missing strings and drawables to null; the
     * TypedArray is recycled at the end, so it must not be read afterward.
     */
    private void getAttr(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TopBar);
        mTitleText = ta.getString(R.styleable.TopBar_titleText);
        mTitleShadowColor = ta.getColor(R.styleable.TopBar_titleShadowColor, 0);
        mTitleColor = ta.getColor(R.styleable.TopBar_titleColor, 0);
        mTitleSize = ta.getDimension(R.styleable.TopBar_titleSize, 0);
        mLeftButtonText = ta.getString(R.styleable.TopBar_leftButtonText);
        mLeftButtonGravity = ta.getInteger(R.styleable.TopBar_leftButtonGravity, 0);
        mLeftButtonPaddingLeft = ta.getDimensionPixelSize(R.styleable.TopBar_leftButtonPaddingLeft, 0);
        mLeftButtonPaddingRight = ta.getDimensionPixelSize(R.styleable.TopBar_leftButtonPaddingRight, 0);
        mLeftButtonPaddingTop = ta.getDimensionPixelSize(R.styleable.TopBar_leftButtonPaddingTop, 0);
        mLeftButtonPaddingBottom = ta.getDimensionPixelSize(R.styleable.TopBar_leftButtonPaddingBottom, 0);
        mLeftButtonPadding = ta.getDimensionPixelSize(R.styleable.TopBar_leftButtonPadding, 0);
        mLeftButtonMarginLeft = ta.getDimensionPixelSize(R.styleable.TopBar_leftButtonMarginLeft, 0);
        mLeftButtonMarginRight = ta.getDimensionPixelSize(R.styleable.TopBar_leftButtonMarginRight, 0);
        mLeftButtonMarginTop = ta.getDimensionPixelSize(R.styleable.TopBar_leftButtonMarginTop, 0);
        mLeftButtonMarginBottom = ta.getDimensionPixelSize(R.styleable.TopBar_leftButtonMarginBottom, 0);
        mLeftButtonMargin = ta.getDimensionPixelSize(R.styleable.TopBar_leftButtonMargin, 0);
        mLeftButtonTextColor = ta.getColor(R.styleable.TopBar_leftButtonTextColor, 0);
        mLeftButtonTextSize = ta.getDimensionPixelSize(R.styleable.TopBar_leftButtonTextSize, 0);
        mLeftButtonBackground = ta.getDrawable(R.styleable.TopBar_leftButtonBackground);

        mRightButtonText = ta.getString(R.styleable.TopBar_rightButtonText);
        mRightButtonGravity = ta.getInteger(R.styleable.TopBar_rightButtonGravity, 0);
        mRightButtonPaddingLeft = ta.getDimensionPixelSize(R.styleable.TopBar_rightButtonPaddingLeft, 0);
        mRightButtonPaddingRight = ta.getDimensionPixelSize(R.styleable.TopBar_rightButtonPaddingRight, 0);
        mRightButtonPaddingTop = ta.getDimensionPixelSize(R.styleable.TopBar_rightButtonPaddingTop, 0);
        mRightButtonPaddingBottom = ta.getDimensionPixelSize(R.styleable.TopBar_rightButtonPaddingBottom, 0);
        mRightButtonPadding = ta.getDimensionPixelSize(R.styleable.TopBar_rightButtonPadding, 0);
        mRightButtonMarginLeft = ta.getDimensionPixelSize(R.styleable.TopBar_rightButtonMarginLeft, 0);
        mRightButtonMarginRight = ta.getDimensionPixelSize(R.styleable.TopBar_rightButtonMarginRight, 0);
        mRightButtonMarginTop = ta.getDimensionPixelSize(R.styleable.TopBar_rightButtonMarginTop, 0);
        mRightButtonMarginBottom = ta.getDimensionPixelSize(R.styleable.TopBar_rightButtonMarginBottom, 0);
        mRightButtonMargin = ta.getDimensionPixelSize(R.styleable.TopBar_rightButtonMargin, 0);
        mRightButtonTextColor = ta.getColor(R.styleable.TopBar_rightButtonTextColor, 0);
        mRightButtonTextSize = ta.getDimensionPixelSize(R.styleable.TopBar_rightButtonTextSize, 0);
        mRightButtonBackground = ta.getDrawable(R.styleable.TopBar_rightButtonBackground);
        // Unlike the other dimensions, this falls back to a resource value rather than 0.
        mClickToEnlarge = ta.getDimensionPixelSize(R.styleable.TopBar_clickToEnlarge, getResources().getDimensionPixelSize(R.dimen.topbar_click_to_enlarge));
        ta.recycle();
    }

    private void initView(Context context) {
        mTvTitle = new TextView(context);
        mBtnLeftButton = new Button(context);
        mBtnRightButton = new Button(context);
        mLlytLeftButtonContainer = new LinearLayout(context);
        mLlytRightButtonContainer = new LinearLayout(context);
    }

    /**
     * Pushes the fields read by getAttr onto the child views; setLayout has not run yet, so
     * nothing is attached at this point.
     */
    private void bindAttr() {
        mTvTitle.setText(mTitleText);
        mTvTitle.setShadowLayer(0, 0, 0, mTitleShadowColor);
        mTvTitle.setTextColor(mTitleColor);

        // A size of 0 from a missing attribute would shrink the text to nothing, so the default
        // size is kept instead.
        if (mTitleSize > 0) {
            mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleSize);
        }

        // Both the View and the TextView minimums are cleared, so the button measures to its
        // content and padding rather than the platform button's minimum size.
        mBtnLeftButton.setMinimumWidth(0);
        mBtnLeftButton.setMinimumHeight(0);
        mBtnLeftButton.setMinWidth(0);
        mBtnLeftButton.setMinHeight(0);
        mBtnLeftButton.setText(mLeftButtonText);

        mBtnLeftButton.setGravity(Gravity.CENTER);

        mBtnLeftButton.setTextColor(mLeftButtonTextColor);
        // A max width and height of 0 collapse text-based sizing, so TextView measuring falls back
        // to the suggested minimum that the background drawable supplies, and the button takes the
        // image's size; the text setters undo this with Integer.MAX_VALUE.
        if (mLeftButtonBackground != null) {
            mBtnLeftButton.setMaxWidth(0);
            mBtnLeftButton.setMaxHeight(0);
            mBtnLeftButton.setBackgroundDrawable(mLeftButtonBackground);
        } else {
            // Removes the platform button background, so a text-only button draws just its text.
            mBtnLeftButton.setBackgroundDrawable(null);
        }
        // Example: padding 8 gives 8 on all sides even if the per-side padding attributes are also
        // set.
        if (mLeftButtonPadding > 0) {
            mBtnLeftButton.setPadding(mLeftButtonPadding, mLeftButtonPadding, mLeftButtonPadding, mLeftButtonPadding);
        } else {
            mBtnLeftButton.setPadding(mLeftButtonPaddingLeft, mLeftButtonPaddingTop, mLeftButtonPaddingRight, mLeftButtonPaddingBottom);
        }
        if (mLeftButtonTextSize > 0) {
            mBtnLeftButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLeftButtonTextSize);
        }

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
        if (mRightButtonPadding > 0) {
            mBtnRightButton.setPadding(mRightButtonPadding, mRightButtonPadding, mRightButtonPadding, mRightButtonPadding);
        } else {
            mBtnRightButton.setPadding(mRightButtonPaddingLeft, mRightButtonPaddingTop, mRightButtonPaddingRight, mRightButtonPaddingBottom);
        }
        if (mRightButtonTextSize > 0) {
            mBtnRightButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, mRightButtonTextSize);
        }

        // setDefaultFocusHighlightEnabled exists only from API 26, hence the guard.
        if (Build.VERSION.SDK_INT >= 26) {
            mBtnLeftButton.setDefaultFocusHighlightEnabled(false);
            mBtnRightButton.setDefaultFocusHighlightEnabled(false);
        }
    }

    /**
     * Builds all layout params and attaches the views; a button with neither a background nor text
     * from attributes is left out of the hierarchy entirely.
     */
    @SuppressLint("NewApi")
    private void setLayout(Context context) {
        // 标题布局
        mTitleLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // -1 is RelativeLayout.TRUE, the value that switches a verb rule on.
        mTitleLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

        // 左按钮布局
        mLeftButtonLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Example: margin 0 with marginLeft 12 gives margins (12, top, right, bottom) from the
        // per-side fields.
        if (mLeftButtonMargin > 0) {
            mLeftButtonLayoutParams.setMargins(mLeftButtonMargin, mLeftButtonMargin, mLeftButtonMargin, mLeftButtonMargin);
        } else {
            mLeftButtonLayoutParams.setMargins(mLeftButtonMarginLeft, mLeftButtonMarginTop, mLeftButtonMarginRight, mLeftButtonMarginBottom);
        }
        // The container is as tall as the bar, so this gravity centres the button vertically
        // inside it.
        mLeftButtonLayoutParams.gravity = Gravity.CENTER_VERTICAL;

        // 左按钮容器布局
        mLeftButtonContainerLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // MATCH_PARENT height lets the button's CENTER_VERTICAL gravity centre it against the full
        // bar height.
        mLeftButtonContainerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        mLeftButtonContainerLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);

        // 右按钮布局
        mRightButtonLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (mRightButtonMargin > 0) {
            mRightButtonLayoutParams.setMargins(mRightButtonMargin, mRightButtonMargin, mRightButtonMargin, mRightButtonMargin);
        } else {
            mRightButtonLayoutParams.setMargins(mRightButtonMarginLeft, mRightButtonMarginTop, mRightButtonMarginRight, mRightButtonMarginBottom);
        }
        mRightButtonLayoutParams.gravity = Gravity.CENTER_VERTICAL;

        // 右按钮容器布局
        mRightButtonContainerLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        mRightButtonContainerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        mRightButtonContainerLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);

        // The padding widens each container toward the title, so the enlarged touch rectangle lies
        // inside the container, which only receives touches within its own bounds.
        mLlytLeftButtonContainer.setPadding(0, 0, mClickToEnlarge, 0);
        mLlytRightButtonContainer.setPadding(mClickToEnlarge, 0, 0, 0);

        mLlytLeftButtonContainer.addView(mBtnLeftButton, mLeftButtonLayoutParams);
        mLlytRightButtonContainer.addView(mBtnRightButton, mRightButtonLayoutParams);

        // From API 19 the bar adds a spacer for the status bar and moves the content into an inner
        // RelativeLayout below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mRlytContainer = new RelativeLayout(context);
            mStatusBar = new View(context);
            // The spacer needs an id so the content's BELOW rule can refer to it.
            mStatusBar.setId(ViewIdUtils.generateId());
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, getStatusBarHeight(context));
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
            LayoutParams p = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            p.addRule(RelativeLayout.BELOW, mStatusBar.getId());

            mRlytContainer.addView(mTvTitle, mTitleLayoutParams);
            // The title is added first, so button containers added later draw on top where they
            // overlap.
            if (mLeftButtonBackground != null || mLeftButtonText != null) {
                mRlytContainer.addView(mLlytLeftButtonContainer, mLeftButtonContainerLayoutParams);
            }
            if (mRightButtonBackground != null || mRightButtonText != null) {
                mRlytContainer.addView(mLlytRightButtonContainer, mRightButtonContainerLayoutParams);
            }
            // The spacer is added before the content, and the content's BELOW rule anchors to it.
            addView(mStatusBar, lp);
            addView(mRlytContainer, p);
        } else {
            // Below API 19 there is no spacer, so the views go straight into this layout.
            addView(mTvTitle, mTitleLayoutParams);
            if (mLeftButtonBackground != null || mLeftButtonText != null) {
                addView(mLlytLeftButtonContainer, mLeftButtonContainerLayoutParams);
            }
            if (mRightButtonBackground != null || mRightButtonText != null) {
                addView(mLlytRightButtonContainer, mRightButtonContainerLayoutParams);
            }
        }

    }

    /**
     * The click handlers read mOnClickListener at click time, so a listener set after construction
     * still takes effect.
     */
    private void bindListener() {
        mBtnLeftButton.setOnClickListener(view -> {
            // Clicks that ClickUtil reports as too close to an earlier one are dropped before the
            // listener sees them.
            if (ClickUtil.isFastDoubleClick()) {
                return;
            }
            if (mOnClickListener != null)
                mOnClickListener.onLeftClick(view);
        });

        mBtnRightButton.setOnClickListener(view -> {
            if (ClickUtil.isFastDoubleClick()) {
                return;
            }
            if (mOnClickListener != null)
                mOnClickListener.onRightClick(view);
        });

        // 扩大点击区域
        mLlytLeftButtonContainer.post(() -> {
            // Posted so that it runs after the first layout; before layout, getHitRect would give
            // an empty rectangle at 0,0.
            Rect rect = new Rect();
            // The hit rect is in the container's coordinates; example: (0, 20, 80, 60) with
            // mClickToEnlarge 10 becomes (-10, 10, 90, 70).
            mBtnLeftButton.getHitRect(rect);
            rect.top -= mClickToEnlarge;
            rect.left -= mClickToEnlarge;
            rect.right += mClickToEnlarge;
            rect.bottom += mClickToEnlarge;
            // The rectangle is taken once, so later size changes to the button do not update the
            // enlarged area.
            mLlytLeftButtonContainer.setTouchDelegate(new TouchDelegate(rect, mBtnLeftButton));
        });

        mLlytRightButtonContainer.post(() -> {
            Rect rect = new Rect();
            mBtnRightButton.getHitRect(rect);
            rect.top -= mClickToEnlarge;
            rect.left -= mClickToEnlarge;
            rect.right += mClickToEnlarge;
            rect.bottom += mClickToEnlarge;
            mLlytRightButtonContainer.setTouchDelegate(new TouchDelegate(rect, mBtnRightButton));
        });
    }

    /**
     * Replaces the title text; the null check covers calls made before initView.
     */
    public void setTitle(String title) {
        if (mTvTitle != null) {
            mTvTitle.setText(title);
        }
    }

    /**
     * Switches the button to text mode: it lifts the zero max size set for drawable mode and drops
     * the background.
     */
    public void setRightButtonText(String text) {
        mBtnRightButton.setMaxWidth(Integer.MAX_VALUE);
        mBtnRightButton.setMaxHeight(Integer.MAX_VALUE);
        mBtnRightButton.setText(text);
        mBtnRightButton.setBackgroundDrawable(null);
    }

    /**
     * Same switch to text mode as the right-hand setter, applied to the left button.
     */
    public void setLeftButtonText(String text) {
        mBtnLeftButton.setMaxWidth(Integer.MAX_VALUE);
        mBtnLeftButton.setMaxHeight(Integer.MAX_VALUE);
        mBtnLeftButton.setText(text);
        mBtnLeftButton.setBackgroundDrawable(null);
    }

    /**
     * Only the button's visibility changes; its container keeps the mClickToEnlarge padding, so it
     * still takes that much width when the button is GONE.
     */
    public void setRightButtonVisibility(int visibility) {
        if (mLlytRightButtonContainer != null) {
            mBtnRightButton.setVisibility(visibility);
            if (mBtnLeftButton.getBackground() == null) {
                mBtnRightButton.setMaxWidth(Integer.MAX_VALUE);
                mBtnRightButton.setMaxHeight(Integer.MAX_VALUE);
            }
        }
    }

    /**
     * Switches the button to image mode: it clears the text and sets a zero max size, so the
     * drawable alone decides the size, as in bindAttr.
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
     * Same image mode as setLeftButtonBackground, with the background loaded from a resource id.
     */
    public void setLeftButtonBackgroundResources(int resId) {
        mBtnLeftButton.setText("");
        mBtnLeftButton.setMaxWidth(0);
        mBtnLeftButton.setMaxHeight(0);
        mBtnLeftButton.setBackgroundResource(resId);
    }

    /**
     * Looks up the system dimension by name; if it is absent, getIdentifier returns 0 and
     * getDimensionPixelSize throws Resources.NotFoundException.
     */
    private static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int result = context.getResources().getDimensionPixelSize(resId);
        return result;
    }

    /**
     * The incoming height spec counts only the bar's own content, so the status bar height is
     * added to make room for the spacer added in setLayout.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        // Uses the same API check as setLayout, so height is only added when the spacer exists.
        // UNSPECIFIED carries no meaningful size, so it is passed through unchanged. Example: an
        // EXACTLY height of 144 with a 72 px status bar becomes 216, of which the spacer takes 72.
        if (heightSpecMode != MeasureSpec.UNSPECIFIED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            heightSpecSize += getStatusBarHeight(getContext());
        }

        super.onMeasure(MeasureSpec.makeMeasureSpec(widthSpecSize, widthSpecMode), MeasureSpec.makeMeasureSpec(heightSpecSize, heightSpecMode));
    }
}
