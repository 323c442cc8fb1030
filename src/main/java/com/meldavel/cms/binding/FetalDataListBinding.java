/*
 * Resolves the top bar, list view and error view of the fetal data list layout by id and hands
 * them to FetalDataListBaseBinding, keeping the root RelativeLayout itself. viewIdMap fixes each
 * view's slot, and mapBindings fills a four-slot array in one pass. The private constructor picks
 * the slots out in the superclass's order, then invalidateAll marks the binding dirty; the rebind
 * that follows only clears the flags because nothing is bound.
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

public class FetalDataListBinding extends FetalDataListBaseBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  @Nullable
  private static final SparseIntArray viewIdMap = new SparseIntArray();
  static {
    viewIdMap.put(R.id.tbar_fetal_data_list, 1);
    viewIdMap.put(R.id.lv_fetal_data_list, 2);
    viewIdMap.put(R.id.dev_fetal_gravida_data_list_error, 3);
  }
  // views
  @NonNull
  private final RelativeLayout rootLayout;
  private long mDirtyFlags = -1L;

  public FetalDataListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots are the root plus three ids: tbar_fetal_data_list at 1 becomes topBar and
    // dev_fetal_gravida_data_list_error at 3 becomes errorView.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap));
  }
  private FetalDataListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.meldavel.library.view.DataErrorView) bindings[3]
        , (com.meldavel.framework.view.mylistview.MyListView) bindings[2]
        , (com.meldavel.library.view.TopBar) bindings[1]
        );
    // bindings[0] is the root itself; clearing its tag and then calling setRootTag leaves this
    // binding as the tag on the root view.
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
