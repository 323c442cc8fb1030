package com.meldavel.cms.view.sortlistview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The contacts list: one row per contact, showing the name, or the nick name when there is none.
 */
public class SortContactAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * The caller's list itself; no method here replaces it.
     */
    private final List<SortContact> mList;

    public SortContactAdapter(Context context, List<SortContact> list) {
        this.mContext = context;
        this.mList = list;
    }

    /** The first row whose sort letters start with the letter, or -1. */
    public int getPositionForAlphabet(char letter) {
        for (int i = 0; i < mList.size(); i++) {
            String letters = mList.get(i).getSortLetters();
            // Same rule as the hospital list: the argument must be upper case, and '#' finds the
            // '#' group.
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
            // The root of simple_list_item_1 is a TextView, which the cast below relies on.
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        MyContactsInfo contact = mList.get(position).getContact();
        ((TextView) convertView).setText(TextUtils.isEmpty(contact.getName()) ? contact.getNickName() : contact.getName());
        return convertView;
    }
}
