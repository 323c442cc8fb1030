/*
 * Concrete binding that pushes a MonitorViewModel onto an error view: its icon, detail text,
 * visibility and click listener. setViewModel and the observable-field callbacks only OR bits into
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * lock, rereads only the values whose bits are set, moves its listeners to the current
 * ObservableFields and writes the matching view properties. The recycler view is located here but
 * receives no values from this class.
 */
package com.meldavel.monitor.binding2;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.meldavel.library.binding.DataErrorViewBindingAdapter;
import com.meldavel.library.view.DataErrorView;
import com.meldavel.monitor.BR;
import com.meldavel.monitor.R;
import com.meldavel.monitor.viewmodel.MonitorViewModel;

public class AdviceListBinding extends AbstractAdviceBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rv_advice_list, 2);
  }

  @NonNull
  private final RelativeLayout rootLayout;

  /**
   * Bit set of pending work, with the bit meanings listed at the end of the class; the
   * constructor's invalidateAll replaces the initial -1 with 0x10.
   */
  private long mDirtyFlags = -1L;

  public AdviceListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
    this(bindingComponent, view,
        mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
  }

  private AdviceListBinding(DataBindingComponent bindingComponent, View view,
      Object[] bindings) {
    // Slot 0 holds the root layout, slot 1 the error view and slot 2 the recycler view; 3 is the
    // number of observed fields, ids 0 to 2 in onFieldChange.
    super(bindingComponent, view, 3
        , (DataErrorView) bindings[1]
        , (RecyclerView) bindings[2]
    );
    // Clears the tag the layout used to mark these views for binding, now that they are captured.
    errorView.setTag(null);
    rootLayout = (RelativeLayout) bindings[0];
    rootLayout.setTag(null);
    setRootTag(view);
    this.invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns rather than ORs because 0x10 is in every mask executeBindings tests, so every
      // property is rebound on the next pass anyway.
      mDirtyFlags = 0x10L;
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
  public void setViewModel(@Nullable MonitorViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized (this) {
      // 0x8 is in every read mask, so a new view model rereads all three fields and the click
      // listener and moves the field listeners onto the new model.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Ids match the updateRegistration calls in executeBindings: 0 for iconSecond, 1 for
    // detailText, 2 for flagFourth; any other id reports no change.
    switch (localFieldId) {
      case 0:
        return onChangeViewModelIcon((ObservableField<Drawable>) object, fieldId);
      case 1:
        return onChangeViewModelText((ObservableField<String>) object, fieldId);
      case 2:
        return onChangeViewModelVisible((ObservableField<Boolean>) object, fieldId);
    }
    return false;
  }

  private boolean onChangeViewModelIcon(ObservableField<Drawable> viewModelIcon, int fieldId) {
    // Only a whole-value notification (BR._all) marks the field dirty; returning true lets the
    // base class schedule a rebind, while false ignores the event.
    if (fieldId == BR._all) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModelText(ObservableField<String> viewModelText, int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeViewModelVisible(ObservableField<Boolean> viewModelVisible,
      int fieldId) {
    if (fieldId == BR._all) {
      synchronized (this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // Reading and zeroing the flags under the same lock the setters use means a change that
      // lands mid-pass sets fresh bits for another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    MonitorViewModel viewModel = this.viewModel;
    // field viewModel.getClickListener
    View.OnClickListener viewModelClickListener = null;
    // field viewModel.iconSecond.getNullable
    Drawable viewModelIconSecondGet = null;
    // field viewModel.detailText.getNullable
    String viewModelDetailTextGet = null;
    // field viewModel.flagFourth
    ObservableField<Boolean> viewModelFlagFourth = null;
    // field viewModel.iconSecond
    ObservableField<Drawable> viewModelIconSecond = null;
    // field ViewDataBinding.safeUnbox(viewModel.flagFourth.getNullable)
    boolean viewModelFlagFourthGetNullable = false;
    // field viewModel
    MonitorViewModel viewModel1 = viewModel;
    // field viewModel.detailText
    ObservableField<String> viewModelDetailText = null;

    if ((dirtyFlags & 0x1fL) != 0) {


      // 0x19 is iconSecond (0x1), a new view model (0x8) or invalidateAll (0x10);
      // updateRegistration points listener 0 at the current field, or drops it when the model is
      // null.
      if ((dirtyFlags & 0x19L) != 0) {
        // read
        viewModelIconSecond = viewModel != null ? viewModel.iconSecond : null;
        updateRegistration(0, viewModelIconSecond);
        viewModelIconSecondGet = viewModelIconSecond != null ? viewModelIconSecond.get() : null;
      }
      if ((dirtyFlags & 0x1aL) != 0) {
        // read
        viewModelDetailText = viewModel != null ? viewModel.detailText : null;
        updateRegistration(1, viewModelDetailText);
        viewModelDetailTextGet = viewModelDetailText != null ? viewModelDetailText.get() : null;
      }
      // safeUnbox turns a null Boolean into false, so a missing model or unset flag hides the
      // view; for example flagFourth.set(true) sets 0x4, this block reads true and the view
      // becomes VISIBLE.
      if ((dirtyFlags & 0x1cL) != 0) {
        // read
        viewModelFlagFourth = viewModel != null ? viewModel.flagFourth : null;
        updateRegistration(2, viewModelFlagFourth);
        viewModelFlagFourthGetNullable = safeUnbox(
            viewModelFlagFourth != null ? viewModelFlagFourth.get() : null);
        // read ViewDataBinding.safeUnbox(viewModel.flagFourth.getNullable)
        if ((dirtyFlags & 0x1cL) != 0) {
          if (viewModelFlagFourthGetNullable) {
            dirtyFlags |= 0x40L;
          } else {
            dirtyFlags |= 0x20L;
          }
        }
      }
      // The click listener is not observed, so it is reread only on a new view model or
      // invalidateAll (0x18), and stays null when the model is null.
      if ((dirtyFlags & 0x18L) != 0) {
        // read
        viewModel1 = viewModel;
        if ((viewModel1) != (null)) {
          // read viewModel.getClickListener
          viewModelClickListener = viewModel1.getClickListener();
        }
      }
    }
    // batch finished
    if ((dirtyFlags & 0x18L) != 0) {

      errorView.setOnClickListener(viewModelClickListener);
    }
    // read ViewDataBinding.safeUnbox(viewModel.flagFourth.getNullable) ? View.VISIBLE : View.GONE
    int viewModelFlagFourthGetNullable0viewVISIBLEViewGONE = ((viewModelFlagFourthGetNullable) ? View.VISIBLE
        : View.GONE);
    if ((dirtyFlags & 0x1cL) != 0) {

      errorView.setVisibility(viewModelFlagFourthGetNullable0viewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0x19L) != 0) {

      DataErrorViewBindingAdapter
          .bindErrorIcon(this.errorView, viewModelIconSecondGet);
    }
    // With dirtyFlags 0x2 (only detailText changed), the listener, visibility and icon writes
    // above are skipped and only bindErrorText runs.
    if ((dirtyFlags & 0x1aL) != 0) {

      DataErrorViewBindingAdapter
          .bindErrorText(this.errorView, viewModelDetailTextGet);
    }
  }

  // flag mapping
  //   flag 0 (0x1L): viewModel.iconSecond
  //   flag 1 (0x2L): viewModel.detailText
  //   flag 2 (0x4L): viewModel.flagFourth
  //   flag 3 (0x8L): viewModel
  //   flag 4 (0x10L): invalidateAll
  //   flag 5 (0x20L): viewModel.flagFourth.getNullable ? View.VISIBLE : View.GONE
  //   flag 6 (0x40L): viewModel.flagFourth.getNullable ? View.VISIBLE : View.GONE
  //  flag mapping end
}
