/*
 * Abstract binding base for a chart layout that keeps references to a pie chart view, an error
 * view and a tab layout, plus a bindable MonitorViewModel that subclasses store and bind through
 * setViewModel.
 */
package com.meldavel.monitor.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meldavel.library.view.DataErrorView;
import com.meldavel.monitor.view.MonitorDetailChartPieView;
import com.meldavel.monitor.viewmodel.MonitorViewModel;
import com.google.android.material.tabs.TabLayout;

public abstract class DetailChartBinding extends ViewDataBinding {

  @NonNull
  public final MonitorDetailChartPieView chartView;
  @NonNull
  public final DataErrorView errorView;
  @NonNull
  public final TabLayout tabLayout;

  @Bindable
  protected MonitorViewModel viewModel;

  /**
   * The child views arrive already located in the inflated layout; _localFieldCount is the number
   * of observable fields the subclass will register.
   */
  protected DetailChartBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount
      , MonitorDetailChartPieView chartView
      , DataErrorView errorView
      , TabLayout tabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chartView = chartView;
    this.errorView = errorView;
    this.tabLayout = tabLayout;
  }

  public abstract void setViewModel(@Nullable MonitorViewModel viewModel);
}
