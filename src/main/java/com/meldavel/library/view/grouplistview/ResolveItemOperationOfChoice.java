/*
 * Drives single-choice rows where the value icon or text acts as a selection mark, shown only on
 * the selected item. A long press walks outward from the pressed row across neighbouring items
 * with the same tag. It clears their selection, selects the pressed item, and then redraws only
 * the rows of that run that are on screen. onAttach and the long-press redraw share
 * updateValueVisibility, so freshly bound rows and live rows follow one rule. setSelected reuses
 * the long-press path to set the selection from code.
 */
package com.meldavel.library.view.grouplistview;

import android.text.TextUtils;
import android.view.View;

import com.meldavel.library.R;

public class ResolveItemOperationOfChoice extends ItemOperation {
    // 显示的是第几个item
    private int groupOffset = -1;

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
        // position counts header rows, so it indexes the adapter directly.
        TaggedItem item = (TaggedItem) listView.getAdapter().getItem(position);

        // 置所有其余组中的项为非选中状态
        int lastPosition = position;
        int firstPosition = position;

        // The backward scan stops at the first header, at an item whose getPosition() is nonzero
        // (that item is left unchanged), at an item whose class is not exactly TaggedItem, or at a
        // different tag. Each matching item is deselected and becomes firstPosition.
        for (int i = position - 1; i >= listView.getHeaderViewsCount(); --i) {
            ListItem temp = (ListItem) listView.getAdapter().getItem(i);
            if (temp.getPosition() != 0) {
                // 碰到领头的或者只有一个的组就退出
                break;
            }

            // Comparing class names admits only exact TaggedItem instances, so a subclass ends the
            // run.
            if (temp.getClass().getName().equals(TaggedItem.class.getName())) {
                TaggedItem other = (TaggedItem) temp;
                if (item.getTag().equals(other.getTag())) {
                    other.setSelected(false);
                    firstPosition = i;
                } else {
                    break;
                }
            } else {
                break;
            }
        }

        // Footer rows are excluded so the forward scan stays on data rows. It mirrors the backward
        // scan and moves lastPosition instead.
        int count = listView.getAdapter().getCount() - listView.getFooterViewsCount();
        for (int i = position + 1; i < count; ++i) {
            ListItem temp = (ListItem) listView.getAdapter().getItem(i);
            if (temp.getPosition() != 0) {
                // 碰到领头的或者只有一个的组就退出
                break;
            }

            if (temp.getClass().getName().equals(TaggedItem.class.getName())) {
                TaggedItem other = (TaggedItem) temp;
                if (item.getTag().equals(other.getTag())) {
                    other.setSelected(false);
                    lastPosition = i;
                } else {
                    break;
                }
            } else {
                break;
            }
        }

        // Both scans start one row away from the pressed item, so they never change it before it
        // is selected here.
        item.setSelected(true);

        // 更新当前组中上的项为选中效果
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        // The run is clamped to the visible window because getChildAt covers only on-screen rows.
        // For example, a run of 3..9 with rows 5..12 visible redraws 5..9, which are children
        // 0..4.
        int startPosition = firstPosition;
        if (firstPosition <= firstVisiblePosition) {
            startPosition = firstVisiblePosition;
        }
        if (lastPosition >= listView.getLastVisiblePosition()) {
            lastPosition = listView.getLastVisiblePosition();
        }
        for (int i = startPosition; i <= lastPosition; ++i) {
            ViewHolder holder = (ViewHolder) listView.getChildAt(i - firstVisiblePosition).getTag();
            updateValueVisibility((TaggedItem) listView.getAdapter().getItem(i), holder);
        }
        groupOffset = (position - firstPosition);
    }

    private void updateValueVisibility(TaggedItem item, ViewHolder holder) {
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

    /**
     * 设置选中项
     * 
     * @param position
     */
    public void setSelected(int position) {
        // Adds the header count to turn a data index into a list position, so index 2 with one
        // header presses row 3.
        onItemLongClick(listView, position + listView.getHeaderViewsCount(), position);
    }
}
