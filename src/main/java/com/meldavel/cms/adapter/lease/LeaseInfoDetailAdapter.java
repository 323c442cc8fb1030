/*
 * Binds a list of lease detail records to RecyclerView rows, each showing a package label, a
 * computed rental amount, an optional date line, an optional discount badge and a state icon.
 * onCreateViewHolder inflates a row and DetailViewHolder looks up its child views once.
 * onBindViewHolder then fills those views from the DetailInfo at that position. A tap on a row
 * goes through notifyItemClick to the listener from setOnItemClickListener, if one is set when the
 * tap happens.
 */
package com.meldavel.cms.adapter.lease;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.meldavel.cms.R;
import com.meldavel.cms.business.util.LeaseUtils;
import com.meldavel.cms.entity.lease.DetailInfo;
import com.meldavel.cms.entity.lease.Discount;
import com.meldavel.cms.entity.lease.PackageInfo;

import java.math.BigDecimal;
import java.util.List;

public class LeaseInfoDetailAdapter extends RecyclerView.Adapter<LeaseInfoDetailAdapter.DetailViewHolder> {
    /**
     * Held by reference, not copied, so later edits to the caller's list change what binding and
     * getItemCount see.
     */
    private List<DetailInfo> details;
    private Context context;

    public LeaseInfoDetailAdapter(Context context, List<DetailInfo> details) {
        this.context = context;
        this.details = details;
    }

    @Override
    public DetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated through DataBindingUtil, but only its root view is kept; the holder
        // finds its children by id.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.rlv_item_lease_info_detail, parent, false);
        return new DetailViewHolder(binding.getRoot());
    }

    @Override
    public void onBindViewHolder(DetailViewHolder holder, int position) {
        final DetailInfo info = details.get(position);
        // A null entry skips all binding, so the recycled row keeps whatever it showed before.
        if (info != null) {
            BigDecimal value = new BigDecimal("0");
            // Hidden first because holders are recycled; the branches below show it again only
            // when they have text for it.
            holder.mealDateText.setVisibility(View.GONE);
            if (! TextUtils.isEmpty(info.getStartDate())) {
                String start = LeaseUtils.formatDate(info.getStartDate());
                String end = LeaseUtils.formatDate(info.getEndDate());
                // A range such as "start - end" needs both raw dates and both formatted dates to
                // be non-empty; otherwise at most the start date alone is shown.
                if (! TextUtils.isEmpty(info.getEndDate())
                        && ! TextUtils.isEmpty(start)
                        && ! TextUtils.isEmpty(end)) {
                    holder.mealDateText.setVisibility(View.VISIBLE);
                    holder.mealDateText.setText(String.format("%s - %s", start, end));
                }else {
                    String billingWay = info.getPackageInfo().getBillingWay();
                    // A lone start date appears only for lease state "0" and only when it differs
                    // from the literal 0001-01-01 00:00:00; in every other case the date line
                    // stays hidden.
                    if ("0".equals(info.getLeaseState()) && ! TextUtils.isEmpty(start) && ! start.equals("0001-01-01 00:00:00")) {
                        holder.mealDateText.setVisibility(View.VISIBLE);
                        holder.mealDateText.setText(String.format("%s", start));
                    }
                }
            }
            PackageInfo packageInfo = info.getPackageInfo();
            // Code 2 multiplies the package value by the day count, code 3 multiplies it by the
            // use count, and every other code takes the value as is. For example, value 15.50 with
            // code 2 and 3 days gives 46.50.
            int way = packageInfo.getCode();
            if (way == 2) {
                int days = info.getDays();
                // BigDecimal("3") has scale 0, so the product keeps the package value's scale.
                value = packageInfo.getValue().multiply(new BigDecimal("" + days));
            }else if (way == 3) {
                int times = info.getNumber();
                value = packageInfo.getValue().multiply(new BigDecimal("" + times));
            }else if (way == 1) {
                value = packageInfo.getValue();
            }else if (way == 5) {
                value = packageInfo.getValue();
            }else {
                value = packageInfo.getValue();
            }

            // The label uses the same code: the number of uses for 3, the number of days for 2,
            // and the package name for any other code.
            int code = packageInfo.getCode();
            if (code == 3) {
                int times = info.getNumber();
                holder.mealText.setText(String.format("租用套餐 %s次", String.valueOf(times)));
            }else if (code == 2) {
                int days = info.getDays();
                holder.mealText.setText(String.format("租用套餐 %s天", String.valueOf(days)));
            }else {
                holder.mealText.setText(String.format("租用套餐 %s", packageInfo.getName()));
            }

            // stripTrailingZeros turns 46.50 into 46.5. toPlainString makes a stripped 100, which
            // is held as 1E+2, still print as 100.
            holder.moneyText.setText(String.format("租用金额 ￥%s元", value.stripTrailingZeros().toPlainString()));
            // Hidden first for recycled holders; only discount ways "0", "1" and "2" show it
            // again.
            holder.discountLayout.setVisibility(View.GONE);
            if (info.getDiscount() != null) { //处理折扣
                Discount discount = info.getDiscount();
                holder.discountName.setText(discount.getName());
                // The amount shown comes from the record's own discount money, not from the value
                // computed above.
                holder.discountValue.setText(String.format("-￥%s", info.getDiscountMoney().stripTrailingZeros().toPlainString()));
                String disCountWay = discount.getWay();
                if ("0".equals(disCountWay)) {
                    holder.discountLayout.setVisibility(View.VISIBLE);
                    holder.discountFlag.setText("折");
                    holder.discountFlag.setBackgroundColor(Color.parseColor("#AF81FF"));
                }else {
                    holder.discountFlag.setText("减");
                    holder.discountFlag.setBackgroundColor(Color.parseColor("#FE6565"));
                    if ("1".equals(disCountWay) || "2".equals(disCountWay)) {
                        holder.discountLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            String state = info.getLeaseState();
            // Starts as null, so a state outside "0" to "5" clears the icon left on a recycled
            // row.
            Drawable drawable = null;
            if (state.equals("0")) {
                drawable = context.getResources().getDrawable(R.drawable.ic_lease_manager_valid);
            }else if (state.equals("1")) {
                drawable = context.getResources().getDrawable(R.drawable.ic_lease_manager_invalid);
            }else if (state.equals("2")) {
                drawable = context.getResources().getDrawable(R.drawable.ic_lease_manager_cancel);
            }else if (state.equals("3")) {
                drawable = context.getResources().getDrawable(R.drawable.ic_lease_manager_finished);
            }else if (state.equals("4")) {
                drawable = context.getResources().getDrawable(R.drawable.ic_lease_manager_out_of_date);
            }else if (state.equals("5")) {
                drawable = context.getResources().getDrawable(R.drawable.ic_lease_manager_want_lease);
            }
            holder.stateIcon.setImageDrawable(drawable);
            // The listener is replaced on every bind and holds the record bound now, so a tap
            // reports the row's current item.
            holder.itemView.setOnClickListener(view -> notifyItemClick(info, view));
        }
    }

    /**
     * The view argument is unused, and a tap with no listener registered does nothing.
     */
    private void notifyItemClick(DetailInfo info, View view) {
        if (this.itemClickListener != null) {
            this.itemClickListener.onItemClick(info);
        }
    }

    @Override
    public int getItemCount() {
        return details.size();
    }

    class DetailViewHolder extends RecyclerView.ViewHolder {
        TextView mealText;
        TextView moneyText;
        TextView mealDateText;
        ImageView stateIcon;
        LinearLayout discountLayout;
        TextView discountFlag;
        TextView discountName;
        TextView discountValue;

        public DetailViewHolder(View itemView) {
            super(itemView);
            this.mealText = itemView.findViewById(R.id.tv_lease_manager_detail_meal);
            this.moneyText = itemView.findViewById(R.id.tv_lease_manager_detail_money);
            this.mealDateText = itemView.findViewById(R.id.tv_lease_manager_detail_meal_date);
            this.stateIcon = itemView.findViewById(R.id.iv_lv_lease_manager_detail_state);
            this.discountLayout = itemView.findViewById(R.id.llyt_lease_manager_discount_info);
            this.discountFlag = itemView.findViewById(R.id.tv_lease_manager_discount_flag);
            this.discountName = itemView.findViewById(R.id.tv_lease_manager_discount_name);
            this.discountValue = itemView.findViewById(R.id.tv_lease_manager_discount_value);
        }
    }

    public interface onItemClickListener {
        void onItemClick(DetailInfo info);
    }

    /**
     * Read when the tap happens, not at bind time, so a listener set after binding still gets
     * taps.
     */
    private onItemClickListener itemClickListener;

    /**
     * Replaces any earlier listener; passing null stops taps from being delivered.
     */
    public void setOnItemClickListener(onItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
