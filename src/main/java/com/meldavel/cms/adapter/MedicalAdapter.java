/*
 * Lists TextInfo entries as checkbox rows, where both the checkbox and the name's color follow
 * each entry's isChecked flag. Both are reset on every bind because rows are recycled. No listener
 * is set on the checkbox, and nothing here writes the flag.
 */
package com.meldavel.cms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.meldavel.cms.R;
import com.meldavel.cms.entity.TextInfo;

import java.util.List;

public class MedicalAdapter extends BaseAdapter {
	private Context mContext;
	private List<TextInfo> mList;

	public MedicalAdapter() {
		super();
	}

	public MedicalAdapter(Context mContext, List<TextInfo> mList) {
		super();
		this.mContext = mContext;
		this.mList = mList;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		// mList.get throws for a position outside the list; null comes back only for a null entry.
		if (mList.get(position) != null) {
			return mList.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	/**
	 * Shared field, overwritten by each getView call with the holder of the row being bound.
	 */
	private MedicalItemHolder holder = null;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.medical_history_lv_item, null);
			holder = new MedicalItemHolder();
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.cb_select);
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (MedicalItemHolder) convertView.getTag();
		}

		TextInfo info = mList.get(position);
		holder.name.setText(info.getName());
		holder.checkBox.setChecked(info.isChecked);
		// The color is chosen after setChecked, so it matches info.isChecked.
		if (holder.checkBox.isChecked()) {
			holder.name.setTextColor(mContext.getResources().getColor(
					R.color.text_money_color));
		} else {
			holder.name.setTextColor(mContext.getResources().getColor(
					R.color.text_color));
		}

		return convertView;
	}

	static class MedicalItemHolder {
		CheckBox checkBox;
		TextView name;
	}
}
