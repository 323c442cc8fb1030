/*
 * Registry of item delegates keyed by view type. Each lookup scans the delegates in index order
 * and acts through the first whose isForViewType matches. If none matches, it throws
 * IllegalArgumentException, so every item must be claimed by some delegate.
 */
package com.meldavel.framework.baseadapters.base;

import android.os.Bundle;
import android.view.View;

import androidx.collection.SparseArrayCompat;

public class ViewDelegateManager<T> {

    /**
     * Keys are the view type numbers that getItemViewType returns and getItemViewDelegate looks
     * up.
     */
    private SparseArrayCompat<ItemViewDelegate<T>> delegates = new SparseArrayCompat<>();

    public int getCount() {
        return delegates.size();
    }

    public int getItemViewType(T item, int position) {
        int size = delegates.size();
        // Searched from index 0 up, so when several delegates match, the
        // lowest-indexed one decides the view type.
        for (int i = 0; i < size; i++) {
            ItemViewDelegate<T> delegate = delegates.valueAt(i);
            if (delegate.isForViewType(item, position)) {
                return delegates.keyAt(i);
            }
        }
        throw new IllegalArgumentException("No ItemViewDelegate added that matches position=" + position + " in data source");
    }

    /**
     * Chooses by item and position, unlike the adapter's creation path, which chooses by view
     * type.
     */
    public void dispatchCreated(ViewHolder holder,View itemView, T item, int position){
        int delegatesCount = delegates.size();
        for (int i = 0; i < delegatesCount; i++) {
            ItemViewDelegate<T> delegate = delegates.valueAt(i);
            if (delegate.isForViewType(item, position)) {
                delegate.created(holder,itemView);
                return;
            }
        }
        throw new IllegalArgumentException("No ItemViewDelegateManager added that matches position=" + position + " in data source");
    }

    /**
     * isForViewType must give the same answer here as in getItemViewType. Otherwise a holder
     * inflated with one delegate's layout is bound by another.
     */
    public void dispatchConvert(ViewHolder holder, T item, int position) {
        int delegatesCount = delegates.size();
        for (int i = 0; i < delegatesCount; i++) {
            ItemViewDelegate<T> delegate = delegates.valueAt(i);
            if (delegate.isForViewType(item, position)) {
                delegate.convert(holder, item, position);
                return;
            }
        }
        throw new IllegalArgumentException("No ItemViewDelegateManager added that matches position=" + position + " in data source");
    }

    public void dispatchUpdate(ViewHolder holder, T item, Bundle payload, int position) {
        int delegatesCount = delegates.size();
        for (int i = 0; i < delegatesCount; i++) {
            ItemViewDelegate<T> delegate = delegates.valueAt(i);
            if (delegate.isForViewType(item, position)) {
                // The item is used only to select the delegate; update itself receives just the
                // payload.
                delegate.update(holder, payload, position);
                return;
            }
        }
        throw new IllegalArgumentException("No ItemViewDelegateManager added that matches position=" + position + " in data source");
    }

    /**
     * SparseArrayCompat returns null for an unregistered view type, so callers get null rather
     * than an exception.
     */
    public ItemViewDelegate getItemViewDelegate(int viewType) {
        return delegates.get(viewType);
    }
}
