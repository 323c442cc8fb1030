/*
 * Helpers that let a wrapping RecyclerView adapter make its own rows span a full line.
 * initSpanSizeLookup puts a callback in front of whatever GridLayoutManager span lookup is already
 * set, so the wrapper decides which rows are full-width and hands every other row to the old
 * lookup. makeFullSpan does the same job for a single holder under StaggeredGridLayoutManager.
 */
package com.meldavel.framework.baseadapters.util;

import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class WrapperUtils {

    /**
     * 应用： 将数据显示在网格布局中时，在绑定 AttachedToRecyclerView 时由回调决定每个位置所占的列数
     */
    public static void initSpanSizeLookup(RecyclerView.Adapter adapter, RecyclerView recyclerView, final SpanSizeCallback spanSizeCallback) {

        // Runs first so the inner adapter can install its own SpanSizeLookup, which is then
        // captured below as the old lookup instead of being replaced by it later.
        adapter.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        if (layoutManager instanceof GridLayoutManager)
        {
            /**
             * 1、保存原有的 SpanSizeLookup，交给回调处理普通条目
             * 2、设置新的 SpanSizeLookup 后重新设置列数，使布局刷新
             */
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            final GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Returning layoutManager.getSpanCount() from the callback makes the row fill
                    // the line, e.g. 3 of 3 spans in a three-column grid.
                    return spanSizeCallback.getSpanSize(gridLayoutManager, spanSizeLookup, position);
                }
            });
            gridLayoutManager.setSpanCount(gridLayoutManager.getSpanCount());
        }
    }

    /**
     * 应用： 可以处理 Header 或者 Footer 占据整行的条目 （与StaggeredGridLayoutManager一起使用）
     */
    public static void makeFullSpan(RecyclerView.ViewHolder holder) {

        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Params of any other layout manager are left untouched, so under a linear or plain grid
        // layout this call does nothing.
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams)
        {
            /**
             * LayoutParams - setFullSpan(boolean fullSpan) 设置此项目是否为全跨度 (是否占据整行)
             */
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            p.setFullSpan(true);
        }
    }


    public interface SpanSizeCallback {

        /**
         * oldSizeLookup is the lookup the manager held before wrapping, which the callback uses
         * for ordinary rows.
         */
        int getSpanSize(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup oldSizeLookup, int position);
    }

}
