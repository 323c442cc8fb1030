/*
 * Binds a MonitorViewModel's click listener to the left, right and close icons of the trend chart
 * layout. setViewModel sets bit 0x1 and invalidateAll sets 0x2. executeBindings takes and clears
 * the flags under the lock and, if either bit is set, reads getClickListener once and attaches
 * that same listener to all three icons. No observable fields are watched, so a listener changed
 * inside the model is picked up only after setViewModel or invalidateAll.
 */
package com.meldavel.monitor.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meldavel.monitor.BR;
import com.meldavel.monitor.R;

public class TrendChartBindingImpl extends TrendChartBaseBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // The chart is found by id into slot 4; the icons in slots 1 to 3 carry binding tags.
    sViewsWithIds.put(R.id.tcv_trend_chart, 4);
  }
  // views
  @NonNull
  private final RelativeLayout mboundView0;

  public TrendChartBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private TrendChartBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The icon slots run in reverse: slot 3 is leftIcon, slot 2 rightIcon and slot 1 closeIcon.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[1]
        , (com.meldavel.monitor.view.MonitorDetailTrendMap) bindings[4]
        );
    this.leftIcon.setTag(null);
    this.rightIcon.setTag(null);
    this.closeIcon.setTag(null);
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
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
  public void setViewModel(@Nullable com.meldavel.monitor.viewmodel.MonitorViewModel ViewModel) {
    // With a null model the listener read is null, which removes click handling from all three
    // icons on the next pass.
    this.mViewModel2 = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.monitorViewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.meldavel.monitor.viewmodel.MonitorViewModel viewModel = mViewModel2;
    android.view.View.OnClickListener viewModelClickListenerEmptyListener = null;

    // 0x3 covers both the model bit and the invalidate-all bit; for example, after setViewModel
    // only 0x1 is set and the listener is still refreshed.
    if ((dirtyFlags & 0x3L) != 0) {
      // read viewModel.getClickListener()
      viewModelClickListenerEmptyListener = (viewModel != null) ? viewModel.getClickListener() : null;
    }
    if ((dirtyFlags & 0x3L) != 0) {
      this.leftIcon.setOnClickListener(viewModelClickListenerEmptyListener);
      this.rightIcon.setOnClickListener(viewModelClickListenerEmptyListener);
      this.closeIcon.setOnClickListener(viewModelClickListenerEmptyListener);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel
      flag 1 (0x2L): invalidate all
    flag mapping end*/
}
