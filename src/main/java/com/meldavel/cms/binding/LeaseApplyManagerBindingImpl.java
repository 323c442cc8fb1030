/*
 * Builds the lease-application management binding from an inflated view tree. The public
 * constructor calls mapBindings, which fills a seven-slot array: slot 0 holds the root drawer
 * layout and slots 1 to 6 hold the views found by the ids in sViewsWithIds. The private
 * constructor casts each slot to its view type. No data variables are bound, so the single dirty
 * flag only records whether a rebind is pending, and a rebind just clears it.
 */
package com.meldavel.cms.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meldavel.cms.R;

public class LeaseApplyManagerBindingImpl extends LeaseApplyManagerBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Each id maps to the slot in the bindings array that the private constructor reads; slot 0 is
    // kept for the root.
    sViewsWithIds.put(R.id.tbar_apply_manager, 1);
    sViewsWithIds.put(R.id.radiogroup_apply_manager, 2);
    sViewsWithIds.put(R.id.rbtn_apply_manager_pending, 3);
    sViewsWithIds.put(R.id.rbtn_apply_manager_completed, 4);
    sViewsWithIds.put(R.id.vp_apply_manager, 5);
    sViewsWithIds.put(R.id.apply_search, 6);
  }
  private long mDirtyFlags = -1L;

  public LeaseApplyManagerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private LeaseApplyManagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 6 (apply_search) becomes flyFragment, and slot 4 goes in the completed-button position,
    // following the parent constructor's parameter order.
    super(bindingComponent, root, 0
        , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
        , (android.widget.FrameLayout) bindings[6]
        , (android.widget.RadioGroup) bindings[2]
        , (android.widget.RadioButton) bindings[4]
        , (android.widget.RadioButton) bindings[3]
        , (com.meldavel.library.view.TopBar) bindings[1]
        , (com.meldavel.framework.view.MyViewPager) bindings[5]
        );
    this.drawerLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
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
    // Copying and zeroing the flags inside the lock means a flag raised after this point stays set
    // for the next pass.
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
