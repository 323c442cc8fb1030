/*
 * Shows every lease apply of one gravida, whose id comes from the forward data under "gravidaId",
 * as a paged list with pull to refresh, and opens BeforeEndServiceFragment for a tapped row. A
 * refresh starts as soon as the activity is created; refreshes ask LeaseApply/GetLatestData and
 * replace the rows, loading more asks LeaseApply/GetListByPaging and appends. On return from
 * another fragment, back data changes one row's state in the adapter without a new request. The
 * top bar's left button goes back.
 */
package com.meldavel.cms.lease;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.databinding.DataBindingUtil;

import com.android.volley.VolleyError;
import com.meldavel.cms.R;
import com.meldavel.cms.adapter.lease.ApplyManagerAdapter;
import com.meldavel.cms.binding.ApplyManagerBaseBinding;
import com.meldavel.cms.entity.lease.ApplyInfo;
import com.meldavel.cms.PermissionFragment;
import com.meldavel.framework.view.mylistview.MyListView;
import com.meldavel.library.bean.HttpResultBean;
import com.meldavel.library.http.ApiUrls;
import com.meldavel.library.http.FragmentErrorListener;
import com.meldavel.library.http.FragmentResponseListener;
import com.meldavel.library.http.HttpResultFactory;
import com.meldavel.library.http.RequestSigner;
import com.meldavel.library.view.TopBar;
import com.meldavel.volley.VolleyRequestBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 申请管理主Fragment
 */
public class ApplyManagerFragment extends PermissionFragment implements
        View.OnClickListener, AdapterView.OnItemClickListener, TopBar.OnTopBarClickListener {
    private ApplyManagerBaseBinding mBinding;
    private MyListView mMyListView;
    private ApplyManagerAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_apply_manager, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onActivityCreatedProxy(Bundle savedInstanceState) {
        super.onActivityCreatedProxy(savedInstanceState);

        init();
        // refresh must follow init, since it uses the list view and adapter that init creates.
        refresh();
    }

    private void init(){
        mBinding.topBar.setOnTopBarClickListener(this);

        mBinding.errorView.setOnClickListener(this);

        mMyListView = mBinding.listView;
        mMyListView.setPullRefreshEnable(true);
        mMyListView.setPullLoadEnable(true);
        mMyListView.setDragPullLoadEnable(false);
        mMyListView.setMyListViewListener(mIMyListViewListener);
        mMyListView.setOnItemClickListener(this);
        mMyListView.setLine(8);

        mAdapter = new ApplyManagerAdapter(mActivity, false);
        mMyListView.setAdapter(mAdapter);
    }

    @Override
    public void onInitial() {
        super.onInitial();

        //数据回传
        if( !getTransitionMode() && getBackData() != null ){
            // Back data is read only when getTransitionMode() is false; reject is checked first,
            // so if both flags are true the row gets state "2".
            if( getBackData().containsKey("reject") && getBackData().getBoolean("reject") ){
                // Only the adapter's copy of the row changes; nothing is sent to the server here.
                mAdapter.modifyApplyDataState(getBackData().getInt("applyId"), "2");
            }else if(  getBackData().containsKey("agree") && getBackData().getBoolean("agree") ){
                mAdapter.modifyApplyDataState(getBackData().getInt("applyId"), "1");
            }
        }
    }

    private void refresh(){
        // Posting queues the refresh on the list view, so it runs after the current setup pass has
        // finished.
        mMyListView.post(() -> {
            // With no rows yet, load-more is switched off until stopRefresh sees data.
            if( mAdapter.getCount() == 0 ){
                mMyListView.setPullLoadEnable(false);
            }
            mMyListView.manuallyRefresh();
        });
    }

    private void loadData(int applyId){
        Map<String, String> params = new HashMap<>();
        // The gravida id comes from the forward data; Bundle.getInt returns 0 when the key is
        // missing.
        params.put("gravidaId", String.valueOf(getForwardData().getInt("gravidaId")));
        params.put("gravidaName", "");
        // Here the state is "-1" rather than the "10" used by ApplyDisposeFragment, and name, date
        // and hospital are fixed at empty or "0".
        params.put("applyState", "-1");
        params.put("applyDate", "");
        params.put("hospitalId", "0");
        params.put("applyUserId", "0");
        params.put("applyUserType", "-1");
        params.put("pageSize", "20");
        // contrastApplyId is the first item's id on refresh and the last item's id on load-more,
        // as passed in by the list listener.
        params.put("contrastApplyId", String.valueOf(applyId));

        new VolleyRequestBuilder<List<ApplyInfo>>()
                .setUrl(ApiUrls.getPrimaryUrl("LeaseApply/GetLatestData"))
                .setHeaders(RequestSigner.getBaseHeaders())
                .setParams(RequestSigner.getSignedParams(params))
                .setListener(mLoadDataResponseListener)
                .setErrorListener(mResponseErrorListener)
                .setShouldCache(false)
                .get(mActivity, new TypeToken<List<ApplyInfo>>() {
                }.getType());
    }

    /**
     * Builds the same parameters as loadData, only the endpoint and listener differ, so a
     * parameter change must be made in both.
     */
    private void loadMore(int applyId) {
        Map<String, String> params = new HashMap<>();
        params.put("gravidaId", String.valueOf(getForwardData().getInt("gravidaId")));
        params.put("gravidaName", "");
        params.put("applyState", "-1");
        params.put("applyDate", "");
        params.put("hospitalId", "0");
        params.put("applyUserId", "0");
        params.put("applyUserType", "-1");
        params.put("pageSize", "20");
        params.put("contrastApplyId", String.valueOf(applyId));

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

    private void stopRefresh() {
        mMyListView.stopRefresh();
        // Load-more is enabled only when rows exist; this method never disables it.
        if (mAdapter.getCount() > 0) {
            mMyListView.setPullLoadEnable(true);
        }
    }

    private void requestFail(int reason){
        // A null text makes the other overload fall back to the factory's result text.
        requestFail(reason, null);
    }

    private void requestFail(int reason, String defaultText){
        // hasData is true when the adapter holds any row; with rows shown the error view stays
        // hidden so a failure does not cover them.
        boolean hasData = false;
        if (mAdapter.getCount() > 0) {
            hasData = true;
        }

        HttpResultBean httpResultBean = HttpResultFactory.createHttpResult(mActivity, reason, hasData);
        if (!hasData) {
            mBinding.errorView.setVisibility(View.VISIBLE);
            mBinding.errorView.setErrorIcon(httpResultBean.getResultDrawable());
            // A null or empty defaultText uses the factory's text; the empty first page passes its
            // own message instead.
            mBinding.errorView.setErrorText(TextUtils.isEmpty(defaultText) ? httpResultBean.getResultText() : defaultText);
        }
    }

    private MyListView.IMyListViewListener mIMyListViewListener = new MyListView.IMyListViewListener() {
        @Override
        public void onRefresh() {
            int applyId = mAdapter.getFistItemId();
            loadData(applyId);
        }

        @Override
        public void onLoadMore() {
            int applyId = mAdapter.getLastItemId();
            loadMore(applyId);
        }
    };

    private FragmentResponseListener<List<ApplyInfo>> mLoadDataResponseListener =
            new FragmentResponseListener<List<ApplyInfo>>(this) {
                @Override
                public void handleResponse(List<ApplyInfo> response) {
                    // An empty first page is treated as result code 2 with a custom message, shown
                    // only when the adapter is empty.
                    if (response.size() > 0) {
                        mAdapter.refreshData(response);
                        mBinding.errorView.setVisibility(View.GONE);
                    } else {
                        requestFail(2, "暂无申请数据");
                    }
                    // Runs on both branches, so the spinner always stops.
                    stopRefresh();
                }
            };

    private FragmentResponseListener<List<ApplyInfo>> mLoadMoreResponseListener =
            new FragmentResponseListener<List<ApplyInfo>>(this) {
                @Override
                public void handleResponseWithHeaders(Map<String, String> headers, List<ApplyInfo> response) {
                    if (response.size() > 0) {
                        mAdapter.loadData(response);
                    } else {
                        // Unlike ApplyDisposeFragment, an empty page reports the code 2 default
                        // result even when the list holds no rows.
                        HttpResultFactory.createDefaultHttpResult(mActivity, 2);
                    }
                    // Called on every branch so the footer leaves its loading state.
                    mMyListView.stopLoadMore();
                }
            };

    private FragmentErrorListener mResponseErrorListener = new FragmentErrorListener(this) {
        @Override
        public void handleErrorWithHeaders(int result, Map<String, String> headers, VolleyError volleyError) {
            // One listener serves both requests, so both spinners stop; unlike
            // ApplyDisposeFragment it does not touch the application's refresh time.
            requestFail(result);
            mMyListView.stopRefresh();
            mMyListView.stopLoadMore();
        }
    };

    @Override
    public void onLeftClick(View view) {
        backFragment();
    }

    @Override
    public void onRightClick(View view) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dev_apply_manager_error:
                // A tap on the error view hides it and retries with a manual refresh.
                mBinding.errorView.setVisibility(View.GONE);
                mMyListView.manuallyRefresh();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header views are counted in the position, so they are subtracted; a tap on a header
        // gives a negative index and is ignored.
        int index = position - mMyListView.getHeaderViewsCount();
        if (index >= 0) {
            ApplyInfo info = mAdapter.getApplyInfo(index);
            Bundle data = new Bundle();
            data.putInt("applyId", info.getApplyId());
            data.putInt("gravidaId", info.getGravidaId());
            // Besides the row's ids, this flag tells the next fragment the request came from this
            // screen; that fragment must read it under this exact key.
            data.putBoolean("form_applyManager", true);
            forwardFragment(BeforeEndServiceFragment.class, data);
        }
    }
}
