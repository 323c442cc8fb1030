/*
 * Supplies an empty-group row that only names its own layout; filling, binding and long-press
 * handling do nothing.
 */
package com.meldavel.library.view.grouplistview;

import com.meldavel.library.R;

public class ResolveItemOperationOfEmptyGroup extends ItemOperation {

	@Override
	public int getItemLayout(int position) {
		return R.layout.lv_grouplistview_item_group_empty;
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
