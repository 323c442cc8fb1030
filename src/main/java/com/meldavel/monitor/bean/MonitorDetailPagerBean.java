/*
 * Pairs a page title with the View shown for that page, so a pager can take both from one object.
 * The constructor sets both, and either can be replaced later.
 */
package com.meldavel.monitor.bean;

import android.view.View;

public class MonitorDetailPagerBean {

    private String mPagerTitle;
    private View mPagerView;

    public MonitorDetailPagerBean(String title,View view) {
        mPagerTitle = title;
        mPagerView = view;
    }

    public String getPagerTitle() {
        return mPagerTitle;
    }

    public void setPagerTitle(String pagerTitle) {
        mPagerTitle = pagerTitle;
    }

    public View getPagerView() {
        return mPagerView;
    }

    public void setPagerView(View pagerView) {
        mPagerView = pagerView;
    }
}
