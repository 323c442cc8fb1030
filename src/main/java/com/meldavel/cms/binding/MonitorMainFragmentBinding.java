/*
 * Declares the views of a monitor fragment (a container, back and right images, a title bar and a
 * tab layout) plus a bindable MonitorListeners handler. The static inflate methods inflate
 * fragment_monitor_main through DataBindingUtil and return this type; the one-argument form uses
 * the default binding component. The handler is supplied through setHandler, which a subclass
 * implements.
 */
package com.meldavel.cms.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.meldavel.cms.R;
import com.meldavel.cms.monitor.callback.MonitorListeners;
import com.google.android.material.tabs.TabLayout;

public abstract class MonitorMainFragmentBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final ImageView imageRight;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Named item but set through setHandler; the subclass reads it during executeBindings to obtain
   * the click and tab listeners.
   */
  @Bindable
  protected MonitorListeners item;

  protected MonitorMainFragmentBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, FrameLayout container, ImageView imageBack, ImageView imageRight,
      LinearLayout titleLayout, TabLayout tabLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.imageBack = imageBack;
    this.imageRight = imageRight;
    this.titleLayout = titleLayout;
    this.tabLayout = tabLayout;
  }

  public abstract void setHandler(@Nullable MonitorListeners item);

  @NonNull
  public static MonitorMainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MonitorMainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent with attach set to false returns a detached root, which the caller must add to
    // a container itself.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_monitor_main, null, false, component);
  }
}
