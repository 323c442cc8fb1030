package com.meldavel.monitor.binding;

import androidx.databinding.BindingAdapter;

import com.meldavel.monitor.view.TopBar;

/**
 * Binding adapters of the monitor pages' TopBar.
 */
public class TopBarBindingAdapters {

    @BindingAdapter("topBarClickListener")
    public static void bindTopBarClickListener(TopBar topBar, TopBar.OnTopBarClickListener listener) {
        // Null values are passed on to TopBar unchanged.
        topBar.setOnTopBarClickListener(listener);
    }

    @BindingAdapter("topBarTitle")
    public static void bindTopBarTitle(TopBar topBar, String title) {
        topBar.setTitle(title);
    }
}
