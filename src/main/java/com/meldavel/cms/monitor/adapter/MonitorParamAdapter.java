/*
 * Binds a list of MonitorParamBean to list rows that show an icon, a name and a date, and reuses
 * row views through a ViewHolder kept in each view's tag. updateData swaps the list and redraws,
 * and a null list shows zero rows. A click on a row passes that row's bean to the optional
 * ItemClickListener.
 */
package com.meldavel.cms.monitor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldavel.cms.R;
import com.meldavel.cms.monitor.bean.MonitorParamBean;

import java.util.List;

public class MonitorParamAdapter extends BaseAdapter {
    private List<MonitorParamBean> mList ;
    private Context mContext ;
    private ItemClickListener mItemClickListener ;
    public MonitorParamAdapter(Context context){
        this.mContext = context ;
    }

    public void updateData(List<MonitorParamBean> list){
        // The caller's list is kept as is, so later changes to it show only after the next
        // notifyDataSetChanged.
        mList = list ;
        notifyDataSetChanged() ;
    }

    public void setItemClickListener(ItemClickListener itemClickListener){
        this.mItemClickListener = itemClickListener ;
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Assumes a non-null list; positions come from getCount, which is 0 when the list is null.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // IDs are positions, so they don't stay with a bean across updateData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder ;
        if (null == convertView) {
            holder = new ViewHolder() ;
            // attachToRoot is false because the list attaches the row itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_monitor_param_item, parent, false);
            holder.icon = convertView.findViewById(R.id.iv_monitor_param_icon) ;
            holder.name = convertView.findViewById(R.id.tv_monitor_param_name) ;
            holder.date = convertView.findViewById(R.id.tv_monitor_param_date) ;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        MonitorParamBean bean = mList.get(position) ;
        holder.icon.setImageDrawable(bean.getMonitorIcon());
        holder.name.setText(bean.getMonitorName());
        holder.date.setText(bean.getMonitorDate());
        // Set again on every bind, so a recycled row reports the bean at its current position; the
        // listener field is read at click time, so setting it later still takes effect.
        convertView.setOnClickListener(v -> {
            if(null != mItemClickListener) mItemClickListener.onItemClick(bean);
        });
        return convertView ;
    }

    class ViewHolder{
        ImageView icon ;
        TextView name ;
        TextView date ;
    }

    public interface ItemClickListener{
        void onItemClick(MonitorParamBean bean);
    }
}
