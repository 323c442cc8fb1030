/*
 * Replaces TextView's own layout and drawing with a manual line split, so the first row can be
 * indented and rows separated by a fixed extra gap. setText marks the cached split stale;
 * measureHeight filters the text, splits it with autoSplit and caches the rows with the height and
 * width they were made for; onDraw then paints those cached rows with the view's paint. A single
 * row is drawn flush right instead of from the left. onDraw depends on a measure pass having run
 * first to fill the rows.
 */
package com.meldavel.cms.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.meldavel.cms.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支持首行缩进和行间距的TextView，单行时居右
 * 
 * 
 */
public class MyTextView extends TextView {
	
	private int mFirstRowIndent;		//首行缩进
	private int mLineSpacing;		//行间距
	/**
	 * Starts true so the first measure always splits.
	 */
	private boolean mTextChanged = true;
	/**
	 * Height and width of the last split, reused while text and width stay the same.
	 */
	private int mHeight;
	private int mWidth;
	private List<String> mTexts;

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyTextView);
		mFirstRowIndent = a.getDimensionPixelSize(0, 0);
		mLineSpacing = a.getDimensionPixelSize(2, 0);
		a.recycle();
		
		// onDraw paints with getPaint() and never calls TextView's own onDraw, so the default
		// colour of the text colour list is copied into the paint here.
		getPaint().setColor(getTextColors().getDefaultColor());
	}
	
	@Override
	public void setText(CharSequence text, BufferType type) {
		// Marks the cached line split as stale, so the next measure splits the text
		// again.
		mTextChanged = true;
		super.setText(text, type);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width is always the full spec size, whatever the width mode.
		int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
		
		setMeasuredDimension(widthSize, measureHeight(widthSize, heightMeasureSpec));
	}

	/**
	 * 测量高度
	 * 
	 * @param widthSize
	 * @param heightMeasureSpec
	 * @return
	 */
	private int measureHeight(int widthSize, int heightMeasureSpec) {
		int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
		int height = View.MeasureSpec.getSize(heightMeasureSpec);

		{
			// The split lines and height are cached and rebuilt after a text change or when the
			// width differs from the one they were split for.
			if (mTextChanged || widthSize != mWidth) {
				
				String text = textFilter(getText().toString());
				// The first row gets this inner width minus the indent, later rows the full inner
				// width.
				int lineWidth = widthSize - (getPaddingLeft() + getPaddingRight());
				
				mTexts = autoSplit(text, getPaint(), lineWidth - mFirstRowIndent, lineWidth);
				
				Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();
				// Each row takes descent minus ascent, and the extra spacing goes only between
				// rows: 3 rows of 25 px with 4 px spacing give 75 + 8 = 83, before padding.
				height = (int) (mTexts.size() * (fontMetrics.descent - fontMetrics.ascent) + (mTexts.size() - 1) * mLineSpacing);
				height += getPaddingTop() + getPaddingBottom();
				
				mHeight = height;
				mWidth = widthSize;
				
				mTextChanged = false;
			} else {
				height = mHeight;
			}

			// An exact height overrides the text height and AT_MOST caps it; with UNSPECIFIED the
			// text height stands.
			if (heightMode == View.MeasureSpec.EXACTLY) {
				height = View.MeasureSpec.getSize(heightMeasureSpec);
			} else if (heightMode == View.MeasureSpec.AT_MOST) {
				height = Math.min(height, View.MeasureSpec.getSize(heightMeasureSpec));
			}
		}
		return height;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();
		float textHeight = fontMetrics.descent - fontMetrics.ascent;
		float x = getPaddingLeft();
		// The first baseline sits one full text height below the top padding.
		float y = getPaddingTop() + textHeight;
		
		// mTexts is filled by every measure, whatever the height mode.
		int size = mTexts.size();
		if (size == 1) {
			Rect rect = new Rect();
			getPaint().getTextBounds((String)mTexts.get(0), 0, mTexts.get(0).length(), rect);
			// A single row is right-aligned by subtracting its measured bounds width from the
			// right edge inside the padding.
			x = getWidth() - getPaddingRight() - rect.width();
			canvas.drawText(mTexts.get(0), x, y, getPaint());
		} else {
			for (int i = 0; i < size; i ++) {
				String text = (String) mTexts.get(i);
				if (i == 0) {
					canvas.drawText(text, x + mFirstRowIndent, y, getPaint());
				} else {
					canvas.drawText(text, x, y, getPaint());
				}
				if (i < size) {
					// Each later baseline moves down by the spacing, the font's leading and the
					// text height.
					y = y + mLineSpacing;
				}
				y += fontMetrics.leading + textHeight;
			}
		}
	}
	
	/**
	 * 按行分割
	 * 
	 * @param text
	 * @param paint
	 * @param firstRowWidth
	 * @param rowWidth
	 * @return
	 */
	private List<String> autoSplit(String text, Paint paint, float firstRowWidth, float rowWidth) {
        // When the whole text fits the first row it is returned as one row, so an empty text with
        // a non-negative width gives one empty row. Otherwise the end index grows one character at
        // a time; when the bounds of start to end exceed the current width, the row up to end-1 is
        // emitted and the next row starts at that character, with the width switching to the full
        // row width after the first break. With 10 px characters and widths 25 and 35, "abcde"
        // gives "ab" and then "cde".
        int length = text.length();
        float textWidth = paint.measureText(text);
        
        List<String> list = new ArrayList<String>();
        
        if (textWidth <= firstRowWidth) {
        	list.add(text);
        } else {
			Rect rect = new Rect();
			int startIndex = 0;
			int endIndex = 1;
			float width = firstRowWidth;
			boolean isFirstRow = true;
			while (startIndex < length) {
				paint.getTextBounds(text, startIndex, endIndex, rect);
				if (rect.width() > width) {
					list.add((String) text.subSequence(startIndex, endIndex - 1));
					startIndex = endIndex - 1;
					if (isFirstRow) {
						isFirstRow = false;
						width = rowWidth;
					}
				}
				if (endIndex == length) {
					list.add((String) text.subSequence(startIndex, endIndex));
					break;
				}
				endIndex += 1;
			}
        }
        
        return list;
	}
	
	/**
	 * Swaps four full-width punctuation marks for ASCII ones, removes 『 and 』 and trims; the split
	 * and drawing use this filtered text, not the text as set.
	 */
	public static String textFilter(String text) {
		text = text.replaceAll("【", "[");
		text = text.replaceAll("】", "]");
		text = text.replaceAll("！", "!");
		text = text.replaceAll("：", ":");
        String regEx = "[『』]"; // 清除掉特殊字符
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(text);
        text = m.replaceAll("");
        text = text.trim();
		return text;
	}
	
	/**
	 * 全角与半角，半角字符与其对应的全角字符(除了空格)的Unicode编址差 0xfee0，空格比较特殊，全角为 12288，半角为 32
	 * @param org
	 * @return
	 */
	public static String toDBC(String org) {
		char[] chr = org.toCharArray();
		for (int i = 0; i < chr.length; i++) {
			if (chr[i] == 12288) {
				chr[i] = (char) 32;
			} else if ((chr[i] > 65280) && (chr[i] < 65375)) {
				chr[i] = (char) (chr[i] - 65248);
			}
		}
		return new String(chr);
	}

}
