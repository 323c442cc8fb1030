/*
 * Declares the views and the bindable TopBarViewModel that a data binding subclass fills in and
 * binds. The constructor passes the root and the local observable count to ViewDataBinding and
 * stores the six views it is given. The subclass's setGuideViewModel stores the model and
 * schedules a rebind.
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

import com.meldavel.framework.view.mylistview.MyListView;
import com.meldavel.library.view.DataErrorView;
import com.meldavel.library.view.TopBar;
import com.meldavel.monitor.viewmodel.TopBarViewModel;

public abstract class GuideBaseBinding extends ViewDataBinding {
    @NonNull
    public final DataErrorView errorView;
    @NonNull
    public final EditText searchInput;
    @NonNull
    public final ImageView leftIcon;
    @NonNull
    public final ImageView rightIcon;
    @NonNull
    public final MyListView listView;
    @NonNull
    public final TopBar topBar;
    /**
     * Read by the subclass during its binding pass. GuideListBinding assigns it in
     * setGuideViewModel, which also marks it dirty and requests a rebind.
     */
    @Bindable
    protected TopBarViewModel viewModel;

    protected GuideBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, DataErrorView errorView2, EditText searchInput2, ImageView leftIcon2, ImageView rightIcon2, MyListView listView2, TopBar topBar2) {
        super(bindingComponent, root, localFieldCount);
        this.errorView = errorView2;
        this.searchInput = searchInput2;
        this.leftIcon = leftIcon2;
        this.rightIcon = rightIcon2;
        this.listView = listView2;
        this.topBar = topBar2;
    }

    public abstract void setGuideViewModel(@Nullable TopBarViewModel topBarViewModel);
}
