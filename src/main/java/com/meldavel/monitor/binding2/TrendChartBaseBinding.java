/*
 * Base binding for a trend chart layout that exposes three image icons and a
 * MonitorDetailTrendMap, and keeps a MonitorViewModel in mViewModel2. TrendChartBindingImpl hands
 * the found views to the constructor and implements setViewModel, which stores the model in
 * mViewModel2 and schedules a rebind.
 */
package com.meldavel.monitor.binding2;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meldavel.monitor.view.MonitorDetailTrendMap;
import com.meldavel.monitor.viewmodel.MonitorViewModel;

public abstract class TrendChartBaseBinding extends ViewDataBinding {
  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final MonitorDetailTrendMap trendMap;

  @Bindable
  protected MonitorViewModel mViewModel2;

  protected TrendChartBaseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView leftIcon, ImageView rightIcon, ImageView closeIcon,
      MonitorDetailTrendMap trendMap) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.closeIcon = closeIcon;
    this.trendMap = trendMap;
  }

  public abstract void setViewModel(@Nullable MonitorViewModel viewModel);
}
