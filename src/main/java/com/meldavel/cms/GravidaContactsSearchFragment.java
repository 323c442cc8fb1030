package com.meldavel.cms;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.meldavel.account.HospitalHolder;
import com.meldavel.cms.db.DoctorDao;
import com.meldavel.cms.entity.Doctor;
import com.meldavel.framework.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Search drawer of the contacts list (all pregnant women of the hospital). Confirm hands the
 * conditions to the listener as strings, with "0" / "-1" meaning no condition, as the list sends them.
 */
public class GravidaContactsSearchFragment extends BaseFragment implements View.OnClickListener {

    private EditText mName;
    private EditText mId;
    private Spinner mDoctor;
    private Spinner mState;
    private Spinner mWeeks;
    private CheckBox mMonitor;

    /** Index 0 is the "please select" placeholder, so a spinner position matches a list index. */
    private List<Doctor> mDoctors = new ArrayList<>();

    private OnConfirmClickListener mOnConfirmClickListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gravida_contacts_search, container, false);
    }

    @Override
    public void onActivityCreatedProxy(Bundle savedInstanceState) {
        super.onActivityCreatedProxy(savedInstanceState);
        View view = getView();
        mName = view.findViewById(R.id.et_gravida_contacts_search_name);
        mId = view.findViewById(R.id.et_gravida_contacts_search_id);
        mDoctor = view.findViewById(R.id.sp_gravida_contacts_search_doctor);
        mState = view.findViewById(R.id.sp_gravida_contacts_search_state);
        mWeeks = view.findViewById(R.id.sp_gravida_contacts_search_weeks);
        mMonitor = view.findViewById(R.id.cb_gravida_contacts_search_monitor);
        view.findViewById(R.id.bt_gravida_contacts_search_reset).setOnClickListener(this);
        view.findViewById(R.id.bt_gravida_contacts_search_confirm).setOnClickListener(this);

        // Doctors of the hospital the list asks about.
        mDoctors = new DoctorDao().queryDoctors(HospitalHolder.getHospitalId());
        // The list is sorted before the placeholder is inserted, so the placeholder stays at index
        // 0. Doctor's own ordering decides the rest.
        Collections.sort(mDoctors);
        // The placeholder's id of 0 makes "please select" send doctorId "0", which is the
        // no-condition value.
        mDoctors.add(0, new Doctor(0, getString(R.string.please_select), 0));
        mDoctor.setAdapter(new ArrayAdapter<>(mActivity, android.R.layout.simple_spinner_item, mDoctors));

        // State code = position - 1: placeholder -1, normal 0, special 1, risk 2.
        mState.setAdapter(new ArrayAdapter<>(mActivity, android.R.layout.simple_spinner_item, new String[]{
                getString(R.string.please_select), getString(R.string.normal), getString(R.string.special), getString(R.string.risk)}));

        // Weeks 20 to 42 after the placeholder.
        List<String> weeks = new ArrayList<>();
        weeks.add(getString(R.string.please_select));
        // Position 1 shows "20" and position 23 shows "42". Confirm sends the shown text for any
        // position except 0.
        for (int i = 20; i <= 42; i++) {
            weeks.add(String.valueOf(i));
        }
        mWeeks.setAdapter(new ArrayAdapter<>(mActivity, android.R.layout.simple_spinner_item, weeks));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_gravida_contacts_search_reset:
                mName.setText("");
                mId.setText("");
                // Reset only clears the fields. The listener hears nothing until Confirm is
                // pressed.
                mDoctor.setSelection(0);
                mState.setSelection(0);
                mWeeks.setSelection(0);
                mMonitor.setChecked(false);
                break;
            case R.id.bt_gravida_contacts_search_confirm:
                confirm();
                break;
        }
    }

    private void confirm() {
        Bundle data = new Bundle();
        String id = mId.getText().toString().trim();
        try {
            // An empty id sends 0, meaning no condition. Letters, or a number outside the int
            // range, throw here, and then nothing is sent.
            data.putInt("gravidaId", TextUtils.isEmpty(id) ? 0 : Integer.parseInt(id));
        } catch (NumberFormatException e) {
            ToastUtil.show(getString(R.string.input_monitor_data_id_error));
            return;
        }
        data.putString("gravidaName", mName.getText().toString().trim());
        // The spinner position indexes mDoctors directly because both lists start with the
        // placeholder.
        data.putString("doctorId", String.valueOf(mDoctors.get(mDoctor.getSelectedItemPosition()).getId()));
        int weeks = mWeeks.getSelectedItemPosition();
        // Position 0 is the placeholder, so "0" is sent instead of its text.
        data.putString("weeks", weeks == 0 ? "0" : (String) mWeeks.getSelectedItem());
        data.putString("gravidaState", String.valueOf(mState.getSelectedItemPosition() - 1));
        data.putString("monitorState", mMonitor.isChecked() ? "1" : "0");
        // If no listener is set, Confirm builds the bundle and then discards it.
        if (mOnConfirmClickListener != null) {
            mOnConfirmClickListener.OnConfirmClick(data);
        }
    }

    public void setOnConfirmClickListener(OnConfirmClickListener listener) {
        this.mOnConfirmClickListener = listener;
    }

    public interface OnConfirmClickListener {
        void OnConfirmClick(Bundle data);
    }
}
