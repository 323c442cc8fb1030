/*
 * Lets the user review and send a reply built from forwarded monitoring-data details.
 * onActivityCreatedProxy looks up the views and creates the loading dialog. onInitial then reads
 * the forwarded Bundle into the id fields, labels the send button by sendWay and pre-fills the
 * editable reply text. Tapping the button posts that text with the stored ids to
 * Message/SendReply. Both the response callback and the error callback close the dialog, so
 * initView must have run before any send. If no forward data arrived, the int fields keep Java's
 * default of 0 and are sent as "0".
 */
package com.meldavel.cms;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.meldavel.framework.util.ToastUtil;
import com.meldavel.library.http.ApiUrls;
import com.meldavel.library.http.FragmentErrorListener;
import com.meldavel.library.http.FragmentResponseListener;
import com.meldavel.library.http.RequestSigner;
import com.meldavel.library.view.BallSpinFadeLoaderIndicator;
import com.meldavel.library.view.LoadingDialogFragment;
import com.meldavel.library.view.TopBar;
import com.meldavel.volley.VolleyRequestBuilder;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class ReplySmsFragment extends BaseFragment implements View.OnClickListener, TopBar.OnTopBarClickListener {

    //UI
    private EditText contentEditText;
    private Button sendButton;
    private LoadingDialogFragment loadingDialog;

    //Data
    private int sendWay;
    private int gravidaId;
    private int replyId;
    private int monitorDataId;

    //网络请求回调
    private FragmentResponseListener<JsonObject> sendCallback = new FragmentResponseListener<JsonObject>(this) {
        @Override
        public void handleResponse(JsonObject response) {
            // Toasts only when the reply carries a "result" key. A result of 1 toasts success and
            // returns to the previous fragment, -1 toasts that no phone number was found, and any
            // other value toasts a generic failure.
            if (response.has("result")) {
                int result = response.get("result").getAsInt();
                if (result == 1) {
                    ToastUtil.showToast(R.string.reply_send_ok);
                    backFragment();
                } else if (result == -1) {
                    ToastUtil.showToast(R.string.not_find_phone_number);
                } else {
                    ToastUtil.showToast(R.string.reply_send_fail);
                }
            }
            // Sits outside the "result" check, so the dialog is dismissed even when the reply has
            // no result field.
            loadingDialog.dismissAllowingStateLoss();
        }
    };

    private FragmentErrorListener errorCallback = new FragmentErrorListener(this) {
        @Override
        public void handleError(int errorType, VolleyError error) {
            String message;
            // The listener passes -1 for no network and -2 for a timeout; every other error type
            // gets the generic failure text.
            if (errorType == -1) {
                message = getString(R.string.no_available_network);
            } else if (errorType == -2) {
                message = getString(R.string.common_request_time_out);
            } else {
                message = getString(R.string.common_request_fail);
            }
            ToastUtil.show(message);
            loadingDialog.dismissAllowingStateLoss();
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_send_sms, container, false);
        return view;
    }

    @Override
    public void onActivityCreatedProxy(Bundle savedInstanceState) {
        super.onActivityCreatedProxy(savedInstanceState);
        initView();
    }

    private void initView() {
        // Both network callbacks dismiss this instance, so it has to exist before sendReply can
        // run.
        loadingDialog = LoadingDialogFragment.newInstance(new BallSpinFadeLoaderIndicator(), "",
                getResources().getColor(R.color.head_background), getResources().getDimensionPixelSize(R.dimen.dialog_loading_width), true);

        // The views are looked up through the host activity, not through the fragment's inflated
        // view.
        TopBar tbSendSms = (TopBar) mActivity.findViewById(R.id.tbar_sms);
        contentEditText = (EditText) mActivity.findViewById(R.id.et_sms_content);
        sendButton = (Button) mActivity.findViewById(R.id.btn_sms);

        tbSendSms.setOnTopBarClickListener(this);
        sendButton.setOnClickListener(this);
    }

    @Override
    public void onInitial() {
        super.onInitial();
        // The Bundle is expected to hold sendWay, gravidaId, replyId, monitorDataId, doctorType,
        // handleState, monitorDate, grade, doctorAdvice and gravidaName.
        if (getForwardData() != null) {

            Bundle bundle = getForwardData();
            sendWay = bundle.getInt("sendWay");
            gravidaId = bundle.getInt("gravidaId");
            replyId = bundle.getInt("replyId");
            monitorDataId = bundle.getInt("monitorDataId");

            // A sendWay of 0 labels the button "消息发送" and 1 labels it "短信发送". Any other value
            // keeps the layout's label. The same number is sent to the server as the sendWay
            // parameter.
            if (sendWay == 0) {
                sendButton.setText("消息发送");
            } else if (sendWay == 1) {
                sendButton.setText("短信发送");
            }

            String replyStr;
            // Only a doctorType of "mainDocter" uses the graded templates; any other type gets the
            // duty-doctor advice sentence.
            if (bundle.getString("doctorType").equals("mainDocter")) {
                // handleState arrives as a string and is parsed to an int. 0 gives the short text
                // with date, grade and advice. Any other value adds the patient name and marks the
                // data invalid.
                int handleType = Integer.parseInt(bundle.getString("handleState"));
                if (handleType == 0) {
                    replyStr = "您在" + bundle.getString("monitorDate") + "上传的监护数据已处理，医生给出评分为" + bundle.getInt("grade") + "分，并提醒您" + bundle.getString("doctorAdvice");
                } else {
                    replyStr = bundle.getString("gravidaName") + "(女士)，" + "您在" + bundle.getString("monitorDate") + "上传的监护数据已处理, " + "医生给出的评分为: " + bundle.getInt("grade") + "分, " + "该数据无效, 并提醒您: " + bundle.getString("doctorAdvice") + "; 详情请登录手机APP或示例健康官网查看(客服电话4000-000-000)";
                }
            } else {
                replyStr = "值班医生已对您在" + bundle.getString("monitorDate") + "上传的监护数据给予建议：" + bundle.getString("doctorAdvice");
            }
            // The field stays editable, and sendReply sends whatever text it holds at the moment
            // of the tap.
            contentEditText.setText(replyStr);
        }
    }

    @Override
    public void onLeftClick(View v) {
        backFragment();
    }

    @Override
    public void onRightClick(View v) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sms:
                sendReply();
                break;
        }
    }

    //发送短信
    private void sendReply() {
        // The dialog is shown before the request is built; only the callbacks dismiss it.
        loadingDialog.show(getChildFragmentManager(), "", "正在发送");

        Map<String, String> params = new HashMap<String, String>();
        params.put("sendWay", String.valueOf(sendWay));

        params.put("gravidaId", String.valueOf(gravidaId));
        params.put("monitorDataId", String.valueOf(monitorDataId));
        // replyId goes out under the key dutyReplyId.
        params.put("dutyReplyId", String.valueOf(replyId));
        params.put("content", contentEditText.getText().toString());

        String requestUrl = ApiUrls.getPrimaryUrl("Message/SendReply");
        VolleyRequestBuilder builder = new VolleyRequestBuilder();
        // Params are signed before sending, and response caching is off so each tap issues a fresh
        // POST.
        builder.setUrl(requestUrl)
                .setHeaders(RequestSigner.getBaseHeaders())
                .setParams(RequestSigner.getSignedParams(params))
                .setListener(sendCallback)
                .setErrorListener(errorCallback)
                .setShouldCache(false)
                .post(mActivity, JsonObject.class);
    }
}
