/*
 * Shows one stop-service application, picked by the applyId int in the forward data, and lets the
 * operator agree to it or reject it. onActivityCreatedProxy builds the views and then starts a
 * signed GET. detailCallback passes the reply to bindDetails, which fills the screen or falls back
 * to the error view. The agree and reject buttons set the approvalState field and call
 * submitApproval, which sends a signed POST. On a result of 1, approvalCallback sets
 * operationSucceeded and goes back, and onBackParameters then puts an agree or reject flag into
 * the returned bundle. Buttons for calling, chatting and a top-bar popup menu move the user to
 * other screens.
 */
package com.meldavel.cms.lease;

import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.android.volley.VolleyError;
import com.meldavel.cms.MyApplication;
import com.meldavel.cms.PermissionFragment;
import com.meldavel.cms.R;
import com.meldavel.cms.binding.BeforeEndServiceBaseBinding;
import com.meldavel.cms.binding.MonitorMainBinding;
import com.meldavel.cms.adapter.lease.EndServiceAdapter;
import com.meldavel.cms.business.util.CommonUtils;
import com.meldavel.cms.business.util.LeaseUtils;
import com.meldavel.cms.entity.lease.Apply;
import com.meldavel.cms.entity.lease.ApplyUser;
import com.meldavel.cms.entity.lease.DetailInfo;
import com.meldavel.cms.entity.lease.EndServiceInfo;
import com.meldavel.cms.entity.lease.Gravida;
import com.meldavel.cms.entity.lease.SummaryInfo;
import com.meldavel.cms.monitor.fragment.MonitorMainFragment;
import com.meldavel.cms.view.mytoolbar.MyToolBar;
import com.meldavel.framework.util.ClickUtil;
import com.meldavel.framework.util.ToastUtil;
import com.meldavel.library.http.ApiUrls;
import com.meldavel.library.http.FragmentErrorListener;
import com.meldavel.library.http.FragmentResponseListener;
import com.meldavel.library.http.HttpResultFactory;
import com.meldavel.library.http.RequestSigner;
import com.meldavel.library.bean.HttpResultBean;
import com.meldavel.library.view.BallSpinFadeLoaderIndicator;
import com.meldavel.library.view.LoadingDialogFragment;
import com.meldavel.library.view.TopBar;
import com.meldavel.module_nim.ui.UserProfileActivity;
import com.meldavel.volley.VolleyRequestBuilder;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own listener for the reject-reason text box, for every clickable view and for the
 * top bar, so the callbacks below share this instance's fields.
 */
public class BeforeEndServiceFragment extends PermissionFragment implements TextWatcher, View.OnClickListener, TopBar.OnTopBarClickListener {

    private BeforeEndServiceBaseBinding binding;

    private EndServiceAdapter adapter;

    private RecyclerView recyclerView;

    private LoadingDialogFragment loadingDialog;

    private String phone;

    private String userName;

    private String chatId;

    /**
     * Set only by approvalCallback, true on result 1 and false on a request error;
     * onBackParameters reads it.
     */
    private boolean operationSucceeded;

    /**
     * The value sent as hasAgree: "1" after Agree, "0" after Reject. It stays "-1" until a button
     * is pressed, and with "-1" onBackParameters adds no flag.
     */
    private String approvalState = "-1";

    /**
     * Rebuilt on every showMoreMenu call; the two menu handlers dismiss whichever instance was
     * built last.
     */
    private PopupWindow popupWindow;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_befor_end_service, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreatedProxy(Bundle savedInstanceState) {
        super.onActivityCreatedProxy(savedInstanceState);
        // initViews has to run before loadDetails, because loadDetails shows loadingDialog and
        // that dialog is only created in initViews.
        initViews();
        loadDetails();
    }

    private void initViews() {
        // When the screen is opened with form_applyManager set, the right top-bar button loses its
        // background, and onRightClick ignores taps on it.
        if (getForwardData().getBoolean("form_applyManager", false)) {
            binding.topBar.setRightButtonBackground(null);
        }
        loadingDialog = LoadingDialogFragment.newInstance(
                new BallSpinFadeLoaderIndicator(),
                "",
                mActivity.getResources().getColor(R.color.blue),
                mActivity.getResources().getDimensionPixelSize(R.dimen.progressbar_size),
                false);

        binding.topBar.setOnTopBarClickListener(this);
        // Every clickable view is routed to onClick, which tells them apart by view id.
        binding.tvCallPhone.setOnClickListener(this);
        binding.btnAgree.setOnClickListener(this);
        binding.btnReject.setOnClickListener(this);
        binding.btnPhone.setOnClickListener(this);
        binding.btnSendMessage.setOnClickListener(this);
        binding.btnCancel.setOnClickListener(this);
        binding.etRejectReason.addTextChangedListener(this);
        binding.errorView.setOnClickListener(this);
        recyclerView = binding.rvLeaseDetails;
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
    }

    private void showMoreMenu(View view) {
        MonitorMainBinding popBinding = DataBindingUtil.inflate(LayoutInflater.from(mActivity), R.layout.popwindow_end_service_menu, null, false);
        popupWindow = new PopupWindow(popBinding.getRoot(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Making the window focusable and giving it a background drawable lets an outside touch or
        // the back key dismiss it.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // From KitKat on, the offset is just the top bar's height; on older versions the status
        // bar height is added, so the menu still opens just under the top bar.
        int yoffset = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? binding.topBar.getHeight() : binding.topBar.getHeight() + MyToolBar.getStatusBarHeight(mActivity);
        popupWindow.showAtLocation(view, Gravity.TOP | Gravity.RIGHT, mActivity.getResources().getDimensionPixelSize(R.dimen.dp_15), yoffset);

        popBinding.monitorMainLayout.setOnClickListener(v -> onMonitorMenuClick(v));
        popBinding.leaseManagerLayout.setOnClickListener(v -> onEndServiceMenuClick(v));
    }

    private void onMonitorMenuClick(View v) {
        forwardFragment(MonitorMainFragment.class, getForwardData());
        popupWindow.dismiss();
    }

    private void onEndServiceMenuClick(View v) {
        // The flag is written into the shared forward-data bundle before it is handed on, so
        // LeaseManagerFragment receives it.
        getForwardData().putBoolean("fromEndService", true);
        forwardFragment(LeaseManagerFragment.class, getForwardData());
        popupWindow.dismiss();
    }

    private void loadDetails() {
        loadingDialog.show(getChildFragmentManager(), "end-service-loading-dialog", "请稍等...");
        Map<String, String> params = new HashMap<>();
        // The applyId comes from the forward data; if the key is missing, getInt falls back to 0
        // and that value is sent.
        params.put("applyId", String.valueOf(getForwardData().getInt("applyId")));
        new VolleyRequestBuilder<EndServiceInfo>()
                .setUrl(ApiUrls.getPrimaryUrl("LeaseApply/GetStopApplyDetails"))
                .setHeaders(RequestSigner.getBaseHeaders()) // 设置通用请求头
                .setParams(RequestSigner.getSignedParams(params)) // 设置签名参数
                .setListener(detailCallback)
                .setErrorListener(detailErrorCallback)
                .setShouldCache(false)
                .get(mActivity, EndServiceInfo.class);
    }

    /**
     * Runs when the detail request succeeds. A null reply, a result other than 1, or a reply that
     * bindDetails rejects all lead to the same error view, with code 2 and a fixed message.
     */
    private FragmentResponseListener<EndServiceInfo> detailCallback = new FragmentResponseListener<EndServiceInfo>(this) {
        @Override
        public void handleResponse(EndServiceInfo response) {
            loadingDialog.dismissAllowingStateLoss();
            if(response == null || response.getResult() != 1) {
                showErrorMessage(2, "没有租用信息");
                return;
            }
            // 绑定View
            if(!bindDetails(response)) {
                showErrorMessage(2, "没有租用信息");
            }
        }
    };

    private FragmentErrorListener detailErrorCallback = new FragmentErrorListener(this) {
        @Override
        public void handleErrorWithHeaders(int errorCode, Map<String, String> headers, VolleyError volleyError) {
            // The spinner is closed first, so it never stays open behind the error view.
            loadingDialog.dismissAllowingStateLoss();
            showRequestError(errorCode);
        }
    };

    /**
     * Returns false without touching any view when any of the five sections is null; the caller
     * then shows the error view. Otherwise it hides the error view, shows the content and fills
     * every field.
     */
    private boolean bindDetails(EndServiceInfo response) {
        // 孕妈信息
        Gravida gravida = response.getGravida();
        // 申请用户信息
        ApplyUser applyUser = response.getApplyUser();
        // 申请信息
        Apply apply = response.getApply();
        // 租用汇总
        SummaryInfo summaryInfo = response.getLeaseSummary();
        // 租用详情
        List<DetailInfo> detailInfoList = response.getLeaseDetails();
        if(gravida == null ||
                applyUser == null ||
                apply == null ||
                summaryInfo == null ||
                detailInfoList == null) {
            return false;
        }
        
        /** 设置孕妈信息 */
        binding.errorView.setVisibility(View.GONE);
        binding.llContent.setVisibility(View.VISIBLE);
        binding.tvGravidaName.setText(gravida.getGravidaName());
        binding.tvHospitalName.setText(gravida.getHospitalName());
        // 申请用户
        userName = applyUser.getName();
        // The name, chat id and phone number are kept in fields, because the chat and dial buttons
        // in onClick read them later.
        chatId = applyUser.getChatId();
        binding.tvApplyUserName.setText(userName);
        phone = applyUser.getMobilephone();
        binding.btnPhone.setText("联系电话: " + phone);
        
        /** 设置申请信息 */
        String approvalState = apply.getResult();
        // This local approvalState hides the field of the same name, so the state coming from the
        // server never changes what submitApproval sends. "0" shows the action buttons and the
        // reason box. "1", "2" and "3" show the result with the first 16 characters of the
        // approval time, and only "2" leaves the remark row visible. Any other value leaves the
        // views as the layout set them.
        if(approvalState.equals("0")) {// 未处理
            binding.llApprovalResult.setVisibility(View.GONE);
            binding.llRemark.setVisibility(View.GONE);
            binding.llApprovalActions.setVisibility(View.VISIBLE);
            binding.etRejectReason.setVisibility(View.VISIBLE);
            binding.tvReasonCount.setVisibility(View.VISIBLE);
        } else if(approvalState.equals("1")) {// 同意
            binding.tvApprovalResult.setText("已同意 ("+apply.getApprovalTime().substring(0, 16)+")");
            binding.llRemark.setVisibility(View.GONE);
        } else if(approvalState.equals("2")) {// 驳回
            binding.tvApprovalResult.setText("驳回 ("+apply.getApprovalTime().substring(0, 16)+")");
            binding.tvRemark.setText(apply.getRemark());
        } else if(approvalState.equals("3")) {// 已关闭
            binding.tvApprovalResult.setText("已关闭 ("+apply.getApprovalTime().substring(0, 16)+")");
            binding.llRemark.setVisibility(View.GONE);
        }
        binding.tvApplyTime.setText(CommonUtils.formatChineseDate(apply.getApplyTime()));
        String reason = apply.getReason().trim();
        binding.tvReason.setText(TextUtils.isEmpty(reason)?"无":reason);
        binding.tvStopDate.setText(CommonUtils.formatChineseDate(apply.getStopDate()));
        // stripTrailingZeros followed by toPlainString prints amounts without padding or
        // exponents: 100.00 becomes "100" and 12.50 becomes "12.5".
        binding.tvRetreatMoney.setText(String.format("%s元(不含押金)", apply.getRetreatMoney().stripTrailingZeros().toPlainString()));
        binding.tvRefundMoney.setText(String.format("%s元(不含押金)", summaryInfo.getRefund().stripTrailingZeros().toPlainString()));
        
        /** 设置租赁信息 */
        if(detailInfoList.size() > 0) {
            // applyLeaseDates is only called when the detail list has at least one row.
            LeaseUtils.applyLeaseDates(summaryInfo, detailInfoList);
        }
        // 设置押金
        String depositState = apply.getHasReturnDeposit() == 1 ? String.format("%s元", String.valueOf(apply.getDeposit().stripTrailingZeros().toPlainString())) : "未退还";
        // When hasReturnDeposit is 1, the returned deposit amount is shown; for any other value a
        // fixed not-returned text is shown.
        binding.tvReturnDeposit.setText(String.format("%s", depositState));
        
        // 优惠金额
        binding.llDiscount.setVisibility(View.GONE);
        // 支付详情
        binding.llRefundDetail.setVisibility(View.GONE);
        binding.llPayableDetail.setVisibility(View.GONE);
        binding.llDepositDetail.setVisibility(View.GONE);
        // 服务状态为1时显示支付详情
        if("1".equals(summaryInfo.getServiceState())) {
            // The three payment-detail rows are hidden just above and shown again only when the
            // service state is "1".
            binding.llRefundDetail.setVisibility(View.VISIBLE);
            binding.llPayableDetail.setVisibility(View.VISIBLE);
            binding.llDepositDetail.setVisibility(View.VISIBLE);
        }
        // The discount row appears only for a non-null amount greater than zero, so a discount of
        // 0 or 0.00 stays hidden.
        if(summaryInfo.getDiscountMoney() != null && summaryInfo.getDiscountMoney().compareTo(new BigDecimal("0")) > 0) {
            binding.llDiscount.setVisibility(View.VISIBLE);
            binding.tvDiscountMoney.setText(String.format("合计%s元", summaryInfo.getDiscountMoney().stripTrailingZeros().toPlainString()));
        }
        // 租赁金额
        binding.tvTotalAmount.setText(String.format("%s元(不含押金)", summaryInfo.getTotalAmount().stripTrailingZeros().toPlainString()));
        String date = summaryInfo.getStartDate().substring(0, 10) + " - " + summaryInfo.getRealEndDate().substring(0, 10);
        binding.tvLeaseDate.setText(date);
        // The payable amount is the total minus the refund. For example, 300.00 − 120.50 = 179.50,
        // which is shown as "179.5元(不含押金)".
        BigDecimal payableMoney = summaryInfo.getTotalAmount().subtract(summaryInfo.getRefund());
        binding.tvPayableMoney.setText(payableMoney.stripTrailingZeros().toPlainString() + "元(不含押金)");
        // The deposit row shows the refunded amount only when hasRetreatDeposit is "1"; otherwise
        // it shows the not-returned text.
        String refundDepositState = "1".equals(summaryInfo.getHasRetreatDeposit()) ? String.format("已退%s元", String.valueOf(summaryInfo.getRefundDeposit().stripTrailingZeros().toPlainString())) : "未退还";
        binding.tvDeposit.setText(String.format("%s元(%s)", String.valueOf(summaryInfo.getDeposit().stripTrailingZeros().toPlainString()), refundDepositState));
        
        /** 设置租赁详情 */
        adapter = new EndServiceAdapter(mActivity, detailInfoList);
        // A new adapter is built on each successful load, so a retry from the error view replaces
        // the old rows instead of adding to them.
        recyclerView.setAdapter(adapter);
        
        return true;
    }

    private void showRequestError(int errorCode) {
        showErrorMessage(errorCode, null);
    }

    /**
     * Turns an error code into an icon and a default text through HttpResultFactory. A non-empty
     * message replaces that default text, and showRequestError passes null so the default text is
     * used.
     */
    private void showErrorMessage(int code, String message) {
        HttpResultBean resultBean = HttpResultFactory.createHttpResult(mActivity, code, false);
        binding.llContent.setVisibility(View.GONE);
        binding.errorView.setVisibility(View.VISIBLE);
        binding.errorView.setErrorIcon(resultBean.getResultDrawable());
        binding.errorView.setErrorText(TextUtils.isEmpty(message) ? resultBean.getResultText() : message);
    }

    @Override
    public void onLeftClick(View v) {
        backFragment();
    }

    @Override
    public void onRightClick(View v) {
        // From the apply manager, the right button does nothing.
        if (getForwardData().getBoolean("form_applyManager", false)) {
            return;
        }

        showMoreMenu(v);
    }

    @Override
    public void onClick(View v) {
        // ClickUtil.isFastClick drops a click that comes too soon after the previous one, so a
        // double tap cannot start two loads or two submissions.
        if (ClickUtil.isFastClick()) return;

        switch (v.getId()) {
            // Tapping the error view hides it and repeats the detail request.
            case R.id.dev_before_end_service_error:
                binding.errorView.setVisibility(View.GONE);
                loadDetails();
                break;
            case R.id.tv_befor_end_service_call_phone:
                binding.actionMenu.start();
                break;
            case R.id.btn_befor_end_service_send_message:
                binding.actionMenu.start();
                // The chat screen opens only when both chatId and userName came back non-empty
                // from bindDetails.
                if (!TextUtils.isEmpty(chatId) && !TextUtils.isEmpty(userName)) {
                    UserProfileActivity.start(mActivity, chatId);
                }
                break;
            case R.id.btn_befor_end_service_cancel :
                binding.actionMenu.start();
                break;
            case R.id.btn_befor_end_service_phone:
                binding.actionMenu.start();
                CommonUtils.dialPhone(phone, mActivity);
                break;
            // Agree sends an empty remark.
            case R.id.btn_befor_end_service_agree :
                approvalState = "1"; //同意
                submitApproval("");
                break;
            case R.id.btn_befor_end_service_reject :
                String remark = binding.etRejectReason.getText().toString();
                // Reject needs a non-empty reason; without one, only a toast is shown and nothing
                // is sent.
                if(TextUtils.isEmpty(remark)) {
                    ToastUtil.show("请填写驳回的原因");
                    break;
                }
                approvalState = "0"; //驳回
                submitApproval(remark);
                break;
        }
    }

    /**
     * 提交同意，驳回
     */
    public void submitApproval(String remark) {
        // Sends hasAgree from the approvalState field, so callers must set that field first, as
        // onClick does. The operator id and operator type come from the application instance.
        loadingDialog.show(getChildFragmentManager(), "end-service-loading-dialog", "请稍等...");
        Map<String, String> params = new HashMap<>();
        params.put("applyId", String.valueOf(getForwardData().getInt("applyId")));
        params.put("hasAgree", approvalState);
        params.put("remark", remark);
        params.put("operatorId", String.valueOf(MyApplication.getInstance().getUserNo()));
        params.put("operatorType", String.valueOf(MyApplication.getInstance().getUserType()));
        new VolleyRequestBuilder<JsonObject>()
                .setUrl(ApiUrls.getPrimaryUrl("LeaseApply/StopServiceApplyByApproval"))
                .setHeaders(RequestSigner.getBaseHeaders()) // 设置通用请求头
                .setParams(RequestSigner.getSignedParams(params)) // 设置签名参数
                .setListener(approvalCallback)
                .setErrorListener(approvalErrorCallback)
                .setShouldCache(false)
                .post(mActivity, JsonObject.class);
    }

    private FragmentResponseListener<JsonObject> approvalCallback = new FragmentResponseListener<JsonObject>(this) {
        @Override
        public void handleResponseWithHeaders(Map<String, String> headers, JsonObject response) {
            loadingDialog.dismissAllowingStateLoss();
            // A reply without a result key only closes the spinner.
            if(response.has("result")) {
                int statusCode = response.get("result").getAsInt();
                if(statusCode == 1) {// 成功
                    operationSucceeded = true;
                    // The toast text depends on the hasAgree value parsed from the signed response
                    // headers, not on the local field; any value other than "1" gives the
                    // rejection text.
                    Map<String, String> data = RequestSigner.parseSignedData(headers);
                    if(data.containsKey("hasAgree") && data.get("hasAgree").equals("1")) {
                        showToast("结束服务成功");
                    } else {
                        showToast("申请已成功驳回");
                    }
                    backFragment();
                } else if(statusCode == -21){
                    showToast("处理失败，申请已过期");
                } else if(statusCode == 0 && response.has("preLeaseCount")) {// 返回未取消的预租数量
                    int usableCount = response.get("preLeaseCount").getAsInt();
                    if(usableCount > 0) {
                        showToast("结束服务失败，您有" + usableCount + "条预租未取消");
                    }
                } else if(statusCode == -27 && response.has("message")){
                    String message = response.get("message").getAsString();
                    showToast(message);
                } else if(statusCode == 0){ // 返回当前的服务状态
                    int state = response.get("serviceState").getAsInt();
                    if(state == 0) {
                        showToast("服务状态异常，请驳回申请");
                    } else if(state == 1) {
                        showToast("服务已停止，请驳回申请");
                    }
                }
            }
        }
    };

    private FragmentErrorListener approvalErrorCallback = new FragmentErrorListener(this) {
        @Override
        public void handleErrorWithHeaders(int errorCode, Map<String, String> headers, VolleyError volleyError) {
            loadingDialog.dismissAllowingStateLoss();
            operationSucceeded = false;
            // -1 and -2 get their own messages; any other code gets the generic failure text.
            if (errorCode == -1) {
                showToast( mActivity.getResources().getString(R.string.common_request_intnert_fail));
            } else if (errorCode == -2) {
                showToast( mActivity.getResources().getString(R.string.common_request_time_out));
            }  else {
                showToast( mActivity.getResources().getString(R.string.common_request_fail));
            }
        }
    };

    private void showToast(String message) {
        ToastUtil.show(message);
    }

    @Override
    public Bundle onBackParameters() {
        // Returns the forward-data bundle itself with a flag added: agree when an Agree submission
        // succeeded, reject when a Reject submission succeeded, and nothing otherwise.
        Bundle data = getForwardData();
        if(operationSucceeded && approvalState.equals("1")) {
            data.putBoolean("agree", true);
        } else if(operationSucceeded && approvalState.equals("0")) {
            data.putBoolean("reject", true);
        }
            
        return data;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Shows the current length of the reason over 100; for example, a 12-character reason
        // shows "12/100 字".
        binding.tvReasonCount.setText(s.length() + "/100 字");
    }
}
