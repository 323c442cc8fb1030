package com.meldavel.monitor.activity;

import android.view.View;
import android.view.ViewGroup;

import com.meldavel.monitor.R;
import com.meldavel.monitor.detail2.TemperatureDetailPresenter;

/**
 * The temperature page.
 */
public class TemperatureDetailActivity extends MonitorDetailBaseActivity<TemperatureDetailPresenter> {

    @Override
    protected TemperatureDetailPresenter createPresenter() {
        return new TemperatureDetailPresenter(this, getSupportFragmentManager());
    }

    @Override
    protected View createTrendFooter(ViewGroup parent) {
        // Not attached to parent: the base class adds the returned legend to it.
        return getLayoutInflater().inflate(R.layout.layout_temperature_detail_trend_footer, parent, false);
    }
}
