/*
 * Backs a ListView of fetal monitoring records kept in one in-memory list. refreshData prepends a
 * batch, loadData appends one, resetData replaces the contents and clear empties them, each
 * calling notifyDataSetChanged when the list changes. getFistItemId and getLastItemId expose the
 * ids at both ends, or 0 when the list is empty. getView formats each record into its upload time,
 * name with id, gestational age between due date and upload time, and monitoring duration.
 */
package com.meldavel.cms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meldavel.cms.R;
import com.meldavel.cms.entity.FetalGravidaMonitorData;
import com.meldavel.framework.util.CollectionUtil;
import com.meldavel.framework.util.DateUtil;
import com.meldavel.library.http.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class FetalGravidaDataAdapter extends BaseAdapter {
	private Context mContext;
	private List<FetalGravidaMonitorData> mDatas;

	private boolean mHasName;

	public FetalGravidaDataAdapter(Context context) {
		mContext = context;
		mDatas = new ArrayList<FetalGravidaMonitorData>();
	}

	/** 刷新数据
	 * @param selectGravidaDatas 加入到列表头部的监护数据
	 */
	public void refreshData(List<FetalGravidaMonitorData> selectGravidaDatas) {
		// New records go in at index 0 in their given order, ahead of those already shown.
		mDatas.addAll(0, selectGravidaDatas);
		notifyDataSetChanged();
	}
	/** 加载数据
	 * @param selectGravidaDatas 加入到列表尾部的监护数据
	 */
	public void loadData(List<FetalGravidaMonitorData> selectGravidaDatas) {
		mDatas.addAll(selectGravidaDatas);
		notifyDataSetChanged();
	}
	/** 重置数据
	 * @param datas
	 */
	public void resetData(List<FetalGravidaMonitorData> datas) {
		mDatas.clear();
		// A null or empty list leaves the adapter empty but still refreshes the view.
		if (!CollectionUtil.isEmpty(datas)) {
			mDatas.addAll(datas);
		}
		notifyDataSetChanged();
	}

	public int getFistItemId(){
		int fid = 0;
		if(mDatas.size()> 0){
			fid =	(mDatas.get(0)).getId();
		}
		return fid;
	}

	public int getLastItemId(){
		int fid = 0;
		if(mDatas.size()> 0){
			fid =	(mDatas.get(mDatas.size()-1)).getId();
		}
		return fid;
	}

	public FetalGravidaMonitorData getFetalGravidaMonitorData(int position){
		return mDatas.get(position);
	}


	public void clear() {
		// Notifies only when something was actually removed.
		if (mDatas != null && mDatas.size() > 0) {
			mDatas.clear();
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		if (mDatas.get(position) != null) {
			return mDatas.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GravidaDataHolder gravidaDataHolder = null;
		if (convertView == null) {
			gravidaDataHolder = new GravidaDataHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.lv_item_fetal_gravida_data, parent, false);
			gravidaDataHolder.dateText = (TextView) convertView.findViewById(R.id.tv_gravida_data_date);
			gravidaDataHolder.nameText = (TextView) convertView.findViewById(R.id.tv_gravida_data_name);
			gravidaDataHolder.weekText = (TextView) convertView.findViewById(R.id.tv_gravida_data_week);
			gravidaDataHolder.timeText = (TextView) convertView.findViewById(R.id.tv_gravida_data_time);
			convertView.setTag(gravidaDataHolder);

		} else {
			gravidaDataHolder = (GravidaDataHolder) convertView.getTag();
		}

		FetalGravidaMonitorData selectGravidaData = mDatas.get(position);
		// Both dates are parsed from the record's strings before the gestational age is formatted.
		String weekText = CommonUtils.formatGestationAge(DateUtil.parseDate(selectGravidaData.getDueDate()), DateUtil.parseDate(selectGravidaData.getUploadTime()));
		String dateText = selectGravidaData.getUploadTime();

		// Drops the last three characters of the upload time string, so that string must be at
		// least three characters long.
		gravidaDataHolder.dateText.setText(dateText.substring(0, dateText.length() - 3));
		// Renders as the name followed by the record id in parentheses, for example name(12).
		gravidaDataHolder.nameText.setText(selectGravidaData.getGravidaName() + "(" + selectGravidaData.getId() + ")");
		gravidaDataHolder.weekText.setText(weekText);
		// The duration comes from getTimeLong cast to long and is shown after the localized
		// R.string.time label.
		String time = CommonUtils.formatDuration((long) selectGravidaData.getTimeLong());
		gravidaDataHolder.timeText.setText(mContext.getResources().getString(R.string.time) + time);

		return convertView;
	}

	/** 存放列表项中的控件实例
	 * 
	 */
	private static class GravidaDataHolder {
		TextView dateText;
		TextView nameText;
		TextView weekText;
		TextView timeText;
	}

}
