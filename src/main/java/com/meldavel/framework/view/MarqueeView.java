/*
 * Scrolls a single line of text sideways inside this layout when the text is wider than the view.
 * A TextWatcher on the inner TextView handles each text change once layout is done. If the
 * measured text is wider than the view, it doubles the text with a five-space gap, widens the
 * ScrollView and TextView to fit, builds three TranslateAnimations and posts startMarquee;
 * otherwise it stops any running scroll. The animations chain through their end listeners while
 * mAnimationState is true, so stopMarquee must clear that flag to break the loop, and both reset
 * and stopMarquee cancel the last start runnable posted to this view.
 */
package com.meldavel.framework.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.meldavel.framework.R;

/**
 * 字幕滚动条
 */
public class MarqueeView extends LinearLayout {

	/**
	 * Milliseconds of animation per pixel of travel; prepareAnimation multiplies the travel
	 * distance by it.
	 */
	private static final int DEFAULT_SPEED = 30;

	private MyScrollView mScrollView;
	private TextView mTextView;
	private Paint mPaint;
	private int mTextColor;
	private int mTextSize;
	/**
	 * Read by every animation end listener; the next leg starts only while this is true.
	 */
	private boolean mAnimationState = false;
	/**
	 * Last runnable posted to start an animation; it stays null until the first startMarquee, and
	 * reset treats null as nothing to undo.
	 */
	private Runnable mAnimationStartRunnable;

	private LinearLayout.LayoutParams mScrollViewLayoutParams;
	private FrameLayout.LayoutParams mTextViewLayoutParams;

	private Animation mInitMoveAnimation = null;
	private Animation mFirstMoveAnimation = null;
	private Animation mTwoMoveAnimation = null;

	private int mSpeed = DEFAULT_SPEED;
	private Interpolator mInterpolator = new LinearInterpolator();

	private String mOrigTextOfTextView = "";
	/**
	 * One copy of the text plus the five-space gap; its measured width is the repeat period of the
	 * doubled string.
	 */
	private String mTextOfItem = "";
	private float mWidthOfItem = 0;
	/**
	 * Text actually shown, two copies of mTextOfItem; the watcher compares new text against it, so
	 * the watcher's own setText of the doubled string does not start another round.
	 */
	private String mTextOfTextView = "";
	private float mWidthOfTextView;
	/**
	 * Start and end translations of the looping legs, set by prepareAnimation.
	 */
	private float mMoveStartX = 0.0f;
	private float mMoveEndX = 0.0f;

	public MarqueeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public MarqueeView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	/**
	 * 初始化数据
	 *
	 * @param context
	 *            上下文
	 * @param attrs
	 *            在XML中设置属性值
	 */
	private void init(Context context, AttributeSet attrs) {
		mPaint = new Paint();
		mPaint.setAntiAlias(true); // 去锯齿
		mPaint.setStrokeWidth(1.0f); // 设置画笔宽度为1px
		mPaint.setStrokeCap(Paint.Cap.ROUND); // 画笔属性是圆型对点

		mInterpolator = new LinearInterpolator(); // 匀速插值器

		// Attributes are read before the views exist, and bindAttr, setLayout and initView must
		// follow in this order because each uses what the step before it made.
		getAttr(context, attrs);
		mScrollView = new MyScrollView(context);
		mTextView = new TextView(context);

		bindAttr();
		setLayout();
		initView(context);
	}

	/**
	 * 获得属性值
	 *
	 * @param context
	 *            上下文
	 * @param attrs
	 *            在XML中设置属性值
	 */
	private void getAttr(Context context, AttributeSet attrs) {
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MarqueeView);

		// Both default to 0 when the XML leaves the attribute out.
		mTextColor = ta.getColor(R.styleable.MarqueeView_textColor, 0);
		mTextSize = ta.getDimensionPixelSize(R.styleable.MarqueeView_textSize, 0);

		ta.recycle();
	}

	/**
	 * 绑定属性值
	 */
	private void bindAttr() {
		mTextView.setSingleLine(true);
		mTextView.setTextColor(mTextColor);
		// The size was read with getDimensionPixelSize, so it is applied in pixels rather than
		// scaled units.
		mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
	}

	/**
	 * 设置LayoutParams
	 */
	private void setLayout() {
		mScrollViewLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mScrollViewLayoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		mTextViewLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Setting the same text again fires the watcher, which repeats the width check against the
		// new size; text equal to the last doubled string is skipped there.
		if (changed) {
			mTextView.setText(mTextView.getText());
		}
	}

	/**
	 * 初始化视图
	 *
	 * @param context
	 *            上下文
	 */
	private void initView(Context context) {
		mTextView.addTextChangedListener(mTextWatcher);
		mScrollView.addView(mTextView, mTextViewLayoutParams);
		addView(mScrollView, mScrollViewLayoutParams);
	}

	/**
	 * 重置滚动条
	 */
	public void reset() {
		// The runnable is only assigned after prepareAnimation has built all three animations, so
		// a non-null value means they exist and can be reset.
		if (mAnimationStartRunnable == null) {
			return;
		}
		removeCallbacks(mAnimationStartRunnable);
		mTextView.clearAnimation();
		mInitMoveAnimation.reset();
		mFirstMoveAnimation.reset();
		mTwoMoveAnimation.reset();
		invalidate();
	}

	/**
	 * 停止滚动条
	 */
	public void stopMarquee() {
		// Cleared first so an end callback that still fires during the cancels below does not
		// start the next leg.
		mAnimationState = false; // 停止标志位
		mTextView.clearAnimation();
		if (mAnimationStartRunnable != null) { // 取消待执行的动画
			removeCallbacks(mAnimationStartRunnable);
		}
		if (mInitMoveAnimation != null) {
			mInitMoveAnimation.cancel();
		}
		if (mFirstMoveAnimation != null) {
			mFirstMoveAnimation.cancel();
		}
		if (mTwoMoveAnimation != null) {
			mTwoMoveAnimation.cancel();
		}
	}

	/**
	 * 初始化动画信息和监听
	 */
	private void prepareAnimation() {
		mPaint.setTextSize(mTextView.getTextSize());
		mPaint.setTypeface(mTextView.getTypeface());
		// Width of the displayed doubled string, measured with the TextView's own size and
		// typeface.
		float mLengthOfString = mPaint.measureText(mTextView.getText().toString());
		float mViewWidth = getMeasuredWidth();
		// Example: item 300 px, doubled text 600 px, view 200 px gives start -(400 % 300) = -100
		// and end -400; the 300 px between them equals one item width, so jumping from end back to
		// start shows the same pixels and the loop looks continuous.
		mMoveStartX = -(mLengthOfString - mViewWidth) % mWidthOfItem;
		mMoveEndX = -mLengthOfString + mViewWidth;
		// The cast applies to the distance before multiplying: 300 px at speed 30 gives 9000 ms.
		int duration = (int) Math.abs(mMoveStartX - mMoveEndX) * mSpeed;
		// The first pass starts from the text's resting position 0 rather than mMoveStartX, so it
		// covers a longer distance in the same duration.
		mInitMoveAnimation = new TranslateAnimation(0, mMoveEndX, 0, 0);
		mInitMoveAnimation.setDuration(duration);
		mInitMoveAnimation.setInterpolator(mInterpolator);
		// fillAfter holds the text at the end position until the next leg starts.
		mInitMoveAnimation.setFillAfter(true);

		mFirstMoveAnimation = new TranslateAnimation(mMoveStartX, mMoveEndX, 0, 0);
		mFirstMoveAnimation.setDuration(duration);
		mFirstMoveAnimation.setStartOffset(0);
		mFirstMoveAnimation.setInterpolator(mInterpolator);
		mFirstMoveAnimation.setFillAfter(true);

		// A second identical leg lets the two looping animations alternate, each one's end
		// listener starting the other.
		mTwoMoveAnimation = new TranslateAnimation(mMoveStartX, mMoveEndX, 0, 0);
		mTwoMoveAnimation.setDuration(duration);
		mTwoMoveAnimation.setStartOffset(0);
		mTwoMoveAnimation.setInterpolator(mInterpolator);
		mTwoMoveAnimation.setFillAfter(true);

		mInitMoveAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				if (mAnimationState) {
					mTextView.startAnimation(mFirstMoveAnimation);
				}
			}
		});
		mFirstMoveAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				if (mAnimationState) {
					mTextView.startAnimation(mTwoMoveAnimation);
				}
			}
		});
		mTwoMoveAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				if (mAnimationState) {
					// Goes through a posted runnable recorded in mAnimationStartRunnable, so reset
					// and stopMarquee can cancel it.
					startTextViewAnimation(mFirstMoveAnimation);
				}
			}
		});
	}

	private TextWatcher mTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(final Editable s) {
			final String str = s.toString();

			/*
			 * 显示新的字符串，自行处理
			 */
			post(new Runnable() {
				@Override
				public void run() {
					// Read inside a posted runnable so the width reflects a finished layout; a
					// width of zero means no layout yet, and the change is ignored.
					int mViewWidth = getWidth();
					/*
					 * 文字宽度超过控件宽度时才滚动
					 */
					if (mViewWidth > 0 && !mTextOfTextView.equals(str)) {
						mOrigTextOfTextView = str;
						mPaint.setTextSize(mTextView.getTextSize());
						mPaint.setTypeface(mTextView.getTypeface());

						int mLen = (int) mPaint.measureText(mOrigTextOfTextView);

						if (mLen > mViewWidth) {
							// 记录附加字符后的字符串长度
							mTextOfItem = str + "     "; // 字符间距设置为5个空格
							// Measured together with the spaces so the period includes the gap.
							mWidthOfItem = mPaint.measureText(mTextOfItem);
							mTextOfTextView = mTextOfItem;
							mWidthOfTextView = mWidthOfItem;
							// 将字符串重复一次以便循环滚动
							mTextOfTextView = mTextOfTextView + mTextOfItem;
							mWidthOfTextView = mPaint.measureText(mTextOfTextView);

							// 显示扩展后的字符串
							mTextView.setText(mTextOfTextView);

							// 重置扩展容器属性
							reset();

							// 准备Animation相关数据
							prepareAnimation();

							// 扩展容器设置
							expandTextView();

							// 开始显示动画
							post(new Runnable() {

								@Override
								public void run() {
									startMarquee();
								}
							});

						} else {
							// 停止动画
							stopMarquee();
						}
					}
				}
			});

		}
	};

	/**
	 * 扩展textView
	 */
	private void expandTextView() {
		// 扩展容器字符长度
		int mMinWidth = (int) mWidthOfTextView + 5;

		// The cast holds because initView added the ScrollView with LinearLayout params; widening
		// both views to the doubled width plus 5 px lets the whole string be laid out instead of
		// being clipped at the view edge.
		LinearLayout.LayoutParams mScrollViewLayoutParams = (LinearLayout.LayoutParams) mScrollView.getLayoutParams();
		mScrollViewLayoutParams.width = mMinWidth;
		mScrollView.setLayoutParams(mScrollViewLayoutParams);

		ViewGroup.LayoutParams mTextViewLayoutParams = mTextView.getLayoutParams();
		mTextViewLayoutParams.width = mMinWidth;
		mTextView.setLayoutParams(mTextViewLayoutParams);
	}

	/**
	 * 开始滚动条
	 */
	public void startMarquee() {
		// The flag is set before starting so the first leg's end listener continues into the loop.
		mAnimationState = true;
		startTextViewAnimation(mInitMoveAnimation);
	}

	/**
	 * 显示控件动画
	 */
	private void startTextViewAnimation(final Animation animation) {
		mAnimationStartRunnable = new Runnable() {
			@Override
			public void run() {
				mTextView.startAnimation(animation);
			}
		};
		post(mAnimationStartRunnable);
	}

	/**
	 * 设置TextView内容
	 */
	public void setText(String text) {
		if (mTextView != null) {
			mTextView.setText(text);
		}
	}

	/**
	 * onTouchEvent always returns false, so touches are not consumed and dragging does not scroll
	 * the text; movement comes only from the animations.
	 */
	private class MyScrollView extends ScrollView {

		public MyScrollView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		public MyScrollView(Context context) {
			super(context);
		}

		@Override
		public boolean onTouchEvent(MotionEvent ev) {
			return false;
		}
	}

}
