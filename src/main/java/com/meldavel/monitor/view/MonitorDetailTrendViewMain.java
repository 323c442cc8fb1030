/*
 * Draws the main plot area: horizontal grid lines, a shaded reference band, X-axis labels and data
 * series as polylines with circle markers. calcViewWidth sets mMainSpace, the pixel gap between X
 * labels. drawAxisY sets mScalePart, the pixels per value unit. getItemX and getItemY turn times
 * and values into coordinates with these two fields, so drawChart must draw the Y axis before the
 * items. mMonitorType picks the source: type 6 plots heart and breath rate from the heart-rate
 * list, while types 0 to 3 plot one to three series from the record list. The setters only store
 * data; createBitmap triggers the drawing.
 */
package com.meldavel.monitor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.meldavel.monitor.bean.HeartRateDataBean;
import com.meldavel.monitor.bean.RecordData;

import java.util.List;

public class MonitorDetailTrendViewMain extends MonitorDetailTrendView {
    /**
     * Type 6 reads mHeartRateList; types 0, 1, 2 and 3 read mRecordList; any other type draws no
     * series.
     */
    private int mMonitorType;
    private List<HeartRateDataBean> mHeartRateList;
    private HeartRateDataBean mHeartRateData;

    private List<RecordData> mRecordList;
    private RecordData mRecordData;
    /**
     * True when the X labels are hours and points are placed by minute; false when the labels are
     * dates and points are placed by hour (see getItemX).
     */
    private boolean mIsRangeDay;

    private float mRangeMaxValue;
    private float mRangeMinValue;
    private int mRangeColor;

    private float mScalePart;
    private float mScaleSpace;
    private float mMainSpace;

    /**
     * One path per series, reset at the start of each drawItems.
     */
    private Path mPath1;
    private Path mPath2;
    private Path mPath3;
    private final int TYPE_LINE = 1;
    private final int TYPE_CIRCLE = 2;

    private Paint mLinePaint;
    private Paint mCirclePaint;

    public MonitorDetailTrendViewMain(Context context) {
        super(context);
        init();
    }

    public MonitorDetailTrendViewMain(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MonitorDetailTrendViewMain(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPath1 = new Path();
        mPath2 = new Path();
        mPath3 = new Path();
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setStrokeWidth(5);
        mLinePaint.setStyle(Paint.Style.STROKE);

        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint.setStrokeWidth(5);
        mCirclePaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected int calcViewWidth() {
        if (mTrendMap.getMainViewWidth() < mViewWidth) {
            // The plot is narrower than the view, so the gaps stretch to fill it. This is integer
            // division: view 1000, scale 100 and 8 labels give 900 / 7 = 128.
            mMainSpace = (mViewWidth - mTrendMap.getScaleViewWidth()) / (mTrendMap.getAxisListX().size() - 1);
            return mViewWidth;
        }
        mMainSpace = mTrendMap.getMainSpace();
        // Otherwise the map's own spacing is kept, and the view is as wide as the main plot plus
        // the scale column.
        return mTrendMap.getMainViewWidth() + mTrendMap.getScaleViewWidth();
    }

    @Override
    protected void drawChart(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
        drawAxisY(canvas);
        drawAxisX(canvas);
        drawItems(canvas);
    }

    private void drawAxisY(Canvas canvas) {
        List<String> list = mTrendMap.getAxisListY();
        if (list == null || list.size() <= 0) {
            return;
        }
        // Pixel gap between Y grid lines. For example, height 600, top margin 40, bottom band 60
        // and 6 labels give 500 / 5 = 100.
        mScaleSpace = (mViewHeight - mTrendMap.getMartinTop() - mTrendMap.getBottomHeight()) / (list.size() - 1);

        Paint paint = mTrendMap.getLinePaint();
        // Grid lines start at the top of the X-label band and step upward; index 0 is the baseline
        // and gets a different color from the rest.
        float y = mViewHeight - mTrendMap.getBottomHeight();
        for (int i = 0; i < list.size(); i++) {
            float lineY = y - mScaleSpace * i;
            paint.setColor(Color.parseColor(i == 0 ? "#999999" : "#e5e4e4"));
            canvas.drawLine(mTrendMap.getScaleViewWidth(), lineY, mViewWidth, lineY, paint);
        }

        // Pixels per value unit: a 100 px gap divided by a scale step of 20 gives 5.
        mScalePart = mScaleSpace / mTrendMap.getScaleSpace();
        mRectF.left = mTrendMap.getScaleViewWidth();
        mRectF.right = mViewWidth;
        // A value v maps to (scaleMax - v) * part + top. With scaleMax 100, part 5 and top 40, a
        // range of 60 to 80 gives a band from y 140 to 240.
        mRectF.top = (mTrendMap.getScaleMaxValue() - mRangeMaxValue) * mScalePart + mTrendMap.getMartinTop();
        mRectF.bottom = (mTrendMap.getScaleMaxValue() - mRangeMinValue) * mScalePart + mTrendMap.getMartinTop();
        paint.setColor(mRangeColor);
        canvas.drawRect(mRectF, paint);
    }

    private void drawAxisX(Canvas canvas) {
        List<String> list = mTrendMap.getAxisListX();
        if (list == null || list.size() <= 0) {
            return;
        }
        mRectF.bottom = mViewHeight;
        // Labels sit in the bottom strip, which is getBottomHeight tall.
        mRectF.top = mRectF.bottom - mTrendMap.getBottomHeight();

        float startX = mTrendMap.getScaleViewWidth();
        for (int i = 0; i < list.size(); i++) {
            mRectF.left = startX + i * mMainSpace;
            // Left equals right, so the rect only marks the label's x position; the last label
            // goes through drawTextRightBottom, the others through drawTextBottom.
            mRectF.right = mRectF.left;
            if (i == list.size() - 1) {
                mTrendMap.drawTextRightBottom(canvas, mTrendMap.getTextPaint(), mRectF, list.get(i), 0, 0);
            } else {
                mTrendMap.drawTextBottom(canvas, mTrendMap.getTextPaint(), mRectF, list.get(i), 0);
            }
        }
    }

    private void drawItems(Canvas canvas) {
        mPath1.reset();
        mPath2.reset();
        mPath3.reset();
        if (mMonitorType == 6) { //心率（呼吸）
            drawHeartRateItem(canvas);
        } else if (!(mRecordList == null || mRecordList.size() <= 0)) {
            // The record list is walked twice: the first pass strokes every line, the second draws
            // the markers, so the circles land on top of all lines.
            drawRecordItem(canvas, TYPE_LINE);
            drawRecordItem(canvas, TYPE_CIRCLE);
        }
    }

    private void drawHeartRateItem(Canvas canvas) {
        if (mHeartRateList == null || mHeartRateList.size() <= 0) {
            return;
        }
        for (int i = 0; i < mHeartRateList.size(); i++) {
            HeartRateDataBean data = mHeartRateList.get(i);
            // Rates are converted to strings so that they share getItemY's parsing and clamping
            // with record values.
            float x = getItemX(data.getTime());
            float y1 = getItemY(String.valueOf(data.getHeartRate()));
            float y2 = getItemY(String.valueOf(data.getBreathRate()));

            int color1 = Color.parseColor("#d67fbfff"); //心率
            // Each point extends its path and strokes the whole path drawn so far, so the last
            // iteration leaves the complete polyline.
            drawHeartLine(canvas, mPath1, x, y1, color1, i);

            int color2 = Color.parseColor("#fd948f"); //呼吸
            drawHeartLine(canvas, mPath2, x, y2, color2, i);
        }
    }

    private void drawHeartLine(Canvas canvas, Path path, float x, float y, int color, int i) {
        // The first point starts the subpath; each later point adds a segment from the previous
        // one.
        if (i == 0) {
            path.moveTo(x, y);
        } else {
            path.lineTo(x, y);
        }
        mLinePaint.setColor(color);
        canvas.drawPath(path, mLinePaint);
    }

    private void drawRecordItem(Canvas canvas, int type) {
        for (int i = 0; i < mRecordList.size(); i++) {
            RecordData data = mRecordList.get(i);
            float x = getItemX(data.getRecordTime());
            // Type 2 plots value1 and value2 as two series; type 3 plots value1 alone.
            if (mMonitorType == 2) {
                float y1 = getItemY(data.getValue1());
                float y2 = getItemY(data.getValue2());
                int color1 = Color.parseColor("#d67fbfff");
                drawCircleLine(canvas, mPath1, x, y1, color1, color1, data, i, type);
                int color2 = Color.parseColor("#d65af9d2");
                drawCircleLine(canvas, mPath2, x, y2, color2, color2, data, i, type);
            } else if (mMonitorType == 3) {
                float y1 = getItemY(data.getValue1());
                int color = Color.parseColor("#d67fbfff");
                drawCircleLine(canvas, mPath1, x, y1, color, color, data, i, type);
            } else if (mMonitorType == 0) {
                // value1 holds two values separated by "/", value2 a third one
                String string1 = data.getValue1().split("/")[0];
                // A value1 without "/" throws ArrayIndexOutOfBoundsException here.
                String string2 = data.getValue1().split("/")[1];
                String string3 = data.getValue2();
                float y1 = getItemY(string1);
                float y2 = getItemY(string2);
                float y3 = getItemY(string3);
                int color1 = Color.parseColor("#fd7c7c");
                drawCircleLine(canvas, mPath1, x, y1, color1, color1, data, i, type);
                int color2 = Color.parseColor("#fdd467");
                drawCircleLine(canvas, mPath2, x, y2, color2, color2, data, i, type);
                int color3 = Color.parseColor("#d67fbfff");
                drawCircleLine(canvas, mPath3, x, y3, color3, color3, data, i, type);
            } else if (mMonitorType == 1) {
                // Type 1 plots value2, and value1 is only a category for the marker color.
                float y = getItemY(data.getValue2());
                int lineColor = Color.parseColor("#d67fbfff");
                int circleColor; //圆点颜色随 value1 的分类变化
                String value1 = data.getValue1();
                // Codes "1" to "6" each have their own color; anything else, including null, falls
                // through to the final else.
                if ("1".equals(value1)) {
                    circleColor = Color.parseColor("#fd7c7c");
                } else if ("2".equals(value1)) {
                    circleColor = Color.parseColor("#ff7da9");
                } else if ("3".equals(value1)) {
                    circleColor = Color.parseColor("#fdd467");
                } else if ("4".equals(value1)) {
                    circleColor = Color.parseColor("#fcad25");
                } else if ("5".equals(value1)) {
                    circleColor = Color.parseColor("#9affa0");
                } else if ("6".equals(value1)) {
                    circleColor = Color.parseColor("#7fbfff");
                } else {
                    circleColor = Color.parseColor("#ac7fff");
                }
                drawCircleLine(canvas, mPath1, x, y, lineColor, circleColor, data, i, type);
            }
        }
    }

    private void drawCircleLine(Canvas canvas, Path path, float x, float y, int color1,
                                int color2, RecordData data, int i, int type) {
        // Both passes build the path, but only the TYPE_LINE pass strokes it, with color1.
        if (i == 0) {
            path.moveTo(x, y);
        } else {
            path.lineTo(x, y);
        }
        mLinePaint.setColor(color1);
        mCirclePaint.setColor(color2);
        if (type == TYPE_LINE) { //绘制连线
            canvas.drawPath(path, mLinePaint);
        } else { //绘制圆点
            if (mRecordData != null) {
                // The selected record is found by equal record time; its vertical line runs from
                // the top of the view down to the X-label band.
                if (mRecordData.getRecordTime().equals(data.getRecordTime())) { //当前点：绘制一条竖线
                    Paint paint = mTrendMap.getLinePaint();
                    paint.setColor(Color.parseColor("#fb699c"));
                    canvas.drawLine(x, 0, x, mViewHeight - mTrendMap.getBottomHeight(), paint);
                }
            }
            canvas.drawCircle(x, y, 10, mCirclePaint);
            // A white radius-5 dot over the radius-10 one leaves a 5 px colored ring.
            mCirclePaint.setColor(Color.WHITE);
            canvas.drawCircle(x, y, 5, mCirclePaint);
        }
    }

    public void setMonitorType(int monitorType) {
        mMonitorType = monitorType;
    }

    /**
     * Only stores the data; the caller must rebuild the bitmap for a change to show.
     */
    public void setRecordData(List<RecordData> recordList, RecordData recordData, boolean rangeDay) {
        mRecordList = recordList;
        mRecordData = recordData;
        mIsRangeDay = rangeDay;
    }

    public void setHeartRateData(List<HeartRateDataBean> heartRateList, HeartRateDataBean heartRateData) {
        mHeartRateList = heartRateList;
        mHeartRateData = heartRateData;
    }

    public void setRangeValue(float maxValue, float minValue, int rangeColor) {
        mRangeMaxValue = maxValue;
        mRangeMinValue = minValue;
        mRangeColor = rangeColor;
    }

    public RecordData getRecordData() {
        return mRecordData;
    }

    public HeartRateDataBean getHeartRateData() {
        return mHeartRateData;
    }

    /**
     * Returns the x pixel for a timestamp, or -1 when the axis list is unusable or, for types
     * other than 6, the time has no space.
     */
    public float getItemX(String time) {
        if (mMonitorType == 6) { //心率（呼吸）
            // Type 6: the last character is an offset digit, and the rest must match a label with
            // its own last character removed.
            String date = time.substring(0, time.length() - 1);
            int num = str2Int(time.substring(time.length() - 1, time.length()));
            float x = 0;
            List<String> list = mTrendMap.getAxisListX();
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    String string = list.get(i);
                    String date2 = string.substring(0, string.length() - 1);
                    int num2 = str2Int(string.substring(string.length() - 1, string.length()));
                    if (date.equals(date2)) {
                        // Each unit of digit difference moves a tenth of a gap. For example, label
                        // index 2, gap 100, scale 100, time digit 3 and label digit 0 give 100 +
                        // 200 + 30 = 330.
                        x = mTrendMap.getScaleViewWidth() + i * mMainSpace + (num - num2) * (mMainSpace / 10);
                        break;
                    }
                }
                if (x == 0) {
                    // An x of 0 means no label matched, so the point is pinned to the left edge of
                    // the plot.
                    x = mTrendMap.getScaleViewWidth();
                }
                return x;
            }
        } else {
            List<String> list = mTrendMap.getAxisListX();
            if (list != null && list.size() > 0 && time.contains(" ")) {
                String timeDate = time.split(" ")[0];
                String timeTime = time.split(" ")[1];
                String xItem;
                String yItem;
                int count;
                // Range day: the hour picks the label and the minute adds gap/60 per minute. For
                // example, "x 14:30" with label "14" at index 3 lands at scale + 3 gaps + half a
                // gap.
                if (mIsRangeDay) { //刻度为小时，按分钟定位
                    count = 60;
                    xItem = timeTime.split(":")[0];
                    yItem = timeTime.split(":")[1];
                } else { //刻度为日期，按小时定位
                    count = 24;
                    // Otherwise the text after the first "-" of the date part picks the label, and
                    // the hour adds gap/24 per hour.
                    xItem = timeDate.substring(timeDate.indexOf("-") + 1);
                    yItem = timeTime.split(":")[0];
                }
                float x = 0;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).equals(xItem)) {
                        x = mTrendMap.getScaleViewWidth() + i * mMainSpace;
                        break;
                    }
                }
                // If no label matched, x is still 0 here, so only the offset is returned.
                x += (mMainSpace / count) * str2Int(yItem);
                return x;
            }
        }
        return -1;
    }

    /**
     * Values are clamped only at the top. For example, with scaleMax 100, part 5 and top 40, a
     * value of 150 becomes 100 and maps to y 40.
     */
    private float getItemY(String num) {
        float value = str2Float(num);
        if (value > mTrendMap.getScaleMaxValue()) {
            value = mTrendMap.getScaleMaxValue();
        }
        float y = (mTrendMap.getScaleMaxValue() - value) * mScalePart + mTrendMap.getMartinTop();
        return y;
    }

    /**
     * Returns 0 for null or unparseable text, since both exceptions are caught.
     */
    private float str2Float(String s) {
        float num = 0;
        try {
            num = Float.valueOf(s);
        } catch (Exception e) {
        }
        return num;
    }

    /**
     * Same fallback to 0 as str2Float; getItemX relies on it for digits and hours that do not
     * parse.
     */
    public int str2Int(String s) {
        int num = 0;
        try {
            num = Integer.valueOf(s);
        } catch (Exception e) {
        }
        return num;
    }

}
