/*
 * Abstract binding base holding the stats model as a @Bindable property; MonitorSummaryBinding
 * extends it and rebinds its chart and text views in setStats.
 */
package com.meldavel.monitor.binding2;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meldavel.monitor.viewmodel.SpannableViewModel;

public abstract class MonitorSummaryBaseBinding extends ViewDataBinding {
    @Bindable
    protected SpannableViewModel stats;

    protected MonitorSummaryBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    /**
     * Accepts null, in which case MonitorSummaryBinding binds null text and a count of 0.
     */
    public abstract void setStats(@Nullable SpannableViewModel viewModel);
}
