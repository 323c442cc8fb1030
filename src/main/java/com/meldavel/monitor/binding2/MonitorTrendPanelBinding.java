/*
 * Base binding for a trend panel layout: it exposes a frame container, three image icons, a tab
 * bar with three radio buttons and a MonitorDetailTrendMap as public final fields, and holds a
 * ToggleViewModel. A subclass finds the views and passes them to the constructor in the fixed
 * parameter order, so that order must match exactly. setViewModel is left to the subclass to store
 * the model and schedule a rebind.
 */
package com.meldavel.monitor.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meldavel.monitor.view.MonitorDetailTrendMap;
import com.meldavel.monitor.viewmodel.ToggleViewModel;

public abstract class MonitorTrendPanelBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView topIcon;

  @NonNull
  public final ImageView centerIcon;

  @NonNull
  public final ImageView bottomIcon;

  @NonNull
  public final LinearLayout tabBar;

  @NonNull
  public final RadioButton tabDaily;

  @NonNull
  public final RadioButton tabWeekly;

  @NonNull
  public final RadioButton tabMonthly;

  @NonNull
  public final MonitorDetailTrendMap trendMap;

  @Bindable
  protected ToggleViewModel mViewModel;

  protected MonitorTrendPanelBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, ImageView topIcon, ImageView centerIcon, ImageView bottomIcon,
      LinearLayout tabBar, RadioButton tabDaily, RadioButton tabWeekly, RadioButton tabMonthly,
      MonitorDetailTrendMap trendMap) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.topIcon = topIcon;
    this.centerIcon = centerIcon;
    this.bottomIcon = bottomIcon;
    this.tabBar = tabBar;
    this.tabDaily = tabDaily;
    this.tabWeekly = tabWeekly;
    this.tabMonthly = tabMonthly;
    this.trendMap = trendMap;
  }

  public abstract void setViewModel(@Nullable ToggleViewModel viewModel);
}
