/*
 * Backs a ListView of monitoring records, each held in a SlideWrapper and drawn inside a swipeable
 * SlideView whose hidden button carries a show/hide label. Rows live in one LinkedList:
 * updateListView replaces it, refresh prepends to it and addPagingData appends to it. Each record
 * also keeps a checked flag for multi-selection. Later status changes (data state, doctor reply,
 * read state) update the matching record, then repaint only its visible row through
 * updateReplyState instead of rebinding the whole list. Taps on the hidden button are turned into
 * a list position and handed to the registered MonitorDataClickListener.
 */
package com.meldavel.cms.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meldavel.cms.R;
import com.meldavel.cms.entity.GravidaMonitorData;
import com.meldavel.cms.entity.SlideWrapper;
import com.meldavel.cms.view.SlantedTextView;
import com.meldavel.cms.view.SlideView;
import com.meldavel.framework.util.ClickUtil;
import com.meldavel.framework.util.DateUtil;
import com.meldavel.library.http.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class GuardianshipListAdapter extends BaseAdapter implements View.OnClickListener,
        SlideView.OnSlideListener {
    private Context mContext;
    /**
     * The row that last reported slide status 0; onSlide collapses it when a different row starts
     * sliding, so the earlier open row closes.
     */
    private SlideView mLastSlideView;
    /**
     * Row index drawn with the pressed background in getView; -1 matches no row.
     * setSelectedPosition does not call notifyDataSetChanged, so the highlight appears on the next
     * rebind.
     */
    private int selectedPosition = -1;
    /**
     * Set to true in onSlide when a row reports status 0; nothing in this adapter sets it back to
     * false.
     */
    public boolean isScroll = false;
    // 保存正在显示的监护列表数据
    private LinkedList<SlideWrapper<GravidaMonitorData>> mList;
    /**
     * 是否需要选择 默认不展示
     */
    private boolean mIsShow;

    /**
     * Used to map adapter positions to on-screen child views and back, allowing for header views
     * and the first visible position.
     */
    private ListView mListView;
    /**
     * Together with userType 3, turns on the unread badge in getView.
     */
    private boolean mHistoryData;

    /**
     * 用户类型
     */
    private int userType;

    /**
     * The list starts empty, so nothing is shown until one of the fill methods runs.
     */
    public GuardianshipListAdapter(Context context, ListView listView,int userType, boolean isHistory) {
        this.mContext = context;
        this.mList = new LinkedList<>();
        this.mListView = listView;
        this.userType = userType;
        mHistoryData = isHistory;
    }

    /**
     * Replaces every row with the given records in reverse order, e.g. [a, b, c] is shown as c, b,
     * a. Collections.reverse works in place, so the caller's list is left reversed afterwards.
     */
    public void updateListView(List<SlideWrapper<GravidaMonitorData>> list ) {

        mList.clear();
            Collections.reverse(list);
        if (null != list && list.size() > 0) {
            for (int i=0;i<list.size();i++) {
                mList.add(list.get(i));
            }
        }

        this.notifyDataSetChanged();
    }

    public boolean ismIsShow() {
        return mIsShow;
    }

    public void setmIsShow(boolean mIsShow) {
        this.mIsShow = mIsShow;
    }

    /**
     * The argument is compared with each record's id, not with its row index. The first record
     * with that id has its checked flag flipped and is returned; null means no record matched.
     */
    public GravidaMonitorData setItemChecked(int position) {
        int size = mList.size();
        for (int i = 0; i < size; i++) {
            GravidaMonitorData gm = mList.get(i).getData();
            if (gm.getId() == position) {
                gm.setChecked(!gm.isChecked());
                return gm;
            }
        }
        return null;
    }

    /**
     * Collects the checked records into a new list, keeping row order.
     */
    public List<GravidaMonitorData> getCheckedItem() {
        List<GravidaMonitorData> getList = new ArrayList<>();

        for (int i = 0; i < mList.size(); i++) {
            GravidaMonitorData gm = mList.get(i).getData();
            if (gm.isChecked()) {
                getList.add(gm);
            }
        }

        return getList;
    }

    /**
     * Only the flags change; there is no notifyDataSetChanged here, so the caller must refresh the
     * list to show them.
     */
    public void setAllChecked(boolean isAll) {

        int size = mList.size();
        for (int i = 0; i < size; i++) {
            mList.get(i).getData().setChecked(isAll);
        }

    }

    /**
     * Clears every check first, then applies isAll only to records whose state parses to msgType,
     * for msgType 0, 1, 2 or 5. Any other msgType leaves everything unchecked. Example: msgType 1
     * with isAll true checks only the records whose state is "1". The state strings must be
     * numeric, or Integer.parseInt throws NumberFormatException.
     */
    public void setTypeChecked(boolean isAll, int msgType) {
        setAllChecked(false);
        for (int i = 0; i < mList.size(); i++) {
            if (msgType == 2) {
                if (Integer.parseInt(mList.get(i).getData().getMonitorDataState()) == 2) {
                    mList.get(i).getData().setChecked(isAll);
                }
            } else if (msgType == 1) {
                if (Integer.parseInt(mList.get(i).getData().getMonitorDataState()) == 1) {
                    mList.get(i).getData().setChecked(isAll);
                }
            } else if (msgType == 0) {
                if (Integer.parseInt(mList.get(i).getData().getMonitorDataState()) == 0) {
                    mList.get(i).getData().setChecked(isAll);
                }

            } else if (msgType == 5){
                if (Integer.parseInt(mList.get(i).getData().getMonitorDataState()) == 5) {
                    mList.get(i).getData().setChecked(isAll);
                }
            }
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    /**
     * Returns the SlideWrapper rather than its data, and null for a position outside the list.
     */
    @Override
    public Object getItem(int position) {
        if (mList != null && position > -1
                && position < mList.size()) {
            return mList.get(position);
        }

        return null;
    }

    @Override
    public long getItemId(int position) {
        // The record id is used, so ids follow records rather than row positions.
        return mList.get(position).getData().getId();
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        GuardianshipItemHolder holder = null;
        // A recycled row is one of the SlideViews built in the else branch, and it carries its
        // holder as its tag.
        SlideView slideView = (SlideView) convertView;
        if (slideView != null) {
            holder = (GuardianshipItemHolder) slideView.getTag();
        } else {
            holder = new GuardianshipItemHolder();

            // The item layout becomes the SlideView's content, and this adapter receives the slide
            // callbacks for it.
            View view = LayoutInflater.from(mContext).inflate(
                    R.layout.lv_guardianship_item, null);
            slideView = new SlideView(mContext);
            slideView.setContentView(view);
            slideView.setOnSlideListener(this);

            holder.uploadingTime = (TextView) view
                    .findViewById(R.id.tv_guardianship_item_uploading_time);
            holder.gravidaName = (TextView) view
                    .findViewById(R.id.tv_guardianship_item_gravida_name);
            holder.gravidaNumber = (TextView) view
                    .findViewById(R.id.tv_guardianship_item_gravida_number);
            holder.weeks = (TextView) view.findViewById(R.id.tv_guardianship_item_weeks);
            holder.doctorReply = (ImageView) view
                    .findViewById(R.id.iv_guardianship_item_doctor_reply);
            holder.watchDoctorReply = (ImageView) view
                    .findViewById(R.id.iv_guardianship_item_watchDoctor_reply);
            holder.dataState = (ImageView) view.findViewById(R.id.iv_guardianship_item_data_state);
            holder.dataNumber = (TextView) view.findViewById(R.id.tv_guardianship_item_data_number);
            holder.duration = (TextView) view.findViewById(R.id.tv_guardianship_item_duration);
            holder.itemLayout = (LinearLayout) view
                    .findViewById(R.id.ll_guardianship_item_view);
            holder.gravidaStateIcon = (ImageView) view.findViewById(R.id.iv_guardianshiplist_item_gravidastate);
            holder.hiddenSettingHolder = (ViewGroup) slideView.findViewById(R.id.rlyt_slide_hidden_setting_holder);
            holder.readStateBadge = (SlantedTextView) view.findViewById(R.id.st_guardianship_item_read_state);
            slideView.setTag(holder);
        }

        SlideWrapper<GravidaMonitorData> sw = mList.get(position);
        final GravidaMonitorData gm = sw.getData();
        // The record's stored position is rewritten on every bind.
        gm.setPosition(position);
        // For userType 3 the wrapper is tied to the view now showing it and collapsed, so a reused
        // view is not shown opened from its earlier row.
        if(this.userType == 3){
            sw.setSlideView(slideView);
            sw.getSlideView().shrink();
        }



        if (selectedPosition == position) {
            holder.itemLayout
                    .setBackgroundResource(R.color.listview_item_bgcolor_pressed);
        } else {
            holder.itemLayout.setBackgroundResource(R.color.white);
        }

        // A hidden record gets the label "显示" (show); any other record gets "隐藏" (hide).
        // modifyHiddenText applies the same mapping.
        String bottonTx =gm.getHiddenState()  ? "显示" : "隐藏";
        slideView.setButtonText(bottonTx);

        String mdState = gm.getMonitorDataState();

        Log.i("GuardianshipListAdapter",gm.getDueDate()+";"+mdState);
        // State 2 and state 1 get their own icons; every other value, including 0 and 5, uses the
        // normal icon.
        int dataState = Integer.parseInt(mdState);
        if (dataState == 2) {
            holder.dataState.setImageResource(R.drawable.ic_monitor_data_tohospital);
        } else if (dataState == 1) {
            holder.dataState.setImageResource(R.drawable.ic_monitor_data_review);
        } else {
            holder.dataState.setImageResource(R.drawable.ic_monitor_data_normal);
        }
        // 孕妇状态
        int gravidaState = gm.getGravidaState();
        // Values other than 0, 1 and 2 set no background, so the view keeps whatever it had
        // before.
        if (gravidaState == 2) {
            holder.gravidaStateIcon.setBackgroundResource(R.drawable.ic_red);
        } else if (gravidaState == 1) {
            holder.gravidaStateIcon.setBackgroundResource(R.drawable.ic_yellow);
        } else if (gravidaState == 0) {
            holder.gravidaStateIcon.setBackgroundResource(R.drawable.ic_green);
        }

        int readState = gm.getReadState();
        // The badge shows only for userType 3 with history data and a read state of 0 or -1; in
        // every other case it is hidden.
        if(this.userType==3 && mHistoryData){
            if(readState==0 || readState==-1){
                holder.readStateBadge.setVisibility(View.VISIBLE);
            }else{
                holder.readStateBadge.setVisibility(View.INVISIBLE);
            }
        }else{
            holder.readStateBadge.setVisibility(View.INVISIBLE);
        }




        String gravidaName = gm.getGravidaName();
        int gravidaId = gm.getGravidaId();
        String dueDate = gm.getDueDate();
        int id = gm.getId();
        long timeLong = gm.getTimeLong();

        String weeks = CommonUtils.formatGestationAge(DateUtil.parseDate(dueDate),DateUtil.parseDate(gm.getMonitorDate()));
        String format = CommonUtils.formatDuration(timeLong);


        String date = gm.getMonitorDate();
        // Drops the last three characters of the monitor date, e.g. "12:34:56" becomes "12:34".
        // The string needs at least three characters, or substring throws.
        String uploading_time =date.substring(0,date.length()-3);

        holder.uploadingTime.setText("上传时间：" + uploading_time);
        holder.gravidaName.setText(gravidaName);
        holder.gravidaNumber.setText("（" + String.valueOf(gravidaId) + "）");
        holder.weeks.setText(weeks);
        holder.dataNumber.setText(String.valueOf(id));
        holder.duration.setText("时长:" + format);
        // The doctor-reply icon shows for any nonzero grade; the watch-doctor icon follows
        // dutyState.
        holder.doctorReply.setVisibility(gm.getGrade() == 0 ? View.INVISIBLE : View.VISIBLE);
        holder.watchDoctorReply.setVisibility(gm.getDutyState()? View.VISIBLE : View.INVISIBLE);
        // onClick finds the position through the ListView rather than reading this tag.
        holder.hiddenSettingHolder.setTag(position);
        holder.hiddenSettingHolder.setOnClickListener(this);

        return slideView;
    }


    static class GuardianshipItemHolder {
        public TextView uploadingTime; // 上传时间
        public TextView gravidaName; // 孕妇姓名
        public TextView gravidaNumber; // 孕妇编号
        public TextView weeks;// 孕周
        public ImageView doctorReply; // 医生回复
        public ImageView watchDoctorReply; // 值班医生回复
        public ImageView dataState; // 数据状态
        public TextView dataNumber; // 数据编号
        public TextView duration; // 时长
        public LinearLayout itemLayout;
        public ImageView gravidaStateIcon; //孕妇状态图标
        ViewGroup hiddenSettingHolder; // 隐藏设置按钮
        public SlantedTextView readStateBadge; //阅读状态标签

    }

    /**
     * Walks the incoming list backwards while adding each record to the front, so the records keep
     * their order at the top. Example: [x, y] added to [a, b] gives x, y, a, b. Unlike
     * updateListView, nothing is reversed.
     */
    public void refresh(List<SlideWrapper<GravidaMonitorData>> list) {
        for (int i = list.size()-1; i >=0; i--) {
            mList.addFirst(list.get(i));
        }
        notifyDataSetChanged();
    }

    /**
     * Adds the new page after the existing rows, keeping its order.
     */
    public void addPagingData(List<SlideWrapper<GravidaMonitorData>> list) {

        int count = list.size();
        for (int i = 0; i < count; i++) {
            mList.addLast(list.get(i));
        }

        notifyDataSetChanged();
    }

    public void clear() {
        if (null != mList && mList.size() > 0) {
            mList.clear();
        }

        notifyDataSetChanged();
    }

    /**
     * Collapses the remembered row when a different row starts sliding. Only status 0 makes the
     * sliding row the new remembered one.
     */
    @Override
    public void onSlide(View view, int status) {
        if (mLastSlideView != null && mLastSlideView != view) {
            mLastSlideView.shrink();
        }

        if (status == 0) {

            mLastSlideView = (SlideView) view;
            isScroll = true;
        }
    }

    @Override
    public void onItemClick(View item) {

        if (ClickUtil.isFastClick()) {
            return;
        }

        SlideView slideView = (SlideView) item;
        if (slideView.getSlideStatus() != 2) {
            slideView.shrink();
        }

    }

    /**
     * Turns the adapter position into a child index as pos + header count - first visible
     * position. Example: pos 5, one header and first visible 3 give child 3. A negative index or a
     * missing child means the row is off screen, and the label only changes at its next getView.
     */
    public void modifyHiddenText(int pos, boolean isShown) {
        int visibleFirst = mListView.getFirstVisiblePosition();
        int index = pos + mListView.getHeaderViewsCount() - visibleFirst;
        if (index < 0) {
            return;
        }
        View itemView = mListView.getChildAt(index);
        if (itemView == null) {
            return;
        }
        SlideView slideView = (SlideView) itemView;
        if (slideView == null) {
            return;
        }

        slideView.setButtonText(isShown ? "显示" : "隐藏");
    }

    /**
     * Receives the header-adjusted row position and the record whose hidden button was tapped.
     */
    public interface MonitorDataClickListener {
        public void onSliderClick(int pos, GravidaMonitorData item);
    }

    /**
     * @info 隐藏设置按钮的点击监听
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlyt_slide_hidden_setting_holder:
                // The ListView position counts header rows, so the header count is subtracted
                // before indexing mList.
                int position = mListView.getPositionForView(view);
                if (position != ListView.INVALID_POSITION) {
                    int pos = position - mListView.getHeaderViewsCount();

                    if (mMonitorDataClickListener != null) {
                        mMonitorDataClickListener.onSliderClick(pos, mList.get(pos).getData());
                    }
                }
                break;
            default:
                break;
        }

    }

    private MonitorDataClickListener mMonitorDataClickListener;

    public void setMonitorDataClickListener(
            MonitorDataClickListener listener) {
        mMonitorDataClickListener = listener;
    }

    /**
     * @info 更新监护数据状态
     */
    public void modifyMonitorDataState(int dataId, int state) {

        Iterator<SlideWrapper<GravidaMonitorData>> iter = mList.iterator();
        while (iter.hasNext()) {
            SlideWrapper<GravidaMonitorData> sw = iter.next();
            GravidaMonitorData d = sw.getData();
            if (d.getId() == dataId) {
                d.setMonitorDataState(String.valueOf(state));
                updateReplyState(mListView, d, 0);
                break;
            }
        }
    }

    /**
     * @info 删除监护数据
     */
    public void removeMornitorData(int dataId) {
        // Removes the first row with that id and refreshes; when no row matches, nothing changes
        // and there is no refresh.
        for (int i = 0; i < mList.size(); i++) {
            GravidaMonitorData gm = mList.get(i).getData();
            if (gm.getId() == dataId) {
                mList.remove(i);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * @param type,dataId,grade
     * @info 更新回复状态
     */
    public void modifyReplyState(int type, int dataId, int grade, boolean result) {
        Iterator<SlideWrapper<GravidaMonitorData>> iter = mList.iterator();
        while (iter.hasNext()) {
            SlideWrapper<GravidaMonitorData> sw = iter.next();
            GravidaMonitorData d = sw.getData();
            if (d.getId() == dataId) {
                if (result) {
                    if (grade > 0) {
                        d.setGrade(grade);
                    } else {
                        d.setDutyState("1");
                    }
                    updateReplyState(mListView, d, type);
                }

                break;
            }
        }
    }

    /** 
    * @Title: modifyReadState 
    * @Description:标记已阅读 
    */  
    public void modifyReadState(int type, int dataId, boolean result) {
        Iterator<SlideWrapper<GravidaMonitorData>> iter = mList.iterator();
        while (iter.hasNext()) {
            SlideWrapper<GravidaMonitorData> sw = iter.next();
            GravidaMonitorData d = sw.getData();
            if (d.getId() == dataId) {
                if (result) {
                    d.setReadState(1);
                    updateReplyState(mListView, d, type);
                }

                break;
            }
        }
    }

    /**
     * @info 更新可见条目的回复、阅读或数据状态
     */
    private void updateReplyState(ListView parent, GravidaMonitorData d, int type) {
        // Finds the record's current index by identity, then maps it to a child view as
        // modifyHiddenText does. Type 1 reveals doctorReply, 2 reveals watchDoctorReply, 3 hides
        // the unread badge, and any other type redraws the data-state icon for states 0, 1 and 2;
        // other states leave the icon unchanged.
        int visibleFirst = parent.getFirstVisiblePosition();
        // The position stored at bind time goes stale once refresh puts rows on top.
        int pos = 0;
        for (SlideWrapper<GravidaMonitorData> wrapper : mList) {
            if (wrapper.getData() == d) {
                break;
            }
            pos++;
        }
        int index = pos + parent.getHeaderViewsCount() - visibleFirst;
        if (index < 0) {
            return;
        }
        View itemView = parent.getChildAt(index);
        if (itemView == null) {
            return;
        }
        GuardianshipItemHolder holder = (GuardianshipItemHolder) itemView.getTag();
        if (holder == null) {
            return;
        }

        if (type == 1) {
            holder.doctorReply.setVisibility(View.VISIBLE);
        } else if (type == 2) {
            holder.watchDoctorReply.setVisibility(View.VISIBLE);
        } else if (type == 3) {
            // 标记已阅
            holder.readStateBadge.setVisibility(View.INVISIBLE);
        } else {
            if (Integer.parseInt(d.getMonitorDataState()) == 0) {
                holder.dataState.setImageResource(R.drawable.ic_monitor_data_normal);
            } else if (Integer.parseInt(d.getMonitorDataState()) == 1) {
                holder.dataState.setImageResource(R.drawable.ic_monitor_data_review);
            } else if (Integer.parseInt(d.getMonitorDataState()) == 2) {
                holder.dataState.setImageResource(R.drawable.ic_monitor_data_tohospital);
            }
        }
    }

}
