/*
 * Feeds a list of ListItems to a GroupListView and draws separators according to where each row
 * sits in its group. The line settings and indent are copied from the list view once, in the
 * constructor. getView gets a reused or new ViewHolder from getHolderView, sets the top and bottom
 * lines of regular rows, and then lets the item's operation fill the row through attach.
 */
package com.meldavel.library.view.grouplistview;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meldavel.library.R;

import java.util.ArrayList;
import java.util.List;

public class GroupListViewAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Never null: the constructor and setData both turn a null input into an empty list.
     */
    private List<ListItem> mDatas;
    private GroupListView mListView;
    private boolean mFirstLineShow, mLastLineShow;
    private int mTopLineMarginLeft;//grouplistview groupItem top line margin left

    public GroupListViewAdapter(Context context, GroupListView parent, List<ListItem> datas) {
        this.mContext = context;
        this.mListView = parent;
        this.mDatas = datas;
        if (mDatas == null) {
            mDatas = new ArrayList<ListItem>();
        }

        // Copied once, so later changes on the list view do not reach this adapter.
        mFirstLineShow = parent.getFirstLineShow();
        mLastLineShow = parent.getLastLineShow();
        mTopLineMarginLeft = parent.getTopLineMarginLeft();
    }

    public GroupListViewAdapter(Context context, GroupListView parent) {
        this(context, parent, null);
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public ListItem getItem(int position) {
        // Negative positions give null; positions past the end throw from List.get.
        if (position < 0 || mDatas.get(position) == null) {
            return null;
        }
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        Log.v("", "------------------>ListView position: " + position + ", convertView: "
                + (convertView == null ? "Null" : convertView.toString()));

        ListItem listItem =
                mDatas.get(position);
        view = convertView;
        int type = listItem.getPosition();
        final ViewHolder viewHolder =
                getHolderView(mContext, view, parent, listItem, listItem.getItemOperation().getItemLayout(type), position, type);

        // type 0: a regular item, type 1: a group header
        if (type == 0) { //根据类型 来区别 分割线的间距（顶部分割线）
            // A regular row starts a group when it is at position 0 or directly follows a header.
            boolean topLineShow = false;
            if (position == 0) {
                topLineShow = true;
            } else {
                int tempPosotion = position - 1;
                if (tempPosotion >= 0) {
                    ListItem item = mDatas.get(tempPosotion);
                    if (item.getPosition() == 1) {
                        topLineShow = true;
                    }
                }
            }

            View topLine = viewHolder.findView(R.id.v_grouplistview_topline);
            View bottomLine = viewHolder.findView(R.id.v_grouplistview_bottomline);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) topLine.getLayoutParams();
            // Both lines are reset on every call, because a reused holder may carry the state of
            // another row.
            topLine.setVisibility(View.VISIBLE);
            bottomLine.setVisibility(View.GONE);
            if (topLineShow) {
                if (mFirstLineShow) {
                    layoutParams.leftMargin = 0;
                } else {
                    topLine.setVisibility(View.GONE);
                }
            } else {
                // A row that ends its group, because a header follows or it is the last item, gets
                // an indented top line and, when mLastLineShow is on, a bottom line. Example: data
                // [H, A, B, H, C]: A starts its group and gets margin 0; B precedes a header and
                // gets the indent plus a bottom line; C is last and gets the same.
                if (mDatas != null && ((position + 1) <= (mDatas.size() - 1)
                        && mDatas.get(position + 1).getPosition() == 1
                        || position == mDatas.size() - 1)) {
                    layoutParams.leftMargin = mTopLineMarginLeft;
                    if (mLastLineShow) {
                        bottomLine.setVisibility(View.VISIBLE);
                    }
                } else {
                    layoutParams.leftMargin = mTopLineMarginLeft;
                }
            }
        }
        // attach runs on every getView, whether the holder is new or reused.
        listItem.getItemOperation().attach(mListView, viewHolder, listItem, position);

        view = viewHolder.getItemView();
        return view;
    }

    // Reuses the holder only when both its type and its item provider class match.
    public ViewHolder getHolderView(Context context, View convertView, ViewGroup parent, ListItem item,
                                    int layoutId, final int position, int type) {

        if (convertView != null) {
            ViewHolder holder = (ViewHolder) convertView.getTag();
            // Reuse is keyed on the operation's class name, so rows from different providers never
            // share a view even with the same type number.
            if (holder.getType() == type
                    && holder.getTag().equals(item.getItemOperation().getClass().getName())) {
                return holder;
            }
        }

        ViewHolder holder = new ViewHolder(context, parent, layoutId, position, type);
        holder.setTag(item.getItemOperation().getClass().getName());
        // bindView, the one-time view setup, runs only for a new holder; on reuse only attach in
        // getView runs.
        item.getItemOperation().bindView(holder, mDatas.get(position), position);
        return holder;
    }

    public void clear() {
        // When the list came through the constructor, this empties the caller's own list.
        mDatas.clear();
        notifyDataSetChanged();
    }

    public void setData(List<ListItem> data) {
        // Copies into a new list, so later changes to the caller's list do not show until setData
        // is called again.
        mDatas = new ArrayList<ListItem>();
        if (data != null) {
            int size = data.size();
            for (int i = 0; i < size; i++) {
                mDatas.add(data.get(i));
            }
        }

        notifyDataSetChanged();
    }
}
