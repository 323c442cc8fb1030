/*
 * Abstract binding for a layout with two ImageViews, leftIcon and rightIcon, which the constructor
 * assigns once. MonitorActionBindingImpl implements setDetail to store the ChartPanelViewModel in
 * detail and schedule a rebind.
 */
package com.meldavel.monitor.binding2;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meldavel.monitor.viewmodel.ChartPanelViewModel;

public abstract class MonitorActionBinding extends ViewDataBinding {
    // views
    @NonNull
    public final ImageView leftIcon;
    @NonNull
    public final ImageView rightIcon;
    @Bindable
    protected ChartPanelViewModel detail;

    /**
     * _localFieldCount is the number of observable fields the subclass watches;
     * MonitorActionBindingImpl passes 2.
     */
    protected MonitorActionBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ImageView leftIcon, ImageView rightIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
    }
    public abstract void setDetail(@Nullable ChartPanelViewModel ViewModel);

}
