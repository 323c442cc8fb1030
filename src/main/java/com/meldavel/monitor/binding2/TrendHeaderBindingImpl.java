/*
 * Binds a NavBarViewModel to a trend header: the model's rightText observable field feeds a
 * TextView and its click listener goes to the header icon. Bits 0x1 (rightText changed), 0x2 (new
 * model) and 0x4 (invalidate all) build up in mDirtyFlags from onFieldChange, setViewModel and
 * invalidateAll. executeBindings then takes and clears them under the lock and rewrites only the
 * views whose inputs changed. Observer slot 0 is re-registered on every text read, so it follows
 * the current model's field.
 */
package com.meldavel.monitor.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meldavel.monitor.BR;
import com.meldavel.monitor.R;

public class TrendHeaderBindingImpl extends TrendHeaderBaseBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // The chart and the footer container are found by id into slots 3 and 4; the text view and the
    // icon in slots 1 and 2 carry binding tags.
    sViewsWithIds.put(R.id.tcv_trend_chart, 3);
    sViewsWithIds.put(R.id.flyt_trend_footer, 4);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final TextView mboundView1;

  public TrendHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private TrendHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 1 reserves the single observer slot, which is used for rightText.
    super(bindingComponent, root, 1
        , (android.widget.FrameLayout) bindings[4]
        , (android.widget.ImageView) bindings[2]
        , (com.meldavel.monitor.view.MonitorDetailTrendMap) bindings[3]
        );
    this.icon.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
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
  public void setViewModel(@Nullable com.meldavel.monitor.viewmodel.NavBarViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 0x2 is in both masks executeBindings tests, so a new model refreshes both the listener
      // and the text.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.navBarViewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onTitleChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
    }
    return false;
  }
  private boolean onTitleChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelTitle, int fieldId) {
    // A change to rightText (slot 0) reported as BR._all sets 0x1 and asks for a rebind; other
    // field ids are ignored.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    android.view.View.OnClickListener viewModelClickListenerEmptyListener = null;
    com.meldavel.monitor.viewmodel.NavBarViewModel viewModel = mViewModel;
    androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;
    java.lang.String viewModelTitleGet = null;

        // Mask 0x6 is model or invalidate all; the listener is not observable, so a rightText
        // change alone (0x1) does not re-read it.
        if ((dirtyFlags & 0x6L) != 0) {
            // read viewModel.getClickListener()
            viewModelClickListenerEmptyListener = (viewModel != null) ? viewModel.getClickListener() : null;
        }
        // Mask 0x7 adds the rightText bit; for example, rightText.set("x") sets only 0x1, so only
        // this block and the setText below run.
        if ((dirtyFlags & 0x7L) != 0) {
            // read viewModel.rightText
            viewModelTitle = (viewModel != null) ? viewModel.rightText : null;
            updateRegistration(0, viewModelTitle);

            // A null model or null field leaves the text null.
            if (viewModelTitle != null) {
                // read viewModel.rightText.get()
                viewModelTitleGet = viewModelTitle.get();
            }
        }

        if ((dirtyFlags & 0x6L) != 0) {
            // A null listener clears the icon's click handler.
            this.icon.setOnClickListener(viewModelClickListenerEmptyListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // TextViewBindingAdapter.setText leaves the view alone when the new text has the same
            // contents as the current one.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelTitleGet);
        }
    }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.rightText
      flag 1 (0x2L): viewModel
      flag 2 (0x4L): invalidate all
    flag mapping end*/
}
