/*
 * Contract for a detail screen that adds pager pages and a header view, closes itself, and
 * supplies its trend-map, advice and data-list views.
 */
package com.meldavel.monitor.listener;

import android.view.View;

import com.meldavel.monitor.bean.MonitorDetailPagerBean;

import java.util.List;

public interface IMonitorDetailView {

    void addPagerView(List<MonitorDetailPagerBean> list);

    void addHeaderView(View dataListView);

    void finished();

    View trendMapView();

    View adviceView();

    View dataListView();
}
