/*
 * Binds a row whose title and value are MyMultiLineTextView instances, set directly rather than
 * through the holder's setText helper, alongside optional left and right icons.
 */
package com.meldavel.library.view.grouplistview;

import android.view.View;

import com.meldavel.framework.view.MyMultiLineTextView;
import com.meldavel.library.R;

public class ResolveItemOperationOfMultiLine extends ItemOperation {

	@Override
	public int getItemLayout(int position) {
		return R.layout.lv_grouplistview_item_multiline;
	}
	
	@Override
	void fillContent(ViewHolder holder, ListItem item) {
		holder.requireView(R.id.iv_grouplistview_lefticon).requireView(R.id.tv_grouplistview_title)
		.requireView(R.id.tv_grouplistview_value)
		.requireView(R.id.iv_grouplistview_righticon);		
	}

	@Override
	public void onAttach(GroupListView listView, ViewHolder holder, ListItem item, int position) {
		// An icon with no drawable is set to GONE, so it takes no space instead of leaving a blank
		// gap.
		holder.getView(R.id.iv_grouplistview_lefticon).setVisibility(item.getStartIcon() == null ? View.GONE : View.VISIBLE);
		holder.getView(R.id.iv_grouplistview_righticon).setVisibility(item.getIcon() == null ? View.GONE : View.VISIBLE);
		
		holder.setImageDrawable(R.id.iv_grouplistview_lefticon, item.getStartIcon())   
		.setImageDrawable(R.id.iv_grouplistview_righticon, item.getIcon());
		
		// The title view is fetched with findView, which returns the view fillContent already
		// cached.
		MyMultiLineTextView tvTitle = (MyMultiLineTextView) holder.findView(R.id.tv_grouplistview_title);
		tvTitle.setText(item.getTitle());
		
		MyMultiLineTextView tvValue = (MyMultiLineTextView)holder.findView(R.id.tv_grouplistview_value);
		// getContent() is converted with toString(), so the item must have non-null content when
		// it is bound.
		tvValue.setText(item.getContent().toString());
	}

	@Override
	public void onItemLongClick(GroupListView listView, int position, long id) {
		
	}
	
}
