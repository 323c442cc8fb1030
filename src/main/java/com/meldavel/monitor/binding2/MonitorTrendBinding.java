/*
 * Declares the public view references and the bindable HeaderViewModel for a trend layout made of
 * five icons, a toolbar row and a MonitorDetailTrendMap. A subclass locates the views, passes them
 * once to the constructor, and implements setViewModel.
 */
package com.meldavel.monitor.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meldavel.monitor.view.MonitorDetailTrendMap;
import com.meldavel.monitor.viewmodel.HeaderViewModel;

public abstract class MonitorTrendBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivShare;
    @NonNull
    public final ImageView ivFilter;
    @NonNull
    public final ImageView ivRefresh;
    @NonNull
    public final ImageView ivSettings;
    @NonNull
    public final LinearLayout toolbarLayout;
    @NonNull
    public final MonitorDetailTrendMap trendMapView;
    @Bindable
    protected HeaderViewModel viewModel;

    /**
     * localFieldCount sets how many observable fields the subclass may register. The views are
     * stored as given.
     */
    protected MonitorTrendBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, ImageView ivBack, ImageView ivShare, ImageView ivFilter, ImageView ivRefresh, ImageView ivSettings, LinearLayout toolbarLayout, MonitorDetailTrendMap trendMapView) {
        super(bindingComponent, root, localFieldCount);
        this.ivBack = ivBack;
        this.ivShare = ivShare;
        this.ivFilter = ivFilter;
        this.ivRefresh = ivRefresh;
        this.ivSettings = ivSettings;
        this.toolbarLayout = toolbarLayout;
        this.trendMapView = trendMapView;
    }

    public abstract void setViewModel(@Nullable HeaderViewModel headerViewModel);
}
