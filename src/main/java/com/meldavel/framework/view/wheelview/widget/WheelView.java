package com.meldavel.framework.view.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.meldavel.framework.view.wheelview.adapter.BaseWheelAdapter;
import com.meldavel.framework.view.wheelview.common.WheelConfig;
import com.meldavel.framework.view.wheelview.common.WheelViewException;
import com.meldavel.framework.view.wheelview.common.WheelViewStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * Scrolling picker built on a ListView. It shows getWheelSize() rows, the middle one being the
 * selection, snaps to a row when scrolling stops and then reports the selected item. A wheel joined
 * below it gets new data from the child-data listener each time this wheel's selection settles.
 */
public class WheelView<T> extends ListView implements IWheelView<T> {

    /** Row height in dp */
    private static final int ITEM_HEIGHT_DP = 40;

    /** Text size in sp when the style sets none */
    private static final int DEFAULT_TEXT_SIZE_SP = 16;

    private static final int DEFAULT_TEXT_COLOR = 0xFF999999;

    private static final int DEFAULT_SELECT_TEXT_COLOR = 0xFF333333;

    /** Duration in ms of the scroll that snaps a row into place */
    private static final int SNAP_DURATION = 150;

    /**
     * Look of the wheel. Holo draws a line above and below the selected row.
     */
    public enum Skin {
        None, Holo
    }

    /**
     * Called when the selection settles, after a scroll, a click, setSelection or new data from a
     * joined wheel.
     */
    public interface OnWheelItemSelectedListener<T> {
        void onItemSelected(int position, T t);
    }

    /**
     * Gives the data of the joined wheel for the selected item of this wheel.
     */
    public interface OnWheelItemChildDataListener {
        List getData(int position, Object item);
    }

    /**
     * Posted work runs on the main looper, after the current call has returned.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final int mItemH;

    private final int mDefaultTextSize;

    private int mWheelSize = WHEEL_SIZE;

    private boolean mLoop = LOOP;

    private boolean mClickable = CLICKABLE;

    private List<T> mList = new ArrayList<>();

    private int mSelection;

    private BaseWheelAdapter<T> mWheelAdapter;

    private Skin mSkin = Skin.None;

    private WheelViewStyle mStyle = new WheelViewStyle();

    private String mExtraText;

    private int mExtraTextColor, mExtraTextSize, mExtraMargin;

    private WheelView mJoinWheel;

    /** Whether new data from the wheel above moves the selection back to the first item */
    private boolean mJoinResetZero = true;

    private OnWheelItemSelectedListener<T> mOnWheelItemSelectedListener;

    private OnWheelItemChildDataListener mOnWheelItemChildDataListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // For example, 40 dp at density 2.0 gives 80 px rows.
        mItemH = Math.round(ITEM_HEIGHT_DP * getResources().getDisplayMetrics().density);
        mDefaultTextSize = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TEXT_SIZE_SP, getResources().getDisplayMetrics()));
        // Without a divider, rows lie exactly mItemH apart, which the snap and middle-row
        // arithmetic relies on.
        setDivider(null);
        setSelector(new ColorDrawable(Color.TRANSPARENT));
        setVerticalScrollBarEnabled(false);
        setVerticalFadingEdgeEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // A snap that has to move starts another scroll, which ends here again and then
                // settles.
                if (scrollState == SCROLL_STATE_IDLE) snap();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Restyled on every scroll, so the highlight follows whichever row crosses the
                // middle.
                refreshRows();
            }
        });
        setOnItemClickListener((parent, view, position, id) -> {
            // Clicks on blank rows do nothing.
            if (!mClickable || mWheelAdapter.getDataPosition(position) == -1) return;
            // Scrolls the clicked row into the middle; the scroll ends in snap, which settles.
            int distance = view.getTop() - mWheelSize / 2 * mItemH;
            if (distance == 0) settle(true);
            else smoothScrollBy(distance, SNAP_DURATION);
        });
    }

    @Override
    public void setLoop(boolean loop) {
        mLoop = loop;
        if (mWheelAdapter != null) mWheelAdapter.setLoop(loop);
        // Looping changes the row numbering, so the selection is scrolled back into the middle.
        scrollToSelection();
    }

    @Override
    public void setWheelAdapter(BaseWheelAdapter<T> adapter) {
        mWheelAdapter = adapter;
        // The adapter is set up before setAdapter, so the first layout already has the right
        // heights and blank rows.
        adapter.setItemHeight(mItemH);
        adapter.setWheelSize(mWheelSize);
        adapter.setLoop(mLoop);
        adapter.setData(mList);
        setAdapter(adapter);
        scrollToSelection();
    }

    /**
     * The data is copied. The selection keeps its index, moved onto the last item if the new data
     * is shorter. No listener is called.
     */
    @Override
    public void setWheelData(List<T> data) {
        // Empty data gives min(mSelection, -1) = -1, clamped back to 0; getSelectionItem then
        // returns null.
        mList = new ArrayList<>(data);
        mSelection = Math.max(0, Math.min(mSelection, mList.size() - 1));
        if (mWheelAdapter != null) mWheelAdapter.setData(mList);
        scrollToSelection();
    }

    @Override
    public void setSelection(int position) {
        setSelection(position, true);
    }

    /**
     * The wheel scrolls at once; the selected listener and, with notify, the joined wheel are
     * called afterwards from the main looper, when the selection has settled.
     */
    @Override
    public void setSelection(int position, boolean notify) {
        // Clamped like setWheelData; with no data the selection is 0.
        mSelection = Math.max(0, Math.min(position, mList.size() - 1));
        scrollToSelection();
        mHandler.post(() -> settle(notify));
    }

    @Override
    public void setWheelClickable(boolean clickable) {
        mClickable = clickable;
    }

    @Override
    public void join(WheelView wheelView) {
        mJoinWheel = wheelView;
    }

    /**
     * @param wheelSize odd number of rows shown
     */
    @Override
    public void setWheelSize(int wheelSize) {
        // An odd size leaves exactly one middle row; zero and negative sizes are rejected too.
        if (wheelSize < 1 || wheelSize % 2 == 0) throw new WheelViewException("wheel size must be odd.");
        mWheelSize = wheelSize;
        if (mWheelAdapter != null) mWheelAdapter.setWheelSize(wheelSize);
        scrollToSelection();
        // A wrap_content height depends on the wheel size, so the wheel is measured again.
        requestLayout();
    }

    /**
     * @param reset true (default): new data from the wheel above selects the first item; false:
     *              the selection keeps its index
     */
    public void setJoinResetZoreState(boolean reset) {
        mJoinResetZero = reset;
    }

    public void setSkin(Skin skin) {
        mSkin = skin;
        invalidate();
    }

    public void setStyle(WheelViewStyle style) {
        mStyle = style;
        // A 0 color leaves the current background as it is.
        if (style.backgroundColor != 0) setBackgroundColor(style.backgroundColor);
        refreshRows();
        invalidate();
    }

    public void setStyle(WheelConfig config) {
        WheelViewStyle style = new WheelViewStyle();
        style.textColor = config.normalColor;
        style.selectTextColor = config.highlightColor;
        style.textSize = config.textSize;
        style.selectTextSize = config.textSize;
        setStyle(style);
    }

    /**
     * Label drawn right of the selected item, such as a unit
     *
     * @param text label
     * @param textColor color, 0 for the selected text color
     * @param textSize size in pixels, 0 for the selected text size
     * @param margin gap in pixels between the selected item and the label
     */
    public void setExtraText(String text, int textColor, int textSize, int margin) {
        mExtraText = text;
        mExtraTextColor = textColor;
        mExtraTextSize = textSize;
        mExtraMargin = margin;
        invalidate();
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener<T> listener) {
        mOnWheelItemSelectedListener = listener;
    }

    public void setOnWheelItemChildDataListener(OnWheelItemChildDataListener listener) {
        mOnWheelItemChildDataListener = listener;
    }

    /**
     * @return index of the selected item
     */
    public int getSelection() {
        return mSelection;
    }

    /**
     * @return the selected item, or null without data
     */
    public T getSelectionItem() {
        return mList.isEmpty() ? null : mList.get(mSelection);
    }

    /**
     * A wheel on a scrolling page turns under the finger: the page takes none of its drags.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            // Asked only on ACTION_DOWN; the request holds for the rest of the gesture.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(event);
    }

    /**
     * @return number of items
     */
    public int getWheelCount() {
        return mList.size();
    }

    /**
     * Puts the selected item into the middle row
     */
    private void scrollToSelection() {
        if (mWheelAdapter == null || mList.isEmpty()) return;
        int top = mSelection;
        if (mLoop) {
            // Starts near the middle of the endless list so that both directions can scroll.
            int middle = Integer.MAX_VALUE / 2;
            // With 12 items, middle is 1073741823 and middle % 12 is 3, so the base 1073741820
            // shows item 0. Selection 4 and wheelSize 5 give top 1073741822, whose middle row
            // 1073741824 shows item 4.
            top = middle - middle % mList.size() + mSelection - mWheelSize / 2;
        }
        // Without loop, row mSelection at the top puts item mSelection, wheelSize / 2 rows lower,
        // in the middle.
        setSelectionFromTop(top, 0);
    }

    /**
     * Scrolls the nearest row into place when scrolling stops, or settles on it once it is there
     */
    private void snap() {
        View first = getChildAt(0);
        if (first == null || mList.isEmpty()) return;
        // The first child can lie wholly above the top edge, so whole rows are counted off first.
        int hidden = -first.getTop();
        // With 80 px rows and a first child at top -200, two whole rows are hidden, leaving 40 px.
        int firstRow = getFirstVisiblePosition() + hidden / mItemH;
        hidden %= mItemH;
        if (hidden != 0) {
            // More than half hidden: scroll on to the next row; otherwise scroll back. At 40 of 80
            // it scrolls back by 40.
            smoothScrollBy(hidden > mItemH / 2 ? mItemH - hidden : -hidden, SNAP_DURATION);
            return;
        }
        int position = mWheelAdapter.getDataPosition(firstRow + mWheelSize / 2);
        // A blank row in the middle leaves the selection and listeners alone.
        if (position == -1) return;
        mSelection = position;
        // Redraws the extra text, whose position depends on the selected item's width.
        invalidate();
        settle(true);
    }

    /**
     * Reports the selected item and, with notify, gives the joined wheel its new data
     */
    private void settle(boolean notify) {
        // Without data nothing is reported.
        if (mList.isEmpty()) return;
        T item = mList.get(mSelection);
        if (mOnWheelItemSelectedListener != null) mOnWheelItemSelectedListener.onItemSelected(mSelection, item);
        if (notify && mJoinWheel != null && mOnWheelItemChildDataListener != null)
            mJoinWheel.joinData(mOnWheelItemChildDataListener.getData(mSelection, item));
    }

    /**
     * New data from the wheel above. This wheel settles at once, so the change runs on down the
     * joined wheels.
     */
    private void joinData(List<T> data) {
        // Reset before setWheelData, so the clamp there still applies to the new data.
        if (mJoinResetZero) mSelection = 0;
        setWheelData(data);
        settle(true);
    }

    /**
     * Gives the row in the middle the selected color and size, and the other rows the normal ones
     */
    private void refreshRows() {
        // The y of the middle row's center: wheelSize 5 and 80 px rows give 200.
        int middle = mWheelSize / 2 * mItemH + mItemH / 2;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Blank rows and rows that are not TextViews keep their own look.
            if (!(child instanceof TextView)) continue;
            // Top inclusive, bottom exclusive, so a row edge lying exactly on the middle matches
            // one row only.
            boolean selected = child.getTop() <= middle && child.getBottom() > middle;
            TextView textView = (TextView) child;
            textView.setTextColor(selected ? selectTextColor() : or(mStyle.textColor, DEFAULT_TEXT_COLOR));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, selected ? selectTextSize() : or(mStyle.textSize, mDefaultTextSize));
        }
    }

    private int selectTextColor() {
        return or(mStyle.selectTextColor, DEFAULT_SELECT_TEXT_COLOR);
    }

    private int selectTextSize() {
        // The selected size falls back to the normal size, then to the default.
        return or(mStyle.selectTextSize, or(mStyle.textSize, mDefaultTextSize));
    }

    /**
     * @return value, or fallback when value is 0 (not set)
     */
    private static int or(int value, int fallback) {
        // Because 0 means unset, fully transparent black (0x00000000) cannot be chosen as a color.
        return value != 0 ? value : fallback;
    }

    /**
     * A wrap_content wheel is getWheelSize() rows high. With an unspecified height the ListView
     * measures one row, which ExpandHeightAnimation reads and multiplies by the default three
     * rows; it finds this method by reflection, so it must stay declared here.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // wrap_content gives wheelSize rows, capped by the room the parent offers; exact and
        // unspecified specs pass on unchanged.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST)
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.min(mItemH * mWheelSize, MeasureSpec.getSize(heightMeasureSpec)), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Draws the Holo lines and the extra text over the rows
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int top = mWheelSize / 2 * mItemH;
        if (mSkin == Skin.Holo) {
            mPaint.setColor(selectTextColor());
            // Stroke width in pixels.
            mPaint.setStrokeWidth(2);
            canvas.drawLine(0, top, getWidth(), top, mPaint);
            canvas.drawLine(0, top + mItemH, getWidth(), top + mItemH, mPaint);
        }
        if (!TextUtils.isEmpty(mExtraText) && !mList.isEmpty()) {
            mPaint.setTextSize(selectTextSize());
            // The selected item is measured through String.valueOf, so its toString() text and the
            // selected size set its width.
            float itemWidth = mPaint.measureText(String.valueOf(mList.get(mSelection)));
            mPaint.setTextSize(or(mExtraTextSize, selectTextSize()));
            mPaint.setColor(or(mExtraTextColor, selectTextColor()));
            // ascent is negative, so this baseline centers the label's glyphs on the middle row.
            float baseline = top + mItemH / 2f - (mPaint.ascent() + mPaint.descent()) / 2;
            // The label is placed as if the item's text were centered in the row.
            canvas.drawText(mExtraText, getWidth() / 2f + itemWidth / 2 + mExtraMargin, baseline, mPaint);
        }
    }
}
