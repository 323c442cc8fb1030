/*
 * Stand-in for the NetEase IM UI kit (com.netease.nim.uikit), which no registry serves; written from the
 * app's calls. The list of a session's messages; each row is drawn by a message view holder.
 */
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderText;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public class BaseMultiItemFetchLoadAdapter extends BaseAdapter {
    private final List<IMMessage> messages = new ArrayList<>();

    public void setMessages(List<IMMessage> messages) {
        this.messages.clear();
        this.messages.addAll(messages);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public IMMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MsgViewHolderBase holder;
        if (convertView == null) {
            holder = new MsgViewHolderText(this);
            convertView = holder.create(parent);
            convertView.setTag(holder);
        } else {
            holder = (MsgViewHolderBase) convertView.getTag();
        }
        holder.bind(getItem(position));
        return convertView;
    }
}
