/*
 * Caches an adapter row. The constructor inflates the layout once and stores the holder as the
 * row's tag, and get reuses that tag for recycled rows, updating only the position.
 */
package com.meldavel.cms.view;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewHolder {
    private SparseArray<View> views;
    private int position;
    private View convertView;

    public ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        views = new SparseArray<View>();
        this.position = position;
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        convertView.setTag(this);
    }

    /**
     * 拿到一个ViewHolder对象
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, position);
        }
        // A recycled convertView must have come from this class, since its tag is cast to
        // ViewHolder.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.position = position;
        return holder;
    }


    public View getConvertView() {
        return convertView;
    }


}
