/*
 * Binds a SummaryViewModel to a scroll view holding a pie chart, a bar chart and four text views.
 * setViewModel and the field-change callbacks only set bits in mDirtyFlags and request a rebind.
 * The data binding framework later calls executeBindings, which takes and clears the flags,
 * re-registers listeners on the current model's observables and pushes the values it read into the
 * views. The local id given to each updateRegistration call has to match its case in
 * onFieldChange, because that case decides which bit a change sets. A null model gives null text,
 * null item lists and a count of 0.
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
import com.meldavel.monitor.viewmodel.SummaryViewModel;

import java.util.List;

public class MonitorDetailChartBinding extends TrendFooterBaseBinding {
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
    private final TextView labelView;
    @NonNull
    private final MonitorDetailChartBarView barChart;
    // One bit per observed field (0-6), then the view model (7) and a full rebind (8)
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * mapBindings gathers the 7 views of the inflated layout into the array that the private
     * constructor reads by index 0 to 6.
     */
    public MonitorDetailChartBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private MonitorDetailChartBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Here 7 is the number of observable fields this binding can listen to, local ids 0 to 6,
        // not the number of views.
        super(bindingComponent, root, 7);
        // All bits are set for now; invalidateAll at the end of the constructor replaces this with
        // the full-rebind bit alone.
        this.mDirtyFlags = -1L;
        this.scrollView = (ScrollView) bindings[0];
        // The tag was only needed for mapBindings to locate the view, so each view's tag is
        // cleared once the view is stored.
        this.scrollView.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.subtitleView = (TextView) bindings[2];
        this.subtitleView.setTag(null);
        this.unitView = (TextView) bindings[3];
        this.unitView.setTag(null);
        this.pieChart = (MonitorDetailChartPieView) bindings[4];
        this.pieChart.setTag(null);
        this.labelView = (TextView) bindings[5];
        this.labelView.setTag(null);
        this.barChart = (MonitorDetailChartBarView) bindings[6];
        this.barChart.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        this.invalidateAll();
    }

    /**
     * Overwrites the flags with bit 256 instead of ORing it in. Every mask in executeBindings
     * contains 256, so the next pass re-reads all seven fields and rewrites every view.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 256L;
        }

        this.requestRebind();
    }

    /**
     * True while any bit is set, meaning executeBindings still has work to do; the flags are read
     * under the same lock their writers use.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * Stores the model and sets bit 128, which every read mask contains, so the next pass moves
     * the listeners to the new model's fields; the viewModel property is announced before the
     * rebind is requested.
     */
    @Override
    public void setViewModel(@Nullable SummaryViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 128L;
        }

        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Receives the local id given to updateRegistration; ids 0 to 6 set bits 1, 2, 4, 8, 16, 32
     * and 64, in the order of the reads in executeBindings. Unknown ids return false and schedule
     * no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeTitle((ObservableField) object, fieldId);
            case 1:
                return this.onChangeSubtitle((ObservableField) object, fieldId);
            case 2:
                return this.onChangeUnit((ObservableField) object, fieldId);
            case 3:
                return this.onChangePieData((ObservableField) object, fieldId);
            case 4:
                return this.onChangeLabel((ObservableField) object, fieldId);
            case 5:
                return this.onChangeBarData((ObservableField) object, fieldId);
            case 6:
                return this.onChangeCount((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeTitle(ObservableField<String> observableField, int fieldId) {
        // Only whole-object notifications, which ObservableField.set sends as BR._all, mark the
        // field dirty; returning true makes the base class request a rebind. The other handlers
        // differ only in their bit.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeSubtitle(ObservableField<String> observableField, int fieldId) {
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

    private boolean onChangePieData(ObservableField<List<LabelInfo>> observableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
            }

            return true;
        } else {
            return false;
        }
    }

    private boolean onChangeLabel(ObservableField<String> observableField, int fieldId) {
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

    private boolean onChangeCount(ObservableField<Integer> observableField, int fieldId) {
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
        // Snapshot and clear under the lock, so a change that arrives while the views are written
        // sets fresh bits for the next pass instead of being wiped by this one.
        synchronized (this) {
            dirty = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        SummaryViewModel viewModel = this.mViewModel;
        List pieItems = null;
        String title = null;
        int pieCount = 0;
        List barItems = null;
        String label = null;
        String subtitle = null;
        String unit = null;

        // 511 covers all nine bits. Each inner mask is 256 + 128 plus one field bit, for example
        // 385 = 256 + 128 + 1, so a field is re-read when it changed, when the model was replaced
        // or on a full rebind. If only statusCode changed, dirty = 64, and only the 448 read and
        // the count update run.
        if ((dirty & 511L) != 0L) {
            if ((dirty & 385L) != 0L) {
                ObservableField<String> titleObservable = viewModel != null ? viewModel.value4 : null;
                // Re-registering moves listener 0 to the current model's value4; with a null model
                // or field the listener is dropped and title stays null.
                this.updateRegistration(0, titleObservable);
                if (titleObservable != null) {
                    title = titleObservable.get();
                }
            }

            if ((dirty & 386L) != 0L) {
                ObservableField<String> subtitleObservable = viewModel != null ? viewModel.value2 : null;
                this.updateRegistration(1, subtitleObservable);
                if (subtitleObservable != null) {
                    subtitle = subtitleObservable.get();
                }
            }

            if ((dirty & 388L) != 0L) {
                ObservableField<String> unitObservable = viewModel != null ? viewModel.unit : null;
                this.updateRegistration(2, unitObservable);
                if (unitObservable != null) {
                    unit = unitObservable.get();
                }
            }

            if ((dirty & 392L) != 0L) {
                ObservableField<List<LabelInfo>> pieItemsObservable = viewModel != null ? viewModel.items2 : null;
                this.updateRegistration(3, pieItemsObservable);
                if (pieItemsObservable != null) {
                    pieItems = pieItemsObservable.get();
                }
            }

            if ((dirty & 400L) != 0L) {
                ObservableField<String> labelObservable = viewModel != null ? viewModel.value3 : null;
                this.updateRegistration(4, labelObservable);
                if (labelObservable != null) {
                    label = labelObservable.get();
                }
            }

            if ((dirty & 416L) != 0L) {
                ObservableField<List<LabelInfo>> barItemsObservable = viewModel != null ? viewModel.items1 : null;
                this.updateRegistration(5, barItemsObservable);
                if (barItemsObservable != null) {
                    barItems = barItemsObservable.get();
                }
            }

            if ((dirty & 448L) != 0L) {
                ObservableField<Integer> countObservable = viewModel != null ? viewModel.statusCode : null;
                this.updateRegistration(6, countObservable);
                // safeUnbox turns a missing model, field or value into 0 instead of failing on
                // unboxing.
                pieCount = ViewDataBinding.safeUnbox(countObservable != null ? countObservable.get() : null);
            }
        }

        // Each write below uses the same mask as the read that produced its value, so a view is
        // only set when that value was re-read in this pass; views whose bits are clear keep their
        // content.
        if ((dirty & 386L) != 0L) {
            TextViewBindingAdapter.setText(this.titleView, subtitle);
        }

        if ((dirty & 400L) != 0L) {
            TextViewBindingAdapter.setText(this.subtitleView, label);
        }

        if ((dirty & 385L) != 0L) {
            TextViewBindingAdapter.setText(this.unitView, title);
        }

        if ((dirty & 416L) != 0L) {
            MonitorChartBindingAdapters.bindPieItems(this.pieChart, barItems);
        }

        // The pie chart gets its item list and its count under separate masks, so a count change
        // alone does not resend the items.
        if ((dirty & 448L) != 0L) {
            MonitorChartBindingAdapters.bindPieTestCount(this.pieChart, pieCount);
        }

        if ((dirty & 388L) != 0L) {
            TextViewBindingAdapter.setText(this.labelView, unit);
        }

        if ((dirty & 392L) != 0L) {
            MonitorChartBindingAdapters.bindBarItems(this.barChart, pieItems);
        }
    }
}
