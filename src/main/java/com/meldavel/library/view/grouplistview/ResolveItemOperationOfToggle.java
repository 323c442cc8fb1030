/*
 * Binds a row with a MyToggleButton. onAttach shows the item's checked state on the button. Each
 * change the button reports is written back to the CheckableItem at the stored position and then
 * passed to an optional outside listener.
 */
package com.meldavel.library.view.grouplistview;

import android.view.View;

import com.meldavel.library.R;
import com.meldavel.library.view.MyToggleButton;

public class ResolveItemOperationOfToggle extends ItemOperation {
	
	public interface OnToggleListener {
		void onToggle(MyToggleButton toggleButton, boolean on);
	}
	
	
	/**
	 * Replaced on every onAttach, so setToggle and the callback use the most recently bound
	 * button.
	 */
	private MyToggleButton toggleButton;
	private OnToggleListener toggleListener;
	
	private MyToggleButton.OnToggleChanged toggleChangedListener = new MyToggleButton.OnToggleChanged() {

		@Override
		public void onToggle(boolean on) {
			// Adds the header count to the stored data index, so 0 with one header reads adapter
			// item 1.
			int index = position + listView.getHeaderViewsCount();
			
			CheckableItem item = (CheckableItem) listView.getAdapter().getItem(index);
			item.setChecked(on);
			
			if (toggleListener != null) {
				toggleListener.onToggle(toggleButton, on);
			}
		}
		
	};
	
	@Override
	public int getItemLayout(int position) {
		return R.layout.lv_grouplistview_item_toggle;
	}

	@Override
	void fillContent(ViewHolder holder, ListItem item) {
		holder.requireView(R.id.tgbtn_grouplistview_value).requireView(R.id.iv_grouplistview_lefticon)
				.requireView(R.id.tv_grouplistview_title).requireView(R.id.iv_grouplistview_righticon);
	}

	@Override
	public void onAttach(GroupListView listView, ViewHolder holder, ListItem item, int position) {
		holder.getView(R.id.iv_grouplistview_lefticon).setVisibility(
				item.getStartIcon() == null ? View.GONE : View.VISIBLE);
		holder.getView(R.id.iv_grouplistview_righticon).setVisibility(
				item.getIcon() == null ? View.GONE : View.VISIBLE);

		holder.setImageDrawable(R.id.iv_grouplistview_lefticon, item.getStartIcon())
				.setText(R.id.tv_grouplistview_title, item.getTitle())
				.setImageDrawable(R.id.iv_grouplistview_righticon, item.getIcon());

		CheckableItem checkableItem = (CheckableItem) item;
		toggleButton = (MyToggleButton) holder.findView(R.id.tgbtn_grouplistview_value);
		// The listener is registered before the checked state is applied by setToggle.
		toggleButton.setOnToggleChanged(toggleChangedListener);
		setToggle(checkableItem.isChecked());
	}

	@Override
	public void onItemLongClick(GroupListView listView, int position, long id) {
	}
	
	/**
	 * 设置开关
	 * 
	 * @param toggle
	 */
	public void setToggle(boolean toggle) {
		// Requires an earlier onAttach, because toggleButton is set only there.
		if (toggle) {
			toggleButton.setToggleOn();
		} else {
			toggleButton.setToggleOff();
		}
	}
	
	public void setOnToggleListener(OnToggleListener listener) {
		toggleListener = listener;
	}
}
