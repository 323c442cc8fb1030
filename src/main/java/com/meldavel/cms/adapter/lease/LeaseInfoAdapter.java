/*
 * A ListView adapter that shows one card per lease summary, and each card holds a nested
 * RecyclerView of that lease's details. Summaries and detail lists are kept in two parallel lists
 * that refreshData replaces together, and getView pairs summary i with detail list i. Each row
 * shows discount, total and deposit, and for settled services also the date span, paid amount and
 * refunded amount. A new LeaseInfoDetailAdapter is then attached over the row's details.
 */
package com.meldavel.cms.adapter.lease;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.meldavel.cms.R;
import com.meldavel.cms.binding.LeaseInfoBinding;
import com.meldavel.cms.business.util.LeaseUtils;
import com.meldavel.cms.entity.lease.DetailInfo;
import com.meldavel.cms.entity.lease.SummaryInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class LeaseInfoAdapter extends BaseAdapter {

    private Context mContext;
    private List<SummaryInfo> mSummaryInfos;
    /**
     * Entry i holds the details of summary i, so this list needs at least as many entries as
     * mSummaryInfos, or getView fails on the index.
     */
    private List<List<DetailInfo>> mDetails;

    public LeaseInfoAdapter(Context mContext) {
        this.mContext = mContext;
        this.mSummaryInfos = new ArrayList<>();
        this.mDetails = new ArrayList<>();
    }

    /**
     * Clears both lists before adding and treats a null argument as empty, so refreshData(null,
     * null) leaves no rows and still notifies.
     */
    public void refreshData(List<SummaryInfo> summaryInfoList, List<List<DetailInfo>> detailInfoList){
        mSummaryInfos.clear();
        mDetails.clear();

        if (summaryInfoList == null) {
            summaryInfoList = new ArrayList<>();
        }

        if (detailInfoList == null) {
            detailInfoList = new ArrayList<>();
        }

        mSummaryInfos.addAll(summaryInfoList);
        mDetails.addAll(detailInfoList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mSummaryInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return mSummaryInfos.get(position) == null ? null : mSummaryInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LeaseInfoViewHolder viewHolder;
        // The binding is inflated only for a new view. Its views are copied into a holder stored
        // in the tag, so recycled rows skip the lookup.
        if (convertView == null) {
            viewHolder = new LeaseInfoViewHolder();
            LeaseInfoBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mContext),
                    R.layout.rlv_item_lease_info, parent, false);
            convertView = binding.getRoot();
            viewHolder.detailList = binding.rlvLeaseDetail;
            viewHolder.titleText = binding.tvLeaseTitle;
            viewHolder.totalText = binding.tvLeaseTotal;
            viewHolder.depositText = binding.tvLeaseDeposit;
            viewHolder.discountLayout = binding.rlytLeaseDiscount;
            viewHolder.discountText = binding.tvLeaseDiscount;
            viewHolder.dateLayout = binding.rlytLeaseDate;
            viewHolder.dateText = binding.tvLeaseDate;
            viewHolder.paidLayout = binding.rlytLeasePaid;
            viewHolder.paidText = binding.tvLeasePaid;
            viewHolder.refundLayout = binding.rlytLeaseRefund;
            viewHolder.refundText = binding.tvLeaseRefund;
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (LeaseInfoViewHolder) convertView.getTag();
        }

        SummaryInfo summaryInfo = mSummaryInfos.get(position);
        if (summaryInfo != null) {

            //服务状态
            String state = summaryInfo.getServiceState();

            // Read at the same position as the summary, which keeps the two lists paired.
            List<DetailInfo> detailInfos = mDetails.get(position);

            // Runs on every bind with this row's summary and details, before the discount, amount
            // and date fields below are read.
            LeaseUtils.applyLeaseDates(summaryInfo, detailInfos);

            //优惠
            viewHolder.discountLayout.setVisibility(View.GONE);
            // Shown only for a discount strictly above zero. A null or zero value keeps the row
            // hidden, which also resets a recycled row.
            if (summaryInfo.getDiscountMoney() != null && summaryInfo.getDiscountMoney().compareTo(new BigDecimal("0")) > 0) {
                viewHolder.discountLayout.setVisibility(View.VISIBLE);
                viewHolder.discountText.setText(String.format("合计%s元", summaryInfo.getDiscountMoney().stripTrailingZeros().toPlainString()));
            }

            //服务金额
            viewHolder.totalText.setText(String.format("%s元(不含押金)", summaryInfo.getTotalAmount().stripTrailingZeros().toPlainString()));

            //押金
            String refundInfo = "未退还";
            String isRefund = summaryInfo.getHasRetreatDeposit();
            // Only "1" replaces the default not-refunded text with the refunded deposit amount.
            if ("1".equals(isRefund)) {
                refundInfo = String.format("已退%s元", summaryInfo.getRefundDeposit().stripTrailingZeros().toPlainString());
            }
            viewHolder.depositText.setText(String.format("%s元(%s)", summaryInfo.getDeposit().stripTrailingZeros().toPlainString(), refundInfo));

            // State "1" marks a settled service, which gets the settlement title and the paid and
            // refund rows.
            if ("1".equals(state)) {//已结算
                viewHolder.titleText.setText("结算信息");
                viewHolder.dateLayout.setVisibility(View.GONE);

                // The date row appears only when both raw dates are present and both format to
                // non-empty text.
                if (!TextUtils.isEmpty(summaryInfo.getStartDate()) && !TextUtils.isEmpty(summaryInfo.getRealEndDate())) {
                    String startDate = LeaseUtils.formatDate(summaryInfo.getStartDate());
                    String endDate = LeaseUtils.formatDate(summaryInfo.getRealEndDate());
                    if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
                        viewHolder.dateLayout.setVisibility(View.VISIBLE);
                        viewHolder.dateText.setText(String.format("%s-%s", startDate, endDate));
                    }
                }

                // The paid amount is the total minus the refund, so a total of 300 with a refund
                // of 50 shows 250.
                BigDecimal income = summaryInfo.getTotalAmount().subtract(summaryInfo.getRefund());
                viewHolder.paidText.setText(String.format("%s元(不含押金)", income.stripTrailingZeros().toPlainString()));
                viewHolder.refundText.setText(String.format("%s元(不含押金)", summaryInfo.getRefund().stripTrailingZeros().toPlainString()));

                viewHolder.paidLayout.setVisibility(View.VISIBLE);
                viewHolder.refundLayout.setVisibility(View.VISIBLE);
            }else {
                viewHolder.titleText.setText("服务信息");
                viewHolder.dateLayout.setVisibility(View.GONE);

                viewHolder.paidLayout.setVisibility(View.GONE);
                viewHolder.refundLayout.setVisibility(View.GONE);
            }

            // Every bind creates a new one-column vertical layout manager and a new detail
            // adapter, replacing those left on the recycled row.
            viewHolder.detailList.setLayoutManager(new StaggeredGridLayoutManager(1 , StaggeredGridLayoutManager.VERTICAL));
            LeaseInfoDetailAdapter adapter = new LeaseInfoDetailAdapter(mContext, detailInfos);
            viewHolder.detailList.setAdapter(adapter);

        }

        return convertView;
    }

    private static class LeaseInfoViewHolder {
        TextView titleText;
        TextView totalText;
        TextView depositText;
        RelativeLayout discountLayout;
        TextView discountText;
        RelativeLayout dateLayout;
        TextView dateText;
        RelativeLayout paidLayout;
        TextView paidText;
        RelativeLayout refundLayout;
        TextView refundText;

        RecyclerView detailList;
    }
}
