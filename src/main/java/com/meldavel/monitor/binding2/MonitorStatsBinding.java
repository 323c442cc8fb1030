/*
 * Abstract binding with no views of its own that keeps a bindable ChartPanelViewModel in detail.
 * MonitorStatsBindingImpl implements setDetail to store it and schedule a rebind.
 */
package com.meldavel.monitor.binding2;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meldavel.monitor.viewmodel.ChartPanelViewModel;

public abstract class MonitorStatsBinding extends ViewDataBinding {
    @Bindable
    protected ChartPanelViewModel detail;

    protected MonitorStatsBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setDetail(@Nullable ChartPanelViewModel ViewModel);

}
