package com.meldavel.monitor.binding;

import androidx.databinding.BindingAdapter;

import com.meldavel.monitor.view.LabelInfo;
import com.meldavel.monitor.view.MonitorDetailChartBarView;
import com.meldavel.monitor.view.MonitorDetailChartPieView;

import java.util.List;

/**
 * Binding adapters of the statistics charts: each hands its value to the chart and redraws it. A list
 * not yet set (null) is skipped, since the charts need one.
 */
public class MonitorChartBindingAdapters {

    @BindingAdapter("pieItems")
    public static void bindPieItems(MonitorDetailChartPieView view, List<LabelInfo> items) {
        if (items != null) {
            view.setChartItems(items);
            // Each setter is followed by createBitmap, so the chart is redrawn with the new value.
            view.createBitmap();
        }
    }

    @BindingAdapter("pieTestCount")
    public static void bindPieTestCount(MonitorDetailChartPieView view, int testCount) {
        // There is no null check: the count arrives as an int (0 when missing), and the chart is
        // redrawn even if it is unchanged.
        view.setTestCount(testCount);
        view.createBitmap();
    }

    @BindingAdapter("barItems")
    public static void bindBarItems(MonitorDetailChartBarView view, List<LabelInfo> items) {
        if (items != null) {
            view.setChartItems(items);
            view.createBitmap();
        }
    }
}
