package com.meldavel.cms.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the lease-manager menu popup and its apply-manager entry.
 */
public abstract class ApplyManagerBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout applyManagerLayout;

  /**
   * localFieldCount is passed to ViewDataBinding unchanged. The implementing class passes 0
   * because it observes nothing.
   */
  protected ApplyManagerBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
      , LinearLayout applyManagerLayout) {
    super(bindingComponent, root, localFieldCount);
    this.applyManagerLayout = applyManagerLayout;
  }
}
