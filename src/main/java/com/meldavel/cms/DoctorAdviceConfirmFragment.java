/*
 * Shows a doctor's advice for one monitoring record and submits it as a reply. loadArguments
 * copies the forwarded bundle into fields. initViews then fills the regular-doctor layout
 * (userType 1) or the duty-doctor layout (userType 2). The confirm button posts to one of two
 * endpoints, chosen by the same userType. Both requests share replyCallback and errorCallback,
 * which dismiss the loading dialog that each submit method shows first. A reply that succeeds or
 * was already answered sets replySuccess and leaves the fragment, and onBackParameters turns that
 * flag into the bundle it returns.
 */
package com.meldavel.cms;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.meldavel.cms.view.AlertDialogFragment;
import com.meldavel.framework.util.ToastUtil;
import com.meldavel.library.http.FragmentErrorListener;
import com.meldavel.library.http.FragmentResponseListener;
import com.meldavel.library.http.HttpResultFactory;
import com.meldavel.library.http.ApiUrls;
import com.meldavel.library.http.RequestSigner;
import com.meldavel.library.view.BallSpinFadeLoaderIndicator;
import com.meldavel.library.view.ParagraphTextView;
import com.meldavel.library.view.TopBar;
import com.meldavel.library.view.LoadingDialogFragment;
import com.meldavel.volley.VolleyRequestBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DoctorAdviceConfirmFragment extends BaseFragment {

    /**
     * 1 selects the regular-doctor path and 2 the duty-doctor path in initViews, onClick and
     * onBackParameters. Any other value, including 0 when no arguments arrive, fills neither
     * layout and makes the confirm button do nothing.
     */
    private int userType;
    private String monitorDataId;
    private String doctorGrade;
    /**
     * 0 is displayed as valid and any other value as invalid, and the same number is sent
     * unchanged as handleState; defaults to 1 when the argument is absent.
     */
    private int dataValid;
    private String dataState;
    private String dataStateText;
    private String adviceContent;
    private LoadingDialogFragment loadingDialog;
    private AlertDialogFragment replyDialog;

    /**
     * Set when the server accepted the reply or reports it already answered (results 1, -3 and
     * -4); read by onBackParameters.
     */
    private boolean replySuccess;
    /**
     * doctorReplied and dutyReplied are only ever set to true, in onBackParameters, so once set
     * they stay set for this instance.
     */
    private boolean doctorReplied;
    private boolean dutyReplied;

    private TopBar topBar;

    /**
     * Interprets the result code for both submit paths; a response without "result", or with a
     * code outside 1, 0 and -1 to -4, only dismisses the loading dialog.
     */
    private FragmentResponseListener<JsonObject> replyCallback = new FragmentResponseListener<JsonObject>(this) {
        @Override
        public void handleResponseWithHeaders(Map<String, String> headers, JsonObject response) {
            loadingDialog.dismissAllowingStateLoss();
            if (response.has("result")) {
                int result = response.get("result").getAsInt();
                if (result == 1) { // 1:执行成功
                    ToastUtil.showToast(R.string.reply_ok);
                    replySuccess = true;
                    backFragment();
                } else if (result == 0) { // 0:执行失败
                    ToastUtil.showToast(R.string.reply_fail);
                } else if (result == -1) { // -1:表示内容超出范围
                    ToastUtil.showToast(R.string.content_out_of_range);
                } else if (result == -2) { // -2:内容存在敏感字
                    if (response.has("data")) {
                        String sensitiveString = "";
                        // Each data entry contributes word(number); toString keeps the JSON form,
                        // so a string word keeps its quotes, e.g. {"word":"abc","number":2} adds
                        // "abc"(2).
                        Iterator<JsonElement> iterator = response.get("data").getAsJsonArray().iterator();
                        while (iterator.hasNext()) {
                            JsonObject jsonObject = iterator.next().getAsJsonObject();
                            sensitiveString += jsonObject.get("word").toString() + "(" + jsonObject.get("number").toString() + ")";
                        }
                        String message = getResources().getString(R.string.sensitive) + sensitiveString + getResources().getString(R.string.plesse_modification_commit);
                        replyDialog = new AlertDialogFragment.Builder(mActivity).setMessage(message).build();
                        replyDialog.showAlert(getChildFragmentManager(), "", message);
                    }
                } else if (result == -3) { // -3:医生已经回复数据
                    // The record is already handled, so this is treated like a success and the
                    // fragment leaves; the toast wording depends on the application's current user
                    // type, not on the userType argument.
                    replySuccess = true;
                    backFragment();
                    if (MyApplication.getInstance().getUserType() == 2) { // 值班医生
                        ToastUtil.showTextToast(getString(R.string.doctor_already_reply_data));
                    } else {
                        ToastUtil.showTextToast(getString(R.string.data_already_reply));
                    }
                } else if (result == -4) { // -4:该数据已被回复
                    replySuccess = true;
                    backFragment();
                    ToastUtil.showToast(R.string.data_already_reply);
                }
            }
        }
    };

    /**
     * On a request failure the dialog is closed and HttpResultFactory is given statusCode with
     * hasData true.
     */
    private FragmentErrorListener errorCallback = new FragmentErrorListener(this) {
        @Override
        public void handleError(int statusCode, VolleyError error) {
            loadingDialog.dismissAllowingStateLoss();
            HttpResultFactory.createHttpResult(mActivity, statusCode, true);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_doctor_advice_confirm, container, false);

        loadArguments();
        initViews(rootView);

        return rootView;
    }

    /**
     * When getForwardData returns null every field keeps its Java default (0 or null), so userType
     * 0 disables both reply paths; missing keys fall back to 0, empty strings, or 1 for dataValid.
     */
    private void loadArguments() {
        Bundle args = getForwardData();
        if (args != null) {
            userType = args.containsKey("userType") ? args.getInt("userType", 0) : 0;
            monitorDataId = args.containsKey("monitorDataId") ? args.getString("monitorDataId", "") : "";
            doctorGrade = args.containsKey("doctorGrade") ? args.getString("doctorGrade", "") : "";
            dataValid = args.containsKey("dataValid") ? args.getInt("dataValid", 1) : 1;
            dataState = args.containsKey("dataState") ? args.getString("dataState", "") : "";
            dataStateText = args.containsKey("dataStateText") ? args.getString("dataStateText", "") : "";
            adviceContent = args.containsKey("adviceContent") ? args.getString("adviceContent", "") : "";
        }
    }

    private void initViews(View rootView) {
        // Created once here, then shown by each submit method and dismissed by whichever callback
        // fires.
        loadingDialog = LoadingDialogFragment.newInstance(new BallSpinFadeLoaderIndicator(), "", getResources().getColor(R.color.head_background), getResources().getDimensionPixelSize(R.dimen.dialog_loading_width), false);

        topBar = (TopBar) rootView.findViewById(R.id.tb_doctor_advice_back);
        LinearLayout llyt_doctor_advice_regular_doctor = (LinearLayout) rootView.findViewById(R.id.llyt_doctor_advice_regular_doctor);
        LinearLayout llyt_doctor_advice_watch_doctor = (LinearLayout) rootView.findViewById(R.id.llyt_doctor_advice_watch_doctor);
        TextView tv_doctor_advice_data_state = (TextView) rootView.findViewById(R.id.tv_doctor_advice_data_state);
        TextView tv_doctor_advice_data_valid = (TextView) rootView.findViewById(R.id.tv_doctor_advice_data_valid);
        TextView tv_doctor_advice_data_score = (TextView) rootView.findViewById(R.id.tv_doctor_advice_data_score);
        ParagraphTextView tv_doctor_advice_data = (ParagraphTextView) rootView.findViewById(R.id.tv_doctor_advice_data);
        ((TextView) rootView.findViewById(R.id.btn_doctor_advice_confirm)).setOnClickListener(v -> DoctorAdviceConfirmFragment.this.onClick(v));

        // Only the layout for the current user type is made visible and filled, while the advice
        // text is set for every type.
        if (userType == 1) {
            // 普通医生
            topBar.setTitle("医生建议");
            llyt_doctor_advice_regular_doctor.setVisibility(View.VISIBLE);
            llyt_doctor_advice_watch_doctor.setVisibility(View.GONE);
            tv_doctor_advice_data_valid.setText((dataValid == 0) ? "有效" : "无效");
            tv_doctor_advice_data_score.setText(doctorGrade);
        } else if (userType == 2) {
            // 值班医生
            topBar.setTitle("值班医生建议");
            llyt_doctor_advice_regular_doctor.setVisibility(View.GONE);
            llyt_doctor_advice_watch_doctor.setVisibility(View.VISIBLE);
            tv_doctor_advice_data_state.setText(dataStateText);
        }
        tv_doctor_advice_data.setText(adviceContent);

        topBar.setOnTopBarClickListener(new TopBar.OnTopBarClickListener() {
            @Override
            public void onLeftClick(View v) {
                backFragment();
            }

            @Override
            public void onRightClick(View v) {

            }
        });
    }

    private void onClick(View view) {
        if (view.getId() == R.id.btn_doctor_advice_confirm) {
            // 回复数据
            if (userType == 1) {
                // 普通医生回复数据
                submitDoctorReply();
            } else if (userType == 2) {
                // 值班医生回复数据
                submitDutyReply();
            }
        }
    }

    /**
     * Regular-doctor reply: sends grade, content, dataValid as handleState and the logged-in user
     * number as doctorId, signed by RequestSigner and not cached.
     */
    private void submitDoctorReply() {
        // 提交数据
        loadingDialog.show(getChildFragmentManager(), "", "请稍等...");

        Map<String, String> params = new HashMap<>();
        params.put("monitorDataId", monitorDataId);
        params.put("grade", doctorGrade);
        params.put("content", adviceContent);
        params.put("handleState", String.valueOf(dataValid));
        params.put("doctorId", String.valueOf(MyApplication.getInstance().getUserNo()));

        new VolleyRequestBuilder<JsonObject>()
                .setUrl(ApiUrls.getPrimaryUrl("monitordata/MonitorDataProcess"))
                .setHeaders(RequestSigner.getBaseHeaders())
                .setParams(RequestSigner.getSignedParams(params))
                .setListener(replyCallback)
                .setErrorListener(errorCallback)
                .setShouldCache(false)
                .post(mActivity, JsonObject.class);
    }

    /**
     * Duty-doctor reply: unlike the regular path it sends dataState as monitorDataState and the
     * user number as dutyDoctorId, with no grade or handleState.
     */
    private void submitDutyReply() {
        // 提交数据
        loadingDialog.show(getChildFragmentManager(), "", "请稍等...");

        Map<String, String> params = new HashMap<>();
        params.put("monitorDataId", monitorDataId);
        params.put("content", adviceContent);
        params.put("dutyDoctorId", String.valueOf(MyApplication.getInstance().getUserNo()));
        params.put("monitorDataState", dataState);

        new VolleyRequestBuilder<JsonObject>()
                .setUrl(ApiUrls.getPrimaryUrl("MonitorDataReply/SaveDutyReply"))
                .setHeaders(RequestSigner.getBaseHeaders())
                .setParams(RequestSigner.getSignedParams(params))
                .setListener(replyCallback)
                .setErrorListener(errorCallback)
                .setShouldCache(false)
                .post(mActivity, JsonObject.class);
    }

    /**
     * The success flag is copied into doctorReplied or dutyReplied by userType, so after a
     * successful regular-doctor reply the bundle holds replySuccess true, doctorReply true and
     * dutyReply false.
     */
    @Override
    public Bundle onBackParameters() {
        Bundle params = new Bundle();
        if (replySuccess) {
            if (userType == 1) {
                doctorReplied = true;
            } else if (userType == 2) {
                dutyReplied = true;
            }
        }
        params.putBoolean("replySuccess", replySuccess);
        params.putBoolean("doctorReply", doctorReplied);
        params.putBoolean("dutyReply", dutyReplied);
        // doctorGrade and dataState are parsed with Integer.valueOf, so both must hold integer
        // text by the time this runs.
        params.putInt("doctorGrade", Integer.valueOf(doctorGrade));
        params.putInt("dataState", Integer.valueOf(dataState));
        params.putBoolean("confirmBack", true);
        return params;
    }

}
