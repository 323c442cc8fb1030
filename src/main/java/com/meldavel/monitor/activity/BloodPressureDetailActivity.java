package com.meldavel.monitor.activity;

import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.meldavel.monitor.R;
import com.meldavel.monitor.binding2.MonitorActionBinding;
import com.meldavel.monitor.detail2.BloodPressureDetailPresenter;

/**
 * The blood-pressure page; its trend legend switches between the systolic and diastolic bands.
 */
public class BloodPressureDetailActivity extends MonitorDetailBaseActivity<BloodPressureDetailPresenter> {

    @Override
    protected BloodPressureDetailPresenter createPresenter() {
        return new BloodPressureDetailPresenter(this, getSupportFragmentManager());
    }

    @Override
    protected View createTrendFooter(ViewGroup parent) {
        // Not attached (false); the caller adds the returned root to parent.
        MonitorActionBinding footer = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_blood_pressure_detail_trend_footer, parent, false);
        // Bound to the presenter's current action state before the footer is returned.
        footer.setDetail(presenter.updateActionState());
        return footer.getRoot();
    }
}
