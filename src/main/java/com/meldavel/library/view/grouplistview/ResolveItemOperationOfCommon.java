/*
 * Binds the general-purpose row, whose shape depends on the item's getPosition(). A value of 1
 * shows only a group title. Any other value shows the left icon, title, value icon or value text,
 * and right icon. Clicks on either value view go to the list's custom item-click listener.
 * setValue and setDrawableValue replace the stored row's value later, updating both the item and
 * its views.
 */
package com.meldavel.library.view.grouplistview;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldavel.library.R;

public class ResolveItemOperationOfCommon extends ItemOperation implements View.OnClickListener {

	@Override
	public void onItemLongClick(GroupListView listView, int position, long id) {
		
	}

	@Override
	public void onAttach(GroupListView listView, ViewHolder holder, ListItem item, int position) {
		// This is the same test fillContent uses, so each shape binds exactly the views it cached.
		if (item.getPosition() == 1) {
			holder.setText(R.id.tv_grouplistview_group_title, item.getTitle());
		} else {
			holder.getView(R.id.iv_grouplistview_lefticon).setVisibility(item.getStartIcon() == null ? View.GONE : View.VISIBLE);
			holder.getView(R.id.iv_grouplistview_righticon).setVisibility(item.getIcon() == null ? View.GONE : View.VISIBLE);	
			
			holder.setImageDrawable(R.id.iv_grouplistview_lefticon, item.getStartIcon())
					.setText(R.id.tv_grouplistview_title, item.getTitle())
					.setImageDrawable(R.id.iv_grouplistview_value, item.getEndIcon())
	    			.setImageDrawable(R.id.iv_grouplistview_righticon, item.getIcon());
			
			// NORMAL uses the plain setText overload. Any other buffer type is passed through so
			// the TextView keeps spannable or editable text.
			if (item.getBufferType() == TextView.BufferType.NORMAL) {
				holder.setText(R.id.tv_grouplistview_value, item.getContent());
			}else {
				holder.setText(R.id.tv_grouplistview_value, item.getContent(), item.getBufferType());
			}
			
			// Only one value view shows at a time. The end icon wins over text, text shows only
			// when it is non-empty, and otherwise both are hidden.
			if (item.getEndIcon() != null) {
				holder.getView(R.id.iv_grouplistview_value).setVisibility(View.VISIBLE);
				holder.getView(R.id.tv_grouplistview_value).setVisibility(View.GONE);
			} else {
				if (!TextUtils.isEmpty(item.getContent())) {
					holder.getView(R.id.iv_grouplistview_value).setVisibility(View.GONE);
					holder.getView(R.id.tv_grouplistview_value).setVisibility(View.VISIBLE);	
				} else {
					holder.getView(R.id.iv_grouplistview_value).setVisibility(View.GONE);
					holder.getView(R.id.tv_grouplistview_value).setVisibility(View.GONE);	
				}			
			}	
			
		}
	}

	@Override
	void fillContent(ViewHolder holder, ListItem item) {
		if (item.getPosition() == 1) {
			holder.requireView(R.id.tv_grouplistview_group_title);
		} else {
			 holder.requireView(R.id.iv_grouplistview_lefticon)
				.requireView(R.id.tv_grouplistview_title)
				.requireView(R.id.iv_grouplistview_value)
				.requireView(R.id.tv_grouplistview_value)
				.requireView(R.id.iv_grouplistview_righticon);
		}
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_grouplistview_value || v.getId() == R.id.tv_grouplistview_value) {
			if (listView ==  null) {
				return;
			}
			
			GroupListView.OnCustomItemClickListener onCustomItemClickListener = listView.getOnCustomItemClickListener();
			if (onCustomItemClickListener != null) {
				// Adds the header count to the stored data index to get the list position reported
				// to the listener, so 3 with one header becomes 4.
				int index = position + listView.getHeaderViewsCount();
				onCustomItemClickListener.onItemValueClick(v, (ListItem) listView.getAdapter().getItem(index), index);
			}
		}		
	}

	/**
	 * 设置item的value
	 * 
	 * @param value
	 */	
	public void setValue(String value) {
		if (listView == null || holder == null) {
			return;
		}
		
		// A negative position leaves everything unchanged. Otherwise the item's content is
		// replaced, then the text view is shown and set and the icon view is hidden.
		if (position > -1) {
			int index = position + listView.getHeaderViewsCount();	
			((ListItem)listView.getAdapter().getItem(index)).setContent(value);
			
			holder.getView(R.id.iv_grouplistview_value).setVisibility(View.GONE);
			holder.getView(R.id.tv_grouplistview_value).setVisibility(View.VISIBLE);
			( (TextView)holder.findView(R.id.tv_grouplistview_value) ).setText(value);
		}
	} // end of method	
	
	/**
	 * 设置item的value
	 * 
	 * @param drawable 
	 */	
	public void setDrawableValue(Drawable drawable) {
		if (listView == null || holder == null) {
			return;
		}
	
		// Mirrors setValue. It stores the drawable as the item's end icon, which also makes
		// onAttach prefer the icon on later rebinds, and swaps the visible view to the image.
		if (position > -1) {
			int index = position + listView.getHeaderViewsCount();
			((ListItem)listView.getAdapter().getItem(index)).setEndIcon(drawable);
	
			holder.getView(R.id.iv_grouplistview_value).setVisibility(View.VISIBLE);
			holder.getView(R.id.tv_grouplistview_value).setVisibility(View.GONE);
			
			((ImageView) holder.findView(R.id.iv_grouplistview_value)).setImageDrawable(drawable);
	    }
    } // end of method

}
