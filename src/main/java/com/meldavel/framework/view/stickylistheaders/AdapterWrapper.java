package com.meldavel.framework.view.stickylistheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * List adapter that hands every item call to the wrapped StickyListHeadersAdapter, and shows the
 * header of a section above the first item of that section.
 */
class AdapterWrapper extends BaseAdapter {

    final Context mContext;
    final StickyListHeadersAdapter mDelegate;

    AdapterWrapper(Context context, StickyListHeadersAdapter delegate) {
        mContext = context;
        mDelegate = delegate;
        mDelegate.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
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
    public boolean isEnabled(int position) {
        return mDelegate.isEnabled(position);
    }

    @Override
    public int getViewTypeCount() {
        return mDelegate.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        return mDelegate.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemWithHeader wrapper = convertView instanceof ItemWithHeader ? (ItemWithHeader) convertView : new ItemWithHeader(mContext);
        View item = mDelegate.getView(position, wrapper.item, wrapper);
        boolean firstOfSection = position == 0 || mDelegate.getHeaderId(position) != mDelegate.getHeaderId(position - 1);
        if (firstOfSection) {
            wrapper.header = mDelegate.getHeaderView(position, wrapper.header, wrapper);
        }
        wrapper.show(firstOfSection ? wrapper.header : null, item);
        return wrapper;
    }

    /** A row: the item, with its section's header above it when it is the first of the section. */
    private static class ItemWithHeader extends LinearLayout {
        View header;
        View item;

        ItemWithHeader(Context context) {
            super(context);
            setOrientation(VERTICAL);
        }

        void show(View header, View item) {
            this.item = item;
            removeAllViews();
            if (header != null) {
                addView(header);
            }
            addView(item);
        }
    }
}
