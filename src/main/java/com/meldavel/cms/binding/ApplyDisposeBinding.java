/*
 * Finds the list view and error view of one layout by id, hands them to the superclass, and tracks
 * a dirty-flag word for the data binding runtime. The public constructor walks the root into a
 * three-slot array. The private constructor passes slots 2 and 1 to the superclass, keeps slot 0
 * as the root layout and calls invalidateAll. Nothing is observed or bound, so the rebind that
 * follows only brings the flags back to zero.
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

public class ApplyDisposeBinding extends ErrorListBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  /**
   * Each id maps to its slot in the array that mapBindings fills; slot 0 is the root, so ids start
   * at 1.
   */
  @Nullable
  private static final SparseIntArray viewIdMap = new SparseIntArray();
  static {
    viewIdMap.put(R.id.lv_apply_dispose, 1);
    viewIdMap.put(R.id.dev_apply_dispose_error, 2);
  }
  // views
  @NonNull
  private final RelativeLayout rootLayout;
  private long mDirtyFlags = -1L;

  public ApplyDisposeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Size 3 is the root slot plus the two mapped ids; an id the layout lacks leaves its slot
    // null.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap));
  }
  private ApplyDisposeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
