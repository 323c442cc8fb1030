package com.meldavel.cms.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meldavel.cms.R;

/**
 * Binds fragment_search_hospital; the LinearLayout root takes slot 0 and four ids take slots 1 to
 * 4.
 */
public class HospitalSearchBindingImpl extends HospitalSearchBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Each slot number must match the cast on that slot in the private constructor. Slot 2 is cast
    // to MyEditText, so the view with that id must be one, or construction throws
    // ClassCastException.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_search_hospital_back, 1);
    sViewsWithIds.put(R.id.myet_hospital_search, 2);
    sViewsWithIds.put(R.id.iv_hospital_search, 3);
    sViewsWithIds.put(R.id.lv_search_hospital_list, 4);
  }
  /**
   * -1 marks every bit dirty only until the constructor's invalidateAll narrows it to 0x1.
   */
  private long mDirtyFlags = -1L;
  @NonNull
  private final android.widget.LinearLayout rootLayout;

  public HospitalSearchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots cover root 0 plus ids 1 to 4. The count must reach the highest slot used.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private HospitalSearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (com.meldavel.cms.view.MyEditText) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.ListView) bindings[4]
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
