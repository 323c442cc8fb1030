/*
 * Builds up to two bars in code and slides them in and out together: a top layer padded below the
 * status bar, with a title and two icons, and a bottom layer with a centred text between two
 * buttons. The constructor runs a fixed chain: getAttr, initView, bindAttr, setLayout,
 * bindListener. Each step uses the views or fields made by the step before it. controlMenu starts
 * one animation per enabled layer. The shared animation listener counts their ends against
 * mLayerCount, so the shown state flips only after every layer has finished.
 */
package com.meldavel.cms.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldavel.cms.R;
import com.meldavel.framework.util.ClickUtil;
import com.meldavel.framework.util.ViewIdUtils;

public class FloatBar extends RelativeLayout {
    private RelativeLayout mRlytTop;
    private RelativeLayout mRlytBottom;

    private TextView mTvTopText;
    private TextView mTvBottomText;
    private ImageView mIvTopLeftButton;
    private ImageView mIvTopRightButton;

    private Button mBtnBottomLeftButton;
    private Button mBtnBottomRightButton;
    /**
     * True only after a show animation has completed on every layer. It flips in animationEnd, not
     * when controlMenu is called.
     */
    private boolean mDisplayStatus = false;
    /**
     * True from the moment controlMenu starts animating until the last layer's animation ends.
     * While it is set, further controlMenu calls are ignored.
     */
    private boolean mAnimaState = false;
    /**
     * Number of enabled layers, which is the number of animations controlMenu starts. animationEnd
     * compares mAnimaCounter against it.
     */
    private int mLayerCount = 0;
    private int mAnimaCounter = 0;

    private OnFloatBarClickListener mOnClickListener;
    private int mBackground;
    private boolean mTopEnable = true;
    private String mTopText;
    private int mTopTextColor;
    private int mTopTextSize;
    private Drawable mTopLeftButtonDrawable;
    private Drawable mTopRightButtonDrawable;
    private boolean mBottomEnable = true;
    private String mBottomText;
    private int mBottomTextColor;
    private int mBottomTextSize;
    private Drawable mBottomLeftButtonDrawable;
    private String mBottomLeftButtonText;
    private Drawable mBottomRightButtonDrawable;
    private String mBottomRightButtonText;
    private int mBottomButtonTextColor;
    private int mBottomButtonTextSize;
    private int mStatusBarHeight;
    private RelativeLayout.LayoutParams mTopHolderLayoutParams;
    private RelativeLayout.LayoutParams mTopTextParams;
    private RelativeLayout.LayoutParams mTopLeftButtonLayoutParams;
    private RelativeLayout.LayoutParams mTopRightButtonLayoutParams;
    private RelativeLayout.LayoutParams mBottomHolderLayoutParams;
    private RelativeLayout.LayoutParams mBottomTextParams;
    private RelativeLayout.LayoutParams mBottomLeftButtonLayoutParams;
    private RelativeLayout.LayoutParams mBottomRightButtonLayoutParams;
    /**
     * Generated once per instance, so the bottom buttons' LEFT_OF and RIGHT_OF rules can point at
     * the bottom text view.
     */
    private int mBottomTextViewId = ViewIdUtils.generateId();

    public FloatBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        if(Build.VERSION.SDK_INT >= 19) {
            // The cast requires the context to be an Activity on API 19 and later, or a
            // ClassCastException is thrown. On older levels the height stays 0, so the top layer
            // gets no extra padding or height.
            mStatusBarHeight = ClickUtil.getStatusBarHeight((Activity) context);
        }
        getAttr(context, attrs);
        this.initView(context);
        this.bindAttr();
        this.setLayout();
        this.bindListener();
    }

    /**
     * Reports whether a show or hide animation is still running.
     */
    public boolean getAnimState() {
        return this.mAnimaState;
    }

    public boolean getDisplayStatus() {
        return this.mDisplayStatus;
    }

    /**
     * Only the counter and flag change here. A layer skipped in the constructor has no views, so
     * it stays disabled; the count changes only when the flag does.
     */
    public void setEnableTop(boolean fg) {
        fg = fg && this.mRlytTop != null;
        if(fg != this.mTopEnable) {
            this.mLayerCount += fg ? 1 : -1;
        }

        this.mTopEnable = fg;
    }

    /**
     * Mirrors setEnableTop for the bottom layer. It changes only the flag and counter and does not
     * add or remove views.
     */
    public void setEnableBottom(boolean fg) {
        fg = fg && this.mRlytBottom != null;
        if(fg != this.mBottomEnable) {
            this.mLayerCount += fg ? 1 : -1;
        }

        this.mBottomEnable = fg;
    }

    private void getAttr(Context context, AttributeSet attrs) {
        // The numeric indices below are positions in the FloatBar styleable array and must match
        // its declared attribute order.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FloatBar);
        this.mBackground = a.getColor(0, 0);
        this.mTopEnable = a.getBoolean(11, true);
        // A disabled layer decrements the count here, but initView then resets it and increments
        // only for enabled layers, so it ends at the number of enabled layers.
        if(!this.mTopEnable) {
            --this.mLayerCount;
        }

        this.mBottomEnable = a.getBoolean(3, true);
        if(!this.mBottomEnable) {
            --this.mLayerCount;
        }

        if(this.mTopEnable) {
            this.mTopText = a.getString(14);
            this.mTopTextColor = a.getColor(15, 0);
            this.mTopTextSize = a.getDimensionPixelSize(16, 0);
        }

        if(this.mBottomEnable) {
            this.mBottomText = a.getString(8);
            this.mBottomTextColor = a.getColor(9, 0);
            this.mBottomTextSize = a.getDimensionPixelSize(10, 0);
            this.mBottomLeftButtonDrawable = a.getDrawable(4);
            this.mBottomRightButtonDrawable = a.getDrawable(6);
            this.mBottomLeftButtonText = a.getString(5);
            this.mBottomRightButtonText = a.getString(7);
            this.mBottomButtonTextColor = a.getColor(1, 0);
            this.mBottomButtonTextSize = a.getDimensionPixelSize(2, 0);
            // The top icon drawables are read only when the bottom layer is enabled, matching
            // initView, which creates those icons under the same flag.
            this.mTopLeftButtonDrawable = a.getDrawable(12);
            this.mTopRightButtonDrawable = a.getDrawable(13);
        }

        // Every value is read into fields before this, since the TypedArray must not be used after
        // it is recycled.
        a.recycle();
    }

    private void initView(Context context) {
        if(this.mTopEnable) {
            this.mRlytTop = new RelativeLayout(context);
            this.mTvTopText = new TextView(context);
        }

        if(this.mBottomEnable) {
            this.mRlytBottom = new RelativeLayout(context);
            this.mTvBottomText = new TextView(context);
            // The top icon views are created under the bottom flag. With the bottom layer disabled
            // they stay null, and setLayout leaves them out of the top layer.
            this.mIvTopLeftButton = new ImageView(context);
            this.mIvTopRightButton = new ImageView(context);
            this.mBtnBottomLeftButton = new Button(context);
            this.mBtnBottomRightButton = new Button(context);
        }

        // Example: with the top enabled and the bottom disabled, getAttr left the count at -1, and
        // this reset gives a final count of 1.
        this.mLayerCount = 0;
        if(this.mTopEnable) {
            ++this.mLayerCount;
        }

        if(this.mBottomEnable) {
            ++this.mLayerCount;
        }

    }

    private void bindAttr() {
        if(this.mTopEnable) {
            this.mRlytTop.setBackgroundColor(this.mBackground);
            // The top padding equals the status bar height, so the title and icons sit below the
            // status bar. Gravity 16 is CENTER_VERTICAL.
            this.mRlytTop.setPadding(0, this.mStatusBarHeight, 0, 0);
            this.mRlytTop.setGravity(16);
            this.mTvTopText.setText(this.mTopText);
            this.mTvTopText.setTextColor(this.mTopTextColor);
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, which matches the pixel sizes returned by
            // getDimensionPixelSize.
            this.mTvTopText.setTextSize(0, this.mTopTextSize);
        }

        if(this.mBottomEnable) {
            this.mRlytBottom.setBackgroundColor(this.mBackground);
            this.mTvBottomText.setText(this.mBottomText);
            this.mTvBottomText.setTextColor(this.mBottomTextColor);
            this.mTvBottomText.setTextSize(0, this.mBottomTextSize);
            // The id must be set before setLayout adds the rules that position the buttons next to
            // this view.
            this.mTvBottomText.setId(this.mBottomTextViewId);
            int buttonPaddingTop = this.getResources().getDimensionPixelSize(R.dimen.floatbar_bottom_button_paddingtop);
            int buttonPaddingLeft = this.getResources().getDimensionPixelSize(R.dimen.floatbar_bottom_button_paddingleft);
            this.mIvTopLeftButton.setImageDrawable(this.mTopLeftButtonDrawable);
            this.mIvTopLeftButton.setPadding(buttonPaddingLeft, buttonPaddingTop, buttonPaddingLeft, buttonPaddingTop);
            // These plain click listeners are replaced by the debounced ones in bindListener,
            // which the constructor runs afterwards.
            this.mIvTopLeftButton.setOnClickListener((v) -> {
                if(this.mOnClickListener != null) {
                    this.mOnClickListener.onTopLeftClick(v);
                }
            });
            this.mIvTopRightButton.setImageDrawable(this.mTopRightButtonDrawable);
            this.mIvTopRightButton.setPadding(buttonPaddingLeft, buttonPaddingTop, buttonPaddingLeft, buttonPaddingTop);
            this.mIvTopRightButton.setOnClickListener((v) -> {
                if(this.mOnClickListener != null) {
                    this.mOnClickListener.onTopRightClick(v);
                }
            });
            this.mBtnBottomLeftButton.setBackgroundDrawable(this.mBottomLeftButtonDrawable);
            this.mBtnBottomLeftButton.setTextSize(0, this.mBottomButtonTextSize);
            this.mBtnBottomLeftButton.setTextColor(this.mBottomButtonTextColor);
            this.mBtnBottomLeftButton.setText(this.mBottomLeftButtonText);
            this.mBtnBottomLeftButton.setPadding(buttonPaddingLeft, buttonPaddingTop, buttonPaddingLeft, buttonPaddingTop);
            // Gravity 17 is CENTER, so the button label is centred over its background drawable.
            this.mBtnBottomLeftButton.setGravity(17);
            this.mBtnBottomLeftButton.setOnClickListener((v) -> {
                if(this.mOnClickListener != null) {
                    this.mOnClickListener.onBottomLeftClick(v);
                }
            });
            this.mBtnBottomRightButton.setBackgroundDrawable(this.mBottomRightButtonDrawable);
            this.mBtnBottomRightButton.setTextSize(0, this.mBottomButtonTextSize);
            this.mBtnBottomRightButton.setTextColor(this.mBottomButtonTextColor);
            this.mBtnBottomRightButton.setText(this.mBottomRightButtonText);
            this.mBtnBottomRightButton.setPadding(buttonPaddingLeft, buttonPaddingTop, buttonPaddingLeft, buttonPaddingTop);
            this.mBtnBottomRightButton.setGravity(17);
            this.mBtnBottomRightButton.setOnClickListener((v) -> {
                if(this.mOnClickListener != null) {
                    this.mOnClickListener.onBottomRightClick(v);
                }
            });
        }

    }

    private void setLayout() {
        int layerHeight = this.getResources().getDimensionPixelSize(R.dimen.floatbar_layer_height);
        if(this.mTopEnable) {
            // The holder is MATCH_PARENT wide, and its height adds the status bar to the layer.
            // Example: a 72 px status bar and a 144 px layer give 216 px. Rule 10 with -1 (TRUE)
            // pins it to the parent's top.
            this.mTopHolderLayoutParams = new RelativeLayout.LayoutParams(-1, this.mStatusBarHeight + layerHeight);
            this.mTopHolderLayoutParams.addRule(10, -1);
            this.mTopTextParams = new RelativeLayout.LayoutParams(-2, -2);
            // Rule 14 centres the title horizontally. Vertical centring comes from the layer's
            // gravity set in bindAttr.
            this.mTopTextParams.addRule(14, -1);
            this.mTopLeftButtonLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
            // Rules 9 and 15 put the left icon against the parent's left edge, centred vertically.
            // Rules 11 and 15 do the same for the right icon on the right edge.
            this.mTopLeftButtonLayoutParams.addRule(9, -1);
            this.mTopLeftButtonLayoutParams.addRule(15, -1);
            this.mTopLeftButtonLayoutParams.setMargins(0, 0, this.getResources().getDimensionPixelSize(R.dimen.floatbar_bottom_leftbutton_marginleft), 0);
            this.mTopRightButtonLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
            this.mTopRightButtonLayoutParams.addRule(11, -1);
            this.mTopRightButtonLayoutParams.addRule(15, -1);
            this.mTopRightButtonLayoutParams.setMargins(this.getResources().getDimensionPixelSize(R.dimen.floatbar_bottom_rightbutton_marginright), 0, 0, 0);
            this.mRlytTop.addView(this.mTvTopText, this.mTopTextParams);
            if(this.mIvTopLeftButton != null) {
                this.mRlytTop.addView(this.mIvTopLeftButton, this.mTopLeftButtonLayoutParams);
                this.mRlytTop.addView(this.mIvTopRightButton, this.mTopRightButtonLayoutParams);
            }
            this.addView(this.mRlytTop, this.mTopHolderLayoutParams);
        }

        if(this.mBottomEnable) {
            // The bottom holder is just one layer high, with no status bar part. Rule 12 pins it
            // to the parent's bottom.
            this.mBottomHolderLayoutParams = new RelativeLayout.LayoutParams(-1, layerHeight);
            this.mBottomHolderLayoutParams.addRule(12, -1);
            this.mBottomTextParams = new RelativeLayout.LayoutParams(-2, -2);
            // Rule 13 centres the text in the bar. The buttons then sit LEFT_OF (0) and RIGHT_OF
            // (1) it, centred vertically, and their margins space them away from the text.
            this.mBottomTextParams.addRule(13, -1);
            this.mBottomLeftButtonLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
            this.mBottomLeftButtonLayoutParams.addRule(0, this.mBottomTextViewId);
            this.mBottomLeftButtonLayoutParams.addRule(15, -1);
            this.mBottomLeftButtonLayoutParams.setMargins(0, 0, this.getResources().getDimensionPixelSize(R.dimen.floatbar_bottom_leftbutton_marginleft), 0);
            this.mBottomRightButtonLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
            this.mBottomRightButtonLayoutParams.addRule(1, this.mBottomTextViewId);
            this.mBottomRightButtonLayoutParams.addRule(15, -1);
            this.mBottomRightButtonLayoutParams.setMargins(this.getResources().getDimensionPixelSize(R.dimen.floatbar_bottom_rightbutton_marginright), 0, 0, 0);
            this.mRlytBottom.addView(this.mTvBottomText, this.mBottomTextParams);
            this.mRlytBottom.addView(this.mBtnBottomLeftButton, this.mBottomLeftButtonLayoutParams);
            this.mRlytBottom.addView(this.mBtnBottomRightButton, this.mBottomRightButtonLayoutParams);
            this.addView(this.mRlytBottom, this.mBottomHolderLayoutParams);
        }

    }

    // Replaces the listeners set in bindAttr with ones that ignore fast repeated clicks.
    private void bindListener() {
        if(this.mBottomEnable) {
            this.mIvTopLeftButton.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    // A click for which ClickUtil.isFastClick returns true is dropped, and the
                    // listener is not called.
                    if(!ClickUtil.isFastClick()) {
                        if(FloatBar.this.mOnClickListener != null) {
                            FloatBar.this.mOnClickListener.onTopLeftClick(v);
                        }
                    }

                }
            });
            this.mIvTopRightButton.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    if(!ClickUtil.isFastClick()) {
                        if(FloatBar.this.mOnClickListener != null) {
                            FloatBar.this.mOnClickListener.onTopRightClick(v);
                        }
                    }

                }
            });
            this.mBtnBottomLeftButton.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    if(!ClickUtil.isFastClick()) {
                        if(FloatBar.this.mOnClickListener != null) {
                            FloatBar.this.mOnClickListener.onBottomLeftClick(v);
                        }
                    }

                }
            });
            this.mBtnBottomRightButton.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    if(!ClickUtil.isFastClick()) {
                        if(FloatBar.this.mOnClickListener != null) {
                            FloatBar.this.mOnClickListener.onBottomRightClick(v);
                        }
                    }

                }
            });
        }

    }

    public void setOnFloatBarClickListener(OnFloatBarClickListener clickListener) {
        this.mOnClickListener = clickListener;
    }

    /**
     * Runs once per finished layer animation. Example: with both layers enabled, the first end
     * leaves the counter at 1 and nothing happens, and the second end makes it 2, flips the state
     * and clears the busy flag.
     */
    private void animationEnd() {
        if(this.mAnimaCounter == this.mLayerCount) {
            this.mDisplayStatus = !this.mDisplayStatus;
            this.mAnimaState = false;
            if(!this.mDisplayStatus) {
                // 4 is INVISIBLE. The translate animations do not keep their end position, so the
                // layers would snap back into view if the whole bar were not hidden here.
                this.setVisibility(4);
            }
        }

    }

    public void setTopText(String text) {
        if(this.mTvTopText != null) {
            this.mTvTopText.setText(text);
        }

    }

    public void setBottomText(String text) {
        if(this.mTvBottomText != null) {
            this.mTvBottomText.setText(text);
        }

    }

    /**
     * The bottom layer must be enabled, because this icon is created only with it.
     */
    public void setTopRightButtonDrawable(Drawable drawable) {
        this.mIvTopRightButton.setImageDrawable(drawable);
    }

    /**
     * One listener instance is shared by both layer animations, so each end increments the same
     * counter.
     */
    private Animation.AnimationListener mAnimationListener = new Animation.AnimationListener() {
        public void onAnimationStart(Animation animation) {
        }

        public void onAnimationRepeat(Animation animation) {
        }

        public void onAnimationEnd(Animation animation) {
            ++FloatBar.this.mAnimaCounter;
            FloatBar.this.animationEnd();
        }
    };

    /**
     * Ignored while an animation runs or when the bar is already in the requested state. Showing
     * makes the bar visible first so the slide-in can be seen.
     */
    public void controlMenu(boolean isShow) {
        if(!this.mAnimaState) {
            if(this.mDisplayStatus != isShow) {
                this.mAnimaState = true;
                if(isShow) {
                    this.setVisibility(VISIBLE);
                }

                this.mAnimaCounter = 0;
                TranslateAnimation anim;
                if(this.mTopEnable) {
                    // Type 1 is RELATIVE_TO_SELF. Showing moves the top layer from one full height
                    // above its place (-1) down to 0, and hiding moves it from 0 up to -1, over
                    // 250 ms at a constant speed.
                    anim = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, (float)(isShow?-1:0), 1, (float)(isShow?0:-1));
                    anim.setDuration(250L);
                    anim.setInterpolator(new LinearInterpolator());
                    anim.setAnimationListener(this.mAnimationListener);
                    // Clearing first drops any animation still attached to the layer before the
                    // new one is started.
                    this.mRlytTop.clearAnimation();
                    this.mRlytTop.startAnimation(anim);
                    anim.start();
                }

                if(this.mBottomEnable) {
                    // The bottom layer mirrors the top one: it moves from one height below (1) up
                    // to 0 on show, and from 0 down to 1 on hide.
                    anim = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, (float)(isShow?1:0), 1, (float)(isShow?0:1));
                    anim.setDuration(250L);
                    anim.setInterpolator(new LinearInterpolator());
                    anim.setAnimationListener(this.mAnimationListener);
                    this.mRlytBottom.clearAnimation();
                    this.mRlytBottom.startAnimation(anim);
                    anim.start();
                }

            }
        }
    }

    public void hiddenMenu() {
        this.controlMenu(false);
    }

    /**
     * Each method receives the view that was tapped. A call happens only when the matching view
     * exists and the click is not filtered as fast.
     */
    public interface OnFloatBarClickListener {
        void onTopLeftClick(View view);

        void onTopRightClick(View view);

        void onBottomLeftClick(View view);

        void onBottomRightClick(View view);
    }
}
