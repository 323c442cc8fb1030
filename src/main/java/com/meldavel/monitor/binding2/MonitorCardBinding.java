/*
 * Concrete binding that pushes a DetailViewModel's two drawables and its click listener onto two
 * image views. setDetail and the observable-field callbacks only OR bits into mDirtyFlags (0x1
 * icon2, 0x2 icon1, 0x4 detail, 0x8 invalidateAll) and request a rebind. executeBindings takes and
 * clears those bits under the lock, rereads only the values whose bits are set, moves its
 * listeners to the current fields and updates the matching image.
 */
package com.meldavel.monitor.binding2;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.meldavel.monitor.BR;
import com.meldavel.monitor.viewmodel.DetailViewModel;

/**
 * Binds a card with two image views to a DetailViewModel; local field 0 watches icon2 (shown in
 * firstImage) and field 1 watches icon1 (shown in secondImage).
 */
public class MonitorCardBinding extends MonitorDetailImagesBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;
  @NonNull
  private final LinearLayout rootLayout;

  private long mDirtyFlags = -1L;

  public MonitorCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
    this(bindingComponent, view,
        mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
  }

  private MonitorCardBinding(DataBindingComponent bindingComponent, View view,
      Object[] bindings) {
    // 2 is the number of observed fields, ids 0 and 1 in onFieldChange; slot 0 of the bindings
    // array is the root layout.
    super(bindingComponent, view, 2
        , (ImageView) bindings[2]
        , (ImageView) bindings[1]
    );
    firstImage.setTag(null);
    secondImage.setTag(null);
    rootLayout = (LinearLayout) bindings[0];
    rootLayout.setTag(null);
    setRootTag(view);
    // The first pass binds everything, since 0x8 is in every mask executeBindings tests.
    this.invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns rather than ORs because 0x8 alone already selects every read and write in
      // executeBindings.
      mDirtyFlags = 0x8L;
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
  public void setDetail(@Nullable DetailViewModel Detail) {
    this.detail = Detail;
    synchronized (this) {
      // 0x4 is also in every mask, so a new detail rereads both icons and the listener and moves
      // both field listeners onto the new model.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.detail);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // onChangeViewModelIcon sets bit 0x1 and onChangeViewModelBadge sets 0x2; any other id reports
    // no change.
    switch (localFieldId) {
      case 0:
        return onChangeViewModelIcon((ObservableField<Drawable>) object, fieldId);
      case 1:
        return onChangeViewModelBadge((ObservableField<Drawable>) object, fieldId);
    }
    return false;
  }

  private boolean onChangeViewModelIcon(ObservableField<Drawable> viewModelIcon, int fieldId) {
    // Ignores notifications other than a whole-value change (BR._all); returning true lets the
    // base class schedule a rebind.
    if (fieldId == BR._all) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModelBadge(ObservableField<Drawable> viewModelBadge, int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // Taking and zeroing the flags under the setters' lock means a change arriving mid-pass sets
      // new bits for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    DetailViewModel viewModel = this.detail;
    // field detail.icon2.getNullable
    Drawable _icon2 = null;
    // field detail != null
    boolean viewModelJavaLangObjectNull = false;
    // field detail.icon1
    ObservableField<Drawable> viewModelIcon1 = null;
    // field detail
    DetailViewModel viewModelIcon = null;
    // field detail.getClickListener()
    View.OnClickListener viewModelClickListener = null;
    // field detail.icon1.getNullable
    Drawable _icon1 = null;
    // field detail.icon2
    ObservableField<Drawable> viewModelIcon2 = null;

    if ((dirtyFlags & 0xfL) != 0) {


      // 0xd is icon2 (0x1), detail (0x4) or invalidateAll (0x8); for example icon2.set(d) sets
      // only 0x1, so this block and the firstImage write run while icon1 and the listener are left
      // untouched.
      if ((dirtyFlags & 0xdL) != 0) {
        viewModelIcon2 = viewModel != null ? viewModel.icon2 : null;
        updateRegistration(0, viewModelIcon2);
        _icon2 = viewModelIcon2 != null ? viewModelIcon2.get() : null;
      }
      // The listener is not observed, so only a new detail or invalidateAll (0xc) rereads it; a
      // null detail leaves it null, which removes the click handler from both images.
      if ((dirtyFlags & 0xcL) != 0) {
        viewModelIcon = viewModel;
        viewModelJavaLangObjectNull = (viewModelIcon) != (null);
        if (viewModelJavaLangObjectNull) {
          viewModelClickListener = viewModel.getClickListener();
        }
      }
      // Registered as field 1, so changes to icon1 come back through onChangeViewModelBadge as bit
      // 0x2.
      if ((dirtyFlags & 0xeL) != 0) {
        viewModelIcon1 = viewModel != null ? viewModel.icon1 : null;
        updateRegistration(1, viewModelIcon1);
        _icon1 = viewModelIcon1 != null ? viewModelIcon1.get() : null;
      }
    }
    // batch finished
    if ((dirtyFlags & 0xcL) != 0) {
      // Both images get the same listener.
      firstImage.setOnClickListener(viewModelClickListener);
      secondImage.setOnClickListener(viewModelClickListener);
    }
    if ((dirtyFlags & 0xdL) != 0) {

      // The first image shows icon2 and the second image shows icon1.
      androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.firstImage, _icon2);
    }
    if ((dirtyFlags & 0xeL) != 0) {

      androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.secondImage, _icon1);
    }
  }
}
