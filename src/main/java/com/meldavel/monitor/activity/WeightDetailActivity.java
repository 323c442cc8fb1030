package com.meldavel.monitor.activity;

import android.view.View;
import android.view.ViewGroup;

import com.meldavel.monitor.R;
import com.meldavel.monitor.detail2.WeightDetailPresenter;

/**
 * The weight page.
 */
public class WeightDetailActivity extends MonitorDetailBaseActivity<WeightDetailPresenter> {

    @Override
    protected WeightDetailPresenter createPresenter() {
        return new WeightDetailPresenter(this, getSupportFragmentManager());
    }

    @Override
    protected View createTrendFooter(ViewGroup parent) {
        // Not attached to parent: the base class adds the returned legend to it.
        return getLayoutInflater().inflate(R.layout.layout_weight_detail_trend_footer, parent, false);
    }
}
