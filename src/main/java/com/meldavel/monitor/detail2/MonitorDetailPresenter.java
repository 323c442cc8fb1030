/*
 * Drives a horizontal trend screen for weight, temperature, blood pressure or blood sugar, keeping
 * the loaded records, the selected record and its index in step with a MonitorTrendController.
 * bindData must run first: it stores the initial data, builds the footer for the chart type,
 * copies the toggle states into the controller, draws the chart and attaches the click and range
 * listeners. Arrow clicks move within the loaded list, and when the list end is reached a new
 * request is started. Range changes either recompute locally or start one. Every request result
 * comes back through requestListener, which replaces the list and selects its first or last
 * record.
 */
package com.meldavel.monitor.detail2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;

import com.android.volley.VolleyError;
import com.meldavel.framework.util.ToastUtil;
import com.meldavel.monitor.R;
import com.meldavel.monitor.binding2.MonitorActionBinding;
import com.meldavel.monitor.binding2.MonitorDetailImagesBinding;
import com.meldavel.monitor.bean.RecordData;
import com.meldavel.monitor.detail.MonitorTrendController;
import com.meldavel.monitor.listener.IBaseHorizontalTrendView;
import com.meldavel.monitor.listener.IMonitorDetailListener;
import com.meldavel.monitor.viewmodel.ChartPanelViewModel;
import com.meldavel.monitor.viewmodel.DetailViewModel;
import com.meldavel.monitor.viewmodel.ToggleViewModel;

import java.util.List;

public class MonitorDetailPresenter {
    private Context context;
    private int chartType;

    private MonitorTrendController dataController;
    private ToggleViewModel headerModel;
    private ChartPanelViewModel bpModel;
    private DetailViewModel sugarModel;
    private List<RecordData> records;
    private RecordData currentRecord;
    /**
     * Position of currentRecord within records; navigate moves it by one and request results reset
     * it.
     */
    private int selectedIndex;
    /**
     * Chooses which end of a newly loaded list becomes selected: true picks index 0, false picks
     * the last index.
     */
    private boolean fromStart = true;
    private IBaseHorizontalTrendView trendView;

    private Drawable bgNoCheck;
    private Drawable bgSystolicChecked;
    private Drawable bgDiastolicChecked;
    private Drawable bgBeforeChecked;
    private Drawable bgAfterChecked;

    /**
     * Receives the controller's request results; a failure or an empty result only shows a toast
     * and keeps the current records and selection.
     */
    private IMonitorDetailListener requestListener = new IMonitorDetailListener() {
        @Override
        public void startRequest() {

        }

        @Override
        public void requestFail(int code, VolleyError error) {
            ToastUtil.show("网络错误,请稍后重试.");
        }

        @Override
        public void requestSuccess(List<RecordData> data) {
            if (null == data || data.size() <= 0) {
                ToastUtil.show("没有更多数据了...");
                return;
            }

            markDateVisibility(data);

            // For a list of 5, a request made with fromStart true selects index 0, and one made
            // with fromStart false selects index 4.
            selectedIndex = fromStart ? 0 : data.size() - 1;
            currentRecord = data.get(selectedIndex);
            records = data;

            // The start time moves to the new selection before the date labels and chart are
            // rebuilt, so later requests and labels start from it.
            dataController.setStartTime(currentRecord.getRecordTime());
            dataController.buildDateLabels(currentRecord);
            dataController.refreshChart(currentRecord, records);
        }
    };

    /**
     * The chart type fixed here decides which footer refreshFooter builds and is also given to the
     * controller.
     */
    public MonitorDetailPresenter(Context context, int chartType, IBaseHorizontalTrendView v, FragmentManager fm) {
        this.context = context;
        this.chartType = chartType;
        dataController = new MonitorTrendController(context, chartType, fm);
        headerModel = new ToggleViewModel();
        bpModel = new ChartPanelViewModel();
        sugarModel = new DetailViewModel();
        trendView = v;

        bgNoCheck = ContextCompat.getDrawable(this.context, R.drawable.bg_device_detail_range_no_check);
        bgSystolicChecked = ContextCompat.getDrawable(this.context, R.drawable.bg_device_detail_systolic_checked);
        bgDiastolicChecked = ContextCompat.getDrawable(this.context, R.drawable.bg_device_detail_diatolic_checked);
        bgBeforeChecked = ContextCompat.getDrawable(this.context, R.drawable.bg_device_detail_before_checked);
        bgAfterChecked = ContextCompat.getDrawable(this.context, R.drawable.bg_device_detail_after_checked);
    }

    /**
     * The toggle icons are set from bpStandard and sugarStandard before the controller gets the
     * same flags, so the icons and the drawn chart agree from the start. The request listener is
     * attached before the first refreshChart.
     */
    public void bindData(int gravidaId, List<RecordData> data, RecordData first, int firstIndex, boolean bpStandard, boolean sugarStandard) {
        records = data;
        currentRecord = first;
        selectedIndex = firstIndex;

        refreshFooter();

        bpModel.icon1.set(bpStandard ? bgSystolicChecked : bgNoCheck);
        bpModel.icon2.set(bpStandard ? bgNoCheck : bgDiastolicChecked);
        sugarModel.icon1.set(sugarStandard ? bgBeforeChecked : bgNoCheck);
        sugarModel.icon2.set(sugarStandard ? bgNoCheck : bgAfterChecked);
        dataController.setDetailListener(requestListener);
        dataController.setBpStandard(bpStandard);
        dataController.setGlucoseStandard(sugarStandard);
        dataController.setGravidaId(gravidaId);
        dataController.buildDateLabels(first);
        dataController.refreshChart(first, data);
        headerModel.setClickListener(v -> onClick(v));
        headerModel.setCheckedListener((radioGroup, i) -> onRangeChanged(radioGroup, i));
        bpModel.setClickListener(v -> onClick(v));
        sugarModel.setClickListener(v -> onClick(v));
    }

    /**
     * Only the blood-pressure and blood-sugar footers are bound to a view model, because only they
     * hold toggle icons; an unmatched chart type passes a null footer.
     */
    private void refreshFooter() {
        View footerView = null;

        if (RecordData.TYPE_WEIGHT == chartType) {
            headerModel.leftText.set("体重kg");
            // %s on a float prints Java's float text, so this reads 18.5-24.0.
            headerModel.rightText.set(String.format("BMI正常值范围:%s-%s", 18.5f, 24f));
            footerView = LayoutInflater.from(context).inflate(R.layout.layout_weight_detail_trend_footer, null);

        } else if (RecordData.TYPE_TEMPERATURE == chartType) {
            headerModel.leftText.set("体温℃");
            headerModel.rightText.set(String.format("正常值范围:%sC-%sC", 36f, 37.3f));

            footerView = LayoutInflater.from(context).inflate(R.layout.layout_temperature_detail_trend_footer, null);

        } else if (chartType == RecordData.TYPE_BLOOD_PRESSURE) {
            headerModel.leftText.set("血压(mmHg)");
            headerModel.rightText.set(
                    String.format("收缩压正常范围值:%smmHg-%smmHg 舒张压正常范围值:%smmHg-%smmHg",
                            90f,
                            140f,
                            60f,
                            90f)
            );

            MonitorActionBinding codeView = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_blood_pressure_detail_trend_footer, null, false);
            codeView.setDetail(bpModel);
            footerView = codeView.getRoot();
        } else if (RecordData.TYPE_BLOOD_SUGRA == chartType) {
            headerModel.leftText.set("血糖值(mmol)");
            headerModel.rightText.set(
                    String.format("餐前正常范围值:%smmol-%smmol 餐后正常范围值:%smmol-%smmol",
                            3.9f,
                            6.1f,
                            6.7f,
                            9.4f)
            );

            MonitorDetailImagesBinding codeView = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_blood_sugar_detail_trend_footer, null, false);
            codeView.setDetail(sugarModel);
            footerView = codeView.getRoot();
        }
        trendView.addFooterView(chartType, footerView);
    }

    /**
     * The arrow ids page through records, the four toggle ids switch the blood-pressure or glucose
     * standard, each returning early when it is already active, and iv_trend_vertical ends the
     * trend view.
     */
    private void onClick(View view) {
        if (view.getId() == R.id.iv_monitor_detail_left)
            navigate(true);
        else if (view.getId() == R.id.iv_monitor_detail_right)
            navigate(false);
        else if (view.getId() == R.id.iv_systolic) {
            if (dataController.isBpStandard())
                return;

            dataController.setBpStandard(true);
            bpModel.icon1.set(bgSystolicChecked);
            bpModel.icon2.set(bgNoCheck);
            dataController.refreshChart(currentRecord, records);
        } else if (view.getId() == R.id.iv_diastolic) {
            if (!dataController.isBpStandard()) return;

            dataController.setBpStandard(false);
            bpModel.icon1.set(bgNoCheck);
            bpModel.icon2.set(bgDiastolicChecked);
            dataController.refreshChart(currentRecord, records);
        } else if (view.getId() == R.id.iv_before_meal) {
            if (dataController.isGlucoseStandard())
                return;

            dataController.setGlucoseStandard(true);
            sugarModel.icon1.set(bgBeforeChecked);
            sugarModel.icon2.set(bgNoCheck);
            dataController.refreshChart(currentRecord, records);
        } else if (view.getId() == R.id.iv_after_meal) {
            if (!dataController.isGlucoseStandard()) return;

            dataController.setGlucoseStandard(false);
            sugarModel.icon1.set(bgNoCheck);
            sugarModel.icon2.set(bgAfterChecked);
            dataController.refreshChart(currentRecord, records);
        } else if (view.getId() == R.id.iv_trend_vertical)
            trendView.finished();
    }

    /**
     * Maps the day, week and month radio buttons to the range codes "0", "1" and "2"; other ids
     * are ignored.
     */
    private void onRangeChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_checked_day)
            selectRange("0");
        else if (checkedId == R.id.rb_checked_week)
            selectRange("1");
        else if (checkedId == R.id.rb_checked_month)
            selectRange("2");
    }

    public ToggleViewModel getHeaderModel() {
        return headerModel;
    }

    public MonitorTrendController getDataController() {
        return dataController;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public RecordData getCurrentRecord() {
        return currentRecord;
    }

    public List<RecordData> getRecords() {
        return records;
    }

    /**
     * The date is the part of getRecordTime before the first space, or the whole string when it
     * has none. Only the first record of each run of same-date neighbours shows its date; for
     * times "D1 08:00", "D1 20:00", "D2 09:00" visibility is true, false, true.
     */
    private void markDateVisibility(List<RecordData> data) {
        String date, tmp = "";
        for (RecordData d : data) {
            date = d.getRecordTime();
            if (date.contains(" "))
                d.setRecordDate(date.split(" ")[0]);
            else
                d.setRecordDate(date);

            if (tmp.equals(d.getRecordDate()))
                d.setDateVisible(false);
            else
                d.setDateVisible(true);

            tmp = d.getRecordDate();
        }
    }

    /**
     * isLeft moves the selection to a higher index, and the other arrow moves it to a lower one.
     */
    private void navigate(boolean isLeft) {
        // A request replaces local stepping when nothing is loaded or the selection already sits
        // at the end the arrow points past.
        if (currentRecord == null || null == records || records.size() <= 0 || (isLeft ? selectedIndex >= records.size() - 1 : selectedIndex <= 0)) {
            // The left direction sets derivation "1" and selects index 0 of the new result; the
            // right direction sets "2" and selects the last index.
            fromStart = isLeft;
            dataController.setTimeDerivationWay(isLeft ? "1" : "2");
            dataController.requestRecords();
            return;
        }

        selectedIndex = isLeft ? selectedIndex + 1 : selectedIndex - 1;
        currentRecord = records.get(selectedIndex);
        // Moving the start time along with the selection keeps later range requests anchored to
        // the record on screen.
        dataController.setStartTime(currentRecord.getRecordTime());
        dataController.refreshChart(currentRecord, records);

    }

    /**
     * Day always recomputes the index within the loaded records. Week does the same unless the
     * controller reports a day range, in which case, like month, it falls through and reloads.
     */
    private void selectRange(String range) {
        // Day.
        if ("0".equals(range)) {
            dataController.setTimeRange(range);

            selectedIndex = dataController.indexOfRecord(range, currentRecord, records);
            dataController.refreshChart(currentRecord, records);
            return;
        }

        // Week.
        if ("1".equals(range)) {
            if (!dataController.isDayRange()) {
                dataController.setTimeRange(range);

                selectedIndex = dataController.indexOfRecord(range, currentRecord, records);
                dataController.refreshChart(currentRecord, records);
                return;
            }
            dataController.setTimeRange(range);
        } else if ("2".equals(range)) {
            dataController.setTimeRange(range);
        }

        // A reload uses derivation "0" and starts from the current record's time, or an empty time
        // when no record is selected; it always selects the first record of the result.
        dataController.setTimeDerivationWay("0");
        dataController.setStartTime(currentRecord == null ? "" : currentRecord.getRecordTime());
        fromStart = true;
        dataController.requestRecords();
    }
}
