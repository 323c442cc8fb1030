/*
 * Adapter that adds one load-more row after an inner adapter's rows and asks a listener for more
 * data when that row is bound or clicked. hasLoadMore decides whether the row exists: a view or a
 * layout id must be set, and the status must not be -1. getItemCount, getItemViewType and binding
 * all use that same test, so changing the status changes the row count. Inner rows keep their
 * positions with no shift. On attach it caps the load-more pool at one holder and makes the row
 * full-width in grid and staggered layouts.
 */
package com.meldavel.framework.baseadapters.wrapper;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meldavel.framework.baseadapters.base.ViewHolder;
import com.meldavel.framework.baseadapters.util.WrapperUtils;

import java.util.List;

/**
 * 加载更多 包裹器
 */
public class LoadMoreWrapper extends RecyclerView.Adapter {

    /**
     * Inner adapters must not use this view type, or their rows would be created as the load-more
     * row whenever load-more is on.
     */
    public static final int ITEM_TYPE_LOAD_MORE = Integer.MAX_VALUE - 2;

    private RecyclerView.Adapter innerAdapter;
    private int loadMoreLayoutId; //加载更多 布局资源id
    private View loadMoreView; //加载更多布局

    private OnLoadMoreListener loadMoreListener;
    /**
     * 1 turns off the automatic request on bind; any other value, including the default 0,
     * requests automatically.
     */
    private int loadMoreMode; //加载更多模式
    /**
     * 0 requests on bind, 1 waits for a click, and -1 removes the row; any other value keeps the
     * row but binds nothing to it.
     */
    private int loadMoreStatus; //加载更多状态

    public LoadMoreWrapper(RecyclerView.Adapter innerAdapter) {
        this.innerAdapter = innerAdapter;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindItem((ViewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        onBindItemWithPayloads((ViewHolder) holder, position, payloads);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        onItemViewAttached((ViewHolder) holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        onItemViewDetached((ViewHolder) holder);
    }


    /**
     * 判断是否处于加载更多模式
     */
    private boolean hasLoadMore() {

        // Example: a layout id with status 0 gives true, and the same layout id with status -1
        // gives false, which removes the row.
        return ((loadMoreView != null || loadMoreLayoutId != 0) && loadMoreStatus != -1);
    }


    /**
     * 该 position 位置是否需要 加载更多
     */
    private boolean isLoadMorePosition(int position) {

        // With 10 inner rows and load-more on, only position 10 matches, the one extra row counted
        // by getItemCount.
        return hasLoadMore() && position >= innerAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {

        if (isLoadMorePosition(position))
        {
            return ITEM_TYPE_LOAD_MORE;
        }

        return innerAdapter.getItemViewType(position);
    }

    public ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;

        // Because of the hasLoadMore check, this view type goes to the inner adapter once
        // load-more has been turned off.
        if (viewType == ITEM_TYPE_LOAD_MORE && hasLoadMore())
        {
            if (loadMoreView != null)
            {
                // A supplied view takes precedence over the layout id.
                holder = ViewHolder.createHolder(parent.getContext(), loadMoreView);
            } else
            {
                holder = ViewHolder.inflateHolder(parent.getContext(), parent, loadMoreLayoutId);
            }
        } else
        {
            holder = (ViewHolder) innerAdapter.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    public void onBindItemWithPayloads(ViewHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty())
        {
            onBindItem(holder, position);
        } else
        {
            innerAdapter.onBindViewHolder(holder, position, payloads);
        }
    }

    public void onBindItem(ViewHolder holder, int position) {

        if (isLoadMorePosition(position))
        {
            if (loadMoreStatus == 0) // 默认状态
            {
                // Clearing the listener stops a holder reused from the click state from still
                // reacting to taps.
                holder.itemView.setOnClickListener(null);
                holder.itemView.setVisibility(View.VISIBLE);
                // 模式不为 1 时自动加载更多
                if (loadMoreListener != null && loadMoreMode != 1)
                {
                    // Fires on every bind of the row in this state, so the listener can be called
                    // again each time the row is rebound before the status changes.
                    loadMoreListener.onLoadMoreRequested();
                }
            } else if (loadMoreStatus == 1) // 点击加载更多
            {
                holder.itemView.setVisibility(View.VISIBLE);
                holder.itemView.setOnClickListener(view -> onLoadMoreClicked(view));
            }
        } else
        {
            innerAdapter.onBindViewHolder(holder, position);
        }
    }

    private void onLoadMoreClicked(View view) {

        // The click path also requests only when the mode is not 1 and a listener is set.
        if (loadMoreMode != 1 && loadMoreListener != null)
        {
            loadMoreListener.onLoadMoreRequested();
        }
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {

        // At most one load-more holder is kept in the pool for reuse.
        recyclerView.getRecycledViewPool().setMaxRecycledViews(ITEM_TYPE_LOAD_MORE, 1);

        WrapperUtils.initSpanSizeLookup(innerAdapter, recyclerView, (layoutManager, oldSizeLookup, position) -> {

            return getSpanSizeFor(layoutManager, oldSizeLookup, position);
        });

    }

    /**
     * 应用： 加载更多 占据整行
     */
    private int getSpanSizeFor(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup oldSizeLookup, int position) {

        if (isLoadMorePosition(position))
        {
            return layoutManager.getSpanCount();
        }
        if (oldSizeLookup != null)
        {
            // No position shift is needed because inner rows keep their positions.
            return oldSizeLookup.getSpanSize(position);
        }
        return 1;
    }


    /**
     * 应用： 防止在瀑布流下,加载更多被压缩
     */
    public void onItemViewAttached(ViewHolder holder) {
        innerAdapter.onViewAttachedToWindow(holder);
        // The layout position is used; it can differ from the adapter position while updates are
        // pending.
        int postion = holder.getLayoutPosition();

        // 防止在瀑布流形式的布局展示时，加载更多的显示被压缩，故将其 SpanSize 占据整行，保证其正常显示
        if (isLoadMorePosition(postion))
        {
            WrapperUtils.makeFullSpan(holder);
        }
    }

    public void onItemViewDetached(ViewHolder holder) {
        innerAdapter.onViewDetachedFromWindow(holder);
        int position = holder.getLayoutPosition();
        if (isLoadMorePosition(position))
        {

        }
    }


    @Override
    public int getItemCount() {

        // Example: 10 inner rows give 11 with load-more on and 10 with it off.
        return innerAdapter.getItemCount() + (hasLoadMore() ? 1 : 0);
    }


    /**
     * 加载更多 监听器
     */
    public interface OnLoadMoreListener {

        void onLoadMoreRequested();
    }


}
