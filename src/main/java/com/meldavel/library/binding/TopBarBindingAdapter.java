/*
 * Data binding adapter for the topBarClick attribute; a null listener is skipped, so any earlier
 * listener is kept.
 */
package com.meldavel.library.binding;

import androidx.databinding.BindingAdapter;

import com.meldavel.library.view.TopBar;

/**
 * des top bar data binding
 */

public class TopBarBindingAdapter {

    @BindingAdapter("topBarClick")
    public static void bindTopBarClick(TopBar topBar, TopBar.OnTopBarClickListener listener) {
        if (topBar != null && listener != null) {
            topBar.setOnTopBarClickListener(listener);
        }
    }
}
