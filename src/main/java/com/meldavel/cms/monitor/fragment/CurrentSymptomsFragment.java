/*
 * Shows the symptom records for one monitoring record in a list. On activity creation it binds the
 * views, then requests the records by the "monitorDataId" argument. While the request runs a
 * loading indicator shows. On success the records fill the adapter, and an empty result shows a
 * "no data" panel. On failure an error panel and a toast appear. Tapping either panel repeats the
 * request, because both use the same error view and its click listener.
 */
package com.meldavel.cms.monitor.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.meldavel.cms.R;
import com.meldavel.cms.adapter.CurrentSymptomsAdapter;
import com.meldavel.cms.entity.SymptomRecord;
import com.meldavel.framework.log.Logger;
import com.meldavel.framework.util.ToastUtil;
import com.meldavel.framework.view.PageFragment;
import com.meldavel.framework.view.emptyview.EmptyViewForIndicator;
import com.meldavel.library.bean.HttpResultBean;
import com.meldavel.library.http.ApiUrls;
import com.meldavel.library.http.FragmentErrorListener;
import com.meldavel.library.http.FragmentResponseListener;
import com.meldavel.library.http.HttpResultFactory;
import com.meldavel.library.http.RequestSigner;
import com.meldavel.library.view.BallSpinFadeLoaderIndicator;
import com.meldavel.library.view.DataErrorView;
import com.meldavel.volley.VolleyRequestBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public class CurrentSymptomsFragment extends PageFragment {

    private RecyclerView recyclerView;
    private CurrentSymptomsAdapter adapter;
    private EmptyViewForIndicator loadingView;
    private DataErrorView errorView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_current_symptoms,container,false);
        return view;
    }

    @Override
    public void onActivityCreatedProxy(@Nullable Bundle savedInstanceState) {
        // initViews must run before loadSymptoms, since loadSymptoms touches the adapter, error
        // view and loading view that initViews assigns.
        super.onActivityCreatedProxy(savedInstanceState);
        initViews();
        loadSymptoms();
    }

    private void initViews() {
        recyclerView = (RecyclerView) findView(R.id.rv_current_symptoms);
        loadingView = (EmptyViewForIndicator) findView(R.id.evfi_current_symptoms_loading);
        errorView = (DataErrorView) findView(R.id.dev_current_symptoms_error);
        // The error view also serves as the empty-data panel in showRecords, so one tap reloads in
        // both cases.
        errorView.setOnClickListener((v)->{onErrorClick(v);});

        loadingView.setLoadingDrawable(new BallSpinFadeLoaderIndicator(),
                getActivity().getResources().getColor(R.color.head_background),
                getActivity().getResources().getDimensionPixelSize(R.dimen.dialog_loading_width));

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts with no data; showRecords later replaces the contents through setNewData.
        adapter = new CurrentSymptomsAdapter(null);
        recyclerView.setAdapter(adapter);
    }

    private void onErrorClick(View v){
        loadSymptoms();
    }

    private void loadSymptoms() {
        // Each load, including a retry, first resets the list's empty state, hides the error panel
        // and shows the loader, so a stale panel never sits over the spinner.
        adapter.setUseEmpty(false);
        errorView.setVisibility(View.GONE);
        loadingView.show(1, "加载中...");

        // Bundle.getInt yields 0 when the key is absent, so a missing id is sent as "0".
        // getArguments must not be null here.
        int monitorDataId = this.getArguments().getInt("monitorDataId");
        Map paramsMap = new HashMap();
        // The id is sent as a string, so 42 becomes "42" before the map is signed.
        paramsMap.put("monitorDataId", monitorDataId+"");
        Logger.log("monitorDataId:" + monitorDataId);
        new VolleyRequestBuilder<SymptomRecord>()
                .setUrl(ApiUrls.getPrimaryUrl("MonitorSymptomRecord/GetList"))
                .setHeaders(RequestSigner.getBaseHeaders())
                .setParams(RequestSigner.getSignedParams(paramsMap))
                .setListener(new FragmentResponseListener<SymptomRecord>(this) {
                    @Override
                    public void handleResponse(SymptomRecord result) {
                        super.handleResponse(result);
                        // The loader is hidden before the result is drawn on both the success path
                        // and the error path.
                        loadingView.hidden();
                        showRecords(result);
                    }
                })
                .setErrorListener(new FragmentErrorListener(this) {
                    @Override
                    public void handleError(int errorType, VolleyError error) {
                        super.handleError(errorType, error);
                        loadingView.hidden();
                        //显示请求异常信息
                        HttpResultBean httpResultBean = HttpResultFactory.createHttpResult(CurrentSymptomsFragment.this.mActivity, errorType, false);
                        errorView.setErrorIcon(httpResultBean.getResultDrawable());
                        errorView.setErrorText(httpResultBean.getResultText());
                        errorView.setVisibility(View.VISIBLE);
                        // -1 and -2 get specific network toasts; every other type gets a generic
                        // failure toast.
                        if (errorType == -1) {
                            ToastUtil.show(R.string.network_connects_fail);
                        } else if (errorType == -2) {
                            ToastUtil.show(R.string.network_connects_time_out);
                        } else {
                            ToastUtil.show("获取目前症状数据失败:");
                        }
                    }
                }).get(mActivity,new TypeToken<SymptomRecord>(){}.getType());
    }

    private void showRecords(SymptomRecord record) {
        // After new data is set, the panel is shown or hidden from the adapter's actual size. An
        // empty list shows the empty icon and a retry hint; a non-empty list hides the panel.
        adapter.setNewData(record.getData());
        if(adapter.getData().size()==0){
            errorView.setErrorIcon(ContextCompat.getDrawable(mActivity, R.drawable.ic_empty_data));
            errorView.setErrorText("暂无数据\n点击屏幕，重新加载");
            errorView.setVisibility(View.VISIBLE);
        }else{
            errorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only logs the change; the records are not reloaded when the fragment is shown again.
        Logger.log("onHiddenChanged"+hidden);
    }
}
