/*
 * Binds a MonitorViewModel's observable fields to a layout holding a pie chart, three bar charts,
 * nine text views and an error view, with a tab layout referenced but not bound. Each of the
 * seventeen observed fields owns one bit of a dirty mask. When a field reports a change,
 * onFieldChange routes it to a handler that sets that field's bit. executeBindings later takes a
 * snapshot of the mask, re-reads and re-registers only the fields whose bits are set, and pushes
 * their values into the views through binding adapters. Replacing the view model or calling
 * invalidateAll sets a bit that every test includes, so every field is read again; the constructor
 * relies on this for the first fill.
 */
package com.meldavel.monitor.binding2;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.meldavel.library.binding.DataErrorViewBindingAdapter;
import com.meldavel.library.view.DataErrorView;
import com.meldavel.monitor.BR;
import com.meldavel.monitor.R;
import com.meldavel.monitor.binding.MonitorChartBindingAdapters;
import com.meldavel.monitor.view.LabelInfo;
import com.meldavel.monitor.view.MonitorDetailChartBarView;
import com.meldavel.monitor.view.MonitorDetailChartPieView;
import com.meldavel.monitor.viewmodel.MonitorViewModel;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

/**
 * The pie chart, error view and tab layout are handed to the superclass and reached as chartView,
 * errorView and the tab field; every other bound view is held privately here.
 */
public class DetailChartBindingImpl extends DetailChartBinding  {

    /**
     * The layout includes no other binding layouts, so the mapping step receives null for included
     * layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array for views that are needed by reference but
     * carry no binding expression of their own.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 15 is the last of the 16 slots mapBindings fills, so the tab layout arrives as
        // bindings[15] and goes to the superclass.
        sViewsWithIds.put(R.id.tab_layout, 15);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * Shows viewModel.textH, and receives null when the model or that field is null.
     */
    @NonNull
    private final TextView summaryText;
    /**
     * Receives viewModel.items3 through bindBarItems.
     */
    @NonNull
    private final MonitorDetailChartBarView summaryBarChart;
    /**
     * Shows viewModel.textI.
     */
    @NonNull
    private final TextView detailText;
    /**
     * Receives viewModel.items4 through bindBarItems; its rebind mask is 0x70000 because its field
     * bit is 16.
     */
    @NonNull
    private final MonitorDetailChartBarView detailBarChart;
    /**
     * labelText1 to labelText7 show textA to textG in that order, and each handler named LabelN
     * handles the field shown by labelTextN.
     */
    @NonNull
    private final TextView labelText1;
    @NonNull
    private final TextView labelText2;
    @NonNull
    private final TextView labelText3;
    @NonNull
    private final TextView labelText4;
    @NonNull
    private final TextView labelText5;
    @NonNull
    private final TextView labelText6;
    @NonNull
    private final TextView labelText7;
    /**
     * Receives viewModel.items2 through bindBarItems under field bit 4.
     */
    @NonNull
    private final MonitorDetailChartBarView barChart;

    // dirty flag
    private long mDirtyFlags = -1L;

    public DetailChartBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Sixteen is the number of view slots, indices 0 to 15, that mapBindings fills from the
        // inflated view tree.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private DetailChartBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Seventeen is the count of local field ids, 0 to 16, used by updateRegistration and
        // onFieldChange. Adding an observed field means raising this count, adding a switch case
        // and choosing a new bit below the shared bits 17 and 18.
        super(bindingComponent, root, 17
            , (MonitorDetailChartPieView) bindings[1]
            , (DataErrorView) bindings[14]
            , (TabLayout) bindings[15]
            );
        // Clearing each view's tag removes the tag that mapBindings used to find the view, leaving
        // the tag free for other uses.
        this.chartView.setTag(null);
        this.errorView.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.summaryText = (TextView) bindings[10];
        this.summaryText.setTag(null);
        this.summaryBarChart = (MonitorDetailChartBarView) bindings[11];
        this.summaryBarChart.setTag(null);
        this.detailText = (TextView) bindings[12];
        this.detailText.setTag(null);
        this.detailBarChart = (MonitorDetailChartBarView) bindings[13];
        this.detailBarChart.setTag(null);
        this.labelText1 = (TextView) bindings[2];
        this.labelText1.setTag(null);
        this.labelText2 = (TextView) bindings[3];
        this.labelText2.setTag(null);
        this.labelText3 = (TextView) bindings[4];
        this.labelText3.setTag(null);
        this.labelText4 = (TextView) bindings[5];
        this.labelText4.setTag(null);
        this.labelText5 = (TextView) bindings[6];
        this.labelText5.setTag(null);
        this.labelText6 = (TextView) bindings[7];
        this.labelText6.setTag(null);
        this.labelText7 = (TextView) bindings[8];
        this.labelText7.setTag(null);
        this.barChart = (MonitorDetailChartBarView) bindings[9];
        this.barChart.setTag(null);
        // Attaches this binding to the root view so it can be looked up again from that view.
        setRootTag(root);
        // Schedules the first full pass; without it the views would keep their layout defaults
        // until some field changes.
        invalidateAll();
    }

    /**
     * In the dirty mask, bits 0 to 16 belong to the individual observable fields, bit 17 (0x20000)
     * marks a new view model and bit 18 (0x40000) marks a full invalidation. Every test in
     * executeBindings includes bits 17 and 18.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning the bit instead of OR-ing it in is enough, because bit 18 alone passes
                // every test. For example, 0x40000 & 0x60001 is nonzero, so labelText6 is rebound.
                mDirtyFlags = 0x40000L;
        }
        // Schedules executeBindings to run later rather than running it inside this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending work, including the initial -1 held before
            // invalidateAll runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The model is stored before the bit is set, so the scheduled pass reads the new model. The
     * old model's fields lose their listeners as each block re-registers its id with the new
     * model's field, or with null when the new model is null.
     */
    @Override
    public void setViewModel(@Nullable MonitorViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 17 is inside the 0x60000 part of every mask, so the next pass re-reads all
            // seventeen fields and the click listener.
            mDirtyFlags |= 0x20000L;
        }
        // Tells listeners on this binding that its viewModel property changed.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * localFieldId is the id that executeBindings passed to updateRegistration, so case n must
     * handle the field registered as n. For example, id 15 is textB, which feeds labelText2.
     * Returning true lets the base class request a rebind; an unknown id returns false and nothing
     * is redrawn.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The casts are unchecked, so each case is correct only while its id stays registered with
        // the field type it expects.
        switch (localFieldId) {
            case 0 :
                return onViewModelLabel6TextChanged((ObservableField<String>) object, fieldId);
            case 1 :
                return onViewModelLabel5TextChanged((ObservableField<String>) object, fieldId);
            case 2 :
                return onViewModelLabel1TextChanged((ObservableField<String>) object, fieldId);
            case 3 :
                return onViewModelLabel7TextChanged((ObservableField<String>) object, fieldId);
            case 4 :
                return onViewModelBarItemsChanged((ObservableField<List<LabelInfo>>) object, fieldId);
            case 5 :
                return onViewModelPieTestCountChanged((ObservableField<Integer>) object, fieldId);
            case 6 :
                return onViewModelErrorTextChanged((ObservableField<String>) object, fieldId);
            case 7 :
                return onViewModelSummaryBarItemsChanged((ObservableField<List<LabelInfo>>) object, fieldId);
            case 8 :
                return onViewModelDetailTextChanged((ObservableField<String>) object, fieldId);
            case 9 :
                return onViewModelErrorIconChanged((ObservableField<Drawable>) object, fieldId);
            case 10 :
                return onViewModelErrorVisibleChanged((ObservableField<Boolean>) object, fieldId);
            case 11 :
                return onViewModelSummaryTextChanged((ObservableField<String>) object, fieldId);
            case 12 :
                return onViewModelLabel3TextChanged((ObservableField<String>) object, fieldId);
            case 13 :
                return onViewModelLabel4TextChanged((ObservableField<String>) object, fieldId);
            case 14 :
                return onViewModelPieItemsChanged((ObservableField<List<LabelInfo>>) object, fieldId);
            case 15 :
                return onViewModelLabel2TextChanged((ObservableField<String>) object, fieldId);
            case 16 :
                return onViewModelDetailBarItemsChanged((ObservableField<List<LabelInfo>>) object, fieldId);
        }
        return false;
    }
    /**
     * Only BR._all, the id that ObservableField.set reports, marks the bit. A notification for any
     * other property id returns false and requests no rebind. Each handler below follows this
     * pattern with its own bit.
     */
    private boolean onViewModelLabel6TextChanged(ObservableField<String> ViewModelField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                // Bit 0 passes only the 0x60001 tests, which read textF and update labelText6.
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onViewModelLabel5TextChanged(ObservableField<String> ViewModelField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onViewModelLabel1TextChanged(ObservableField<String> ViewModelField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onViewModelLabel7TextChanged(ObservableField<String> ViewModelField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onViewModelBarItemsChanged(ObservableField<List<LabelInfo>> ViewModelField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 5. Both the read of statusCode and the bindPieTestCount call test 0x60020, so a
     * count change leaves the pie items untouched.
     */
    private boolean onViewModelPieTestCountChanged(ObservableField<Integer> ViewModelField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onViewModelErrorTextChanged(ObservableField<String> ViewModelField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onViewModelSummaryBarItemsChanged(ObservableField<List<LabelInfo>> ViewModelField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onViewModelDetailTextChanged(ObservableField<String> ViewModelField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onViewModelErrorIconChanged(ObservableField<Drawable> ViewModelField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 10 gates both the read of flagFifth and the error view's visibility update.
     */
    private boolean onViewModelErrorVisibleChanged(ObservableField<Boolean> ViewModelField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onViewModelSummaryTextChanged(ObservableField<String> ViewModelField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onViewModelLabel3TextChanged(ObservableField<String> ViewModelField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onViewModelLabel4TextChanged(ObservableField<String> ViewModelField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onViewModelPieItemsChanged(ObservableField<List<LabelInfo>> ViewModelField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onViewModelLabel2TextChanged(ObservableField<String> ViewModelField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 16 (0x10000) combined with bits 17 and 18 gives the 0x70000 mask used for items4 and
     * detailBarChart.
     */
    private boolean onViewModelDetailBarItemsChanged(ObservableField<List<LabelInfo>> ViewModelField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Takes a snapshot of the mask and clears it under the lock, so a change that arrives during
     * the pass sets a fresh bit and leads to another pass instead of being lost. Values are read
     * in the first phase and views are written in the second. For example, if only textB changed,
     * dirtyFlags is 0x8000. Only the 0x68000 tests pass, so labelText2 gets the new text. The
     * other locals keep their null defaults, but their setters are skipped.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once into a local so that every read in this pass uses the same model,
        // even if setViewModel runs meanwhile.
        MonitorViewModel viewModel = this.viewModel;
        // These defaults remain when a field is not re-read or the model is null, and each is
        // written to a view only when that view's mask passes.
        String viewModelLabel1TextGet = null;
        String viewModelLabel2TextGet = null;
        String viewModelLabel3TextGet = null;
        String viewModelLabel4TextGet = null;
        String viewModelLabel5TextGet = null;
        String viewModelLabel6TextGet = null;
        String viewModelLabel7TextGet = null;
        String viewModelSummaryTextGet = null;
        String viewModelDetailTextGet = null;
        String viewModelErrorTextGet = null;
        Drawable viewModelErrorIconGet = null;
        int viewModelPieTestCountGet = 0;
        int viewModelErrorVisibility = 0;
        View.OnClickListener viewModelErrorClickListener = null;
        List<LabelInfo> viewModelPieItemsGet = null;
        List<LabelInfo> viewModelBarItemsGet = null;
        List<LabelInfo> viewModelSummaryBarItemsGet = null;
        List<LabelInfo> viewModelDetailBarItemsGet = null;

        // 0x7ffff covers bits 0 to 18; when none is set, every read is skipped.
        if ((dirtyFlags & 0x7ffffL) != 0) {
            if ((dirtyFlags & 0x60001L) != 0) {
                // read viewModel.textF
                ObservableField<String> viewModelLabel6Text = viewModel != null ? viewModel.textF : null;
                // updateRegistration moves the id 0 listener onto the current field object and
                // drops the one on the previous object, so a replaced model's fields stop
                // triggering rebinds. Passing null only drops the listener.
                updateRegistration(0, viewModelLabel6Text);
                viewModelLabel6TextGet = viewModelLabel6Text != null ? viewModelLabel6Text.get() : null;
            }
            if ((dirtyFlags & 0x60002L) != 0) {
                // read viewModel.textE
                ObservableField<String> viewModelLabel5Text = viewModel != null ? viewModel.textE : null;
                updateRegistration(1, viewModelLabel5Text);
                viewModelLabel5TextGet = viewModelLabel5Text != null ? viewModelLabel5Text.get() : null;
            }
            if ((dirtyFlags & 0x60004L) != 0) {
                // read viewModel.textA
                ObservableField<String> viewModelLabel1Text = viewModel != null ? viewModel.textA : null;
                updateRegistration(2, viewModelLabel1Text);
                viewModelLabel1TextGet = viewModelLabel1Text != null ? viewModelLabel1Text.get() : null;
            }
            if ((dirtyFlags & 0x60008L) != 0) {
                // read viewModel.textG
                ObservableField<String> viewModelLabel7Text = viewModel != null ? viewModel.textG : null;
                updateRegistration(3, viewModelLabel7Text);
                viewModelLabel7TextGet = viewModelLabel7Text != null ? viewModelLabel7Text.get() : null;
            }
            if ((dirtyFlags & 0x60010L) != 0) {
                // read viewModel.items2
                ObservableField<List<LabelInfo>> viewModelBarItems = viewModel != null ? viewModel.items2 : null;
                updateRegistration(4, viewModelBarItems);
                viewModelBarItemsGet = viewModelBarItems != null ? viewModelBarItems.get() : null;
            }
            if ((dirtyFlags & 0x60020L) != 0) {
                // read viewModel.statusCode
                ObservableField<Integer> viewModelPieTestCount = viewModel != null ? viewModel.statusCode : null;
                updateRegistration(5, viewModelPieTestCount);
                // safeUnbox turns a null Integer into 0, so a missing model or value gives the pie
                // chart a count of 0.
                viewModelPieTestCountGet = ViewDataBinding.safeUnbox(viewModelPieTestCount != null ? viewModelPieTestCount.get() : null);
            }
            if ((dirtyFlags & 0x60040L) != 0) {
                // read viewModel.captionText
                ObservableField<String> viewModelErrorText = viewModel != null ? viewModel.captionText : null;
                updateRegistration(6, viewModelErrorText);
                viewModelErrorTextGet = viewModelErrorText != null ? viewModelErrorText.get() : null;
            }
            // getClickListener is a plain getter with no bit of its own, so it is re-read only on
            // a new view model or a full invalidation. A listener swapped on the same model does
            // not reach errorView until one of those happens.
            if ((dirtyFlags & 0x60000L) != 0) {
                // read viewModel.getClickListener()
                if (viewModel != null) {
                    viewModelErrorClickListener = viewModel.getClickListener();
                }
            }
            if ((dirtyFlags & 0x60080L) != 0) {
                // read viewModel.items3
                ObservableField<List<LabelInfo>> viewModelSummaryBarItems = viewModel != null ? viewModel.items3 : null;
                updateRegistration(7, viewModelSummaryBarItems);
                viewModelSummaryBarItemsGet = viewModelSummaryBarItems != null ? viewModelSummaryBarItems.get() : null;
            }
            if ((dirtyFlags & 0x60100L) != 0) {
                // read viewModel.textI
                ObservableField<String> viewModelDetailText = viewModel != null ? viewModel.textI : null;
                updateRegistration(8, viewModelDetailText);
                viewModelDetailTextGet = viewModelDetailText != null ? viewModelDetailText.get() : null;
            }
            if ((dirtyFlags & 0x60200L) != 0) {
                // read viewModel.iconThird
                ObservableField<Drawable> viewModelErrorIcon = viewModel != null ? viewModel.iconThird : null;
                updateRegistration(9, viewModelErrorIcon);
                viewModelErrorIconGet = viewModelErrorIcon != null ? viewModelErrorIcon.get() : null;
            }
            if ((dirtyFlags & 0x60400L) != 0) {
                // read viewModel.flagFifth
                ObservableField<Boolean> viewModelErrorVisible = viewModel != null ? viewModel.flagFifth : null;
                updateRegistration(10, viewModelErrorVisible);
                // A null Boolean unboxes to false, so the error view is hidden unless flagFifth
                // holds true.
                boolean viewModelErrorVisibleGet = ViewDataBinding.safeUnbox(viewModelErrorVisible != null ? viewModelErrorVisible.get() : null);
                if((dirtyFlags & 0x60400L) != 0) {
                    if(viewModelErrorVisibleGet) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }
                // read viewModel.flagFifth ? View.VISIBLE : View.GONE
                viewModelErrorVisibility = viewModelErrorVisibleGet ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x60800L) != 0) {
                // read viewModel.textH
                ObservableField<String> viewModelSummaryText = viewModel != null ? viewModel.textH : null;
                updateRegistration(11, viewModelSummaryText);
                viewModelSummaryTextGet = viewModelSummaryText != null ? viewModelSummaryText.get() : null;
            }
            if ((dirtyFlags & 0x61000L) != 0) {
                // read viewModel.textC
                ObservableField<String> viewModelLabel3Text = viewModel != null ? viewModel.textC : null;
                updateRegistration(12, viewModelLabel3Text);
                viewModelLabel3TextGet = viewModelLabel3Text != null ? viewModelLabel3Text.get() : null;
            }
            if ((dirtyFlags & 0x62000L) != 0) {
                // read viewModel.textD
                ObservableField<String> viewModelLabel4Text = viewModel != null ? viewModel.textD : null;
                updateRegistration(13, viewModelLabel4Text);
                viewModelLabel4TextGet = viewModelLabel4Text != null ? viewModelLabel4Text.get() : null;
            }
            if ((dirtyFlags & 0x64000L) != 0) {
                // read viewModel.items1
                ObservableField<List<LabelInfo>> viewModelPieItems = viewModel != null ? viewModel.items1 : null;
                updateRegistration(14, viewModelPieItems);
                viewModelPieItemsGet = viewModelPieItems != null ? viewModelPieItems.get() : null;
            }
            if ((dirtyFlags & 0x68000L) != 0) {
                // read viewModel.textB
                ObservableField<String> viewModelLabel2Text = viewModel != null ? viewModel.textB : null;
                updateRegistration(15, viewModelLabel2Text);
                viewModelLabel2TextGet = viewModelLabel2Text != null ? viewModelLabel2Text.get() : null;
            }
            if ((dirtyFlags & 0x70000L) != 0) {
                // read viewModel.items4
                ObservableField<List<LabelInfo>> viewModelDetailBarItems = viewModel != null ? viewModel.items4 : null;
                updateRegistration(16, viewModelDetailBarItems);
                viewModelDetailBarItemsGet = viewModelDetailBarItems != null ? viewModelDetailBarItems.get() : null;
            }
        }

        // Pie items and the pie count are pushed to the same chart under separate masks, so either
        // can change without resending the other.
        if ((dirtyFlags & 0x64000L) != 0) {
            MonitorChartBindingAdapters.bindPieItems(this.chartView, viewModelPieItemsGet);
        }
        if ((dirtyFlags & 0x60020L) != 0) {
            MonitorChartBindingAdapters.bindPieTestCount(this.chartView, viewModelPieTestCountGet);
        }
        if ((dirtyFlags & 0x60000L) != 0) {
            // With a null model the listener is null, which clears any click handler set earlier.
            this.errorView.setOnClickListener(viewModelErrorClickListener);
        }
        if ((dirtyFlags & 0x60400L) != 0) {
            // Visibility is written only when flagFifth or the model changed; for example,
            // dirtyFlags 0x400 updates visibility without touching the icon or text.
            this.errorView.setVisibility(viewModelErrorVisibility);
        }
        if ((dirtyFlags & 0x60200L) != 0) {
            // The icon and text go through the library's DataErrorView adapters, and each receives
            // null when its field is missing.
            DataErrorViewBindingAdapter.bindErrorIcon(this.errorView, viewModelErrorIconGet);
        }
        if ((dirtyFlags & 0x60040L) != 0) {
            DataErrorViewBindingAdapter.bindErrorText(this.errorView, viewModelErrorTextGet);
        }
        if ((dirtyFlags & 0x60800L) != 0) {
            // A null text from a missing model or field is passed straight to the adapter.
            TextViewBindingAdapter.setText(this.summaryText, viewModelSummaryTextGet);
        }
        if ((dirtyFlags & 0x60080L) != 0) {
            MonitorChartBindingAdapters.bindBarItems(this.summaryBarChart, viewModelSummaryBarItemsGet);
        }
        if ((dirtyFlags & 0x60100L) != 0) {
            TextViewBindingAdapter.setText(this.detailText, viewModelDetailTextGet);
        }
        if ((dirtyFlags & 0x70000L) != 0) {
            // The detail chart tests 0x70000, matching field bit 16.
            MonitorChartBindingAdapters.bindBarItems(this.detailBarChart, viewModelDetailBarItemsGet);
        }
        if ((dirtyFlags & 0x60004L) != 0) {
            // Each label update below is gated by its own field bit plus bits 17 and 18, so one
            // label's change never rewrites the others.
            TextViewBindingAdapter.setText(this.labelText1, viewModelLabel1TextGet);
        }
        if ((dirtyFlags & 0x68000L) != 0) {
            TextViewBindingAdapter.setText(this.labelText2, viewModelLabel2TextGet);
        }
        if ((dirtyFlags & 0x61000L) != 0) {
            TextViewBindingAdapter.setText(this.labelText3, viewModelLabel3TextGet);
        }
        if ((dirtyFlags & 0x62000L) != 0) {
            TextViewBindingAdapter.setText(this.labelText4, viewModelLabel4TextGet);
        }
        if ((dirtyFlags & 0x60002L) != 0) {
            TextViewBindingAdapter.setText(this.labelText5, viewModelLabel5TextGet);
        }
        if ((dirtyFlags & 0x60001L) != 0) {
            TextViewBindingAdapter.setText(this.labelText6, viewModelLabel6TextGet);
        }
        if ((dirtyFlags & 0x60008L) != 0) {
            TextViewBindingAdapter.setText(this.labelText7, viewModelLabel7TextGet);
        }
        if ((dirtyFlags & 0x60010L) != 0) {
            // barChart takes items2 under mask 0x60010.
            MonitorChartBindingAdapters.bindBarItems(this.barChart, viewModelBarItemsGet);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.textF
        flag 1 (0x2L): viewModel.textE
        flag 2 (0x4L): viewModel.textA
        flag 3 (0x8L): viewModel.textG
        flag 4 (0x10L): viewModel.items2
        flag 5 (0x20L): viewModel.statusCode
        flag 6 (0x40L): viewModel.captionText
        flag 7 (0x80L): viewModel.items3
        flag 8 (0x100L): viewModel.textI
        flag 9 (0x200L): viewModel.iconThird
        flag 10 (0x400L): viewModel.flagFifth
        flag 11 (0x800L): viewModel.textH
        flag 12 (0x1000L): viewModel.textC
        flag 13 (0x2000L): viewModel.textD
        flag 14 (0x4000L): viewModel.items1
        flag 15 (0x8000L): viewModel.textB
        flag 16 (0x10000L): viewModel.items4
        flag 17 (0x20000L): viewModel
        flag 18 (0x40000L): null
        flag 19 (0x80000L): viewModel.flagFifth ? View.VISIBLE : View.GONE
        flag 20 (0x100000L): viewModel.flagFifth ? View.VISIBLE : View.GONE
    flag mapping end*/
}
