package com.meldavel.cms.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds one lease summary row: its title, amounts and dates, each optional row in its own layout,
 * and the list of lease details.
 */
public abstract class LeaseInfoBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rlvLeaseDetail;

  /**
   * Only date, discount, paid and refund have a row layout around them. Deposit, title and total
   * are bare text views.
   */
  @NonNull
  public final RelativeLayout rlytLeaseDate;

  @NonNull
  public final RelativeLayout rlytLeaseDiscount;

  @NonNull
  public final RelativeLayout rlytLeasePaid;

  @NonNull
  public final RelativeLayout rlytLeaseRefund;

  @NonNull
  public final TextView tvLeaseDate;

  @NonNull
  public final TextView tvLeaseDeposit;

  @NonNull
  public final TextView tvLeaseDiscount;

  @NonNull
  public final TextView tvLeasePaid;

  @NonNull
  public final TextView tvLeaseRefund;

  @NonNull
  public final TextView tvLeaseTitle;

  @NonNull
  public final TextView tvLeaseTotal;

  /**
   * The views arrive in field order, which is also the Impl's slot order 1 to 12. Keep the two in
   * step when adding a view.
   */
  protected LeaseInfoBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
      , RecyclerView rlvLeaseDetail
      , RelativeLayout rlytLeaseDate
      , RelativeLayout rlytLeaseDiscount
      , RelativeLayout rlytLeasePaid
      , RelativeLayout rlytLeaseRefund
      , TextView tvLeaseDate
      , TextView tvLeaseDeposit
      , TextView tvLeaseDiscount
      , TextView tvLeasePaid
      , TextView tvLeaseRefund
      , TextView tvLeaseTitle
      , TextView tvLeaseTotal) {
    super(bindingComponent, root, localFieldCount);
    this.rlvLeaseDetail = rlvLeaseDetail;
    this.rlytLeaseDate = rlytLeaseDate;
    this.rlytLeaseDiscount = rlytLeaseDiscount;
    this.rlytLeasePaid = rlytLeasePaid;
    this.rlytLeaseRefund = rlytLeaseRefund;
    this.tvLeaseDate = tvLeaseDate;
    this.tvLeaseDeposit = tvLeaseDeposit;
    this.tvLeaseDiscount = tvLeaseDiscount;
    this.tvLeasePaid = tvLeasePaid;
    this.tvLeaseRefund = tvLeaseRefund;
    this.tvLeaseTitle = tvLeaseTitle;
    this.tvLeaseTotal = tvLeaseTotal;
  }
}
