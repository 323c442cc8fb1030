/*
 * Shows watch doctors by name in a ListView, reusing row views through a tagged holder. The row at
 * selectedPosition is painted with the pressed background and all others are white. The list
 * passed in is held directly, so the row count follows that list.
 */
package com.meldavel.cms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldavel.cms.R;
import com.meldavel.cms.entity.WatchDoctorInfo;

import java.util.List;

public class DoctorSmSnotifyListAdapter extends BaseAdapter
{
	private List<WatchDoctorInfo> mList;
	/**
	 * -1 matches no row, so nothing is highlighted until a position is set.
	 */
	private int selectedPosition = -1;
	private Context mContext;

	public DoctorSmSnotifyListAdapter(Context context, List<WatchDoctorInfo> publishList)
	{

		this.mContext = context;
		this.mList = publishList;
	}

	public void setSelectedPosition(int position)
	{
		// The value is only stored: the highlight changes on the next getView, so the list has to
		// be refreshed for it to show.
		this.selectedPosition = position;
	}

	@Override
	public int getCount()
	{
		return mList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return mList.get(position);
	}
	static class ListItemHolder
	{
		TextView nameText;
		LinearLayout itemLayout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ListItemHolder holder;
		if (convertView != null)
		{
			holder = (ListItemHolder) convertView.getTag();

		}

		else
		{
			holder = new ListItemHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.lv_doctor_notify_item, null);

			holder.nameText = (TextView) convertView.findViewById(R.id.tv_doctor_notify_list_item);
			holder.itemLayout=(LinearLayout)convertView.findViewById(R.id.ll_doctor_notify_item_view);
			convertView.setTag(holder);
		}
		WatchDoctorInfo info=mList.get(position);
		holder.nameText.setText(info.getName());
		// Both branches set the background so a recycled row does not keep another row's
		// highlight.
		if(selectedPosition==position){
			holder.itemLayout.setBackgroundResource(R.color.listview_item_bgcolor_pressed);
		}else{
			
			holder.itemLayout.setBackgroundResource(R.color.white);
		}
		return convertView;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

}
