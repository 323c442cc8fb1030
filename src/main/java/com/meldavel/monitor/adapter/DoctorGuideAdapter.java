package com.meldavel.monitor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meldavel.monitor.R;
import com.meldavel.monitor.bean.DoctorGuideBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A patient's guidance notes, newest first. A refresh brings the notes newer than MaxId() to the top,
 * a load-more the older ones below MinId() to the bottom; both ids are 0 while the list is empty.
 */
public class DoctorGuideAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<DoctorGuideBean> guides = new ArrayList<>();

    public DoctorGuideAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public int MaxId() {
        // Starts at 0, so an empty list gives 0 and ids below 1 never count.
        int max = 0;
        for (DoctorGuideBean guide : guides) {
            max = Math.max(max, guide.getDoctorGuidanceId());
        }
        return max;
    }

    public int MinId() {
        // Example: ids 7, 5 and 9 give 5. An empty list gives 0 rather than Integer.MAX_VALUE.
        int min = guides.isEmpty() ? 0 : Integer.MAX_VALUE;
        for (DoctorGuideBean guide : guides) {
            min = Math.min(min, guide.getDoctorGuidanceId());
        }
        return min;
    }

    public void update(List<DoctorGuideBean> newer) {
        // Newer notes go to the top in the order given. Ids already present are not filtered out.
        guides.addAll(0, newer);
        notifyDataSetChanged();
    }

    public void loadMore(List<DoctorGuideBean> older) {
        // Older notes are appended at the bottom in the order given.
        guides.addAll(older);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return guides.size();
    }

    @Override
    public DoctorGuideBean getItem(int position) {
        return guides.get(position);
    }

    @Override
    public long getItemId(int position) {
        return guides.get(position).getDoctorGuidanceId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused, and both texts are set on every call so no old note shows.
        View view = convertView != null ? convertView : inflater.inflate(R.layout.layout_doctor_guide_item, parent, false);
        DoctorGuideBean guide = guides.get(position);
        ((TextView) view.findViewById(R.id.tv_guide_time)).setText(guide.getAddTime());
        ((TextView) view.findViewById(R.id.tv_guide_content)).setText(guide.getContent());
        return view;
    }
}
