/*
 * Declares the public view references and the bindable NavBarViewModel for a page layout holding
 * an error view, a search input, four icons, three radio buttons, a tab layout and a view pager.
 * An implementing subclass locates these views, passes them once to the constructor, and
 * implements setViewModel. Callers then read the final view fields directly.
 */
package com.meldavel.monitor.binding2;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meldavel.library.view.DataErrorView;
import com.meldavel.monitor.view.NoScrollViewPager;
import com.meldavel.monitor.viewmodel.NavBarViewModel;
import com.google.android.material.tabs.TabLayout;

public abstract class MonitorPageBinding extends ViewDataBinding {

    @NonNull
    public final DataErrorView errorView;
    @NonNull
    public final EditText searchInput;
    @NonNull
    public final FrameLayout contentContainer;
    @NonNull
    public final ImageView ivClear;
    @NonNull
    public final ImageView ivSearch;
    @NonNull
    public final ImageView ivFilter;
    @NonNull
    public final ImageView ivMore;
    @NonNull
    public final RadioButton rbDay;
    @NonNull
    public final RadioButton rbWeek;
    @NonNull
    public final RadioButton rbMonth;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final NoScrollViewPager viewPager;
    @Bindable
    protected NavBarViewModel viewModel;

    /**
     * localFieldCount is passed to ViewDataBinding and sets how many observable fields the
     * subclass can register, with local ids 0 to count−1. Each view is stored exactly as given.
     */
    protected MonitorPageBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, DataErrorView errorView, EditText searchInput, FrameLayout contentContainer, ImageView ivClear, ImageView ivSearch, ImageView ivFilter, ImageView ivMore, RadioButton rbDay, RadioButton rbWeek, RadioButton rbMonth, TabLayout tabLayout, NoScrollViewPager viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.errorView = errorView;
        this.searchInput = searchInput;
        this.contentContainer = contentContainer;
        this.ivClear = ivClear;
        this.ivSearch = ivSearch;
        this.ivFilter = ivFilter;
        this.ivMore = ivMore;
        this.rbDay = rbDay;
        this.rbWeek = rbWeek;
        this.rbMonth = rbMonth;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    public abstract void setViewModel(@Nullable NavBarViewModel navBarViewModel);
}
