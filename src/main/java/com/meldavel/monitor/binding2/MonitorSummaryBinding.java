/*
 * Binds a SpannableViewModel, set through setStats, to a scroll view with four text views, a pie
 * chart and a bar chart. Seven observable fields of the model are registered under local ids 0 to
 * 6, and onFieldChange turns a change of id n into dirty bit 2^n. setStats sets bit 128 and
 * invalidateAll sets bit 256. executeBindings takes and clears the bits, re-reads and re-registers
 * each field whose own bit, model bit or full-rebind bit is set, and writes the matching view. A
 * null model passes null text, null item lists and a count of 0.
 */
package com.meldavel.monitor.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.meldavel.monitor.BR;
import com.meldavel.monitor.binding.MonitorChartBindingAdapters;
import com.meldavel.monitor.view.LabelInfo;
import com.meldavel.monitor.view.MonitorDetailChartBarView;
import com.meldavel.monitor.view.MonitorDetailChartPieView;
import com.meldavel.monitor.viewmodel.SpannableViewModel;

import java.util.List;

public class MonitorSummaryBinding extends MonitorSummaryBaseBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ScrollView scrollView;
    @NonNull
    private final TextView titleView;
    @NonNull
    private final TextView subtitleView;
    @NonNull
    private final TextView unitView;
    @NonNull
    private final MonitorDetailChartPieView pieChart;
    @NonNull
    private final TextView valueView;
    @NonNull
    private final MonitorDetailChartBarView barChart;
    // One bit per observed field (0-6), then the stats model (7) and a full rebind (8)
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public MonitorSummaryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns the 7 views indexed 0 to 6 in the order the private constructor
        // casts them; a different view type at an index fails with a ClassCastException.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private MonitorSummaryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Here 7 is the number of observable fields, local ids 0 to 6.
        super(bindingComponent, root, 7);
        this.mDirtyFlags = -1L;
        this.scrollView = (ScrollView) bindings[0];
        // The tag was only needed for mapBindings to locate the view, and it is cleared for each
        // view once the view is stored.
        this.scrollView.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.subtitleView = (TextView) bindings[2];
        this.subtitleView.setTag(null);
        this.unitView = (TextView) bindings[3];
        this.unitView.setTag(null);
        this.pieChart = (MonitorDetailChartPieView) bindings[4];
        this.pieChart.setTag(null);
        this.valueView = (TextView) bindings[5];
        this.valueView.setTag(null);
        this.barChart = (MonitorDetailChartBarView) bindings[6];
        this.barChart.setTag(null);
        setRootTag(root);
        // Queues the first full bind; nothing is written to the views until executeBindings runs.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the flags with bit 256, which every mask in executeBindings contains, so
            // the next pass re-reads all seven fields.
            this.mDirtyFlags = 256L;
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
     * Stores the model and sets bit 128, so every read in the next pass re-registers on the new
     * model's fields; notifyPropertyChanged then reports the stats property before the rebind is
     * requested.
     */
    @Override
    public void setStats(@Nullable SpannableViewModel viewModel) {
        this.stats = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 128L;
        }

        notifyPropertyChanged(BR.stats);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids follow the updateRegistration calls in executeBindings: 0 unit2, 1 statusCode, 2
        // value1, 3 value2, 4 items1, 5 items2, 6 unit1. Any other id returns false.
        switch (localFieldId) {
            case 0:
                return this.onChangeValue((ObservableField) object, fieldId);
            case 1:
                return this.onChangeCount((ObservableField) object, fieldId);
            case 2:
                return this.onChangeTitle((ObservableField) object, fieldId);
            case 3:
                return this.onChangeSubtitle((ObservableField) object, fieldId);
            case 4:
                return this.onChangePieData((ObservableField) object, fieldId);
            case 5:
                return this.onChangeBarData((ObservableField) object, fieldId);
            case 6:
                return this.onChangeUnit((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeValue(ObservableField<String> observableField, int fieldId) {
        // Only BR._all, which ObservableField.set sends, marks the field dirty; returning true
        // makes the base class schedule a rebind. The other handlers differ only in their bit.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeCount(ObservableField<Integer> observableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeTitle(ObservableField<String> observableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeSubtitle(ObservableField<String> observableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangePieData(ObservableField<List<LabelInfo>> observableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 16L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeBarData(ObservableField<List<LabelInfo>> observableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 32L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeUnit(ObservableField<String> observableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 64L;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirty;
        // Snapshot and reset under the lock, so a change that arrives mid-pass leaves its bit for
        // the next pass.
        synchronized (this) {
            dirty = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        SpannableViewModel stats = this.stats;
        String title = null;
        List pieItems = null;
        String subtitle = null;
        String unit = null;
        int pieCount = 0;
        String value = null;
        List barItems = null;

        // 511 is all nine bits. Each inner mask is 384 plus one field bit, for example 392 = 256 +
        // 128 + 8 for value2. If only items2 changed, dirty = 32, and only the 416 read and the
        // bar chart update run.
        if ((dirty & 511L) != 0L) {
            if ((dirty & 385L) != 0L) {
                ObservableField<String> valueObservable = stats != null ? stats.unit2 : null;
                // Registering under id 0 routes later changes of unit2 to onChangeValue; a null
                // model or field removes the listener and leaves value null.
                this.updateRegistration(0, valueObservable);
                if (valueObservable != null) {
                    value = valueObservable.get();
                }
            }

            if ((dirty & 386L) != 0L) {
                ObservableField<Integer> countObservable = stats != null ? stats.statusCode : null;
                this.updateRegistration(1, countObservable);
                // safeUnbox maps a missing model, field or value to 0, so the pie chart gets 0
                // instead of an unboxing failure.
                pieCount = ViewDataBinding.safeUnbox(countObservable != null ? countObservable.get() : null);
            }

            if ((dirty & 388L) != 0L) {
                ObservableField<String> titleObservable = stats != null ? stats.value1 : null;
                this.updateRegistration(2, titleObservable);
                if (titleObservable != null) {
                    title = titleObservable.get();
                }
            }

            if ((dirty & 392L) != 0L) {
                ObservableField<String> subtitleObservable = stats != null ? stats.value2 : null;
                this.updateRegistration(3, subtitleObservable);
                if (subtitleObservable != null) {
                    subtitle = subtitleObservable.get();
                }
            }

            if ((dirty & 400L) != 0L) {
                ObservableField<List<LabelInfo>> pieObservable = stats != null ? stats.items1 : null;
                this.updateRegistration(4, pieObservable);
                if (pieObservable != null) {
                    pieItems = pieObservable.get();
                }
            }

            if ((dirty & 416L) != 0L) {
                ObservableField<List<LabelInfo>> barObservable = stats != null ? stats.items2 : null;
                this.updateRegistration(5, barObservable);
                if (barObservable != null) {
                    barItems = barObservable.get();
                }
            }

            if ((dirty & 448L) != 0L) {
                ObservableField<String> unitObservable = stats != null ? stats.unit1 : null;
                this.updateRegistration(6, unitObservable);
                if (unitObservable != null) {
                    unit = unitObservable.get();
                }
            }
        }

        // Writes reuse the read masks, so each view is only touched when its value was re-read in
        // this pass; views whose bits are clear keep their current content.
        if ((dirty & 388L) != 0L) {
            TextViewBindingAdapter.setText(this.titleView, title);
        }

        if ((dirty & 392L) != 0L) {
            TextViewBindingAdapter.setText(this.subtitleView, subtitle);
        }

        if ((dirty & 448L) != 0L) {
            TextViewBindingAdapter.setText(this.unitView, unit);
        }

        // The pie chart is fed by two independent bits, items1 (16) and statusCode (2), so a count
        // change does not resend the item list.
        if ((dirty & 400L) != 0L) {
            MonitorChartBindingAdapters.bindPieItems(this.pieChart, pieItems);
        }

        if ((dirty & 386L) != 0L) {
            MonitorChartBindingAdapters.bindPieTestCount(this.pieChart, pieCount);
        }

        if ((dirty & 385L) != 0L) {
            TextViewBindingAdapter.setText(this.valueView, value);
        }

        if ((dirty & 416L) != 0L) {
            MonitorChartBindingAdapters.bindBarItems(this.barChart, barItems);
        }
    }
}
