/*
 * Abstract holder that gives screens final, public access to an error view, a RecyclerView and a
 * top bar. A subclass resolves the views and passes them in, and the root and local field count
 * are forwarded to ViewDataBinding.
 */
package com.meldavel.cms.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.meldavel.library.view.DataErrorView;
import com.meldavel.library.view.TopBar;

public abstract class FetalListBaseBinding extends ViewDataBinding {
  @NonNull
  public final DataErrorView errorView;
  @NonNull
  public final RecyclerView recyclerView;
  @NonNull
  public final TopBar topBar;

  protected FetalListBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
    , DataErrorView errorView
    , RecyclerView recyclerView
    , TopBar topBar
  ) {
    super(bindingComponent, root, localFieldCount);
    this.errorView = errorView;
    this.recyclerView = recyclerView;
    this.topBar = topBar;
  }
}
