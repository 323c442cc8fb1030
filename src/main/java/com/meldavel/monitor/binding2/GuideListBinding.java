/*
 * Binds a TopBarViewModel to a guide list layout. Three visibility flags, an error icon, two
 * strings and two click listeners drive the error view, search input, icons, top bar and two inner
 * layouts. Observable changes and model swaps only OR bits into mDirtyFlags under the object lock
 * and request a rebind. executeBindings later snapshots and clears those bits, re-registers each
 * touched observable in its slot, and writes only the views whose mask matched. onFieldChange maps
 * the six slots back to the bits that executeBindings tests, so slot numbers, bits and masks must
 * change together.
 */
package com.meldavel.monitor.binding2;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.meldavel.framework.view.mylistview.MyListView;
import com.meldavel.library.binding.DataErrorViewBindingAdapter;
import com.meldavel.library.binding.TopBarBindingAdapter;
import com.meldavel.library.view.DataErrorView;
import com.meldavel.library.view.TopBar;
import com.meldavel.monitor.BR;
import com.meldavel.monitor.R;
import com.meldavel.monitor.viewmodel.TopBarViewModel;

public class GuideListBinding extends GuideBaseBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the list view's id to binding index 8, so mapBindings finds that view by id rather than
     * by a binding tag. It is never bound to data here.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    private final LinearLayout headerLayout;
    @NonNull
    private final LinearLayout contentLayout;
    @NonNull
    private final RelativeLayout footerLayout;
    /**
     * Bits 1 to 32 mark the six observed fields in slot order, 64 a new view model and 128 a full
     * rebind; bits 256 to 8192 are only set locally in executeBindings() and never stored.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.lv_guide_list, 8);
    }

    public GuideListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots. Indices 0 to 7 come from the layout's binding tags and index 8 from the id
        // table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private GuideListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six local observable slots, matching the six registrations in executeBindings().
        super(bindingComponent, root, 6, (DataErrorView) bindings[2], (EditText) bindings[7], (ImageView) bindings[5], (ImageView) bindings[6], (MyListView) bindings[8], (TopBar) bindings[1]);
        // Clears the binding tags that mapBindings used to locate each view. listView was located
        // by id, so its tag is left alone.
        this.errorView.setTag(null);
        this.searchInput.setTag(null);
        this.leftIcon.setTag(null);
        this.rightIcon.setTag(null);
        this.headerLayout = (LinearLayout) bindings[0];
        this.headerLayout.setTag(null);
        this.contentLayout = (LinearLayout) bindings[3];
        this.contentLayout.setTag(null);
        this.footerLayout = (RelativeLayout) bindings[4];
        this.footerLayout.setTag(null);
        this.topBar.setTag(null);
        // setRootTag links the root view to this binding. invalidateAll then replaces the initial
        // -1 with 128, so the first pass binds everything whether or not a model has been set.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigns rather than ORs. Bit 128 is in every mask in executeBindings(), so any pending bits
     * it drops are still covered by the full rebind.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 128;
        }
        requestRebind();
    }

    /**
     * Any stored bit counts as pending work, including a lone 64 or 128.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void setGuideViewModel(@Nullable TopBarViewModel viewModel2) {
        this.viewModel = viewModel2;
        synchronized (this) {
            // Bit 64 is in every mask in executeBindings(), so a new model re-registers all six observables and
            // resets both listeners.
            this.mDirtyFlags |= 64;
        }
        notifyPropertyChanged(BR.guideViewModel);
        super.requestRebind();
    }

    /**
     * Called with the slot number given to updateRegistration() in executeBindings(): 0
     * rightVisible, 1 leftVisible, 2 visible, 3 icon, 4 rightText, 5 title. Returning true tells
     * the base class that the change matters and a rebind is due.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onFirstVisibleChanged((ObservableField) object, fieldId);
            case 1:
                return onSecondVisibleChanged((ObservableField) object, fieldId);
            case 2:
                return onThirdVisibleChanged((ObservableField) object, fieldId);
            case 3:
                return onIconChanged((ObservableField) object, fieldId);
            case 4:
                return onCaptionChanged((ObservableField) object, fieldId);
            case 5:
                return onHintChanged((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Only a whole-field notification (BR._all, which ObservableField sends on set) marks the bit
     * and returns true. Any other field id returns false, so no rebind is requested. The five
     * handlers below follow the same pattern for bits 2 to 32.
     */
    private boolean onFirstVisibleChanged(ObservableField<Boolean> booleanObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onSecondVisibleChanged(ObservableField<Boolean> booleanObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onThirdVisibleChanged(ObservableField<Boolean> booleanObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    private boolean onIconChanged(ObservableField<Drawable> drawableObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    private boolean onCaptionChanged(ObservableField<String> stringObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 16;
            }
            return true;
        }
        return false;
    }

    private boolean onHintChanged(ObservableField<String> stringObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 32;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        Drawable errorIconGet;
        String searchTextGet;
        String errorTextGet;
        TopBar.OnTopBarClickListener viewModelTopBarClickListener;
        View.OnClickListener viewModelOnClickListener;
        int footerLayoutVisibility;
        int contentLayoutVisibility;
        int errorViewVisibility;
        // Takes and clears the flags in one locked step. A change that lands during the pass
        // therefore sets fresh bits and requests another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // The model is read once, so the whole pass uses the same instance even if
        // setGuideViewModel runs meanwhile.
        TopBarViewModel viewModel = this.viewModel;
        // 255 covers every stored bit. When none is set, the else branch only gives each local a
        // default, and no view write below uses it.
        if ((255 & dirtyFlags) != 0) {
            // 193 is 128 + 64 + 1: a full rebind, a new model or a change of rightVisible.
            if ((dirtyFlags & 193) != 0) {
                ObservableField<Boolean> observable;
                if (viewModel != null) {
                    observable = viewModel.rightVisible;
                } else {
                    observable = null;
                }
                // Moves slot 0's listener to the current observable, or drops it when there is no
                // model. Later set() calls on rightVisible then reach onFirstVisibleChanged.
                updateRegistration(0, observable);
                // safeUnbox turns a null Boolean into false, so with no model or an unset field
                // the content layout gets GONE (8), while true gives VISIBLE (0). Example:
                // rightVisible.set(false) leaves dirtyFlags 1, which passes only this block and
                // the 193 write below. That hides contentLayout and touches nothing else.
                boolean contentVisibleGet = ViewDataBinding.safeUnbox(observable != null ? observable.get() : null);
                if ((dirtyFlags & 193) != 0) {
                    if (contentVisibleGet) {
                        dirtyFlags |= 8192;
                    } else {
                        dirtyFlags |= 4096;
                    }
                }
                contentLayoutVisibility = contentVisibleGet ? 0 : 8;
            } else {
                contentLayoutVisibility = 0;
            }
            // 194 is 128 + 64 + 2: leftVisible drives footerLayout's visibility the same way.
            if ((dirtyFlags & 194) != 0) {
                ObservableField<Boolean> observable;
                if (viewModel != null) {
                    observable = viewModel.leftVisible;
                } else {
                    observable = null;
                }
                updateRegistration(1, observable);
                boolean footerVisibleGet = ViewDataBinding.safeUnbox(observable != null ? observable.get() : null);
                if ((dirtyFlags & 194) != 0) {
                    if (footerVisibleGet) {
                        dirtyFlags |= 2048;
                    } else {
                        dirtyFlags |= 1024;
                    }
                }
                footerLayoutVisibility = footerVisibleGet ? 0 : 8;
            } else {
                footerLayoutVisibility = 0;
            }
            // 196 is 128 + 64 + 4: the visible flag drives the error view's visibility.
            if ((dirtyFlags & 196) != 0) {
                ObservableField<Boolean> observable;
                if (viewModel != null) {
                    observable = viewModel.visible;
                } else {
                    observable = null;
                }
                updateRegistration(2, observable);
                boolean errorVisibleGet = ViewDataBinding.safeUnbox(observable != null ? observable.get() : null);
                if ((dirtyFlags & 196) != 0) {
                    if (errorVisibleGet) {
                        dirtyFlags |= 512;
                    } else {
                        dirtyFlags |= 256;
                    }
                }
                errorViewVisibility = errorVisibleGet ? 0 : 8;
            } else {
                errorViewVisibility = 0;
            }
            // 200 is 128 + 64 + 8: icon. A null model or value passes null to the error-icon
            // adapter.
            if ((dirtyFlags & 200) != 0) {
                ObservableField<Drawable> observable;
                if (viewModel != null) {
                    observable = viewModel.icon;
                } else {
                    observable = null;
                }
                updateRegistration(3, observable);
                errorIconGet = observable != null ? observable.get() : null;
            } else {
                errorIconGet = null;
            }
            // 208 is 128 + 64 + 16: rightText feeds the search input's text.
            if ((dirtyFlags & 208) != 0) {
                ObservableField<String> observable;
                if (viewModel != null) {
                    observable = viewModel.rightText;
                } else {
                    observable = null;
                }
                updateRegistration(4, observable);
                searchTextGet = observable != null ? observable.get() : null;
            } else {
                searchTextGet = null;
            }
            // 224 is 128 + 64 + 32: title feeds the error view's text.
            if ((dirtyFlags & 224) != 0) {
                ObservableField<String> observable;
                if (viewModel != null) {
                    observable = viewModel.title;
                } else {
                    observable = null;
                }
                updateRegistration(5, observable);
                errorTextGet = observable != null ? observable.get() : null;
            } else {
                errorTextGet = null;
            }
            // Listeners come from plain getters, not observables, so they are refreshed only for a
            // new model or a full rebind (192). With no model both become null, and the writes
            // below clear them.
            if ((dirtyFlags & 192) != 0 && viewModel != null) {
                viewModelTopBarClickListener = viewModel.getTopBarClickListener();
                viewModelOnClickListener = viewModel.getClickListener();
            } else {
                viewModelOnClickListener = null;
                viewModelTopBarClickListener = null;
            }
        } else {
            viewModelOnClickListener = null;
            errorViewVisibility = 0;
            searchTextGet = null;
            contentLayoutVisibility = 0;
            errorIconGet = null;
            errorTextGet = null;
            viewModelTopBarClickListener = null;
            footerLayoutVisibility = 0;
        }
        // One click listener serves the error view and both icons. The top bar gets its own
        // listener through its binding adapter.
        if ((dirtyFlags & 192) != 0) {
            this.errorView.setOnClickListener(viewModelOnClickListener);
            this.leftIcon.setOnClickListener(viewModelOnClickListener);
            this.rightIcon.setOnClickListener(viewModelOnClickListener);
            TopBarBindingAdapter.bindTopBarClick(this.topBar, viewModelTopBarClickListener);
        }
        // Each write reuses its block's mask, so the defaults given to skipped blocks never reach
        // a view.
        if ((dirtyFlags & 196) != 0) {
            this.errorView.setVisibility(errorViewVisibility);
        }
        if ((dirtyFlags & 200) != 0) {
            DataErrorViewBindingAdapter.bindErrorIcon(this.errorView, errorIconGet);
        }
        if ((dirtyFlags & 224) != 0) {
            DataErrorViewBindingAdapter.bindErrorText(this.errorView, errorTextGet);
        }
        if ((dirtyFlags & 208) != 0) {
            TextViewBindingAdapter.setText(this.searchInput, searchTextGet);
        }
        if ((dirtyFlags & 193) != 0) {
            this.contentLayout.setVisibility(contentLayoutVisibility);
        }
        if ((dirtyFlags & 194) != 0) {
            this.footerLayout.setVisibility(footerLayoutVisibility);
        }
    }
}
