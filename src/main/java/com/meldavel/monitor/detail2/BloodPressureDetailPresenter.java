/*
 * Computes and shows the blood-pressure statistics for the detail screen, and lets the user switch
 * the trend chart between a systolic and a diastolic standard. initHeaderModel fills the header
 * with placeholders and hooks up clicks, and createHeaderView and the statistics page bind layouts
 * to the one shared bpModel. updateSummary fills bpModel from the full record list and the
 * selected record, so every bound view changes together. The toggle state itself lives in the
 * inherited dataController, and refreshCharts and onClick both set the icons and then redraw
 * through it.
 */
package com.meldavel.monitor.detail2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;

import com.meldavel.monitor.R;
import com.meldavel.monitor.binding2.MonitorDetailChartPieBinding;
import com.meldavel.monitor.binding2.MonitorStatsBinding;
import com.meldavel.monitor.bean.MonitorDetailPagerBean;
import com.meldavel.monitor.bean.RecordData;
import com.meldavel.monitor.view.LabelInfo;
import com.meldavel.monitor.viewmodel.ChartPanelViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Blood-pressure variant of the detail presenter; the header, statistics page and toggle icons all
 * read the single bpModel instance.
 */
public class BloodPressureDetailPresenter extends MonitorDetailBasePresenter {

    /**
     * Shared by the header and statistics layouts, so one set of observable values drives both
     * screens.
     */
    private ChartPanelViewModel bpModel;
    private Drawable systolicDrawable;
    private Drawable diastolicDrawable;

    public BloodPressureDetailPresenter(Context context, FragmentManager fm) {
        super(context, RecordData.TYPE_BLOOD_PRESSURE, fm);
        bpModel = new ChartPanelViewModel();
        // Both checked drawables are loaded once here and swapped into icon1 and icon2 whenever
        // the standard changes.
        systolicDrawable = ContextCompat.getDrawable(this.context, R.drawable.bg_device_detail_systolic_checked);
        diastolicDrawable = ContextCompat.getDrawable(this.context, R.drawable.bg_device_detail_diatolic_checked);
    }

    /**
     * Starts with the systolic icon checked and the diastolic one unchecked, then clears every
     * statistic through updateSummary(null).
     */
    @Override
    void initHeaderModel() {
        headerModel.title.set("血压");
        headerModel.rightText.set("血压(mmHg)");
        bpModel.icon1.set(systolicDrawable);
        bpModel.icon2.set(noCheckDrawable);
        // Clicks on the toggle icons arrive through the view model and are dispatched by view id
        // in onClick.
        bpModel.setClickListener(v -> onClick(v));
        updateSummary(null);
    }

    @Override
    View createHeaderView() {
        // Inflated without a parent; the bound bpModel pushes later updateSummary values into this
        // view without further calls.
        MonitorStatsBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_blood_pressure_detail_header_view, null, false);
        binding.setDetail(bpModel);
        return binding.getRoot();
    }

    @Override
    protected List<MonitorDetailPagerBean> createPagerBeans() {
        // The tab order is trend chart, statistics, data list, then advice; the statistics tab is
        // built here and the others come from inherited builders.
        List<MonitorDetailPagerBean> beans = new ArrayList<>();
        beans.add(new MonitorDetailPagerBean("趋势图", getTrendMapView()));
        beans.add(new MonitorDetailPagerBean("统计", createStatisticsView()));
        beans.add(new MonitorDetailPagerBean("数据", getDataListView()));
        beans.add(new MonitorDetailPagerBean("医生建议", getAdviceView()));
        return beans;
    }

    /**
     * The header numbers come from the selected record only, while the counts, ranges and averages
     * cover the whole list.
     */
    @Override
    void updateSummary(List<RecordData> data) {
        int max = 0, min = 0;
        int maxDia = 0, minDia = 0;
        int maxPul = 0, minPul = 0;

        float meanSys = 0, meanDia = 0, meanAri = 0;
        int countDia1 = 0, countDia2 = 0, countDia3 = 0;
        int countSys1 = 0, countSys2 = 0, countSys3 = 0;
        int diaSum = 0, sysSum = 0, pulSum = 0;
        int standardHeight = 0;

        String meanAriStr = "--";
        String meanPulStr = "--";
        String meanSysStr = "--";
        String meanDiaStr = "--";
        String timeStr = String.format("测试时间:%s", "--");

        List<LabelInfo> counts = new ArrayList<>();
        List<LabelInfo> rangeSys = new ArrayList<>();
        List<LabelInfo> rangePul = new ArrayList<>();
        List<LabelInfo> rangeDia = new ArrayList<>();

        // Statistics are computed only when both a list and a selected record exist. Otherwise
        // every label keeps "--" or 0 and the lists stay empty, which is what initHeaderModel's
        // updateSummary(null) shows.
        if (data != null && currentRecord != null) {
            // getValue1 holds "systolic/diastolic" and getValue2 holds the pulse; a value without
            // "/" makes index 1 throw.
            String sbp = currentRecord.getValue1().split("/")[0];
            String dbp = currentRecord.getValue1().split("/")[1];
            String pul = currentRecord.getValue2();
            int sbpInt = dataController.parseInt(sbp);
            int dbpInt = dataController.parseInt(dbp);
            int pulInt = dataController.parseInt(pul);
            // mean arterial pressure
            int ari = (2 * dbpInt + sbpInt) / 3;

            meanSysStr = String.valueOf(sbpInt);
            meanDiaStr = String.valueOf(dbpInt);
            meanPulStr = String.valueOf(pulInt);
            meanAriStr = String.valueOf(ari);
            timeStr = String.format("测试时间:%s", currentRecord.getRecordTime());

            // Max and min start from the first record so the loop compares against a real reading
            // instead of 0; this needs a non-empty list, since get(0) throws otherwise.
            max = dataController.parseInt(data.get(0).getValue1().split("/")[0]);
            min = dataController.parseInt(data.get(0).getValue1().split("/")[0]);
            maxDia = dataController.parseInt(data.get(0).getValue1().split("/")[1]);
            minDia = dataController.parseInt(data.get(0).getValue1().split("/")[1]);
            maxPul = dataController.parseInt(data.get(0).getValue2());
            minPul = dataController.parseInt(data.get(0).getValue2());
            for (RecordData item : data) {
                // Each record adds exactly one systolic count and one diastolic count, because
                // both classifiers return only 0 to 3; codes 2 and 3 both count as high.
                int sbpDescription = classifySystolic(item);
                int dbpStatus = classifyDiastolic(item);
                switch (sbpDescription) {
                    case 1:
                        ++countSys2;
                        break;
                    case 2:
                        ++countSys3;
                        break;
                    case 3:
                        ++countSys3;
                        break;
                    case 0:
                        ++countSys1;
                        break;
                }
                switch (dbpStatus) {
                    case 1:
                        ++countDia2;
                        break;
                    case 2:
                        ++countDia3;
                        break;
                    case 3:
                        ++countDia3;
                        break;
                    case 0:
                        ++countDia1;
                        break;
                }
                String sbpStr = item.getValue1().split("/")[0];
                String dbpStr = item.getValue1().split("/")[1];
                String pulStr = item.getValue2();
                int sbpI = dataController.parseInt(sbpStr);
                int dbpI = dataController.parseInt(dbpStr);
                int pulI = dataController.parseInt(pulStr);

                // A record with the largest or smallest value keeps the first such value; ties do
                // not change the range.
                if (max < sbpI) max = sbpI;
                if (min > sbpI) min = sbpI;

                if (maxDia < dbpI) maxDia = dbpI;
                if (minDia > dbpI) minDia = dbpI;

                if (maxPul < pulI) maxPul = pulI;
                if (minPul > pulI) minPul = pulI;

                sysSum += sbpI;
                diaSum += dbpI;
                pulSum += pulI;
            }

            // The means keep their fractions: for sums 250 and 3 records the mean is 83.33.
            meanSys = (float) sysSum / data.size();
            meanDia = (float) diaSum / data.size();
            // meanAri is the average of the pulse values, and label12 displays it as the pulse
            // average.
            meanAri = (float) pulSum / data.size();
            counts.add(new LabelInfo("舒张压偏低次数", countDia2, R.color.cl_fecc23));
            counts.add(new LabelInfo("舒张压偏高次数", countDia3, R.color.cl_fc6e6b));
            counts.add(new LabelInfo("舒张压正常次数", countDia1, R.color.cl_02ca95));
            counts.add(new LabelInfo("收缩压偏低次数", countSys2, R.color.cl_6ebbcb));
            counts.add(new LabelInfo("收缩压偏高次数", countSys3, R.color.cl_fdad6e));
            counts.add(new LabelInfo("收缩压正常次数", countSys1, R.color.cl_8dcb6e));
            // The six counts always add up to twice the record count, so for 10 records this is 20
            // / 2 = 10.
            standardHeight = (countDia2 + countDia3 + countDia1 + countSys2 + countSys3 + countSys1) / 2;
            rangeDia.add(new LabelInfo("最大", maxDia, R.color.cl_fc6e6b));
            rangeDia.add(new LabelInfo("最小", minDia, R.color.cl_fdbab9));
            rangeSys.add(new LabelInfo("最大", max, R.color.cl_fecc23));
            rangeSys.add(new LabelInfo("最小", min, R.color.cl_feeaa8));

            rangePul.add(new LabelInfo("最大", maxPul, R.color.cl_fca057));
            rangePul.add(new LabelInfo("最小", minPul, R.color.cl_fdd7ba));
        }

        // The title and subtitle show the selected record's systolic and diastolic values, and
        // label1 and label2 show its mean arterial pressure and pulse.
        bpModel.titleText.set(meanSysStr);
        bpModel.subtitleText.set(meanDiaStr);
        bpModel.label1.set(meanAriStr);
        bpModel.label2.set(meanPulStr);
        bpModel.label3.set(timeStr);
        bpModel.label4.set(String.format("舒张压偏低 %s次", countDia2));
        bpModel.label5.set(String.format("舒张压偏高 %s次", countDia3));
        bpModel.label6.set(String.format("舒张压正常 %s次", countDia1));
        bpModel.label7.set(String.format("收缩压偏低 %s次", countSys2));
        bpModel.label8.set(String.format("收缩压偏高 %s次", countSys3));
        bpModel.label9.set(String.format("收缩压正常 %s次", countSys1));
        // Averages go through formatValue, whereas the per-record values above are plain integers.
        bpModel.label10.set(String.format("舒张压平均值:%s", dataController.formatValue(meanDia)));
        bpModel.label11.set(String.format("收缩压平均值:%s", dataController.formatValue(meanSys)));
        bpModel.label12.set(String.format("脉率平均值:%s", dataController.formatValue(meanAri)));
        bpModel.statusCode.set(standardHeight);
        bpModel.items1.set(counts);
        bpModel.items2.set(rangeDia);
        bpModel.items3.set(rangeSys);
        bpModel.items4.set(rangePul);
    }

    // 0 normal, 1 low, 2 and 3 high
    private int classifySystolic(RecordData item) {
        // The bounds are inclusive: 90 gives 1, 140 gives 0, 141 and 159 give 3, and 160 gives 2.
        int sbpInt = dataController.parseInt(item.getValue1().split("/")[0]);

        if (sbpInt <= 90)
            return 1;
        else if (sbpInt <= 140)
            return 0;
        else if (sbpInt <= 159)
            return 3;
        else
            return 2;
    }

    // 0 normal, 1 low, 2 and 3 high
    private int classifyDiastolic(RecordData item) {
        // The bounds are inclusive: 60 gives 1, 90 gives 0, 91 to 94 give 3, and 95 gives 2.
        int dbpInt = dataController.parseInt(item.getValue1().split("/")[1]);

        if (dbpInt <= 60)
            return 1;
        else if (dbpInt <= 90)
            return 0;
        else if (dbpInt <= 94)
            return 3;
        else
            return 2;
    }

    /**
     * Binds the same bpModel as the header, so the pie-chart page shows the lists and counts set
     * in updateSummary.
     */
    private View createStatisticsView() {
        MonitorDetailChartPieBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_blood_pressure_detail_chart_view, null, false);
        binding.setViewModel(bpModel);
        return binding.getRoot();
    }

    /**
     * When date is true the systolic standard is selected and its icon checked, otherwise the
     * diastolic one; the chart is then redrawn for the current record and list.
     */
    @Override
    protected void refreshCharts(boolean date, boolean period) {
        dataController.setBpStandard(date);
        bpModel.icon1.set(date ? systolicDrawable : noCheckDrawable);
        bpModel.icon2.set(date ? noCheckDrawable : diastolicDrawable);
        dataController.refreshChart(currentRecord, records);
    }

    /**
     * Each branch returns early when its standard is already active, so repeated taps cause no
     * redundant redraw; otherwise it flips the controller flag, swaps both icons and redraws.
     */
    private void onClick(View view) {
        if (view.getId() == R.id.iv_systolic) {
            if (dataController.isBpStandard()) return;

            dataController.setBpStandard(true);
            bpModel.icon1.set(systolicDrawable);
            bpModel.icon2.set(noCheckDrawable);
            dataController.refreshChart(currentRecord, records);
        } else if (view.getId() == R.id.iv_diastolic) {
            if (!dataController.isBpStandard()) return;

            dataController.setBpStandard(false);
            bpModel.icon1.set(noCheckDrawable);
            bpModel.icon2.set(diastolicDrawable);
            dataController.refreshChart(currentRecord, records);
        }
    }

    /**
     * Hands out the shared bpModel so callers can bind other views to the same state.
     */
    public ChartPanelViewModel updateActionState() {
        return bpModel;
    }
}
