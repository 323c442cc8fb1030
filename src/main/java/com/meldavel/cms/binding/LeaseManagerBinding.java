/*
 * Holds final references to the views of a lease list screen: an error view, a list and a top bar.
 * A subclass locates them and hands them to the protected constructor, which stores each one.
 */
package com.meldavel.cms.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meldavel.framework.view.mylistview.MyListView;
import com.meldavel.library.view.DataErrorView;
import com.meldavel.library.view.TopBar;

public abstract class LeaseManagerBinding extends ViewDataBinding {
  @NonNull
  public final DataErrorView viewError;

  @NonNull
  public final MyListView leaseList;

  @NonNull
  public final TopBar topBar;

  protected LeaseManagerBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, DataErrorView viewError, MyListView leaseList, TopBar topBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewError = viewError;
    this.leaseList = leaseList;
    this.topBar = topBar;
  }
}
