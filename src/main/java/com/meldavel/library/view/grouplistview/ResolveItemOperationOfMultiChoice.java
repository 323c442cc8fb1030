/*
 * Drives multi-choice rows where each item toggles its own selection independently of the others.
 * A long press flips the item's selected flag and redraws just that row. onAttach applies the same
 * visibility rule when a row is bound. The value icon or text serves as the selection mark and
 * stays hidden on unselected items.
 */
package com.meldavel.library.view.grouplistview;

import android.text.TextUtils;
import android.view.View;

import com.meldavel.library.R;

public class ResolveItemOperationOfMultiChoice extends ItemOperation {

    @Override
    void fillContent(ViewHolder holder, ListItem item) {
        holder.requireView(R.id.iv_grouplistview_lefticon).requireView(R.id.tv_grouplistview_title)
                .requireView(R.id.iv_grouplistview_value).requireView(R.id.tv_grouplistview_value)
                .requireView(R.id.iv_grouplistview_righticon);
    }

    @Override
    public void onAttach(GroupListView listView, ViewHolder holder, ListItem item, int position) {
        holder.getView(R.id.iv_grouplistview_lefticon).setVisibility(
                item.getStartIcon() == null ? View.GONE : View.VISIBLE);
        holder.getView(R.id.iv_grouplistview_righticon).setVisibility(item.getIcon() != null ? View.VISIBLE : View.GONE);

        holder.setImageDrawable(R.id.iv_grouplistview_lefticon, item.getStartIcon())
                .setText(R.id.tv_grouplistview_title, item.getTitle())
                .setImageDrawable(R.id.iv_grouplistview_value, item.getEndIcon())
                .setText(R.id.tv_grouplistview_value, item.getContent())
                .setImageDrawable(R.id.iv_grouplistview_righticon, item.getIcon());
        updateValueVisibility((TaggedItem) item, holder);
    }

    @Override
    public void onItemLongClick(GroupListView listView, int position, long id) {
        // position counts header rows, which matches both the adapter index and the visible-row
        // arithmetic below.
        TaggedItem item = (TaggedItem) listView.getAdapter().getItem(position);
        item.setSelected(!item.isSelected());

        // The child index is the list position minus the first visible position, so position 12
        // with row 10 first visible reads child 2.
        int realPosition = position - listView.getFirstVisiblePosition();
        View row = listView.getChildAt(realPosition);
        ViewHolder holder = (ViewHolder) row.getTag();
        updateValueVisibility(item, holder);
    }

    private void updateValueVisibility(TaggedItem item, ViewHolder holder) {
        // A selected item shows its end icon if it has one, otherwise its content text if
        // non-empty, otherwise nothing. An unselected item hides both value views.
        if (item.isSelected()) {
            if (item.getEndIcon() != null) {
                holder.getView(R.id.iv_grouplistview_value).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_grouplistview_value).setVisibility(View.GONE);
            } else {
                if (!TextUtils.isEmpty(item.getContent())) {
                    holder.getView(R.id.iv_grouplistview_value).setVisibility(View.GONE);
                    holder.getView(R.id.tv_grouplistview_value).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.iv_grouplistview_value).setVisibility(View.GONE);
                    holder.getView(R.id.tv_grouplistview_value).setVisibility(View.GONE);
                }
            }
        } else {
            holder.getView(R.id.iv_grouplistview_value).setVisibility(View.GONE);
            holder.getView(R.id.tv_grouplistview_value).setVisibility(View.GONE);
        }
    } // end of method

} // end of class ResolveItemOperationOfMultiChoice
