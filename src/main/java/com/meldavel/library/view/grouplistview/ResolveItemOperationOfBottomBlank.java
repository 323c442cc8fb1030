/*
 * Supplies a blank row for the bottom of a group: it names its own layout and leaves filling,
 * binding and long-press handling empty.
 */
package com.meldavel.library.view.grouplistview;

import com.meldavel.library.R;

public class ResolveItemOperationOfBottomBlank extends ItemOperation {

	@Override
	public int getItemLayout(int position) {
		return R.layout.lv_grouplistview_item_group_bottom_blank;
	}

	@Override
	void fillContent(ViewHolder holder, ListItem item) {
		
	}

	@Override
	public void onAttach(GroupListView listView, ViewHolder holder, ListItem item, int position) {
	}

	@Override
	public void onItemLongClick(GroupListView listView, int position, long id) {
	}

}
