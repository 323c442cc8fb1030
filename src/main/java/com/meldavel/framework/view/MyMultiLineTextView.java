/*
 * Draws text over several lines in a custom view, wrapping it character by character to the
 * content width. The first line gets its own width (reduced by the indent) and alignment.
 * measureHeight filters the text, splits it with autoSplit, and caches the lines and total height
 * until the text, text size or width changes. onDraw only reads that cache, so it needs a measure
 * pass to have run first. textFilter and toDBC are static helpers that swap or drop particular
 * characters.
 */
package com.meldavel.framework.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.meldavel.framework.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支持多行的 TextView
 *
 */
public class MyMultiLineTextView extends View {

    private String mText;

    public static final int FIRST_ROW_ALIGN_LEFT = 0;
    public static final int FIRST_ROW_ALIGN_CENTER = 1;
    public static final int FIRST_ROW_ALIGN_RIGHT = 2;

    private Paint mPaint;
    private List<String> mTexts;
    /**
     * Starts true, with mSplitWidth at -1, so the first measure always splits the text.
     */
    private boolean mTextChanged = true;
    private int mHeight;
    private int mSplitWidth = -1;
    private float mTextHeight; // 文字高度

    private int mFirstRowIndent;
    private int mLineSpacing;
    private float mTextSize;
    private int mTextColor;
    /**
     * 第一行的排列方式
     */
    private int mFirstRowAlign;

    public MyMultiLineTextView(Context context) {
        this(context, null);
    }

    public MyMultiLineTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyMultiLineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyMultiLineTextView);

        mFirstRowIndent = typedArray.getDimensionPixelSize(R.styleable.MyMultiLineTextView_firstRowIndent, 0);
        mLineSpacing = typedArray.getDimensionPixelSize(R.styleable.MyMultiLineTextView_lineSpacing, 0);
        mText = typedArray.getString(R.styleable.MyMultiLineTextView_contents);
        mTextSize = typedArray.getDimensionPixelSize(R.styleable.MyMultiLineTextView_textSize, 0);
        mTextColor = typedArray.getColor(R.styleable.MyMultiLineTextView_textColor, 0);
        // With no attribute set, the first row uses FIRST_ROW_ALIGN_RIGHT, which for multi-line
        // text means an indent.
        mFirstRowAlign = typedArray.getInt(R.styleable.MyMultiLineTextView_firstRowAlign, FIRST_ROW_ALIGN_RIGHT);
        typedArray.recycle();

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(mTextColor);
        mPaint.setTextSize(mTextSize);
    }
    /**
     * 设置文本，内容变化时重新测量并重绘
     */
    public void setText(String contents) {
        // Setting an equal string skips the re-split and re-layout.
        if (mText == null || !mText.equals(contents)) {
            mTextChanged = true;
            mText = contents;
            requestLayout();
            invalidate();
        }
    }

    public void setTextSize(float textSize) {
        this.mTextSize = textSize;
        mPaint.setTextSize(textSize);
        // A new size changes line widths and heights, so the cached split is marked stale and
        // layout is requested.
        mTextChanged = true;
        requestLayout();
        invalidate();
    }

    public void setTextColor(int textColor) {
        this.mTextColor = textColor;
        mPaint.setColor(textColor);
        // Colour does not affect wrapping, so only a redraw is needed.
        invalidate();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is always the spec size whatever its mode; only the height is computed from
        // content.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        // 测量宽度
        int width = widthSize;
        // 测量高度
        int height = measureHeight(widthSize, heightMeasureSpec);

        // 保存计算结果
        setMeasuredDimension(width, height);
    }

    /**
     * 测量控件的高度
     *
     * @param specWidth   控件的宽度
     * @param measureSpec 测量规则
     * @return 控件的高度
     */
    private int measureHeight(int specWidth, int measureSpec) {

        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);

        // The lines are split and cached whatever the height mode. They are rebuilt after the
        // text or the width changes.

            if (mTextChanged || specWidth != mSplitWidth) {
                // A null text is split as an empty string, giving a single empty line and the
                // height of one row.
                String s = textFilter(mText == null ? "" : mText);
                //1.获取控件内容区的宽度
                int mWidth = specWidth - (getPaddingLeft() + getPaddingRight());
                //2.根据单行可用宽度把文本分成多行
                mTexts = autoSplit(s, mPaint, mWidth - mFirstRowIndent, mWidth);

                // Row height is the absolute leading plus ascent plus descent of the current
                // paint.
                Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
                mTextHeight = Math.abs(fontMetrics.leading) + Math.abs(fontMetrics.ascent) + Math.abs(fontMetrics.descent);
                // For example, a row height of 20, three lines, 5 px spacing and no padding give
                // 20*3 + 2*5 = 70.
                mHeight = (int) (mTextHeight * mTexts.size() + (mTexts.size() - 1) * mLineSpacing) + getPaddingTop() + getPaddingBottom();
                mTextChanged = false;
                mSplitWidth = specWidth;
            }

            // AT_MOST caps the content height at the limit, EXACTLY keeps the given size, and any
            // other mode uses the content height.
            if (mode == MeasureSpec.AT_MOST) {
                size = Math.min(mHeight, size);
            } else if (mode != MeasureSpec.EXACTLY) {
                size = mHeight;
            }

        return size;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        // y is the first baseline: top padding plus row height minus descent, which leaves the
        // leading and ascent above it.
        float x = getPaddingLeft(), y = getPaddingTop()+ mTextHeight - Math.abs(fontMetrics.descent);

        int n = mTexts.size();

        // 只有一行时，按第一行的对齐方式放置
        if (n == 1) {
            if (mFirstRowAlign == FIRST_ROW_ALIGN_RIGHT) {
                // A single right-aligned line ends at the right padding edge.
                x = getWidth() - getPaddingRight() - mPaint.measureText(mTexts.get(0));
            } else if (mFirstRowAlign == FIRST_ROW_ALIGN_LEFT) {

                x = getPaddingLeft();
            } else if (mFirstRowAlign == FIRST_ROW_ALIGN_CENTER) {
                // x already holds the left padding, so the line is centred within the content
                // width.
                x += (getWidth() - getPaddingLeft() - getPaddingRight() - mPaint.measureText(mTexts.get(0))) / 2;
            }
            canvas.drawText(mTexts.get(0), x, y, mPaint);
        } else {
            for (int i = 0; i < n; i++) {
                String text = mTexts.get(i);
                if (i == 0) {
                    if (mFirstRowAlign == FIRST_ROW_ALIGN_RIGHT) {
                        // In multi-line text the RIGHT setting shifts the first row right by
                        // mFirstRowIndent, matching the narrower first width used in autoSplit.
                        canvas.drawText(text, x + mFirstRowIndent, y, mPaint);
                    } else if (mFirstRowAlign == FIRST_ROW_ALIGN_CENTER) {
                        // Centred within the content width, like the single-line case, ignoring
                        // the indent.
                        float firstRowX = x + (getWidth() - getPaddingLeft() - getPaddingRight() - mPaint.measureText(mTexts.get(0))) / 2;
                        canvas.drawText(text, firstRowX, y, mPaint);
                    } else {//FIRST_ROW_ALIGN_LEFT
                        canvas.drawText(text, x, y, mPaint);
                    }
                } else {
                    canvas.drawText(text, x, y, mPaint);
                }
                /*最后一行之后不再加行距*/
                if (i < n - 1) {
                    // Spacing goes only between rows, matching the (size - 1) * mLineSpacing in
                    // the height.
                    y += mLineSpacing;
                }
                y += mTextHeight;
            }
        }
    }

    /**
     * 自动分割文本
     *
     * @param content        需要分割的文本
     * @param p              画笔，用来根据字体测量文本的宽度
     * @param firstLineWidth 第一行可用的宽度
     * @param lineWidth      其余各行可用的宽度
     * @return 一个标记有每行的文本的数组
     */
    private List<String> autoSplit(String content, Paint p, float firstLineWidth, float lineWidth) {
        int length = content.length();
        List<String> lines = new ArrayList<>();
        float contentWidth = p.measureText(content);
        // Text that fits the first line's width is returned as one line with no splitting.
        if (contentWidth <= firstLineWidth) {// 不需要分段就可以显示。
            lines.add(content);
            return lines;
        }

        boolean firstLineFlag = true;
        // The window [start, end) grows by one character at a time and is measured on each step.
        int start = 0, end = 1;
        while (start < length) {
            float segmentWidth = p.measureText(content, start, end);

            float currentWidth;// 当前行的宽度
            if (firstLineFlag) currentWidth = firstLineWidth;
            else currentWidth = lineWidth;

            // Once the window is too wide, the line ends before its last character, which then
            // starts the next line. Example: six 10 px characters with widths 25 then 40 give "ab"
            // and "cdef".
            if (segmentWidth > currentWidth) {// 不包含最后一个，才截取结束，否则下次循环时，添加不进最后一个字
                lines.add((String) content.subSequence(start, end - 1));
                start = end - 1;// 不包含最后一个，因此要减一
                firstLineFlag = false;
            }
            // The end of the text always flushes what remains as the last line.
            if (end == length) {
                lines.add((String) content.subSequence(start, end));
                break;
            }
            end += 1;
        }
        return lines;
    }

    /**
     * 去除特殊字符或将所有中文标号替换为英文标号
     *
     */
    public static String textFilter(String str) {
        // Replaces four bracket and punctuation characters with ASCII ones, removes two others,
        // and trims the ends.
        String tmp = str;
        String extall = "\u3010";
        tmp = tmp.replaceAll(extall, "[");
        extall = "\u3011";
        tmp = tmp.replaceAll(extall, "]");
        extall = "\uff01";
        tmp = tmp.replaceAll(extall, "!");
        extall = "\uff1a";
        tmp = tmp.replaceAll(extall, ":");

        String regEx;
        regEx = "[\u300e\u300f]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(tmp);
        return m.replaceAll("").trim();
    }

    public static String toDBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // Character 12288 becomes a space; characters strictly between 65280 and 65375 move
            // down by 65248, so 65281 becomes 33.
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }


}
