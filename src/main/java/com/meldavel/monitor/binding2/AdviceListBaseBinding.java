/*
 * Base type for a binding that holds an error view and a RecyclerView from one layout, plus a
 * CardViewModel whose values a subclass pushes into those views. Subclasses pass the views they
 * have already found to the constructor and implement setViewModel to store the model and schedule
 * a rebind.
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
import com.meldavel.monitor.viewmodel.CardViewModel;

public abstract class AdviceListBaseBinding extends ViewDataBinding {
  @NonNull
  public final DataErrorView errorView;

  @NonNull
  public final RecyclerView adviceList;

  @Bindable
  protected CardViewModel mViewModel;

  protected AdviceListBaseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      DataErrorView errorView, RecyclerView adviceList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorView = errorView;
    this.adviceList = adviceList;
  }

  public abstract void setViewModel(@Nullable CardViewModel viewModel);
}
