/*
 * Paged list of lease applications with applyState 0, shown in a pull-to-refresh MyListView.
 * Pulling down calls LeaseApply/GetLatestData with the first loaded applyId, and pulling up calls
 * LeaseApply/GetListByPaging with the last one. Each call asks for 20 rows, filtered by the
 * criteria stored through refresh(). Two response listeners fill the ApplyDesposeAdapter, while
 * one shared error listener stops both spinners. requestFail shows the error view only while the
 * adapter is empty, tapping that view retries, and tapping a row opens BeforeEndServiceFragment
 * with the row's applyId and gravidaId.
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
import com.meldavel.cms.MyApplication;
import com.meldavel.cms.PermissionFragment;
import com.meldavel.cms.R;
import com.meldavel.cms.adapter.lease.ApplyDesposeAdapter;
import com.meldavel.cms.binding.ErrorListBaseBinding;
import com.meldavel.cms.entity.lease.ApplyInfo;
import com.meldavel.framework.view.mylistview.MyListView;
import com.meldavel.library.http.ApiUrls;
import com.meldavel.library.http.FragmentErrorListener;
import com.meldavel.library.http.FragmentResponseListener;
import com.meldavel.library.http.HttpResultFactory;
import com.meldavel.library.http.RequestSigner;
import com.meldavel.library.bean.HttpResultBean;
import com.meldavel.volley.VolleyRequestBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApplyUndisposeFragment extends PermissionFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private ErrorListBaseBinding mBinding;

	private ApplyDesposeAdapter mAdapter;
	private MyListView mMyListView;

	/**
	 * Filter values sent with every request; ids default to "0" and texts to empty until refresh()
	 * replaces them.
	 */
	private String mGravidaName = "";
	private String mGravidaId = "0";
	private String mApplyDate = "";
	private String mHospitalId = "0";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mBinding = DataBindingUtil.inflate(inflater,
				R.layout.fragment_apply_undispose, container, false);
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

		// The first load goes through the same path as a pull-down, via onRefresh.
		mMyListView.manuallyRefresh();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		// List positions include header views, so the header count is subtracted to get the
		// adapter index; a negative result means a header was tapped and is ignored.
		position -= mMyListView.getHeaderViewsCount();
		if (position >= 0) {
			ApplyInfo applyInfo = mAdapter.getApplyInfo(position);
			Bundle bundle = new Bundle();
			bundle.putInt("applyId", applyInfo.getApplyId());
			bundle.putInt("gravidaId", applyInfo.getGravidaId());
			
			forwardFragment(BeforeEndServiceFragment.class, bundle);
		}
	}

	public void refresh(String gravidaName, String gravidaId, String applyDate,
			String hospitalId) {
		mGravidaName = gravidaName;
		mGravidaId = gravidaId;
		mApplyDate = applyDate;
		mHospitalId = hospitalId;

		// The adapter is cleared before the refresh, so rows from the previous filter are dropped
		// and onRefresh reads the first-item id from an empty adapter.
		mAdapter.clear();
		
		// Load-more stays off until a refresh returns rows, at which point stopRefresh turns it
		// back on.
		mMyListView.setPullLoadEnable(false);
		mMyListView.manuallyRefresh();
	}
	
	public void removeApplyData(int position) {
		mAdapter.removeApplyData(position);
		
		// When the last row is removed, load-more is disabled and the error view shows the no-data
		// text.
		if (mAdapter.getCount() == 0) {
			mMyListView.setPullLoadEnable(false);
			requestFail(2, "暂无申请数据");
		}
	}

	private MyListView.IMyListViewListener mIMyListViewListener = new MyListView.IMyListViewListener() {

		@Override
		public void onRefresh() {
			// The first item id is sent as contrastApplyId to fetch newer entries; onLoadMore
			// sends the last id to page further down.
			int firstApplyId = mAdapter.getFistItemId();
			getData(firstApplyId);
		}

		@Override
		public void onLoadMore() {
			int lastApplyId = mAdapter.getLastItemId();
			loadMore(lastApplyId);
		}
	};
	
	private FragmentResponseListener<List<ApplyInfo>> mGetDataResponseListener = new FragmentResponseListener<List<ApplyInfo>>(
			this) {
		@Override
		public void handleResponse(List<ApplyInfo> response) {
			MyApplication.getInstance().setRefreshTimeByApplyList(0);

			// An empty response leaves the adapter as it is and goes to requestFail, which shows
			// the error view only if no rows are loaded.
			if (response.size() > 0) {
				mAdapter.refreshData(response);

				mBinding.errorView.setVisibility(View.GONE);
			} else {
				requestFail(2);
			}

			// stopRefresh re-enables pull-up only when the adapter holds rows.
			stopRefresh();
		}
	};
	
	private FragmentResponseListener<List<ApplyInfo>> mLoadMoreResponseListener = new FragmentResponseListener<List<ApplyInfo>>(
			this) {
		@Override
		public void handleResponseWithHeaders(Map<String, String> headers,
				List<ApplyInfo> response) {
			// An empty page with rows already shown is passed to the factory as result type 2; an
			// empty page with no rows does nothing beyond stopping the spinner.
			if (response.size() > 0) {
				mAdapter.loadData(response);
			} else if (mAdapter.getCount() > 0) {
				HttpResultFactory.createDefaultHttpResult(mActivity,
						2);
			}

			mMyListView.stopLoadMore();
		}
	};
	
	private FragmentErrorListener mResponseErrorListener = new FragmentErrorListener(
			this) {

		@Override
		public void handleErrorWithHeaders(int errorType,
				Map<String, String> headers, VolleyError error) {
			// Both spinners are stopped because this listener serves the refresh and the load-more
			// requests alike.
			requestFail(errorType);

			mMyListView.stopRefresh();
			mMyListView.stopLoadMore();

			MyApplication.getInstance().setRefreshTimeByApplyList(0);
		}
	};

	private void getData(int firstApplyId) {
		Map<String, String> params = new HashMap<String, String>();

		params.put("gravidaId", mGravidaId);
		params.put("gravidaName", mGravidaName);
		params.put("applyState", "0");
		params.put("applyDate", mApplyDate);
		params.put("hospitalId", mHospitalId);
		params.put("applyUserId", "0");
		params.put("applyUserType", "-1");
		params.put("pageSize", "20");

		// For a refresh, contrastApplyId carries the first loaded id; loadMore below sends the
		// last one to the paging endpoint instead.
		params.put("contrastApplyId", String.valueOf(firstApplyId));

		new VolleyRequestBuilder<List<ApplyInfo>>().setUrl(
				ApiUrls.getPrimaryUrl("LeaseApply/GetLatestData"))
				.setHeaders(RequestSigner.getBaseHeaders()).setParams(RequestSigner.getSignedParams(params))
				.setListener(mGetDataResponseListener)
				.setErrorListener(mResponseErrorListener).setShouldCache(false)
				.get(mActivity, new TypeToken<List<ApplyInfo>>() {
				}.getType());
	}

	private void loadMore(int lastApplyId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("gravidaId", mGravidaId);
		params.put("gravidaName", mGravidaName);
		params.put("applyState", "0");
		params.put("applyDate", mApplyDate);
		params.put("hospitalId", mHospitalId);
		params.put("applyUserId", "0");
		params.put("applyUserType", "-1");
		params.put("pageSize", "20");

		params.put("contrastApplyId", String.valueOf(lastApplyId));

		new VolleyRequestBuilder<List<ApplyInfo>>().setUrl(
				ApiUrls.getPrimaryUrl("LeaseApply/GetListByPaging"))
				.setHeaders(RequestSigner.getBaseHeaders()).setParams(RequestSigner.getSignedParams(params))
				.setListener(mLoadMoreResponseListener)
				.setErrorListener(mResponseErrorListener).setShouldCache(false)
				.get(mActivity, new TypeToken<List<ApplyInfo>>() {
				}.getType());
	}

	private void stopRefresh() {
		mMyListView.stopRefresh();

		if (mAdapter.getCount() > 0) {
			mMyListView.setPullLoadEnable(true);
		}
	}

	private void requestFail(int resultType) {
		requestFail(resultType, null);
	}
	
	private void requestFail(int resultType, String errorText) {
		// hasData is passed to the factory, and the error view is filled and shown only when the
		// list is empty.
		boolean hasData = mAdapter.getCount() > 0;
		HttpResultBean bean = HttpResultFactory.createHttpResult(mActivity,
				resultType, hasData);

		if (!hasData) {
			mBinding.errorView.setVisibility(View.VISIBLE);
			mBinding.errorView.setErrorIcon(bean.getResultDrawable());
			// An explicit errorText wins unless it is null or empty, in which case the factory's
			// text for the result type is used.
			mBinding.errorView.setErrorText(TextUtils.isEmpty(errorText) ? bean.getResultText() : errorText);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dev_apply_undispose_error:
			// The error view is hidden before the retry; a failed retry shows it again through
			// requestFail.
			mBinding.errorView.setVisibility(View.GONE);

			mMyListView.manuallyRefresh();
			break;

		default:
			break;
		}
	}
}
