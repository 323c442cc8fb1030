/*
 * No-op implementation of GroupListView.OnCustomItemClickListener: its item click, long click and
 * value click callbacks all do nothing. Use it where a listener is required but clicks should be
 * ignored.
 */
package com.meldavel.library.view.grouplistview;

import android.view.View;
import android.widget.AdapterView;

public class EmptyItemClickListener implements GroupListView.OnCustomItemClickListener {

    @Override
    public void onItemClick(AdapterView<?> parent, View view, ListItem item, int position, long id) {
    }

    @Override
    public void onItemLongClick(AdapterView<?> parent, View view, ListItem item, int position, long id) {
    }

    @Override
    public void onItemValueClick(View view, ListItem item, int position) {
    }
}
