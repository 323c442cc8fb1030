/*
 * Lists fetal monitoring records for one gravida, identified by the gravidaId forwarded from
 * FetalGravidaListFragment. After the activity is created, the first pull-refresh is triggered
 * from code. Pulling down asks GetLatestData for records contrasted with the first shown item's
 * id. Pulling up asks GetListByPaging for records contrasted with the last item's id, with a page
 * size of 20. The success callbacks update the adapter and indicators, while one shared error
 * callback shows the failure and stops both indicators; load-more stays disabled while the adapter
 * is empty.
 */
package com.meldavel.cms;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.android.volley.VolleyError;
import com.meldavel.cms.adapter.FetalGravidaDataAdapter;
import com.meldavel.cms.binding.FetalDataListBaseBinding;
import com.meldavel.cms.entity.FetalGravidaMonitorData;
import com.meldavel.framework.util.ClickUtil;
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
 * 孕妇胎监数据列表
 *
 * @see FetalGravidaListFragment
 */
public class FetalGravidaDataFragment extends BaseFragment implements View.OnClickListener, TopBar.OnTopBarClickListener {
    private FetalDataListBaseBinding binding;
    private MyListView listView;
    private FetalGravidaDataAdapter adapter;
    private MyListView.IMyListViewListener listViewListener = new MyListView.IMyListViewListener() {
        @Override
        public void onRefresh() {
            // 下拉刷新
            int monitorDataId = adapter.getFistItemId();
            loadLatestData(monitorDataId);
        }

        @Override
        public void onLoadMore() {
            // 上拉加载更多
            int monitorDataId = adapter.getLastItemId();
            loadMoreData(monitorDataId);
        }
    };
    /**
     * An empty result calls showError(2), the code this screen uses for no data; finishRefresh
     * runs in both cases to stop the refresh indicator.
     */
    private FragmentResponseListener<List<FetalGravidaMonitorData>> latestCallback = new FragmentResponseListener<List<FetalGravidaMonitorData>>(this) {
        @Override
        public void handleResponse(List<FetalGravidaMonitorData> response) {
            if (response.size() > 0) {
                // 刷新数据
                adapter.refreshData(response);
                binding.errorView.setVisibility(View.GONE);
            } else {
                // 显示暂无数据
                showError(2);
            }
            finishRefresh();
        }
    };

    /**
     * A non-empty page is appended. An empty page raises a default dialog with code 2 only when
     * rows are already shown, so an empty list stays silent; the load-more indicator is stopped
     * either way.
     */
    private FragmentResponseListener<List<FetalGravidaMonitorData>> moreCallback = new FragmentResponseListener<List<FetalGravidaMonitorData>>(this) {
        @Override
        public void handleResponseWithHeaders(Map<String, String> headers, List<FetalGravidaMonitorData> response) {
            if (response.size() > 0) {
                // 加载数据
                adapter.loadData(response);
            } else {
                if (adapter.getCount() > 0) {
                    // 弹出暂无数据Dialog
                    HttpResultFactory.createDefaultHttpResult(mActivity, 2);
                }
            }
            listView.stopLoadMore();
        }
    };

    /**
     * Shared by both requests, so it stops the refresh and load-more indicators together,
     * whichever one was running.
     */
    private FragmentErrorListener errorCallback = new FragmentErrorListener(this) {
        @Override
        public void handleErrorWithHeaders(int httpCode, Map<String, String> headers, VolleyError error) {
            showError(httpCode);
            listView.stopRefresh();
            listView.stopLoadMore();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_fetal_gravida_monitor_data_list, container, false);
        return binding.getRoot();
    }

    /**
     * initViews must run first, because scheduleRefresh and every callback use listView and
     * adapter.
     */
    @Override
    public void onActivityCreatedProxy(Bundle savedInstanceState) {
        super.onActivityCreatedProxy(savedInstanceState);
        initViews();
        scheduleRefresh();
    }

    private void initViews() {
        binding.topBar.setOnTopBarClickListener(this);
        binding.errorView.setOnClickListener(this);
        listView = binding.listView;
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setDragPullLoadEnable(false);
        listView.setMyListViewListener(listViewListener);
        listView.setLine(8);
        adapter = new FetalGravidaDataAdapter(mActivity);
        listView.setAdapter(adapter);
    }

    /**
     * Posting to the list view defers the refresh until the current UI-thread work, including this
     * setup, has finished.
     */
    private void scheduleRefresh() {
        listView.post(() -> refreshList());
    }

    private void refreshList() {
        // With no rows, load-more is disabled so only the refresh can run; finishRefresh turns it
        // back on once data exists.
        if (adapter.getCount() == 0) {
            // 无数据时禁用上拉加载
            listView.setPullLoadEnable(false);
        }
        listView.manuallyRefresh();
    }

    /**
     * Requires forwarded data carrying gravidaId, and Bundle.getInt yields 0 when the key is
     * absent. loadMoreData sends the same three parameters; only the URL and the callback differ.
     */
    private void loadLatestData(int monitorDataId) {
        Map<String, String> params = new HashMap<>();
        params.put("gravidaId", String.valueOf((getForwardData()).getInt("gravidaId")));
        params.put("pageSize", "20");
        params.put("contrastMonitorDataId", String.valueOf(monitorDataId));

        new VolleyRequestBuilder<List<FetalGravidaMonitorData>>()
                .setUrl(ApiUrls.getPrimaryUrl("TempMonitorDataRelationInfo/GetLatestData"))
                .setHeaders(RequestSigner.getBaseHeaders())
                .setParams(RequestSigner.getSignedParams(params))
                .setListener(latestCallback)
                .setErrorListener(errorCallback)
                .setShouldCache(false)
                .get(mActivity, new TypeToken<List<FetalGravidaMonitorData>>() {
                }.getType());
    }

    private void loadMoreData(int monitorDataId) {
        Map<String, String> params = new HashMap<>();
        params.put("gravidaId", String.valueOf((getForwardData()).getInt("gravidaId")));
        params.put("pageSize", "20");
        params.put("contrastMonitorDataId", String.valueOf(monitorDataId));

        new VolleyRequestBuilder<List<FetalGravidaMonitorData>>()
                .setUrl(ApiUrls.getPrimaryUrl("TempMonitorDataRelationInfo/GetListByPaging"))
                .setHeaders(RequestSigner.getBaseHeaders())
                .setParams(RequestSigner.getSignedParams(params))
                .setListener(moreCallback).setErrorListener(errorCallback)
                .setShouldCache(false)
                .get(mActivity, new TypeToken<List<FetalGravidaMonitorData>>() {
                }.getType());
    }

    private void finishRefresh() {
        listView.stopRefresh();
        if (adapter.getCount() > 0) {
            listView.setPullLoadEnable(true);
        }
    }

    /**
     * 错误处理
     *
     * @param statusCode 网络请求结果码
     */
    private void showError(int statusCode) {
        // hasData decides what HttpResultFactory is told and whether the error view covers the
        // list; with rows present the existing list stays visible.
        boolean hasData = adapter.getCount() > 0;
        HttpResultBean httpResultBean = HttpResultFactory.createHttpResult(mActivity, statusCode, hasData);
        if (!hasData) {
            binding.errorView.setVisibility(View.VISIBLE);
            binding.errorView.setErrorIcon(httpResultBean.getResultDrawable());
            binding.errorView.setErrorText(httpResultBean.getResultText());
        }
    }

    @Override
    public void onLeftClick(View view) {
        backFragment();
    }

    /**
     * 处理控件点击事件
     */
    @Override
    public void onClick(View v) {
        // Ignores the tap when ClickUtil reports a fast double click.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }

        if (v.getId() == R.id.dev_fetal_gravida_data_list_error) {
            // 点击刷新页面
            binding.errorView.setVisibility(View.GONE);
            // Retry reuses the pull-refresh path, so its result arrives in latestCallback like a
            // manual pull.
            listView.manuallyRefresh();
        }
    }

    @Override
    public void onRightClick(View view) {
    }
}
