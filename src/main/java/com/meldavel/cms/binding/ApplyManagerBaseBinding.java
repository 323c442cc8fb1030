/*
 * Abstract holder that exposes an error view, a list view and a top bar as final public fields, so
 * screens reach them without lookups. A subclass locates the three views and passes them in, and
 * this constructor forwards the root and local field count to ViewDataBinding.
 */
package com.meldavel.cms.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meldavel.framework.view.mylistview.MyListView;
import com.meldavel.library.view.DataErrorView;
import com.meldavel.library.view.TopBar;

public abstract class ApplyManagerBaseBinding extends ViewDataBinding {
  @NonNull
  public final DataErrorView errorView;
  @NonNull
  public final MyListView listView;
  @NonNull
  public final TopBar topBar;

  protected ApplyManagerBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
    , DataErrorView errorView
    , MyListView listView
    , TopBar topBar
  ) {
    super(bindingComponent, root, localFieldCount);
    this.errorView = errorView;
    this.listView = listView;
    this.topBar = topBar;
  }
}
