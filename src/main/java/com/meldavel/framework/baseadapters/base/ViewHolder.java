/*
 * RecyclerView holder that also keeps its Context. It can wrap an existing view or inflate one
 * from a layout id.
 */
package com.meldavel.framework.baseadapters.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class ViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> views;
    private Context context;

    public ViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.views = new SparseArray<>();
    }

    public static ViewHolder createHolder(Context context,View itemView) {
        return new ViewHolder(context, itemView);
    }

    public static ViewHolder inflateHolder(Context context, ViewGroup parent, int layoutId) {
        View itemView = LayoutInflater.from(context)
                .inflate(layoutId, parent, false);
        return new ViewHolder(context, itemView);
    }

    public View getConvertView() {
        return itemView;
    }
}
