/*
 * Binds a SummaryViewModel, set through setDetail, to three text views inside a linear layout: the
 * model's title, value1 and subtitle fields go to nameView, valueView and unitView. Setters and
 * field callbacks only set bits in mDirtyFlags and request a rebind. executeBindings later takes
 * and clears those bits, re-registers listeners on the current model's fields and writes each view
 * whose field bit, model bit or full-rebind bit is set. With a null model every view gets null
 * text.
 */
package com.meldavel.monitor.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.meldavel.monitor.BR;
import com.meldavel.monitor.viewmodel.SummaryViewModel;

public class MonitorInfoBinding extends MonitorInfoBaseBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView nameView;
    @NonNull
    private final TextView unitView;
    @NonNull
    private final TextView valueView;
    // One bit per observed field (0-2), then the detail model (3) and a full rebind (4)
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public MonitorInfoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the number of views mapBindings collects: the root layout and the three text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private MonitorInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable fields this binding listens to, local ids 0 to 2, which is
        // why it differs from the view count of 4 above.
        super(bindingComponent, root, 3);
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameView = (TextView) bindings[1];
        this.nameView.setTag(null);
        this.unitView = (TextView) bindings[2];
        this.unitView.setTag(null);
        this.valueView = (TextView) bindings[3];
        this.valueView.setTag(null);
        setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // The full-rebind bit is 16 here because fields and the model use only bits 1 to 8;
            // every mask in executeBindings contains 16.
            this.mDirtyFlags = 16L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * Sets bit 8 so all three reads run and the listeners move from the old model's fields to the
     * new ones, then announces the detail property and schedules the rebind.
     */
    @Override
    public void setDetail(@Nullable SummaryViewModel viewModel) {
        this.detail = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 8L;
        }

        notifyPropertyChanged(BR.detail);
        super.requestRebind();
    }

    /**
     * Ids 0, 1 and 2 are the registrations for title, value1 and subtitle made in executeBindings;
     * each sets bit 1, 2 or 4, and only for a BR._all notification.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeName((ObservableField) object, fieldId);
            case 1:
                return this.onChangeValue((ObservableField) object, fieldId);
            case 2:
                return this.onChangeUnit((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeName(ObservableField<String> observableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeValue(ObservableField<String> observableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeUnit(ObservableField<String> observableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirty;
        // Taken and cleared under the lock, so bits set by a change during this pass are kept for
        // the next one.
        synchronized (this) {
            dirty = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        SummaryViewModel detail = this.detail;
        String name = null;
        String value = null;
        String unit = null;

        // 31 is all five bits. The inner masks add bits 16 and 8 to one field bit: 25 = 16 + 8 + 1
        // for title, 26 for value1, 28 for subtitle. If only value1 changed, dirty = 2, and only
        // the 26 read and the valueView write run.
        if ((dirty & 31L) != 0L) {
            if ((dirty & 25L) != 0L) {
                ObservableField<String> nameObservable = detail != null ? detail.title : null;
                // Passing null drops listener 0, so a replaced or absent model stops marking this
                // binding dirty.
                this.updateRegistration(0, nameObservable);
                if (nameObservable != null) {
                    name = nameObservable.get();
                }
            }

            if ((dirty & 26L) != 0L) {
                ObservableField<String> valueObservable = detail != null ? detail.value1 : null;
                this.updateRegistration(1, valueObservable);
                if (valueObservable != null) {
                    value = valueObservable.get();
                }
            }

            if ((dirty & 28L) != 0L) {
                ObservableField<String> unitObservable = detail != null ? detail.subtitle : null;
                this.updateRegistration(2, unitObservable);
                if (unitObservable != null) {
                    unit = unitObservable.get();
                }
            }
        }

        // Writes reuse the read masks, so a view is only set when its value was re-read; name,
        // value and unit stay null when the model or field is null.
        if ((dirty & 25L) != 0L) {
            TextViewBindingAdapter.setText(this.nameView, name);
        }

        if ((dirty & 28L) != 0L) {
            TextViewBindingAdapter.setText(this.unitView, unit);
        }

        if ((dirty & 26L) != 0L) {
            TextViewBindingAdapter.setText(this.valueView, value);
        }
    }
}
