/*
 * Shows the lease records for the gravidaId carried in the fragment's forward data, loading them
 * with a GET request to LeaseService/GetList whenever the list is pulled to refresh or the error
 * view is tapped. A response with result 1 and matching summary and detail lists is bound into the
 * adapter and the list is shown. Any other response, or a network error, empties the adapter and
 * swaps the list for the error view. The top bar's right button opens a popup whose single entry
 * forwards to ApplyManagerFragment, except when the forward data has fromEndService set.
 */
package com.meldavel.cms.lease;

import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.databinding.DataBindingUtil;

import com.android.volley.VolleyError;
import com.meldavel.cms.PermissionFragment;
import com.meldavel.cms.R;
import com.meldavel.cms.adapter.lease.LeaseInfoAdapter;
import com.meldavel.cms.binding.ApplyManagerBinding;
import com.meldavel.cms.binding.LeaseManagerBinding;
import com.meldavel.cms.entity.lease.LeaseInfoSummary;
import com.meldavel.cms.view.mytoolbar.MyToolBar;
import com.meldavel.framework.util.ClickUtil;
import com.meldavel.framework.util.CollectionUtil;
import com.meldavel.framework.view.mylistview.MyListView;
import com.meldavel.library.bean.HttpResultBean;
import com.meldavel.library.http.ApiUrls;
import com.meldavel.library.http.FragmentErrorListener;
import com.meldavel.library.http.FragmentResponseListener;
import com.meldavel.library.http.HttpResultFactory;
import com.meldavel.library.http.RequestSigner;
import com.meldavel.library.view.TopBar;
import com.meldavel.volley.VolleyRequestBuilder;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class LeaseManagerFragment extends PermissionFragment implements View.OnClickListener, TopBar.OnTopBarClickListener {
    private LeaseManagerBinding binding;
    private PopupWindow popupWindow;
    private MyListView listView;
    private LeaseInfoAdapter adapter;

    /**
     * Time in milliseconds of the last successful bind, set only in bindSummary; it starts at 0,
     * so the first refresh always loads, and failed loads leave it unchanged, so retrying after an
     * error is not held back.
     */
    private long lastLoadTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_lease_manager, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreatedProxy(Bundle savedInstanceState) {
        super.onActivityCreatedProxy(savedInstanceState);
        initView();
    }

    private void initView() {
        // When opened with fromEndService, the right button loses its background and onRightClick
        // returns early, so the popup cannot be opened.
        if (getForwardData().getBoolean("fromEndService", false)) {
            binding.topBar.setRightButtonBackground(null);
        }
        binding.topBar.setOnTopBarClickListener(this);
        binding.viewError.setOnClickListener(this);

        listView = binding.leaseList;
        listView.setPullRefreshEnable(true);
        // Load-more stays off because each request returns the whole list; onLoadMore is therefore
        // left empty.
        listView.setPullLoadEnable(false);
        listView.setDragPullLoadEnable(false);
        listView.setMyListViewListener(refreshListener);
        listView.setLine(8);

        adapter = new LeaseInfoAdapter(mActivity);
        listView.setAdapter(adapter);

        listView.manuallyRefresh();
    }

    @Override
    public void onLeftClick(View v) {
        backFragment();
    }

    @Override
    public void onRightClick(View v) {
        if (getForwardData().getBoolean("fromEndService", false)) {
            return;
        }
        showPopupWindow(v);
    }

    private void showPopupWindow(View v) {
        // A new popup is inflated on every right click; the field keeps only the latest one, which
        // onClick dismisses before forwarding.
        ApplyManagerBinding popBinding = DataBindingUtil.inflate(LayoutInflater.from(mActivity), R.layout.popwindow_lease_manager, null, false);
        popupWindow = new PopupWindow(popBinding.getRoot(), LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Focusable together with a background drawable lets a tap outside the popup or the back
        // key dismiss it.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        int top;
        // The popup's y offset is the top bar height, and below KitKat the status bar height is
        // added; for example, a 96 px bar with a 50 px status bar gives 96 on 4.4 and later but
        // 146 below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4以上
            top = binding.topBar.getHeight();
        } else {
            top = binding.topBar.getHeight() + MyToolBar.getStatusBarHeight(mActivity);
        }
        // Anchored to the top-right corner, inset from the right edge by the dp_15 dimension.
        popupWindow.showAtLocation(v, Gravity.TOP | Gravity.RIGHT, mActivity.getResources().getDimensionPixelSize(R.dimen.dp_15), top);

        popBinding.applyManagerLayout.setOnClickListener(this);
    }

    private MyListView.IMyListViewListener refreshListener = new MyListView.IMyListViewListener() {
        @Override
        public void onRefresh() {
            // A refresh within 3000 ms of the last successful load sends no request and only ends
            // the spinner; for example, a load at 10.0 s followed by a pull at 11.5 s gives 1500
            // ms, which is under 3000, so it is skipped.
            if ((new Date()).getTime() - lastLoadTime >= 3000) {
                loadData();
            } else {
                listView.stopRefresh();
                listView.setPullLoadEnable(false);
            }
        }

        @Override
        public void onLoadMore() {
        }
    };

    private void loadData() {
        Map<String, String> params = new HashMap<>();
        // Bundle.getInt yields 0 when gravidaId is absent, so the request then carries "0".
        params.put("gravidaId", String.valueOf(getForwardData().getInt("gravidaId")));

        // Params are signed and base headers are attached; caching is off so each refresh goes to
        // the network.
        new VolleyRequestBuilder<LeaseInfoSummary>()
                .setUrl(ApiUrls.getPrimaryUrl("LeaseService/GetList"))
                .setHeaders(RequestSigner.getBaseHeaders())
                .setParams(RequestSigner.getSignedParams(params))
                .setListener(summaryCallback)
                .setErrorListener(errorCallback)
                .setShouldCache(false)
                .get(mActivity, LeaseInfoSummary.class);
    }

    private FragmentResponseListener<LeaseInfoSummary> summaryCallback = new FragmentResponseListener<LeaseInfoSummary>(this) {
        @Override
        public void handleResponse(LeaseInfoSummary response) {
            // The adapter is emptied first so that old rows do not survive a failed or rejected
            // response.
            adapter.refreshData(null, null);
            // Only result 1 counts as success; everything else, including a null response, shows
            // error code 2.
            if (null != response && response.getResult() == 1) {
                boolean succeed = bindSummary(response);
                if (!succeed) showError(2);
            } else {
                showError(2);
            }

            // Both the success and error callbacks end the spinner and keep load-more off, so the
            // list never stays stuck refreshing.
            listView.stopRefresh();
            listView.setPullLoadEnable(false);
        }
    };

    private FragmentErrorListener errorCallback = new FragmentErrorListener(this) {
        @Override
        public void handleErrorWithHeaders(int errorCode, final Map<String, String> headers, final VolleyError error) {
            showError(errorCode);

            listView.stopRefresh();
            listView.setPullLoadEnable(false);
        }
    };

    private boolean bindSummary(LeaseInfoSummary response) {
        // Summary and detail lists go to the adapter together and must both be non-empty and of
        // equal size; for example, 3 summaries with 2 details returns false and the caller shows
        // error 2.
        if (null != response && !CollectionUtil.isEmpty(response.getSummary())
                && !CollectionUtil.isEmpty(response.getDetails())
                && response.getSummary().size() == response.getDetails().size()) {
            lastLoadTime = (new Date()).getTime();

            binding.viewError.setVisibility(View.GONE);
            binding.leaseList.setVisibility(View.VISIBLE);
            adapter.refreshData(response.getSummary(), response.getDetails());

            return true;
        }
        return false;
    }

    private void showError(int errorCode) {
        showErrorMessage(errorCode, null);
    }

    private void showErrorMessage(int errorCode, String errorMsg) {
        // The icon always comes from HttpResultFactory for the code; the text does too unless a
        // non-empty errorMsg is given, which showError never passes.
        HttpResultBean httpResult = HttpResultFactory.createHttpResult(mActivity, errorCode, false);

        binding.leaseList.setVisibility(View.GONE);

        binding.viewError.setVisibility(View.VISIBLE);
        binding.viewError.setErrorIcon(httpResult.getResultDrawable());
        binding.viewError.setErrorText(TextUtils.isEmpty(errorMsg) ? httpResult.getResultText() : errorMsg);
    }

    @Override
    public void onClick(View view) {
        // Rapid repeated clicks are ignored so the forward or refresh cannot run twice.
        if (ClickUtil.isFastDoubleClick()) return;
        switch (view.getId()) {
            case R.id.llyt_apply_manager:
                popupWindow.dismiss();
                // The same forward data, including gravidaId, is passed on to
                // ApplyManagerFragment.
                forwardFragment(ApplyManagerFragment.class, getForwardData());
                break;
            case R.id.dev_lease_manager_error:
                // The error view is hidden before refreshing; the 3-second throttle still applies,
                // but it only measures from the last success.
                binding.viewError.setVisibility(View.GONE);
                listView.manuallyRefresh();
                break;
        }
    }
}
