/*
 * Binds a range seek bar row whose numbers live in a PaddedItem's padding fields. Top and left are
 * the bar's lower and upper bounds, bottom and right are the selected minimum and maximum, and
 * isEnabled switches the bar to a single thumb. onAttach builds the bar from the item. User
 * changes flow through rangeChangeListener back into the item at the stored position, then on to
 * an optional outside listener.
 */
package com.meldavel.library.view.grouplistview;

import android.widget.TextView;

import com.meldavel.framework.view.MyRangeSeekBar;
import com.meldavel.library.R;

public class ResolveItemOperationOfRange extends ItemOperation {

	public interface OnRangeSeekBarListener {
		void onRangeSeekBarValuesChanged(MyRangeSeekBar<?> bar, Integer minValue, Integer maxValue);
	}

	/**
	 * Holds the bar from the most recent onAttach. setSingleValue and setRangeSelection act on
	 * this bar, so onAttach must run first.
	 */
	private MyRangeSeekBar<Integer> seekBar;
	private OnRangeSeekBarListener rangeListener;

	private MyRangeSeekBar.OnRangeSeekBarChangeListener<Integer> rangeChangeListener = new MyRangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {

		@Override
		public void onRangeSeekBarValuesChanged(MyRangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
			// Adds the header count to the stored data index to find the adapter item, so 2 with
			// one header reads item 3.
			int index = position + listView.getHeaderViewsCount();
			
			PaddedItem item = (PaddedItem) listView.getAdapter().getItem(index);
			// Only the selected values are written back; the bounds in top and left stay
			// unchanged.
			item.setPaddingBottom(minValue);
			item.setPaddingRight(maxValue);

			if (null != rangeListener) {
				rangeListener.onRangeSeekBarValuesChanged(bar, minValue, maxValue);
			}
		}

	};

	@Override
	public int getItemLayout(int position) {
		return R.layout.lv_grouplistview_item_range;
	}

	@Override
	public void fillContent(ViewHolder holder, ListItem item) {
		holder.requireView(R.id.sbar_grouplistview_item_range).requireView(R.id.tv_grouplistview_item_range_min)
				.requireView(R.id.tv_grouplistview_item_range_max);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onAttach(GroupListView listView, ViewHolder holder, ListItem item, int position) {
		PaddedItem paddedItem = (PaddedItem) item;

		seekBar = (MyRangeSeekBar<Integer>) holder.findView(R.id.sbar_grouplistview_item_range);

		TextView textMin = (TextView) holder.findView(R.id.tv_grouplistview_item_range_min);
		TextView textMax = (TextView) holder.findView(R.id.tv_grouplistview_item_range_max);

		// The labels show the bounds, not the current selection.
		textMin.setText(String.valueOf(paddedItem.getPaddingTop()));
		textMax.setText(String.valueOf(paddedItem.getPaddingLeft()));

		seekBar.setRangeValues(paddedItem.getPaddingTop(), paddedItem.getPaddingLeft());
		seekBar.setSingleThumb(paddedItem.isEnabled());
		if (paddedItem.isEnabled()) {
			// In single-thumb mode only the right padding, the selected maximum, is applied.
			setSingleValue(paddedItem.getPaddingRight());
		} else {
			setRangeSelection(paddedItem.getPaddingBottom(), paddedItem.getPaddingRight());
		}

		// The listener is registered after the bounds and selection are applied.
		seekBar.setOnRangeSeekBarChangeListener(rangeChangeListener);
	}

	@Override
	public void onItemLongClick(GroupListView listView, int position, long id) {
	}

	public void setOnRangeSeekBarListener(OnRangeSeekBarListener listener) {
		rangeListener = listener;
	}

	/**
	 * 设置单个seekbar的值
	 * @param value
	 */
	public void setSingleValue(int value) {
		((PaddedItem) item).setPaddingRight(value);
		seekBar.setSelectedMaxValue(value);
	}

	/**
	 * 设置双powerseekbar的值
	 * @param minValue 最小值
	 * @param maxValue 最大值
	 */
	public void setRangeSelection(int minValue, int maxValue) {
		// The item is written before the bar, so the model and the view agree when the row is
		// rebound.
		PaddedItem paddedItem = (PaddedItem) item;
		paddedItem.setPaddingBottom(minValue);
		paddedItem.setPaddingRight(maxValue);

		seekBar.setSelectedMinValue(minValue);
		seekBar.setSelectedMaxValue(maxValue);
	}

}
