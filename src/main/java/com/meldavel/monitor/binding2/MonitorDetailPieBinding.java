/*
 * Abstract parent for a binding whose layout holds a MonitorDetailChartPieView. It keeps that view
 * in the public pieChart field, stores a bindable DetailViewModel and leaves setDetail to
 * subclasses such as MonitorDetailChartsBinding.
 */
package com.meldavel.monitor.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meldavel.monitor.view.MonitorDetailChartPieView;
import com.meldavel.monitor.viewmodel.DetailViewModel;

public abstract class MonitorDetailPieBinding extends ViewDataBinding {
  @NonNull
  public final MonitorDetailChartPieView pieChart;

  @Bindable
  protected DetailViewModel detail;

  /**
   * The subclass passes in the pie view taken from its mapped array, and pieChart stays fixed
   * afterwards.
   */
  protected MonitorDetailPieBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, MonitorDetailChartPieView pieChart) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pieChart = pieChart;
  }

  public abstract void setDetail(@Nullable DetailViewModel detail);
}
