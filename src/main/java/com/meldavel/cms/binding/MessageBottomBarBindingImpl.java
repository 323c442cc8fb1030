/*
 * Connects the message bottom-bar binding to an inflated layout. mapBindings fills an eight-slot
 * array: slot 0 holds the root linear layout and slots 1 to 7 hold the views whose ids are listed
 * in sViewsWithIds. The private constructor casts each slot to the parent's field types, and
 * invalidateAll marks a rebind as pending. setItem stores the item without touching the dirty
 * flags, and executeBindings applies no view updates; it only clears the flags.
 */
package com.meldavel.cms.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meldavel.cms.R;
import com.meldavel.library.view.DataErrorView;
import com.meldavel.module_nim.viewmodel.ContactViewModel;

public class MessageBottomBarBindingImpl extends MessageBottomBarBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.top_bar, 1);
    sViewsWithIds.put(R.id.recent_contacts_fragment, 2);
    sViewsWithIds.put(R.id.view_error, 3);
    sViewsWithIds.put(R.id.rbtn_message_bottom_gravida, 4);
    sViewsWithIds.put(R.id.rbtn_message_bottom_monitor, 5);
    sViewsWithIds.put(R.id.rbtn_message_bottom_message, 6);
    sViewsWithIds.put(R.id.rbtn_message_bottom_my, 7);
  }
  /**
   * All bits set at first, so the binding counts as pending until invalidateAll resets it.
   */
  private long mDirtyFlags = -1L;
  @NonNull
  private final android.widget.LinearLayout rootLayout;

  public MessageBottomBarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 8 sizes the bindings array: the root plus the seven mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private MessageBottomBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are passed in the parent's parameter order, not in slot order: 4 for gravida, 6 for
    // message, 5 for monitor and 7 for my, then the container, the top bar and the error view.
    super(bindingComponent, root, 0
        , (com.meldavel.cms.view.MyRadioButton) bindings[4]
        , (com.meldavel.cms.view.MyRadioButton) bindings[6]
        , (com.meldavel.cms.view.MyRadioButton) bindings[5]
        , (com.meldavel.cms.view.MyRadioButton) bindings[7]
        , (android.widget.FrameLayout) bindings[2]
        , (com.meldavel.library.view.TopBar) bindings[1]
        , (DataErrorView) bindings[3]
        );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  /**
   * Any non-zero value makes hasPendingBindings return true until executeBindings resets the flags
   * to 0.
   */
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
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
  public void setItem(@Nullable ContactViewModel Item) {
    this.item = Item;
  }
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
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
