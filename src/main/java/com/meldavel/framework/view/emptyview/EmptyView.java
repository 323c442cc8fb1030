/*
 * Placeholder layout that shows either a remind state (image plus message, clickable) or a loading
 * state (a supplied loading view plus message), and hides or shows an optional bound content view
 * to match. Its constructors only build the LinearLayout. A subclass must call Initialize with a
 * loading view, which reads the XML attributes, builds the four children through initView and
 * leaves the widget GONE. After that, show switches between the two modes and hidden restores the
 * bound view.
 */
package com.meldavel.framework.view.emptyview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldavel.framework.R;

/**
 * 空视图提示
 *
 */
public class EmptyView extends LinearLayout {

	/* 加载的位置 */
	public static final int ORIENTATION_VERTICAL = 1;
	public static final int ORIENTATION_HORIZONTAL = 0;

	/* 图加载模式 */
	public static final int MODE_REMIND = 0;
	public static final int MODE_LOADING = 1;
	/**
	 * Mode used by show() with no argument; set from the mode attribute and overwritten by every
	 * show call.
	 */
	private int mMode = MODE_REMIND;
	private int mOrientation = ORIENTATION_VERTICAL;
	/* 默认字体大小，颜色 */
	private static final int DEFAULT_FONT_SIZE = 16;
	private static final int DEFAULT_FONT_COLOR = Color.BLACK;

	private ImageView mIvRemind;
	private TextView mTvRemind;
	private TextView mTvLoading; // 加载中

	/**
	 * Top padding in pixels applied to the image and loading views in both orientations.
	 */
	private int mImageTopMargin = 0;// 图片往下移的距离
	/**
	 * Gap between a graphic and its text: top padding in vertical layout, left padding in
	 * horizontal layout.
	 */
	private int mTextSpace = 0;

	private OnEmptyViewClickListener mOnEmptyViewClickListener;

	private View mVLoading;
	/* 绑定显示内容的View */
	private View mVBindView;
	private Context mContext;

	public EmptyView(Context context) {
		super(context);
	}

	public EmptyView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EmptyView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public EmptyView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	/**
	 * Must run before show, setRemindText or setRemindDrawale, because they use the child views it
	 * creates; view becomes the loading child and must not be null.
	 */
	protected void Initialize(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, View view) {
		mContext = context;
		String strRemind = null;
		String strLoading = null;
		Drawable drawableRemind = null;
		// initView applies this as a pixel size, so without the fontSize attribute the text is 16
		// px, not scaled by density.
		int fontSize = DEFAULT_FONT_SIZE;
		int fontColor = DEFAULT_FONT_COLOR;
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EmptyView, 0, 0);
			int count = a.getIndexCount();
			// Iterating only the indices present in attrs leaves every local and field at its
			// default unless that attribute was given.
			for (int i = 0; i < count; i++) {
				int attr = a.getIndex(i);
				if (attr == R.styleable.EmptyView_remindText) {
					strRemind = a.getString(attr);
				}
				else if (attr == R.styleable.EmptyView_remindDrawable) {
					drawableRemind = a.getDrawable(attr);
				}
				else if (attr == R.styleable.EmptyView_loadingText) {
					strLoading = a.getString(attr);
				}
				else if (attr == R.styleable.EmptyView_orientation) {
					mOrientation = a.getInteger(attr, ORIENTATION_VERTICAL);
				}
				else if (attr == R.styleable.EmptyView_bindView) {
					int resourceId = a.getResourceId(attr, -1);
					// The context is cast to Activity here, so this attribute works only when the
					// view is created with an Activity context.
					mVBindView = ((Activity) mContext).findViewById(resourceId);
				}
				else if (attr == R.styleable.EmptyView_mode) {
					mMode = a.getInteger(attr, MODE_REMIND);
				}
				else if (attr == R.styleable.EmptyView_fontSize) {
					fontSize = a.getDimensionPixelSize(attr, DEFAULT_FONT_SIZE);
				}
				else if (attr == R.styleable.EmptyView_fontColor) {
					fontColor = a.getColor(attr, DEFAULT_FONT_COLOR);
				}
				else if (attr == R.styleable.EmptyView_imageTopMargin) {
					mImageTopMargin = a.getDimensionPixelSize(attr, 0);
				}
				else if (attr == R.styleable.EmptyView_textSpace) {
					mTextSpace = a.getDimensionPixelSize(attr, 0);
				}
			}
			a.recycle();
		}
		initView(strRemind, drawableRemind, strLoading, mOrientation, fontSize, fontColor, mImageTopMargin, mTextSpace,
				view);
	}

	@SuppressLint("RtlHardcoded")
	private void initView(String strRemind, Drawable drawableRemind, String strLoading, int orientation, int fontSize,
			int fontColor, int imageTopMargin, int textSpace, View vLoading) {

		mTvRemind = new TextView(mContext);
		mIvRemind = new ImageView(mContext);
		mTvLoading = new TextView(mContext);
		mVLoading = vLoading;

		// Children are stacked centred; orientation only decides whether text sits below its
		// graphic (top padding) or beside it (left padding).
		setGravity(Gravity.CENTER);
		if (orientation == ORIENTATION_VERTICAL) {
			setOrientation(LinearLayout.VERTICAL);
			mIvRemind.setPadding(0, imageTopMargin, 0, 0);
			mVLoading.setPadding(0, imageTopMargin, 0, 0);
			mTvRemind.setPadding(0, textSpace, 0, 0);
			mTvLoading.setPadding(0, textSpace, 0, 0);

		}
		else {
			setOrientation(LinearLayout.HORIZONTAL);
			mIvRemind.setPadding(0, imageTopMargin, 0, 0);
			mTvRemind.setPadding(textSpace, 0, 0, 0);
			mVLoading.setPadding(0, imageTopMargin, 0, 0);
			mTvLoading.setPadding(textSpace, 0, 0, 0);
		}

		LayoutParams paramsImage = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		paramsImage.gravity = Gravity.CENTER;
		// Hides the image when no drawable was given.
		setRemindDrawale(drawableRemind);

		// 创建提醒文字
		LayoutParams paramsTextRemind = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		paramsTextRemind.gravity = Gravity.CENTER;
		mTvRemind.setGravity(Gravity.CENTER);
		mTvRemind.setTextColor(fontColor);
		mTvRemind.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		mTvRemind.setText(strRemind);

		// 创建加载视图
		LayoutParams paramsLoading = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		paramsLoading.gravity = Gravity.CENTER;
		// The loading view starts hidden; show in loading mode reveals it.
		mVLoading.setVisibility(View.GONE);

		// 创建加载的提示
		LayoutParams pramsTextLoading = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		pramsTextLoading.gravity = Gravity.CENTER;
		mTvLoading.setTextColor(fontColor);
		mTvLoading.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		mTvLoading.setText(strLoading);

		// Child order is image, remind text, loading view, loading text, so each text follows its
		// graphic.
		addView(mIvRemind, paramsImage);
		addView(mTvRemind, paramsTextRemind);
		addView(mVLoading, paramsLoading);
		addView(mTvLoading, pramsTextLoading);

		// The widget stays invisible until show is called.
		setVisibility(View.GONE);
	}

	/**
	 * 设置图片
	 *
	 * @param drawable
	 */
	public void setRemindDrawale(Drawable drawable) {
		if (drawable != null) {
			mIvRemind.setVisibility(View.VISIBLE);
			mIvRemind.setImageDrawable(drawable);
		}
		else {
			mIvRemind.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置显示的文字
	 *
	 * @param remindText
	 */
	public void setRemindText(String remindText) {
		// Switches to remind mode even if the widget was loading.
		show(EmptyView.MODE_REMIND, remindText);
	}

	/**
	 * 加载，同时隐藏界面上其他的数据
	 */
	public void show() {
		show(mMode);
	}

	/**
	 * Any mode other than MODE_REMIND is treated as loading, so the text goes to the loading
	 * label.
	 */
	public void show(int mode, String text) {
		mMode = mode;
		if (mode == MODE_REMIND) {
			mTvRemind.setText(text);
		}
		else {
			mTvLoading.setText(text);
		}
		show(mode);
	}

	public void show(int mode) {
		setVisibility(View.VISIBLE);
		mMode = mode;

		if (mode == MODE_REMIND) {
			// An empty label is hidden and its padding cleared so no gap remains; a non-empty
			// label gets the text spacing for the current orientation.
			if (!TextUtils.isEmpty(mTvRemind.getText())) {
				mTvRemind.setVisibility(View.VISIBLE);
				if (mOrientation == ORIENTATION_VERTICAL) {
					mTvRemind.setPadding(0, mTextSpace, 0, 0);
				}
				else {
					mTvRemind.setPadding(mTextSpace, 0, 0, 0);
				}
			}
			else {
				mTvRemind.setVisibility(View.GONE);
				mTvRemind.setPadding(0, 0, 0, 0);
			}

			// Shown even when no drawable was set.
			mIvRemind.setVisibility(View.VISIBLE);

			mTvLoading.setVisibility(View.GONE);
			mVLoading.setVisibility(View.GONE);
			// The listener field is read at click time, so a listener set later with
			// setOnEmptyViewClickListener still receives the tap.
			setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mOnEmptyViewClickListener != null) {
						mOnEmptyViewClickListener.onClick(v);
					}
				}
			});

		}
		else {
			if (!TextUtils.isEmpty(mTvLoading.getText())) {
				mTvLoading.setVisibility(View.VISIBLE);
				if (mOrientation == ORIENTATION_VERTICAL) {
					mTvLoading.setPadding(0, mTextSpace, 0, 0);
				}
				else {
					mTvLoading.setPadding(mTextSpace, 0, 0, 0);
				}
			}
			else {
				mTvLoading.setVisibility(View.GONE);
				mTvLoading.setPadding(0, 0, 0, 0);
			}

			mTvRemind.setVisibility(View.GONE);

			mIvRemind.setVisibility(View.GONE);
			mVLoading.setVisibility(View.VISIBLE);
			// Clicks do nothing while loading.
			setOnClickListener(null);
		}
		// Both modes hide the bound content; hidden() shows it again.
		if (mVBindView != null) {
			mVBindView.setVisibility(View.GONE);
		}
	}

	/**
	 * 隐藏
	 */
	public void hidden() {
		// The bound view is made visible even if it was hidden for some other reason.
		setVisibility(View.GONE);
		if (mVBindView != null) {
			mVBindView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 可点击事件
	 *
	 * @param listener
	 */
	public void setOnEmptyViewClickListener(OnEmptyViewClickListener listener) {
		mOnEmptyViewClickListener = listener;
	}

	/**
	 * 绑定View
	 * 
	 * @param view
	 */
	public void setBindView(View view) {
		// Replaces any view found through the bindView attribute; null turns off the swap.
		mVBindView = view;
	}
}
