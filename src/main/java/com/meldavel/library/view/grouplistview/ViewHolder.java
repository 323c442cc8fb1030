/*
 * Holds one list row's inflated view along with a cache of its child views keyed by id. The
 * constructor inflates the layout, wrapping it between top and bottom line layouts when type is 0.
 * It also stores the holder as the row's tag, so callers can recover it from a row with getTag().
 * findView fills the cache on demand, and the chainable requireView, setText and setImageDrawable
 * helpers build on it to bind data.
 */
package com.meldavel.library.view.grouplistview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldavel.library.R;

public class ViewHolder {
    /**
     * A String label kept apart from the View tag, which the constructor sets to the holder
     * itself.
     */
    private String tag;

    private SparseArray<View> views = new SparseArray<View>();

    private View itemView;

    private int type;

    public ViewHolder(Context context, ViewGroup parent, int layoutId, int position, int type) {
        if (type == 0) {
            itemView = LayoutInflater.from(context).inflate(R.layout.lv_grouplistview_item_holder, parent, false);
            // The holder layout must be a ViewGroup. Each inflate with attachToRoot true appends
            // in order: top line, content, then bottom line.
            ViewGroup contentHolder = (ViewGroup) itemView;
            LayoutInflater.from(context).inflate(R.layout.lv_grouplistview_item_topline, contentHolder, true);
            LayoutInflater.from(context).inflate(layoutId, contentHolder, true);
            LayoutInflater.from(context).inflate(R.layout.lv_grouplistview_item_bottomline, contentHolder, true);
        } else {
            itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        }

        itemView.setTag(this);

        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public View getItemView() {
        return itemView;
    }

    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            // A null result is stored too, but get returns null for it again, so a missing id is
            // searched for on every call.
            views.put(viewId, view);
        }

        // The cast is unchecked, so asking for the wrong view type fails with ClassCastException
        // where the result is used.
        return (T) view;
    }

    public <T extends View> T getView(int viewId) {
        return findView(viewId);
    }

    public ViewHolder requireView(int viewId) {
        findView(viewId);
        return this;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        TextView view = findView(viewId);
        view.setText(text);
        return this;
    }

    public ViewHolder setText(int viewId, CharSequence text, TextView.BufferType bufferType) {
        TextView view = findView(viewId);
        view.setText(text, bufferType);
        return this;
    }

    public ViewHolder setImageDrawable(int viewId, Drawable drawable) {
        ImageView imageView = findView(viewId);
        imageView.setImageDrawable(drawable);
        return this;
    }

    /**
     * After the cache is emptied, later findView calls search the row view again.
     */
    public void clearViews() {
        if (views != null)
            views.clear();
    }
}
