/*
 * Runs a two-page search form: page 0 collects a name, a numeric id, a status picked on a wheel
 * and a hospital, and page 1 lists hospitals loaded from the database on a background thread,
 * sorted by the first letters of their pinyin and filtered by the text typed. Picking a hospital
 * stores its id in mCurrentHospital and returns to page 0. The status wheel writes mCurrentState.
 * confirm then turns these fields into a Bundle for the registered OnConfirmClickListener.
 * initViewPager must run before initWidget, because the widgets are looked up inside the two page
 * views it inflates.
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
import com.meldavel.cms.db.HospitalDao;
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
 * One instance handles clicks, item clicks, edit-text callbacks and popup callbacks for both
 * pages, so each shared handler branches on the view id.
 */
public class GravidaNotifySearchFragment extends BaseFragment implements
		View.OnClickListener,AdapterView.OnItemClickListener,MyEditText.OnMyEditTextClickListener,MyPopup.OnMyPopupClickListener {

	private MyEditText mMyEditName;
	private MyEditText mMyEditId;
    private MyPopup mMyPopState;
    private MyPopup mMyPopHospitol;
    private Button mReset;
    private Button mOK;

	private OnConfirmClickListener mOnConfirmClickListener;
    private String[] mStates;
	private WheelView mWVState;

	public MyViewPager mViewPager;
	private List<View> mPageViews;
	private View mSearchView;
	
	private View mHospitalView;
	private MyEditText mEThospitalSearch;
	private ListView mListView;
	private SortAdapter mAdapter;
	private SortHospitalComparator mPinyinComparator;
	private List<SortHospital> mSourceDateList;
	/**
	 * Hospital id sent as hospitalId. The value 0 means no hospital is chosen, and reset and every
	 * new search restore it.
	 */
	private int mCurrentHospital = 0;
    /**
     * The value -1 means the wheel was never used. Otherwise it holds the wheel position 0..4 in
     * mStates, which confirm maps to state and recheck.
     */
    private int mCurrentState = -1;
    /**
     * Message code that handleMessage uses to recognise the hospital query result.
     */
    private final int HOSPITAL = 0;
    List<WheelView> mWheelViewList = new ArrayList<>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_gravida_notify_search, container, false);
	}
	
	@Override
	public void onActivityCreatedProxy(Bundle savedInstanceState) {
		super.onActivityCreatedProxy(savedInstanceState);
		init();
	}

	private void init(){
		// Order matters: initWidget dereferences mSearchView and mHospitalView, which stay null
		// until initViewPager has inflated them.
		initViewPager();
		initWidget();
	}

	/**
	 * 创建viewPager，并添加view和添加前后页的滑动监听器
	 */
	private void initViewPager(){
		mViewPager = (MyViewPager) mActivity.findViewById(R.id.vp_gravida_notify_search);
		mPageViews = new ArrayList<>();
		LayoutInflater inflater = LayoutInflater.from(mActivity);
		// The insertion order fixes the page indices: setCurrentItem(0) shows the form and
		// setCurrentItem(1) shows the hospital list.
		mPageViews.add(inflater.inflate(R.layout.fragment_gravida_notify_search_condition, null));
		mPageViews.add(inflater.inflate(R.layout.fragment_search_hospital,null));

		mViewPager.setViewCount(mPageViews.size());
		mViewPager.setAdapter(new PageViewAdapter());
		mViewPager.setOnPageChangeListener(new PageChangeListener());

		mSearchView = mPageViews.get(0);
		mHospitalView = mPageViews.get(1);

		mPinyinComparator = new SortHospitalComparator();
		mListView = (ListView) mHospitalView.findViewById(R.id.lv_search_hospital_list);
		mListView.setOnItemClickListener(this);

        // The query is asynchronous, so mAdapter and mSourceDateList remain null until the handler
        // receives the result.
        getHopital();
	}

	private void initWidget(){
//		back
		mHospitalView.findViewById(R.id.tv_search_hospital_back).setOnClickListener(this);
//		search
		mEThospitalSearch = (MyEditText) mHospitalView.findViewById(R.id.myet_hospital_search);
		mEThospitalSearch.setOnMyEditTextClickListener(this);
		mHospitalView.findViewById(R.id.iv_hospital_search).setOnClickListener(this);

		//		姓名
		mMyEditName = (MyEditText) mSearchView.findViewById(R.id.et_gravida_notify_name);
//		id
		mMyEditId = (MyEditText) mSearchView.findViewById(R.id.et_gravida_notify_id);
//		状态
		mMyPopState =  (MyPopup) mSearchView.findViewById(R.id.et_gravida_notify_state);
//		就诊医院
		mMyPopHospitol = (MyPopup) mSearchView.findViewById(R.id.et_gravida_notify_hospitol);
//		重置
		mReset = (Button) mSearchView.findViewById(R.id.btn_gravida_notify_reset);
//		确定
		mOK = (Button) mSearchView.findViewById(R.id.btn_gravida_notify_ok);

		mMyPopState.setFocusable(true);
		mMyPopHospitol.setFocusable(true);

		mMyEditName.setOnMyEditTextClickListener( this);
        mMyEditId.setOnMyEditTextClickListener(this);
		mMyPopState.setOnMyPopupClickListener(this);
		mMyPopHospitol.setOnMyPopupClickListener(this);

		mReset.setOnClickListener(this);
		mOK.setOnClickListener(this);

		//状态
        mStates = new String[]{mActivity.getResources().getString(R.string.please_select),
                mActivity.getResources().getString(R.string.normal),
                mActivity.getResources().getString(R.string.special),
                mActivity.getResources().getString(R.string.risk),
                mActivity.getResources().getString(R.string.attention)};
		mWVState = (WheelView) mSearchView.findViewById(R.id.wv_gravida_notify_state);
		mWVState.setWheelAdapter(new ArrayWheelAdapter<>(getActivity()));
		mWVState.setSkin(WheelView.Skin.Holo);
		mWVState.setStyle(CommonUtils.createWheelConfig(getActivity()));
		mWVState.setWheelData(Arrays.asList(mStates));
        mWheelViewList.add(mWVState);
		mWVState.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
			@Override
			public void onItemSelected(int position, Object o) {
				String value = (String) o;
				selectState(position,value);
			}

			public void selectState(int position, String value) {
				// Selecting the placeholder clears the displayed text but stores 0 rather than -1.
				// confirm still encodes both as state -1 and recheck 0.
				mCurrentState = position;
				if (position == 0) {
					mMyPopState.setValue("");
				} else {
					mMyPopState.setValue(value);
				}
			}
		});
	}

    /**
     * 获取医院
     */
    private void getHopital() {
		// The database query runs off the UI thread. Only the handler, created with the fragment,
		// touches the list views with the result.
		new Thread(new Runnable() {
            @Override
            public void run() {
                //对数据库进行操作
                HospitalDao mHospitalDao = new HospitalDao();
                List<Hospital> results = mHospitalDao.queryHospitals();
                //把子线程中的数据结果发送给主线程，子线程与主线程通过Handler通信，Handler传递消息的时候要指定接受消息的处理者
                Message message = Message.obtain();
                // The result list travels in message.obj, and what = HOSPITAL routes it to the
                // matching case.
                message.what = HOSPITAL;
                message.obj = results;
                handler.sendMessage(message);
            }
        }).start();

	}

    //创建一个handler接受子线程的消息和数据
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case HOSPITAL:
                    // A null result leaves mAdapter unset. Reset and search skip the adapter
                    // until a non-null list has arrived.
                    if (msg.obj != null){
                    List<Hospital> hospitals = (List<Hospital>) msg.obj;
                    mSourceDateList = filledData(hospitals);
                    // 根据a-z进行排序源数据
                    Collections.sort(mSourceDateList, mPinyinComparator);
                    mAdapter = new SortAdapter(mActivity, mSourceDateList);
                    mListView.setAdapter(mAdapter);
                    }
                    break;
            }
        }
    };

    /**
     * 为ListView填充数据
     */
    private List<SortHospital> filledData(List<Hospital> date){
        List<SortHospital> mSortList = new ArrayList<>();

        // Each hospital is wrapped with the first letters of its name's pinyin, and that string
        // becomes the key used for the alphabetical sort.
        for(int i=0; i<date.size(); i++){
            SortHospital sortHospital = new SortHospital();
            sortHospital.setHospital(date.get(i));
            Hospital hospital = date.get(i);
            //汉字转换成拼音
            String pinyin = PinyinUtil.getFirstLetters(hospital.getName());//拼音
            sortHospital.setSortLetters(pinyin);
            mSortList.add(sortHospital);
        }
        return mSortList;
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_search_hospital_back:
			mViewPager.setCurrentItem(0);
			break;
		case R.id.myet_hospital_search:
		    // Tapping the hospital search field clears its text.
		    mEThospitalSearch.setValue("");
			break;
		case R.id.iv_hospital_search:
			searchTargetHospital();
			break;
			// Reset restores every default: empty texts, no hospital (0), no state (-1), the wheel
			// back on the placeholder and collapsed if open, and no highlighted hospital row.
			case R.id.btn_gravida_notify_reset:
				mMyEditName.setValue("");
                mMyEditId.setValue("");
                mMyPopHospitol.setValue("");
                mCurrentHospital = 0;
                mCurrentState = -1;
                mWVState.setSelection( 0);
                // closeView runs the same height animation used to open the wheel, and only when
                // the wheel is visible, so a closed wheel is left alone.
                closeView(mWVState);
                if (mAdapter != null) {
                    mAdapter.setSelectedPosition(-1);
                    mAdapter.notifyDataSetChanged();
                }
				break;
			case R.id.et_gravida_notify_hospitol:
                mMyPopHospitol.requestFocus();
                // Moves to the hospital list page. onItemClick later brings the user back.
                mViewPager.setCurrentItem(1);
                break;
        case R.id.et_gravida_notify_id:
            mMyEditId.setValue("");
            break;
        case R.id.et_gravida_notify_name:
            mMyEditName.setValue("");
            break;
			case R.id.et_gravida_notify_state:
                mMyPopState.requestFocus();
				startExpandAnimation(mWVState);
				break;
			case R.id.btn_gravida_notify_ok:
			    confirm();
				break;
			default:
				break;
		}
	}

	/**
	 * Example encoding: wheel position 2 gives state 1 and recheck 0. Position 4 gives state -1
	 * and recheck 1. No selection (-1) or the placeholder (0) gives state -1 and recheck 0. An
	 * empty name becomes "" and an empty id becomes 0.
	 */
	public void confirm() {
		Bundle mBundle = new Bundle();

		String name  = mMyEditName.getValue().trim();
		String id = mMyEditId.getValue().trim();
		if(TextUtils.isEmpty(name)) {
			mBundle.putString("name", "");
		}else{
			mBundle.putString("name", name);
		}
		if(TextUtils.isEmpty(id)){
			mBundle.putInt("id", 0);
		}else{
			try {
				// Non-numeric or out-of-int-range input makes parseInt throw. A toast is shown and
				// the method returns without notifying the listener.
				mBundle.putInt("id", Integer.parseInt(id));
			} catch (Exception ex) {
				ToastUtil.show(R.string.input_id_error);
				return;
			}
		}
            if (mCurrentState == -1) {
                mBundle.putInt("state", -1);
                //复查
                mBundle.putInt("recheck", 0);
            } else if (mCurrentState == 4) {
                //复查
                mBundle.putInt("state", -1);
                mBundle.putInt("recheck", 1);
            } else {
                // Positions 1 to 3 shift down by one, giving states 0 to 2.
                mBundle.putInt("state", mCurrentState-1);
                mBundle.putInt("recheck", 0);
            }

		mBundle.putInt("hospitalId", mCurrentHospital);
		if (mOnConfirmClickListener != null)  mOnConfirmClickListener.OnConfirmClick(mBundle);
	}

	/**
	 * A null argument is ignored, so any earlier listener stays registered.
	 */
	public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener){
		if(onConfirmClickListener!=null)
			this.mOnConfirmClickListener = onConfirmClickListener;
	}

	private void startExpandAnimation(View view) {
		view.clearAnimation();
		ExpandHeightAnimation alphaAnimation = new ExpandHeightAnimation(view,300);
		alphaAnimation.start();
	}

	private void closeView(View view) {
		if (view.getVisibility() == View.VISIBLE) {
		    startExpandAnimation(view);
        }
	}

	@Override
	public void onAutoCommit(View v) {
	    // An auto-commit from an edit field submits the form just as the OK button does.
	    confirm();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// When the view with id et_state loses focus, the wheel is hidden at once, with no
		// animation.
		if(v.getId() == R.id.et_state){
			if(!hasFocus) {
                mWVState.setVisibility(View.GONE);
            }
		}
	}

	@Override
	public void onTextChange(View v) {
		// The name and id fields share this listener; only the hospital search filters.
		if (v.getId() == R.id.myet_hospital_search) {
			searchTargetHospital();
		}
	}

	/**
	 * Matching is a case-sensitive substring test on the hospital name. Empty search text matches
	 * every hospital, because contains("") is true. Before the list has loaded, the filtered list
	 * is empty.
	 */
	private void searchTargetHospital() {
		String searchText  = mEThospitalSearch.getValue();
		List<SortHospital> filterDateList = new ArrayList<>();
		if ( mSourceDateList!=null && mSourceDateList.size()>0) {
		    for (int i=0;i<mSourceDateList.size();i++){
                // The filter always scans the full sorted source list, not the adapter's current
                // contents, so deleting characters widens the results again.
                if (mSourceDateList.get(i).getHospital().getName().contains(searchText)){
                    filterDateList.add(mSourceDateList.get(i));
                }
            }
        }
		// 根据输入框输入值的改变来过滤搜索
		if (mAdapter != null) {
			mAdapter.updateListView(filterDateList);
			// Positions refer to the filtered list, so the old selection is dropped. The hospital
			// field and mCurrentHospital are cleared to match.
			mAdapter.setSelectedPosition(-1);
		}
        // The chosen hospital is cleared on every search, even when no adapter exists yet.
        mMyPopHospitol.setValue("");
        mCurrentHospital = 0;
	}


	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
	    // position indexes the adapter's current list, which may be filtered, so the hospital is
	    // read from the adapter, not from mSourceDateList.
	    ToastUtil.showShort(((SortHospital)mAdapter.getItem(position)).getHospital().getName());
        mAdapter.setSelectedPosition(position);
        mAdapter.notifyDataSetChanged();
		SortHospital item = (SortHospital)mAdapter.getItem(position);
		mMyPopHospitol.setValue(item.getHospital().getName());
		mCurrentHospital = item.getHospital().getId();
        Handler handler = new Handler();
        // Returns to the form page after a 200 ms delay, so the highlighted row and the toast are
        // visible before the page changes.
        handler.postDelayed( () -> mViewPager.setCurrentItem(0),200);

	}

	private class PageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) { }
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			// Forwards the scroll offset in pixels (arg2) to the custom pager on every scroll
			// step.
			mViewPager.setCurrentItemPos(arg2);
		}
		@Override
		public void onPageSelected(int arg0) { }
	}

	/**
	 * 页面页面适配器
	 */
	private class PageViewAdapter extends PagerAdapter {
		/**
		 * Pages are the prebuilt views in mPageViews. They are only added to or removed from the
		 * container, never reinflated.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(mPageViews.get(position));
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(mPageViews.get(position));
			// The page view itself serves as the key object, which is why isViewFromObject
			// compares by identity.
			return mPageViews.get(position);
		}

		@Override
		public int getCount() {
			// Returns 0 if the adapter is queried before the page list exists.
			return mPageViews != null ? mPageViews.size() : 0;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
	}

	public interface OnConfirmClickListener{
		void OnConfirmClick(Bundle bundle);
	}

	/**
	 * Lets the host check which page is showing, for example before calling back.
	 */
	public int getCurrentItem() {
		return mViewPager.getCurrentItem();
	}

    public void back(){
	    // Returns to the form page without changing any entered value.
	    mViewPager.setCurrentItem(0);
    }
}
