/*
 * Shows medical log entries read-only, one row per entry with its add time, medical history and
 * remark text. The constructor keeps the caller's list reference without copying it, so changes
 * the caller makes appear after notifyDataSetChanged. Rows are recycled through a view holder kept
 * as each row's tag.
 */
package com.meldavel.cms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meldavel.cms.R;
import com.meldavel.cms.entity.MedicalLog;

import java.util.List;

public class MedicalLogAdapter extends BaseAdapter {
    private Context mContext;

    private List<MedicalLog> mList;

    public MedicalLogAdapter(Context context, List<MedicalLog> list) {
        this.mContext = context;
        this.mList = list;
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
        // The row position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MedicalLogItemHolder holder = null;
        // The first use of a row inflates the layout and caches its three text views; recycled
        // rows reuse them from the tag.
        if (convertView == null) {
            holder = new MedicalLogItemHolder();
            convertView = LayoutInflater.from(mContext)
                    .inflate(R.layout.lv_medical_log_item, null);
            holder.addTime = (TextView) convertView
                    .findViewById(R.id.tv_addTime);
            holder.diseaseDetail = (TextView) convertView
                    .findViewById(R.id.tv_disease_detail);
            holder.remarkDetail = (TextView) convertView
                    .findViewById(R.id.tv_remark_detail);

            convertView.setTag(holder);
        } else {
            holder = (MedicalLogItemHolder) convertView.getTag();
        }

        // All three texts are set on every bind, so a recycled row never shows text from its
        // earlier entry.
        MedicalLog item = mList.get(position);
        holder.addTime.setText(item.getAddTime());
        holder.diseaseDetail.setText(item.getMedicalHistory());
        holder.remarkDetail.setText(item.getRemark());

        return convertView;
    }

    static class MedicalLogItemHolder {
        TextView addTime;
        TextView diseaseDetail;
        TextView remarkDetail;
    }
}
