/*
 * Loads and shows the progress notes of one pregnant patient. loadMedicalLogs reads the patient
 * id, shows the spinner in emptyView and sends a signed GET to ProgressNote/GetList.
 * medicalLogCallback then fills the list or shows an empty message, while errorCallback shows an
 * error picture and a toast; both hide the spinner. The error view also works as a retry button
 * that calls loadMedicalLogs again. A list that settles at the top a second time posts event 100.
 */
package com.meldavel.cms;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.android.volley.VolleyError;
import com.meldavel.cms.adapter.MedicalLogAdapter;
import com.meldavel.cms.entity.MedicalLog;
import com.meldavel.framework.util.ToastUtil;
import com.meldavel.framework.view.emptyview.EmptyViewForIndicator;
import com.meldavel.library.bean.HttpResultBean;
import com.meldavel.library.http.ApiUrls;
import com.meldavel.library.http.FragmentErrorListener;
import com.meldavel.library.http.FragmentResponseListener;
import com.meldavel.library.http.HttpResultFactory;
import com.meldavel.library.http.RequestSigner;
import com.meldavel.library.view.BallSpinFadeLoaderIndicator;
import com.meldavel.library.view.DataErrorView;
import com.meldavel.library.view.LoadingDialogFragment;
import com.meldavel.library.view.TopBar;
import com.meldavel.volley.VolleyRequestBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述：孕妇病历详情展示页.
 *
 */
public class GravidaMedicalLogFragment extends BaseFragment
        implements TopBar.OnTopBarClickListener {

    // UI 组件
    private DataErrorView errorView;
    private LoadingDialogFragment loadingIndicator;
    private TopBar topBar;
    private ListView listView;
    private EmptyViewForIndicator emptyView;

    // 参数
    private int gravidaId;

    private FragmentResponseListener<List<MedicalLog>> medicalLogCallback = new FragmentResponseListener<List<MedicalLog>>(this) {
        @Override
        public void handleResponseWithHeaders(Map<String, String> headers, List<MedicalLog> data) {
            // A null or empty list shows the empty-data icon with a tap-to-reload hint, and a tap
            // goes through onErrorClick to reload.
            if (data != null && data.size() > 0) {
                errorView.setVisibility(View.GONE);
                listView.setAdapter(new MedicalLogAdapter(mActivity, data));
            } else {
                errorView.setErrorIcon(ContextCompat.getDrawable(mActivity, R.drawable.ic_empty_data));
                errorView.setErrorText("暂无数据" + "\n" + "点击屏幕，重新加载");
                errorView.setVisibility(View.VISIBLE);
            }
            hideLoading();
        }
    };

    private FragmentErrorListener errorCallback = new FragmentErrorListener(this) {
        @Override
        public void handleError(int code, VolleyError error) {
            // The picture and text come from HttpResultFactory for the code, while the toast is
            // chosen here: -1 gives no_network, -2 the timeout message, and any other code
            // get_data_fail.
            HttpResultBean res = HttpResultFactory.createHttpResult(mActivity, code, false);
            errorView.setErrorIcon(res.getResultDrawable());
            errorView.setErrorText(res.getResultText());
            errorView.setVisibility(View.VISIBLE);
            if (code == -1) {
                ToastUtil.showError(R.string.no_network);
            } else if (code == -2) {
                ToastUtil.showError(R.string.network_connects_time_out);
            } else {
                ToastUtil.showError(R.string.get_data_fail);
            }
            hideLoading();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gravida_medical_log, container, false);
    }

    @Override
    public void onActivityCreatedProxy(Bundle savedInstanceState) {
        super.onActivityCreatedProxy(savedInstanceState);
        initViews();
    }

    private void initViews() {
        // Loading组件初始化
        loadingIndicator = LoadingDialogFragment.newInstance(new BallSpinFadeLoaderIndicator(),
                getResources().getString(R.string.loading),
                getResources().getColor(R.color.head_background),
                getResources().getDimensionPixelSize(R.dimen.dialog_loading_width), true);

        topBar = mActivity.findViewById(R.id.tbar_gravida_meidical_log_top);
        errorView = mActivity.findViewById(R.id.dev_gravida_monitor_log_error);
        errorView.setOnClickListener(this::onErrorClick);
        topBar.setOnTopBarClickListener(this);

        listView = mActivity.findViewById(R.id.lv_gravida_medical_log);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Starts true, so the very first idle at the top posts the event; it turns false
            // whenever scrolling stops away from the top.
            boolean scrollTop = true;

            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                if (i == SCROLL_STATE_IDLE) {
                    View topView = listView.getChildAt(0);
                    // At the top means first position 0 with the first child's top at 0; for
                    // example, scrolling down sets the flag false, scrolling back to the top posts
                    // nothing and sets it true, and a further drag that settles at the top posts
                    // the event.
                    if (absListView.getFirstVisiblePosition() == 0 && topView != null && topView.getTop() == 0) {
                        if (scrollTop) {
                            postEvent(100, null);
                        }
                        scrollTop = true;
                    } else {
                        scrollTop = false;
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });

        emptyView = mActivity.findViewById(R.id.evfi_gravida_medical_loading);
        emptyView.setLoadingDrawable(new BallSpinFadeLoaderIndicator(), getActivity().getResources().getColor(R.color.head_background),
                getActivity().getResources().getDimensionPixelSize(R.dimen.dialog_loading_width));
        loadMedicalLogs();
    }

    private void onErrorClick(View view) {
        loadMedicalLogs();
    }

    private void loadMedicalLogs() {
        // Arguments, when present, override the forward data and also hide the top bar; with
        // neither, gravidaId keeps its earlier value, which a retry reuses.
        if (getForwardData() != null) {
            gravidaId = getForwardData().getInt("gravidaId");
        }
        if (getArguments() != null) {
            gravidaId = getArguments().getInt("gravidaId");
            topBar.setVisibility(View.GONE);
        }
        // With an id of 0 or less, no request is sent and the spinner is not shown.
        if (gravidaId > 0) {
            // Hiding is posted to the view's message queue, so it runs after the current UI pass.
            errorView.post(this::hideErrorView);
            showLoading();

            // 请求参数
            Map<String, String> params = new HashMap<>();
            params.put("gravidaId", String.valueOf(gravidaId));

            // The anonymous TypeToken subclass keeps the List<MedicalLog> type, which Gson needs
            // to parse a generic list.
            Type data = new TypeToken<List<MedicalLog>>() {
            }.getType();
            VolleyRequestBuilder<List<MedicalLog>> builder = new VolleyRequestBuilder<>();
            // Caching is turned off for this request, so a retry does not reuse a stored response.
            builder.setUrl(ApiUrls.getPrimaryUrl("ProgressNote/GetList"))
                    .setHeaders(RequestSigner.getBaseHeaders())
                    .setParams(RequestSigner.getSignedParams(params))
                    .setListener(medicalLogCallback)
                    .setErrorListener(errorCallback)
                    .setShouldCache(false)
                    .get(mActivity, data);
        }
    }

    /** 隐藏错误信息层 */
    private void hideErrorView() {
        errorView.setVisibility(View.GONE);
    }

    @Override
    public void onLeftClick(View view) {
        backFragment();
    }

    @Override
    public void onRightClick(View view) {

    }

    private void showLoading() {
        emptyView.show(1, "加载中...");
    }

    private void hideLoading() {
        emptyView.hidden();
    }

    @Override
    protected boolean getBackCacheStatus() {
        return false;
    }
}
