/*
 * RecyclerView adapter that hands each row to an ItemViewDelegate chosen by the item.
 * getItemViewType asks the delegate manager for a view type. Creation inflates that delegate's
 * layout, lets the delegate set up the view and attaches click handlers. Binding then dispatches
 * to the matching delegate, doing a full convert or a payload-only update. context, data and
 * itemViewDelegateManager are not assigned in this class, so a subclass must set them before the
 * adapter is attached.
 */
package com.meldavel.framework.baseadapters;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.meldavel.framework.baseadapters.base.ItemViewDelegate;
import com.meldavel.framework.baseadapters.base.ViewDelegateManager;
import com.meldavel.framework.baseadapters.base.ViewHolder;

import java.util.List;

public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter {
    protected Context context;
    protected List<T> data;
    protected OnItemClickListener onItemClickListener;
    protected ViewDelegateManager<T> itemViewDelegateManager;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder only ever creates this ViewHolder type.
        bindView((ViewHolder) holder,position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        bindViewWithPayloads((ViewHolder) holder,position,payloads);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent,viewType);
    }



    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }

    @Override
    public int getItemViewType(int position) {
        // With no delegates registered, this falls back to the default type 0.
        if (!hasItemViewDelegates()) return super.getItemViewType(position);
        return itemViewDelegateManager.getItemViewType(data.get(position), position);
    }

    protected boolean hasItemViewDelegates() {
        return itemViewDelegateManager.getCount() > 0;
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Delegates are registered under their view type, so the type chosen in getItemViewType
        // leads back to the same delegate here.
        ItemViewDelegate<T> delegate = itemViewDelegateManager.getItemViewDelegate(viewType);
        int layoutId = delegate.getItemViewLayoutId();

        ViewHolder holder = ViewHolder.inflateHolder(context,parent,layoutId);
//        carry this viewholder into item view lifecycle methods.
        onViewCreated(holder,holder.getConvertView(),viewType);
        // Listeners are set once per holder and not on every bind, so recycled holders keep them.
        setClickListeners(parent,holder,viewType);
        return holder;
    }

    public void onViewCreated(ViewHolder holder, View itemView, int viewType) {
        // A freshly inflated holder has no adapter position yet, so the delegate is found by the
        // view type it was created for.
        itemViewDelegateManager.getItemViewDelegate(viewType).created(holder,itemView);
    }

    protected void setClickListeners(ViewGroup parent, final ViewHolder viewHolder, int viewType) {
        // Subclasses can return false for a view type to leave its rows without click handlers.
        if (!isItemEnabled(viewType)) {
            return;
        }
        viewHolder.getConvertView().setOnClickListener(v -> dispatchItemClick(viewHolder, v));
        viewHolder.getConvertView().setOnLongClickListener(v -> dispatchItemLongClick(viewHolder, v));
    }

    private void dispatchItemClick(ViewHolder viewHolder, View v) {
        if (onItemClickListener != null) {
            // The position is read at click time and not captured at creation, so it follows
            // moves. It can be RecyclerView.NO_POSITION if the row is being removed.
            int position = viewHolder.getAdapterPosition();
            onItemClickListener.onItemClick(v, viewHolder, position);
        }
    }

    private boolean dispatchItemLongClick(ViewHolder viewHolder, View v) {
        if (onItemClickListener != null) {
            int position = viewHolder.getAdapterPosition();
            // The listener's result tells the view whether the long press was consumed. With no
            // listener it returns false, so the press falls through.
            return onItemClickListener.onItemLongClick(v, viewHolder, position);
        }
        return false;
    }

    public void bindView(ViewHolder holder, int position) {
        T item = data.get(position);
        // The delegate receives holder.getAdapterPosition(), not the position argument.
        convertItem(holder,item);
    }

    public void bindViewWithPayloads(ViewHolder holder, int position,List<Object> payloads) {
        // An empty payload list means a full rebind.
        if(payloads.isEmpty()){
            bindView(holder,position);
        }else {
            // Only the first payload is used, and it must be a Bundle or the cast throws
            // ClassCastException.
            Bundle payload = (Bundle) payloads.get(0);
            T item = data.get(position);
            updateItem(holder, item, payload);
        }
    }

    public void convertItem(ViewHolder holder, T item) {
        itemViewDelegateManager.dispatchConvert(holder,item,holder.getAdapterPosition());
    }
    public void updateItem(ViewHolder holder, T item, Bundle payload) {
        itemViewDelegateManager.dispatchUpdate(holder,item,payload,holder.getAdapterPosition());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Base rule: every view type gets click handling.
     */
    protected boolean isItemEnabled(int viewType) {
        return true;
    }
}
