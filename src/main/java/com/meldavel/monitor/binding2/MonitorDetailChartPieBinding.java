/*
 * Holds the pie chart panel's binding: the chart view found in the layout plus a bindable
 * ChartPanelViewModel. How that model reaches the chart is left to a concrete subclass through
 * setViewModel.
 */
package com.meldavel.monitor.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meldavel.monitor.view.MonitorDetailChartPieView;
import com.meldavel.monitor.viewmodel.ChartPanelViewModel;

public abstract class MonitorDetailChartPieBinding extends ViewDataBinding {
  @NonNull
  public final MonitorDetailChartPieView chartPieView;

  /**
   * Kept protected, so only the subclass and this package read it, and the subclass's setViewModel
   * must store it.
   */
  @Bindable
  protected ChartPanelViewModel viewModel;

  protected MonitorDetailChartPieBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, MonitorDetailChartPieView chartPieView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chartPieView = chartPieView;
  }

  /**
   * The concrete subclass decides how the model reaches chartPieView.
   */
  public abstract void setViewModel(@Nullable ChartPanelViewModel viewModel);
}
