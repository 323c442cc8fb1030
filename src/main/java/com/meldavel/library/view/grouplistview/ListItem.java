/*
 * Data for one row of a grouped list. It holds a title, content and subtitle, up to three
 * drawables, the text buffer type and its position in the group. It also holds an optional custom
 * click listener and the ItemOperation that lays the row out and binds it. Fields are filled by
 * the chosen constructor or by setters, and the operation reads them when the row is bound.
 */
package com.meldavel.library.view.grouplistview;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

/**
 * 分组界面信息项基类。根据实际需要，允许子类拓展实现。
 */
public class ListItem {
    /**
     * Defaults to 0, which ItemOperation.bindView treats as the first item of a group, so that
     * item gets the extra holder and line views.
     */
    private int position;//在组中的位置
    private Drawable startIcon;//信息前图标（起始左边）
    private String title;//信息标题
    private CharSequence content;//内容
    /**
     * Stays NORMAL unless the CharSequence constructor passes another buffer type.
     */
    private TextView.BufferType bufferType = TextView.BufferType.NORMAL;

    private String subtitle;//副标题
    private Drawable endIcon;//信息尾图标（结尾右边）
    private Drawable icon;//信息项中间图标
    private ItemOperation itemOperation;
    private GroupListView.OnCustomItemClickListener customClickListener;//根据情况自定义item点击事件

    public ListItem() {
    }

    public ListItem(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public ListItem(int position, String title) {
        this.position = position;
        this.title = title;
    }

    public ListItem(String title, Drawable icon) {
        this.title = title;
        this.icon = icon;
    }

    public ListItem(String title, CharSequence content, TextView.BufferType bufferType) {
        this.title = title;
        this.content = content;
        this.bufferType = bufferType;
    }

    public ListItem(String title, String content, Drawable icon) {
        this.title = title;
        this.content = content;
        this.icon = icon;
    }

    public ListItem(String title, String content, String subtitle) {
        this.title = title;
        this.content = content;
        this.subtitle = subtitle;
    }

    public int getPosition() {
        return position;
    }

    public Drawable getStartIcon() {
        return startIcon;
    }

    public String getTitle() {
        return title;
    }

    public CharSequence getContent() {
        return content;
    }

    public TextView.BufferType getBufferType() {
        return bufferType;
    }

    public Drawable getEndIcon() {
        return endIcon;
    }

    public Drawable getIcon() {
        return icon;
    }

    /**
     * Changing the position to or from 0 changes whether bindView adds the first-of-group views on
     * the next bind.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(CharSequence content) {
        this.content = content;
    }

    public void setEndIcon(Drawable endIcon) {
        this.endIcon = endIcon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSubtitle() {
        return subtitle;
    }

    /**
     * On first call this creates a ResolveItemOperationOfCommon and caches it, so later calls
     * return the same instance until setItemOperation replaces it. Setting null makes the next
     * call create a fresh default.
     */
    public ItemOperation getItemOperation() {
        if (itemOperation == null)
            itemOperation = new ResolveItemOperationOfCommon();
        return itemOperation;
    }

    public void setItemOperation(ItemOperation itemOperation) {
        this.itemOperation = itemOperation;
    }

    public GroupListView.OnCustomItemClickListener getCustomClickListener() {
        return customClickListener;
    }

    public void setCustomClickListener(GroupListView.OnCustomItemClickListener customClickListener) {
        this.customClickListener = customClickListener;
    }
}
