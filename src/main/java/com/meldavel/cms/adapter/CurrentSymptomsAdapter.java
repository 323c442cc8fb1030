/*
 * Lists symptom records with a single-layout BaseQuickAdapter, writing each
 * SymptomRecord.DataBean's add time, symptom and remark into their text views.
 */
package com.meldavel.cms.adapter;

import com.meldavel.cms.R;
import com.meldavel.cms.entity.SymptomRecord;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class CurrentSymptomsAdapter extends BaseQuickAdapter {
    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        // The raw list means each element is cast here, and anything that is not a DataBean
        // throws.
        bindItem(baseViewHolder, (SymptomRecord.DataBean) o);
    }

    public CurrentSymptomsAdapter(List data) {
        super(R.layout.layout_current_symptoms_item, data);
    }

    protected void bindItem(BaseViewHolder baseViewHolder, SymptomRecord.DataBean o) {
        baseViewHolder.setText(R.id.tv_addTime, o.getAddTime())
                .setText(R.id.tv_symptom, o.getSymptom())
                .setText(R.id.tv_remark, o.getRemark());
    }
}
