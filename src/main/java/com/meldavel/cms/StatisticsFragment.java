/*
 * Shows monitoring statistics: the current online count, today's upload count for user type 3, and
 * a column chart with one column per month, where green is new additions and red is unbinds.
 * initViews finds the views and hides the upload text for any other user type. Each time an
 * entering transition ends, loadMonitorInfo sends a signed GET and shows the loading dialog.
 * monitorInfoCallback renders a non-null reply and closes the dialog, and errorCallback shows a
 * toast and closes it.
 */
package com.meldavel.cms;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.meldavel.cms.entity.Month;
import com.meldavel.cms.entity.StatisticsInfo;
import com.meldavel.framework.util.ToastUtil;
import com.meldavel.library.http.ApiUrls;
import com.meldavel.library.http.FragmentErrorListener;
import com.meldavel.library.http.FragmentResponseListener;
import com.meldavel.library.http.RequestSigner;
import com.meldavel.library.view.BallSpinFadeLoaderIndicator;
import com.meldavel.library.view.LoadingDialogFragment;
import com.meldavel.library.view.TopBar;
import com.meldavel.volley.VolleyRequestBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.ColumnChartView;

public class StatisticsFragment extends BaseFragment {

    /**
     * 顶部文本：在线人数、上传次数
     */
    private TextView tvOnlinePerson, tvUploadTimes;
    /**
     * 最下面统计图
     */
    private ColumnChartView chart;
    /**
     * A new chart model is built on every render and replaces the previous one.
     */
    private ColumnChartData chartData;

    /**
     * 菊花
     */
    private LoadingDialogFragment loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragmnet_statistics, container, false);
    }

    @Override
    public void onActivityCreatedProxy(Bundle savedInstanceState) {
        super.onActivityCreatedProxy(savedInstanceState);

        initViews();
    }

    private void initViews() {
        loadingDialog = LoadingDialogFragment.newInstance(new BallSpinFadeLoaderIndicator(), "正在加载", getResources().getColor(R.color.head_background), getResources().getDimensionPixelSize(R.dimen.dialog_loading_width), true);
        //找到柱状图
        chart = (ColumnChartView) mActivity.findViewById(R.id.chart_bottom);
        //在线人数
        tvOnlinePerson = (TextView) mActivity.findViewById(R.id.tv_online_persons);
        //上传次数
        tvUploadTimes = (TextView) mActivity.findViewById(R.id.tv_upload_times);

        //用户类型不为3时，隐藏掉上传次数
        if (MyApplication.getInstance().getUserType() != 3) {
            // INVISIBLE hides the text but keeps its space in the layout.
            tvUploadTimes.setVisibility(View.INVISIBLE);
        }
        //topbar按钮监听
        TopBar topBar = (TopBar) mActivity.findViewById(R.id.tbar_statistics_top);
        topBar.setOnTopBarClickListener(new TopBar.OnTopBarClickListener() {
            @Override
            public void onLeftClick(View v) {
                backFragment();
            }

            @Override
            public void onRightClick(View v) {

            }
        });
    }

    @Override
    protected void onTransitionAnimationEnd(boolean isTransitionIn) {
        super.onTransitionAnimationEnd(isTransitionIn);
        //进入页面后 加载统计信息
        if (isTransitionIn) {
            loadMonitorInfo();
        }
    }

    private void renderStatistics(StatisticsInfo monitorInfo) {
        tvOnlinePerson.setText("在线人数: " + monitorInfo.getCurrentOnlineCount());
        // This check matches the one in initViews, so the hidden text is never filled.
        if (MyApplication.getInstance().getUserType() == 3)
            tvUploadTimes.setText("今日上传次数: " + monitorInfo.getMonitorDataCount());

        List<AxisValue> xAxisValue = new ArrayList<>();
        List<Column> columns = new ArrayList<>();

        // A null list is treated as empty, because the loop below would do nothing on an empty
        // list anyway.
        List<Month> list = monitorInfo.getList();

        // The loop would do nothing on an empty list, so the size check only skips work; a null
        // list is treated as empty.
        if (list != null && list.size() > 0) {
            // Each month becomes one column with a green subcolumn followed by a red one.
            for (Month month : list) {
                List<SubcolumnValue> subColumns = new ArrayList<>();
                SubcolumnValue subColumn = new SubcolumnValue(month.getNewAdds(), ChartUtils.COLOR_GREEN);
                subColumns.add(subColumn);

                SubcolumnValue subColumnRed = new SubcolumnValue(month.getUnBinds(), ChartUtils.COLOR_RED);
                subColumns.add(subColumnRed);
                // The axis position is the column count before this month is added, so three
                // months sit at positions 0, 1 and 2, each labelled with that month's date.
                xAxisValue.add(new AxisValue(columns.size()).setLabel(month.getDate()));
                Column column = new Column(subColumns);
                column.setHasLabels(true);
                columns.add(column);
            }
        }

        // With no months this still builds and sets a chart with no columns, replacing whatever
        // was shown before.
        chartData = new ColumnChartData(columns);
        chartData.setAxisXBottom(new Axis(xAxisValue).setHasLines(true));
        // Left-axis labels are limited to 4 characters.
        chartData.setAxisYLeft(new Axis().setHasLines(true).setMaxLabelChars(4));
        //数值标签不显示背景
        chartData.setValueLabelBackgroundEnabled(false);
        chartData.setValueLabelsTextColor(Color.LTGRAY);

        // set data
        chart.setColumnChartData(chartData);
        // Touch selection and zoom are turned off, so the horizontal zoom type set below has no
        // effect while zoom stays disabled.
        chart.setValueSelectionEnabled(false);
        chart.setZoomType(ZoomType.HORIZONTAL);
        chart.setValueTouchEnabled(false);
        chart.setZoomEnabled(false);
    }

    /**
     * 加载统计信息
     */
    private void loadMonitorInfo() {
        Map<String, String> params = new HashMap<>();
        // The user type is always sent as 3 and the hospital id as 0, whatever the signed-in
        // user's type is; only the user id varies.
        params.put("userType", String.valueOf(3));
        params.put("userId", String.valueOf(MyApplication.getInstance().getUserNo()));
        params.put("hospitalId", String.valueOf(0));

        new VolleyRequestBuilder<StatisticsInfo>()
                .setUrl(ApiUrls.getPrimaryUrl("Statistics/GetMonitorInfo"))
                .setHeaders(RequestSigner.getBaseHeaders())
                .setParams(RequestSigner.getSignedParams(params))
                .setListener(monitorInfoCallback)
                .setErrorListener(errorCallback)
                .setShouldCache(false)
                .get(mActivity, new TypeToken<StatisticsInfo>() {
                }.getType());
        // The dialog is shown after the request is queued, and both callbacks dismiss it.
        loadingDialog.show(getChildFragmentManager(), "", "正在加载");
    }

    private FragmentResponseListener<StatisticsInfo> monitorInfoCallback = new FragmentResponseListener<StatisticsInfo>(this) {
        @Override
        public void handleResponseWithHeaders(Map<String, String> headers, StatisticsInfo response) {
            // A null reply leaves the previous display as it is, but the dialog is still closed.
            if (response != null) {
                renderStatistics(response);
            }
            loadingDialog.dismissAllowingStateLoss();
        }
    };

    private FragmentErrorListener errorCallback = new FragmentErrorListener(this) {
        @Override
        public void handleErrorWithHeaders(int errorType, Map<String, String> headers, VolleyError error) {
            ToastUtil.showMessage(errorType == -1 ? getString(R.string.common_request_intnert_fail)
                    : (errorType == -2 ? getString(R.string.common_request_time_out) : getString(R.string.common_request_fail)));
            loadingDialog.dismissAllowingStateLoss();
        }
    };
}
