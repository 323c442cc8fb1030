/*
 * Shows FetalGravida entries as a RecyclerView list of name and bracketed id. Rows are inflated
 * through data binding, but FetalGravidaItemHolder reads their views with findViewById. A row
 * click goes through notifyItemClick to the optional listener with the entry and its position.
 * selectedPosition marks one row with the pressed background and white name text. The list passed
 * to the constructor is held directly, so the item count follows it.
 */
package com.meldavel.cms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.meldavel.cms.R;
import com.meldavel.cms.entity.FetalGravida;

import java.util.List;

public class FetalGravidaListAdapter extends RecyclerView.Adapter
{
    private Context mContext;
    private List<FetalGravida> mGravidas;
    private onItemClickListener itemClickListener;

    /**
     * -1 selects no row; a new value takes effect on the next bind.
     */
    private int selectedPosition = -1;

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public FetalGravidaListAdapter(Context context, List<FetalGravida> gravidas)
    {
        this.mContext = context;
        this.mGravidas = gravidas;
    }

    @Override
    public int getItemCount()
    {
        return mGravidas.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        bindItemHolder((FetalGravidaItemHolder) holder, position);
    }

    public FetalGravidaItemHolder createItemHolder(ViewGroup parent, int viewType)
    {
        // Only the binding's root view is used; the holder looks up its own children.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.rlv_item_fetal_gravida, parent, false);

        FetalGravidaItemHolder holder = new FetalGravidaItemHolder(binding.getRoot());
        return holder;
    }


    public void bindItemHolder(FetalGravidaItemHolder holder, int position)
    {
        final FetalGravida gravida = mGravidas.get(position);
        if (gravida != null)
        {
            holder.nameText.setText(gravida.getName());
            holder.idText.setText("(" + gravida.getId() + ")");
            // The lambda captures the position at bind time, so a click reports where the row was
            // when it was last bound.
            holder.itemView.setOnClickListener(view ->
            {
                notifyItemClick(gravida, position, view);
            });
            // Text colour and background are set in both branches so a recycled holder loses a
            // previous highlight; -1 is the colour int with every ARGB bit set, which is opaque
            // white.
            if (selectedPosition == position)
            {

                holder.itemContainer.setBackgroundResource(R.color.listview_item_bgcolor_pressed);

                holder.nameText.setTextColor(-1);
            }
            else
            {
                holder.nameText.setTextColor(mContext.getResources().getColor(R.color.text_color));
                holder.itemContainer.setBackgroundResource(R.color.white);
            }
        }

    }

    private void notifyItemClick(FetalGravida gravida, int position, View view)
    {

        // With no listener set, clicks are ignored.
        if (itemClickListener != null)
        {
            itemClickListener.onItemClick(gravida, position);
        }

    }

    public void setOnItemClickListener(onItemClickListener listener)
    {
        this.itemClickListener = listener;
    }

    public interface onItemClickListener
    {
        void onItemClick(FetalGravida gravida, int position);
    }

    /**
     * As a non-static inner class, each holder keeps a reference to its adapter.
     */
    class FetalGravidaItemHolder extends RecyclerView.ViewHolder
    {
        TextView nameText;
        TextView idText;
        RelativeLayout itemContainer;

        public FetalGravidaItemHolder(View view)
        {
            super(view);
            nameText = (TextView) view.findViewById(R.id.tv_fetal_gravida_name);
            idText = (TextView) view.findViewById(R.id.tv_fetal_gravida_id);
            itemContainer = (RelativeLayout) view.findViewById(R.id.rlyt_fetal_gravida_item);
        }
    }

}
