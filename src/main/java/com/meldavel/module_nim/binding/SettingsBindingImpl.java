/*
 * Concrete binding for the settings layout. A static table maps each view id to a slot from 1 to
 * 17, and mapBindings fills an 18-slot array in which slot 0 is the root LinearLayout. The private
 * constructor casts each slot to its view type and hands the views to the base constructor.
 * Nothing is bound to expressions, so executeBindings only clears the dirty flags and setViewModel
 * only stores the model.
 */
package com.meldavel.module_nim.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meldavel.module_nim.R;

public class SettingsBindingImpl extends SettingsBinding{

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // These slot numbers must match the indices read in the private constructor; for example,
    // R.id.btn_messageNotify goes to slot 7, which becomes btnMessageNotify.
    sViewsWithIds.put(R.id.top_bar, 1);
    sViewsWithIds.put(R.id.rl_userinfo, 2);
    sViewsWithIds.put(R.id.iv_head, 3);
    sViewsWithIds.put(R.id.tv_name, 4);
    sViewsWithIds.put(R.id.tv_type, 5);
    sViewsWithIds.put(R.id.tv_no, 6);
    sViewsWithIds.put(R.id.btn_messageNotify, 7);
    sViewsWithIds.put(R.id.btn_push_show_no_detail, 8);
    sViewsWithIds.put(R.id.btn_PushDisturb, 9);
    sViewsWithIds.put(R.id.tv_disturb, 10);
    sViewsWithIds.put(R.id.btn_toggle1, 11);
    sViewsWithIds.put(R.id.btn_toggle2, 12);
    sViewsWithIds.put(R.id.btn_toggle3, 13);
    sViewsWithIds.put(R.id.btn_msg_ignore, 14);
    sViewsWithIds.put(R.id.rl_cleanMsg, 15);
    sViewsWithIds.put(R.id.rl_cleanCache, 16);
    sViewsWithIds.put(R.id.tv_cache, 17);
  }
  @NonNull
  private final android.widget.LinearLayout rootLayout;

  private long mDirtyFlags = -1L;

  public SettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 18 slots are one root slot plus the 17 ids in the table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }
  private SettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are passed in the base constructor's parameter order, not slot order: 7, then 14, then
    // 9, and so on. Each cast throws ClassCastException if the layout holds a different view class
    // at that id.
    super(bindingComponent, root, 0
        , (com.meldavel.library.view.MyToggleButton) bindings[7]
        , (com.meldavel.library.view.MyToggleButton) bindings[14]
        , (android.widget.RelativeLayout) bindings[9]
        , (com.meldavel.library.view.MyToggleButton) bindings[8]
        , (com.meldavel.library.view.MyToggleButton) bindings[11]
        , (com.meldavel.library.view.MyToggleButton) bindings[12]
        , (com.meldavel.library.view.MyToggleButton) bindings[13]
        , (com.meldavel.framework.view.CircleImageView) bindings[3]
        , (android.widget.RelativeLayout) bindings[16]
        , (android.widget.RelativeLayout) bindings[15]
        , (android.widget.RelativeLayout) bindings[2]
        , (com.meldavel.library.view.TopBar) bindings[1]
        , (android.widget.TextView) bindings[17]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[5]
        );
    // Slot 0 is the root, kept in a private field because the base exposes no field for it.
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Sets the dirty value to 0x2 and requests a rebind, so hasPendingBindings reports true until
    // executeBindings runs.
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }

  /**
     * Invalidates any left over bindings/data.
     */
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }




  @Override
  public void setViewModel(@Nullable com.meldavel.module_nim.viewmodel.SettingViewModel viewModel) {
    // Stores the model without touching the dirty flags, so assigning a model schedules no rebind.
    this.mViewModel = viewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No fields are observed, so field changes never mark the binding dirty.
    return false;
  }

}
