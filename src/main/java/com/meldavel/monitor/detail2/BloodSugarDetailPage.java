/*
 * Builds the blood-sugar detail page on top of MonitorDetailBasePresenter: a header and a
 * pie-chart tab, both bound to one DetailViewModel, plus trend, data-list and advice tabs from the
 * presenter. updateSummary sorts each RecordData by its value1 code into a before-meal, after-meal
 * or other group. It collects counts, sums, minimums, maximums and low/normal/high tallies, then
 * writes formatted strings and LabelInfo lists into the view model. The meal toggle, through
 * either onClick or refreshCharts, flips the data controller's glucose-standard flag, swaps the
 * checked icons and redraws the chart from currentRecord and records.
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
import com.meldavel.monitor.bean.MonitorDetailPagerBean;
import com.meldavel.monitor.bean.RecordData;
import com.meldavel.monitor.binding2.MonitorDetailBaseBinding;
import com.meldavel.monitor.binding2.MonitorDetailPieBinding;
import com.meldavel.monitor.view.LabelInfo;
import com.meldavel.monitor.viewmodel.DetailViewModel;

import java.util.ArrayList;
import java.util.List;

public class BloodSugarDetailPage extends MonitorDetailBasePresenter {

  /**
   * Shared by the header and chart bindings, so one updateSummary call refreshes both views.
   */
  private DetailViewModel viewModel;
  /**
   * Checked-state icons for the meal toggle; the unchecked side always uses the presenter's
   * noCheckDrawable.
   */
  private Drawable beforeMealIcon;
  private Drawable afterMealIcon;

  public BloodSugarDetailPage(Context context, FragmentManager fragmentManager) {
    // monitor type 1: blood sugar
    super(context, RecordData.TYPE_BLOOD_SUGRA, fragmentManager);

    this.viewModel = new DetailViewModel();
    this.beforeMealIcon = ContextCompat.getDrawable(context,
        R.drawable.bg_device_detail_before_checked);
    this.afterMealIcon = ContextCompat.getDrawable(context, R.drawable.bg_device_detail_after_checked);
  }

  @Override
  void initHeaderModel() {
    headerModel.title.set("血糖");
    headerModel.rightText.set("血糖(mmol)");

    // The header starts with the before-meal option checked and the after-meal option unchecked.
    viewModel.icon1.set(beforeMealIcon);
    viewModel.icon2.set(noCheckDrawable);
    viewModel.setClickListener(this::onClick);

    // A null list takes the else branch in updateSummary, filling the "--" placeholders and zero
    // counts before any data arrives.
    updateSummary(null);
  }

  @Override
  View createHeaderView() {
    MonitorDetailBaseBinding headerView = DataBindingUtil.inflate(
        LayoutInflater.from(context), R.layout.layout_blood_sugar_detail_header_view, null, false);
    headerView.setDetail(viewModel);

    return headerView.getRoot();
  }

  @Override
  protected List<MonitorDetailPagerBean> createPagerBeans() {
    List<MonitorDetailPagerBean> pagerBeans = new ArrayList<>();
    // Tab order is trend, statistics (this page's pie chart), data list, then doctor advice.
    pagerBeans.add(new MonitorDetailPagerBean("趋势图", getTrendMapView()));
    pagerBeans.add(new MonitorDetailPagerBean("统计", createChartView()));
    pagerBeans.add(new MonitorDetailPagerBean("数据", getDataListView()));
    pagerBeans.add(new MonitorDetailPagerBean("医生建议", getAdviceView()));

    return pagerBeans;
  }

  @Override
  void updateSummary(List<RecordData> dataList) {
    // Title, subtitle and labels 1 to 4 show "--" until a matching record replaces them; labels 5
    // to 8 stay empty when no record fills them.
    String title = "--";
    String subtitle = "--";
    String label1 = "--";
    String label2 = "--";
    String label3 = "--";
    String label4 = "--";
    String label5 = "";
    String label6 = "";
    String label7 = "";
    String label8 = "";
    String label9 = String.format("测试时间:%s", "--");

    List<LabelInfo> items1 = new ArrayList<>();
    List<LabelInfo> items2 = new ArrayList<>();
    List<LabelInfo> items3 = new ArrayList<>();
    List<LabelInfo> items4 = new ArrayList<>();

    int lowCount = 0;
    int normalCount = 0;
    int highCount = 0;
    float beforeMealSum = 0;
    float afterMealSum = 0;
    float sampleSum = 0;
    float maxBeforeMeal = 0;
    float minBeforeMeal = 0;
    float maxAfterMeal = 0;
    float minAfterMeal = 0;
    float maxSample = 0;
    float minSample = 0;

    // These flags let the first value in each group seed both min and max, so a starting 0 is
    // never reported as the minimum of positive readings.
    boolean beforeMealMaxFirst = true;
    boolean afterMealMaxFirst = true;
    boolean sampleMaxFirst = true;
    int beforeMealCount = 0;
    int afterMealCount = 0;
    int sampleCount = 0;
    // The first default-case record on the current date goes here and any later one goes to
    // afterMealMax, so afterMealMax ends up holding the last such record.
    RecordData beforeMealMax = null;
    RecordData afterMealMax = null;

    float value;
    // Statistics need both the list and the current record, because only records whose date equals
    // currentRecord's date fill the display slots.
    if (dataList != null && currentRecord != null) {
      String date = currentRecord.getRecordDate();

      for (RecordData data : dataList) {
        // Each value2 is parsed by the data controller before it is classified; the raw string is
        // still what the display slots show.
        value = dataController.parseFloat(data.getValue2());
        int type = 0;
        // Codes "1", "3" and "5" are before-meal (type 1), "2", "4" and "6" are after-meal (type
        // 2), and anything else is type 3. Records on the current date copy value2 into title,
        // subtitle or labels 1 to 4 by code, and a later record with the same code overwrites an
        // earlier one.
        switch (data.getValue1()) {
          case "1":
            if (date.equals(data.getRecordDate())) {
              title = data.getValue2();
            }
            type = 1;
            break;
          case "2":
            if (date.equals(data.getRecordDate())) {
              subtitle = data.getValue2();
            }
            type = 2;
            break;
          case "3":
            if (date.equals(data.getRecordDate())) {
              label1 = data.getValue2();
            }
            type = 1;
            break;
          case "4":
            if (date.equals(data.getRecordDate())) {
              label2 = data.getValue2();
            }
            type = 2;
            break;
          case "5":
            if (date.equals(data.getRecordDate())) {
              label3 = data.getValue2();
            }
            type = 1;
            break;
          case "6":
            if (date.equals(data.getRecordDate())) {
              label4 = data.getValue2();
            }
            type = 2;
            break;
          default:
            if (date.equals(data.getRecordDate())) {
              if (beforeMealMax == null) {
                beforeMealMax = data;
              } else {
                afterMealMax = data;
              }
            }

            type = 3;
            break;
        }

        // Before-meal readings below 3.9 count as low and those above 6.1 count as high, so 6.1 is
        // normal while 6.2 is high.
        if (type == 1) {
          // 餐前
          ++beforeMealCount;
          beforeMealSum += value;

          if (beforeMealMaxFirst) {
            minBeforeMeal = maxBeforeMeal = value;
            beforeMealMaxFirst = false;
          }
          if (maxBeforeMeal < value) {
            maxBeforeMeal = value;
          }
          if (minBeforeMeal > value) {
            minBeforeMeal = value;
          }

          if (value < 3.9) {
            ++lowCount;
          } else if (value > 6.1) {
            ++highCount;
          } else {
            ++normalCount;
          }
        } else if (type == 2) {
          // 餐后
          ++afterMealCount;
          afterMealSum += value;

          if (afterMealMaxFirst) {
            minAfterMeal = maxAfterMeal = value;
            afterMealMaxFirst = false;
          }
          if (maxAfterMeal < value) {
            maxAfterMeal = value;
          }
          if (minAfterMeal > value) {
            minAfterMeal = value;
          }

          // After-meal readings use a wider band: below 6.7 is low and above 9.4 is high. Both
          // meal groups add to the same three tallies.
          if (value < 6.7f) {
            ++lowCount;
          } else if (value > 9.4) {
            ++highCount;
          } else {
            ++normalCount;
          }
        } else {
          // 临时
          ++sampleCount;
          sampleSum += value;

          if (sampleMaxFirst) {
            minSample = maxSample = value;
            sampleMaxFirst = false;
          }
          if (maxSample < value) {
            maxSample = value;
          }
          if (minSample > value) {
            minSample = value;
          }
        }
      }

      if (beforeMealMax != null) {
        // Takes the text after the first space of recordTime and keeps hours and minutes, so a
        // time part "08:30:15" becomes "08:30".
        String beforeTime = beforeMealMax.getRecordTime().split(" ")[1];
        label7 = beforeMealMax.getValue2();
        label5 = beforeTime.split(":")[0] + ":" + beforeTime.split(":")[1];
      }

      if (afterMealMax != null) {
        String afterTime = afterMealMax.getRecordTime().split(" ")[1];
        label6 = afterMealMax.getValue2();
        label8 = afterTime.split(":")[0] + ":" + afterTime.split(":")[1];
      }

      // The zero-count guard keeps an empty group at 0 instead of dividing by zero; before-meal
      // values 5.0 and 7.0 average to 6.0.
      float beforeMealAvg = beforeMealCount == 0 ? 0 : beforeMealSum / beforeMealCount;
      float afterMealAvg = afterMealCount == 0 ? 0 : afterMealSum / afterMealCount;
      float sampleAvg = sampleCount == 0 ? 0 : sampleSum / sampleCount;
      label9 = String.format("测试时间:%s", currentRecord.getRecordTime());

      items1.add(new LabelInfo("偏低次数", lowCount, R.color.cl_fecc23));
      items1.add(new LabelInfo("偏高次数", highCount, R.color.cl_fc6e6b));
      items1.add(new LabelInfo("正常次数", normalCount, R.color.cl_02ca95));

      // The total of classified before-meal and after-meal readings, excluding type 3.
      int statusCode = lowCount + highCount + normalCount;

      // A group with no readings keeps 0 for both its maximum and its minimum.
      items2.add(new LabelInfo("最大", maxBeforeMeal, R.color.cl_fc6e6b));
      items2.add(new LabelInfo("最小", minBeforeMeal, R.color.cl_fdbab9));
      items3.add(new LabelInfo("最大", maxAfterMeal, R.color.cl_fecc23));
      items3.add(new LabelInfo("最小", minAfterMeal, R.color.cl_feeaa8));
      items4.add(new LabelInfo("最大", maxSample, R.color.cl_fca057));
      items4.add(new LabelInfo("最小", minSample, R.color.cl_fdd7ba));

      viewModel.titleText.set(title);
      viewModel.subtitleText.set(subtitle);
      viewModel.label1.set(label1);
      viewModel.label2.set(label2);
      viewModel.label3.set(label3);
      viewModel.label4.set(label4);
      viewModel.label5.set(label5);
      viewModel.label7.set(label7);
      viewModel.label6.set(label6);
      viewModel.label8.set(label8);
      viewModel.label9.set(label9);
      viewModel.label10.set(String.format("偏低次数 %s次", String.valueOf(lowCount)));
      viewModel.label11.set(String.format("偏高次数 %s次", String.valueOf(highCount)));
      viewModel.label12.set(String.format("正常次数 %s次", String.valueOf(normalCount)));
      viewModel.label13.set(String.format("餐前平均值:%s", dataController.formatValue(beforeMealAvg)));
      viewModel.label14.set(String.format("餐后平均值:%s", dataController.formatValue(afterMealAvg)));
      viewModel.label15.set(String.format("临时平均值:%s", dataController.formatValue(sampleAvg)));

      viewModel.statusCode.set(statusCode);
      viewModel.items1.set(items1);
      viewModel.items2.set(items2);
      viewModel.items3.set(items3);
      viewModel.items4.set(items4);
    } else {
      viewModel.titleText.set(title);
      viewModel.subtitleText.set(subtitle);
      viewModel.label1.set(label1);
      viewModel.label2.set(label2);
      viewModel.label3.set(label3);
      viewModel.label4.set(label4);
      viewModel.label5.set(label5);
      viewModel.label7.set(label7);
      viewModel.label6.set(label6);
      viewModel.label8.set(label8);
      viewModel.label9.set(label9);
      viewModel.label10.set(String.format("偏低次数 %s次", String.valueOf(lowCount)));
      viewModel.label11.set(String.format("偏高次数 %s次", String.valueOf(highCount)));
      viewModel.label12.set(String.format("正常次数 %s次", String.valueOf(normalCount)));
      // The sums are still 0 in this branch, so each average label shows the formatted zero.
      viewModel.label13.set(String.format("餐前平均值:%s", dataController.formatValue(beforeMealSum)));
      viewModel.label14.set(String.format("餐后平均值:%s", dataController.formatValue(afterMealSum)));
      viewModel.label15.set(String.format("临时平均值:%s", dataController.formatValue(sampleSum)));

      viewModel.statusCode.set(0);
      viewModel.items1.set(items1);
      viewModel.items2.set(items2);
      viewModel.items3.set(items3);
      viewModel.items4.set(items4);
    }
  }

  @Override
  protected void refreshCharts(boolean selected, boolean isBeforeMeal) {
    // Updates the controller's mode before redrawing, so refreshChart renders the selected meal
    // type.
    dataController.setGlucoseStandard(isBeforeMeal);
    // Unlike onClick, this always redraws, even when the requested meal type is already the active
    // one.
    viewModel.icon1.set(isBeforeMeal ? beforeMealIcon : noCheckDrawable);
    viewModel.icon2.set(isBeforeMeal ? noCheckDrawable : afterMealIcon);
    dataController.refreshChart(currentRecord, records);
  }

  /**
   * Acts only when the tapped option differs from the controller's current mode, so tapping the
   * already-checked icon does nothing.
   */
  private void onClick(View v) {
    if (v.getId() == R.id.iv_before_meal) {
      if (!dataController.isGlucoseStandard()) {
        dataController.setGlucoseStandard(true);
        viewModel.icon1.set(beforeMealIcon);
        viewModel.icon2.set(noCheckDrawable);
        dataController.refreshChart(currentRecord, records);
      }
    } else if (v.getId() == R.id.iv_after_meal) {
      if (dataController.isGlucoseStandard()) {
        dataController.setGlucoseStandard(false);
        viewModel.icon1.set(noCheckDrawable);
        viewModel.icon2.set(afterMealIcon);
        dataController.refreshChart(currentRecord, records);
      }
    }
  }

  /**
   * The pie layout binds the same view model, so items1 to items4 and the tally labels from
   * updateSummary appear here.
   */
  private View createChartView() {
    MonitorDetailPieBinding chartView = DataBindingUtil.inflate(
        LayoutInflater.from(context), R.layout.layout_blood_sugar_detail_chart_view, null, false);
    chartView.setDetail(viewModel);

    return chartView.getRoot();
  }

  /**
   * Returns the shared view model, so callers observe and change the same state the header and
   * chart use.
   */
  public DetailViewModel updateActionState() {
    return viewModel;
  }
}
