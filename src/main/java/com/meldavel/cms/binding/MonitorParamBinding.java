/*
 * Declares a binding for a monitor parameter screen that holds a single list view and a bindable
 * MonitorParamModel item. The static inflate methods inflate fragment_monitor_param through
 * DataBindingUtil, and the one-argument form uses the default component. setItem is left for a
 * subclass to implement.
 */
package com.meldavel.cms.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.meldavel.cms.R;
import com.meldavel.cms.monitor.callback.MonitorParamModel;
import com.meldavel.framework.view.mylistview.MyListView;

public abstract class MonitorParamBinding extends ViewDataBinding {
  @NonNull
  public final MyListView paramList;

  @Bindable
  protected MonitorParamModel item;

  protected MonitorParamBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, MyListView paramList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.paramList = paramList;
  }

  public abstract void setItem(@Nullable MonitorParamModel item);

  @NonNull
  public static MonitorParamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MonitorParamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // The root is returned detached from any parent, so the caller is responsible for adding it to
    // a view.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_monitor_param, null, false, component);
  }
}
