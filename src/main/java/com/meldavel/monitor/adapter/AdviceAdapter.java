package com.meldavel.monitor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meldavel.monitor.R;
import com.meldavel.monitor.bean.MonitorDetailAdviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The doctors' advice on a record: its time, unless hidden as the same minute as the one before, and
 * its text.
 */
public class AdviceAdapter extends RecyclerView.Adapter<AdviceAdapter.Holder> {

    private final LayoutInflater inflater;
    private final List<MonitorDetailAdviceBean> advices = new ArrayList<>();

    public AdviceAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * The entries are copied into this adapter, so later changes to the caller's list do not show.
     * Each advice keeps the dateVisible it comes with.
     */
    public void setAdvices(List<MonitorDetailAdviceBean> list) {
        advices.clear();
        advices.addAll(list);
        notifyDataSetChanged();
    }

    public void addAdvice(MonitorDetailAdviceBean advice) {
        // An appended advice always shows its time. Only its row is inserted, so the rows before
        // it are not rebound.
        advice.setDateVisible(true);
        advices.add(advice);
        notifyItemInserted(advices.size() - 1);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(R.layout.layout_monitor_advice_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        MonitorDetailAdviceBean advice = advices.get(position);
        // Set on every bind because holders are reused. GONE lets a hidden time take no space.
        holder.time.setVisibility(advice.isDateVisible() ? View.VISIBLE : View.GONE);
        holder.time.setText(advice.getAddTime());
        holder.content.setText(advice.getContent());
    }

    @Override
    public int getItemCount() {
        return advices.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView time;
        final TextView content;

        Holder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.tv_advice_time);
            content = itemView.findViewById(R.id.tv_advice_content);
        }
    }
}
