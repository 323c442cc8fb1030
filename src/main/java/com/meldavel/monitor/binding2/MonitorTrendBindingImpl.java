/*
 * Binds a HeaderViewModel to a trend layout of nine views: two observable strings feed two text
 * views, and one click listener is shared by five icons. Local ids 0 and 1 map to dirty bits 0x1
 * and 0x2, setViewModel adds 0x4, and invalidateAll sets 0x8. A change notification sets its bit
 * and requests a rebind. executeBindings takes and clears the bits, re-reads and re-registers only
 * the fields whose masks meet them, and writes only the views those masks cover.
 */
package com.meldavel.monitor.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.meldavel.monitor.BR;
import com.meldavel.monitor.R;
import com.meldavel.monitor.view.MonitorDetailTrendMap;
import com.meldavel.monitor.viewmodel.HeaderViewModel;

public class MonitorTrendBindingImpl extends MonitorTrendBinding {

    /**
     * Null because the layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The trend chart is found by its resource id and goes into slot 8, which becomes the
        // superclass field trendMapView. No binding expression touches it.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tcv_trend_chart, 8);
    }

    /**
     * Slot 2. It shows the title field (local id 0).
     */
    @NonNull
    private final TextView titleView;
    /**
     * Slot 5. It shows the description field (local id 1).
     */
    @NonNull
    private final TextView valueView;
    // one bit per observed field, 0x4 for the view model, 0x8 for a full rebind
    private long mDirtyFlags;

    /**
     * mapBindings collects 9 views into slots 0 to 8.
     */
    public MonitorTrendBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private MonitorTrendBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable fields can be registered, with local ids 0 and 1. Slots 7, 6, 1, 3, 4, 0
        // and 8 become ivBack, ivShare, ivFilter, ivRefresh, ivSettings, toolbarLayout and
        // trendMapView.
        super(bindingComponent, root, 2, (ImageView) bindings[7], (ImageView) bindings[6], (ImageView) bindings[1], (ImageView) bindings[3], (ImageView) bindings[4], (LinearLayout) bindings[0], (MonitorDetailTrendMap) bindings[8]);
        this.mDirtyFlags = -1L;
        this.ivBack.setTag(null);
        this.ivShare.setTag(null);
        this.ivFilter.setTag(null);
        this.ivRefresh.setTag(null);
        this.ivSettings.setTag(null);
        this.toolbarLayout.setTag(null);
        this.titleView = (TextView) bindings[2];
        this.titleView.setTag(null);
        this.valueView = (TextView) bindings[5];
        this.valueView.setTag(null);
        // The root is tagged with this binding, and invalidateAll schedules the first pass that
        // fills every view.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 0x8 belongs to masks 15, 13, 14 and 12, so the next pass rebinds everything.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

    /**
     * Stays true until executeBindings takes and clears the bits.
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

    /**
     * 0x4 also belongs to every mask, so a new model re-registers both fields and resets both
     * texts and all five listeners. A null model clears them.
     */
    @Override
    public void setViewModel(@Nullable HeaderViewModel headerViewModel) {
        this.viewModel = headerViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Id 0 is title and id 1 is description. Any other id returns false and requests no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeTitle((ObservableField) object, fieldId);
            case 1:
                return onChangeSummary((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Only BR._all, the id ObservableField reports on set, marks bit 0x1. Other ids return false.
     */
    private boolean onChangeTitle(ObservableField<String> observableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSummary(ObservableField<String> observableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        View.OnClickListener onClickListener;
        String titleText;
        String descriptionText;
        // Taking and zeroing under the lock keeps a change made during this pass for the next one.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        HeaderViewModel headerViewModel = this.viewModel;
        // 15 covers all four bits. 13 is 0x1|0x4|0x8, 14 is 0x2|0x4|0x8 and 12 is 0x4|0x8.
        // Example: description.set gives dirtyFlags 2. Then 13&2 is 0, so the title is skipped;
        // 12&2 is 0, so the listeners are skipped; and 14&2 is 2, so only valueView is rewritten.
        if ((15 & dirtyFlags) != 0) {
            if ((13 & dirtyFlags) != 0) {
                ObservableField<String> titleField = headerViewModel != null ? headerViewModel.title : null;
                // Moves the id 0 listener onto the current model's title field. With a null model
                // it only unregisters.
                updateRegistration(0, titleField);
                titleText = titleField != null ? titleField.get() : null;
            } else {
                titleText = null;
            }
            // The listener is a plain getter, fetched only on the model or full-rebind bits. A
            // null model yields null, which clears the listener from all five icons.
            if ((dirtyFlags & 12) != 0 && headerViewModel != null) {
                onClickListener = headerViewModel.getClickListener();
            } else {
                onClickListener = null;
            }
            if ((14 & dirtyFlags) != 0) {
                ObservableField<String> descriptionField = headerViewModel != null ? headerViewModel.description : null;
                updateRegistration(1, descriptionField);
                descriptionText = descriptionField != null ? descriptionField.get() : null;
            } else {
                descriptionText = null;
            }
        } else {
            // Reached only when no bit is set, and then no view below is written.
            onClickListener = null;
            titleText = null;
            descriptionText = null;
        }
        // The five icons share one listener. toolbarLayout and trendMapView get none.
        if ((12 & dirtyFlags) != 0) {
            this.ivBack.setOnClickListener(onClickListener);
            this.ivShare.setOnClickListener(onClickListener);
            this.ivFilter.setOnClickListener(onClickListener);
            this.ivRefresh.setOnClickListener(onClickListener);
            this.ivSettings.setOnClickListener(onClickListener);
        }
        if ((13 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.titleView, titleText);
        }
        // description (local id 1) fills valueView, while title fills titleView above.
        if ((dirtyFlags & 14) != 0) {
            TextViewBindingAdapter.setText(this.valueView, descriptionText);
        }
    }
}
