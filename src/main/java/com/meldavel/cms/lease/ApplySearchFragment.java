/*
 * Two-page search panel for lease applications: a pager holds a filter form (name, ID, apply date
 * from a wheel, hospital) and a hospital picker list. Hospitals are read by HospitalDao on a
 * worker thread and handed to mHandler on the main thread. There they are wrapped with pinyin sort
 * keys and sorted before the list adapter is built. Tapping a hospital writes its name into the
 * form and its id into mCurrentHospitalId, then returns to the form page, and the picker's search
 * box filters the loaded list by substring. The OK button reads the form and passes it with
 * mCurrentHospitalId to the registered onSearchListener.
 */
package com.meldavel.cms.lease;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import com.meldavel.cms.R;
import com.meldavel.cms.PermissionFragment;
import com.meldavel.cms.adapter.ViewListPagerAdapter;
import com.meldavel.cms.binding.ApplyFormBinding;
import com.meldavel.cms.binding.HospitalSearchBinding;
import com.meldavel.cms.binding.ViewPagerBaseBinding;
import com.meldavel.cms.db.HospitalDao;
import com.meldavel.cms.entity.Hospital;
import com.meldavel.cms.view.ExpandHeightAnimation;
import com.meldavel.cms.view.MyEditText;
import com.meldavel.cms.view.MyPopup;
import com.meldavel.cms.view.sortlistview.SortAdapter;
import com.meldavel.cms.view.sortlistview.SortHospital;
import com.meldavel.cms.view.sortlistview.SortHospitalComparator;
import com.meldavel.framework.util.ClickUtil;
import com.meldavel.framework.util.PinyinUtil;
import com.meldavel.framework.util.ToastUtil;
import com.meldavel.framework.view.MyViewPager;
import com.meldavel.framework.view.wheelview.widget.DateWheelView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ApplySearchFragment extends PermissionFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, MyEditText.OnMyEditTextClickListener,
		MyPopup.OnMyPopupClickListener {
	private ViewPagerBaseBinding mBinding;
	private ApplyFormBinding mApplySearchBinding;
	private HospitalSearchBinding mHospitalBinding;
	
	private MyViewPager mViewPager;		//viwpager
	private List<View> mPageViews;		//viewpager的加载页
	private ListView mListView;			//hospital listview
	private SortAdapter mHospitalAdapter;	//hospital 适配器
	
	private onSearchListener mOnSearchListener;	//查询按钮监听
	
	/**
	 * Message code shared by getHopital, which sends it, and mHandler, which matches it.
	 */
	private final int HOSPITAL = 0;
    /**
     * Full sorted hospital list, null until the DAO result arrives; searchTargetHospital always
     * filters from this list, so the adapter's filtered view never shrinks it.
     */
    private List<SortHospital> mSourceDateList;
    private SortHospitalComparator mPinyinComparator;	//拼音比较器
    
	private int mCurrentHospitalId = 0;	//可选择的医院，默认为全部

	/**
	 * 查询按钮监听器
	 *
	 */
	public interface onSearchListener {
		/**
		 * Receives the raw form texts; hospitalId is 0 when no hospital was picked or after a
		 * reset.
		 */
		public void onSearch(String gravidaName, String gravidaId, String applyDate,
			int hospitalId);
	}
	
	/**
	 * 设置查询按钮监听器
	 * @param listener
	 */
	public void setOnSearchListener(onSearchListener listener) {
		this.mOnSearchListener = listener;
	}
		
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_apply_search, container, false);
		return mBinding.getRoot();
	}
	
	@Override
	public void onActivityCreatedProxy(Bundle savedInstanceState) {
		super.onActivityCreatedProxy(savedInstanceState);
		
		init();
		// init must run first, because the handler that receives the hospitals writes into
		// mListView, which init assigns.
		getHopital();
	}
	
	private void init() {		
		//滑动加载页
        mViewPager = mBinding.viewPager;
        mPageViews = new ArrayList<View>();
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        
        // The order of the adds below fixes the pager indices: the form is page 0 and the hospital
        // picker is page 1, as used by setCurrentItem in onClick and onItemClick.
        mApplySearchBinding = DataBindingUtil.inflate(inflater, R.layout.vp_apply_search_page_item, null, false);
        mHospitalBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_search_hospital, null, false);
        
        //将要分页显示的View装入数组中
        mPageViews.add(mApplySearchBinding.getRoot());
        mPageViews.add(mHospitalBinding.getRoot());
        
        //数据适配器
        mViewPager.setViewCount(mPageViews.size());
        mViewPager.setAdapter(new ViewListPagerAdapter(mPageViews));
        mViewPager.setOnPageChangeListener(new PageChangeListener());
        
        mApplySearchBinding.okButton.setOnClickListener(this);
        mApplySearchBinding.resetButton.setOnClickListener(this);
        mApplySearchBinding.dateFilterPopup.setOnMyPopupClickListener(this);
        mApplySearchBinding.hospitalPopup.setOnMyPopupClickListener(this);

        mApplySearchBinding.applyNameInput.setOnMyEditTextClickListener(this);
        mApplySearchBinding.applyIdInput.setOnMyEditTextClickListener(this);
        
        mApplySearchBinding.applyDateWheel.setOnDateWheelViewListener(new DateWheelView.OnDateWheelViewListener() {
			
			@Override
			public void onChange(String date) {
				// Keeps only the first ten characters of the wheel's string; a string shorter than
				// ten characters would make substring throw.
				mApplySearchBinding.dateFilterPopup.setValue(date.substring(0, 10));
			}
		});
        
        mPinyinComparator = new SortHospitalComparator();
		mListView = mHospitalBinding.hospitalList;
		mListView.setOnItemClickListener(this);

		mHospitalBinding.searchIcon.setOnClickListener(this);
		mHospitalBinding.backText.setOnClickListener(this);
		mHospitalBinding.searchInput.setOnMyEditTextClickListener(this);
	}
	
	private class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {	
			// Forwards the third argument, which ViewPager defines as the scroll offset in pixels.
			mViewPager.setCurrentItemPos(arg2);
		}

		@Override
		public void onPageSelected(int arg0) {

		}
		
	}
	
	/*
	 *
	 *获得医院列表
	 */
    private Handler mHandler = new Handler() {
        @Override 
        public void handleMessage(Message msg) { 
            switch (msg.what) {
                case HOSPITAL:
                	// A null result leaves the list without an adapter and mHospitalAdapter null,
                	// which searchTargetHospital checks for.
                	if (msg.obj != null) {
    					@SuppressWarnings("unchecked")
						List<Hospital> sortDataList = (List<Hospital>) msg.obj;
    					mSourceDateList = filledData(sortDataList);
    					// Sorting happens after filledData so that every entry already carries the
    					// sort letters the comparator reads.
    					Collections.sort(mSourceDateList, mPinyinComparator);
    					mHospitalAdapter = new SortAdapter(mActivity, mSourceDateList);
    					mListView.setAdapter(mHospitalAdapter);
    				}
                	break;
                default:
                    break;
            }
        }
    };
    
    private void getHopital() {
		new Thread(new Runnable() {
			public void run() {
				// Runs on the worker thread, so the result is only passed on through a Message and
				// no view is touched here.
				List<Hospital> hospitals = new HospitalDao().queryHospitals();
				//通过Handler回到主线程更新UI
				Message msg = Message.obtain();
				msg.what = HOSPITAL;
				msg.obj = hospitals;
				mHandler.sendMessage(msg);
			}
		}).start();
    }
    
    /**
     * 为ListView填充数据
     * @param sortDateList
     */
    private List<SortHospital> filledData(List<Hospital> sortDateList){
        List<SortHospital> mSortList = new ArrayList<SortHospital>();
        for(int i=0; i<sortDateList.size(); i++){
        	SortHospital sortModel = new SortHospital();
            sortModel.setHospital(sortDateList.get(i));
            //汉字转换成拼音
            String pinyin = PinyinUtil.getPinyin(sortDateList.get(i).getName());
            sortModel.setSortLetters(pinyin);
            mSortList.add(sortModel);
        }
        return mSortList;
    }
    
    @Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	// The position refers to the adapter's current list, which may be a filtered one, so the
    	// hospital is read from the adapter rather than from mSourceDateList.
    	ToastUtil.show(((SortHospital)mHospitalAdapter.getItem(position)).getHospital().getName());
		mHospitalAdapter.setSelectedPosition(position);
    	mHospitalAdapter.notifyDataSetChanged();
    	
    	SortHospital sortHospital = (SortHospital) mHospitalAdapter.getItem(position);
    	
    	mApplySearchBinding.hospitalPopup.setValue(sortHospital.getHospital().getName());
    	mCurrentHospitalId = sortHospital.getHospital().getId();
    	
		// The new Handler is created on the main thread, and it switches back to the form page 200
		// ms after the list has been redrawn with the new selection.
		new Handler().postDelayed(() -> mViewPager.setCurrentItem(0), 200);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pop_apply_date:
			mApplySearchBinding.dateFilterPopup.requestFocus();
			startAnimation(mApplySearchBinding.applyDateWheel);
			break;

		case R.id.et_apply_name:
			mApplySearchBinding.applyNameInput.setValue("");
			break;

		case R.id.et_apply_id:
			mApplySearchBinding.applyIdInput.setValue("");
			break;

		case R.id.btn_apply_ok:
			// Clicks that ClickUtil reports as a fast double click are dropped, so one tap
			// triggers at most one search.
			if (!ClickUtil.isFastDoubleClick())
				search();
			break;

		case R.id.btn_apply_reset:
			if (!ClickUtil.isFastDoubleClick()) {
				mApplySearchBinding.applyNameInput.setValue("");
				mApplySearchBinding.applyIdInput.setValue("");
				mApplySearchBinding.dateFilterPopup.setValue("");
				mApplySearchBinding.hospitalPopup.setValue("");
				mCurrentHospitalId = 0;
	
				// The same animation call shows the wheel when the date popup is clicked, so here
				// it is only run while the wheel is visible, to collapse it.
				if (mApplySearchBinding.applyDateWheel.getVisibility() == View.VISIBLE)
					startAnimation(mApplySearchBinding.applyDateWheel);
			}
			break;
			
		case R.id.pop_apply_hospital:
			mApplySearchBinding.hospitalPopup.requestFocus();
			// Page 1 is the hospital picker; a pick there sends the pager back to page 0.
			mViewPager.setCurrentItem(1);
			break;
			
		case R.id.tv_search_hospital_back:
			mViewPager.setCurrentItem(0);
			break;
			
		case R.id.iv_hospital_search:
			searchTargetHospital();
			break;
			
		case R.id.myet_hospital_search:
			mHospitalBinding.searchInput.setValue("");
			break;

		default:
			break;
		}
	}
	
	/**
     * 根据输入框中的值来过滤数据并更新ListView
     */
    private void searchTargetHospital() {
    	String filterStr = mHospitalBinding.searchInput.getValue();
    	List<SortHospital> filterDateList = new ArrayList<SortHospital>();
    	
    	if(mSourceDateList != null && mSourceDateList.size() > 0){
    		for(int i = 0; i < mSourceDateList.size(); i++){
    			String name = mSourceDateList.get(i).getHospital().getName();
    			// An empty filter string matches every name, so clearing the box and searching
    			// again restores the full list.
    			if(name.contains(filterStr)){
    				filterDateList.add(mSourceDateList.get(i));
    			}
    		}
    	}
    	if (mHospitalAdapter != null) {
    		mHospitalAdapter.updateListView(filterDateList);
    		// Selection is cleared because positions in the filtered list no longer match the
    		// previously selected row.
    		mHospitalAdapter.setSelectedPosition(-1);
    	}
    }

	private void search() {
		String gravidaName = mApplySearchBinding.applyNameInput.getValue();
		String gravidaId = mApplySearchBinding.applyIdInput.getValue();

		String applyDate = mApplySearchBinding.dateFilterPopup.getValue();

		// Without a listener the OK button has no effect.
		if (mOnSearchListener != null)
			mOnSearchListener.onSearch(gravidaName, gravidaId, applyDate,
			 mCurrentHospitalId);
	}
	
	private void startAnimation(View view) {
		ExpandHeightAnimation animation = new ExpandHeightAnimation(view, 300);
		// Any running animation on the view is cleared before the new 300 ms height animation
		// starts.
		view.clearAnimation();
		animation.start();
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {

	}

	@Override
	public void onAutoCommit(View view) {

	}

	@Override
	public void onTextChange(View view) {

	}
}
