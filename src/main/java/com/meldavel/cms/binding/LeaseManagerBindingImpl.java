/*
 * Connects the lease list binding to its view tree. mapBindings fills a four-slot array, with the
 * root relative layout at slot 0 and the top bar, list and error view at slots 1 to 3, as listed
 * in sViewsWithIds. The private constructor casts these into the parent's fields. With no bound
 * variables, the dirty flag only records whether a rebind is pending.
 */
package com.meldavel.cms.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meldavel.cms.R;

public class LeaseManagerBindingImpl extends LeaseManagerBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tbar_lease_manager, 1);
    sViewsWithIds.put(R.id.lv_lease_manager, 2);
    sViewsWithIds.put(R.id.dev_lease_manager_error, 3);
  }
  private long mDirtyFlags = -1L;
  @NonNull
  private final android.widget.RelativeLayout rootLayout;

  public LeaseManagerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private LeaseManagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.meldavel.library.view.DataErrorView) bindings[3]
        , (com.meldavel.framework.view.mylistview.MyListView) bindings[2]
        , (com.meldavel.library.view.TopBar) bindings[1]
        );
    // The root layout is kept in a private field because the parent exposes no public field for
    // it. setRootTag then stores this binding on the root so the binding can be retrieved from the
    // view later.
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  /**
   * Setting the flag to 1 and requesting a rebind makes hasPendingBindings report true until
   * executeBindings next runs and resets the flag to 0.
   */
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
          return true;
      }
    }
    return false;
  }
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
