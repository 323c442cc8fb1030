/*
 * Keeps ApplyInfo records in a list that backs a ListView, and shows each row as a state icon, a
 * shortened time and a reason. The list grows at the front through refreshData or at the end
 * through loadData, and resetData replaces it. Single records are looked up, given a new state,
 * inserted or removed by apply id, and each change to the list triggers notifyDataSetChanged.
 * getView builds a row's views once and keeps them in a tag holder so recycled rows can reuse
 * them.
 */
package com.meldavel.cms.adapter.lease;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldavel.cms.R;
import com.meldavel.cms.entity.lease.ApplyInfo;
import com.meldavel.framework.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class ApplyManagerAdapter extends BaseAdapter{

    private Context mContext;
    private List<ApplyInfo> mDatas;
    private boolean mHasName;

    public ApplyManagerAdapter(Context context,  boolean hasName){
        this.mContext = context;
        mDatas = new ArrayList<>();
        this.mHasName = hasName;
    }

    /**
     * The new batch goes ahead of the current rows in its own order, so [8,7] added before [6,5]
     * gives [8,7,6,5].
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
     * A null or empty list empties the adapter, and observers are notified either way.
     */
    public void resetData(List<ApplyInfo> datas){
        mDatas.clear();
        if (!CollectionUtil.isEmpty(datas)) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    /**
     * Id of the first row, or 0 when there are no rows.
     */
    public int getFistItemId(){
        if (mDatas.size() > 0)
            return mDatas.get(0).getApplyId();
        return 0;
    }

    /**
     * Id of the last row, or 0 when there are no rows.
     */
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
     * Stops at the first row with the id, and only a match triggers a redraw.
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
     * Inserts before the first row whose id is smaller than the new one, so a descending list
     * keeps its order: ids 9,7,4 with new id 5 puts it at index 2. An empty list takes the item
     * directly.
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
     * Returns the first record with the id, or null if there is none.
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

    /**
     * Removes only the first matching row and notifies only after a removal.
     */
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ApplyManagerViewHolder viewHolder;
        // Views are looked up only when a row is first inflated. Later binds read the holder from
        // the tag.
        if(convertView == null) {
            viewHolder = new ApplyManagerViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.rlv_item_apply_manager, parent,false);
            viewHolder.stateImage = convertView.findViewById(R.id.iv_apply_manager_state);
            viewHolder.timeText = convertView.findViewById(R.id.tv_apply_manager_time);
            viewHolder.causeTitleText = convertView.findViewById(R.id.tv_cause_title);
            viewHolder.causeText = convertView.findViewById(R.id.tv_apply_manager_cause);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ApplyManagerViewHolder) convertView.getTag();
        }

        ApplyInfo applyInfo = mDatas.get(position);

        if(applyInfo!=null){

            Drawable stateImage = null;
            String state = applyInfo.getApplyState();
            // States "0" to "3" select an icon. Any other code leaves the drawable null, which
            // clears the icon left on a recycled row.
            if (state.equals("0")) {
                stateImage = mContext.getResources().getDrawable(R.drawable.ic_apply_pending);
            } else if (state.equals("1")) {
                stateImage = mContext.getResources().getDrawable(R.drawable.ic_apply_agree);
            } else if (state.equals("2")) {
                stateImage = mContext.getResources().getDrawable(R.drawable.ic_apply_return);
            } else if (state.equals("3")) {
                stateImage = mContext.getResources().getDrawable(R.drawable.ic_apply_close);
            }
            viewHolder.stateImage.setImageDrawable(stateImage);

            // Drops the last three characters of the time, so "08:15:00" shows as "08:15".
            String time = applyInfo.getApplyTime().substring(0, applyInfo.getApplyTime().length() - 3);
            viewHolder.timeText.setText(time);

            String cause = applyInfo.getReason();
            // A missing reason shows a fixed placeholder text.
            if(TextUtils.isEmpty(cause)){
                cause = "无";
            }
            viewHolder.causeText.setText(cause);

        }

        return convertView;
    }

    private static class ApplyManagerViewHolder {
        ImageView stateImage;
        TextView timeText;
        TextView causeTitleText;
        TextView causeText;
    }
}
