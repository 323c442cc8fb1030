/*
 * Shows a bottom-sheet dialog that gathers search filters into a GravidaSearchResult and passes
 * them to a Callback when the user taps Done. The sheet has two panels that swap visibility. One
 * is a hospital picker with a keyword filter and an alphabet index. The other is the search form,
 * which for search type 1 also shows name, id, doctor, state, weeks and a monitor toggle.
 * Arguments set by newInstance are read in initViews, then refreshViews fills the form from
 * searchResult, loading hospitals from HospitalDao once and doctors from DoctorDao. Wheel pickers
 * open and close through collapseWheel, and each wheel tap first closes the other visible wheels.
 */
package com.meldavel.cms;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meldavel.cms.adapter.HospitalItemAdapter;
import com.meldavel.cms.business.util.CommonUtils;
import com.meldavel.cms.db.DoctorDao;
import com.meldavel.cms.db.HospitalDao;
import com.meldavel.cms.entity.Doctor;
import com.meldavel.cms.entity.GravidaSearchResult;
import com.meldavel.cms.entity.Hospital;
import com.meldavel.cms.entity.HospitalItem;
import com.meldavel.cms.view.ExpandHeightAnimation;
import com.meldavel.cms.view.MyEditText;
import com.meldavel.framework.util.ToastUtil;
import com.meldavel.framework.view.stickylistheaders.AlphabetView;
import com.meldavel.framework.view.wheelview.adapter.ArrayWheelAdapter;
import com.meldavel.framework.view.wheelview.widget.WheelView;
import com.meldavel.library.view.BallSpinFadeLoaderIndicator;
import com.meldavel.library.view.LoadingDialogFragment;
import com.meldavel.library.view.MyToggleButton;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 妊娠孕妇搜索
 */
public class GravidaSearchSheetFragment extends BottomSheetDialogFragment {

    private LoadingDialogFragment loadingDialog;
    private LinearLayout hospitalSearchLayout;
    private LinearLayout gravidaSearchLayout;
    private LinearLayout otherItemLayout;
    private MyEditText hospitalSearchEdit;
    private AlphabetView alphabetView;
    private TextView titleText;
    private RecyclerView hospitalRecycler;
    private TextView hospitalNameText;
    private EditText nameEdit;
    private EditText idEdit;
    private TextView doctorText;
    private TextView stateText;
    private TextView weeksText;
    private MyToggleButton monitorToggle;
    private WheelView<Doctor> doctorWheel;
    private WheelView<String> stateWheel;
    private WheelView<String> weeksWheel;

    /**
     * Holds the state, doctor and weeks wheels in that order, so that hideOtherWheels can close
     * every wheel except the one being opened.
     */
    private List<WheelView> wheelViews = new ArrayList<>();

    /**
     * Invoked by onDone without a null check, so setCallback must be called before the user can
     * tap Done.
     */
    private Callback callback;
    /**
     * 搜索条件
     */
    private GravidaSearchResult searchResult = new GravidaSearchResult();

    /**
     * 搜索的类型
     */
    private int searchType;
    /**
     * Null until the first refreshViews loads it from HospitalDao; after that it is reused, so the
     * DAO is queried once per fragment instance. filterHospitals filters this full list.
     */
    private List<Hospital> hospitals;
    private HospitalItemAdapter hospitalAdapter;
    private View rootView;
    private BottomSheetBehavior<FrameLayout> behaviorSheet;

    /**
     * The result is optional; when it is null no "searchResult" key is written and initViews keeps
     * the fresh default GravidaSearchResult.
     */
    public static GravidaSearchSheetFragment newInstance(int type, GravidaSearchResult searchResult) {
        Bundle bundle = new Bundle();
        bundle.putInt("searchType", type);
        if (searchResult != null) {
            bundle.putParcelable("searchResult", searchResult);
        }
        GravidaSearchSheetFragment fragment = new GravidaSearchSheetFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static GravidaSearchSheetFragment newInstance(int type) {
        return newInstance(type, null);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without a context the custom-styled BottomSheetDialog cannot be built, so the default
        // dialog is returned.
        if (getContext() == null) {
            return super.onCreateDialog(savedInstanceState);
        }
        return new BottomSheetDialog(getContext(), R.style.TransparentBottomSheetStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_gravida_search2, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must hold focus to receive key events; otherwise the listener below would
        // never see the back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener((view, keyCode, event) -> {
            // The back key first returns from the hospital picker to the form and consumes the
            // event. In every other case it returns false, so the dialog handles back as usual.
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                if (hospitalSearchLayout != null && hospitalSearchLayout.getVisibility() == View.VISIBLE) {
                    hospitalSearchLayout.setVisibility(View.GONE);
                    gravidaSearchLayout.setVisibility(View.VISIBLE);
                    return true;
                }
            }
            return false;
        });
    }

    @Override
    public void onStart() {
        // Hides the soft keyboard when the sheet opens, even though the form contains edit fields.
        super.onStart();
        // 修改软键盘设置
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // 默认展开dialog
        FrameLayout bottomSheet = (FrameLayout) ((BottomSheetDialog) getDialog()).getDelegate().findViewById(R.id.design_bottom_sheet);
        // Looks up the bottom-sheet container of the BottomSheetDialog, sets its height from
        // getPeekHeight and forces the expanded state, so the sheet does not stop at its peek
        // height.
        if (bottomSheet != null) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
            layoutParams.height = getPeekHeight();
            behaviorSheet = BottomSheetBehavior.from(bottomSheet);
            behaviorSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * Returns WRAP_CONTENT, which makes the sheet only as tall as its content. A subclass can
     * override this to return a fixed pixel height.
     */
    public int getPeekHeight() {
        // 对话框高度，可重写此方法修改
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run first, because refreshViews reads the views and searchType that it
        // sets up.
        initViews();
        refreshViews();
    }

    private void initViews() {
        // Built here but only kept in a field; nothing in this class shows it.
        loadingDialog = LoadingDialogFragment.newInstance(new BallSpinFadeLoaderIndicator(), "正在加载", getResources().getColor(R.color.head_background), getResources().getDimensionPixelSize(R.dimen.dialog_loading_width), false);
        otherItemLayout = rootView.findViewById(R.id.ll_other_item);
        hospitalSearchLayout = rootView.findViewById(R.id.ll_hospital_search);
        gravidaSearchLayout = rootView.findViewById(R.id.ll_gravida_search);
        hospitalSearchEdit = rootView.findViewById(R.id.myet_hospital_search);
        alphabetView = rootView.findViewById(R.id.alphabet_View);
        titleText = rootView.findViewById(R.id.tv_title);
        hospitalRecycler = rootView.findViewById(R.id.rv_hospital);
        hospitalNameText = rootView.findViewById(R.id.tv_hospital_name);
        nameEdit = rootView.findViewById(R.id.et_name);
        idEdit = rootView.findViewById(R.id.et_id);
        doctorText = rootView.findViewById(R.id.tv_doctor);
        stateText = rootView.findViewById(R.id.tv_state);
        weeksText = rootView.findViewById(R.id.tv_week);
        monitorToggle = rootView.findViewById(R.id.mytb_monitor_state);
        doctorWheel = rootView.findViewById(R.id.wv_doctor);
        stateWheel = rootView.findViewById(R.id.wv_state);
        stateWheel.setWheelAdapter(new ArrayWheelAdapter(getActivity()));
        stateWheel.setSkin(WheelView.Skin.Holo);
        stateWheel.setStyle(CommonUtils.createWheelConfig(getActivity()));
        // Index 0 is the "please select" placeholder, and onStateSelected stores position minus 1.
        // So the placeholder becomes -1, normal 0, special 1, risk 2, and recheck 3, which exists
        // only for user type 3.
        String[] data = null;
        // 用户类型为3时可选择复查状态
        if (MyApplication.getInstance().getUserType() == 3) {
            data = new String[] {getResources().getString(R.string.please_select), getResources().getString(R.string.normal), getResources().getString(R.string.special), getResources().getString(R.string.risk), getResources().getString(R.string.recheck)};
        } else {
            data = new String[] {getResources().getString(R.string.please_select), getResources().getString(R.string.normal), getResources().getString(R.string.special), getResources().getString(R.string.risk)};
        }
        stateWheel.setWheelData(Arrays.asList(data));
        wheelViews.add(stateWheel);

        doctorWheel.setWheelAdapter(new ArrayWheelAdapter(getActivity()));
        doctorWheel.setSkin(WheelView.Skin.Holo);
        doctorWheel.setStyle(CommonUtils.createWheelConfig(getActivity()));
        wheelViews.add(doctorWheel);

        weeksWheel = rootView.findViewById(R.id.wv_weeks);
        weeksWheel.setWheelAdapter(new ArrayWheelAdapter(getActivity()));
        weeksWheel.setSkin(WheelView.Skin.Holo);
        weeksWheel.setStyle(CommonUtils.createWheelConfig(getActivity()));
        // Builds 24 entries: index 0 is the placeholder, and index i from 1 to 23 holds i + 19.
        // For example, index 1 is "20" and index 23 is "42".
        String[] weeksData = new String[24];
        for (int i = 0; i < 24; i++) {
            if (i == 0) {
                weeksData[0] = "请选择";
            } else {
                weeksData[i] = String.valueOf(i + 19);
            }
        }
        weeksWheel.setWheelData(Arrays.asList(weeksData));
        wheelViews.add(weeksWheel);

        hospitalRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts with no data; refreshViews fills it with the hospital list.
        hospitalAdapter = new HospitalItemAdapter(null);
        hospitalAdapter.setOnItemClickListener(this::onHospitalItemClick);
        hospitalRecycler.setAdapter(hospitalAdapter);

        rootView.findViewById(R.id.ll_hospital_search_item).setOnClickListener(this::showHospitalSearch);
        rootView.findViewById(R.id.iv_back).setOnClickListener(this::showGravidaSearch);
        rootView.findViewById(R.id.iv_clean_name).setOnClickListener(this::clearName);
        rootView.findViewById(R.id.iv_clean_id).setOnClickListener(this::clearId);
        rootView.findViewById(R.id.ll_doctor_item).setOnClickListener(this::onDoctorClick);
        rootView.findViewById(R.id.ll_state_item).setOnClickListener(this::onStateClick);
        rootView.findViewById(R.id.ll_weeks_item).setOnClickListener(this::onWeeksClick);
        rootView.findViewById(R.id.tv_done).setOnClickListener(this::onDone);
        rootView.findViewById(R.id.tv_reset).setOnClickListener(this::onReset);
        doctorWheel.setOnWheelItemSelectedListener(this::onDoctorSelected);
        stateWheel.setOnWheelItemSelectedListener(this::onStateSelected);
        weeksWheel.setOnWheelItemSelectedListener(this::onWeeksSelected);
        alphabetView.setOnAlphabetChangedListener(this::scrollToLetter);
        hospitalSearchEdit.setOnMyEditTextClickListener(new MyEditText.OnMyEditTextClickListener() {
            @Override
            public void onClick(View v) {
            }

            @Override
            public void onTextChange(View v) {
                // Re-filters the hospital list on every text change in the search box.
                filterHospitals();
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }

            @Override
            public void onAutoCommit(View v) {
            }
        });
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the clear icon only while the name field has text.
                if (s.length() == 0) {
                    rootView.findViewById(R.id.iv_clean_name).setVisibility(View.GONE);
                } else {
                    rootView.findViewById(R.id.iv_clean_name).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        idEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the clear icon only while the id field has text.
                if (s.length() == 0) {
                    rootView.findViewById(R.id.iv_clean_id).setVisibility(View.GONE);
                } else {
                    rootView.findViewById(R.id.iv_clean_id).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        searchType = getArguments().getInt("searchType");
        // A result passed to newInstance replaces the default one. Its type is then overwritten
        // with searchType, so the stored type always matches the requested search.
        GravidaSearchResult result = getArguments().getParcelable("searchResult");
        if (result != null) {
            searchResult = result;
        }
        searchResult.setTpye(searchType);
    }

    private void onHospitalItemClick(BaseQuickAdapter adapter, View view, int position) {
        HospitalItem item = hospitalAdapter.getItem(position);
        if (item == null) {
            return;
        }
        // Header rows are letter section titles, not hospitals, so tapping one changes nothing.
        if (item.isHeader) {
            return;
        }
        searchResult.setHospitalName(item.t.getName());
        searchResult.setHospitalId(item.t.getId());
        // Doctors belong to a hospital, so changing the hospital drops the doctor filter to "0"
        // and clears the shown doctor name.
        searchResult.setDoctorId("0");
        doctorText.setText(null);
        hospitalAdapter.setSelectedPosition(position);
        hospitalNameText.setText(item.t.getName());
        // Closes the doctor wheel if it is open, because its data is about to be replaced.
        if (doctorWheel.getVisibility() == View.VISIBLE) {
            collapseWheel(doctorWheel);
        }
        hospitalSearchLayout.setVisibility(View.GONE);
        gravidaSearchLayout.setVisibility(View.VISIBLE);
        // 切换医院的话 要加载对应的医生
        if (searchType == 1) {
            loadDoctors(item.t.getId(), true);
        }
    }

    private void showHospitalSearch(View view) {
        hospitalSearchLayout.setVisibility(View.VISIBLE);
        gravidaSearchLayout.setVisibility(View.GONE);
    }

    private void showGravidaSearch(View view) {
        hospitalSearchLayout.setVisibility(View.GONE);
        gravidaSearchLayout.setVisibility(View.VISIBLE);
    }

    private void clearName(View view) {
        nameEdit.setText("");
    }

    private void clearId(View view) {
        idEdit.setText("");
    }

    private void onDoctorClick(View view) {
        // A selected position of -1 means no hospital has been chosen, so there is no doctor list
        // to pick from yet.
        if (hospitalAdapter.getSelectedPosition() == -1) {
            ToastUtil.show(R.string.please_slected_hospital_befor);
            return;
        }
        // An empty wheel means the chosen hospital has no doctors, so the picker is not opened.
        if (doctorWheel.getWheelCount() == 0) {
            ToastUtil.show("当前医院暂无医生");
            return;
        }
        hideOtherWheels(doctorWheel);
        collapseWheel(doctorWheel);
    }

    private void onStateClick(View view) {
        hideOtherWheels(stateWheel);
        collapseWheel(stateWheel);
    }

    private void onWeeksClick(View view) {
        hideOtherWheels(weeksWheel);
        collapseWheel(weeksWheel);
    }

    private void onDone(View view) {
        // A hospital is mandatory for every search type. The name, id and toggle are copied into
        // the result only here, when Done is tapped.
        if (TextUtils.isEmpty(searchResult.getHospitalName())) {
            ToastUtil.show("请选择医院");
            return;
        }
        searchResult.setGravidaName(nameEdit.getText().toString());
        searchResult.setGravidaId(idEdit.getText().toString());
        searchResult.setMonitorState(monitorToggle.getToggleOn());
        callback.onSearch(searchResult);
        // The state-loss variant still dismisses the sheet if it is tapped after the host has
        // saved its state.
        dismissAllowingStateLoss();
    }

    private void onReset(View view) {
        // Starts from an empty result but keeps the current search type.
        searchResult = new GravidaSearchResult();
        searchResult.setTpye(searchType);
        // Passes a new WheelView that is not in wheelViews, so the identity check never matches
        // and every visible wheel is closed.
        hideOtherWheels(new WheelView(getContext()));
        refreshViews();
    }

    private void onDoctorSelected(int position, Doctor data) {
        // The doctor filter stores the doctor's id as a string, and the wheel position is kept so
        // refreshViews can restore it.
        searchResult.setDoctorId(String.valueOf(data.getId()));
        searchResult.setDoctorSelection(position);
        doctorText.setText(data.getName());
    }

    private void onStateSelected(int position, String data) {
        // Stores the wheel position minus one. For example, choosing "special" at position 2
        // stores "1", and the placeholder at 0 stores "-1".
        searchResult.setGravidaState(String.valueOf(position - 1));
        searchResult.setStateSelection(position);
        stateText.setText(data);
    }

    private void onWeeksSelected(int position, String data) {
        // The placeholder at position 0 stores "0" rather than its label. Any other position
        // stores its label, such as "25".
        if (position == 0) {
            searchResult.setWeeks(String.valueOf(0));
        } else {
            searchResult.setWeeks(data);
        }
        searchResult.setWeeksSelection(position);
        weeksText.setText(data);
    }

    private void scrollToLetter(String letter, int position) {
        // findHeaderPosition returns -1 when the list has no section for the letter, and then
        // nothing scrolls.
        int headerPosition = hospitalAdapter.findHeaderPosition(letter);
        if (headerPosition != -1) {
            hospitalRecycler.scrollToPosition(headerPosition);
            LinearLayoutManager layoutManager = (LinearLayoutManager) hospitalRecycler.getLayoutManager();
            // An offset of 0 places the header at the top of the list, instead of leaving it
            // anywhere in view.
            layoutManager.scrollToPositionWithOffset(headerPosition, 0);
        }
    }

    /**
     * 过滤医院
     */
    private void filterHospitals() {
        // An empty keyword restores the full list.
        String keyword = hospitalSearchEdit.getValue();
        if (TextUtils.isEmpty(keyword)) {
            hospitalAdapter.updateHospitals(hospitals);
        } else {
            List<Hospital> filterHospitals = new ArrayList<>();
            for (int i = 0; i < hospitals.size(); i++) {
                // Matching is a case-sensitive substring test with String.contains, and the
                // original order of hospitals is kept.
                if (hospitals.get(i).getName().contains(keyword)) {
                    filterHospitals.add(hospitals.get(i));
                }
            }
            hospitalAdapter.updateHospitals(filterHospitals);
        }
    }

    /**
     * Pushes searchResult into the views. It runs on creation and after reset.
     */
    private void refreshViews() {
        switch (searchType) {
            case 0:
            case 2:
                if (searchType == 0) {
                    titleText.setText("远程胎监师搜索");
                } else {
                    titleText.setText("医生搜索");
                }
                // Types 0 and 2 only filter by hospital. INVISIBLE hides the extra fields but
                // keeps their layout space.
                otherItemLayout.setVisibility(View.INVISIBLE);
                break;
            case 1:
                titleText.setText("孕妇搜索");
                otherItemLayout.setVisibility(View.VISIBLE);
                nameEdit.setText(searchResult.getGravidaName());
                idEdit.setText(searchResult.getIdText());
                // A saved selection of -1 means none was made, so the wheel's position is not
                // changed.
                if (searchResult.getStateSelection() != -1) {
                    stateWheel.setSelection(searchResult.getStateSelection());
                }
                if (searchResult.getWeeksSelection() != -1) {
                    weeksWheel.setSelection(searchResult.getWeeksSelection());
                }
                monitorToggle.setToggle(searchResult.isMonitorState());
                // A hospital id of 0 means no hospital is chosen. The doctor wheel is then
                // emptied.
                if (searchResult.getHospitalId() != 0) {
                    // Passing false keeps the saved doctor selection, so the next step can restore
                    // it on the reloaded list.
                    loadDoctors(searchResult.getHospitalId(), false);
                    if (searchResult.getDoctorSelection() != -1) {
                        doctorWheel.setSelection(searchResult.getDoctorSelection());
                    }
                } else {
                    doctorWheel.setWheelData(new ArrayList<>());
                    doctorText.setText(null);
                }
                break;
        }
        if (hospitals == null) {
            HospitalDao hospitalDao = new HospitalDao();
            hospitals = hospitalDao.queryHospitals();
            hospitalAdapter.updateHospitals(hospitals);
            // Highlights the hospital already in searchResult, so the picker reflects a result
            // passed in through newInstance.
            hospitalAdapter.selectHospitalById(searchResult.getHospitalId());
        }
        hospitalNameText.setText(searchResult.getHospitalName());
    }

    /**
     * Clears any running animation first, then runs a 300 ms ExpandHeightAnimation on the wheel.
     * The same call is used on the tapped wheel and on wheels being closed.
     */
    private void collapseWheel(WheelView wheelView) {
        wheelView.clearAnimation();
        ExpandHeightAnimation animation = new ExpandHeightAnimation(wheelView, 300);
        animation.start();
    }

    private void hideOtherWheels(WheelView wheelView) {
        for (WheelView v : wheelViews) {
            // Compares by reference. Only wheels that are currently visible are animated, so
            // hidden ones stay hidden.
            if (wheelView != v && v.getVisibility() == View.VISIBLE) {
                collapseWheel(v);
            }
        }
    }

    /**
     * Queries DoctorDao on the calling thread and replaces the doctor wheel's data. The saved
     * doctor selection is cleared only when the hospital has changed.
     */
    private void loadDoctors(int hospitalId, boolean changedHospital) {
        DoctorDao dao = new DoctorDao();
        setDoctorData(dao.queryDoctors(hospitalId));
        if (changedHospital) {
            searchResult.setDoctorSelection(-1);
        }
    }

    private void setDoctorData(List<Doctor> data) {
        doctorWheel.setWheelData(data);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Implemented by the host to receive the completed filters. onSearch is called once per Done
     * tap, just before the sheet dismisses itself.
     */
    public interface Callback {

        /**
         * 搜索的值
         */
        void onSearch(GravidaSearchResult searchResult);
    }
}
