/*
 * Feeds a ListView with health measurement records, one row per MonitorRecord in the list passed
 * to the constructor, which the adapter holds directly rather than copying. Each row shows an icon
 * and a labelled value chosen by the record's monitor type, plus the record time. Row views are
 * reused through a view holder stored in each row's tag.
 */
package com.meldavel.cms.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldavel.cms.R;
import com.meldavel.cms.entity.MonitorRecord;

import java.util.List;

public class MonitorRecordAdapter extends BaseAdapter{

	private Context mContext;
	private List<MonitorRecord> mList;
	/**
	 * Holds the holder of the row being bound. getView overwrites it on every call, so it only
	 * means something during that call.
	 */
	private MonitorRecordViewHolder holder = null;
	
	public MonitorRecordAdapter(Context context, List<MonitorRecord> list) {
		mContext = context;
		mList = list;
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
		// Every row reports id 0, so rows are told apart by position alone.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated and its child views are looked up once. A recycled row brings
		// back the holder from the tag set here.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.monitor_record_lv_item, null);
			holder = new MonitorRecordViewHolder();
			holder.typeIcon = (ImageView) convertView.findViewById(R.id.iv_monitor_record_type);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_record_time);
			holder.valueView = (TextView) convertView.findViewById(R.id.tv_record_value);
			convertView.setTag(holder);
		} else {
			holder = (MonitorRecordViewHolder) convertView.getTag();
		}
		
		MonitorRecord mr = mList.get(position);
		int type = mr.getMonitorType();
		// Weight and temperature show value1, while blood sugar, oxygen and sleep show value2, and
		// blood pressure uses both. A type that matches none of the branches sets neither the icon
		// nor the value text.
		if (type == MonitorRecord.TYPE_WEIGHT) {
			holder.typeIcon.setImageResource(R.drawable.ic_weight);
			holder.valueView.setText("体重: " + mr.getValue1());
		} else if (type == MonitorRecord.TYPE_TEMPERATURE) {
			holder.typeIcon.setImageResource(R.drawable.ic_temperature);
			holder.valueView.setText("体温: " + mr.getValue1());
		} else if (type == MonitorRecord.TYPE_BLOOD_PRESSURE) {
			holder.typeIcon.setImageResource(R.drawable.ic_blood_pressure);
			String value1 = mr.getValue1();
			int systolic = 0, diastolic = 0;
			// value1 is read as systolic/diastolic, so "120/80" splits into 120 and 80. An empty
			// or null value1 leaves both at 0, and value2 supplies the pulse rate.
			if (!TextUtils.isEmpty(value1)) {
				String value[] = value1.split("/");
				systolic = Integer.parseInt(value[0]);
				diastolic = Integer.parseInt(value[1]);
			}
			String maichong = mr.getValue2();
			holder.valueView.setText("收缩压:" + systolic + "; 舒张压:" + diastolic + "; 脉率: " + maichong);
		} else if (type == MonitorRecord.TYPE_BLOOD_SUGRA) {
			holder.typeIcon.setImageResource(R.drawable.ic_blood_sugar);
			holder.valueView.setText("血糖: " + mr.getValue2());
		} else if (type == MonitorRecord.TYPE_OXYGEN) {
			holder.typeIcon.setImageResource(R.drawable.ic_blood_oxygn);
			holder.valueView.setText("血氧: " + mr.getValue2());
		} else if (type == MonitorRecord.TYPE_SLEEP) {
			holder.typeIcon.setImageResource(R.drawable.ic_sleep);
			holder.valueView.setText("睡眠: " + mr.getValue2());
		}
		// The time line is set for every record, whatever its type.
		holder.timeView.setText("检测时间: " + mr.getRecordTime());
		
		return convertView;
	}
	
	static class MonitorRecordViewHolder {
		ImageView typeIcon;
		TextView timeView;
		TextView valueView;
	}
}
