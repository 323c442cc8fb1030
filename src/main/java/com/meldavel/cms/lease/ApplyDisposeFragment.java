/*
 * Shows a filtered, paged list of lease applies with pull to refresh, and opens
 * BeforeEndServiceFragment with the ids of a tapped row. A refresh calls getData, which asks
 * LeaseApply/GetLatestData and replaces the rows through refreshData; loading more calls loadMore,
 * which asks LeaseApply/GetListByPaging and appends through loadData. Both requests share the
 * filter fields and one error listener, which fills the error view only while the adapter is
 * empty.
 */
package com.meldavel.cms.lease;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.databinding.DataBindingUtil;

import com.android.volley.VolleyError;
import com.meldavel.cms.MyApplication;
import com.meldavel.cms.PermissionFragment;
import com.meldavel.cms.R;
import com.meldavel.cms.adapter.lease.ApplyDesposeAdapter;
import com.meldavel.cms.binding.ErrorListBinding;
import com.meldavel.cms.entity.lease.ApplyInfo;
import com.meldavel.framework.view.mylistview.MyListView;
import com.meldavel.library.bean.HttpResultBean;
import com.meldavel.library.http.ApiUrls;
import com.meldavel.library.http.FragmentErrorListener;
import com.meldavel.library.http.FragmentResponseListener;
import com.meldavel.library.http.HttpResultFactory;
import com.meldavel.library.http.RequestSigner;
import com.meldavel.volley.VolleyRequestBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 申请处理
 */
public class ApplyDisposeFragment extends PermissionFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Lists handled lease applies (the pending ones are in ApplyUndisposeFragment); refresh() replaces the filters and reloads from scratch.
     */
    private ErrorListBinding mBinding;

    private MyListView mMyListView;
    private ApplyDesposeAdapter mAdapter;

    /**
     * Filters sent with both requests; they start as an empty name and date and ids of "0", and
     * change only in refresh.
     */
    private String mGravidaName = "";
    private String mGravidaId = "0";
    private String mApplyDate = "";
    private String mHospitalId = "0";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_apply_dispose, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onActivityCreatedProxy(Bundle savedInstanceState) {
        super.onActivityCreatedProxy(savedInstanceState);

        init();
    }

    private void init() {
        mBinding.errorView.setOnClickListener(this);

        mMyListView = mBinding.listView;
        mMyListView.setPullRefreshEnable(true);
        mMyListView.setPullLoadEnable(true);
        mMyListView.setDragPullLoadEnable(false);
        mMyListView.setMyListViewListener(mIMyListViewListener);
        mMyListView.setOnItemClickListener(this);
        mMyListView.setLine(8);

        mAdapter = new ApplyDesposeAdapter(mActivity, true);
        mMyListView.setAdapter(mAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions count header views, so the header count is subtracted; a tap on a header
        // gives a negative index and is skipped.
        int index = position - mMyListView.getHeaderViewsCount();
        if (index >= 0) {
            ApplyInfo info = mAdapter.getApplyInfo(index);
            Bundle data = new Bundle();
            data.putInt("applyId", info.getApplyId());
            data.putInt("gravidaId", info.getGravidaId());
            // The target fragment must read the same "applyId" and "gravidaId" keys.
            forwardFragment(BeforeEndServiceFragment.class, data);
        }
    }

    private MyListView.IMyListViewListener mIMyListViewListener = new MyListView.IMyListViewListener() {
        @Override
        public void onRefresh() {
            // A pull refresh passes the first shown item's id as contrastApplyId; loading more
            // passes the last one, so each request is anchored to an edge of the current list.
            int applyId = mAdapter.getFistItemId();
            getData(applyId);
        }

        @Override
        public void onLoadMore() {
            int applyId = mAdapter.getLastItemId();
            loadMore(applyId);
        }
    };

    public void refresh(String gravidaName, String gravidaId, String applyDate, String hospitalId) {
        mGravidaName = gravidaName;
        mGravidaId = gravidaId;
        mApplyDate = applyDate;
        mHospitalId = hospitalId;

        mAdapter.clear();
        // Load-more is switched off so no page can be appended to the cleared list while the
        // refresh runs; stopRefresh turns it back on once rows exist.
        mMyListView.setPullLoadEnable(false);
        mMyListView.manuallyRefresh();
    }

    /**
     * getData and loadMore build identical parameter maps and differ only in endpoint and
     * listener, so a filter change has to be made in both.
     */
    private void getData(int contrastApplyId) {
        Map<String, String> params = new HashMap<>();
        params.put("gravidaId", mGravidaId);
        params.put("gravidaName", mGravidaName);
        // State "10" limits the list to applies already handled; "-1" for
        // applyUserType means any type.
        params.put("applyState", "10");
        params.put("applyDate", mApplyDate);
        params.put("hospitalId", mHospitalId);
        params.put("applyUserId", "0");
        params.put("applyUserType", "-1");
        params.put("pageSize", "20");
        params.put("contrastApplyId", String.valueOf(contrastApplyId));

        // Volley caching is off, so each pull goes to the server instead of replaying a stored
        // response.
        new VolleyRequestBuilder<List<ApplyInfo>>()
                .setUrl(ApiUrls.getPrimaryUrl("LeaseApply/GetLatestData"))
                .setHeaders(RequestSigner.getBaseHeaders())
                .setParams(RequestSigner.getSignedParams(params))
                .setListener(mGetDataResponseListener)
                .setErrorListener(mResponseErrorListener)
                .setShouldCache(false)
                .get(mActivity, new TypeToken<List<ApplyInfo>>() {
                }.getType());
    }

    private FragmentResponseListener<List<ApplyInfo>> mGetDataResponseListener =
            new FragmentResponseListener<List<ApplyInfo>>(this) {
                @Override
                public void handleResponse(List<ApplyInfo> response) {
                    // This marker is also set in the shared error listener, so it is updated
                    // however a refresh ends.
                    MyApplication.getInstance().setRefreshTimeByApplyList(1);
                    // An empty first page is handled as result code 2: after refresh() cleared the
                    // adapter the error view appears, while after a plain pull the old rows stay
                    // and no error view is shown.
                    if (response.size() > 0) {
                        mAdapter.refreshData(response);
                        mBinding.errorView.setVisibility(View.GONE);
                    } else {
                        requestFail(2);
                    }
                    // Runs on both branches, so the spinner stops and load-more reopens only when
                    // rows remain.
                    stopRefresh();
                }
            };

    private void loadMore(int contrastApplyId) {
        Map<String, String> params = new HashMap<>();
        params.put("gravidaId", mGravidaId);
        params.put("gravidaName", mGravidaName);
        params.put("applyState", "10");
        params.put("applyDate", mApplyDate);
        params.put("hospitalId", mHospitalId);
        params.put("applyUserId", "0");
        params.put("applyUserType", "-1");
        params.put("pageSize", "20");
        params.put("contrastApplyId", String.valueOf(contrastApplyId));

        new VolleyRequestBuilder<List<ApplyInfo>>()
                .setUrl(ApiUrls.getPrimaryUrl("LeaseApply/GetListByPaging"))
                .setHeaders(RequestSigner.getBaseHeaders())
                .setParams(RequestSigner.getSignedParams(params))
                .setListener(mLoadMoreResponseListener)
                .setErrorListener(mResponseErrorListener)
                .setShouldCache(false)
                .get(mActivity, new TypeToken<List<ApplyInfo>>() {
                }.getType());
    }

    private FragmentResponseListener<List<ApplyInfo>> mLoadMoreResponseListener =
            new FragmentResponseListener<List<ApplyInfo>>(this) {
                @Override
                public void handleResponseWithHeaders(Map<String, String> headers, List<ApplyInfo> response) {
                    // An empty page with rows already shown reports the default result for code 2;
                    // with no rows nothing is reported, and the error view is never touched here.
                    if (response.size() > 0) {
                        mAdapter.loadData(response);
                    } else if (mAdapter.getCount() > 0) {
                        HttpResultFactory.createDefaultHttpResult(mActivity, 2);
                    }
                    // Called on every branch so the footer leaves its loading state.
                    mMyListView.stopLoadMore();
                }
            };

    private void stopRefresh() {
        mMyListView.stopRefresh();
        // Load-more is enabled only when the adapter holds rows; it is never disabled here.
        if (mAdapter.getCount() > 0) {
            mMyListView.setPullLoadEnable(true);
        }
    }

    private void requestFail(int result) {
        // hasData is true when the adapter holds any row; it goes to the result factory and
        // decides whether the error view is filled.
        boolean hasData = false;
        if (mAdapter.getCount() > 0) {
            hasData = true;
        }

        HttpResultBean httpResultBean = HttpResultFactory.createHttpResult(mActivity, result, hasData);
        // With rows on screen the error view stays hidden, so a failure never covers existing
        // data.
        if (!hasData) {
            mBinding.errorView.setVisibility(View.VISIBLE);
            mBinding.errorView.setErrorIcon(httpResultBean.getResultDrawable());
            mBinding.errorView.setErrorText(httpResultBean.getResultText());
        }
    }

    private FragmentErrorListener mResponseErrorListener = new FragmentErrorListener(this) {
        @Override
        public void handleErrorWithHeaders(int result, Map<String, String> headers, VolleyError error) {
            // The same listener serves refresh and load-more, so both spinners are stopped
            // whichever request failed.
            requestFail(result);

            mMyListView.stopRefresh();
            mMyListView.stopLoadMore();

            MyApplication.getInstance().setRefreshTimeByApplyList(1);
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dev_apply_dispose_error:
                // A tap on the error view hides it and retries with a manual refresh, reusing the
                // current filters.
                mBinding.errorView.setVisibility(View.GONE);
                mMyListView.manuallyRefresh();
                break;
        }
    }
}
