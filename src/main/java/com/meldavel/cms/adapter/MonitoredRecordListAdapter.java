/*
 * Backs a paged, pull-to-refresh ListView of monitoring records kept in a LinkedList owned by the
 * adapter. refresh puts a batch at the head and addPagingData appends a batch at the tail, and
 * each then redraws the list. Each row shows a state icon, the record id and a shortened monitor
 * date. The row whose record id was chosen through setSelectedPosition is highlighted.
 */
package com.meldavel.cms.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldavel.cms.R;
import com.meldavel.cms.entity.GravidaMonitorData;

import java.util.LinkedList;
import java.util.List;

public class MonitoredRecordListAdapter extends BaseAdapter {
	private Context mContext;
	private LinkedList<GravidaMonitorData> mList;
	/**
	 * Stores the id of the highlighted record, not a list index, so the highlight follows the
	 * record when refresh shifts positions. -1 means nothing is selected.
	 */
	private int mSelectedPositionId = -1;
	private List list;
	
	public MonitoredRecordListAdapter(Context context) {
		mContext = context;
		mList = new LinkedList<GravidaMonitorData>();
	}
	
	/**
	 * Returns the adapter's own list, not a copy.
	 */
	public List geData(){
		
		return mList;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MonitoredRecordViewHolder holder = null;
		if (convertView != null) {
			holder = (MonitoredRecordViewHolder) convertView.getTag();
		} else {
			holder = new MonitoredRecordViewHolder();
			convertView = LayoutInflater.from(this.mContext).inflate(R.layout.lv_monitored_records_item, null);
			holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.lr_monitor_records_list_item);
			holder.stateIcon = (ImageView) convertView.findViewById(R.id.iv_item_monitor_data_state);
			holder.numberView = (TextView)convertView.findViewById(R.id.tv_item_monitor_data_number);
			holder.uptimeView = (TextView) convertView.findViewById(R.id.tv_item_monitor_data_uptime);
			convertView.setTag(holder);
		}
		
		GravidaMonitorData data = mList.get(position);
		// The state string is parsed as an int. 0, 1 and 2 pick the normal, review and to-hospital
		// icons, and other values set no icon.
		int state = Integer.parseInt(data.getMonitorDataState());
		if (state == 0) {
			holder.stateIcon.setImageResource(R.drawable.ic_monitor_data_normal);
		} else if (state == 1) {
			 holder.stateIcon.setImageResource(R.drawable.ic_monitor_data_review);
		} else if (state == 2) {
			 holder.stateIcon.setImageResource(R.drawable.ic_monitor_data_tohospital);
		}
		// Both branches set a background, so a recycled row never keeps the highlight of the
		// record it showed before.
		if (mSelectedPositionId == data.getId()) {
			holder.itemLayout.setBackgroundResource(R.color.listview_item_bgcolor_pressed);
		} else {
			holder.itemLayout.setBackgroundResource(R.color.white);
		}
		
		String uptimeStr = data.getMonitorDate();
		// The last three characters are dropped, so a 19-character date shows as 16 characters. An
		// empty or null date leaves the view's text untouched.
		if (!TextUtils.isEmpty(uptimeStr)) {
			uptimeStr = uptimeStr.substring(0, uptimeStr.length() - 3);
			holder.uptimeView.setText(uptimeStr);
		}
		holder.numberView.setText(String.valueOf(data.getId()));
		
		return convertView;
	}
	
	/**
	 * position indexes the current list, and the id taken from it is what getView compares
	 * against.
	 */
	public void setSelectedPosition(int position) {
		mSelectedPositionId = mList.get(position).getId();
		notifyDataSetChanged();
	}
	
	/**
	 * 下拉刷新数据
	 */
	public void refresh(List<GravidaMonitorData> list) {
		// Walking the batch backwards while adding each record to the front keeps the batch's
		// order. For example, [a, b, c] is inserted as c, then b, then a, leaving a, b, c ahead of
		// the older rows.
		for (int i = list.size() - 1; i >= 0; i--) {
			GravidaMonitorData data = list.get(i);
			mList.addFirst(data);
		}
		notifyDataSetChanged();
	}
	
	/**
	 * 加载分页数据
	 */
	public void addPagingData(List<GravidaMonitorData> list) {
		// Each record is appended in order after the existing rows.
		int size = list.size();
		for (int i = 0; i < size; i++) {
			GravidaMonitorData data = list.get(i);
			mList.addLast(data);
		}
		notifyDataSetChanged();
	}
	
	static class MonitoredRecordViewHolder {
		RelativeLayout itemLayout;
		ImageView stateIcon;
		TextView numberView;
		TextView uptimeView;
	}
}
