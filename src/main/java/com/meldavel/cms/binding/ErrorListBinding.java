package com.meldavel.cms.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.meldavel.framework.view.mylistview.MyListView;
import com.meldavel.library.view.DataErrorView;

/**
 * Base of the bindings holding an error view and a list, as ErrorListBaseBinding does; the list
 * screens that take it know it by this name.
 */
public abstract class ErrorListBinding extends ErrorListBaseBinding {

  protected ErrorListBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
    , DataErrorView errorView
    , MyListView listView
  ) {
    // Adds no fields. errorView and listView come from ErrorListBaseBinding, and every argument
    // passes through unchanged, in the same order.
    super(bindingComponent, root, localFieldCount, errorView, listView);
  }
}
