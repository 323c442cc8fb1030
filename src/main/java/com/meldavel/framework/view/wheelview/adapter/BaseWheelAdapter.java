package com.meldavel.framework.view.wheelview.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.meldavel.framework.view.wheelview.widget.IWheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Row adapter of a WheelView. Without loop it puts wheelSize / 2 blank rows before and after the
 * data, so that the first and the last item can both reach the middle row. With loop it repeats the
 * data endlessly instead. Every row gets the wheel's row height.
 */
public abstract class BaseWheelAdapter<T> extends BaseAdapter {

    protected List<T> mList = new ArrayList<>();

    private int mWheelSize = IWheelView.WHEEL_SIZE;

    private boolean mLoop = IWheelView.LOOP;

    private int mItemHeight;

    public void setData(List<T> list) {
        // The list is kept, not copied, so later changes to it show once notifyDataSetChanged runs
        // again.
        mList = list;
        notifyDataSetChanged();
    }

    public void setWheelSize(int wheelSize) {
        mWheelSize = wheelSize;
        notifyDataSetChanged();
    }

    public void setLoop(boolean loop) {
        mLoop = loop;
        notifyDataSetChanged();
    }

    public void setItemHeight(int itemHeight) {
        mItemHeight = itemHeight;
        notifyDataSetChanged();
    }

    /**
     * @param position row of the list
     * @return index in the data shown by that row, or -1 for a blank row
     */
    public int getDataPosition(int position) {
        if (mList.isEmpty()) return -1;
        // With loop, rows wrap onto the data: with 12 items, row 25 shows item 1.
        if (mLoop) return position % mList.size();
        // Without loop, the first wheelSize / 2 rows are blank: with wheelSize 5, rows 0 and 1 are
        // blank and row 2 shows item 0.
        int index = position - mWheelSize / 2;
        return index >= 0 && index < mList.size() ? index : -1;
    }

    @Override
    public int getCount() {
        // An empty looped wheel has no rows, since every row would be blank.
        if (mLoop) return mList.isEmpty() ? 0 : Integer.MAX_VALUE;
        // Integer division drops the middle row: wheelSize 5 and 10 items give 2 + 10 + 2 = 14
        // rows.
        return mList.size() + mWheelSize / 2 * 2;
    }

    @Override
    public T getItem(int position) {
        int index = getDataPosition(position);
        return index == -1 ? null : mList.get(index);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** Blank rows and data rows are recycled apart */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Types must stay below getViewTypeCount(), so only 0 and 1 are used.
        return getDataPosition(position) == -1 ? 1 : 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        int index = getDataPosition(position);
        View view;
        if (index == -1) {
            view = convertView != null ? convertView : new View(parent.getContext());
        } else {
            view = bindView(index, convertView, parent);
        }
        // This is set on recycled rows too, so a new item height reaches every row.
        view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mItemHeight));
        return view;
    }

    /**
     * Builds or refills the row of one data item
     *
     * @param position index in the data
     * @param convertView an old row to reuse, or null
     * @param parent the wheel
     */
    protected abstract View bindView(int position, View convertView, ViewGroup parent);
}
