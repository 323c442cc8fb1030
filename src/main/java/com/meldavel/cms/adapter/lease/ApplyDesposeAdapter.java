/*
 * Holds ApplyInfo records in one list that backs a ListView, and draws each row with a state
 * label, an optional applicant name with id, a shortened time and a reason. Callers fill the list
 * with refreshData (prepend), loadData (append) or resetData (replace). They change single records
 * by apply id through modifyApplyDataState, insertApplyData and removeApplyData, and each call
 * that changes the list triggers notifyDataSetChanged. getView inflates a row only for a new view
 * and keeps its TextViews in a holder stored in the view tag.
 */
package com.meldavel.cms.adapter.lease;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meldavel.cms.R;
import com.meldavel.cms.entity.lease.ApplyInfo;
import com.meldavel.framework.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class ApplyDesposeAdapter extends BaseAdapter{

    private Context mContext;
    private List<ApplyInfo> mDatas;
    /**
     * Set once in the constructor. When false, getView hides both name views, and because the flag
     * never changes, no row has to be made visible again.
     */
    private boolean mHasName;

    public ApplyDesposeAdapter(Context context, boolean hasName){
        this.mContext = context;
        mDatas = new ArrayList<>();
        this.mHasName = hasName;
    }

    /**
     * Puts the whole batch in front of the existing rows and keeps the batch's own order, so [5,4]
     * added before [3,2] gives [5,4,3,2].
     */
    public void refreshData(List<ApplyInfo> datas){
        mDatas.addAll(0, datas);
        notifyDataSetChanged();
    }

    public void loadData(List<ApplyInfo> datas){
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * A null or empty argument leaves the adapter empty, and observers are still notified.
     */
    public void resetData(List<ApplyInfo> datas){
        mDatas.clear();
        if (!CollectionUtil.isEmpty(datas)) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the id of the first row, or 0 when the list is empty, so an empty adapter throws no
     * exception here.
     */
    public int getFistItemId(){
        if (mDatas.size() > 0)
            return mDatas.get(0).getApplyId();
        return 0;
    }

    public int getLastItemId(){
        if (mDatas.size() > 0)
            return mDatas.get(mDatas.size() - 1).getApplyId();
        return 0;
    }

    public ApplyInfo getApplyInfo(int position){
        return mDatas.get(position);
    }

    public void clear(){
        if (mDatas != null && mDatas.size() > 0) {
            mDatas.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Only the first row with a matching id changes, and nothing is notified when no row matches.
     */
    public void modifyApplyDataState(int applyId, String stateCode){
        for (int i = 0; i < mDatas.size(); i++) {
            ApplyInfo applyInfo = mDatas.get(i);
            if (applyInfo.getApplyId() == applyId){
                applyInfo.setApplyState(stateCode);
                notifyDataSetChanged();
                break;
            }
        }
    }


    /**
     * Scans from the front and inserts before the first row whose id is smaller, so a list kept in
     * descending id order stays ordered: with ids 9,7,4, a new id 8 goes to index 1.
     */
    public void insertApplyData(ApplyInfo applyInfo){
        if (mDatas.size() == 0) {
            mDatas.add(0, applyInfo);
            notifyDataSetChanged();
            return;
        }

        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).getApplyId() < applyInfo.getApplyId()) {
                mDatas.add(i, applyInfo);
                notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * Linear search that returns null when no row has the id.
     */
    public ApplyInfo getApplyData(int applyId){
        for (int i = 0; i < mDatas.size(); i++) {
            ApplyInfo data = mDatas.get(i);
            if (data.getApplyId() == applyId){
                return data;
            }
        }

        return null;
    }

    public void removeApplyData(int applyId){
        for (int i = 0; i < mDatas.size(); i++) {
            ApplyInfo data = mDatas.get(i);
            if (data.getApplyId() == applyId){
                mDatas.remove(i);
                notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position) == null ? null : mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position also serves as the item id, so ids move when rows are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ApplyDesposeViewHolder viewHolder;
        // Only a new view is inflated and searched. A recycled view reuses the holder kept in its
        // tag.
        if(convertView == null) {
            viewHolder = new ApplyDesposeViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.rlv_item_apply_despose_manager, parent,false);
            viewHolder.stateText = convertView.findViewById(R.id.tv_apply_manager_state);
            viewHolder.nameText = convertView.findViewById(R.id.tv_gravida_name);
            viewHolder.gravidaNameText = convertView.findViewById(R.id.tv_apply_manager_gravida_name);
            viewHolder.timeText = convertView.findViewById(R.id.tv_apply_manager_time);
            viewHolder.causeTitleText = convertView.findViewById(R.id.tv_cause_title);
            viewHolder.causeText = convertView.findViewById(R.id.tv_apply_manager_cause);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ApplyDesposeViewHolder) convertView.getTag();
        }

        ApplyInfo applyInfo = mDatas.get(position);

        if(applyInfo!=null){

            String state = applyInfo.getApplyState();
            // Codes "0" to "3" each map to a fixed label, and a null state clears the label.
            if (state != null){
                if (state.equals("0")) {
                    viewHolder.stateText.setText("待处理");
                } else if (state.equals("1")) {
                    viewHolder.stateText.setText("同意");
                } else if (state.equals("2")) {
                    viewHolder.stateText.setText("驳回");
                } else if (state.equals("3")) {
                    viewHolder.stateText.setText("已关闭");
                }
            }else {
                viewHolder.stateText.setText("");
            }

            // A name of up to 6 characters is shown in full, and a longer one is cut to its first
            // 6 plus an ellipsis, both followed by the id in parentheses: "ABCDEFGH" with id 12
            // shows "ABCDEF... (12)".
            String name = applyInfo.getGravidaName().length() <= 6 ? String.format("%s (%s)", applyInfo.getGravidaName(), applyInfo.getGravidaId()): String.format("%s... (%s)", applyInfo.getGravidaName().substring(0, 6), applyInfo.getGravidaId()); //(最长6个字)
            viewHolder.gravidaNameText.setText(name);

            // Removes the last three characters of the time string, so "12:30:45" becomes "12:30".
            String time = applyInfo.getApplyTime().substring(0, applyInfo.getApplyTime().length() - 3);
            viewHolder.timeText.setText(time);

            String cause = applyInfo.getReason();
            // A null or empty reason is replaced by a fixed placeholder so the cell is never
            // blank.
            if(TextUtils.isEmpty(cause)){
                cause = "无";
            }
            viewHolder.causeText.setText(cause);

            if (!mHasName){
                viewHolder.nameText.setVisibility(View.GONE);
                viewHolder.gravidaNameText.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    private static class ApplyDesposeViewHolder {
        TextView stateText;
        TextView nameText;
        TextView gravidaNameText;
        TextView timeText;
        TextView causeTitleText;
        TextView causeText;
    }
}
