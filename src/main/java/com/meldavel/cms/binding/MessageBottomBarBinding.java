/*
 * Declares the view fields for a messaging screen: a top bar, a recent-contacts container, an
 * error view and four radio buttons, plus a bindable ContactViewModel item. The protected
 * constructor stores the views it receives. setItem is left to a subclass, which decides how
 * assigning the item affects pending bindings.
 */
package com.meldavel.cms.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meldavel.cms.view.MyRadioButton;
import com.meldavel.library.view.DataErrorView;
import com.meldavel.library.view.TopBar;
import com.meldavel.module_nim.viewmodel.ContactViewModel;

public abstract class MessageBottomBarBinding extends ViewDataBinding {
  @NonNull
  public final MyRadioButton rbtnGravida;

  @NonNull
  public final MyRadioButton rbtnMessage;

  @NonNull
  public final MyRadioButton rbtnMonitor;

  @NonNull
  public final MyRadioButton rbtnMy;

  @NonNull
  public final FrameLayout recentContactsFragment;

  @NonNull
  public final TopBar topBar;

  @NonNull
  public final DataErrorView viewError;

  /**
   * Written only through the subclass's setItem; the annotation registers it as an observable
   * property of the binding.
   */
  @Bindable
  protected ContactViewModel item;

  protected MessageBottomBarBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, MyRadioButton rbtnGravida, MyRadioButton rbtnMessage,
      MyRadioButton rbtnMonitor, MyRadioButton rbtnMy, FrameLayout recentContactsFragment,
      TopBar topBar, DataErrorView viewError) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rbtnGravida = rbtnGravida;
    this.rbtnMessage = rbtnMessage;
    this.rbtnMonitor = rbtnMonitor;
    this.rbtnMy = rbtnMy;
    this.recentContactsFragment = recentContactsFragment;
    this.topBar = topBar;
    this.viewError = viewError;
  }

  public abstract void setItem(@Nullable ContactViewModel item);
}
