/*
 * Fills the ApplyManagerBaseBinding fields from a laid-out view tree. The public constructor walks
 * the root once into a four-slot array keyed by viewIdMap. The private one casts slots 3, 2 and 1
 * to the error view, list view and top bar, keeps slot 0 as the root layout, and calls
 * invalidateAll. The dirty flags start with every bit set, drop to 0x1 on invalidation, and reach
 * zero only in executeBindings, which is the state hasPendingBindings checks.
 */
package com.meldavel.cms.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meldavel.cms.R;

public class ApplyManagerBaseBindingImpl extends ApplyManagerBaseBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  @Nullable
  private static final SparseIntArray viewIdMap = new SparseIntArray();
  static {
    viewIdMap.put(R.id.tbar_apply_manager, 1);
    viewIdMap.put(R.id.lv_apply_manager, 2);
    viewIdMap.put(R.id.dev_apply_manager_error, 3);
  }
  // views
  @NonNull
  private final RelativeLayout rootLayout;
  private long mDirtyFlags = -1L;

  public ApplyManagerBaseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots are the root at 0 plus three mapped ids; for example lv_apply_manager lands in
    // slot 2, which the private constructor passes as the list view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap));
  }
  private ApplyManagerBaseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.meldavel.library.view.DataErrorView) bindings[3]
        , (com.meldavel.framework.view.mylistview.MyListView) bindings[2]
        , (com.meldavel.library.view.TopBar) bindings[1]
        );
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
        // Resets to the single bit 0x1, so hasPendingBindings() stays true until the flags are cleared.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  // reports whether bindings are still pending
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
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returning false means no field change ever asks for a rebind; with a local field count of 0
    // there is nothing to observe.
    return false;
  }

  // clears the dirty flags; this layout binds no variables
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }

}
