package com.meldavel.module_nim.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.meldavel.module_nim.R;
import com.meldavel.module_nim.bean.IMContact;

import java.util.List;

/**
 * The contacts that match a search, by nickname.
 */
public class FriendSearchAdapter extends BaseQuickAdapter<IMContact, BaseViewHolder> {

    public FriendSearchAdapter(List<IMContact> data) {
        // Shares the single-name row layout with the hospital list; only tv_name is set.
        super(R.layout.item_nim_name, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, IMContact item) {
        holder.setText(R.id.tv_name, item.getNickName());
    }
}
