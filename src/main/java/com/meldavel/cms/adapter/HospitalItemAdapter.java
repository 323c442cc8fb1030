/*
 * Shows hospitals grouped under initial-letter headers through BaseSectionQuickAdapter, where each
 * HospitalItem is either a header row or a hospital row. updateHospitals sorts the hospitals by
 * initial, starts a new header whenever the initial changes, and replaces the adapter data. A
 * single selectedPosition marks one row with a visible icon, and findHeaderPosition lets a caller
 * locate a letter's section.
 */
package com.meldavel.cms.adapter;

import androidx.annotation.NonNull;

import com.meldavel.cms.R;
import com.meldavel.cms.entity.Hospital;
import com.meldavel.cms.entity.HospitalItem;
import com.meldavel.framework.util.PinyinUtil;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HospitalItemAdapter extends BaseSectionQuickAdapter<HospitalItem, BaseViewHolder> {
    private int selectedPosition = -1;

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, HospitalItem o) {
        this.convertItem(baseViewHolder, o);
    }

    public HospitalItemAdapter(List<HospitalItem> data) {
        super(R.layout.layout_item_hospital_header, R.layout.layout_item_hospital, data);
    }

    @Override
    protected void convertHeader(BaseViewHolder helper, HospitalItem item) {
        helper.setText(R.id.tv, item.header);
    }

    /**
     * The icon is gone on every row except the one whose adapter position equals selectedPosition.
     */
    protected void convertItem(@NonNull BaseViewHolder helper, HospitalItem item) {
        helper
                .setText(R.id.tv, item.t.getName())
                .setGone(R.id.iv, this.selectedPosition != helper.getAdapterPosition());
    }

    /**
     * Rebinds the whole list, so the previously selected row hides its icon.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        this.notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    /**
     * An id of 0 is ignored. Otherwise the first hospital row with that id is selected, and the
     * selection is left unchanged when no row matches.
     */
    public void selectHospitalById(int hospitalId) {
        if (hospitalId == 0) {
            return ;
        }

        for (int i = 0; i < getData().size(); i++) {
            HospitalItem item = getData().get(i);
            if (item.t != null && item.t.getId() == hospitalId) {
                setSelectedPosition(i);
                break;
            }
        }
    }

    /**
     * Returns the index of the header row for that letter, or -1 when there is none.
     */
    public int findHeaderPosition(String header) {
        for (int i = 0; i < getData().size(); i++) {
            HospitalItem item = getData().get(i);
            if (item.isHeader && item.header.equals(header)) {
                return i;
            }
        }

        return -1;
    }

    public void updateHospitals(List<Hospital> hospitals) {
        // Sorts the caller's list in place. Only the initials are compared, and Collections.sort
        // is stable, so hospitals with the same initial keep their input order.
        Collections.sort(hospitals, (h1, h2) -> compareHospitals(h1, h2));
        List<HospitalItem> list = new ArrayList<>();
        String lastLetter = null;

        for (int i = 0; i < hospitals.size(); i ++) {
            String letter = PinyinUtil.getInitial(hospitals.get(i).getName());

            // Initials A, A, B, # give rows: header A, two hospitals, header B, one hospital,
            // header #, one hospital, seven rows in all.
            if (!letter.equals(lastLetter)) {
                list.add(new HospitalItem(true, letter));
                lastLetter = letter;
            }

            list.add(new HospitalItem(hospitals.get(i)));
        }

        this.setNewData(list);
    }

    /**
     * "#" sorts after every letter. When both letters are "#", 0 is returned.
     */
    private static int compareHospitals(Hospital h1, Hospital h2) {
        String l1 = PinyinUtil.getInitial(h1.getName());
        String l2 = PinyinUtil.getInitial(h2.getName());

        if (l2.equals("#")) {
            return l1.equals("#") ? 0 : -1;
        } else if (l1.equals("#")) {
            return 1;
        } else {
            // With neither initial being "#", the order is plain String comparison of the two
            // initials.
            return l1.compareTo(l2);
        }
    }
}
