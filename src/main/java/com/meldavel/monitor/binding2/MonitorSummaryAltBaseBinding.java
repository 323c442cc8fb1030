/*
 * Abstract binding base that keeps a SpannableViewModel in the @Bindable stats field; subclasses
 * own the views and decide how setStats refreshes them.
 */
package com.meldavel.monitor.binding2;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meldavel.monitor.viewmodel.SpannableViewModel;

public abstract class MonitorSummaryAltBaseBinding extends ViewDataBinding {
    @Bindable
    protected SpannableViewModel stats;

    protected MonitorSummaryAltBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setStats(@Nullable SpannableViewModel viewModel);
}
