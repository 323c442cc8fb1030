/*
 * Base binding for a trend header layout that exposes a frame container, an image icon and a
 * MonitorDetailTrendMap, plus a NavBarViewModel. TrendHeaderBindingImpl passes the views found in
 * its layout to the constructor and implements setViewModel, which stores the model, flags it
 * dirty and schedules a rebind.
 */
package com.meldavel.monitor.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meldavel.monitor.view.MonitorDetailTrendMap;
import com.meldavel.monitor.viewmodel.NavBarViewModel;

public abstract class TrendHeaderBaseBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final MonitorDetailTrendMap trendMap;

  @Bindable
  protected NavBarViewModel mViewModel;

  protected TrendHeaderBaseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, ImageView icon, MonitorDetailTrendMap trendMap) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.icon = icon;
    this.trendMap = trendMap;
  }

  public abstract void setViewModel(@Nullable NavBarViewModel viewModel);
}
