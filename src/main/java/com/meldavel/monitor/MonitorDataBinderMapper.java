package com.meldavel.monitor;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import com.meldavel.library.LibraryDataBinderMapper;
import com.meldavel.monitor.binding2.AdviceListBinding;
import com.meldavel.monitor.binding2.AdviceListBindingImpl;
import com.meldavel.monitor.binding2.DetailDataListBindingImpl;
import com.meldavel.monitor.binding2.GuideListBinding;
import com.meldavel.monitor.binding2.MonitorActionBindingImpl;
import com.meldavel.monitor.binding2.MonitorCardBinding;
import com.meldavel.monitor.binding2.MonitorDetailBinding;
import com.meldavel.monitor.binding2.MonitorDetailBindingImpl;
import com.meldavel.monitor.binding2.MonitorDetailChartPieBindingImpl;
import com.meldavel.monitor.binding2.DetailChartBindingImpl;
import com.meldavel.monitor.binding2.MonitorDetailChartBinding;
import com.meldavel.monitor.binding2.MonitorDetailChartsBinding;
import com.meldavel.monitor.binding2.MonitorDetailInfoBinding;
import com.meldavel.monitor.binding2.MonitorInfoBinding;
import com.meldavel.monitor.binding2.MonitorItemBinding;
import com.meldavel.monitor.binding2.MonitorStatsBindingImpl;
import com.meldavel.monitor.binding2.MonitorSummaryBinding;
import com.meldavel.monitor.binding2.MonitorTrendBindingImpl;
import com.meldavel.monitor.binding2.TrendChartBinding;
import com.meldavel.monitor.binding2.TrendChartBindingImpl;
import com.meldavel.monitor.binding2.TrendHeaderBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * The monitor module's mapper, as the data-binding compiler would generate it: each bound layout, found
 * by its id, gets its binding when its root carries the tag "layout/&lt;name&gt;_0".
 */
public class MonitorDataBinderMapper extends DataBinderMapper {
  /**
   * Sized for the 21 bound layouts below.
   */
  private static final SparseIntArray LAYOUT_IDS = new SparseIntArray(21);

  static {
    // Each layout gets a local index 1 to 21 that the switch below uses; a new layout needs both
    // an entry here and a matching case.
    LAYOUT_IDS.put(R.layout.activity_doctor_guide, 1);
    LAYOUT_IDS.put(R.layout.activity_heart_rate_detail, 2);
    LAYOUT_IDS.put(R.layout.activity_heart_rate_horizontal, 3);
    LAYOUT_IDS.put(R.layout.activity_horizontal_trend, 4);
    LAYOUT_IDS.put(R.layout.activity_monitor_detail, 5);
    LAYOUT_IDS.put(R.layout.layout_blood_pressure_detail_chart_view, 6);
    LAYOUT_IDS.put(R.layout.layout_blood_pressure_detail_header_view, 7);
    LAYOUT_IDS.put(R.layout.layout_blood_pressure_detail_trend_footer, 8);
    LAYOUT_IDS.put(R.layout.layout_blood_sugar_detail_chart_view, 9);
    LAYOUT_IDS.put(R.layout.layout_blood_sugar_detail_header_view, 10);
    LAYOUT_IDS.put(R.layout.layout_blood_sugar_detail_trend_footer, 11);
    LAYOUT_IDS.put(R.layout.layout_heart_rate_doctor_advice, 12);
    LAYOUT_IDS.put(R.layout.layout_heart_rate_statistics_map, 13);
    LAYOUT_IDS.put(R.layout.layout_heart_rate_trend_map, 14);
    LAYOUT_IDS.put(R.layout.layout_monitor_detail_advice, 15);
    LAYOUT_IDS.put(R.layout.layout_monitor_detail_data, 16);
    LAYOUT_IDS.put(R.layout.layout_monitor_detail_trend, 17);
    LAYOUT_IDS.put(R.layout.layout_temperature_detail_chart_view, 18);
    LAYOUT_IDS.put(R.layout.layout_temperature_detail_header_view, 19);
    LAYOUT_IDS.put(R.layout.layout_weight_detail_chart_view, 20);
    LAYOUT_IDS.put(R.layout.layout_weight_detail_header_view, 21);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // SparseIntArray gives 0 for an id it lacks, so 0 means the layout isn't this module's and
    // null lets another mapper bind it.
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if (localizedLayoutId <= 0) {
      return null;
    }
    final Object tag = view.getTag();
    // Every bound layout's root carries a tag, so a view without one wasn't inflated from a bound
    // layout.
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    // The tag must name the same layout as the id; only the "_0" tag is accepted, and any other
    // falls through to the exception below.
    switch (localizedLayoutId) {
      case 1:
        if ("layout/activity_doctor_guide_0".equals(tag)) {
          return new GuideListBinding(bindingComponent, view);
        }
        break;
      case 2:
        if ("layout/activity_heart_rate_detail_0".equals(tag)) {
          return new MonitorDetailBindingImpl(bindingComponent, view);
        }
        break;
      case 3:
        if ("layout/activity_heart_rate_horizontal_0".equals(tag)) {
          return new MonitorTrendBindingImpl(bindingComponent, view);
        }
        break;
      case 4:
        if ("layout/activity_horizontal_trend_0".equals(tag)) {
          return new TrendChartBinding(bindingComponent, view);
        }
        break;
      case 5:
        if ("layout/activity_monitor_detail_0".equals(tag)) {
          return new MonitorDetailBinding(bindingComponent, view);
        }
        break;
      case 6:
        // Each case builds the binding class listed for that layout, whatever its name suggests.
        if ("layout/layout_blood_pressure_detail_chart_view_0".equals(tag)) {
          return new MonitorDetailChartPieBindingImpl(bindingComponent, view);
        }
        break;
      case 7:
        if ("layout/layout_blood_pressure_detail_header_view_0".equals(tag)) {
          return new MonitorStatsBindingImpl(bindingComponent, view);
        }
        break;
      case 8:
        if ("layout/layout_blood_pressure_detail_trend_footer_0".equals(tag)) {
          return new MonitorActionBindingImpl(bindingComponent, view);
        }
        break;
      case 9:
        if ("layout/layout_blood_sugar_detail_chart_view_0".equals(tag)) {
          return new MonitorDetailChartsBinding(bindingComponent, view);
        }
        break;
      case 10:
        if ("layout/layout_blood_sugar_detail_header_view_0".equals(tag)) {
          return new MonitorDetailInfoBinding(bindingComponent, view);
        }
        break;
      case 11:
        if ("layout/layout_blood_sugar_detail_trend_footer_0".equals(tag)) {
          return new MonitorCardBinding(bindingComponent, view);
        }
        break;
      case 12:
        if ("layout/layout_heart_rate_doctor_advice_0".equals(tag)) {
          return new AdviceListBinding(bindingComponent, view);
        }
        break;
      case 13:
        if ("layout/layout_heart_rate_statistics_map_0".equals(tag)) {
          return new DetailChartBindingImpl(bindingComponent, view);
        }
        break;
      case 14:
        if ("layout/layout_heart_rate_trend_map_0".equals(tag)) {
          return new TrendChartBindingImpl(bindingComponent, view);
        }
        break;
      case 15:
        if ("layout/layout_monitor_detail_advice_0".equals(tag)) {
          return new AdviceListBindingImpl(bindingComponent, view);
        }
        break;
      case 16:
        if ("layout/layout_monitor_detail_data_0".equals(tag)) {
          return new DetailDataListBindingImpl(bindingComponent, view);
        }
        break;
      case 17:
        if ("layout/layout_monitor_detail_trend_0".equals(tag)) {
          return new TrendHeaderBindingImpl(bindingComponent, view);
        }
        break;
      case 18:
        if ("layout/layout_temperature_detail_chart_view_0".equals(tag)) {
          return new MonitorDetailChartBinding(bindingComponent, view);
        }
        break;
      case 19:
        if ("layout/layout_temperature_detail_header_view_0".equals(tag)) {
          return new MonitorInfoBinding(bindingComponent, view);
        }
        break;
      case 20:
        if ("layout/layout_weight_detail_chart_view_0".equals(tag)) {
          return new MonitorSummaryBinding(bindingComponent, view);
        }
        break;
      case 21:
        if ("layout/layout_weight_detail_header_view_0".equals(tag)) {
          return new MonitorItemBinding(bindingComponent, view);
        }
        break;
    }
    // Reached only for a layout of this module whose root tag doesn't match its name.
    throw new IllegalArgumentException("The tag for " + view.getResources().getResourceEntryName(layoutId)
        + " is invalid. Received: " + tag);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // No monitor layout has a merge root, so none is bound from several root views.
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The base adapters' mapper and the library's mapper handle layouts not listed here.
    List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new DataBinderMapperImpl());
    result.add(new LibraryDataBinderMapper());
    return result;
  }
}
