/*
 * Temperature version of the detail screen: it sets the header labels, binds one SummaryViewModel
 * into both the header view and the statistics page, and provides four pager pages. updateSummary
 * is called by the base class whenever records or the current record change. It shows the current
 * reading and its level, and counts low, high and normal readings. It also computes the max, min
 * and average over the whole list. With no data every field falls back to "--" or zero.
 */
package com.meldavel.monitor.detail2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;

import com.meldavel.monitor.R;
import com.meldavel.monitor.binding2.MonitorInfoBaseBinding;
import com.meldavel.monitor.binding2.TrendFooterBaseBinding;
import com.meldavel.monitor.bean.MonitorDetailPagerBean;
import com.meldavel.monitor.bean.RecordData;
import com.meldavel.monitor.view.LabelInfo;
import com.meldavel.monitor.viewmodel.SummaryViewModel;

import java.util.ArrayList;
import java.util.List;

public class TemperatureDetailPresenter extends MonitorDetailBasePresenter {

    /**
     * Bound to both the header and the statistics page, so one updateSummary call refreshes both.
     */
    private SummaryViewModel chartModel;

    public TemperatureDetailPresenter(Context context, FragmentManager fm){
        super(context, RecordData.TYPE_TEMPERATURE, fm);
        chartModel = new SummaryViewModel();
    }

    /**
     * Called from attach before any request, so updateSummary(null) fills the placeholders.
     */
    @Override
    void initHeaderModel() {
        headerModel.title.set("体温");
        headerModel.rightText.set("温度(℃)");
        updateSummary(null);
    }

    @Override
    View createHeaderView() {
        MonitorInfoBaseBinding headerBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_temperature_detail_header_view, null, false);
        headerBinding.setDetail(chartModel);
        return headerBinding.getRoot();
    }

    /**
     * The order matters: the base treats the last page, the advice page, as the last tab when
     * deciding whether to show the right header action.
     */
    @Override
    protected List<MonitorDetailPagerBean> createPagerBeans() {
        List<MonitorDetailPagerBean> beans = new ArrayList<>();
        beans.add(new MonitorDetailPagerBean("趋势图", getTrendMapView()));
        beans.add(new MonitorDetailPagerBean("统计", createChartView()));
        beans.add(new MonitorDetailPagerBean("数据", getDataListView()));
        beans.add(new MonitorDetailPagerBean("医生建议", getAdviceView()));
        return beans;
    }

    /**
     * The current record's level and value drive the headline. The counts and extremes cover the
     * whole list, not just the current record.
     */
    @Override
    void updateSummary(List<RecordData> data) {
        String subTitle = "--";
        String value2 = "--";
        String value3 = String.format("测试时间:%s", "--");
        List<LabelInfo> items1 = new ArrayList<>();
        List<LabelInfo> items2 = new ArrayList<>();
        int state = 0;
        int tooLow = 0;//偏低次数
        int tooHigh = 0;//偏高次数
        int normal = 0;//正常次数
        float max = 0;
        float min = 0;
        float average = 0;

        if(data != null && currentRecord != null){
            RecordData info = currentRecord;
            int rangeLevel = dataController.getRangeLevel(info);
            // Controller levels 1 to 5 map to five fever and low-temperature labels. Any other
            // level shows the normal label.
            value2 =  rangeLevel == 1 ? "低温" : (rangeLevel == 2 ? "低热" :(rangeLevel == 3 ? "中等热度" : (rangeLevel == 4 ? "高热" : (rangeLevel == 5 ? "超高热" : "正常"))));
            subTitle = String.format("%s℃", info.getValue1());
            value3 = String.format("测试时间:%s", info.getRecordTime());

            max = dataController.parseFloat(data.get(0).getValue1());
            min = dataController.parseFloat(data.get(0).getValue1());

            float sum = 0;//总和

            // Below 36 counts as low and above 37.3 as high. Both bounds count as normal. Example:
            // 35.8, 36.5, 37.3 and 38 give low 1, high 1, normal 2, max 38, min 35.8, and average
            // 147.6 / 4 = 36.9.
            for(RecordData r : data){
                float value = dataController.parseFloat(r.getValue1());
                if(value < 36){
                    tooLow++;//偏低次数+1
                } else if(value > 37.3){
                    tooHigh++;//偏高次数 +1
                } else {
                    normal ++;//正常次数+1
                }
                if(max < value)
                    max = value;//取最大值
                if(min > value)
                    min = value;//取最小值
                sum = sum+ value;//总和
            }

            average = sum/data.size();//平均值

            items1.add(new LabelInfo("偏低次数", tooLow, R.color.cl_fecc23));
            items1.add(new LabelInfo("偏高次数", tooHigh, R.color.cl_fc6e6b));
            items1.add(new LabelInfo("正常次数", normal, R.color.cl_02ca95));
            // Because each reading lands in exactly one bucket, this equals the list size.
            state = tooLow + tooHigh + normal;
            items2.add(new LabelInfo("最大值", max, R.color.cl_fc9a4d));
            items2.add(new LabelInfo("最小值", min, R.color.cl_fdc599));

        }

        chartModel.title.set(subTitle);
        chartModel.subtitle.set(value2);
        chartModel.value1.set(value3);
        chartModel.value2.set(String.format("偏低次数 %s次", String.valueOf(tooLow)));
        chartModel.value3.set(String.format("偏高次数 %s次", String.valueOf(tooHigh)));
        chartModel.value4.set(String.format("正常次数 %s次", String.valueOf(normal)));
        // Without data the average stays 0 and is still passed through the controller's formatter.
        chartModel.unit.set(String.format("平均值 %s℃", dataController.formatValue(average)));
        chartModel.statusCode.set(state);
        chartModel.items1.set(items1);
        chartModel.items2.set(items2);

    }

    private View createChartView() {
        TrendFooterBaseBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_temperature_detail_chart_view, null, false);
        binding.setViewModel(chartModel);
        return binding.getRoot();
    }

}
