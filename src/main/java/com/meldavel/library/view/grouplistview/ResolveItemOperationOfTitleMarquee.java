/*
 * Binds a row whose title scrolls in a MarqueeView, with optional left and right icons and a value
 * text set through the holder.
 */
package com.meldavel.library.view.grouplistview;

import android.view.View;

import com.meldavel.framework.view.MarqueeView;
import com.meldavel.library.R;

public class ResolveItemOperationOfTitleMarquee extends ItemOperation {

	@Override
	public int getItemLayout(int position) {
		return R.layout.lv_grouplistview_item_title_marquee;
	}

	@Override
	void fillContent(ViewHolder holder, ListItem item) {

		// The title view is not cached here; the findView call in onAttach caches it on first use.
		holder.requireView(R.id.iv_grouplistview_lefticon).requireView(R.id.tv_grouplistview_value)
				.requireView(R.id.iv_grouplistview_righticon);
	}

	@Override
	public void onAttach(GroupListView listView, ViewHolder holder, ListItem item, int position) {
		holder.getView(R.id.iv_grouplistview_lefticon).setVisibility(
				item.getStartIcon() == null ? View.GONE : View.VISIBLE);
		holder.getView(R.id.iv_grouplistview_righticon).setVisibility(
				item.getIcon() == null ? View.GONE : View.VISIBLE);

		holder.setImageDrawable(R.id.iv_grouplistview_lefticon, item.getStartIcon())
				.setText(R.id.tv_grouplistview_value, item.getContent())
				.setImageDrawable(R.id.iv_grouplistview_righticon, item.getIcon());

		// The title is set on the MarqueeView directly rather than through the holder's setText
		// helper.
		MarqueeView marqueeView = (MarqueeView) holder.findView(R.id.tv_grouplistview_title);
		marqueeView.setText(item.getTitle());
	}

	@Override
	public void onItemLongClick(GroupListView listView, int position, long id) {

	}

}
