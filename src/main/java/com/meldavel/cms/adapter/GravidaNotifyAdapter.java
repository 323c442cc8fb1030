/*
 * Binds a list of Gravida records into rows showing name, id, current gestation age, last
 * monitoring time and a colored state icon. The constructor keeps the given list by reference, so
 * later changes to it appear after notifyDataSetChanged. Rows are recycled, with their child views
 * cached in a NotifyViewHolder stored on the row's tag.
 */
package com.meldavel.cms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldavel.cms.R;
import com.meldavel.cms.entity.Gravida;
import com.meldavel.framework.util.DateUtil;
import com.meldavel.library.http.CommonUtils;

import java.util.List;

public class GravidaNotifyAdapter extends BaseAdapter {
	private List<Gravida> mList;
	private Context mContext;
	public GravidaNotifyAdapter(List<Gravida> mList,Context context) {
		this.mList = mList;
		mContext = context;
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
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NotifyViewHolder holder = null;
		if (convertView == null) {
			holder = new NotifyViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.lv_listitem_gravida_notify, parent, false);
			holder.lastMonitorText = (TextView)
					convertView
							.findViewById(R.id.tv_gravidanotify_item_untreated_data_quantity);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.tv_gravidanotify_item_gravida_info);
			holder.idText = (TextView) convertView
					.findViewById(R.id.tv_gravidanotify_item_gravida_id);
			holder.weeksText = (TextView) convertView
					.findViewById(R.id.tv_gravidanotify_item_gravida_weeks);
			holder.stateImage = (ImageView) convertView
					.findViewById(R.id.iv_gravida_notify_state);
			convertView.setTag(holder);
		} else {
			holder = (NotifyViewHolder) convertView.getTag();
		}
		Gravida gravida = mList.get(position);
		String gravidaName = gravida.getGravidaName();
		holder.nameText.setText(gravidaName);
		holder.idText.setText("(" + gravida.getGravidaId() + ")");
		String gestationAge = CommonUtils.gestationAgeNow(DateUtil
				.parseDate(gravida.getDueDate()));
		holder.weeksText.setText(gestationAge);
		String time = gravida.getmLastMonitorTime();
		// A last monitor time exactly equal to this sentinel string shows the not-yet-used text;
		// any other value is displayed as given.
		if (time.equals("0001-01-01 00:00:00")) {
			holder.lastMonitorText.setText(mContext.getResources().getString(
					R.string.not_yet_used));
		} else {
			holder.lastMonitorText.setText(time);	
		}		
		String state = gravida.getGravidaState();
		holder.stateImage.setVisibility(View.VISIBLE);
		// State strings "0", "1" and "2" select green, yellow and red backgrounds.
		if (state.equals("0")) {
			holder.stateImage.setBackgroundResource(R.drawable.ic_green);
		} else if (state.equals("1")) {
			holder.stateImage.setBackgroundResource(R.drawable.ic_yellow);
		} else if (state.equals("2")) {
			holder.stateImage.setBackgroundResource(R.drawable.ic_red);
		} else {
			// Hidden for an unknown state; visibility is set back to VISIBLE above for each row,
			// so a recycled row reused for a valid state shows its icon again.
			holder.stateImage.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Cached on the row's tag so a recycled row skips the findViewById lookups.
	 */
	private static class NotifyViewHolder {
		TextView nameText;
		TextView lastMonitorText;
		TextView idText;
		TextView weeksText;
		ImageView stateImage;
	}

}
