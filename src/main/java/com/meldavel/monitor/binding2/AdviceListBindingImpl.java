/*
 * Binds a CardViewModel to an advice-list layout: the model's selected, visible, icon and text
 * observable fields and its click listener are pushed into an error view and a second plain view.
 * Changes are tracked as bits in mDirtyFlags, whose meaning the flag mapping at the end of the
 * class lists. setViewModel, invalidateAll and the onFieldChange handlers set bits and request a
 * rebind. executeBindings later takes and clears all bits under the lock, reads only the model
 * parts whose bits are set, re-registers observers on the fields it reads, and writes only the
 * affected view properties.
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

public class AdviceListBindingImpl extends AdviceListBaseBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // The RecyclerView is found by id into slot 3 of the bindings array; the other slots are
    // filled from views carrying binding tags, which is why the constructor clears those tags
    // afterwards.
    sViewsWithIds.put(R.id.rv_advice_list, 3);
  }
  // views
  @NonNull
  private final RelativeLayout mboundView0;
  @NonNull
  private final View mboundView2;

  public AdviceListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the inflated layout once and returns an array of four views, indexed as
    // the private constructor expects.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private AdviceListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 4 reserves observer slots 0 to 3, one for each observable field
    // registered in executeBindings.
    super(bindingComponent, root, 4
        , (com.meldavel.library.view.DataErrorView) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        );
    // The binding tags have served their purpose once the views are found, so they are cleared.
    this.errorView.setTag(null);
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView2 = (android.view.View) bindings[1];
    this.mboundView2.setTag(null);
    // Stores this binding on the root view so it can be looked up again from that view.
    setRootTag(root);
    // Marks everything dirty, so the first executeBindings fills every view even if setViewModel
    // is never called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning instead of OR-ing is enough here: bit 0x20 is part of every mask that
        // executeBindings tests, so it alone triggers a full pass.
        mDirtyFlags = 0x20L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit, including the all-ones starting value, means a rebind is still owed.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable com.meldavel.monitor.viewmodel.CardViewModel ViewModel) {
    // Bit 0x10 is in every mask executeBindings tests, so a new model refreshes every bound
    // property and moves the observers to its fields; for example, setViewModel(null) hides both
    // views, clears the listener and passes a null icon and text to the adapters.
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x10L;
    }
    // Lets outside observers of this binding hear of the new model under the BR.cardViewModel id.
    notifyPropertyChanged(BR.cardViewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateRegistration in executeBindings: 0 holds
    // viewModel.selected, 1 icon, 2 visible and 3 text, and each case's handler sets that field's
    // bit, for example slot 0 sets 0x1.
    switch (localFieldId) {
      case 0 :
        return onVisibleChanged((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
      case 1 :
        return onIconChanged((androidx.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
      case 2 :
        return onEnabledChanged((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
      case 3 :
        return onTitleChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
    }
    return false;
  }
  private boolean onVisibleChanged(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelVisible, int fieldId) {
    // Only a whole-field change (BR._all, which ObservableField.set reports) dirties the bit;
    // returning true tells the base class to schedule a rebind.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onIconChanged(androidx.databinding.ObservableField<android.graphics.drawable.Drawable> ViewModelIcon, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onEnabledChanged(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelEnabled, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onTitleChanged(androidx.databinding.ObservableField<java.lang.String> ViewModelText, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Taking and zeroing the flags in one locked step means that changes arriving during this pass
    // set fresh bits and cause another rebind instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    android.graphics.drawable.Drawable viewModelIconGet = null;
    boolean viewModelVisibleGetBooleanValue = false;
    boolean viewModelSelectedGetBooleanValue = false;
    androidx.databinding.ObservableField<java.lang.Boolean> viewModelVisible = null;
    androidx.databinding.ObservableField<java.lang.Boolean> viewModelSelected = null;
    androidx.databinding.ObservableField<java.lang.String> viewModelText = null;
    android.view.View.OnClickListener viewModelClickListenerEmptyListener = null;
    com.meldavel.monitor.viewmodel.CardViewModel viewModel = mViewModel;
    java.lang.String viewModelTextGet = null;
    androidx.databinding.ObservableField<android.graphics.drawable.Drawable> viewModelIcon = null;
    int viewModelVisibleViewGONEViewVISIBLE = 0;
    int viewModelVisibleGetBooleanValueViewGONEViewVISIBLE = 0;

    // Mask 0x31 is selected (0x1), model (0x10) or invalidate all (0x20); for example, after
    // selected.set(true) only 0x1 is set, so only this block and the errorView visibility write
    // run, while text, icon and listener are skipped.
    if ((dirtyFlags & 0x31L) != 0) {

          // read viewModel.selected
          viewModelSelected = (viewModel != null) ? viewModel.selected : null;
          // Re-registering slot 0 moves the observer to the current model's field, or drops it
          // when the field is null; the value is then read through safeUnbox, so a null model,
          // field or value counts as false and gives GONE.
          updateRegistration(0, viewModelSelected);

          // read viewModel.selected.get()
          viewModelSelectedGetBooleanValue = ViewDataBinding.safeUnbox((viewModelSelected != null) ? viewModelSelected.get() : null);
        if((dirtyFlags & 0x31L) != 0) {
          if(viewModelSelectedGetBooleanValue) {
                  dirtyFlags |= 0x80L;
          }
          else {
                  dirtyFlags |= 0x40L;
          }
        }

          // read viewModel.selected.get() ? View.VISIBLE : View.GONE
        viewModelVisibleViewGONEViewVISIBLE = viewModelSelectedGetBooleanValue ? android.view.View.VISIBLE : android.view.View.GONE;
    }
    // Mask 0x38 is text (0x8), model or invalidate all; slot 3 is registered and the string stays
    // null when either the model or the field is null.
    if ((dirtyFlags & 0x38L) != 0) {

          // read viewModel.text
          viewModelText = (viewModel != null) ? viewModel.text : null;
          updateRegistration(3, viewModelText);

          // read viewModel.text.get()
          viewModelTextGet = (viewModelText != null) ? viewModelText.get() : null;
    }
    // The click listener is not observable, so it is re-read only when the model is replaced or
    // everything is invalidated (0x30).
    if ((dirtyFlags & 0x30L) != 0) {

          // read viewModel.getClickListener()
          viewModelClickListenerEmptyListener = (viewModel != null) ? viewModel.getClickListener() : null;
    }
    // Mask 0x32 is icon (0x2), model or invalidate all; slot 1 is registered here.
    if ((dirtyFlags & 0x32L) != 0) {

          // read viewModel.icon
          viewModelIcon = (viewModel != null) ? viewModel.icon : null;
          updateRegistration(1, viewModelIcon);
    }
    if ((dirtyFlags & 0x32L) != 0) {

        // The drawable is read only when the field exists; otherwise null is passed on to
        // bindErrorIcon.
        if (viewModelIcon != null) {
            // read viewModel.icon.get()
            viewModelIconGet = viewModelIcon.get();
        }
    }

    // Mask 0x34 is visible (0x4), model or invalidate all; slot 2 is registered and its value
    // drives mboundView2's visibility, with true giving VISIBLE and false or null giving GONE.
    if ((dirtyFlags & 0x34L) != 0) {

        // read viewModel.visible
        viewModelVisible = (viewModel != null) ? viewModel.visible : null;
        updateRegistration(2, viewModelVisible);

        // read viewModel.visible.get()
        viewModelVisibleGetBooleanValue = ViewDataBinding.safeUnbox((viewModelVisible != null) ? viewModelVisible.get() : null);
        if((dirtyFlags & 0x34L) != 0) {
            if(viewModelVisibleGetBooleanValue) {
                    dirtyFlags |= 0x200L;
            }
            else {
                    dirtyFlags |= 0x100L;
            }
        }

        // read viewModel.visible.get() ? View.VISIBLE : View.GONE
        viewModelVisibleGetBooleanValueViewGONEViewVISIBLE = viewModelVisibleGetBooleanValue ? android.view.View.VISIBLE : android.view.View.GONE;
    }

        // Each view write repeats the mask of the block that computed its value, so a value is
        // written only right after it has been read afresh.
        if ((dirtyFlags & 0x31L) != 0) {
            this.errorView.setVisibility(viewModelVisibleViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            this.mboundView2.setVisibility(viewModelVisibleGetBooleanValueViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // A null listener clears any earlier click handler on errorView.
            this.errorView.setOnClickListener(viewModelClickListenerEmptyListener);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // Icon and text go through DataErrorViewBindingAdapter rather than direct setters, and
            // both may receive null.
            com.meldavel.library.binding.DataErrorViewBindingAdapter.bindErrorIcon(this.errorView, viewModelIconGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            com.meldavel.library.binding.DataErrorViewBindingAdapter.bindErrorText(this.errorView, viewModelTextGet);
        }
    }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.selected
      flag 1 (0x2L): viewModel.icon
      flag 2 (0x4L): viewModel.visible
      flag 3 (0x8L): viewModel.text
      flag 4 (0x10L): viewModel
      flag 5 (0x20L): invalidate all
      flag 6 (0x40L): viewModel.selected.get() is false
      flag 7 (0x80L): viewModel.selected.get() is true
      flag 8 (0x100L): viewModel.visible.get() is false
      flag 9 (0x200L): viewModel.visible.get() is true
    flag mapping end*/
}
