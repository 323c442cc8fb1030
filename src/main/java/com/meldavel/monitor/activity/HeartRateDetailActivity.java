package com.meldavel.monitor.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.meldavel.monitor.R;
import com.meldavel.monitor.bean.HeartRateRecordData;
import com.meldavel.monitor.binding2.TabPagerBaseBinding;
import com.meldavel.monitor.detail2.HeartRateDetailPresenter;
import com.meldavel.monitor.listener.IHeartRateDetailView;

/**
 * The heart-rate patch page of the patient given by the extra gravidaId: one record at a time, with its
 * trend, the week and month statistics and the doctors' advice.
 */
public class HeartRateDetailActivity extends AppCompatActivity implements IHeartRateDetailView {

    private HeartRateDetailPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new HeartRateDetailPresenter(this, this, getSupportFragmentManager());
        TabPagerBaseBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_heart_rate_detail);
        binding.setTabViewModel(presenter.getViewModel());
        // Set before init, so focus changes during init already reach the presenter.
        binding.searchInput.setOnFocusChangeListener((view, hasFocus) -> presenter.onInputFocusChanged(hasFocus));
        presenter.init(getIntent(), binding);
        // The listener fires only on later changes, so the focus the box already has after init is
        // passed on once here.
        presenter.onInputFocusChanged(binding.searchInput.hasFocus());
    }

    @Override
    public void finished() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result from the horizontal trend that carries data is applied; a cancelled return
        // keeps the record shown. heartChecked defaults to true when missing.
        if (requestCode == MonitorDetailBaseActivity.REQUEST_HORIZONTAL_TREND && resultCode == RESULT_OK && data != null) {
            presenter.loadRecord(data.getStringExtra("heartDate"), data.getBooleanExtra("heartChecked", true),
                    (HeartRateRecordData) data.getSerializableExtra("heartData"));
        }
    }
}
