/*
 * Weight version of the detail screen: one SpannableViewModel is bound into both the header view
 * and the statistics page, and four pager pages are provided. updateSummary is called by the base
 * class and shows the current weight and its second value as sized text. It also counts readings
 * by the controller's range level and computes the max, min and average weight over the list.
 * styleValue shrinks a trailing "kg" unit so the number stands out.
 */
package com.meldavel.monitor.detail2;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;

import com.meldavel.monitor.R;
import com.meldavel.monitor.binding2.MonitorSummaryAltBaseBinding;
import com.meldavel.monitor.binding2.MonitorSummaryBaseBinding;
import com.meldavel.monitor.bean.MonitorDetailPagerBean;
import com.meldavel.monitor.bean.RecordData;
import com.meldavel.monitor.view.LabelInfo;
import com.meldavel.monitor.viewmodel.SpannableViewModel;

import java.util.ArrayList;
import java.util.List;

public class WeightDetailPresenter extends MonitorDetailBasePresenter {

    /**
     * Shared by the header and statistics views, so one updateSummary call updates both.
     */
    private SpannableViewModel chartModel;

    public WeightDetailPresenter(Context context, FragmentManager fm){
        super(context, RecordData.TYPE_WEIGHT, fm);
        chartModel = new SpannableViewModel();
    }

    /**
     * Runs inside attach before any data, so the summary starts with placeholders.
     */
    @Override
    void initHeaderModel() {
        headerModel.title.set("体重");
        headerModel.rightText.set("重量(kg)");
        updateSummary(null);
    }

    @Override
    View createHeaderView() {
        MonitorSummaryAltBaseBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_weight_detail_header_view, null, false);
        binding.setStats(chartModel);
        return binding.getRoot();
    }

    /**
     * The advice page is added last, and the base relies on the last position to show the right
     * header action.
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
     * The placeholders "--" have no "kg" suffix, so styleValue gives them one large span.
     */
    @Override
    void updateSummary(List<RecordData> list) {
        SpannableString value = styleValue("--", 20, 14);
        SpannableString attr = styleValue("--", 20, 14);
        String value2 = "--";
        String value3 = String.format("测试时间:%s", "--");
        List<LabelInfo> items1 = new ArrayList<>();
        List<LabelInfo> items2 = new ArrayList<>();
        float max = 0;
        float min = 0;
        float average = 0;
        int state = 0;
        int tooThin = 0;//偏瘦次数
        int tooFat = 0;//偏胖次数
        int normal = 0;//正常次数
        if(list != null && currentRecord != null) {
            RecordData info = currentRecord;
            int rangeLevel = dataController.getRangeLevel(info);
            // For the headline, level 1 is thin, 2 fat and 3 obese, and anything else shows the
            // normal label.
            value2 = rangeLevel == 1 ? "偏瘦" : (rangeLevel == 2 ? "偏胖" : (rangeLevel == 3 ? "肥胖" : "正常"));
            // Adding "kg" here makes styleValue split off the unit. The second value has no suffix
            // and is sized as a whole.
            value = styleValue(String.format( "%skg", info.getValue1()), 20, 14);
            attr = styleValue(String.format("%s", info.getValue2()), 20, 14);
            value3 = String.format("测试时间:%s", info.getRecordTime());

            max = dataController.parseFloat(list.get(0).getValue1());
            min = dataController.parseFloat(list.get(0).getValue1());
            float sum = 0;//总和
            for(RecordData r : list){
                // Counting treats level 1 as thin and 0 as normal, and every other level goes to
                // the fat count. Example: levels 1, 0, 3, 2 give thin 1, normal 1, fat 2.
                int rl = dataController.getRangeLevel(r);
                if(rl == 1){
                    tooThin++;//偏瘦次数+1
                }else if(rl == 0){
                    normal++;//正常次数+1
                }else{
                    tooFat++;//偏胖次数
                }
                float v = dataController.parseFloat(r.getValue1());
                sum = sum+v;//总和
                if(max < v)
                    max = v;//取最大值
                if(min > v)
                    min = v;//取最小值
            }
            // The sum is divided by the full list size. Example: 50 and 52 give 51.
            average = sum/list.size();//平均值
            items1.add(new LabelInfo("偏瘦次数", tooThin, R.color.cl_fecc23));
            items1.add(new LabelInfo("偏胖次数", tooFat, R.color.cl_fc6e6b));
            items1.add(new LabelInfo("正常次数", normal, R.color.cl_02ca95));
            items2.add(new LabelInfo("最大值", max, R.color.cl_fc9a4d));
            items2.add(new LabelInfo("最小值", min, R.color.cl_fdc599));
            // Each reading falls into one of the three counts, so this equals the list size.
            state =tooThin + tooFat + normal;

        }

        chartModel.primarySpan.set(value);
        chartModel.secondarySpan.set(attr);
        chartModel.title.set(value2);
        chartModel.subtitle.set(value3);
        chartModel.value1.set(String.format("偏瘦次数 %s次", tooThin));
        chartModel.value2.set(String.format("偏胖次数 %s次", tooFat));
        chartModel.unit1.set(String.format("正常次数 %s次", normal));
        chartModel.unit2.set(String.format("平均值 %skg", dataController.formatValue(average)));
        chartModel.statusCode.set(state);
        chartModel.items1.set(items1);
        chartModel.items2.set(items2);

    }

    private View createChartView() {
        MonitorSummaryBaseBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_weight_detail_chart_view, null, false);
        binding.setStats(chartModel);
        return binding.getRoot();
    }

    // Values ending in "kg" get a smaller size for the unit
    private SpannableString styleValue(String value, int span11 ,int span12){
        SpannableString ss = new SpannableString(value);
        if (value.endsWith("kg")){
            AbsoluteSizeSpan big = new AbsoluteSizeSpan(dataController.spToPx(span11));
            AbsoluteSizeSpan small = new AbsoluteSizeSpan(dataController.spToPx(span12));
            int index = value.length() - 2;
            ss.setSpan(big, 0, index, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            ss.setSpan(small, index, value.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        } else {
            AbsoluteSizeSpan big = new AbsoluteSizeSpan(dataController.spToPx(span11));
            ss.setSpan(big, 0, value.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return ss;
    }

}
