/*
 * Holds the click listener and tab-selection listener that MonitorMainPresenter.bindListeners
 * installs, so a view can fetch both from one object. Both fields stay null until their setters
 * run.
 */
package com.meldavel.cms.monitor.callback;

import com.google.android.material.tabs.TabLayout;

public class MonitorListeners {
    private android.view.View.OnClickListener clickListener;
    private TabLayout.OnTabSelectedListener tabSelectedListener;

    public android.view.View.OnClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(android.view.View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public TabLayout.OnTabSelectedListener getTabSelectedListener() {
        return tabSelectedListener;
    }

    public void setTabSelectedListener(TabLayout.OnTabSelectedListener tabSelectedListener) {
        this.tabSelectedListener = tabSelectedListener;
    }
}
