/*
 * Abstract data-binding base for a layout whose one exposed view is a FrameLayout, with a
 * SessionViewModel as its bindable variable. The generated subclass maps the views and implements
 * setViewModel.
 */
package com.meldavel.module_nim.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meldavel.module_nim.viewmodel.SessionViewModel;

public abstract class FrameBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameLayout;

  @Bindable
  protected SessionViewModel mViewModel;

  protected FrameBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayout = frameLayout;
  }

  /**
   * Each subclass decides whether setting the view model also schedules a rebind.
   */
  public abstract void setViewModel(@Nullable SessionViewModel viewModel);

}
