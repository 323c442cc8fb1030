package com.meldavel.framework.view.stickylistheaders;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * List adapter that hands every item call to the wrapped StickyListHeadersAdapter.
 */
class AdapterWrapper extends BaseAdapter {

    final Context mContext;
    final StickyListHeadersAdapter mDelegate;

    AdapterWrapper(Context context, StickyListHeadersAdapter delegate) {
        mContext = context;
        mDelegate = delegate;
    }

    @Override
    public int getCount() {
        return mDelegate.getCount();
    }

    @Override
    public Object getItem(int position) {
        return mDelegate.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return mDelegate.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return mDelegate.getView(position, convertView, parent);
    }
}
