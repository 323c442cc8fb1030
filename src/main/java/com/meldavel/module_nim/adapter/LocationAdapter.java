package com.meldavel.module_nim.adapter;

import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.meldavel.module_nim.R;

import java.util.List;

/**
 * The places near a position, one of them chosen (marked), to send as a location.
 */
public class LocationAdapter extends BaseQuickAdapter<PoiItem, BaseViewHolder> {
    /**
     * An index into the data, not an item; it starts at 0, so the first place is chosen until one
     * is set.
     */
    private int selectedPosition;

    public LocationAdapter(List<PoiItem> data) {
        super(R.layout.item_nim_location, data);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Redraws every row, so the old mark goes and the new one shows.
        notifyDataSetChanged();
    }

    public PoiItem getSelectedItem() {
        return getItem(selectedPosition);
    }

    @Override
    protected void convert(BaseViewHolder holder, PoiItem item) {
        holder.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_address, item.getSnippet())
                .setVisible(R.id.iv_check, getItemPosition(item) == selectedPosition);
    }
}
