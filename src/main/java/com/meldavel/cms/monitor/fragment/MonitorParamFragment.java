/*
 * Shows the latest record time for each multi-parameter monitoring type of one patient and opens
 * the matching detail screen on tap. The presenter supplies the view model and a fresh list of
 * parameter rows; a pull-to-refresh list triggers a signed GET request to the server. Both the
 * success and error callbacks stamp lastRefreshTime, rebuild the rows and end the refresh.
 * Refreshes within three seconds of the last result skip the network. The patient id comes from
 * the "gravidaId" argument and is sent with every request and detail intent.
 */
package com.meldavel.cms.monitor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.android.volley.VolleyError;
import com.meldavel.cms.BaseFragment;
import com.meldavel.cms.binding.MonitorParamBinding;
import com.meldavel.cms.monitor.adapter.MonitorParamAdapter;
import com.meldavel.cms.monitor.bean.MonitorParamBean;
import com.meldavel.cms.monitor.listener.IMonitorParamView;
import com.meldavel.cms.monitor.presenter.MonitorParamPresenter;
import com.meldavel.framework.view.mylistview.MyListView;
import com.meldavel.library.http.ApiUrls;
import com.meldavel.library.http.FragmentErrorListener;
import com.meldavel.library.http.FragmentResponseListener;
import com.meldavel.library.http.RequestSigner;
import com.meldavel.monitor.activity.BloodPressureDetailActivity;
import com.meldavel.monitor.activity.BloodSugarDetailActivity;
import com.meldavel.monitor.activity.HeartRateDetailActivity;
import com.meldavel.monitor.activity.TemperatureDetailActivity;
import com.meldavel.monitor.activity.WeightDetailActivity;
import com.meldavel.volley.VolleyRequestBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 监测参数
 */
public class MonitorParamFragment extends BaseFragment implements IMonitorParamView {
    /**
     * mvp presenter
     */
    private MonitorParamPresenter presenter;
    private MonitorParamAdapter adapter;
    private MonitorParamBinding binding;

    /**
     * params
     */
    private int gravidaId;

    /**
     * Time in epoch milliseconds of the last finished request, success or failure; starting at 0,
     * the first refresh always goes to the network.
     */
    private long lastRefreshTime;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = MonitorParamBinding.inflate(inflater);
        presenter = new MonitorParamPresenter(mActivity, this);
        binding.setItem(presenter.getModel());

        Bundle args = getArguments();
        if (null != args) {
            // Without arguments gravidaId stays 0 and is sent as "0".
            gravidaId = args.getInt("gravidaId");
        }

        adapter = new MonitorParamAdapter(mActivity);
        presenter.loadData();

        setupListView();

        return binding.getRoot();
    }

    private void setupListView() {
        MyListView listView = binding.paramList;
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setDragPullLoadEnable(false);
        listView.setMyListViewListener(listViewListener);
        // The adapter is attached before the first manual refresh, so the response handler always
        // has an adapter to fill.
        listView.setLine(8);
        listView.setAdapter(adapter);
        adapter.setItemClickListener(itemClickListener);
        listView.manuallyRefresh();
    }

    /**
     * listview刷新事件
     */
    private MyListView.IMyListViewListener listViewListener = new MyListView.IMyListViewListener() {
        @Override
        public void onRefresh() {
            // 距上次刷新不足3秒时不再请求
            if (new Date().getTime() - lastRefreshTime >= 3000) {
                requestData();
            } else {
                refreshComplete();
            }
        }

        @Override
        public void onLoadMore() {
        }
    };

    /**
     * 列表item点击事件
     */
    private MonitorParamAdapter.ItemClickListener itemClickListener = this::openDetailPage;

    @Override
    public void requestData() {
        Map<String, String> map = new HashMap<>();
        // Both values are signed together by getSignedParams, so any new parameter has to go into
        // this map before signing.
        map.put("gravidaId", String.valueOf(gravidaId));
        map.put("monitorUserId", "0");

        new VolleyRequestBuilder<JsonArray>()
                .setUrl(ApiUrls.getPrimaryUrl("MultiParamMonitor/GetFirstLatelyStatistics"))
                .setHeaders(RequestSigner.getBaseHeaders())
                .setParams(RequestSigner.getSignedParams(map))
                .setListener(dataCallback)
                .setErrorListener(errorCallback)
                .setShouldCache(false)
                .get(mActivity, JsonArray.class);
    }

    /**
     * 数据加载响应回调
     */
    private FragmentResponseListener<JsonArray> dataCallback = new FragmentResponseListener<JsonArray>(this) {
        @Override
        public void handleResponse(JsonArray response) {
            super.handleResponse(response);
            lastRefreshTime = new Date().getTime();
            // A new row list is built on each response, so dates from an earlier response never
            // carry over to a type missing from this one.
            List<MonitorParamBean> itemList = presenter.buildParams();
            if (null != response && response.size() > 0) {
                for (int i = 0; i < response.size(); i++) {
                    JsonObject data = response.get(i).getAsJsonObject();
                    int monitorType = data.get("monitorType").getAsInt();
                    String recordTime = data.get("recordTime").getAsString();

                    // Each server entry is matched to every row with the same monitorType; if two
                    // entries share a type, the later one's time is shown.
                    for (MonitorParamBean bean : itemList) {
                        if (monitorType == bean.getMonitorType()) {
                            bean.setMonitorDate("最近监测：" + String.format("%s", recordTime));
                        }
                    }
                }
            }
            adapter.updateData(itemList);

            refreshComplete();
        }
    };

    /**
     * 加载失败回调
     */
    private FragmentErrorListener errorCallback = new FragmentErrorListener(this) {
        @Override
        public void handleErrorWithHeaders(int statusCode, Map<String, String> headers, VolleyError error) {
            super.handleErrorWithHeaders(statusCode, headers, error);
            // A failure also stamps the time, so a failed request throttles the next pull the same
            // way a success does.
            lastRefreshTime = new Date().getTime();
            // On error the rows are shown without any record dates, not left as they were.
            adapter.updateData(presenter.buildParams());
            refreshComplete();
        }
    };

    /**
     * 刷新完成
     */
    @Override
    public void refreshComplete() {
        binding.paramList.stopRefresh();
        // Load-more stays off after every refresh, since this list only supports pull-to-refresh.
        binding.paramList.setPullLoadEnable(false);
    }

    /**
     * 打开detail页面
     * @param itemData 点击数据
     */
    private void openDetailPage(MonitorParamBean itemData) {
        Class clz = null;
        // Types 0, 1, 2, 3 and 6 have detail screens; every other type, including 4 and 5, is not
        // clickable through to a detail page.
        switch (itemData.getMonitorType()) {
            case 0: // 血压
                clz = BloodPressureDetailActivity.class;
                break;
            case 1: // 血糖
                clz = BloodSugarDetailActivity.class;
                break;
            case 2: // 体重
                clz = WeightDetailActivity.class;
                break;
            case 3: // 体温
                clz = TemperatureDetailActivity.class;
                break;
            case 6: // 心率
                clz = HeartRateDetailActivity.class;
                break;
            default: // 其他无跳转详情
                clz = null;
                break;
        }

        if (clz != null){
            Intent intent = new Intent(mActivity, clz);
            intent.putExtra("gravidaId", gravidaId);
            intent.putExtra("monitorType", itemData.getMonitorType());
            intent.putExtra("monitorName", itemData.getMonitorName());
            startActivity(intent);
        }
    }

}
