package com.meldavel.cms.view.sortlistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The hospital list of the hospital pickers: one row per hospital name, the selected row shown
 * activated.
 */
public class SortAdapter extends BaseAdapter {
    private final Context mContext;
    private List<SortHospital> mList;
    /**
     * -1 until a row is chosen, so no row shows activated.
     */
    private int mSelectedPosition = -1;

    public SortAdapter(Context context, List<SortHospital> list) {
        this.mContext = context;
        this.mList = list;
    }

    /** Shows another list (a search result), e.g. after filtering by name. */
    public void updateListView(List<SortHospital> list) {
        // The selected position stays as it was and now points into the new list.
        this.mList = list;
        notifyDataSetChanged();
    }

    /** -1 selects no row. */
    public void setSelectedPosition(int position) {
        // Nothing is redrawn here; rows show the new selection only when they are next bound.
        this.mSelectedPosition = position;
    }

    /** The first row whose sort letters start with the letter, or -1. */
    public int getPositionForAlphabet(char letter) {
        for (int i = 0; i < mList.size(); i++) {
            String letters = mList.get(i).getSortLetters();
            // The letter is matched as given against the upper-cased first sort letter, so a
            // lower-case argument never matches; '#' finds the '#' group.
            if (letters != null && letters.length() > 0 && Character.toUpperCase(letters.charAt(0)) == letter) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The root of this platform layout is a TextView, which the cast below relies on.
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_activated_1, parent, false);
        }
        ((TextView) convertView).setText(mList.get(position).getHospital().getName());
        // Set on every bind because a recycled row keeps the activated state of the row it showed
        // before.
        convertView.setActivated(position == mSelectedPosition);
        return convertView;
    }
}
