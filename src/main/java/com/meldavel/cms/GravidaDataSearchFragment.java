/*
 * Builds a search form for pregnant-woman records, with name and ID fields and two scroll wheels
 * for status and doctor, and hands the chosen filters to a registered listener as a Bundle.
 * onActivityCreatedProxy binds the views, fills the wheels, loads the hospital's doctors and
 * attaches the wheel listeners, in that order. The wheel listeners store the selected positions in
 * selectedStateIndex and selectedDoctorIndex, and submitSearch later turns these into the "state",
 * "recheck" and "doctorId" values. Clicks on the status or doctor entries animate one wheel open
 * and act on the other, and reset clears both fields and returns each wheel to position 0.
 */
package com.meldavel.cms;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meldavel.cms.business.util.CommonUtils;
import com.meldavel.cms.db.DoctorDao;
import com.meldavel.cms.entity.Doctor;
import com.meldavel.cms.view.ExpandHeightAnimation;
import com.meldavel.cms.view.MyEditText;
import com.meldavel.cms.view.MyPopup;
import com.meldavel.framework.util.ToastUtil;
import com.meldavel.framework.view.wheelview.adapter.ArrayWheelAdapter;
import com.meldavel.framework.view.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class GravidaDataSearchFragment extends BaseFragment implements View.OnClickListener,MyEditText.OnMyEditTextClickListener,MyPopup.OnMyPopupClickListener {

    /**孕妇姓名*/
    private MyEditText name;
    /**孕妇ID*/
    private MyEditText id;
    /**状态选择*/
    private MyPopup state;
    /**医生选择*/
    private MyPopup doctor;

    /**状态滚轮*/
    private WheelView stateWheel;
    /**医生滚轮*/
    private WheelView doctorWheel;

    /**孕妇状态*/
    private String[] stateList;
    /**
     * Position 0 is the "请选择" placeholder, so the form starts with no status chosen, which
     * submitSearch sends as state -1.
     */
    private int selectedStateIndex = 0;

    /**医生选择*/
    private int selectedDoctorIndex;

    /**医生列表*/
    private List<Doctor> doctorList=new ArrayList<Doctor>();

    /**滚轮列表*/
    private List<WheelView> wheelList=new ArrayList<WheelView>();

    /**
     * Hospital whose doctors fill the doctor wheel; it stays 0 when no arguments are given, which
     * leaves doctorList empty.
     */
    private int hospitalId;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle=this.getArguments();
        if(null!=bundle){
            this.hospitalId=bundle.getInt("hospitalId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate( R.layout.fragment_custom_gravida_search, container, false );
    }

    @Override
    public void onActivityCreatedProxy(Bundle savedInstanceState) {
        super.onActivityCreatedProxy(savedInstanceState);
        // Order matters: bindViews fills stateList, which initWheels feeds to the status wheel,
        // and initWheels creates doctorWheel before loadDoctors sets its data and setListener
        // attaches to it.
        bindViews();
        initWheels();
        loadDoctors();
        setListener();
    }

    /**
     *<b>功能描述：</b>绑定控件
     * void
     */
    private void bindViews() {
    	stateList = new String[]{"请选择","正常","特殊","高危"};
        name = ((MyEditText)mActivity.findViewById(R.id.et_custom_gravida_search_name));
        id = ((MyEditText)mActivity.findViewById(R.id.et_custom_gravida_search_id));
        state = ((MyPopup)mActivity.findViewById(R.id.et_custom_gravida_search_state));
        doctor = ((MyPopup)mActivity.findViewById(R.id.et_custom_gravida_search_doctor));
        mActivity.findViewById(R.id.bt_custom_gravida_search_reset).setOnClickListener(this);
        mActivity.findViewById(R.id.bt_custom_gravida_search_confirm).setOnClickListener(this);
        state.setFocusable(true);
        doctor.setFocusable(true);
        name.setOnMyEditTextClickListener(this);
        id.setOnMyEditTextClickListener(this);
        state.setOnMyPopupClickListener(this);
        doctor.setOnMyPopupClickListener(this);
        if (MyApplication.getInstance().getUserType()==1){
        	doctor.setVisibility(View.GONE);
        }
    }

    private void loadDoctors(){
    	// Without a positive hospitalId the list stays empty and the doctor wheel gets no data, so
    	// clicking the doctor entry only shows a toast.
    	if (hospitalId>0){
    		DoctorDao dao = new DoctorDao();
        	doctorList = dao.queryDoctors(hospitalId);
        	Collections.sort(doctorList);
            // The placeholder is inserted after sorting so it always sits at index 0, keeping
            // wheel positions equal to doctorList indices; for example, wheel position 2 is the
            // second doctor in sorted order.
            doctorList.add(0,new Doctor(0, mActivity.getResources().getString(R.string.please_select), 0));

            List<String> nameList = new ArrayList<String>();
            for(Doctor item : doctorList) {nameList.add(item.getName());}

            doctorWheel.setWheelData(nameList);
    	}
    }

    /**
     *<b>功能描述：</b>初始化滚轮
     * void
     */
    private void initWheels() {
        stateWheel = (WheelView)mActivity.findViewById(R.id.wv_custom_gravida_search_state);
        doctorWheel = (WheelView)mActivity.findViewById(R.id.wv_custom_gravida_search_doctor);

        stateWheel.setWheelAdapter(new ArrayWheelAdapter<String>(getActivity()));
        stateWheel.setSkin(WheelView.Skin.Holo);
        
        //设置字体及滚轮样式
		stateWheel.setStyle(CommonUtils.createWheelConfig(getActivity()));
		// The status wheel's data is fixed here; the doctor wheel gets its data later, in
		// loadDoctors.
		stateWheel.setWheelData(Arrays.asList(stateList));

        doctorWheel.setWheelAdapter(new ArrayWheelAdapter<String>(getActivity()));
        doctorWheel.setSkin(WheelView.Skin.Holo);
        
        //设置字体及滚轮样式
		doctorWheel.setStyle(CommonUtils.createWheelConfig(getActivity()));
      //加入滚轮列表
        wheelList.add(stateWheel);
        // wheelList holds both wheels so resetWheels and hideOtherWheels can loop over them alike.
        wheelList.add(doctorWheel);
    }

    /**
     *<b>功能描述：</b>设置监听器
     * void
     */
    private void setListener() {
        stateWheel.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<String>() {
            @Override
            public void onItemSelected(int position, String data) {
                updateStateSelection(position, data);
            }

            public void updateStateSelection(int position, String data) {
                selectedStateIndex = position;
                // Position 0 is the placeholder, so the popup shows empty text instead of "请选择".
                if(position==0) {
                	state.setValue("");
                } else {
                	state.setValue(data);
                }
            }
        });

        doctorWheel.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<String>() {
            @Override
            public void onItemSelected(int position, String data) {
                selectedDoctorIndex = position;
                if(position==0) {
                	doctor.setValue("");
                } else {
                	// The name is read from doctorList at the same index, which relies on the
                	// alignment set up in loadDoctors.
                	String doctorName = doctorList.get(position).getName();
                	doctor.setValue(doctorName);
                }
            }
        });
    }

	/**
	 * 监控控件中按钮的点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.et_custom_gravida_search_name://孕妇姓名
			name.setValue("");
			break;
		case R.id.et_custom_gravida_search_id://孕妇ID
			id.setValue("");
			break;
		case R.id.et_custom_gravida_search_state://状态
			state.requestFocus();
			hideOtherWheels(stateWheel);
			expandWheel(stateWheel);
			break;
		case R.id.et_custom_gravida_search_doctor://医生
			doctor.requestFocus();
			// After a load with a hospital the list holds at least the placeholder; with no
			// hospital it is empty and only the toast is shown.
			if (doctorList!=null&&doctorList.size()>0){
				hideOtherWheels(doctorWheel);
				expandWheel(doctorWheel);
			}else{
				ToastUtil.show("暂无医生");
			}
			break;
		case R.id.bt_custom_gravida_search_reset://重置
			resetForm();
			break;
		case R.id.bt_custom_gravida_search_confirm://确定
			submitSearch();
			break;
		}
	}
	
	private void submitSearch(){
		Bundle bundle = new Bundle();
		
		String n = name.getValue().trim();
		String i = id.getValue().trim();
		
		if(TextUtils.isEmpty(n)) {
			bundle.putString("name", "");
		} else {
			bundle.putString("name", n);
		}
		
		if(TextUtils.isEmpty(i)) {
			// An empty ID is sent as 0; a non-numeric one, such as "12a", shows an error toast and
			// returns before the listener is called.
			bundle.putInt("id", 0);
		} else {
			try {
				bundle.putInt("id", Integer.parseInt(i));
			} catch(Exception e) {
				ToastUtil.show(R.string.input_monitor_data_id_error);
				return;
			}
		}
		
		// A status position p otherwise maps to state p-1: "请选择" (0) gives -1, "正常" (1) gives 0
		// and "高危" (3) gives 2, each with recheck 0.
		if(selectedStateIndex==-1) {			//状态未选
			bundle.putInt("state", -1);
			bundle.putInt("recheck", 0);
		} else if(selectedStateIndex==4) {		//复查
			bundle.putInt("state", -1);
			bundle.putInt("recheck", 1);
		} else {								
			bundle.putInt("state", selectedStateIndex-1);
			bundle.putInt("recheck", 0);
		}
		// Doctor position 0 means no filter and sends 0; any other position looks up that doctor's
		// id in doctorList.
		bundle.putInt("doctorId",(selectedDoctorIndex==0)?(0):doctorList.get(selectedDoctorIndex).getId());
		// With no listener registered, the built Bundle is dropped.
		if(confirmListener!=null){
			confirmListener.OnConfirmClick(bundle);
		}
		
	}
	private OnConfirmClickListener confirmListener;
	public static interface  OnConfirmClickListener{
		public void OnConfirmClick(Bundle bundle);
	}
	/**
	 * A null listener is ignored, so an existing listener cannot be cleared this way.
	 */
	public void setOnConfirmClickListener(OnConfirmClickListener listener){
		if (listener!=null){
			this.confirmListener=listener;
		}
	}
	
	private void resetForm() {
		name.setValue("");
		id.setValue("");
		resetWheels();
	}
	
	
	/**
	 * Every wheel goes back to position 0, and any wheel still shown is passed through the same
	 * height animation that hideOtherWheels uses.
	 */
	private void resetWheels() {
		for(WheelView iterator : wheelList) {
			iterator.setSelection(0);
			if(iterator.getVisibility()==View.VISIBLE) {
				expandWheel(iterator);
			}
		}
	}
	
	/**
	 * Each visible wheel other than the given one is run through the height animation before the
	 * caller animates the chosen wheel.
	 */
	private void hideOtherWheels(WheelView wheel) {
		for(WheelView iterator : wheelList) {
			if(wheel!=iterator) {
				if(iterator.getVisibility()==View.VISIBLE) {
					expandWheel(iterator);
				}
			}
		}
	}
	
	private void expandWheel(WheelView wheel) {
		// Any animation still attached to the wheel is cleared before a new ExpandHeightAnimation,
		// given 300, is started on it.
		wheel.clearAnimation();
		ExpandHeightAnimation animation = new ExpandHeightAnimation(wheel, 300);
		animation.start();
	}

	/**
	 * Left empty because submitSearch reads the field values directly when the search is
	 * confirmed.
	 */
	@Override
	public void onTextChange(View v) {
		
		
	}

	@Override
	public void onAutoCommit(View v) {
		
		
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		
		
	}
}
