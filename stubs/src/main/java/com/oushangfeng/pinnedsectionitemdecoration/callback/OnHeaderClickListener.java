/*
 * Stand-in for PinnedSectionItemDecoration (com.oushangfeng:PinnedSectionItemDecoration), which no
 * registry serves: the listener of taps on a pinned header.
 */
package com.oushangfeng.pinnedsectionitemdecoration.callback;

import android.view.View;

public interface OnHeaderClickListener {
    /**
     * @param view     the tapped view of the pinned header
     * @param id       its id, one of the builder's click ids
     * @param position the adapter position of the pinned header
     */
    void onHeaderClick(View view, int id, int position);
}
