/*
 * Builds the monitoring history page: a tab strip of a leading "all" tab plus one tab per fetus,
 * over a single record fragment added as a child. The fetus count comes from the "fetalNum"
 * argument, defaults to 1 and is capped at the six entries of babyNames. Switching tabs calls the
 * record fragment's onRefresh with the tab index, so index 0 means the whole set and index n means
 * the nth baby. The Handler given to setHandler is handed to the record fragment while the views
 * are built.
 */
package com.meldavel.cms.monitor.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meldavel.cms.MonitorDetailDataRecordFragment;
import com.meldavel.cms.R;
import com.meldavel.framework.view.PageFragment;
import com.meldavel.framework.view.emptyview.EmptyViewForIndicator;
import com.meldavel.library.view.BallSpinFadeLoaderIndicator;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 胎心监护-历史记录
 */
public class MonitorHistoryFragment extends PageFragment {
    private FrameLayout container;
    private MonitorDetailDataRecordFragment recordFragment;

    /**
     * Caps how many per-baby tabs can exist; a "fetalNum" of 9 still yields only six baby tabs.
     */
    private String[] babyNames = {"宝宝A", "宝宝B", "宝宝C", "宝宝D", "宝宝E", "宝宝F"};

    private Handler handler;

    /**
     * Only takes effect if called before setupViews, because the handler is copied into the record
     * fragment there.
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_monitor_history, container, false);
    }

    @Override
    public void onActivityCreatedProxy(Bundle savedInstanceState) {
        super.onActivityCreatedProxy(savedInstanceState);
        setupViews();
    }

    public void setupViews() {
        // Example: fetalNum 2 gives the titles "all", babyNames[0] and babyNames[1], that is three
        // tabs.
        int fs = getArguments().getInt("fetalNum", 1);
        if (fs > babyNames.length) {
            fs = babyNames.length;
        }

        List<String> babyNameList = new ArrayList<>();
        List<String> titleList = new ArrayList<>();
        titleList.add("全部");
        for (int i = 0; i < fs; i++) {
            titleList.add(babyNames[i]);
        }

        container = findView(R.id.vp_monitor_history);
        recordFragment = new MonitorDetailDataRecordFragment();
        Bundle args = new Bundle();
        // The -1 position is what this page passes to the record fragment at start.
        args.putInt("position", -1);
        recordFragment.setHandler(this.handler);
        recordFragment.setArguments(args);

        getChildFragmentManager().beginTransaction().add(R.id.vp_monitor_history, recordFragment, "recordFragment").show(recordFragment).commit();

        // 加载条布局以及加载样式设置
        EmptyViewForIndicator evfi = findView(R.id.evfi_monitor_history_vp_loading);
        // 设置加载指示器以及圆点颜色
        evfi.setLoadingDrawable(new BallSpinFadeLoaderIndicator(), getActivity().getResources().getColor(R.color.head_background), getActivity().getResources().getDimensionPixelSize(R.dimen.dialog_loading_width));

        TabLayout tabLayout = findView(R.id.tblyt_monitor_history);
        // With a single fetus the only choices would be "all" and one baby, so the strip is hidden
        // and the record fragment keeps its initial data.
        if(fs <= 1){
            tabLayout.setVisibility(View.GONE);
        }
        // 顶部 TabLayout
        for (int i = 0; i < titleList.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(titleList.get(i)));
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab positions line up with titleList: 0 is the combined view and 1..fs are
                // babies in babyNames order.
                recordFragment.onRefresh(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

}
