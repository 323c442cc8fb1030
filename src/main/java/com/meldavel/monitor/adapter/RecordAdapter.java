package com.meldavel.monitor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meldavel.monitor.R;
import com.meldavel.monitor.bean.RecordData;
import com.meldavel.monitor.detail.MonitorTrendController;

import java.util.ArrayList;
import java.util.List;

/**
 * The data tab of a detail page: one row per record, its date shown over the first record of each day,
 * then its time and value in the unit of the monitor type.
 */
public class RecordAdapter extends RecyclerView.Adapter<RecordAdapter.Holder> {

    private final LayoutInflater inflater;
    private final int monitorType;
    private final List<RecordData> records = new ArrayList<>();

    public RecordAdapter(Context context, int monitorType, MonitorTrendController controller) {
        this.inflater = LayoutInflater.from(context);
        this.monitorType = monitorType;
    }

    public void setRecords(List<RecordData> list) {
        records.clear();
        // A null list clears the rows.
        if (list != null) {
            records.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(R.layout.layout_monitor_record_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        RecordData record = records.get(position);
        holder.date.setVisibility(record.isDateVisible() ? View.VISIBLE : View.GONE);
        holder.date.setText(record.getRecordDate());
        String time = record.getRecordTime();
        // Only the text after the first space is shown: "d 08:30" shows "08:30". A null time, or
        // one with no space, is shown as it is.
        holder.time.setText(time != null && time.contains(" ") ? time.substring(time.indexOf(' ') + 1) : time);
        holder.value.setText(valueText(record));
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    private String valueText(RecordData record) {
        switch (monitorType) {
            case RecordData.TYPE_BLOOD_PRESSURE:
                // Blood pressure shows value1 in mmHg and value2 as pulse rate. Blood sugar shows
                // value2 only. Weight shows value1 in kg and value2 as BMI.
                return String.format("%smmHg  脉率%s", record.getValue1(), record.getValue2());
            case RecordData.TYPE_BLOOD_SUGRA:
                return String.format("%smmol/L", record.getValue2());
            case RecordData.TYPE_WEIGHT:
                return String.format("%skg  BMI %s", record.getValue1(), record.getValue2());
            // Every other type, temperature included, falls here and shows value1 in ℃.
            default:
                return String.format("%s℃", record.getValue1());
        }
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView date;
        final TextView time;
        final TextView value;

        Holder(View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.tv_record_date);
            time = itemView.findViewById(R.id.tv_record_time);
            value = itemView.findViewById(R.id.tv_record_value);
        }
    }
}
