/*
 * Declares the views and the bindable MonitorViewModel for a tabbed pager screen, to be filled in
 * by a data binding subclass. The views are an error view, a search input, four icons, a TabLayout
 * and a NoScrollViewPager. The constructor hands the root and the local observable count to
 * ViewDataBinding and stores each view as given. All binding logic, including setTabViewModel,
 * belongs to the subclass.
 */
package com.meldavel.monitor.binding2;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meldavel.library.view.DataErrorView;
import com.meldavel.monitor.view.NoScrollViewPager;
import com.meldavel.monitor.viewmodel.MonitorViewModel;
import com.google.android.material.tabs.TabLayout;

public abstract class TabPagerBaseBinding extends ViewDataBinding {
    @NonNull
    public final DataErrorView errorView;
    @NonNull
    public final EditText searchInput;
    @NonNull
    public final ImageView leftIcon;
    @NonNull
    public final ImageView rightIcon;
    @NonNull
    public final ImageView previousIcon;
    @NonNull
    public final ImageView nextIcon;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final NoScrollViewPager viewPager;
    /**
     * Protected, so only subclasses and this package can assign it directly. setTabViewModel is
     * the public way to set it.
     */
    @Bindable
    protected MonitorViewModel viewModel;

    protected TabPagerBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, DataErrorView errorView2, EditText searchInput2, ImageView leftIcon2, ImageView rightIcon2, ImageView previousIcon2, ImageView nextIcon2, TabLayout tabLayout2, NoScrollViewPager viewPager2) {
        super(bindingComponent, root, localFieldCount);
        this.errorView = errorView2;
        this.searchInput = searchInput2;
        this.leftIcon = leftIcon2;
        this.rightIcon = rightIcon2;
        this.previousIcon = previousIcon2;
        this.nextIcon = nextIcon2;
        this.tabLayout = tabLayout2;
        this.viewPager = viewPager2;
    }

    /**
     * Implemented by the subclass, which decides how the model is stored and when the views
     * rebind.
     */
    public abstract void setTabViewModel(@Nullable MonitorViewModel monitorViewModel);
}
