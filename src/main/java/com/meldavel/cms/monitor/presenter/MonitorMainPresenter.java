/*
 * Routes the monitor screen's clicks and tab changes to IMonitorMainView. bindListeners must be
 * called before the view reads getListenerHolder, or both listeners are still null. Tab selection
 * stores the tab's position and asks the view to show that page.
 */
package com.meldavel.cms.monitor.presenter;

import android.view.View;

import com.meldavel.cms.R;
import com.meldavel.cms.monitor.callback.MonitorListeners;
import com.meldavel.cms.monitor.listener.IMonitorMainView;
import com.google.android.material.tabs.TabLayout;

public class MonitorMainPresenter {

    private MonitorListeners listenerHolder;
    private IMonitorMainView mainView;

    /**
     * Starts at 0 and changes only in onTabSelected; reselecting a tab leaves it as is.
     */
    private int selectedPosition = 0;

    public MonitorMainPresenter(IMonitorMainView v) {
        mainView = v;

        listenerHolder = new MonitorListeners();
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * bindListeners stores it.
     */
    private TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            selectedPosition = tab.getPosition();
            mainView.showFragment(selectedPosition);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    public void bindListeners() {
        listenerHolder.setClickListener(this::onClick);
        listenerHolder.setTabSelectedListener(tabListener);
    }

    /**
     * Each known id maps to one view action; any other id is ignored.
     */
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_monitor_more:
                mainView.showMoreDialog(v);
                break;
            case R.id.iv_monitor_back:
                mainView.back();
                break;
            case R.id.monitor_list_detail:
                mainView.toGradivaDetailPage();
                break;
            case R.id.monitor_list_down_load:
                mainView.toDownloadPage();
                break;
            default:
                break;
        }
    }

    public MonitorListeners getListenerHolder() {
        return listenerHolder;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }


}
