/*
 * Finds the five views of the auto score layout by id in one walk of the root and stores them in
 * the AutoScoreBaseBinding fields, keeping the root RelativeLayout privately. The constructor ends
 * by marking the binding dirty and requesting a rebind. There are no variables or observables, so
 * that rebind only zeroes the dirty flags, after which hasPendingBindings returns false.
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

public class AutoScoreBinding extends AutoScoreBaseBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  @Nullable
  private static final SparseIntArray viewIdMap = new SparseIntArray();
  static {
    viewIdMap.put(R.id.tb_auto_score, 1);
    viewIdMap.put(R.id.tv_auto_score, 2);
    viewIdMap.put(R.id.bt_auto_score_back, 3);
    viewIdMap.put(R.id.rlty_auto_score_error_holder, 4);
    viewIdMap.put(R.id.tv_auto_score_error, 5);
  }
  // views
  @NonNull
  private final RelativeLayout rootLayout;
  private long mDirtyFlags = -1L;

  public AutoScoreBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots: root at 0 plus five ids; for example bt_auto_score_back is put at 3, so
    // bindings[3] becomes backButton.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, viewIdMap));
  }
  private AutoScoreBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The superclass parameters run backButton, errorHolder, topBar, scoreText, errorText, so the
    // slots passed are 3, 4, 1, 2, 5; each index must follow viewIdMap rather than argument
    // position.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[3]
        , (android.widget.RelativeLayout) bindings[4]
        , (com.meldavel.library.view.TopBar) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[5]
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
