/*
 * Provides a two-page search form whose confirm button passes a Bundle of filters to a registered
 * listener. Page 0 holds text fields, popups and wheel pickers; page 1 lists hospitals sorted by
 * pinyin. A background thread loads hospitals, and picking one loads that hospital's doctors. Both
 * results come back through one Handler that fills the list adapter and the doctor wheel. The
 * current user type (1, 2 or 3) decides which controls are shown and how the chosen category
 * position becomes the bundled code.
 */
package com.meldavel.cms;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.meldavel.cms.business.util.CommonUtils;
import com.meldavel.cms.db.DoctorDao;
import com.meldavel.cms.db.HospitalDao;
import com.meldavel.cms.entity.Doctor;
import com.meldavel.cms.entity.Hospital;
import com.meldavel.cms.view.ExpandHeightAnimation;
import com.meldavel.cms.view.MyEditText;
import com.meldavel.cms.view.MyPopup;
import com.meldavel.cms.view.sortlistview.SortAdapter;
import com.meldavel.cms.view.sortlistview.SortHospital;
import com.meldavel.cms.view.sortlistview.SortHospitalComparator;
import com.meldavel.framework.util.PinyinUtil;
import com.meldavel.framework.util.ToastUtil;
import com.meldavel.framework.view.MyViewPager;
import com.meldavel.framework.view.wheelview.adapter.ArrayWheelAdapter;
import com.meldavel.framework.view.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Handles its own clicks, hospital list taps and MyEditText/MyPopup callbacks, so one onClick
 * switch dispatches on view id for both pages.
 */
@SuppressWarnings("deprecation")
public class GuardianshipSearchFragment extends BaseFragment implements View.OnClickListener ,AdapterView.OnItemClickListener,MyEditText.OnMyEditTextClickListener,MyPopup.OnMyPopupClickListener{
	/**
	 * Page 0 is the condition form and page 1 the hospital list; callers use getCurrentItem and
	 * back to tell which one is showing.
	 */
	private MyViewPager mViewPager;
	private List<View> mPageViews;
	private View mSearchView;
	private View mHospitalView;
	private ListView mListView;
	private  SortAdapter mAdapter;

	private MyEditText mGravidaName;
	private MyEditText mGravidaNumber;
	private MyEditText mDataNumber;
	private MyEditText mEThospitalSearch;
	/**
	 * The wheels that closeWheelView and closeAllView may collapse: state and category always,
	 * plus doctor, classes and read state for user type 3 only.
	 */
	List<WheelView> mWheelViewList = new ArrayList<WheelView>();
    private WheelView mStateWheelView;
    private WheelView mCategoryWheelView;
    private WheelView mClassesWheelView;//班次选择
    private WheelView mReadStateWheelView;//阅读状态
    private WheelView mDoctorWheelView;
    private MyPopup mDatastate;
    private MyPopup mHospital;
    private MyPopup mDoctor;
    private MyPopup mCategory;//就诊状态
    private MyPopup mClasses;//班次
    private MyPopup mPopReadState;//阅读状态
    private SortHospitalComparator mPinyinComparator;
    /**
     * Full sorted hospital list kept unfiltered, so each search filters from all hospitals rather
     * than from the previous result.
     */
    private List<SortHospital> mSourceDateList;//医院列表
    /**
     * Index 0 is a "please select" placeholder, so a doctor wheel position maps straight to an
     * index in this list.
     */
    private List<Doctor> mDoctors;
    private String[] dataStates;
    private String[] categorys;
    private String[] classes;
    private String[] mReadSates;
    private int mCurrentUserType;
    private OnConfirmClickListener mOnConfirmClickListener;
    /**
     * Raw wheel positions; confirm subtracts one, so position 0 ("please select") is sent as -1
     * and, for example, "attention" at position 2 is sent as 1.
     */
    private int dataItemState=0 ;     //保存下来的数据状态选择项目位置
    private int categoryItemState=0;     //保存下来的就诊状态选择项目位置
    private int classesState=0;     //保存下来的班次选择项目位置
    /**
     * Already holds the bundled value (wheel position minus one), so -1 means no read-state filter
     * until a read state is picked.
     */
    private int mReadSate=-1;
	/**
	 * Set only when a hospital row is tapped; confirm zeroes it when the hospital popup is empty
	 * or the user is not type 3.
	 */
	private int mHospitalId;//本地查询医院id
	private int mDoctorId;
	private int mDealerUserId;

	/**
	 * Handler message codes that tell the hospital query result apart from the doctor query
	 * result.
	 */
	private final int MESSAGE_HOSPITAL = 0;//医院
	protected static final int MESSAGE_DOCTOR = 1;//医生
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_guardianship_search,container, false);
	}

	@Override
	public void onActivityCreatedProxy(Bundle savedInstanceState) {
		// Order matters: init inflates the pages that intWidget searches, intWidget sets the user
		// type and category array that dealWheelView needs, and bindEvent attaches listeners to
		// the wheels dealWheelView found.
		super.onActivityCreatedProxy(savedInstanceState);
		init();
		getHospital();
		intWidget(); 	
		dealWheelView();
		bindEvent();
	}

	/**
	 * Fills the fixed option arrays, builds the two pager pages and hooks the hospital list; the
	 * category array is filled later because it depends on the user type.
	 */
	private void init() {
		dataStates = new String[]{getResources().getString(R.string.please_select),getResources().getString(R.string.normal),getResources().getString(R.string.attention),getResources().getString(R.string.abnormal)};
		classes = new String[]{"请选择","早班","中班","晚班"};
		mReadSates = new String[]{"请选择","未读","已读"};

		mViewPager = (MyViewPager) mActivity.findViewById(R.id.vp_guardianship_search);
		mPageViews = new ArrayList<View>();
		LayoutInflater mLi = LayoutInflater.from(mActivity);
		mPageViews.add(mLi.inflate(R.layout.fragment_guardianship_search_condition, null));
		mPageViews.add(mLi.inflate(R.layout.fragment_search_hospital, null));
		// Tells MyViewPager how many pages to expect before the adapter is attached.
		mViewPager.setViewCount(mPageViews.size());
		mViewPager.setAdapter(new PageAdapter());
		mViewPager.setOnPageChangeListener(new PageChangeListener());

		mSearchView = mPageViews.get(0);
		mHospitalView = mPageViews.get(1);
		mPinyinComparator = new SortHospitalComparator();
		mListView = (ListView) mHospitalView.findViewById(R.id.lv_search_hospital_list);
		mListView.setOnItemClickListener(this);
	}
	
	/**
	 * Binds the form's controls, then hides the hospital, doctor, classes and read-state popups
	 * for any user type other than 3.
	 */
	private void intWidget() {
		mHospitalView.findViewById(R.id.tv_search_hospital_back).setOnClickListener(this);
		mEThospitalSearch = (MyEditText) mHospitalView.findViewById(R.id.myet_hospital_search);
		mEThospitalSearch.setOnMyEditTextClickListener(this);
		mHospitalView.findViewById(R.id.iv_hospital_search).setOnClickListener(this);
		mGravidaName = (MyEditText) mSearchView.findViewById(R.id.myet_guardianship_search_name);
		mGravidaNumber  = (MyEditText) mSearchView.findViewById(R.id.myet_guardianship_search_gravida_number);
		mDataNumber  = (MyEditText) mSearchView.findViewById(R.id.myet_guardianship_search_data_number);
		mDatastate  =  (MyPopup) mSearchView.findViewById(R.id.mypop_guardianship_search_data_state);
		mHospital =  (MyPopup) mSearchView.findViewById(R.id.mypop_guardianship_search_hospital);
		mDoctor =  (MyPopup) mSearchView.findViewById(R.id.mypop_guardianship_search_doctor);
		mCategory =  (MyPopup) mSearchView.findViewById(R.id.mypop_guardianship_search_category);
		mClasses =  (MyPopup) mSearchView.findViewById(R.id.mypop_guardianship_search_classes);
		mPopReadState =  (MyPopup) mSearchView.findViewById(R.id.mypop_guardianship_search_read_state);
		Button mResetBt=(Button) mSearchView.findViewById(R.id.bt_guardianship_search_reset);
		Button mConfirmBt=(Button) mSearchView.findViewById(R.id.bt_guardianship_search_confirm);

		mDatastate.setFocusable(true);
		mHospital.setFocusable(true);
		mDoctor.setFocusable(true);
		mCategory.setFocusable(true);
		mClasses.setFocusable(true);
		mPopReadState.setFocusable(true);

		mGravidaName.setOnMyEditTextClickListener(this);
		mGravidaNumber.setOnMyEditTextClickListener(this);
		mDataNumber.setOnMyEditTextClickListener(this);
		mDatastate.setOnMyPopupClickListener(this);
		mCategory.setOnMyPopupClickListener(this);
		mClasses.setOnMyPopupClickListener(this);
		mPopReadState.setOnMyPopupClickListener(this);

		mResetBt.setOnClickListener(this);
		mConfirmBt.setOnClickListener(this);

		mCurrentUserType = MyApplication.getInstance().getUserType();
		// Hidden popups for types 1 and 2 still exist, but the hospital and doctor popups get no
		// click listener, so they cannot open the list or the doctor wheel.
		if (mCurrentUserType != 3){
			mHospital.setVisibility(View.GONE);
			mDoctor.setVisibility(View.GONE);
			mClasses.setVisibility(View.GONE);
			mPopReadState.setVisibility(View.GONE);
		}else {
			mHospital.setOnMyPopupClickListener(this);
			mDoctor.setOnMyPopupClickListener(this);
		}

		// Must run before dealWheelView, which hands categorys to the category wheel; for a user
		// type other than 1, 2 or 3 the array stays null.
		setCategoryItem(mCurrentUserType);

	}
	
	/**
	 * Configures every wheel with the same adapter, skin and style; the doctor wheel gets no data
	 * here because it is filled when a hospital's doctors arrive.
	 */
	private void dealWheelView(){
		mStateWheelView = (WheelView) mSearchView.findViewById(R.id.wv_guardianship_search_data_state_selected);
		mCategoryWheelView = (WheelView) mSearchView.findViewById(R.id.wv_guardianship_search_category_selected);
		mClassesWheelView = (WheelView) mSearchView.findViewById(R.id.wv_guardianship_search_classes_selected);
		mReadStateWheelView = (WheelView) mSearchView.findViewById(R.id.wv_guardianship_search_read_state);//阅读状态

		// The doctor wheel field stays null for other user types, so every later use of it is
		// guarded by the same type-3 check.
		if (mCurrentUserType == 3) {//把受权限控制的视图进行初始化
			mDoctorWheelView = (WheelView) mSearchView.findViewById(R.id.wv_guardianship_search_doctor_selected);
			mDoctorWheelView.setWheelAdapter(new ArrayWheelAdapter<String>(getActivity()));
			mDoctorWheelView.setSkin(WheelView.Skin.Holo);
			mDoctorWheelView.setStyle(CommonUtils.createWheelConfig(getActivity()));
			mWheelViewList.add(mDoctorWheelView);

			mClassesWheelView.setWheelAdapter(new ArrayWheelAdapter<String>(getActivity()));
			mClassesWheelView.setSkin(WheelView.Skin.Holo);
			mClassesWheelView.setStyle(CommonUtils.createWheelConfig(getActivity()));
			mClassesWheelView.setWheelData(Arrays.asList(classes));
			mWheelViewList.add(mClassesWheelView);

			mReadStateWheelView.setWheelAdapter(new ArrayWheelAdapter<String>(getActivity()));
			mReadStateWheelView.setSkin(WheelView.Skin.Holo);
			mReadStateWheelView.setStyle(CommonUtils.createWheelConfig(getActivity()));
			mReadStateWheelView.setWheelData(Arrays.asList(mReadSates));
			mWheelViewList.add(mReadStateWheelView);
		}
		
		mStateWheelView.setWheelAdapter(new ArrayWheelAdapter<String>(getActivity()));
		mStateWheelView.setSkin(WheelView.Skin.Holo);
		mStateWheelView.setStyle(CommonUtils.createWheelConfig(getActivity()));
		mStateWheelView.setWheelData(Arrays.asList(dataStates));
		
		mCategoryWheelView.setWheelAdapter(new ArrayWheelAdapter<String>(getActivity()));
		mCategoryWheelView.setSkin(WheelView.Skin.Holo);
		mCategoryWheelView.setStyle(CommonUtils.createWheelConfig(getActivity()));
		mCategoryWheelView.setWheelData(Arrays.asList(categorys));
		
		// State and category go into the list after any type-3 wheels, so all users can collapse
		// them.
		mWheelViewList.add(mStateWheelView);
		mWheelViewList.add(mCategoryWheelView);
	}
	
	/**
	 * Each listener stores the picked position and shows the picked text in the matching popup, or
	 * clears the popup for position 0.
	 */
	private void bindEvent(){
		mStateWheelView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
			@Override
			public void onItemSelected(int position, Object o) {
				showDataState(position, (String) o);
			}

			public void showDataState(int position, String title) {
				dataItemState = position;

				// Position 0 is the "please select" entry, so the popup is emptied instead of
				// showing that label.
				if (dataItemState == 0){
					mDatastate.setValue("");	
				}else {
					mDatastate.setValue(title);					
				}
			}
		});
		
		mCategoryWheelView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
			@Override
			public void onItemSelected(int position, Object o) {
				showCategory(position, (String) o);
			}

			public void showCategory(int position, String title) {
				categoryItemState = position;

				if (categoryItemState == 0){
					mCategory.setValue("");	
				}else {
					mCategory.setValue(title);					
				}
			}
		});
		if (mCurrentUserType == 3) {//受权限控制的视图才绑定
			mClassesWheelView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
				@Override
				public void onItemSelected(int position, Object o) {
					showClasses(position, (String) o);
				}

				public void showClasses(int position, String title) {
					classesState = position;

					if (classesState == 0){
						mClasses.setValue("");
					}else {
						mClasses.setValue(title);
					}
				}
			});
			mDoctorWheelView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
				@Override
				public void onItemSelected(int position, Object o) {
					// Choosing the placeholder clears the shown name but leaves mDoctorId as it
					// was; confirm zeroes it because the doctor popup is then empty.
					if (position == 0) {
						mDoctor.setValue("");
					} else {
						mDoctor.setValue(mDoctors.get(position).getName());
						mDoctorId = mDoctors.get(position).getId();
					}
				}
			});
			mReadStateWheelView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {//阅读状态
				@Override
				public void onItemSelected(int position, Object o) {
					showReadState(position, (String) o);
				}

				public void showReadState(int position, String title) {
					// Stores the bundled value directly: "unread" at position 1 becomes 0 and
					// "read" at position 2 becomes 1.
					mReadSate = position-1;

					if (position == 0){
						mPopReadState.setValue("");
					}else {
						mPopReadState.setValue(title);
					}
				}
			});
		}

	}

	/**
	 * Category labels differ by user type; type 3 has six entries, while types 1 and 2 have four,
	 * and checkCategoryType later maps these labels to server codes.
	 */
	private void setCategoryItem(int currentUserType) {
		if (currentUserType == 1) {
			categorys = new String[]{getResources().getString(R.string.please_select),getResources().getString(R.string.untreated),
					getResources().getString(R.string.processed),getResources().getString(R.string.all)};
		}else if (currentUserType == 2){
			categorys = new String[]{getResources().getString(R.string.please_select),getResources().getString(R.string.untreated),
					getResources().getString(R.string.treated),getResources().getString(R.string.all)};
		}else if (currentUserType == 3){
			categorys = new String[]{getResources().getString(R.string.please_select),getResources().getString(R.string.untreated),
					getResources().getString(R.string.doctor_treated),getResources().getString(R.string.dutydoctor_treated),getResources().getString(R.string.all),getResources().getString(R.string.invisible)};
		}
	}

	/**
	 * Queries hospitals off the UI thread and hands the list to handler, which builds the adapter;
	 * until then mAdapter and mSourceDateList are null.
	 */
	private void getHospital() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				HospitalDao dao = new HospitalDao();
				List<Hospital> list = dao.queryHospitals();
				Message hm = Message.obtain();
				hm.what = MESSAGE_HOSPITAL;
				hm.obj = list;
				handler.sendMessage(hm);
			}
		}).start();
	}
	
	@Override
	public void onClick(View v) {
		// Clicks on MyEditText ids clear that field; clicks on popups close the other open wheels,
		// then toggle the popup's own wheel, so a second click on the same popup collapses it.
		int vid = v.getId();
		switch (vid) {
		case R.id.tv_search_hospital_back:
			mViewPager.setCurrentItem(0);
			break;
		case R.id.iv_hospital_search:
			searchTargetHospital();
			break;
		case R.id.bt_guardianship_search_reset:
			reset();
			break;
		case R.id.bt_guardianship_search_confirm:
			confirm();
			break;

		case R.id.myet_guardianship_search_name:
			mGravidaName.setValue("");
			break;
		case R.id.myet_guardianship_search_gravida_number:
			mGravidaNumber.setValue("");
			break;
		case R.id.myet_guardianship_search_data_number:
			mDataNumber.setValue("");
			break;
		case R.id.myet_hospital_search:
			mEThospitalSearch.setValue("");
			break;
		case R.id.mypop_guardianship_search_data_state:
			 mDatastate.requestFocus();
			 closeWheelView(mStateWheelView);
			 startAnimation(mStateWheelView);
			break;
		case R.id.mypop_guardianship_search_hospital:
			mViewPager.setCurrentItem(1);
			break;
		case R.id.mypop_guardianship_search_doctor:
			// The doctor wheel only has data after a hospital is picked, so without one a toast
			// asks for a hospital first.
			if (!mHospital.getValue().equals("")) {
				mDoctor.requestFocus();
				closeWheelView(mDoctorWheelView);
				startAnimation(mDoctorWheelView);
			}else {
				ToastUtil.show(R.string.please_slected_hospital_befor);
			}

			break;
		case R.id.mypop_guardianship_search_category:
			mCategory.requestFocus();
			closeWheelView(mCategoryWheelView);
			// Clears a popup that still shows the "please select" label before its wheel opens.
			if (mCategory.getValue().equals(categorys[0])) {
				mCategory.setValue("");
			}
			startAnimation(mCategoryWheelView);
			break;
		case R.id.mypop_guardianship_search_classes:
			mClasses.requestFocus();
			closeWheelView(mClassesWheelView);
			startAnimation(mClassesWheelView);
			break;
		case R.id.mypop_guardianship_search_read_state://阅读状态
			mPopReadState.requestFocus();
			closeWheelView(mReadStateWheelView);
			startAnimation(mReadStateWheelView);
			break;
		}
	}

    /**
     * Empties the text fields, returns the wheels to position 0, clears the hospital list
     * highlight and collapses any open wheel.
     */
    private void reset(){  	
    	mGravidaName.setValue("");
    	mGravidaNumber.setValue("");
    	mDataNumber.setValue("");
    	
		if (mCurrentUserType == 3) {
    		mHospital.setValue("");
    		mDoctorWheelView.setSelection(0);
    		mClassesWheelView.setSelection(0);
    		mReadStateWheelView.setSelection(0);
		}

		// mAdapter is set only after the hospital query returns, so it may still be null here.
		if (mAdapter != null) {
			mAdapter.setSelectedPosition(-1);
			mAdapter.notifyDataSetChanged();
		}
		mCategoryWheelView.setSelection(0);
        mStateWheelView.setSelection(0);
		closeAllView();
    }
	
	/**
	 * Reads every filter, fills defaults for empty input, maps the category and user-specific ids,
	 * and calls the listener only if both numbers parse.
	 */
	private void confirm(){
		String name = mGravidaName.getValue().trim();
		String gravidaNumber = mGravidaNumber.getValue().trim();
		String dataNumber = mDataNumber.getValue().trim();
		String dataState = mDatastate.getValue().trim();
		String category = mCategory.getValue().trim();
		//判断输入框中为空的话就把输入框中设为默认值，不为空的话进入后面进行处理
		if (TextUtils.isEmpty(gravidaNumber)){
			gravidaNumber = "0";
		}
		if(TextUtils.isEmpty(dataNumber)){
			dataNumber = "0";
		}
		if(TextUtils.isEmpty(dataState)){
			dataItemState= 0;
		}
		if(TextUtils.isEmpty(category)){
			categoryItemState= 0;
		}
		// Replaces the wheel position with the code for the chosen label; it runs after the empty
		// check so an empty category is left at 0 and sent as -1.
		checkCategoryType(category);
		if (mCurrentUserType == 3) {
			String hospital = mHospital.getValue().trim();
			String doctor = mDoctor.getValue().trim();
			if(TextUtils.isEmpty(hospital)){
				mHospitalId= 0;
			}
			if (TextUtils.isEmpty(doctor)) {
				mDoctorId = 0;
			}
			
		}else {
			// Types 1 and 2 cannot choose hospital or doctor: type 1 sends its own user number as
			// doctorId and type 2 sends it as dealerUserId, with the other ids 0.
			if (mCurrentUserType == 1) {
				mHospitalId = 0;
	            mDealerUserId=0;
				mDoctorId = MyApplication.getInstance().getUserNo();
			}else if (mCurrentUserType == 2) {
				mHospitalId = 0;
				mDoctorId=0;
				mDealerUserId = MyApplication.getInstance().getUserNo();
			}
		}
		
		// Worked case for type 1: number blank, data number "12", "attention" (position 2) and
		// "processed" (position 2) give gravidaNumber 0, dataNumber 12, dataState 1, category 1,
		// scheduling -1, readState -1.
		int mGravidaNo = 0;
		try {
			mGravidaNo = Integer.parseInt(gravidaNumber);
		} catch (Exception e) {
			ToastUtil.show(R.string.input_gravida_id_error);
			return;
		}
		int mDatabaseNo = 0;
		try {
			mDatabaseNo = Integer.parseInt(dataNumber);
		} catch (Exception e) {
			ToastUtil.show(R.string.input_monitor_data_id_error);
			return;
		}
		
		Bundle bundle = new Bundle();
		bundle.putString("name", name);
		bundle.putInt("gravidaNumber", mGravidaNo);
		bundle.putInt("dataNumber", mDatabaseNo);
		// Each position-based value is sent minus one, so an unselected picker always arrives as
		// -1.
		bundle.putInt("dataState", dataItemState-1);
        bundle.putInt("hospitalId", mHospitalId);
        bundle.putInt("doctorId", mDoctorId);
		bundle.putInt("dealerUserId", mDealerUserId);
		bundle.putInt("category", categoryItemState-1);
		bundle.putInt("scheduling", classesState-1);
		bundle.putInt("readState", mReadSate);

		if (mOnConfirmClickListener != null) {
			mOnConfirmClickListener.OnConfirmClick(bundle);
		}
	}
	
	/**
	 * A null argument is ignored, so an existing listener cannot be cleared through this method.
	 */
	public void setOnConfirmClickListener(OnConfirmClickListener listener){
		if (listener != null) {
			this.mOnConfirmClickListener = listener;
		}
	}

	/**
	 * Maps a label to a code that differs from its wheel position. Type 3: untreated to 4,
	 * doctor-treated to 2, duty-doctor-treated to 5, all to 3, invisible to 6. Type 2: untreated
	 * to 4, treated to 5, all to 3. Type 1 keeps the position, so "all" at position 3 is sent as
	 * 2.
	 */
	private void checkCategoryType(String category) {
		if (mCurrentUserType == 3) {
			if(category.equals(categorys[1])){
				categoryItemState = 4;
			}
			if(category.equals(categorys[2])){
				categoryItemState = 2;
			}else if(category.equals(categorys[3])){
				categoryItemState = 5;
			}else if(category.equals(categorys[4])){
				categoryItemState=3;
			}else if(category.equals(categorys[5])){
				categoryItemState = 6;
			}
		}else if (mCurrentUserType == 2) {
			if(category.equals(categorys[1])){
				categoryItemState = 4;
			}
			if(category.equals(categorys[2])){
				categoryItemState = 5;
			}
			if(category.equals(categorys[3])){
				categoryItemState=3;
			}
		}
	}
	
	/**
	 * Runs query results on the thread whose Looper the no-argument Handler bound to when the
	 * fragment was built, so views are only touched there.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MESSAGE_HOSPITAL:
				if (msg.obj != null) {
					List<Hospital> list = (List<Hospital>) msg.obj; 
					mSourceDateList = filledData(list);
					// Sorting uses the pinyin letters that filledData stored, so the order follows
					// Chinese pinyin rather than raw string order.
					Collections.sort(mSourceDateList, mPinyinComparator);
					mAdapter = new SortAdapter(mActivity, mSourceDateList);
					mListView.setAdapter(mAdapter);
				}
				break;
			case MESSAGE_DOCTOR:
				mDoctors = (List<Doctor>) msg.obj;
				Collections.sort(mDoctors);
				// Sorting needs Doctor to be Comparable; the placeholder is inserted after sorting
				// so it always stays at index 0.
				mDoctors.add(0, new Doctor(0,getActivity().getResources().getString(R.string.please_select), 0));
				List<String> names = new ArrayList<String>();
				for (Doctor d : mDoctors) {
					names.add(d.getName());
				}
				if (mCurrentUserType == 3) {
					mDoctorWheelView.setWheelData(names);
				}
				break;
			default:
				break;
			}
			
		}
		
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Uses the adapter's own item, so a tap maps correctly even after the search has filtered
		// the list; it then loads that hospital's doctors and clears any doctor shown.
		mAdapter.setSelectedPosition(position);
		mAdapter.notifyDataSetChanged();
		SortHospital sh = (SortHospital) mAdapter.getItem(position);
		mHospital.setValue(sh.getHospital().getName());
		mDoctor.setValue("");
		mHospitalId = sh.getHospital().getId();
		getDoctor(mHospitalId);
		// Returns to the condition page 200 ms later through a Handler on the current thread.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				mViewPager.setCurrentItem(0);
			}
		}, 200);
	}
	
	/**
	 * Same background-query pattern as getHospital; the result replaces mDoctors and the doctor
	 * wheel data in handleMessage.
	 */
	private void getDoctor(final int hospitalId) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				DoctorDao dao = new DoctorDao();
				List<Doctor> list = dao.queryDoctors(hospitalId);
				Message dm = Message.obtain();
				dm.what = MESSAGE_DOCTOR;
				dm.obj = list;
				handler.sendMessage(dm);
			}
		}).start();
	}

	@Override
	public void onFocusChange(View view, boolean flag) {
		
	}

	@Override
	public void onTextChange(View view) {

	}

	@Override
	public void onAutoCommit(View view) {

	}

	/**
	 * The chosen wheel is skipped, so the caller's following startAnimation toggles only that one.
	 */
	private void closeWheelView(WheelView wheelView){
		for (WheelView mWheelView : mWheelViewList) {
			// Toggles every other visible wheel, since startAnimation flips the expanded state of
			// the view.
			if (wheelView != mWheelView && mWheelView.getVisibility() == View.VISIBLE) {
				startAnimation(mWheelView);
			}
		}
	}
	
	/**
	 * Every visible wheel is collapsed, as reset needs.
	 */
	private void closeAllView(){
		for (WheelView mWheelView : mWheelViewList) {
			if (mWheelView.getVisibility() == View.VISIBLE) {
				startAnimation(mWheelView);
			}
		}
	}
	
	/**
	 * Clears any running animation first, so rapid clicks restart the 300 ms height change on the
	 * same view.
	 */
	private void startAnimation(WheelView view) {
		view.clearAnimation();
		final ExpandHeightAnimation animation = new ExpandHeightAnimation(view, 300);
		animation.start();
	}

	/**
	 * Serves the two prebuilt page views; isViewFromObject can compare by identity because
	 * instantiateItem returns the view itself.
	 */
	private class PageAdapter extends PagerAdapter{

		@Override
		public int getCount() {
			return mPageViews !=null ? mPageViews.size() : 0;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
		
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(mPageViews.get(position));
			return mPageViews.get(position);
		}
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(mPageViews.get(position));
		}
	}

	/**
	 * Keeps hospitals whose name contains the typed text, matched case-sensitively; empty text
	 * matches every hospital. The hospital and doctor popups are then cleared because the old row
	 * may be gone.
	 */
	private void searchTargetHospital() {
		String value = mEThospitalSearch.getValue();
		List<SortHospital> mFilterDateList = new ArrayList<SortHospital>();
		if (mSourceDateList != null && mSourceDateList.size() > 0) {
			for (int i=0;i<mSourceDateList.size();i++) {
				// Filtering always starts from mSourceDateList, so shortening the query widens the
				// result again.
				if (mSourceDateList.get(i).getHospital().getName().contains(value)) {
					mFilterDateList.add(mSourceDateList.get(i));
				}
			}
		}
		if (mAdapter != null) {
			mAdapter.updateListView(mFilterDateList);
			mAdapter.setSelectedPosition(-1);
		}
        // With the popup empty, confirm sends hospitalId 0 and the doctor popup stays locked until
        // another hospital is tapped.
        mHospital.setValue("");
        mDoctor.setValue("");
	}

	private class PageChangeListener implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			// Forwards the scroll offset in pixels to MyViewPager on every scroll step.
			mViewPager.setCurrentItemPos(positionOffsetPixels);
		}

		@Override
		public void onPageSelected(int arg0) {
			
		}
	}

	/**
	 * Lets the host check whether the hospital page is showing before it handles a back press.
	 */
	public int getCurrentItem(){
		return mViewPager.getCurrentItem();
	}
	
	public void back(){
		mViewPager.setCurrentItem(0);
	}
	
	/**
	 * Wraps each hospital with the pinyin of its name, which SortHospitalComparator and the
	 * adapter rely on for order.
	 */
	private List<SortHospital> filledData(List<Hospital> list) {
        List<SortHospital> mSortList = new ArrayList<SortHospital>();

        for (int i=0; i<list.size(); i++) {
        	SortHospital sortModel = new SortHospital();
        	sortModel.setHospital(list.get(i));
			sortModel.setSortLetters(PinyinUtil.getPinyin(list.get(i).getName()));
			mSortList.add(sortModel);
        }
        return mSortList;
    }
	
	/**
	 * Gets the finished filter bundle; keys are name, gravidaNumber, dataNumber, dataState,
	 * hospitalId, doctorId, dealerUserId, category, scheduling and readState.
	 */
	public interface OnConfirmClickListener{
		void OnConfirmClick(Bundle bundle);
	}
}
