package com.meldavel.cms.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meldavel.cms.R;

/**
 * Binds rlv_item_lease_info; the LinearLayout root takes slot 0 and twelve ids take slots 1 to 12.
 */
public class LeaseInfoBindingImpl extends LeaseInfoBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slots run in the same order as the parent constructor's parameters, so the casts read
    // bindings[1] to bindings[12] in sequence. A new id needs a slot, a cast and a larger count in
    // mapBindings.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rlv_lease_detail, 1);
    sViewsWithIds.put(R.id.rlyt_lease_date, 2);
    sViewsWithIds.put(R.id.rlyt_lease_discount, 3);
    sViewsWithIds.put(R.id.rlyt_lease_paid, 4);
    sViewsWithIds.put(R.id.rlyt_lease_refund, 5);
    sViewsWithIds.put(R.id.tv_lease_date, 6);
    sViewsWithIds.put(R.id.tv_lease_deposit, 7);
    sViewsWithIds.put(R.id.tv_lease_discount, 8);
    sViewsWithIds.put(R.id.tv_lease_paid, 9);
    sViewsWithIds.put(R.id.tv_lease_refund, 10);
    sViewsWithIds.put(R.id.tv_lease_title, 11);
    sViewsWithIds.put(R.id.tv_lease_total, 12);
  }
  /**
   * -1 marks every bit dirty only until the constructor's invalidateAll narrows it to 0x1.
   */
  private long mDirtyFlags = -1L;
  @NonNull
  private final android.widget.LinearLayout rootLayout;

  public LeaseInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Thirteen slots cover root 0 plus ids 1 to 12.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private LeaseInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        , (android.widget.RelativeLayout) bindings[2]
        , (android.widget.RelativeLayout) bindings[3]
        , (android.widget.RelativeLayout) bindings[4]
        , (android.widget.RelativeLayout) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[12]
        );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    // The root's tag is cleared once it has been mapped.
    this.rootLayout.setTag(null);
    // Ties this binding to the root view so it can be found from that view again.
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
    // No observable field is bound, so no change ever asks for a rebind.
    return false;
  }
}
