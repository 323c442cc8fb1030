/*
 * Binds the list view and error view of one layout into the two fields of ErrorListBaseBinding,
 * after locating them by id in one pass over the root. The root RelativeLayout stays in a private
 * field and is tagged with this binding. The only state is the dirty-flag word: it is set by
 * invalidateAll, read by hasPendingBindings and cleared by executeBindings under the same lock.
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

public class ApplyUndisposeBinding extends ErrorListBaseBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  @Nullable
  private static final SparseIntArray viewIdMap = new SparseIntArray();
  static {
    viewIdMap.put(R.id.lv_apply_undispose, 1);
    viewIdMap.put(R.id.dev_apply_undispose_error, 2);
  }
  // views
  @NonNull
  private final RelativeLayout rootLayout;
  /**
   * Starts with every bit set; the constructor's invalidateAll replaces this with 0x1 before any
   * rebind runs.
   */
  private long mDirtyFlags = -1L;

  public ApplyUndisposeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap));
  }
  private ApplyUndisposeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Argument order must match the superclass constructor, error view (slot 2) before list view
    // (slot 1); swapping the indexes makes the casts fail.
    super(bindingComponent, root, 0
        , (com.meldavel.library.view.DataErrorView) bindings[2]
        , (com.meldavel.framework.view.mylistview.MyListView) bindings[1]
        );
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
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
