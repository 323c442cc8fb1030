/*
 * Abstract binding base that holds the detail model as a @Bindable property for subclasses to fill
 * and announce.
 */
package com.meldavel.monitor.binding2;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meldavel.monitor.viewmodel.SummaryViewModel;

public abstract class MonitorInfoBaseBinding extends ViewDataBinding {
    @Bindable
    protected SummaryViewModel detail;

    protected MonitorInfoBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    /**
     * MonitorInfoBinding implements this by storing the model, setting its model bit and
     * requesting a rebind.
     */
    public abstract void setDetail(@Nullable SummaryViewModel viewModel);
}
