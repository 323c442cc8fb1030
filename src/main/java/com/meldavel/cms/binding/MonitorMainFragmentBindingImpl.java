/*
 * Binds the monitor fragment's listeners to its views. mapBindings fills a six-slot array: slot 0
 * holds the root layout, slots 4 and 5 come from sViewsWithIds, and slots 1 to 3 hold the back
 * image, the tab layout and the right image, found by their binding tags. setHandler stores a
 * MonitorListeners and raises dirty bit 0x1, while invalidateAll sets bit 0x2. executeBindings
 * reads the handler when either bit is set, installs its click listener on both images and passes
 * its tab listener to the tab layout.
 */
package com.meldavel.cms.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meldavel.cms.R;
import com.meldavel.cms.monitor.callback.MonitorListeners;

public class MonitorMainFragmentBindingImpl extends MonitorMainFragmentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Only the title layout and the container are mapped by id; the other views are located
    // through their tags.
    sViewsWithIds.put(R.id.llyt_monitor_title, 4);
    sViewsWithIds.put(R.id.flyt_monitor_container, 5);
  }
  private long mDirtyFlags = -1L;
  @NonNull
  private final android.widget.LinearLayout rootLayout;

  public MonitorMainFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private MonitorMainFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[5]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.LinearLayout) bindings[4]
        , (com.google.android.material.tabs.TabLayout) bindings[2]
        );
    // Clearing the tags after lookup removes the markers that were used to find these views.
    this.imageBack.setTag(null);
    this.imageRight.setTag(null);
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.tabLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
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
  public void setHandler(@Nullable MonitorListeners Item) {
    this.item = Item;
    synchronized(this) {
      // OR-ing keeps any bits already pending, such as 0x2 from invalidateAll.
      mDirtyFlags |= 0x1L;
    }
    // Property id 12 notifies observers of the handler property before the rebind is scheduled.
    notifyPropertyChanged(12);
    super.requestRebind();
  }
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    MonitorListeners item = this.item;
    android.view.View.OnClickListener itemClickListener = null;
    com.google.android.material.tabs.TabLayout.OnTabSelectedListener itemTabSelectedListener = null;

    // Mask 0x3 covers both the handler bit and the invalidate bit, so either a new handler or a
    // full invalidation reapplies the listeners.
    if ((dirtyFlags & 0x3L) != 0) {
      // With a null handler both listeners stay null, so the images get their click listeners
      // removed and the tab adapter receives null.
      if (item != null) {
        itemTabSelectedListener = item.getTabSelectedListener();
        itemClickListener = item.getClickListener();
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      this.imageBack.setOnClickListener(itemClickListener);
      this.imageRight.setOnClickListener(itemClickListener);
      com.meldavel.cms.monitor.binding.TabBindingAdapter.bindTabChangeListener(this.tabLayout, itemTabSelectedListener);
    }
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
