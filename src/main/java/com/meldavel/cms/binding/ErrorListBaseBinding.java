/*
 * Abstract holder for layouts built from an error view and a list view. A subclass locates both
 * and passes them in, and this constructor forwards the root and local field count to
 * ViewDataBinding and keeps each view in a final public field.
 */
package com.meldavel.cms.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meldavel.framework.view.mylistview.MyListView;
import com.meldavel.library.view.DataErrorView;

public abstract class ErrorListBaseBinding extends ViewDataBinding {
  @NonNull
  public final DataErrorView errorView;
  @NonNull
  public final MyListView listView;

  protected ErrorListBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
    , DataErrorView errorView
    , MyListView listView
  ) {
    super(bindingComponent, root, localFieldCount);
    this.errorView = errorView;
    this.listView = listView;
  }
}
