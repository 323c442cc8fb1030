/*
 * Fetches and shows an automatic score for one monitoring record. After the host activity is
 * ready, initViews builds the loading dialog, reads the record id from the forwarded bundle, wires
 * the back and retry clicks and sends the first request. loadAutoScore shows the dialog and sends
 * a signed GET. The two callbacks dismiss the dialog and then either show the score text or reveal
 * the error holder with a message. The binding and the dialog are shared by every step, so a
 * request can only be made after onCreateView and initViews have set them.
 */
package com.meldavel.cms;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.android.volley.VolleyError;
import com.meldavel.cms.binding.AutoScoreBaseBinding;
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

/**
 * 监护数据自动评分
 */
public class AutoScoreFragment extends BaseFragment {

    /**
     * Set in onCreateView; the callbacks and initViews dereference it, so they rely on the layout
     * having been inflated first.
     */
    private AutoScoreBaseBinding binding;
    /**
     * Stays 0 when the forwarded data is missing or has no "monitorDataId" key; the request is
     * still sent, with "0".
     */
    private int monitorDataId;
    private LoadingDialogFragment loadingDialog;

    /**
     * UI changes happen only when "result" equals 1. Any other value just dismisses the dialog and
     * leaves the previous text and error holder as they were.
     */
    private FragmentResponseListener<JsonObject> scoreCallback = new FragmentResponseListener<JsonObject>(this) {
        @Override
        public void handleResponse(JsonObject response) {
            loadingDialog.dismissAllowingStateLoss();
            if (response.get("result").getAsInt() == 1) {
                binding.errorHolder.setVisibility(View.GONE);
                String score = response.get("data").getAsString();
                if (!TextUtils.isEmpty(score)) {
                    // The literal "\\r\\n" is the four characters backslash, r, backslash, n, so a
                    // server string "A\r\nB" with escaped breaks is shown as two lines, A and B.
                    binding.scoreText.setText(score.replace("\\r\\n", "\r\n"));
                } else {
                    // An empty score reuses the error holder; because the holder is clickable,
                    // tapping it requests the score again.
                    binding.errorText.setText("暂无评分");
                    binding.errorHolder.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * Maps status -1 to the network-failure text, -2 to the timeout text and any other status to
     * the generic failure text; every branch shows the error holder, which doubles as a retry
     * button.
     */
    private FragmentErrorListener errorCallback = new FragmentErrorListener(this) {
        @Override
        public void handleError(int networkErrorStatus, VolleyError error) {
            if (networkErrorStatus == -1) {
                binding.errorText.setText(getResources().getString(R.string.gravidalistactivity_loaderr_networkfail));
                binding.errorHolder.setVisibility(View.VISIBLE);
            } else if (networkErrorStatus == -2) {
                binding.errorText.setText(getResources().getString(R.string.common_request_time_out_loaderr));
                binding.errorHolder.setVisibility(View.VISIBLE);
            } else {
                binding.errorText.setText(getResources().getString(R.string.common_request_fail_loaderr));
                binding.errorHolder.setVisibility(View.VISIBLE);
            }
            loadingDialog.dismissAllowingStateLoss();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_auto_score, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreatedProxy(Bundle savedInstanceState) {
        super.onActivityCreatedProxy(savedInstanceState);
        initViews();
    }

    private void initViews() {
        loadingDialog = LoadingDialogFragment.newInstance(new BallSpinFadeLoaderIndicator(), "", getResources().getColor(R.color.head_background), getResources().getDimensionPixelSize(R.dimen.dialog_loading_width), false);
        // Both checks guard the read, because getForwardData may return null or lack the key.
        if (getForwardData() != null && getForwardData().containsKey("monitorDataId")) {
            monitorDataId = getForwardData().getInt("monitorDataId");
        }
        binding.topBar.setOnTopBarClickListener(new TopBar.OnTopBarClickListener() {
            @Override
            public void onLeftClick(View view) {
                backFragment();
            }

            @Override
            public void onRightClick(View view) {
            }
        });
        binding.errorHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadAutoScore();
            }
        });
        binding.backButton.setOnClickListener(v -> onBackClick(v));
        // The first load runs as soon as the listeners are wired, so the dialog already exists
        // when it is shown.
        loadAutoScore();
    }

    private void onBackClick(View view) {
        backFragment();
    }

    /**
     * 加载评分
     */
    private void loadAutoScore() {
        // Shown before the request is sent; both callbacks dismiss it on every path.
        loadingDialog.show(getChildFragmentManager(), "alert-dialog-score-load", getResources().getString(R.string.loading));
        Map<String, String> params = new HashMap<>();
        params.put("monitorDataId", String.valueOf(monitorDataId));
        // Parameters go through RequestSigner.getSignedParams before sending, and caching is off,
        // so each retry reaches the server.
        new VolleyRequestBuilder<JsonObject>()
                .setUrl(ApiUrls.getPrimaryUrl("monitordata/AutoScore"))
                .setHeaders(RequestSigner.getBaseHeaders())
                .setParams(RequestSigner.getSignedParams(params))
                .setListener(scoreCallback)
                .setErrorListener(errorCallback)
                .setShouldCache(false)
                .get(mActivity, JsonObject.class);
    }
}
