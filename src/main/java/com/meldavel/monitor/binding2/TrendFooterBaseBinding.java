/*
 * Base binding for a trend footer layout that exposes no views and holds only a SummaryViewModel;
 * subclasses implement setViewModel to store the model and schedule a rebind.
 */
package com.meldavel.monitor.binding2;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meldavel.monitor.viewmodel.SummaryViewModel;

public abstract class TrendFooterBaseBinding extends ViewDataBinding {
  @Bindable
  protected SummaryViewModel mViewModel;

  protected TrendFooterBaseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable SummaryViewModel viewModel);
}
