/*
 * Abstract ViewDataBinding parent that only holds the bindable DetailViewModel. Subclasses such as
 * MonitorDetailInfoBinding keep their own views, pass their listener-slot count through this
 * constructor and implement setDetail.
 */
package com.meldavel.monitor.binding2;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meldavel.monitor.viewmodel.DetailViewModel;

public abstract class MonitorDetailBaseBinding extends ViewDataBinding {
  @Bindable
  protected DetailViewModel detail;

  protected MonitorDetailBaseBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }
  public abstract void setDetail(@Nullable DetailViewModel detail);
}
