package com.meldavel.monitor.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ViewTreeObserver;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.meldavel.monitor.R;
import com.meldavel.monitor.binding2.GuideBaseBinding;
import com.meldavel.monitor.detail2.DoctorGuidePresenter;
import com.meldavel.monitor.listener.IDoctorGuideView;
import com.meldavel.monitor.util.KeyboardUtil;
import com.meldavel.monitor.viewmodel.TopBarViewModel;

/**
 * The doctors' guidance notes for the patient given by the extra gravidaId, newest first, with a box
 * to write one for doctors.
 */
public class DoctorGuideActivity extends AppCompatActivity implements IDoctorGuideView {

    private DoctorGuidePresenter presenter;
    private GuideBaseBinding binding;
    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new DoctorGuidePresenter(this, this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_doctor_guide);
        final TopBarViewModel model = presenter.getViewModel();
        binding.setGuideViewModel(model);
        // The list gets its adapter and pull listener before presenter.init, which runs last in
        // onCreate.
        binding.listView.setAdapter(presenter.getAdapter());
        binding.listView.setMyListViewListener(presenter.getListViewListener());
        // The box shows rightText; what is typed goes back into it for saving.
        binding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                model.rightText.set(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Kept so onDestroy can remove it; leftVisible is true while the soft keyboard is up.
        keyboardListener = KeyboardUtil.addSoftKeyboardListener(this, (height, visible) -> model.leftVisible.set(visible));
        // Writing in the box (it has the focus) shows its send and cancel buttons, as the keyboard does.
        binding.searchInput.setOnFocusChangeListener((view, hasFocus) -> model.leftVisible.set(hasFocus));
        presenter.init();
    }

    @Override
    public void refreshData() {
        binding.listView.manuallyRefresh();
    }

    @Override
    public void refreshComplete() {
        binding.listView.stopRefresh();
    }

    @Override
    public void finished() {
        finish();
    }

    @Override
    public int getGravidaId() {
        // 0 when the extra is absent.
        return getIntent().getIntExtra("gravidaId", 0);
    }

    @Override
    public void loadMore(boolean isFirst) {
        binding.listView.setPullLoadEnable(isFirst);
    }

    @Override
    public void loadMoreComplete() {
        binding.listView.stopLoadMore();
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy, so the layout listener added in onCreate does not
        // outlive the activity.
        KeyboardUtil.removeSoftKeyboardListener(this, keyboardListener);
        super.onDestroy();
    }
}
