package com.meldavel.cms.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the end-service menu popup: its monitor-data and lease-manager entries.
 */
public abstract class MonitorMainBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout monitorMainLayout;

  @NonNull
  public final LinearLayout leaseManagerLayout;

  /**
   * monitorMainLayout is slot 1 and leaseManagerLayout slot 2 in the Impl. The parameter order
   * must match those casts.
   */
  protected MonitorMainBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
      , LinearLayout monitorMainLayout
      , LinearLayout leaseManagerLayout) {
    super(bindingComponent, root, localFieldCount);
    this.monitorMainLayout = monitorMainLayout;
    this.leaseManagerLayout = leaseManagerLayout;
  }
}
