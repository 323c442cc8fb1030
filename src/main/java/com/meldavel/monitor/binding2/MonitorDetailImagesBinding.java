/*
 * Abstract binding that holds two public image views and a bindable DetailViewModel. A subclass
 * supplies both ImageViews through the constructor and implements setDetail.
 */
package com.meldavel.monitor.binding2;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meldavel.monitor.viewmodel.DetailViewModel;

public abstract class MonitorDetailImagesBinding extends ViewDataBinding {
  @NonNull
  public final ImageView firstImage;
  @NonNull
  public final ImageView secondImage;

  @Bindable
  protected DetailViewModel detail;

  /**
   * _localFieldCount goes straight to ViewDataBinding. Both images are stored as given and stay
   * fixed for the binding's life.
   */
  protected MonitorDetailImagesBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView firstImage, ImageView secondImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstImage = firstImage;
    this.secondImage = secondImage;
  }

  public abstract void setDetail(@Nullable DetailViewModel detail);
}
