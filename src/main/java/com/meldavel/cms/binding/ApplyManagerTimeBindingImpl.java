package com.meldavel.cms.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds rlv_item_apply_manager, a row its adapter fills by view id; only the root is mapped.
 */
public class ApplyManagerTimeBindingImpl extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // No child id is mapped, so the map is null and only the root reaches the array.
    sViewsWithIds = null;
  }
  /**
   * All bits are set at -1, so the binding reads as pending until its flags are first cleared.
   */
  private long mDirtyFlags = -1L;
  @NonNull
  private final android.widget.LinearLayout rootLayout;

  public ApplyManagerTimeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Array size 1 holds just the root in slot 0.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private ApplyManagerTimeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        );
    // The cast throws ClassCastException if the layout's root is not a LinearLayout.
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    // The root's tag is cleared once it has been mapped.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // The layout binds no variables: bit 0x1 only marks the first bind.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  protected void executeBindings() {
    // No expressions to apply: only the flags are cleared.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
