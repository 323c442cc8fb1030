package com.meldavel.module_nim.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.meldavel.module_nim.R;
import com.meldavel.module_nim.bean.HospitalListResponse;

import java.util.List;

/**
 * A dealer's hospitals, by name.
 */
public class HospitalListAdapter extends BaseQuickAdapter<HospitalListResponse, BaseViewHolder> {

    public HospitalListAdapter(List<HospitalListResponse> data) {
        // Same single-name row layout as the contact search list.
        super(R.layout.item_nim_name, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, HospitalListResponse item) {
        // Only the hospital's name is shown; no other field is read.
        holder.setText(R.id.tv_name, item.getHospitalName());
    }
}
