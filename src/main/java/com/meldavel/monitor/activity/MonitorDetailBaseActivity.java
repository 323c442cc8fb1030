package com.meldavel.monitor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.meldavel.monitor.R;
import com.meldavel.monitor.adapter.DetailPagerAdapter;
import com.meldavel.monitor.bean.MonitorDetailPagerBean;
import com.meldavel.monitor.bean.RecordData;
import com.meldavel.monitor.binding2.AdviceListBaseBinding;
import com.meldavel.monitor.binding2.DetailDataListBaseBinding;
import com.meldavel.monitor.binding2.MonitorPageBinding;
import com.meldavel.monitor.binding2.TrendHeaderBaseBinding;
import com.meldavel.monitor.detail2.MonitorDetailBasePresenter;
import com.meldavel.monitor.listener.IMonitorDetailView;
import com.meldavel.monitor.util.KeyboardUtil;
import com.meldavel.monitor.viewmodel.NavBarViewModel;

import java.util.List;

/**
 * The page of one monitored parameter (blood pressure, sugar, weight or temperature) of the patient
 * given by the extra gravidaId: its presenter fills the header, the trend, statistics, data and advice
 * tabs; the subclass names the presenter and the legend under the trend chart.
 */
public abstract class MonitorDetailBaseActivity<P extends MonitorDetailBasePresenter> extends AppCompatActivity
        implements IMonitorDetailView {
    /**
     * Request code of the horizontal trend screen; HeartRateDetailActivity checks its results
     * against the same value.
     */
    static final int REQUEST_HORIZONTAL_TREND = 110;

    protected P presenter;
    private MonitorPageBinding binding;
    private View trendView;
    private View dataView;
    private View adviceView;
    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;

    /**
     * Called first in onCreate, before setContentView, so the presenter is built before any view
     * of this page exists.
     */
    protected abstract P createPresenter();

    /**
     * @return the legend shown under the trend chart, made for the given parent
     */
    protected abstract View createTrendFooter(ViewGroup parent);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        binding = DataBindingUtil.setContentView(this, R.layout.activity_monitor_detail);
        final NavBarViewModel model = presenter.getHeaderModel();
        binding.setViewModel(model);
        // The advice box shows subtitle; what is typed goes back into it for sending.
        binding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                model.subtitle.set(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Kept so onDestroy can remove it; leftVisible follows the soft keyboard.
        keyboardListener = KeyboardUtil.addSoftKeyboardListener(this, (height, visible) -> model.leftVisible.set(visible));
        // Runs last, after the header model is bound and the listeners are set; the presenter is
        // given the intent here.
        presenter.attach(this, getIntent());
    }

    @Override
    public View trendMapView() {
        // Built once and cached: later calls return the same view, so the presenter gets its trend
        // map only once. It is inflated without a parent because the pager adds it later.
        if (trendView == null) {
            TrendHeaderBaseBinding trend = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_monitor_detail_trend, null, false);
            trend.setViewModel(presenter.getHeaderModel());
            presenter.setTrendMap(trend.trendMap);
            trend.container.addView(createTrendFooter(trend.container));
            trendView = trend.getRoot();
        }
        return trendView;
    }

    @Override
    public View dataListView() {
        if (dataView == null) {
            DetailDataListBaseBinding data = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_monitor_detail_data, null, false);
            data.dataList.setLayoutManager(new LinearLayoutManager(this));
            data.dataList.setAdapter(presenter.getPagerAdapter());
            dataView = data.getRoot();
        }
        return dataView;
    }

    @Override
    public View adviceView() {
        if (adviceView == null) {
            AdviceListBaseBinding advice = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_monitor_detail_advice, null, false);
            advice.setViewModel(presenter.getAdviceModel());
            advice.adviceList.setLayoutManager(new LinearLayoutManager(this));
            advice.adviceList.setAdapter(presenter.getAdviceAdapter());
            adviceView = advice.getRoot();
        }
        return adviceView;
    }

    @Override
    public void addHeaderView(View headerView) {
        // Each call adds another view to the container; nothing is removed.
        binding.contentContainer.addView(headerView);
    }

    @Override
    public void addPagerView(List<MonitorDetailPagerBean> list) {
        binding.viewPager.setAdapter(new DetailPagerAdapter(list));
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        // Each call sets a new adapter and adds the presenter's tab listener again.
        binding.tabLayout.addOnTabSelectedListener(presenter.getTabListener());
    }

    @Override
    public void finished() {
        finish();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Missing extras fall back to position 0 and to true for both checks.
        if (requestCode == REQUEST_HORIZONTAL_TREND && resultCode == RESULT_OK && data != null) {
            presenter.setData((List<RecordData>) data.getSerializableExtra("currentList"),
                    (RecordData) data.getSerializableExtra("currentData"), data.getIntExtra("currentPosition", 0),
                    data.getStringExtra("timeRange"), data.getBooleanExtra("systolicChecked", true),
                    data.getBooleanExtra("beforeMealChecked", true));
        }
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy, so the layout listener added in onCreate does not
        // outlive the activity.
        KeyboardUtil.removeSoftKeyboardListener(this, keyboardListener);
        super.onDestroy();
    }
}
