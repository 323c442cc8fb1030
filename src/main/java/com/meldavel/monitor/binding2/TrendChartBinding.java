/*
 * Binds a ToggleViewModel to the trend panel layout through the MonitorTrendPanelBinding base,
 * which receives the chart, footer, icons, tab bar and radio buttons. In mDirtyFlags, bits 1 and 2
 * follow the model's rightText and leftText observables, bit 4 marks a new model and bit 8 a full
 * rebind. Setters and change handlers only set bits and request a rebind. executeBindings clears
 * the bits and re-registers the two observables. It then rewrites the two text views, the three
 * icon click listeners and the radio group's checked listener, each only where its mask matches.
 */
package com.meldavel.monitor.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.RadioGroupBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.meldavel.monitor.BR;
import com.meldavel.monitor.R;
import com.meldavel.monitor.view.MonitorDetailTrendMap;
import com.meldavel.monitor.viewmodel.ToggleViewModel;

/**
 * Binding for the trend panel; period radio buttons and three icons get listeners from the view
 * model and two text views follow its leftText and rightText observables.
 */
public class TrendChartBinding extends MonitorTrendPanelBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views found by id rather than by tag: the three period buttons, the chart and the footer, at
     * indices 7 to 11. None of them is bound to data here.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    private final RadioGroup periodGroup;
    @NonNull
    private final TextView titleView;
    @NonNull
    private final TextView subtitleView;
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.rb_checked_day, 7);
        sViewsWithIds.put(R.id.rb_checked_week, 8);
        sViewsWithIds.put(R.id.rb_checked_month, 9);
        sViewsWithIds.put(R.id.tcv_trend_chart, 10);
        sViewsWithIds.put(R.id.fl_trend_footer, 11);
    }

    public TrendChartBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots: 0 to 6 come from binding tags and 7 to 11 from the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private TrendChartBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local slots for the rightText and leftText observables. bindings[0] is the root
        // LinearLayout, passed as tabBar, and the three icons are at indices 1, 3 and 4.
        super(bindingComponent, root, 2, (FrameLayout) bindings[11], (ImageView) bindings[1], (ImageView) bindings[3], (ImageView) bindings[4], (LinearLayout) bindings[0], (RadioButton) bindings[7], (RadioButton) bindings[8], (RadioButton) bindings[9], (MonitorDetailTrendMap) bindings[10]);
        this.topIcon.setTag(null);
        this.centerIcon.setTag(null);
        this.bottomIcon.setTag(null);
        this.tabBar.setTag(null);
        // The radio group at index 2 receives the model's checked listener. The text views at 5
        // and 6 show leftText and rightText.
        this.periodGroup = (RadioGroup) bindings[2];
        this.periodGroup.setTag(null);
        this.titleView = (TextView) bindings[5];
        this.titleView.setTag(null);
        this.subtitleView = (TextView) bindings[6];
        this.subtitleView.setTag(null);
        // invalidateAll replaces the initial -1 with 8, so the first pass binds everything.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 is in every mask used in executeBindings(), so all bindings refresh.
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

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
    public void setViewModel(@Nullable ToggleViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 4 is in masks 12, 13 and 14. A new model, or null, therefore re-registers both
            // observables and replaces every listener.
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is registered with the subtitle observable and slot 1 with the title in executeBindings(), so
        // onTitleChanged sets the subtitle bit and onSubtitleChanged the title bit.
        switch (localFieldId) {
            case 0:
                return onTitleChanged((ObservableField) object, fieldId);
            case 1:
                return onSubtitleChanged((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Only a BR._all notification marks the bit and returns true to request a rebind; other ids
     * are ignored. onSubtitleChanged does the same for bit 2.
     */
    private boolean onTitleChanged(ObservableField<String> stringObservableField, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onSubtitleChanged(ObservableField<String> stringObservableField, int fieldId) {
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
        RadioGroup.OnCheckedChangeListener periodAndroidViewViewGroupOnCheckedChangeListener = null;
        ObservableField<String> observable;
        ObservableField<String> observable2;
        String subtitleString = null;
        View.OnClickListener chooserClick = null;
        String titleString = null;
        // Snapshot and clear under the lock, so a change during the pass sets new bits and
        // schedules another pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ToggleViewModel viewModel2 = this.mViewModel;
        // 15 covers all four bits. The locals start null, and each write below checks the same
        // mask as its read, so a null is only applied when its block ran.
        if ((dirtyFlags & 15) != 0) {
            // Listeners come from plain getters, so they are refreshed only for a new model or a
            // full rebind (12 is 8 + 4). With no model both stay null, and the writes below clear
            // them.
            if ((dirtyFlags & 12) != 0) {
                if (viewModel2 != null) {
                    periodAndroidViewViewGroupOnCheckedChangeListener = viewModel2.getCheckedListener();
                }
                if (viewModel2 != null) {
                    chooserClick = viewModel2.getClickListener();
                }
            }
            // 13 is 8 + 4 + 1. Slot 0 holds rightText, so rightText.set(...) sets bit 1 and this
            // block re-reads it for subtitleView.
            if ((dirtyFlags & 13) != 0) {
                if (viewModel2 != null) {
                    observable2 = viewModel2.rightText;
                } else {
                    observable2 = null;
                }
                updateRegistration(0, observable2);
                subtitleString = observable2 != null ? observable2.get() : null;
            }
            // 14 is 8 + 4 + 2. Example: leftText.set(...) makes dirtyFlags 2, so only this block
            // and the titleView write run. The subtitle and the listeners are untouched.
            if ((dirtyFlags & 14) != 0) {
                if (viewModel2 != null) {
                    observable = viewModel2.leftText;
                } else {
                    observable = null;
                }
                updateRegistration(1, observable);
                titleString = observable != null ? observable.get() : null;
            }
        }
        if ((dirtyFlags & 12) != 0) {
            this.topIcon.setOnClickListener(chooserClick);
            this.centerIcon.setOnClickListener(chooserClick);
            this.bottomIcon.setOnClickListener(chooserClick);
            // No inverse listener is passed, so the radio group only reports check changes to the
            // model's listener.
            RadioGroupBindingAdapter.setListeners(this.periodGroup, periodAndroidViewViewGroupOnCheckedChangeListener, (InverseBindingListener) null);
        }
        if ((dirtyFlags & 14) != 0) {
            TextViewBindingAdapter.setText(this.titleView, titleString);
        }
        if ((dirtyFlags & 13) != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, subtitleString);
        }
    }
}
