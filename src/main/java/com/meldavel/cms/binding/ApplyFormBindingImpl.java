package com.meldavel.cms.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meldavel.cms.R;

/**
 * Binds vp_apply_search_page_item; the ScrollView root takes slot 0 and seven ids take slots 1 to
 * 7.
 */
public class ApplyFormBindingImpl extends ApplyFormBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Each value is an index into the array mapBindings returns. Changing one means changing the
    // cast that reads that slot.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.et_apply_id, 1);
    sViewsWithIds.put(R.id.et_apply_name, 2);
    sViewsWithIds.put(R.id.dwv_apply_date, 3);
    sViewsWithIds.put(R.id.btn_apply_ok, 4);
    sViewsWithIds.put(R.id.btn_apply_reset, 5);
    sViewsWithIds.put(R.id.pop_apply_date, 6);
    sViewsWithIds.put(R.id.pop_apply_hospital, 7);
  }
  /**
   * All bits are set at -1, so the binding reads as pending until its flags are first cleared.
   */
  private long mDirtyFlags = -1L;
  @NonNull
  private final android.widget.ScrollView rootLayout;

  public ApplyFormBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Array size 8 is the highest slot (7) plus the root slot. A new id needs both a slot here and
    // a larger size.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private ApplyFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast must match the view type in the layout, or construction throws ClassCastException.
    super(bindingComponent, root, 0
        , (com.meldavel.cms.view.MyEditText) bindings[1]
        , (com.meldavel.cms.view.MyEditText) bindings[2]
        , (com.meldavel.framework.view.wheelview.widget.DateWheelView) bindings[3]
        , (android.widget.Button) bindings[4]
        , (android.widget.Button) bindings[5]
        , (com.meldavel.cms.view.MyPopup) bindings[6]
        , (com.meldavel.cms.view.MyPopup) bindings[7]
        );
    this.rootLayout = (android.widget.ScrollView) bindings[0];
    // The root's tag is cleared once it has been mapped.
    this.rootLayout.setTag(null);
    // Stores this binding on the root view, so it can be looked up again from that view.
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

  /**
   * Nothing is observed, so no field change ever asks for a rebind.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
