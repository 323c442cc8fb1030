/*
 * Abstract holder whose single final field gives screens the pager view a subclass located; the
 * root and local field count go on to ViewDataBinding.
 */
package com.meldavel.cms.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meldavel.framework.view.MyViewPager;

public abstract class ViewPagerBaseBinding extends ViewDataBinding {
  @NonNull
  public final MyViewPager viewPager;

  protected ViewPagerBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
    , MyViewPager viewPager
  ) {
    super(bindingComponent, root, localFieldCount);
    this.viewPager = viewPager;
  }
}
