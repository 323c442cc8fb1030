/*
 * Data-binding adapter for the "onTabChange" attribute that adds the bound listener to a
 * TabLayout.
 */
package com.meldavel.cms.monitor.binding;

import androidx.databinding.BindingAdapter;

import com.google.android.material.tabs.TabLayout;

public class TabBindingAdapter {

    @BindingAdapter("onTabChange")
    public static void bindTabChangeListener(TabLayout tabLayout, TabLayout.OnTabSelectedListener onTabSelectedListener) {
        // A null listener is ignored; listeners are added, not replaced, so each rebind adds
        // another one.
        if (tabLayout != null && onTabSelectedListener != null) {
            tabLayout.addOnTabSelectedListener(onTabSelectedListener);
        }
    }
}
