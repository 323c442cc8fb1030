/*
 * Abstract data-binding base for a layout with an error view and a recycler view. The constructor
 * passes the root view and the observed-field count to ViewDataBinding and keeps both child views,
 * while subclasses store the bindable MonitorViewModel through setViewModel and map it onto the
 * views.
 */
package com.meldavel.monitor.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.meldavel.library.view.DataErrorView;
import com.meldavel.monitor.viewmodel.MonitorViewModel;

public abstract class AbstractAdviceBinding extends ViewDataBinding {

  @NonNull
  public final DataErrorView errorView;
  @NonNull
  public final RecyclerView recyclerView;
  @Bindable
  protected MonitorViewModel viewModel;

  protected AbstractAdviceBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount
      , DataErrorView errorView
      , RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorView = errorView;
    this.recyclerView = recyclerView;
  }

  public abstract void setViewModel(@Nullable MonitorViewModel viewModel);
}
