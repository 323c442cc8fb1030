package com.meldavel.monitor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.meldavel.monitor.R;
import com.meldavel.monitor.bean.RecordData;
import com.meldavel.monitor.binding2.MonitorTrendPanelBinding;
import com.meldavel.monitor.detail.MonitorTrendController;
import com.meldavel.monitor.detail2.MonitorDetailPresenter;
import com.meldavel.monitor.listener.IBaseHorizontalTrendView;

import java.io.Serializable;
import java.util.List;

/**
 * The trend of blood pressure, sugar, weight or temperature across the screen, started from their page
 * with the records shown there; it hands the records, the one selected and the settings back.
 */
public class BaseHorizontalTrendActivity extends AppCompatActivity implements IBaseHorizontalTrendView {

    private MonitorDetailPresenter presenter;
    private MonitorTrendPanelBinding binding;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        binding = DataBindingUtil.setContentView(this, R.layout.activity_horizontal_trend);
        // A missing monitorType gives 0.
        presenter = new MonitorDetailPresenter(this, intent.getIntExtra("monitorType", 0), this, getSupportFragmentManager());
        binding.setViewModel(presenter.getHeaderModel());
        MonitorTrendController controller = presenter.getDataController();
        // The presenter's controller draws into this chart view.
        controller.setTrendMap(binding.trendMap);
        String timeRange = intent.getStringExtra("timeRange");
        // Without a passed range the controller keeps its own.
        if (timeRange != null) {
            controller.setTimeRange(timeRange);
        }
        (controller.isDayRange() ? binding.tabDaily : "1".equals(controller.getTimeRange()) ? binding.tabWeekly
                : binding.tabMonthly).setChecked(true);
        // The same keys finished() writes back; a missing position gives 0 and both checks default
        // to true.
        presenter.bindData(intent.getIntExtra("gravidaId", 0), (List<RecordData>) intent.getSerializableExtra("currentList"),
                (RecordData) intent.getSerializableExtra("currentData"), intent.getIntExtra("currentPosition", 0),
                intent.getBooleanExtra("systolicChecked", true), intent.getBooleanExtra("beforeMealChecked", true));
    }

    @Override
    public void addFooterView(int position, View footer) {
        // A null footer is ignored, and position isn't used: footers stack in the order they are
        // added.
        if (footer != null) {
            binding.container.addView(footer);
        }
    }

    @Override
    public void finished() {
        // Written under the starting keys, so the caller can restore the list, selection, range
        // and checks.
        Intent result = new Intent();
        result.putExtra("currentList", (Serializable) presenter.getRecords());
        result.putExtra("currentData", presenter.getCurrentRecord());
        result.putExtra("currentPosition", presenter.getSelectedIndex());
        result.putExtra("timeRange", presenter.getDataController().getTimeRange());
        result.putExtra("systolicChecked", presenter.getDataController().isBpStandard());
        result.putExtra("beforeMealChecked", presenter.getDataController().isGlucoseStandard());
        // The result is always RESULT_OK whenever this screen finishes through here.
        setResult(RESULT_OK, result);
        finish();
    }
}
