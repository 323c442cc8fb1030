package com.meldavel.monitor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.meldavel.monitor.R;
import com.meldavel.monitor.bean.HeartRateRecordData;
import com.meldavel.monitor.binding2.MonitorTrendBinding;
import com.meldavel.monitor.detail2.HeartRateHorizontalPresenter;
import com.meldavel.monitor.listener.IHeartRateHorizontalView;

/**
 * The heart-rate trend across the screen, started from the heart-rate page with the record shown there
 * (extras heartDate, heartChecked, heartData, gravidaId); it hands the record shown last back.
 */
public class HeartRateHorizontalActivity extends AppCompatActivity implements IHeartRateHorizontalView {

    private HeartRateHorizontalPresenter presenter;
    private MonitorTrendBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new HeartRateHorizontalPresenter(this, this, getSupportFragmentManager());
        binding = DataBindingUtil.setContentView(this, R.layout.activity_heart_rate_horizontal);
        binding.setViewModel(presenter.getModel());
        Intent intent = getIntent();
        // The controller gets its trend chart and the patient (0 when the extra is absent) before
        // bind hands it the record.
        presenter.getController().setTrendMap(binding.trendMapView);
        presenter.getController().setGravidaId(intent.getIntExtra("gravidaId", 0));
        presenter.bind(intent.getStringExtra("heartDate"), intent.getBooleanExtra("heartChecked", true),
                (HeartRateRecordData) intent.getSerializableExtra("heartData"));
    }

    /**
     * The layout's ivSettings view serves as the heart-rate view and ivShare as the breath-rate
     * view.
     */
    @Override
    public ImageView getHeartRate() {
        return binding.ivSettings;
    }

    @Override
    public ImageView getBreathRate() {
        return binding.ivShare;
    }

    @Override
    public void finished() {
        // The result always carries RESULT_OK, with the extra keys HeartRateDetailActivity reads
        // in onActivityResult; heartDate is taken from the title shown here.
        Intent result = new Intent();
        result.putExtra("heartDate", presenter.getModel().title.get());
        result.putExtra("heartChecked", presenter.getController().isHeartRateMode());
        result.putExtra("heartData", presenter.getController().getRecordData());
        setResult(RESULT_OK, result);
        finish();
    }
}
