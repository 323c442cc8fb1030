/*
 * Builds a scrolling trend chart from an inflated layout holding a horizontal scroll view, a main
 * plot view and a scale view, handing itself to both plot views and exposing the geometry it
 * computes through getters: Y labels and their widest width, top and bottom margins, X labels,
 * point gap and plot width. setScaleAttr and setMainAttr produce that geometry; data, range and
 * monitor-type setters forward to the main view; refreshLocal scrolls the current record to
 * mid-screen. It also owns the shared text and line paints and helpers that draw text against rect
 * edges.
 */
package com.meldavel.monitor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.meldavel.framework.view.MyHorizontalScrollView;
import com.meldavel.monitor.R;
import com.meldavel.monitor.bean.HeartRateDataBean;
import com.meldavel.monitor.bean.RecordData;

import java.util.ArrayList;
import java.util.List;

public class MonitorDetailTrendMap extends RelativeLayout {

    private Context mContext;
    private MyHorizontalScrollView mScrollView;
    private MonitorDetailTrendViewMain mMainView;
    private MonitorDetailTrendViewScale mScaleView;
    private Paint mLinePaint;
    private List<String> mAxisListX, mAxisListY;
    //宽度单位：px
    private float mScaleTextWidth;

    /**
     * Set together by setScaleAttr; mMainSpace is the pixel gap between X points from setMainAttr.
     */
    private int mScaleMaxValue, mScaleSpace;
    private float mMainSpace;

    //底部界面高度
    private float mBottomHeight;
    //图表上部空出的高度
    private float mMartinTop;
    //右边图形集合栏宽度：px
    private int mMainViewWidth;
    //监测类型
    private int mMonitorType;

    //获取绘制文字宽度、高度
    private Paint mTextPaint;
    private Rect mRect;

    private DisplayMetrics mDisplayMetrics;

    public MonitorDetailTrendMap(Context context) {
        super(context);
        init(context);
    }

    public MonitorDetailTrendMap(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MonitorDetailTrendMap(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Metrics must be read before the text size below, which converts 12 dp through dip2px.
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mDisplayMetrics = new DisplayMetrics();
        if (manager != null) {
            manager.getDefaultDisplay().getMetrics(mDisplayMetrics);
        }
        LayoutInflater.from(context).inflate(R.layout.layout_chart_trend_map, this, true);
        mScrollView = (MyHorizontalScrollView) findViewById(R.id.scroll_view);
        mMainView = (MonitorDetailTrendViewMain) findViewById(R.id.main_view);
        mScaleView = (MonitorDetailTrendViewScale) findViewById(R.id.scale_view);
        mMainView.setTrendMap(this);
        mScaleView.setTrendMap(this);

        //文字、标尺
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(Color.parseColor("#666666"));
        mTextPaint.setTextSize(dip2px(12));

        //点连接线
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setStrokeWidth(1);

        mAxisListX = new ArrayList<>();
        mAxisListY = new ArrayList<>();

        mRect = new Rect();
    }

    /**
     * Leaves earlier values untouched unless the max exceeds both the start and the step and the
     * step is positive.
     */
    public void setScaleAttr(int scaleMaxValue, int scaleBegin, int scaleSpace) {
        if (scaleMaxValue <= scaleBegin || scaleMaxValue <= scaleSpace || scaleSpace <= 0) {
            return;
        }
        mScaleMaxValue = scaleMaxValue;
        mScaleSpace = scaleSpace;
        mAxisListY.clear();
        String scaleValue;
        float scaleValueWidth;
        // Example: max 200, begin 40, step 30 yields 40, 70, 100, 130, 160 and 190, and the check
        // below then appends 200.
        for (int i = scaleBegin; i < scaleMaxValue; i = i + mScaleSpace) {
            scaleValue = String.valueOf(i);
            scaleValueWidth = calcTextWidth(scaleValue);
            // mScaleTextWidth only grows and is not reset here, so it keeps the widest label seen
            // across calls.
            if (scaleValueWidth > mScaleTextWidth) {
                mScaleTextWidth = scaleValueWidth;
            }
            mAxisListY.add(scaleValue);
        }
        // Since max exceeds begin, the loop added at least one label; max is appended only when
        // the steps skipped it, while begin 0, step 50, max 250 already ends on 200 and gets 250
        // added.
        if (!String.valueOf(scaleMaxValue).equals(mAxisListY.get(mAxisListY.size() - 1))) {
            scaleValueWidth = calcTextWidth(String.valueOf(scaleMaxValue));
            if (scaleValueWidth > mScaleTextWidth) {
                mScaleTextWidth = scaleValueWidth;
            }
            mAxisListY.add(String.valueOf(scaleMaxValue));
        }
        // The bottom band is twice the text height of the max label, and the top margin is half of
        // that, one text height.
        mBottomHeight = calcTextHeight(String.valueOf(scaleMaxValue)) * 2;
        mMartinTop = mBottomHeight / 2;
    }

    /**
     * Ignored for a null or empty list or a non-positive spacing.
     */
    public void setMainAttr(List<String> listX, int spaceDp) {
        if (listX == null || listX.size() <= 0 || spaceDp <= 0) {
            return;
        }
        mAxisListX.clear();
        mAxisListX.addAll(listX);
        // Example: five labels at 20 dp on density 3 give a 60 px gap and a 240 px plot.
        mMainSpace = dip2px(spaceDp);
        mMainViewWidth = (listX.size() - 1) * (int) mMainSpace;
        WindowManager manager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        if (manager != null) {
            int screenWidth = manager.getDefaultDisplay().getWidth();
            // A plot narrower than the screen is stretched to the screen width and the gap
            // recomputed by integer division, so 1080 / 4 = 270 px; this branch needs at least two
            // labels, as one label makes the divisor zero.
            if (mMainViewWidth < screenWidth) {
                mMainViewWidth = screenWidth;
                mMainSpace = mMainViewWidth / (listX.size() - 1);
            }
        }
    }

    public void setRangeValue(float min, float max, int position) {
        mMainView.setRangeValue(min, max, position);
    }

    /**
     * Centres the text vertically in area and places its glyph bounds so their right edge sits
     * offset pixels left of area.right.
     */
    public void drawTextRight(Canvas canvas, Paint paint, RectF area, String text, float offset) {
        paint.setTextAlign(Paint.Align.LEFT);
        paint.getTextBounds(text, 0, text.length(), mRect);
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Half of top plus bottom is the centre line; subtracting half of fm.top plus fm.bottom
        // centres the font box rather than the baseline.
        float baseline = (area.bottom + area.top - fm.bottom - fm.top) / 2;
        canvas.drawText(text, area.right - mRect.right - offset, baseline, paint);
    }

    /**
     * Centres text horizontally with its lowest extent offset pixels above area.bottom;
     * drawTextLeftBottom keeps that baseline but starts at area.left plus offsetX.
     */
    public void drawTextBottom(Canvas canvas, Paint paint, RectF area, String text, float offset) {
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        float baseline = area.bottom - fm.bottom - offset;
        canvas.drawText(text, area.centerX(), baseline, paint);
    }

    public void drawTextLeftBottom(Canvas canvas, Paint paint, RectF area, String text, float offsetX, float offsetY) {
        paint.setTextAlign(Paint.Align.LEFT);
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        float baseline = area.bottom - fm.bottom - offsetY;
        canvas.drawText(text, area.left + offsetX, baseline, paint);
    }

    /**
     * Combines the right-edge x rule of drawTextRight with the bottom baseline; mRect is scratch
     * shared with the measuring helpers and is overwritten on each call.
     */
    public void drawTextRightBottom(Canvas canvas, Paint paint, RectF area, String text, float offsetX, float offsetY) {
        paint.setTextAlign(Paint.Align.LEFT);
        paint.getTextBounds(text, 0, text.length(), mRect);
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        float baseline = area.bottom - fm.bottom - offsetY;
        canvas.drawText(text, area.right - mRect.right - offsetX, baseline, paint);
    }

    /**
     * Does nothing for monitor type 6 or when the main view has no current record; otherwise the
     * record's x is put mid-screen, so x 1500 on a 1080 px screen scrolls to 960.
     */
    public void refreshLocal() {
        if (mMonitorType != 6) {
            RecordData recordData = mMainView.getRecordData();
            if (recordData != null) {
                float localX = mMainView.getItemX(recordData.getRecordTime());
                WindowManager manager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
                int width = manager.getDefaultDisplay().getWidth();
                mScrollView.smoothScrollTo((int) localX - width / 2, 0);
            }
        }
    }

    public void resetLayout() {
        mScaleView.destroy();
        mMainView.destroy();
        mScaleView.requestLayout();
        mMainView.requestLayout();
    }

    public Paint getTextPaint() {
        return mTextPaint;
    }

    public Paint getLinePaint() {
        return mLinePaint;
    }

    /**
     * Kept here as well because refreshLocal checks it.
     */
    public void setMonitorType(int monitorType) {
        mMonitorType = monitorType;
        mMainView.setMonitorType(monitorType);
    }

    public void setRecordData(List<RecordData> recordList, RecordData currentRecord, boolean monitorDetail) {
        mMainView.setRecordData(recordList, currentRecord, monitorDetail);
    }

    public void setHeartRateData(List<HeartRateDataBean> heartRateList, HeartRateDataBean currentRecord) {
        mMainView.setHeartRateData(heartRateList, currentRecord);
    }

    public int getScaleMaxValue() {
        return mScaleMaxValue;
    }

    public int getScaleSpace() {
        return mScaleSpace;
    }

    public float getScaleTextWidth() {
        return mScaleTextWidth;
    }

    /**
     * Label width plus half again, each truncated to int: 31 px gives 31 + 15 = 46.
     */
    public int getScaleViewWidth() {
        return (int) mScaleTextWidth + (int) mScaleTextWidth / 2;
    }

    public int getMainViewWidth() {
        return mMainViewWidth;
    }

    public float getMainSpace() {
        return mMainSpace;
    }

    public float getMartinTop() {
        return mMartinTop;
    }

    public float getBottomHeight() {
        return mBottomHeight;
    }

    /**
     * The returned list is this view's own, so it changes when setMainAttr refills it;
     * getAxisListY behaves the same with setScaleAttr.
     */
    public List<String> getAxisListX() {
        return mAxisListX;
    }

    public List<String> getAxisListY() {
        return mAxisListY;
    }

    /**
     * Glyph-bounds width in pixels at the 12 dp text size, truncated to int.
     */
    private int calcTextWidth(String text) {
        mTextPaint.getTextBounds(text, 0, text.length(), mRect);
        return (int) (mRect.right - mRect.left);
    }

    private int calcTextHeight(String text) {
        mTextPaint.getTextBounds(text, 0, text.length(), mRect);
        return (int) (mRect.bottom - mRect.top);
    }

    /**
     * Rounds to the nearest pixel: 12 dp at density 2.625 is 31.5, plus 0.5 gives 32.
     */
    private int dip2px(float dpValue) {
        return (int) (dpValue * mDisplayMetrics.density + 0.5f);
    }
}
