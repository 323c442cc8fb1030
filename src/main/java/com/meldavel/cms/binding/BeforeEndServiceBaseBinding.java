package com.meldavel.cms.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.meldavel.cms.view.DrawerView;
import com.meldavel.library.view.DataErrorView;
import com.meldavel.library.view.TopBar;

/**
 * Base of the end-service request screen (fragment_befor_end_service): the views the screen
 * fills, named by what they show. The constructor takes every mapped view of the layout, in the
 * order of their ids; the labels, lines and the scroll view are not kept.
 */
public abstract class BeforeEndServiceBaseBinding extends ViewDataBinding {
  /**
   * Every field is final and set only in the constructor, so a binding keeps the same views for
   * its whole life.
   */
  @NonNull
  public final Button btnAgree;
  @NonNull
  public final Button btnCancel;
  @NonNull
  public final Button btnPhone;
  @NonNull
  public final Button btnReject;
  @NonNull
  public final Button btnSendMessage;
  @NonNull
  public final DataErrorView errorView;
  @NonNull
  public final DrawerView actionMenu;
  @NonNull
  public final EditText etRejectReason;
  @NonNull
  public final LinearLayout llContent;
  @NonNull
  public final LinearLayout llApprovalActions;
  @NonNull
  public final LinearLayout llPayableDetail;
  @NonNull
  public final LinearLayout llDepositDetail;
  @NonNull
  public final LinearLayout llRefundDetail;
  @NonNull
  public final LinearLayout llRemark;
  @NonNull
  public final LinearLayout llApprovalResult;
  @NonNull
  public final LinearLayout llDiscount;
  @NonNull
  public final RecyclerView rvLeaseDetails;
  @NonNull
  public final TopBar topBar;
  @NonNull
  public final TextView tvCallPhone;
  @NonNull
  public final TextView tvReasonCount;
  @NonNull
  public final TextView tvApplyTime;
  @NonNull
  public final TextView tvDeposit;
  @NonNull
  public final TextView tvStopDate;
  @NonNull
  public final TextView tvReason;
  @NonNull
  public final TextView tvGravidaName;
  @NonNull
  public final TextView tvHospitalName;
  @NonNull
  public final TextView tvApplyUserName;
  @NonNull
  public final TextView tvTotalAmount;
  @NonNull
  public final TextView tvLeaseDate;
  @NonNull
  public final TextView tvPayableMoney;
  @NonNull
  public final TextView tvReturnDeposit;
  @NonNull
  public final TextView tvRetreatMoney;
  @NonNull
  public final TextView tvRefundMoney;
  @NonNull
  public final TextView tvRemark;
  @NonNull
  public final TextView tvApprovalResult;
  @NonNull
  public final TextView tvDiscountMoney;

  /**
   * There are 52 view arguments, 31 of them TextViews, sorted by id. Two of the same type swapped
   * by the caller still compile but bind the wrong views, so the subclass must pass them in
   * exactly this order.
   */
  protected BeforeEndServiceBaseBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount
      , Button btnBeforEndServiceAgree
      , Button btnBeforEndServiceCancel
      , Button btnBeforEndServicePhone
      , Button btnBeforEndServiceReject
      , Button btnBeforEndServiceSendMessage
      , DataErrorView devBeforeEndServiceError
      , DrawerView drawerBeforEndService
      , EditText etBeforEndServiceReason
      , LinearLayout llytBeforEndService
      , LinearLayout llytBeforEndServiceAgreeReject
      , LinearLayout llytBeforEndServiceRealyMoney
      , LinearLayout llytBeforEndServiceRefundMoneyUp
      , LinearLayout llytBeforEndServiceRefundRealyDate
      , LinearLayout llytBeforEndServiceRemark
      , LinearLayout llytBeforEndServiceState
      , LinearLayout llytLeaseDiscountMoney
      , RecyclerView rlvBeforEnd
      , NestedScrollView scrollviewBeforEndService
      , TopBar tbarBeforEndService
      , TextView tvBeforEndServiceCallPhone
      , TextView tvBeforEndServiceContentSize
      , TextView tvBeforEndServiceDate
      , TextView tvBeforEndServiceDateDetail
      , TextView tvBeforEndServiceDeviceDeposit
      , TextView tvBeforEndServiceEndDate
      , TextView tvBeforEndServiceEndDateDetail
      , TextView tvBeforEndServiceEndReason
      , TextView tvBeforEndServiceEndReasonDetail
      , TextView tvBeforEndServiceGravida
      , TextView tvBeforEndServiceGravidaName
      , TextView tvBeforEndServiceHospital
      , TextView tvBeforEndServiceHospitalName
      , TextView tvBeforEndServiceInfo
      , TextView tvBeforEndServiceNurseedition
      , TextView tvBeforEndServiceNurseeditionName
      , TextView tvBeforEndServicePredictMoney
      , TextView tvBeforEndServicePredictMoneyDetail
      , TextView tvBeforEndServiceRealyDate
      , TextView tvBeforEndServiceRealyDateDetail
      , TextView tvBeforEndServiceRealyMoney
      , TextView tvBeforEndServiceRealyMoneyDetail
      , TextView tvBeforEndServiceRefundDeposit
      , TextView tvBeforEndServiceRefundMoney
      , TextView tvBeforEndServiceRefundMoneyDetail
      , TextView tvBeforEndServiceRefundMoneyUp
      , TextView tvBeforEndServiceRemark
      , TextView tvBeforEndServiceRemarkDetail
      , TextView tvBeforEndServiceState
      , TextView tvBeforEndServiceStateDetail
      , TextView tvLeaseDiscountMoney
      , View viewBeforEndServiceLine
      , View viewBeforEndServiceLineDispose) {
    // Of the 52 views, 16 are not kept: the NestedScrollView, the two line Views, and 13
    // TextViews, including the Info one and each plain-named partner of a kept Detail view.
    super(bindingComponent, root, localFieldCount);
    this.btnAgree = btnBeforEndServiceAgree;
    this.btnCancel = btnBeforEndServiceCancel;
    this.btnPhone = btnBeforEndServicePhone;
    this.btnReject = btnBeforEndServiceReject;
    this.btnSendMessage = btnBeforEndServiceSendMessage;
    this.errorView = devBeforeEndServiceError;
    this.actionMenu = drawerBeforEndService;
    this.etRejectReason = etBeforEndServiceReason;
    this.llContent = llytBeforEndService;
    this.llApprovalActions = llytBeforEndServiceAgreeReject;
    // llPayableDetail takes the RealyMoney layout, while llRefundDetail takes the RefundRealyDate
    // layout. Keep these apart when renaming.
    this.llPayableDetail = llytBeforEndServiceRealyMoney;
    // The RefundMoneyUp layout and TextView go to llDepositDetail and tvRefundMoney, while the
    // RefundMoneyDetail TextView goes to tvRetreatMoney. Keep these three apart when renaming.
    this.llDepositDetail = llytBeforEndServiceRefundMoneyUp;
    this.llRefundDetail = llytBeforEndServiceRefundRealyDate;
    this.llRemark = llytBeforEndServiceRemark;
    this.llApprovalResult = llytBeforEndServiceState;
    this.llDiscount = llytLeaseDiscountMoney;
    this.rvLeaseDetails = rlvBeforEnd;
    this.topBar = tbarBeforEndService;
    this.tvCallPhone = tvBeforEndServiceCallPhone;
    this.tvReasonCount = tvBeforEndServiceContentSize;
    // For each Date, EndDate, EndReason, PredictMoney, RealyDate, RealyMoney and State pair, only
    // the Detail view is kept. For example, tvApplyTime holds DateDetail, not Date.
    this.tvApplyTime = tvBeforEndServiceDateDetail;
    this.tvDeposit = tvBeforEndServiceDeviceDeposit;
    this.tvStopDate = tvBeforEndServiceEndDateDetail;
    this.tvReason = tvBeforEndServiceEndReasonDetail;
    this.tvGravidaName = tvBeforEndServiceGravidaName;
    this.tvHospitalName = tvBeforEndServiceHospitalName;
    this.tvApplyUserName = tvBeforEndServiceNurseeditionName;
    this.tvTotalAmount = tvBeforEndServicePredictMoneyDetail;
    this.tvLeaseDate = tvBeforEndServiceRealyDateDetail;
    this.tvPayableMoney = tvBeforEndServiceRealyMoneyDetail;
    this.tvReturnDeposit = tvBeforEndServiceRefundDeposit;
    this.tvRetreatMoney = tvBeforEndServiceRefundMoneyDetail;
    this.tvRefundMoney = tvBeforEndServiceRefundMoneyUp;
    this.tvRemark = tvBeforEndServiceRemarkDetail;
    this.tvApprovalResult = tvBeforEndServiceStateDetail;
    this.tvDiscountMoney = tvLeaseDiscountMoney;
  }
}
