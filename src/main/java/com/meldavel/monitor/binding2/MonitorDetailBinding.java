/*
 * Keeps the monitor detail screen's views in step with a NavBarViewModel. Replacing the view
 * model, or a change reported by one of its seven observable fields through onFieldChange, sets
 * bits in mDirtyFlags under the object's lock and requests a rebind. executeBindings later takes
 * and clears those bits, re-reads only the matching inputs and pushes them into the views. The
 * views come from mapBindings in the constructor, most of them handed up to MonitorPageBinding.
 * The constructor must end with invalidateAll so that the first pass fills every view.
 */
package com.meldavel.monitor.binding2;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.RadioGroupBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.meldavel.library.binding.DataErrorViewBindingAdapter;
import com.meldavel.library.view.DataErrorView;
import com.meldavel.monitor.BR;
import com.meldavel.monitor.R;
import com.meldavel.monitor.binding.TopBarBindingAdapters;
import com.meldavel.monitor.view.NoScrollViewPager;
import com.meldavel.monitor.view.TopBar;
import com.meldavel.monitor.viewmodel.NavBarViewModel;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds the monitor detail layout to a NavBarViewModel. Each bit of mDirtyFlags marks one input
 * whose views need refreshing: bits 0x1 to 0x40 are the seven observable fields (leftText, icon,
 * visible, selected, subtitle, title, rightVisible), 0x80 is the view model reference
 * itself, and 0x100 means everything.
 */
public class MonitorDetailBinding extends MonitorPageBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Views that have an id but no binding expression. Each id maps to its slot in the array that
   * mapBindings returns, so slots 12 to 17 hold the views the constructor casts to the header
   * frame, the three radio buttons, the tab layout and the pager.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.flyt_header_layout, 12);
    sViewsWithIds.put(R.id.rb_checked_day, 13);
    sViewsWithIds.put(R.id.rb_checked_week, 14);
    sViewsWithIds.put(R.id.rb_checked_month, 15);
    sViewsWithIds.put(R.id.tlyt_monitor_detail_tab, 16);
    sViewsWithIds.put(R.id.vp_monitor_detail_page, 17);
  }

  /**
   * Starts with every bit set, so the binding counts as pending until the constructor runs
   * invalidateAll, which narrows it to 0x100.
   */
  private long mDirtyFlags = -1L;

  @NonNull
  private final LinearLayout contentLayout;

  @NonNull
  private final LinearLayout bottomLayout;

  @NonNull
  private final TopBar topBar;

  @NonNull
  private final RadioGroup radioGroup;

  @NonNull
  private final LinearLayout headerLayout;

  @NonNull
  private final RelativeLayout footerLayout;

  public MonitorDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 18 sizes the array that mapBindings fills: slots 0 to 11 are views tagged for binding,
    // and slots 12 to 17 come from sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }

  private MonitorDetailBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 7 is the number of observables this binding can watch, matching registration slots 0 to
    // 6 used by updateRegistration in executeBindings.
    super(bindingComponent, root, 7
        , (DataErrorView) bindings[6]
        , (EditText) bindings[11]
        , (FrameLayout) bindings[12]
        , (ImageView) bindings[9]
        , (ImageView) bindings[10]
        , (ImageView) bindings[3]
        , (ImageView) bindings[5]
        , (RadioButton) bindings[13]
        , (RadioButton) bindings[15]
        , (RadioButton) bindings[14]
        , (TabLayout) bindings[16]
        , (NoScrollViewPager) bindings[17]
        );
    // Clearing each tag removes the marker that mapBindings used to find the view.
    this.errorView.setTag(null);
    this.searchInput.setTag(null);
    this.ivClear.setTag(null);
    this.ivSearch.setTag(null);
    this.ivFilter.setTag(null);
    this.ivMore.setTag(null);
    this.contentLayout = (LinearLayout) bindings[0];
    this.contentLayout.setTag(null);
    this.bottomLayout = (LinearLayout) bindings[1];
    this.bottomLayout.setTag(null);
    this.topBar = (TopBar) bindings[2];
    this.topBar.setTag(null);
    this.radioGroup = (RadioGroup) bindings[4];
    this.radioGroup.setTag(null);
    this.headerLayout = (LinearLayout) bindings[7];
    this.headerLayout.setTag(null);
    this.footerLayout = (RelativeLayout) bindings[8];
    this.footerLayout.setTag(null);
    // Stores this binding on the root view so it can be looked up from that view later.
    setRootTag(root);
    // Without this first invalidation, no view would be filled until an observable changed or a
    // model was set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
        // 0x100 is part of every mask in executeBindings, so the next pass re-reads every field
        // and re-sets every listener and view. Overwriting the pending bits instead of adding to
        // them is enough because 0x100 covers them all.
        mDirtyFlags = 0x100L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Any set bit, including the 0x100 from invalidateAll, means executeBindings still has work
      // to do.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable NavBarViewModel viewModel) {
    // The field is written before the flag, so the pass that sees 0x80 reads the new model. Every
    // mask in executeBindings also contains 0x80, so a new model, or null, re-reads all seven
    // fields, moves their registrations and re-sets all listeners.
    this.viewModel = viewModel;
    synchronized(this) {
        mDirtyFlags |= 0x80L;
    }
    // Tells observers of this binding's own viewModel property about the swap before the rebind is
    // queued.
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot passed to updateRegistration: 0 leftText, 1 icon, 2 visible, 3
    // selected, 4 subtitle, 5 title, 6 rightVisible. Each handler sets the bit for its slot even
    // where its name differs from the field. A true result makes the base class schedule a rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
      case 1 :
        return onChangeViewModelIcon((ObservableField<Drawable>) object, fieldId);
      case 2 :
        return onChangeViewModelHeaderVisible((ObservableField<Boolean>) object, fieldId);
      case 3 :
        return onChangeViewModelChartVisible((ObservableField<Boolean>) object, fieldId);
      case 4 :
        return onChangeViewModelSubtitle((ObservableField<String>) object, fieldId);
      case 5 :
        return onChangeViewModelHint((ObservableField<String>) object, fieldId);
      case 6 :
        return onChangeViewModelFooterVisible((ObservableField<Boolean>) object, fieldId);
    }
    // Unknown slots are ignored and cause no rebind.
    return false;
  }
  private boolean onChangeViewModelTitle(ObservableField<String> ViewModelTitle, int fieldId) {
    // Only a whole-object change (BR._all, which ObservableField sends when its value is set)
    // marks the field. Any other property id returns false and leaves the flags unchanged. The
    // other six handlers follow the same pattern, each with its own bit.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelIcon(ObservableField<Drawable> ViewModelIcon, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelHeaderVisible(ObservableField<Boolean> ViewModelHeaderVisible, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelChartVisible(ObservableField<Boolean> ViewModelChartVisible, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelSubtitle(ObservableField<String> ViewModelSubtitle, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelHint(ObservableField<String> ViewModelHint, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelFooterVisible(ObservableField<Boolean> ViewModelFooterVisible, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Takes and clears the flags in one locked step. A field that changes while this pass runs
    // therefore sets a fresh bit and gets its own pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int viewModelChartVisibleViewVISIBLEViewGONE = 0;
    String viewModelTitle = null;
    Drawable viewModelIcon = null;
    boolean viewModelHeaderVisible = false;
    String viewModelSubtitle = null;
    boolean viewModelChartVisible = false;
    RadioGroup.OnCheckedChangeListener viewModelOnCheckedChangeRadioGroupCheckAndroidWidgetRadioGroupCheckedChangeListenerNull = null;
    String viewModelHint = null;
    // Read once into a local, so every block in this pass uses the same model even if setViewModel
    // runs meanwhile.
    NavBarViewModel viewModel = this.viewModel;
    int viewModelHeaderVisibleViewVISIBLEViewGONE = 0;
    View.OnClickListener viewModelOnMonitorClick = null;
    boolean viewModelFooterVisible = false;
    int viewModelFooterVisibleViewVISIBLEViewGONE = 0;
    ObservableField<String> viewModelTitleViewModelTitleString = null;
    TopBar.OnTopBarClickListener viewModelOnClick = null;
    ObservableField<Drawable> viewModelIconGetViewModelIcon = null;
    ObservableField<Boolean> viewModelHeaderVisibleGetViewModelHeaderVisible = null;
    Boolean viewModelHeaderVisibleGetViewModelHeaderVisible1 = null;
    ObservableField<Boolean> viewModelFooterVisibleGetViewModelFooterVisible = null;
    Boolean viewModelFooterVisibleGetViewModelFooterVisible1 = null;
    ObservableField<String> viewModelSubtitleGetViewModelSubtitle = null;
    ObservableField<Boolean> viewModelChartVisibleGetViewModelChartVisible = null;
    Boolean viewModelChartVisibleGetViewModelChartVisible1 = null;
    ObservableField<String> viewModelHintGetViewModelHint = null;

    if ((dirtyFlags & 0x1ffL) != 0) {

        // Each block runs when its own field bit, the model bit 0x80 or the invalidate bit 0x100
        // is set. Example: only the icon changed, so the flags are 0x2. Then 0x2 & 0x181 is 0 and
        // 0x2 & 0x182 is 2, so only the icon is re-read and only bindErrorIcon runs below.
        if ((dirtyFlags & 0x181L) != 0) {
                if (viewModel != null) {
                    // read viewModel.leftText
                    viewModelTitleViewModelTitleString = viewModel.leftText;
                }
                // Registering the current field moves the change listener to a replaced
                // ObservableField. With a null model, null is passed, which drops the listener on
                // the old one.
                updateRegistration(0, viewModelTitleViewModelTitleString);


                if (viewModelTitleViewModelTitleString != null) {
                    // read viewModel.leftText.get()
                    viewModelTitle = viewModelTitleViewModelTitleString.get();
                }
        }
        // Listeners come from plain getters, not observables, so they are refreshed only when the
        // model is replaced or everything is invalidated.
        if ((dirtyFlags & 0x180L) != 0) {

                if (viewModel != null) {
                    viewModelOnCheckedChangeRadioGroupCheckAndroidWidgetRadioGroupCheckedChangeListenerNull = viewModel.getCheckedListener();
                    viewModelOnMonitorClick = viewModel.getClickListener();
                    viewModelOnClick = viewModel.getTopBarClickListener();
                }
        }
        if ((dirtyFlags & 0x182L) != 0) {

                if (viewModel != null) {
                    // read viewModel.icon
                    viewModelIconGetViewModelIcon = viewModel.icon;
                }
                updateRegistration(1, viewModelIconGetViewModelIcon);


                if (viewModelIconGetViewModelIcon != null) {
                    // read viewModel.icon.get()
                    viewModelIcon = viewModelIconGetViewModelIcon.get();
                }
        }
        if ((dirtyFlags & 0x184L) != 0) {

                if (viewModel != null) {
                    // read viewModel.visible
                    viewModelHeaderVisibleGetViewModelHeaderVisible = viewModel.visible;
                }
                updateRegistration(2, viewModelHeaderVisibleGetViewModelHeaderVisible);


                if (viewModelHeaderVisibleGetViewModelHeaderVisible != null) {
                    // read viewModel.visible.get()
                    viewModelHeaderVisibleGetViewModelHeaderVisible1 = viewModelHeaderVisibleGetViewModelHeaderVisible.get();
                }
            // safeUnbox turns a null Boolean into false, so a null model, a null field or an unset
            // value all send the header to GONE.
            viewModelHeaderVisible = ViewDataBinding.safeUnbox(viewModelHeaderVisibleGetViewModelHeaderVisible1);

                if ((dirtyFlags & 0x184L) != 0) {
                    if(viewModelHeaderVisible) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
            viewModelHeaderVisibleViewVISIBLEViewGONE = viewModelHeaderVisible ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x188L) != 0) {

                if (viewModel != null) {
                    // read viewModel.selected
                    viewModelChartVisibleGetViewModelChartVisible = viewModel.selected;
                }
                updateRegistration(3, viewModelChartVisibleGetViewModelChartVisible);


                if (viewModelChartVisibleGetViewModelChartVisible != null) {
                    // read viewModel.selected.get()
                    viewModelChartVisibleGetViewModelChartVisible1 = viewModelChartVisibleGetViewModelChartVisible.get();
                }
            // As with the header, a null selected value unboxes to false, which hides the error
            // view.
            viewModelChartVisible = ViewDataBinding.safeUnbox(viewModelChartVisibleGetViewModelChartVisible1);

                if ((dirtyFlags & 0x188L) != 0) {
                    if(viewModelChartVisible) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
            viewModelChartVisibleViewVISIBLEViewGONE = viewModelChartVisible ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x190L) != 0) {

                if (viewModel != null) {
                    // read viewModel.subtitle
                    viewModelSubtitleGetViewModelSubtitle = viewModel.subtitle;
                }
                updateRegistration(4, viewModelSubtitleGetViewModelSubtitle);


                if (viewModelSubtitleGetViewModelSubtitle != null) {
                    // read viewModel.subtitle.get()
                    viewModelSubtitle = viewModelSubtitleGetViewModelSubtitle.get();
                }
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

                if (viewModel != null) {
                    // read viewModel.title
                    viewModelHintGetViewModelHint = viewModel.title;
                }
                // The field named title feeds the top bar title further down, while leftText feeds
                // the error view's text.
                updateRegistration(5, viewModelHintGetViewModelHint);


                if (viewModelHintGetViewModelHint != null) {
                    // read viewModel.title.get()
                    viewModelHint = viewModelHintGetViewModelHint.get();
                }
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

                if (viewModel != null) {
                    // read viewModel.rightVisible
                    viewModelFooterVisibleGetViewModelFooterVisible = viewModel.rightVisible;
                }
                updateRegistration(6, viewModelFooterVisibleGetViewModelFooterVisible);


                if (viewModelFooterVisibleGetViewModelFooterVisible != null) {
                    // read viewModel.rightVisible.get()
                    viewModelFooterVisibleGetViewModelFooterVisible1 = viewModelFooterVisibleGetViewModelFooterVisible.get();
                }
            // A null rightVisible value also unboxes to false, which hides the footer.
            viewModelFooterVisible = ViewDataBinding.safeUnbox(viewModelFooterVisibleGetViewModelFooterVisible1);

                if ((dirtyFlags & 0x1c0L) != 0) {
                    if(viewModelFooterVisible) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
            viewModelFooterVisibleViewVISIBLEViewGONE = viewModelFooterVisible ? View.VISIBLE : View.GONE;
        }
    }
    if ((dirtyFlags & 0x180L) != 0) {

            // The same click listener goes to the error view and all four icons. A null model
            // passes null, which removes the previous listener from each of these views.
            this.errorView.setOnClickListener(viewModelOnMonitorClick);
            this.ivClear.setOnClickListener(viewModelOnMonitorClick);
            this.ivSearch.setOnClickListener(viewModelOnMonitorClick);
            this.ivFilter.setOnClickListener(viewModelOnMonitorClick);
            this.ivMore.setOnClickListener(viewModelOnMonitorClick);
            TopBarBindingAdapters.bindTopBarClickListener(this.topBar, viewModelOnClick);
            // A null InverseBindingListener means the checked button is never written back to the
            // model. Only the model's own checked listener hears the change.
            RadioGroupBindingAdapter.setListeners(this.radioGroup, viewModelOnCheckedChangeRadioGroupCheckAndroidWidgetRadioGroupCheckedChangeListenerNull, (InverseBindingListener) null);
    }
    if ((dirtyFlags & 0x188L) != 0) {

            // errorView's visibility follows selected: true shows it and false sets it to
            // GONE.
            this.errorView.setVisibility(viewModelChartVisibleViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0x182L) != 0) {

            // The error view's icon and text are bound in separate blocks, so a change to one does
            // not rebind the other.
            DataErrorViewBindingAdapter.bindErrorIcon(this.errorView, viewModelIcon);
    }
    if ((dirtyFlags & 0x181L) != 0) {

            DataErrorViewBindingAdapter.bindErrorText(this.errorView, viewModelTitle);
    }
    if ((dirtyFlags & 0x190L) != 0) {

            // The subtitle field becomes the search input's text. TextViewBindingAdapter.setText
            // leaves the view alone when the contents are unchanged, so an unchanged value does
            // not reset what the user is editing.
            TextViewBindingAdapter.setText(this.searchInput, viewModelSubtitle);
    }
    if ((dirtyFlags & 0x1a0L) != 0) {

            TopBarBindingAdapters.bindTopBarTitle(this.topBar, viewModelHint);
    }
    if ((dirtyFlags & 0x184L) != 0) {

            // The header follows the visible field: true shows it and false or null removes it
            // from the layout.
            this.headerLayout.setVisibility(viewModelHeaderVisibleViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0x1c0L) != 0) {

            // The footer follows rightVisible in the same way: true shows it and false or null
            // sets it to GONE.
            this.footerLayout.setVisibility(viewModelFooterVisibleViewVISIBLEViewGONE);
    }
  }
}
