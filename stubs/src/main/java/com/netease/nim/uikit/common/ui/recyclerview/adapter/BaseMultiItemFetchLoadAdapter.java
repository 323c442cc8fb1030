/*
 * Stand-in for the NetEase IM UI kit (com.netease.nim.uikit), which no registry serves; written from the
 * app's calls. The list of a session's messages; each row is drawn by the message view holder of its kind.
 */
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderFactory;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListView adapter without paging here; the kit's is a RecyclerView adapter that fetches older
 * messages.
 */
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
        Class<? extends MsgViewHolderBase> kind = MsgViewHolderFactory.getViewHolderByType(getItem(position));
        MsgViewHolderBase holder = convertView == null ? null : (MsgViewHolderBase) convertView.getTag();
        if (holder == null || holder.getClass() != kind) {
            try {
                holder = kind.getConstructor(BaseMultiItemFetchLoadAdapter.class).newInstance(this);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("no view holder " + kind, e);
            }
            convertView = holder.create(parent);
            convertView.setTag(holder);
        }
        holder.bind(getItem(position));
        return convertView;
    }
}
