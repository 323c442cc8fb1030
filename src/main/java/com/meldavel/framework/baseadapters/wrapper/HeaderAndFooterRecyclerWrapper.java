/*
 * Adapter that shows header rows, then an inner adapter's rows, then footer rows as one list.
 * Every position-based method splits the wrapper position the same way: below the header count it
 * indexes headers; at or past headers plus inner count it indexes footers; otherwise it subtracts
 * the header count and forwards to the inner adapter. Header and footer rows get holders and
 * bindings from delegates looked up by view type in the ViewDelegateManager, while a view type
 * with no delegate falls through to the inner adapter. On attach it applies recycled-pool caps and
 * makes header and footer rows full-width in grid and staggered layouts.
 */
package com.meldavel.framework.baseadapters.wrapper;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meldavel.framework.baseadapters.base.ItemViewDelegate;
import com.meldavel.framework.baseadapters.base.ViewDelegateManager;
import com.meldavel.framework.baseadapters.base.ViewHolder;
import com.meldavel.framework.baseadapters.util.WrapperUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 为 RecyclerAdapter 包裹 头、尾
 */

public class HeaderAndFooterRecyclerWrapper extends RecyclerView.Adapter {

    protected Context context; //上下文
    private ViewDelegateManager itemDelegateManager; //多布局代理管理
    private RecyclerView.Adapter innerAdapter; //内部 适配器
    private List<HeaderFooterItem> headers; //头
    private List<HeaderFooterItem> footers; //尾
    /**
     * Read only in onAttachedToRecyclerView; null or empty means no pool caps are applied.
     */
    private SparseArrayCompat<Integer> viewTypePoolSizes; // key 为 viewType ,value 为回收池大小

    public HeaderAndFooterRecyclerWrapper(Context context, RecyclerView.Adapter innerAdapter) {
        this.context = context;
        this.innerAdapter = innerAdapter;
        this.itemDelegateManager = new ViewDelegateManager();
        this.headers = new ArrayList<>();
        this.footers = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds only if the inner adapter also creates ViewHolder instances, which
        // onCreateItemViewHolder already requires for its inner branch.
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


    /**
     * 获取展示 布局 ,若未获取到代理则返回 内部适配器获取的 ViewHolder
     * <p>
     * 1、获取代理
     * 2、获取 itemViewLayoutId
     * 3、根据上下文&父容器&itemViewLayoutId 获取的 ViewHolder
     * 4、要处理的 holder
     *
     * @param parent   父容器
     * @param viewType 多布局的 标识
     */
    public ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {

        // Header and footer view types must be registered in itemDelegateManager; a view type with
        // no delegate is treated as an inner type.
        ItemViewDelegate delegate = itemDelegateManager.getItemViewDelegate(viewType);
        if (delegate != null)
        {
            int itemViewLayoutId = delegate.getItemViewLayoutId();
            ViewHolder holder = ViewHolder.inflateHolder(context, parent, itemViewLayoutId);
            // Runs the delegate's created hook once per new holder, before that holder is bound.
            onViewHolderCreated(holder, holder.getConvertView(), viewType);
            return holder;
        }
        return (ViewHolder) innerAdapter.onCreateViewHolder(parent, viewType);
    }

    public void onViewHolderCreated(ViewHolder holder, View itemView, int viewType) {

        // Looks the delegate up again by view type, so callers must pass a view type that has a
        // registered delegate.
        itemDelegateManager.getItemViewDelegate(viewType).created(holder, itemView);
    }


    public void onBindItem(ViewHolder holder, int position) {

        if (isHeaderPosition(position))
        {
            // The header index equals the wrapper position because headers come first; the
            // delegate still receives the wrapper position.
            HeaderFooterItem item = headers.get(position);
            ItemViewDelegate delegate = itemDelegateManager.getItemViewDelegate(item.viewType);
            /**
             * 1、获取 Header 的代理
             * 2、使用 代理 对 header 进行 数据绑定 和 其他操作
             *
             */
            delegate.convert(holder, item, position);
            return;
        }

        if (isFooterPosition(position))
        {
            // Example: 2 headers, 5 inner rows and 1 footer give 8 rows, and position 7 maps to
            // footer index 7 - 2 - 5 = 0.
            HeaderFooterItem item = footers.get(position - getHeaderCount() - getInnerItemCount());
            itemDelegateManager.getItemViewDelegate(item.viewType).convert(holder, item, position);
            return;
        }

        // With the same layout, position 3 binds inner row 3 - 2 = 1.
        innerAdapter.onBindViewHolder(holder, position - getHeaderCount());
    }


    public void onBindItemWithPayloads(ViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full rebind through the header, footer and inner split. A
        // non-empty list always goes to the inner adapter, at the header-shifted position.
        if (payloads.isEmpty())
        {
            onBindItem(holder, position);
        } else
        {
            innerAdapter.onBindViewHolder(holder, position - getHeaderCount(), payloads);
        }
    }

    @Override
    public int getItemViewType(int position) {

        if (isHeaderPosition(position))
        {
            HeaderFooterItem headerFooterItem = headers.get(position);

            return headerFooterItem.viewType;
        }
        if (isFooterPosition(position))
        {
            HeaderFooterItem headerFooterItem = footers.get(position - getHeaderCount() - getInnerItemCount());
            return headerFooterItem.viewType;
        }

        // Inner view types must not match header or footer view types, or onCreateItemViewHolder
        // would build those inner rows with the delegate.
        return innerAdapter.getItemViewType(position - getHeaderCount());
    }

    private int getInnerItemCount() {

        return innerAdapter.getItemCount();
    }

    @Override
    public int getItemCount() {

        return getHeaderCount() + getFooterCount() + getInnerItemCount();
    }


    /**
     * 为 Header 设置 SpanSize (占据整行)
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {

        // Caps the recycled pool for each configured view type. The loop walks by index because
        // SparseArrayCompat keys are sparse, not 0..size-1.
        if (viewTypePoolSizes != null && viewTypePoolSizes.size() > 0)
        {
            int size = viewTypePoolSizes.size();
            for (int i = 0; i < size; i++)
            {
                int viewType = viewTypePoolSizes.keyAt(i); // 按索引获取 key
                int poolSize = viewTypePoolSizes.get(viewType); // 指定 key 获取 value
                recyclerView.getRecycledViewPool().setMaxRecycledViews(viewType, poolSize);
            }
        }

        // Passing innerAdapter makes initSpanSizeLookup notify it of the attach first, so any
        // lookup it installs becomes oldLookup here.
        WrapperUtils.initSpanSizeLookup(innerAdapter, recyclerView,
                (layoutManager, oldLookup, position) -> {
                    return getSpanSizeFor(layoutManager, oldLookup, position);
                });
    }

    private int getSpanSizeFor(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup oldLookup, int position) {

        /**
         * 1、当位置不是 Header 或者 Footer ,数据正常显示
         * 2、当前位置是 Header ,Footer 时,占满整行
         */
        // 头显示规则
        if (isHeaderPosition(position) && headers.get(position) != null)
        {
            // Header rows take every span of the grid.
            return layoutManager.getSpanCount();
        }
        // 尾显示规则
        if (isFooterPosition(position) && footers.get(position - getHeaderCount() - getInnerItemCount()) != null)
        {
            return layoutManager.getSpanCount();
        }
        // 正常显示
        if (oldLookup != null)
        {
            // The inner adapter's lookup receives the header-shifted position, not the wrapper
            // one.
            return oldLookup.getSpanSize(position - getHeaderCount());
        }
        // Without an old lookup, each inner row takes one span.
        return 1;
    }


    /**
     * 应用：RV同屏展示项目过多时，当前的 holder 展示完毕，内部适配器继续对该holder进行填充
     */
    public void onItemViewAttached(ViewHolder holder) {

        // Forwards the attach first so the inner adapter's own attach handling still runs for its
        // rows.
        innerAdapter.onViewAttachedToWindow(holder);
        // The layout position is used here; it can differ from the adapter position while updates
        // are pending.
        int postion = holder.getLayoutPosition(); //获取当前 holder 所在布局的位置

        // 此处代码的作用是防止在瀑布流形式的布局展示时，头、尾的显示被压缩，故将其 SpanSize 占据整行，保证其正常显示
        if (isHeaderPosition(postion) || isFooterPosition(postion))
        {
            WrapperUtils.makeFullSpan(holder);
        }
    }


    private boolean isHeaderPosition(int position) {

        // With no headers this is false for every non-negative position.
        return position < getHeaderCount();
    }

    private boolean isFooterPosition(int position) {

        // With no footers, every position below the item count is below headers plus inner count,
        // so this stays false inside the list.
        return position >= getHeaderCount() + getInnerItemCount();
    }

    public int getHeaderCount() {

        return headers.size();
    }

    public int getFooterCount() {

        return footers.size();
    }

    private static class HeaderFooterItem {

        /**
         * Its viewType picks the delegate, and the whole item is passed to that delegate's
         * convert.
         */
        int viewType;
    }

    public static interface OnItemViewDelegateListener<E> {

        /**
         * @param holder   多布局集合
         * @param entity   要转换的数据
         * @param position 布局 position
         */
        void convert(ViewHolder holder, E entity, int position);

        /**
         * 创建 当前 holder 后回调
         *
         * @param holder      多布局集合
         * @param delegateLay 被加载的 代理布局
         */
        void created(ViewHolder holder, View delegateLay);

        /**
         * 当调用 notify(Payload) 时 回调
         *
         * @param holder   多布局集合
         * @param payload  获取 Bundle
         * @param position 布局 position
         */
        void update(ViewHolder holder, Bundle payload, int position);
    }

}
