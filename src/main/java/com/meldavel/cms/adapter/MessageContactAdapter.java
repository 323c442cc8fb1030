/*
 * Shows message contacts, each with an avatar chosen by user type, nickname, description,
 * unread-count badge and last-message time. setData copies only contacts of user type 4 or 5 into
 * the adapter's own LinkedList, so later edits to the caller's list do not change the rows.
 * getView rebinds every field on each call, clearing the badge and time when they have no value,
 * so recycled rows carry nothing over.
 */
package com.meldavel.cms.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldavel.cms.R;
import com.meldavel.cms.entity.Contact;
import com.meldavel.framework.util.DateUtil;

import java.util.LinkedList;
import java.util.List;

public class MessageContactAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private LinkedList<Contact> mContacts;

    public MessageContactAdapter(Context context) {

        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mContacts = new LinkedList<>();

    }

    @Override
    public int getCount() {
        // An empty list gives 0.
        if (mContacts != null && !mContacts.isEmpty()) {
            return mContacts.size();
        }

        return 0;
    }

    @Override
    public Object getItem(int position) {
        return mContacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactItemHolder holder = null;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.lv_message_contact_item, null);
            holder = new ContactItemHolder();
            holder.headPortrait = (ImageView) convertView
                    .findViewById(R.id.iv_message_contact_headportrait);
            holder.nickname = (TextView) convertView
                    .findViewById(R.id.tv_message_contact_nickname);
            holder.description = (TextView) convertView
                    .findViewById(R.id.tv_message_contact_description);
            holder.newestTime = (TextView) convertView
                    .findViewById(R.id.tv_message_contact_newesttime);
            holder.msgCount = (TextView) convertView
                    .findViewById(R.id.tv_message_contact_msgcount);

            convertView.setTag(holder);
        } else {
            holder = (ContactItemHolder) convertView.getTag();
        }

        Contact contact = mContacts.get(position);

        Drawable drawable = null;
        // Type 4 shows contact_monitor and type 5 shows contact_bhj. Any other type sets a null
        // drawable, which clears the image, although setData admits only types 4 and 5.
        switch (contact.getUserType()) {
            case 4:
                drawable = mContext.getResources().getDrawable(R.drawable.contact_monitor);
                break;
            case 5:
                drawable = mContext.getResources().getDrawable(R.drawable.contact_bhj);
                break;
            default:
                break;
        }

        holder.headPortrait.setImageDrawable(drawable);
        holder.nickname.setText(contact.getNickName());
        holder.description.setText(contact.getDescription());

        int count = contact.getMsgCount();
        // A count of 0 or less clears the text and uses GONE, so the badge takes no space.
        // Example: count 3 shows "3".
        if (count > 0) {
            holder.msgCount.setText(String.valueOf(count));
            holder.msgCount.setVisibility(View.VISIBLE);
        } else {
            holder.msgCount.setText("");
            holder.msgCount.setVisibility(View.GONE);
        }

        long time = contact.getLastTimeMessage();
        // A time of 0 or less shows an empty string; a positive time is formatted by
        // DateUtil.formatDateTime.
        if (time > 0) {
            holder.newestTime.setText(DateUtil.formatDateTime(time));
        } else {
            holder.newestTime.setText("");
        }

        return convertView;
    }

    /**
     * Clears the old rows, then keeps contacts of type 4 or 5 in their input order. Example: types
     * [4, 3, 5] give two rows.
     */
    public void setData(List<Contact> list) {
        mContacts.clear();
        for (int i = 0, len = list.size(); i < len; i++) {
            if (list.get(i).getUserType() == 4 || list.get(i).getUserType() == 5) {
                mContacts.addLast(list.get(i));
            }

        }

        notifyDataSetChanged();
    }

    private static class ContactItemHolder {
        ImageView headPortrait;
        TextView nickname;
        TextView description;
        TextView newestTime;
        TextView msgCount;
    }
}
