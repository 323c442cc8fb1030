/*
 * Hosts a MonitorHistoryFragment in the R.id.fl_record container and gives it this fragment's
 * arguments and a Handler supplied from outside. When the page is recreated, the child already
 * restored by the child fragment manager is found by its tag and reused, so no second copy is
 * added. setHandler has to be called before onActivityCreatedProxy for the child to receive a
 * non-null handler.
 */
package com.meldavel.cms;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;

import com.meldavel.cms.monitor.fragment.MonitorHistoryFragment;

public class MonitorDetailMenuFragment extends BaseFragment {

    /**
     * Passed to the child unchanged; it stays null unless setHandler was called first.
     */
    private Handler handler;
    private MonitorHistoryFragment monitorFragment;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_monitor_detail_menu, container, false);
    }

    @Override
    public void onActivityCreatedProxy(Bundle savedInstanceState) {
        super.onActivityCreatedProxy(savedInstanceState);
        addMonitorFragment();
    }

    // 只在首次进入时把子页面加入容器
    private void addMonitorFragment() {
        // After recreation the child manager has restored the child under its class-name tag, so
        // it is looked up and given the current handler instead of being created again.
        if (monitorFragment == null) {
            monitorFragment = (MonitorHistoryFragment) getChildFragmentManager()
                    .findFragmentByTag(MonitorHistoryFragment.class.getName());
            if (monitorFragment != null) {
                monitorFragment.setHandler(handler);
            }
        }
        // Adds the child only when no tagged instance exists; the tag is the class name, which is
        // what the lookup above searches for on the next pass.
        if (monitorFragment == null) {
            monitorFragment = new MonitorHistoryFragment();
            monitorFragment.setArguments(getArguments());
            monitorFragment.setHandler(handler);
            FragmentTransaction transaction = getChildFragmentManager()
                    .beginTransaction();
            transaction.add(R.id.fl_record, monitorFragment, monitorFragment.getClass().getName());
            transaction.commit();
        }
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

}
