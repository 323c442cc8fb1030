/*
 * Abstract holder that gives screens final, public access to an error view, a list view and a top
 * bar. A subclass resolves the three views and passes them in, and the root and local field count
 * go on to ViewDataBinding.
 */
package com.meldavel.cms.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meldavel.framework.view.mylistview.MyListView;
import com.meldavel.library.view.DataErrorView;
import com.meldavel.library.view.TopBar;

public abstract class FetalDataListBaseBinding extends ViewDataBinding {
  @NonNull
  public final DataErrorView errorView;
  @NonNull
  public final MyListView listView;
  @NonNull
  public final TopBar topBar;

  protected FetalDataListBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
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
