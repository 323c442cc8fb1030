/*
 * Base class for how a list item is laid out, bound and reacts to clicks. attach stores the list
 * view, holder, item and position in fields and then calls onAttach, so subclasses can read those
 * fields afterwards. bindView first resets the holder. For the first item of a group it then adds
 * the holder, top-line and bottom-line views. It hands the rest to fillContent.
 */
package com.meldavel.library.view.grouplistview;

import com.meldavel.library.R;

/**
 * item操作行为基类
 */
public abstract class ItemOperation {
    protected GroupListView listView;
    protected ListItem item;
    protected ViewHolder holder;
    /**
     * Stays -1 until attach has run.
     */
    protected int position = -1;

    //解析布局 子类可根据需要覆写
    public int getItemLayout(int viewType) {
        // View type 1 selects the group layout; every other value gets the common layout.
        return viewType == 1 ?
                R.layout.lv_grouplistview_item_group : R.layout.lv_grouplistview_item_common;
    }

    /**
     * 绑定视图 子类可根据需要覆写
     */
    public void bindView(ViewHolder holder, ListItem item, int position) {
        holder.clearViews();
        if (item.getPosition() == 0) {
            holder.requireView(R.id.llyt_grouplistview_holder)
                    .requireView(R.id.v_grouplistview_topline)
                    .requireView(R.id.v_grouplistview_bottomline);
        }
        fillContent(holder, item);
    }

    abstract void fillContent(ViewHolder holder, ListItem item);

    public void onItemClick(GroupListView listView, int position, long id) {
    }

    abstract void onItemLongClick(GroupListView listView, int position, long id);

    //子类有特殊实现，请覆写
    abstract void onAttach(GroupListView listView, ViewHolder holder, ListItem item, int position);

    public void attach(GroupListView listView, ViewHolder holder, ListItem item, int position) {
        this.listView = listView;
        this.holder = holder;
        this.position = position;
        this.item = item;
        onAttach(listView, holder, item, position);
    }
}
