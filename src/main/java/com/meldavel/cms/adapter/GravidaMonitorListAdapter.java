/*
 * Backs a ListView of monitoring records held in a LinkedList, binding a state icon, the id with
 * gestation age, doctor reply markers, duration and upload time into recycled rows, with an
 * optional multi-select mode. refresh puts fresh records at the front and addPagingData appends
 * later pages. Check flags live on the records themselves, so they survive row recycling. The
 * modify methods change one record and then patch only its visible row through the ListView given
 * to the constructor, without a full rebind. A checkbox click toggles its record, rebinds, and
 * reports the checked records to an OnItemListener.
 */
package com.meldavel.cms.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldavel.cms.MyApplication;
import com.meldavel.cms.R;
import com.meldavel.cms.entity.GravidaMonitorData;
import com.meldavel.framework.util.DateUtil;
import com.meldavel.library.http.CommonUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class GravidaMonitorListAdapter extends BaseAdapter {
	private LinkedList<GravidaMonitorData> mList;
	private Context mContext;
	private OnItemListener mOnItemListener;
	/**
	 * Used only by updateReplyState to find the on-screen row of a record.
	 */
	private ListView mListView;
	/**
	 * Position drawn with the pressed background; -1 matches no row.
	 */
	private int mSelectedPosition = -1;
	/**
	 * Multi-select flag; getView shows checkboxes only while it is true, and a change takes effect
	 * on the next rebind.
	 */
	private boolean mIsShow;

	public GravidaMonitorListAdapter(Context context, ListView listview) {
		mContext = context;
		mListView = listview;
		mList = new LinkedList<GravidaMonitorData>();
	}

	public boolean ismIsShow() {
		return mIsShow;
	}

	public void setmIsShow(boolean mIsShow) {
		this.mIsShow = mIsShow;
	}

	/**
	 * Returns a new list of every checked record in list order, empty when none is checked.
	 */
	public List<GravidaMonitorData> getCheckedItem() {
		List<GravidaMonitorData> list = new ArrayList<GravidaMonitorData>();
		for (int i = 0; i < mList.size(); i++) {
			GravidaMonitorData commodity = mList.get(i);
			if (commodity.isChecked()) {
				list.add(commodity);
			}
		}
		return list;

	}

	/**
	 * Toggles the first record with this id and returns it, or null if no record has the id.
	 */
	public GravidaMonitorData setItemChecked(int id) {
		int size = mList.size();
		for (int i = 0; i < size; i++) {
			GravidaMonitorData commodity = mList.get(i);
			if (commodity.getId() == id) {
				commodity.setChecked(!commodity.isChecked());
				return commodity;
			}
		}
		return null;
	}

	public void setAllChecked(boolean z) {
		int size = mList.size();
		for (int i = 0; i < size; i++) {
			mList.get(i).setChecked(z);
		}
	}

	/**
	 * Clears all checks, then sets z on records whose gravida state is 2, so with z false nothing
	 * stays checked.
	 */
	public void setHignRiskChecked(boolean z) {
		setAllChecked(false);
		for (int i = 0; i < mList.size(); i++) {
			if (mList.get(i).getGravidaState() == 2) {
				mList.get(i).setChecked(z);
			}
		}

	}

	/**
	 * Clears all checks, then applies z to records whose parsed monitor state equals state_type;
	 * any state_type other than 0, 1 or 2 leaves everything unchecked. Each state string must
	 * parse as an int.
	 */
	public void setTypeChecked(boolean z, int state_type) {
		setAllChecked(false);
		for (int i = 0; i < mList.size(); i++) {
			if (state_type == 2) {
				if (Integer.parseInt(mList.get(i).getMonitorDataState()) == 2) {
					mList.get(i).setChecked(z);
				}
			} else if (state_type == 1) {
				if (Integer.parseInt(mList.get(i).getMonitorDataState()) == 1) {
					mList.get(i).setChecked(z);
				}
			} else if (state_type == 0) {
				if (Integer.parseInt(mList.get(i).getMonitorDataState()) == 0) {
					mList.get(i).setChecked(z);
				}
			}
		}

	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a position outside the list instead of throwing.
		if (mList != null && mList.size() > position && position >= 0) {
			return mList.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.mSelectedPosition = selectedPosition;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MonitorViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.lv_monitor_item, null);
			viewHolder = new MonitorViewHolder();
			viewHolder.stateImage = (ImageView) convertView
					.findViewById(R.id.iv_monitor_state);
			viewHolder.mainDoctorImage = (ImageView) convertView
					.findViewById(R.id.iv_main_doctor);
			viewHolder.workDoctorImage = (ImageView) convertView
					.findViewById(R.id.iv_work_doctor);
			viewHolder.idText = (TextView) convertView
					.findViewById(R.id.tv_monitor_id);
			viewHolder.monitorTimeText = (TextView) convertView
					.findViewById(R.id.tv_monitor_time);
			viewHolder.upTimeText = (TextView) convertView
					.findViewById(R.id.tv_up_time);
			viewHolder.itemLayout = (LinearLayout) convertView
					.findViewById(R.id.lr_monitorlist_item);
			viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_check);
			viewHolder.checkLayout = (RelativeLayout) convertView
					.findViewById(R.id.rlty_check);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (MonitorViewHolder) convertView.getTag();
		}

		GravidaMonitorData monitor = mList.get(position);
		// Stores the row's position on the item; it is
		// only valid once the row has been bound.
		monitor.setPosition(position);
		// -1 hides the icon but keeps its space, and 0, 1, 2 pick the normal, review and
		// to-hospital images. Visibility is reset just above so a recycled row hidden for -1 shows
		// again.
		int monitorState = Integer.parseInt(monitor.getMonitorDataState());
		Log.i("GraMonitorListAdapter", monitor.getDueDate() + ";"
				+ monitorState);
		viewHolder.stateImage.setVisibility(View.VISIBLE);
		if (monitorState == -1) {
			viewHolder.stateImage
					.setVisibility(View.INVISIBLE);
		} else if (monitorState == 0) {
			viewHolder.stateImage
					.setImageResource(R.drawable.ic_monitor_data_normal);
		} else if (monitorState == 1) {
			viewHolder.stateImage
					.setImageResource(R.drawable.ic_monitor_data_review);
		} else if (monitorState == 2) {
			viewHolder.stateImage
					.setImageResource(R.drawable.ic_monitor_data_tohospital);
		}
		int id = monitor.getId();

		String dueDate = monitor.getDueDate();
		String monitorDate = monitor.getMonitorDate();
		String beyondWeeks = CommonUtils.formatGestationAge(
				DateUtil.parseDate(dueDate), DateUtil.parseDate(monitorDate));
		// When the formatted gestation age is empty the id is shown alone, otherwise as "id
		// (age)".
		if (TextUtils.isEmpty(beyondWeeks)) {
			viewHolder.idText.setText(String.valueOf(id));
		} else {
			viewHolder.idText.setText(id + " (" + beyondWeeks + ")");
		}
		if (monitor.getGrade() == 0) {
			viewHolder.mainDoctorImage.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.mainDoctorImage.setVisibility(View.VISIBLE);
		}

		if (monitor.getDutyState() == true) {
			viewHolder.workDoctorImage.setVisibility(View.VISIBLE);
		} else {
			viewHolder.workDoctorImage.setVisibility(View.INVISIBLE);
		}

		String timeText = CommonUtils.formatDuration((long) monitor.getTimeLong());
		viewHolder.monitorTimeText.setText(mContext.getResources().getString(R.string.time)
				+ timeText);

		monitorDate = monitor.getMonitorDate();
		// Drops the last three characters of the monitor date before display, so the string needs
		// at least three characters.
		monitorDate = monitorDate.substring(0, monitorDate.length() - 3);
		viewHolder.upTimeText.setText(mContext.getResources()
				.getString(R.string.commit_time) + monitorDate);
		// Both branches set a background because a recycled row may still carry another position's
		// highlight.
		if (mSelectedPosition == position) {
			viewHolder.itemLayout
					.setBackgroundResource(R.color.listview_item_bgcolor_pressed);
		} else {
			viewHolder.itemLayout.setBackgroundResource(R.color.white);
		}
		/* 多选模式 */
		if (mIsShow) {
			// The checkbox mirrors the record's flag and carries its id as tag, so the click
			// handler finds the record by id rather than by a row position that recycling can
			// change.
			viewHolder.checkLayout.setVisibility(View.VISIBLE);
			viewHolder.checkBox.setChecked(monitor.isChecked());
			viewHolder.checkBox.setTag(monitor.getId());
			viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Toggles the record, gathers the checked list, rebinds all rows, then forces
					// this box to the record's new flag before reporting to the listener.
					int id = (Integer) v.getTag();
					GravidaMonitorData commodity = setItemChecked(id);
					List<GravidaMonitorData> checkedItem = getCheckedItem();
					notifyDataSetChanged();
					CheckBox checkbox = (CheckBox) v;
					checkbox.setChecked(commodity.isChecked());
					if (mOnItemListener != null) {
						mOnItemListener.onCheckedChange(checkbox,
								checkbox.isChecked(), id, checkedItem);
					}
				}
			});
			CommonUtils.expandTouchArea(viewHolder.checkBox);
		} else {
			viewHolder.checkLayout.setVisibility(View.GONE);
			// Removing the handler keeps a hidden, recycled checkbox from toggling records.
			viewHolder.checkBox.setOnClickListener(null);
		}

		return convertView;
	}

	public void setOnItemListener(OnItemListener onItemListener) {
		mOnItemListener = onItemListener;
	}

	public void clear() {
		mList.clear();
		notifyDataSetChanged();

	}

	/**
	 * Walks the batch backwards with addFirst so it lands at the front in its own order: [a,b,c]
	 * before an existing x gives a,b,c,x.
	 */
	public void refresh(List<GravidaMonitorData> beans) {
		for (int i = beans.size() - 1; i >= 0; i--) {
			mList.addFirst(beans.get(i));
		}
		notifyDataSetChanged();

	}

	public void addPagingData(List<GravidaMonitorData> newBeans) {
		int size = newBeans.size();
		for (int i = 0; i < size; i++) {
			mList.addLast(newBeans.get(i));
		}
		notifyDataSetChanged();
	}

	/**
	 * Updates only the first record with this id, then patches its row with userType 0, which
	 * makes updateReplyState redraw the state icon.
	 */
	public void modifyMonitorDataState(int monitorDataId, int dataState) {
		for (GravidaMonitorData monitorData : mList) {
			if (monitorData.getId() == monitorDataId) {
				monitorData.setMonitorDataState(String.valueOf(dataState));
				/* 更新单条数据 */
				updateReplyState(mListView, monitorData, 0);
				break;
			}
		}
	}

	/**
	 * 根据用户回复状态更新单条数据
	 * @param monitorDataId
	 * @param grade
	 */
	public void modifyMonitorReplyState(int monitorDataId, int grade) {
		// userType 1 stores the grade, userType 2 sets the duty state to "1", and any other type
		// changes no field but still patches the row; only the first matching record is touched.
		int userType = MyApplication.getInstance().getUserType();
		for (GravidaMonitorData monitorData : mList) {
			if (monitorData.getId() == monitorDataId) {
				if (userType == 1) {
					monitorData.setGrade(grade);
				} else if (userType == 2) {
					monitorData.setDutyState("1");
				}
				/* 更新单条数据 */
				updateReplyState(mListView, monitorData, userType);
				break;
			}
		}
	}
	/**
	 * 更新单条数据的回复状态
	 * @param userType
	 * @param monitorDataId
	 * @param grade
	 * @param is_alreadyread
	 */
	public void modifyReplyState(int userType, int monitorDataId, int grade,boolean is_alreadyread) {
		for (GravidaMonitorData monitorData : mList) {
			if (monitorData.getId() == monitorDataId) {
				// Nothing changes unless is_alreadyread; then a positive grade is stored,
				// otherwise the duty state becomes "1". The loop stops at the first matching id
				// either way.
				if(is_alreadyread){
					if (grade > 0) {
						monitorData.setGrade(grade);
					} else {
						monitorData.setDutyState("1");
					}
					/* 更新单条数据 */
					updateReplyState(mListView, monitorData, userType);
				}
				break;
			}
		}
	}
	/*更新单条数据*/
	private void updateReplyState(ListView listView, GravidaMonitorData data, int userType) {
		// ListView children are only the visible rows, so the record's index is shifted by header
		// count and first visible position: record 10 with one header and first visible 8 gives
		// child 3. A negative index or missing child means the row is off screen and is bound
		// later by getView.
		int firstVisiblePosition = listView.getFirstVisiblePosition();
		int index = mList.indexOf(data) + listView.getHeaderViewsCount()
				- firstVisiblePosition;
		if (index >= 0) {
			View childView = listView.getChildAt(index);
			if (childView != null) {
				MonitorViewHolder holder = (MonitorViewHolder) childView
						.getTag();
				if (holder != null) {
					// userType 1 with a positive grade shows the main doctor marker and userType 2
					// the duty doctor marker; any other case, including userType 1 with grade 0,
					// redraws the state icon from the parsed monitor state.
					if (userType == 1 && data.getGrade() > 0) {
						holder.mainDoctorImage.setVisibility(View.VISIBLE);
					} else if (userType == 2) {
						holder.workDoctorImage.setVisibility(View.VISIBLE);
					} else if (Integer.parseInt(data.getMonitorDataState()) == 0) {
						holder.stateImage
								.setImageResource(R.drawable.ic_monitor_data_normal);
					} else if (Integer.parseInt(data.getMonitorDataState()) == 1) {
						holder.stateImage
								.setImageResource(R.drawable.ic_monitor_data_review);
					} else if (Integer.parseInt(data.getMonitorDataState()) == 2) {
						holder.stateImage
								.setImageResource(R.drawable.ic_monitor_data_tohospital);
					}
				}
			}
		}
	}

	static class MonitorViewHolder {
		ImageView stateImage;
		TextView idText;
		/* 主治医生回复 */
		ImageView mainDoctorImage;
		/* 值班医生是否回复 */
		ImageView workDoctorImage;
		/* 监测时长 */
		TextView monitorTimeText;
		/* 提交时间 */
		TextView upTimeText;
		/* 选用背景色 */
		LinearLayout itemLayout;
		CheckBox checkBox;
		RelativeLayout checkLayout;
	}

	/**
	 * 用于处理item中控件的事件。
	 */
	public interface OnItemListener {

		/**
		 * Receives the clicked box, its new state, the record id and all records checked after the
		 * toggle.
		 */
		void onCheckedChange(CompoundButton buttonView, boolean isChecked,
				int id, List<GravidaMonitorData> checkedItem);
	}
}
