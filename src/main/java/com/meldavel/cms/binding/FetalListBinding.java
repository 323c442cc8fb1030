/*
 * Looks up a top bar, a RecyclerView and an error view in the fetal list layout by id and passes
 * them to FetalListBaseBinding. One call to mapBindings walks the root into a four-slot array.
 * Slot 0 is the root RelativeLayout, kept here, and slots 3, 2 and 1 feed the superclass in its
 * parameter order. Construction ends with invalidateAll, so a rebind is scheduled, and that rebind
 * only zeroes the dirty flags.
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

public class FetalListBinding extends FetalListBaseBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  @Nullable
  private static final SparseIntArray viewIdMap = new SparseIntArray();
  static {
    viewIdMap.put(R.id.tbar_fetal_list, 1);
    viewIdMap.put(R.id.recyclerView_fetal_list, 2);
    viewIdMap.put(R.id.dev_fetal_data_error, 3);
  }
  // views
  @NonNull
  private final RelativeLayout rootLayout;
  private long mDirtyFlags = -1L;

  public FetalListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap));
  }
  private FetalListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // If the view at recyclerView_fetal_list is not a RecyclerView, this cast throws
    // ClassCastException during construction.
    super(bindingComponent, root, 0
        , (com.meldavel.library.view.DataErrorView) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        , (com.meldavel.library.view.TopBar) bindings[1]
        );
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // hasPendingBindings reports true from here until executeBindings resets the flags.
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
