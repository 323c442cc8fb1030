/*
 * Renders a paged two-chart waveform into an offscreen bitmap on a background thread, and onDraw
 * only copies that bitmap to the screen. initParams allocates the bitmap and canvas and starts the
 * thread, which loops while mThreadState holds. Whenever mIsDraw is set by update, redraw or a
 * page change, the thread composes the cached grid layer, the minute labels and the wave for
 * mCurrentPage, then clears the flag and posts an invalidate. update and redraw null mPoints or
 * set mSpeedChanged, and the thread then rebuilds the point list with computePoints, which decodes
 * 4-byte sample records and resamples each minute using ScaleCalculator. mDrawLock guards the grid
 * bitmap and the point list shared between the UI and drawing threads, and destroy joins the
 * thread before it recycles any bitmap.
 */
package com.meldavel.library.atlas;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;

import com.meldavel.framework.atlas.ScaleCalculator;
import com.meldavel.framework.atlas.ScaleResult;
import com.meldavel.framework.entity.DataItem;
import com.meldavel.framework.entity.FileData;
import com.meldavel.framework.util.GridDrawer;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc Atlas View
 **/

public class AtlasView extends AtlasViewBase {

    /**
     * Number of samples whose flag bit 0x10 is set; computePoints recounts it and update resets it
     * to zero.
     */
    private int mFMCount = 0;
    private Thread mThread;
    /**
     * Loop condition of the drawing thread; it is volatile so the false written by stopDrawThread
     * is seen by that thread.
     */
    private volatile boolean mThreadState;
    private volatile Paint mPaint;
    /**
     * A 1x1 placeholder that destroy attaches to mCanvas, so the canvas is detached from mBitmap
     * before mBitmap is recycled.
     */
    private static Bitmap mFreeBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_4444);
    private volatile Canvas mCanvas;
    /**
     * Offscreen frame of mWidth x mHeight that the drawing thread paints into and onDraw copies to
     * the screen.
     */
    private volatile Bitmap mBitmap;
    /**
     * Cached background, grid and normal-range band; the drawing thread builds it lazily and
     * redraw drops it so it is rebuilt.
     */
    private volatile Bitmap mGridBitmap;
    /**
     * Dirty flag set by initParams, update, redraw and page changes; the drawing thread clears it
     * after each frame.
     */
    private volatile boolean mIsDraw;
    private Handler mMainHandler;
    /**
     * Resampled samples of the whole record, one per horizontal pixel; null makes the next frame
     * call computePoints.
     */
    private List<DataItem> mPoints;
    /**
     * Set by redraw so that points are recomputed even when a list already exists.
     */
    private boolean mSpeedChanged = false;
    private final Object mDrawLock = new Object();


    public AtlasView(Context context) {
        super(context);
        init();
    }

    public AtlasView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        this.setWillNotDraw(false);
    }

    public int getFhrY() {
        return mGridMarginTopDip;
    }

    /**
     * Top of the lower chart, found by adding the upper chart height and the abscissa strip height
     * to the top margin.
     */
    public int getTocoY() {
        return mGridMarginTopDip + mFhrHeight + mGridAbscissaHeightDip;
    }

    public int getCellHeight() {
        return mCellHeight;
    }

    /**
     * Ignores the parent's specs and reports mWidth x mHeight, which is why initParams posts
     * requestLayout after setting them.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        this.setMeasuredDimension(mWidth, mHeight);
    }

    /**
     * mCurrentPage is 0-based; callers get a 1-based number.
     */
    public int getCurrentPage() {
        return mCurrentPage + 1;
    }

    public int getPageTotal() {
        return mPageTotal;
    }

    public int getFmCount() {
        return mFMCount;
    }

    public boolean hasFileData() {
        return mFileData != null;
    }

    public boolean hasPrePage() {
        return mCurrentPage > 0;
    }

    public boolean hasNextPage() {
        return mCurrentPage < mPageTotal - 1;
    }

    /**
     * Moves the page and marks the frame dirty, and the drawing thread repaints on its next pass;
     * returns false at the first page, and setNextPage does the same at the last page.
     */
    public boolean setPrePage() {
        if (hasPrePage()) {
            mCurrentPage--;
            mIsDraw = true;
            return true;
        }
        return false;
    }

    public boolean setNextPage() {
        if (hasNextPage()) {
            mCurrentPage++;
            mIsDraw = true;
            return true;
        }
        return false;
    }

    /**
     * Does nothing unless both sizes are positive. The bitmap uses the fields this.mWidth and
     * this.mHeight, not the parameters of the same names. A repeated call replaces the bitmap and
     * canvas but starts no second thread.
     */
    public void initParams(int mWidth, int mHeight, Activity activity, Handler mainHandler) {
        if (mWidth > 0 && mHeight > 0) {
            super.initParams(mWidth, mHeight, activity);
            mMainHandler = mainHandler;
            mPaint = new Paint();
            mPaint.setAntiAlias(true);
            mBitmap = Bitmap.createBitmap(this.mWidth, this.mHeight, Bitmap.Config.ARGB_4444);
            mCanvas = new Canvas(mBitmap);
            mPaint.setColor(mGridBgColor);
            // Fills the frame with the grid background so onDraw shows an empty chart before the
            // first pass.
            mCanvas.drawRect(0, 0, this.mWidth, this.mHeight, mPaint);
            mIsDraw = true;
            // The layout request runs on the UI thread so that onMeasure reports the new size.
            AtlasView.this.post(() -> AtlasView.this.requestLayout());
            startDrawThread();
        }
    }

    /**
     * Starts a thread only while mThread is null, so at most one is started per view.
     */
    private void startDrawThread() {
        if (mThread == null) {
            mThreadState = true;
            mThread = new Thread(() -> {
                while (mThreadState) {
                    try {
                        // Draws only when a frame is requested and the view has been laid out;
                        // otherwise it polls every 500 ms.
                        if (mIsDraw && AtlasView.this.getWidth() > 0) {
                            synchronized (mDrawLock) {
                            // The grid layer is rendered once and reused for every page until
                            // redraw recycles it.
                            if (mGridBitmap == null) {
                                mGridBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_4444);
                                Canvas gridCanvas = new Canvas(mGridBitmap);
                                mPaint.setColor(mGridBgColor);
                                gridCanvas.drawRect(0, 0, mWidth, mHeight, mPaint);
                                drawGrid(gridCanvas);
                                drawNormalRangeLayer(gridCanvas);
                            }

                            // reset clears the alpha set by drawNormalRangeLayer so the grid copy
                            // is drawn opaque.
                            mPaint.reset();
                            mCanvas.drawBitmap(mGridBitmap, 0, 0, mPaint);
                            drawAbscissa(mCanvas, mGridMarginLeftDip, mGridMarginTopDip + mFhrHeight);

                            // Points are rebuilt only after update or a speed change, not on a
                            // page flip.
                            if (mFileData != null && (mPoints == null || mSpeedChanged)) {
                                mSpeedChanged = false;
                                mPoints = computePoints(mFileData.getMonitorData(), mFileData.getTimeLong(), mSpeed);
                            }

                            if (mPoints != null && mPoints.size() > 0) {
                                // Both upper-chart arguments are the top margin, and the last
                                // argument is the top of the lower chart.
                                drawWave(mCanvas, mGridMarginTopDip, mGridMarginTopDip, mGridMarginLeftDip, mGridMarginTopDip + mFhrHeight + mGridAbscissaHeightDip);
                            }
                            }

                            mIsDraw = false;
                            // postInvalidate is used because this runs off the UI thread and still
                            // has to schedule onDraw.
                            postInvalidate();

                            if (mFileData != null) {
                                // Sent after every frame that has file data, so mMainHandler must
                                // already be set, which initParams does before starting the
                                // thread.
                                mMainHandler.sendEmptyMessage(9999);
                            }
                        } else {
                            Thread.sleep(500);
                        }
                    } catch (Exception e) {
                        // Any exception ends the loop, including the interrupt from stopDrawThread
                        // during the sleep.
                        break;
                    }
                }
            });
            mThread.start();
        }
    }

    /**
     * Clears the loop flag, interrupts a pending sleep and waits for the thread to finish, so
     * bitmaps can be released afterwards.
     */
    private void stopDrawThread() {
        if (mThread != null) {
            mThreadState = false;
            mThread.interrupt();
            try {
                mThread.join();
            } catch (InterruptedException e) {
                // Restores the caller's interrupt status after the join was interrupted.
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Accepts null to clear the record; in every case it drops the points, the flag count and the
     * page, then requests a frame.
     */
    public void update(FileData fileData) {
        mFileData = fileData;
        if (mFileData != null) {
            // 判断现在采样率是何值
            updateSamlingRate(mFileData.getSamplingRate());
            int timeLong = mFileData.getTimeLong();
            // Rounds up to whole minutes; with ONEMIN_SECONDS at 60, timeLong 125 gives 3.
            mMinTotal = timeLong % ONEMIN_SECONDS == 0 ? timeLong / ONEMIN_SECONDS : timeLong / ONEMIN_SECONDS + 1;
            // Rounds up to whole pages: one minute spans mSpeed units and a page spans PAGE_SIZE
            // units, so 3 minutes at mSpeed 3 with PAGE_SIZE 4 is 9 units, which gives 3 pages.
            mPageTotal = mMinTotal * mSpeed % PAGE_SIZE == 0 ? mMinTotal * mSpeed / PAGE_SIZE : mMinTotal * mSpeed / PAGE_SIZE + 1;
        }

        synchronized (mDrawLock) {
            // Nulling the points under the lock makes the drawing thread recompute them for the
            // new record.
            mPoints = null;
        }
        mFMCount = 0;
        mCurrentPage = 0;
        mIsDraw = true;
    }

    /**
     * Re-reads the speed and rebuilds the grid layer, the points and the page count, and returns
     * to the first page when a record exists.
     */
    public void redraw() {
        synchronized (mDrawLock) {
            if (mGridBitmap != null && !mGridBitmap.isRecycled()) {
                mGridBitmap.recycle();
                mGridBitmap = null;
            }
        }

        resetSpeed();
        mSpeedChanged = true;

        if (mFileData != null) {
            int timeLong = mFileData.getTimeLong();
            mMinTotal = timeLong % ONEMIN_SECONDS == 0 ? timeLong / ONEMIN_SECONDS : timeLong / ONEMIN_SECONDS + 1;
            mPageTotal = mMinTotal * mSpeed % PAGE_SIZE == 0 ? mMinTotal * mSpeed / PAGE_SIZE : mMinTotal * mSpeed / PAGE_SIZE + 1;
            mCurrentPage = 0;
        }

        mIsDraw = true;
    }

    /**
     * Keeps the current speed when no listener is set.
     */
    private void resetSpeed() {
        if (mAtlasListener != null) {
            mSpeed = mAtlasListener.getSpeed();
        }
    }

    /**
     * Only copies the prepared frame, so nothing is painted before initParams or after destroy has
     * recycled the bitmap.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap != null && mPaint != null && !mBitmap.isRecycled()) {
            super.onDraw(canvas);
            canvas.drawBitmap(mBitmap, 0, 0, mPaint);
        }
    }

    /**
     * Draws only the current page, placing one point per pixel from the left margin: the lower
     * trace, a marker block for flagged samples, and the upper trace.
     */
    private void drawWave(Canvas canvas, int y, int py, int left, int y2) {
        canvas.save();
        // With PAGE_SIZE 4 and 40 px per unit, page 0 covers points 0 to 159 and page 1 covers 160
        // to 319; the last page is cut at the list size.
        int startPoint = PAGE_SIZE * mOneCmToPxs * mCurrentPage;
        int endPoint = PAGE_SIZE * mOneCmToPxs * (mCurrentPage + 1);

        if (endPoint > mPoints.size()) {
            endPoint = mPoints.size();
        }

        int index = 0;
        float fPoint = -1;
        int fmWidth = 0;
        boolean isStart = false;
        float[] ft = new float[4];
        float[] tPoint = new float[4];
        for (int i = startPoint; i < endPoint; i++, index++) {
            DataItem item = mPoints.get(i);

            // The lower trace is drawn as segments from the previous point, so the first point
            // only seeds tPoint.
            if (!isStart) {
                tPoint[0] = mGridMarginLeftDip + index;
                tPoint[1] = y2 + getY(item.getToco(), mTocoHeight, mTocoWaveMin, mTocoWaveMax);
                isStart = true;
            } else {
                tPoint[2] = mGridMarginLeftDip + index;
                tPoint[3] = y2 + getY(item.getToco(), mTocoHeight, mTocoWaveMin, mTocoWaveMax);
                mPaint.setColor(mTocoWavePointColor);
                canvas.drawLine(tPoint[0], tPoint[1], tPoint[2], tPoint[3], mPaint);

                tPoint[0] = tPoint[2];
                tPoint[1] = tPoint[3];
            }

            // A block mFmWidthDip pixels wide starts at a flagged point only when no block is
            // running, or at the first point of the page.
            if ((item.getFm() && fmWidth == 0) || (item.getFm() && index == 0)) {
                mPaint.setColor(mFmColor);
                canvas.drawRect(mGridMarginLeftDip + index, py + mFhrHeight - mFmHeightDip, mGridMarginLeftDip + index + mFmWidthDip, py + mFhrHeight, mPaint);
                fmWidth++;
            } else {
                // fmWidth counts pixels since the block started and returns to 0 at mFmWidthDip +
                // 1; with width 3 and a block at index 10, it counts 1 to 4 over 10 to 13, and
                // index 14 can start a new block.
                if (fmWidth != 0) {
                    fmWidth++;
                }

                if (fmWidth == mFmWidthDip + 1) {
                    fmWidth = 0;
                }
            }

            float fhr = item.getFhr();
            // Values above mFhrWaveMax are clamped to the top of the chart.
            float hr = fhr >= mFhrWaveMax ? mFhrWaveMax : fhr;

            // A segment needs both ends above mFhrWaveMin and a jump of at most
            // mFhrIntervalValueIgnore; otherwise hr becomes -1, so the next point also gets no
            // segment back and a gap appears.
            if (fPoint != -1) {
                if (hr > mFhrWaveMin && Math.abs(hr - fPoint) <= mFhrIntervalValueIgnore) {
                    if (fPoint > mFhrWaveMin) {
                        ft[0] = mGridMarginLeftDip + index - 1;
                        ft[1] = py + getY(fPoint, mFhrHeight, mFhrWaveMin, mFhrWaveMax);
                        ft[2] = mGridMarginLeftDip + index;
                        ft[3] = py + getY(hr, mFhrHeight, mFhrWaveMin, mFhrWaveMax);

                        mPaint.setColor(mFhrWavePointColor);
                        canvas.drawLine(ft[0], ft[1], ft[2], ft[3], mPaint);
                    }
                } else {
                    hr = -1;
                }
            }

            fPoint = hr;
        }

        canvas.restore();
    }

    /**
     * Labels each minute of the page, spaced mOneCmToPxs * mSpeed pixels apart; with PAGE_SIZE 4
     * and mSpeed 2, page 1 shows 2' and 3'.
     */
    private void drawAbscissa(Canvas canvas, int left, int top) {
        int min = mCurrentPage * PAGE_SIZE / mSpeed;
        int max = (mCurrentPage + 1) * PAGE_SIZE / mSpeed;

        canvas.save();
        mPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(mGridTextColor);
        mPaint.setTextSize(mGridTextSizeSp);

        String unit = min + "'";
        Rect rect = new Rect();
        mPaint.getTextBounds(unit, 0, unit.length(), rect);
        // Centres the labels vertically in the abscissa strip, using the height of the first
        // label.
        int minMarginTopDip = (mGridAbscissaHeightDip - rect.height()) / 2;

        for (int i = min; i < max; i++) {
            int y = top + rect.height() + minMarginTopDip;
            canvas.drawText(unit, left, y, mPaint);
            left += mOneCmToPxs * mSpeed;
            unit = (i + 1) + "'";
        }

        canvas.restore();
    }

    /**
     * Shades the band between the two normal-range limits across the upper chart; the higher limit
     * maps to the smaller y.
     */
    private void drawNormalRangeLayer(Canvas canvas) {
        canvas.save();
        int left = mGridMarginLeftDip;
        int top = mGridMarginTopDip + (int) getY(mNormalRangeUpLimit, mFhrHeight, mFhrWaveMin, mFhrWaveMax);
        int bottom = mGridMarginTopDip + (int) getY(mNormalRangeDownLimit, mFhrHeight, mFhrWaveMin, mFhrWaveMax);
        mPaint.setColor(mNormalRangeBgColor);
        mPaint.setAlpha(mNormalRangeAlpha);
        canvas.drawRect(new Rect(left, top, mWidth - mGridMarginRightDip, top + bottom - top), mPaint);

        canvas.restore();
    }

    /**
     * Grids the upper chart and then the lower chart below the abscissa strip, passing mSpeed and
     * the cell sizes to GridDrawer.
     */
    private void drawGrid(Canvas canvas) {
        canvas.save();
        // draw grid
        GridDrawer.drawGrid(getWidth() - mGridMarginLeftDip - mGridMarginRightDip, mFhrHeight, mGridMarginLeftDip, mGridMarginTopDip, mOneCmToPxs, mCellHeight, mFhrGridVerticalSpaceNumber, mSpeed, 0, mGridLineWidth, mGridLineColor, mGridLineAlpha, mPaint, canvas);
        GridDrawer.drawGrid(getWidth() - mGridMarginLeftDip - mGridMarginRightDip, mTocoHeight, mGridMarginLeftDip, mGridMarginTopDip + mFhrHeight + mGridAbscissaHeightDip, mOneCmToPxs, mCellHeight, mTocoGridVerticalSpaceNumber, mSpeed, 0, mGridLineWidth, mGridLineColor, mGridLineAlpha, mPaint, canvas);
        canvas.restore();
    }

    /**
     * Reads an unsigned byte; a value above mTocoWaveMax is replaced by the same byte of the
     * previous 4-byte record, or by mTocoWaveMax for the first record.
     */
    private int getToco(List<Byte> toco, int index) {
        int t = toco.get(index) & 0xff;

        if (t > mTocoWaveMax) {
            // out of range: fall back to the previous sample's toco
            if ((index - 4) >= 0) {
                t = toco.get(index - 4) & 0xff;
            } else {
                t = mTocoWaveMax;
            }
        }

        return t;
    }

    /**
     * Decodes the record minute by minute and resamples each minute toward mOneCmToPxs * speed
     * points, which the page arithmetic in drawWave and drawAbscissa relies on. Each sample takes
     * 4 bytes: the unsigned upper value at k, the lower value at k + 2 and flag bit 0x10 at k + 3.
     * It also recounts mFMCount.
     */
    private List<DataItem> computePoints(List<Byte> data, int timelong, int speed) {
        int spd = mOneCmToPxs * speed;
        ScaleResult p = ScaleCalculator.computeScale(mOneMinOrigPoints, spd);
        List<DataItem> points = new ArrayList<>();
        int minTotal = timelong % ONEMIN_SECONDS == 0 ? timelong / ONEMIN_SECONDS : timelong / ONEMIN_SECONDS + 1;
        mFMCount = 0;

        for (int i = 0; i < minTotal; i++) {
            // Minute i starts at byte i * mOneMinOrigPoints * 4; the last minute takes all the
            // remaining bytes, and a trailing partial record is skipped.
            int oneMinStart = i * mOneMinOrigPoints * 4;
            int oneMinStop = (i + 1) * mOneMinOrigPoints * 4;
            if (i == minTotal - 1) {
                oneMinStop = data.size();
            }
            List<DataItem> temps = new ArrayList<>();
            for (int k = oneMinStart; k < oneMinStop; k = k + 4) {
                if (k + 4 > data.size()) {
                    break;
                }
                int fetus2 = 0xff;
                boolean fm;
                if ((data.get(k + 3) & 0x10 & fetus2) == 0x10) {
                    mFMCount++;
                    fm = true;
                } else {
                    fm = false;
                }

                int hr = data.get(k);
                int toco = data.get(k + 2);
                temps.add(new DataItem(hr & 0xff, getToco(data, k + 2), fm));
            }

            Log.v("", "------------------->Min: " + i + ", Points: " + points.size());
            // When the rates match, the minute is kept as decoded. Otherwise an ascending result
            // inserts points and a descending one keeps every n-th point, then alternating toss
            // and insert steps run while their divisors are positive.
            if (mOneMinOrigPoints != spd) {
                if (p.isAscending()) {
                    if (p.getStepCount() > 0) {
                        temps = insertPoint(temps, 1, p.getStepCount());
                    }
                    if (p.getFirstDivisor() > 0) {
                        temps = insertPoint(temps, p.getFirstDivisor(), 1);
                    }
                } else {
                    if (p.getSecondDivisor() > 0) {
                        temps = pickOutPoint(temps, p.getSecondDivisor());
                    }
                }
                if (p.getThirdDivisor() > 0) {
                    temps = tossPoint(temps, p.getThirdDivisor());
                    if (p.getFourthDivisor() > 0) {
                        temps = insertPoint(temps, p.getFourthDivisor(), 1);
                        if (p.getFifthDivisor() > 0) {
                            temps = tossPoint(temps, p.getFifthDivisor());
                            if (p.getSixthDivisor() > 0) {
                                temps = insertPoint(temps, p.getSixthDivisor(), 1);
                                if (p.getSeventhDivisor() > 0) {
                                    // The eighth divisor caps how many points this last toss
                                    // removes.
                                    temps = tossPoint(temps, p.getSeventhDivisor(), p.getEighthDivisor());
                                }
                            }
                        }
                    }
                }
            }

            int count = temps.size();
            for (int z = 0; z < count; z++) {
                points.add(new DataItem(temps.get(z).getFhr(), temps.get(z).getToco(), temps.get(z).getFm()));
            }
        }

        return points;
    }

    /**
     * Keeps indices interval-1, 2*interval-1 and so on, merging the flags of dropped points into
     * the next kept point; interval 3 on 7 points keeps 2 and 5, and index 6 is dropped.
     */
    private List<DataItem> pickOutPoint(List<DataItem> origin, int interval) {
        List<DataItem> points = new ArrayList<>();
        int total = origin.size();
        // fm of skipped points is carried onto the next kept point
        boolean fm = false;

        for (int i = 0; i < total; ++i) {
            if ((i + 1) % interval == 0) {
                boolean itemFm = origin.get(i).getFm() || fm;
                DataItem item = new DataItem(origin.get(i).getFhr(), origin.get(i).getToco(), itemFm);
                points.add(item);
                fm = false;
            } else {
                if (origin.get(i).getFm()) {
                    fm = true;
                }
            }
        }

        return points;
    }

    /**
     * Removes every interval-th point with no limit on the count.
     */
    private List<DataItem> tossPoint(List<DataItem> origin, int interval) {
        return tossPoint(origin, interval, 0);
    }

    /**
     * Removes indices interval-1, 2*interval-1 and so on, keeps the rest, and carries a removed
     * flag onto the next kept point. When num > 0 only the first num are removed; with 10 points,
     * interval 3 and num 2, it removes 2 and 5 and keeps 8.
     */
    private List<DataItem> tossPoint(List<DataItem> origin, int interval, int num) {
        List<DataItem> points = new ArrayList<>();
        int total = origin.size();

        int count = 0;
        // fm of tossed points is carried onto the next kept point
        boolean fm = false;
        boolean finished = false;
        for (int i = 0; i < total; ++i) {
            if ((i + 1) % interval == 0 && !finished) {
                if (origin.get(i).getFm()) {
                    fm = true;
                }
                count++;
                if (count == num && num > 0) {
                    finished = true;
                }
            } else {
                boolean itemFm = origin.get(i).getFm() || fm;
                DataItem item = new DataItem(origin.get(i).getFhr(), origin.get(i).getToco(), itemFm);
                points.add(item);
                fm = false;
            }
        }

        return points;
    }

    /**
     * After every from-th point, adds to linearly interpolated points with the flag false. At the
     * last point it interpolates from the predecessor and places the new points before that point;
     * values 100, 110 with from 1 and to 1 give 100, 105, 105, 110.
     */
    private List<DataItem> insertPoint(List<DataItem> origin, int from, int to) {
        List<DataItem> points = new ArrayList<>();
        int total = origin.size();
        DataItem a = null, b = null;

        for (int i = 0; i < total; ++i) {
            a = origin.get(i);
            if ((i + 1) % from == 0) {
                if (i != total - 1) {
                    b = origin.get(i + 1);
                    points.add(new DataItem(a.getFhr(), a.getToco(), a.getFm()));
                    float intervalX = (b.getFhr() - a.getFhr()) / (to + 1f);
                    float intervalY = (b.getToco() - a.getToco()) / (to + 1f);
                    for (int k = 0; k < to; k++) {
                        points.add(new DataItem(a.getFhr() + (k + 1) * intervalX, a.getToco() + (k + 1) * intervalY, false));
                    }
                } else {
                    b = origin.get(i - 1);
                    float intervalX = (a.getFhr() - b.getFhr()) / (to + 1f);
                    float intervalY = (a.getToco() - b.getToco()) / (to + 1f);
                    for (int k = 0; k < to; k++) {
                        points.add(new DataItem(b.getFhr() + (k + 1) * intervalX, b.getToco() + (k + 1) * intervalY, false));
                    }
                    points.add(new DataItem(a.getFhr(), a.getToco(), a.getFm()));
                }
            } else {
                points.add(new DataItem(a.getFhr(), a.getToco(), a.getFm()));
            }
        }

        return points;
    }


    /**
     * The order matters: the thread is joined first, then the canvas is moved off mBitmap before
     * both bitmaps are recycled.
     */
    public void destroy() {
        mIsDraw = false;

        if (mPoints != null) {
            mPoints.clear();
        }
        stopDrawThread();

        if (mCanvas != null) {
            mCanvas.setBitmap(mFreeBitmap);
        }

        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
            mBitmap = null;
        }
        if (mGridBitmap != null && !mGridBitmap.isRecycled()) {
            mGridBitmap.recycle();
            mGridBitmap = null;
        }

        if (mCanvas != null) {
            mCanvas.setBitmap(null);
        }
        if (mFreeBitmap != null && !mFreeBitmap.isRecycled()) {
            mFreeBitmap.recycle();
            mFreeBitmap = null;
        }
    }

    /**
     * Maps min to the bottom and max to the top of a chart; with height 200 and range 50 to 210,
     * the value 130 gives 200 - 80 * 1.25 = 100.
     */
    private float getY(float origin, float height, float min, float max) {
        return height - (origin - min) * (height / (max - min));
    }
}
