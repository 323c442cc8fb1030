/*
 * Holds typed references to the views of a lease-application management screen: a drawer layout, a
 * fragment container, a radio group with pending and completed buttons, a top bar and a pager. A
 * subclass looks these views up and passes them to the protected constructor, which stores each
 * one in a final public field so callers can reach the views directly.
 */
package com.meldavel.cms.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.meldavel.framework.view.MyViewPager;
import com.meldavel.library.view.TopBar;

public abstract  class LeaseApplyManagerBinding extends ViewDataBinding {
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout flyFragment;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton rbtnPending;

  @NonNull
  public final RadioButton rbtnCompleted;

  @NonNull
  public final TopBar topBar;

  @NonNull
  public final MyViewPager viewPager;

  /**
   * The parameter list puts the completed button before the pending one, the reverse of the field
   * order, so callers must pass them in this order.
   */
  protected LeaseApplyManagerBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, DrawerLayout drawerLayout, FrameLayout flyFragment,
      RadioGroup radioGroup, RadioButton rbtnCompleted, RadioButton rbtnPending, TopBar topBar,
      MyViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.drawerLayout = drawerLayout;
    this.flyFragment = flyFragment;
    this.radioGroup = radioGroup;
    this.rbtnPending = rbtnPending;
    this.rbtnCompleted = rbtnCompleted;
    this.topBar = topBar;
    this.viewPager = viewPager;
  }
}
