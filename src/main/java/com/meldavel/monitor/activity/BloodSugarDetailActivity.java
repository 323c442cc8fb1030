package com.meldavel.monitor.activity;

import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.meldavel.monitor.R;
import com.meldavel.monitor.binding2.MonitorDetailImagesBinding;
import com.meldavel.monitor.detail2.BloodSugarDetailPage;

/**
 * The blood-sugar page; its trend legend switches between the before-meal and after-meal bands.
 */
public class BloodSugarDetailActivity extends MonitorDetailBaseActivity<BloodSugarDetailPage> {

    @Override
    protected BloodSugarDetailPage createPresenter() {
        return new BloodSugarDetailPage(this, getSupportFragmentManager());
    }

    @Override
    protected View createTrendFooter(ViewGroup parent) {
        // Inflated with attachToRoot false: the base class adds the returned root to parent
        // itself, and a view that already has a parent could not be added there again.
        MonitorDetailImagesBinding footer = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_blood_sugar_detail_trend_footer, parent, false);
        footer.setDetail(presenter.updateActionState());
        return footer.getRoot();
    }
}
