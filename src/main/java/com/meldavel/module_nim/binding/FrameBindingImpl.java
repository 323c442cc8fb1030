/*
 * Concrete binding for the FrameLayout-rooted layout. It maps the root view, clears the root's
 * tag, and tracks pending work in a dirty-flag word that is guarded by the instance lock. No
 * expressions are bound, so executeBindings only resets the flags, and setViewModel only stores
 * the model without scheduling a rebind.
 */
package com.meldavel.module_nim.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FrameBindingImpl extends FrameBinding{

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  /**
   * Starts at all bits set, so the binding counts as pending until the first executeBindings() clears it.
   */
  private long mDirtyFlags = -1L;

  public FrameBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Uses one binding slot and no id table, so slot 0 holds the root FrameLayout.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private FrameBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[0]
        );
    // Clears the view's tag before setRootTag attaches this binding to the root.
    this.frameLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    // The flags are read and zeroed under the lock so that an invalidateAll running at the same
    // time is not lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }

  /**
     * Invalidates any left over bindings/data.
     */
  public void invalidateAll() {
    synchronized (this) {
      // Any nonzero value makes hasPendingBindings return true; 0x2 is the single bit this binding
      // sets.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }




  @Override
  public void setViewModel(@Nullable com.meldavel.module_nim.viewmodel.SessionViewModel viewModel) {
    this.mViewModel = viewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered (the local field count is 0), so no field change ever
    // marks the binding dirty.
    return false;
  }

}
