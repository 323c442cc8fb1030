/*
 * A RecyclerView adapter that shows each DetailInfo of a lease as a card: package description,
 * amount, date span, optional discount and a state icon. onCreateViewHolder and onBindViewHolder
 * pass their work to inflateViewHolder and bindItemView, which read the list given to the
 * constructor. That list is kept by reference, not copied. Tapping a card sends its DetailInfo to
 * the listener set through setOnItemClickListener, if one has been set.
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

public class EndServiceAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<DetailInfo> details;
    /**
     * Optional. notifyItemClick checks it for null, so the listener can be set after cards are
     * bound, or never.
     */
    private onItemClickListener itemClickListener;

    public interface onItemClickListener{
        void onItemClick(DetailInfo info);
    }

    public EndServiceAdapter(Context mContext, List<DetailInfo> details) {
        this.mContext = mContext;
        this.details = details;
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public EndServiceViewHolder inflateViewHolder(ViewGroup parent, int viewType ){
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflates through data binding but keeps only the root view. The holder finds its child
        // views by id.
        ViewDataBinding binding =  DataBindingUtil.inflate(inflater, R.layout.rlv_item_lease_info_detail, parent, false);
        return new EndServiceViewHolder(binding.getRoot());
    }

    public void bindItemView(final EndServiceViewHolder holder, final int position){
        final DetailInfo info = details.get(position);
        if (info != null){
            BigDecimal moneyDecimal = new BigDecimal("0");
            PackageInfo packageInfo = info.getPackageInfo();

            //日期
            holder.mealDateText.setVisibility(View.GONE);
            // The date view is hidden before this point because holders are recycled, and it
            // becomes visible only when a start date exists and formats to text.
            if (!TextUtils.isEmpty(info.getStartDate())){
                String startDate = LeaseUtils.formatDate(info.getStartDate());
                String endDate = LeaseUtils.formatDate(info.getEndDate());
                // When both dates exist and format, the card shows "start - end". Otherwise only
                // lease state "0" shows the start date on its own, and only if that date differs
                // from the fixed placeholder value it is compared against.
                if (!TextUtils.isEmpty(info.getEndDate()) && !TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
                    holder.mealDateText.setVisibility(View.VISIBLE);
                    holder.mealDateText.setText(String.format("%s - %s", startDate, endDate));
                }else{
                    info.getPackageInfo().getBillingWay();
                    if ("0".equals(info.getLeaseState()) && !TextUtils.isEmpty(startDate) && !startDate.equals("0001-01-01 00:00:00")) {
                        holder.mealDateText.setVisibility(View.VISIBLE);
                        holder.mealDateText.setText(String.format("%s", startDate));
                    }
                }
            }

            //金额
            switch (packageInfo.getCode()) {
                // Code 2 charges the package value per day and code 3 per use, so a value of 15
                // over 3 days gives 45. Every other code uses the value unchanged.
                case 2:
                    int days = info.getDays();
                    moneyDecimal = packageInfo.getValue().multiply(new BigDecimal("" + days));
                    break;
                case 3:
                    int number = info.getNumber();
                    moneyDecimal = packageInfo.getValue().multiply(new BigDecimal("" + number));
                    break;
                case 1:
                    moneyDecimal = packageInfo.getValue();
                    break;
                case 5:
                    moneyDecimal = packageInfo.getValue();
                    break;
                default:
                    moneyDecimal = packageInfo.getValue();
                    break;
            }


            //套餐
            switch (packageInfo.getCode()){
                // Codes 3 and 2 describe the package by its number of uses or days, and other
                // codes use the package name.
                case 3:
                    int number = info.getNumber();
                    holder.mealText.setText(String.format("租用套餐 %s次", String.valueOf(number)));
                    break;
                case 2:
                    int days = info.getDays();
                    holder.mealText.setText(String.format("租用套餐 %s天", String.valueOf(days)));
                    break;
                default:
                    holder.mealText.setText(String.format("租用套餐 %s", packageInfo.getName()));
                    break;

            }

            // stripTrailingZeros turns 45.00 into 45, and toPlainString prints a result such as
            // 1E+2 as 100 instead of in exponent form.
            holder.moneyText.setText(String.format("租用金额 ￥%s元", moneyDecimal.stripTrailingZeros().toPlainString()));

            //优惠
            holder.discountLayout.setVisibility(View.GONE);
            // The discount row starts hidden on every bind. Name and amount are filled in whenever
            // a discount exists, but the row becomes visible only for way "0", "1" or "2".
            if (info.getDiscount()!= null){
                Discount discount = info.getDiscount();
                holder.discountNameText.setText(discount.getName());
                String discountValue = String.format("-￥%s", info.getDiscountMoney().stripTrailingZeros().toPlainString());
                holder.discountValueText.setText(discountValue);
                // Way "0" gets the first flag text and colour, and every other way gets the second
                // flag and colour.
                if ("0".equals(discount.getWay())) {
                    holder.discountLayout.setVisibility(View.VISIBLE);
                    holder.discountFlagText.setText("折");
                    holder.discountFlagText.setBackgroundColor(Color.parseColor("#AF81FF"));
                } else {
                    holder.discountFlagText.setText("减");
                    holder.discountFlagText.setBackgroundColor(Color.parseColor("#FE6565"));
                    if ("1".equals(discount.getWay())
                            || "2".equals(discount.getWay())) {
                        holder.discountLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            //图标
            Drawable stateImage = null;
            // Lease states "0" to "5" each select an icon. Any other value leaves the drawable
            // null, which removes the icon from a recycled holder.
            String leaseState = info.getLeaseState();
            if (leaseState.equals("0")) {
                stateImage = mContext.getResources().getDrawable(R.drawable.ic_lease_manager_valid);
            } else if (leaseState.equals("1")) {
                stateImage = mContext.getResources().getDrawable(R.drawable.ic_lease_manager_invalid);
            } else if (leaseState.equals("2")) {
                stateImage = mContext.getResources().getDrawable(R.drawable.ic_lease_manager_cancel);
            } else if (leaseState.equals("3")) {
                stateImage = mContext.getResources().getDrawable(R.drawable.ic_lease_manager_finished);
            } else if (leaseState.equals("4")) {
                stateImage = mContext.getResources().getDrawable(R.drawable.ic_lease_manager_out_of_date);
            } else if (leaseState.equals("5")) {
                stateImage = mContext.getResources().getDrawable(R.drawable.ic_lease_manager_want_lease);
            }
            holder.stateImage.setImageDrawable(stateImage);

            //点击监听
            holder.itemView.setOnClickListener(view -> notifyItemClick(info, view));

        }
    }

    /**
     * Passes on only the DetailInfo that the click lambda captured at bind time, and the view
     * argument is ignored.
     */
    private void notifyItemClick(DetailInfo info, View view){
        if (itemClickListener != null){
            itemClickListener.onItemClick(info);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast always succeeds because onCreateViewHolder creates only EndServiceViewHolder
        // instances.
        bindItemView((EndServiceViewHolder) holder ,position);
    }

    @Override
    public int getItemCount() {
        // Counts the caller's list directly, so the caller must send a notify call before changes
        // to that list appear.
        return details.size();
    }

    /**
     * Holds the views one card needs. The constructor looks them up once per holder.
     */
    class EndServiceViewHolder extends RecyclerView.ViewHolder{

        TextView mealText;
        TextView moneyText;
        TextView mealDateText;
        ImageView stateImage;
        LinearLayout discountLayout;
        TextView discountFlagText;
        TextView discountNameText;
        TextView discountValueText;

        public EndServiceViewHolder(View itemView) {
            super(itemView);

            mealText = itemView.findViewById(R.id.tv_lease_manager_detail_meal);
            moneyText = itemView.findViewById(R.id.tv_lease_manager_detail_money);
            mealDateText = itemView.findViewById(R.id.tv_lease_manager_detail_meal_date);
            stateImage = itemView.findViewById(R.id.iv_lv_lease_manager_detail_state);
            discountLayout = itemView.findViewById(R.id.llyt_lease_manager_discount_info);
            discountFlagText = itemView.findViewById(R.id.tv_lease_manager_discount_flag);
            discountNameText = itemView.findViewById(R.id.tv_lease_manager_discount_name);
            discountValueText = itemView.findViewById(R.id.tv_lease_manager_discount_value);
        }
    }
}
