package com.meldavel.cms;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.meldavel.account.HospitalHolder;
import com.meldavel.cms.db.HospitalDao;
import com.meldavel.cms.entity.Hospital;
import com.meldavel.cms.view.MyEditText;
import com.meldavel.cms.view.sortlistview.MyContactsInfo;
import com.meldavel.cms.view.sortlistview.SortAdapter;
import com.meldavel.cms.view.sortlistview.SortHospital;
import com.meldavel.cms.view.sortlistview.SortHospitalComparator;
import com.meldavel.framework.util.PinyinUtil;
import com.meldavel.framework.util.ToastUtil;
import com.meldavel.framework.view.stickylistheaders.AlphabetView;
import com.meldavel.library.bean.NIMEvent;
import com.meldavel.library.http.ApiUrls;
import com.meldavel.library.http.FragmentErrorListener;
import com.meldavel.library.http.FragmentResponseListener;
import com.meldavel.library.http.RequestSigner;
import com.meldavel.library.http.ApiKeyProvider;
import com.meldavel.library.view.BallSpinFadeLoaderIndicator;
import com.meldavel.library.view.LoadingDialogFragment;
import com.meldavel.library.view.TopBar;
import com.meldavel.module_nim.ui.UserProfileActivity;
import com.meldavel.volley.VolleyRequestBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * @ClassName: ContactsHospitalSelectFragment 
 * @Description: 选择联系人界面---选择医院
 */

public class ContactHospitalSelectFragment extends BaseFragment implements View.OnClickListener,
	AdapterView.OnItemClickListener,
	GravidaListAlphabet.IAlphabetChangedListener,
	MyEditText.OnMyEditTextClickListener{

	private ListView mListView;
	private SortAdapter mAdapter;
	private SortHospitalComparator mPinyinComparator;
	private MyEditText mETHospitalSearch;
	private GravidaListAlphabet mAlphabet;
	private List<SortHospital> mSourceDateList;
	private LoadingDialogFragment mLoadingDialog;
	private String mCurrentHospitalName;
	private int contactType = -1;
	private final static String ALERT_LOADING_DIALOG = "alert-loading-dialog";
	final private int MESSAGE_HOSPITAL = 0;
	/**
	 * Runs on the thread that created the fragment, which receives the hospital list read off the
	 * main thread in getHospital.
	 */
	private Handler handler = new Handler() {

		@Override
		@SuppressWarnings("unchecked")
		public void handleMessage(android.os.Message msg) {
			if (msg.what == MESSAGE_HOSPITAL) {
				// A null list leaves mAdapter unset, so later item clicks or searches would have
				// no adapter to use.
				if (msg.obj != null) {
					List<Hospital> hospitals = (List<Hospital>) msg.obj;
					// 根据a-z进行排序源数据
					mSourceDateList = filledData(hospitals);
					// Sorting must precede adapter creation so the alphabet index positions match
					// the shown order.
					Collections.sort(mSourceDateList, mPinyinComparator);

					// 为listView设置Adapter
					mAdapter = new SortAdapter(mActivity, mSourceDateList);
					mListView.setAdapter(mAdapter);
				}
			}
		};
	};
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		 View view = inflater.inflate(R.layout.fragment_zhudian_contacts, container, false);
		return view;
	}
	
	@Override
	public void onActivityCreatedProxy(Bundle savedStanceState) {
		super.onActivityCreatedProxy(savedStanceState);
		init();
		// The alphabet bar is built after init, which has already started the hospital load;
		// getCount reports 0 until the adapter exists.
		mAlphabet = new GravidaListAlphabet(mActivity, (AlphabetView)mActivity.findViewById(R.id.contacts_hospital_alphaview));
		mAlphabet.setChangeListener(this);
	}

	private void init() {
		mLoadingDialog = LoadingDialogFragment.newInstance(new BallSpinFadeLoaderIndicator(), 
				"正在加载", 
				getResources().getColor(R.color.head_background),
				getResources().getDimensionPixelSize(R.dimen.dialog_loading_width),
				true);
		mPinyinComparator = new SortHospitalComparator();
		mListView = (ListView)mActivity.findViewById(R.id.lv_select_hospital_list);
		mListView.setOnItemClickListener(this);
		
		mETHospitalSearch = (MyEditText)mActivity.findViewById(R.id.myet_contacts_hospital_search);
		mActivity.findViewById(R.id.iv_contacts_hospital_search).setOnClickListener(this);
		mETHospitalSearch.setOnMyEditTextClickListener(this);
		
		TopBar tb_select_hospital = (TopBar)mActivity.findViewById(R.id.tb_select_hospital);
		tb_select_hospital.setOnTopBarClickListener(new TopBar.OnTopBarClickListener() {
			
			@Override
			public void onRightClick(View v) {
				
			}
			
			@Override
			public void onLeftClick(View v) {
				backFragment();
				
			}
		});
		
		getHospital();
	}
	
	@Override
	public void backFragment() {
		super.backFragment();
		// Notifies listeners through EventBus that this screen was closed, with code 1 and no
		// payload.
		EventBus.getDefault().post(new NIMEvent<>(1, null));
	}
	@Override
	public void onInitial() {
		super.onInitial();
		// 依据具体请求传递，跳转到对应的界面
		contactType = getForwardData().getInt("contactType");
	}
	
	/**
	 * 获取医院列表
	 */
	private void getHospital() {
		// The database query runs off the main thread; the result is handed back through the
		// handler because views may only be touched on the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				HospitalDao hospitalDao = new HospitalDao();
				List<Hospital> hospitals = hospitalDao.queryHospitals();
				
				Message msg = Message.obtain();
				msg.what = MESSAGE_HOSPITAL;
				msg.obj = hospitals;
				handler.sendMessage(msg);
			}
		}).start();
		
	}
	
	/**
	 * @Title: filledData 
	 * @Description: 为ListView填充数据
	 * @param hospitals
	 * @return List<SortHospital>
	 */
	private List<SortHospital> filledData(List<Hospital> hospitals){
		// One SortHospital per hospital, keyed by the pinyin initial of its name, so "北京" would
		// sort under B.
		List<SortHospital> mSortList = new ArrayList<SortHospital>();
		
		for(int i = 0; i < hospitals.size(); i++){
			SortHospital sortHospital = new SortHospital();
			sortHospital.setHospital(hospitals.get(i));
			// 获取拼音的第一个字母，并设置到sortString中
			String sortString = PinyinUtil.getInitial(hospitals.get(i).getName());
			sortHospital.setSortLetters(sortString);
			mSortList.add(sortHospital);
		}
		return mSortList;

	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		SortHospital sortHospital = (SortHospital) mAdapter.getItem(position);
		// Clicking marks the row as selected, records the hospital id globally, then routes by
		// contactType: 4 fetches the on-site contact, 100 opens the gravida list, -1 does nothing,
		// and any other value opens the contacts list with the type and name.
		if(sortHospital != null){
			mAdapter.setSelectedPosition(position);
			mAdapter.notifyDataSetChanged();

			int hospitalId = sortHospital.getHospital().getId();
			HospitalHolder.setCurrentHospitalId(hospitalId);
			mCurrentHospitalName = sortHospital.getHospital().getName();
			Bundle bundle = new Bundle();
			bundle.putInt("hospitalId", hospitalId);
			switch (contactType) {
				case 4:
					this.getZhuDianContact(hospitalId);
					break;
				case 100:
					this.forwardFragment(GravidaListFragment.class, bundle);
					break;
				case -1:
					break;
				default:
					bundle.putInt("contactType", contactType);
					bundle.putString("hospitalName", sortHospital.getHospital().getName());
					this.forwardFragment(MyContactsFragment.class, bundle);
					break;
			}
		}
	}
	
	/**
	 * @Title: getZhuDianContact 
	 * @Description: 获取驻点联系
	 * @param hospitalId 
	 * @return void
	 */
	private void getZhuDianContact(int hospitalId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("hospitalId", String.valueOf(hospitalId));
		VolleyRequestBuilder<MyContactsInfo> builder = new VolleyRequestBuilder<MyContactsInfo>();
		Type jsonType = new TypeToken<MyContactsInfo>() {
		}.getType();
		builder.setUrl(ApiUrls.getPrimaryUrl("Hospital/GetHospitalForNurse"))
		.setHeaders(RequestSigner.getBaseHeaders())
		.setParams(RequestSigner.getSignedParams(params))
		.setListener(mZhudianContactsResponseListener)
		.setErrorListener(mZhudianContactsResponseErrorListener)
		.get(mActivity, jsonType);
		
		// Guards against showing the same dialog fragment twice when items are clicked in quick
		// succession.
		if(!mLoadingDialog.isAdded()){
			mLoadingDialog.show(getChildFragmentManager(), ALERT_LOADING_DIALOG, "正在加载");
		}
	}
	
	private FragmentResponseListener<MyContactsInfo> mZhudianContactsResponseListener = new FragmentResponseListener<MyContactsInfo>(this) {
		@Override
		public void handleResponseWithHeaders(Map<String, String> headers, MyContactsInfo response) {
			mLoadingDialog.dismissAllowingStateLoss();
			// A missing response or empty chat id means the hospital has no contact, so the user
			// sees a message instead of a profile.
			if(response != null && !TextUtils.isEmpty(response.getChatId())) {
				UserProfileActivity.start(mActivity, response.getChatId());
			}else {
				Toast.makeText(mActivity, "当前医院暂无联系人", Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	private FragmentErrorListener mZhudianContactsResponseErrorListener = new FragmentErrorListener(this) {

		@Override
		public void handleError(int errorCode, VolleyError error) {
			// -1 means no network and -2 a timeout; every other code shows a generic failure.
			if(errorCode == -1){
				ToastUtil.showToast(R.string.common_request_intnert_fail);
			}else if(errorCode == -2){
				ToastUtil.showToast(R.string.common_request_time_out);
			}else{
				ToastUtil.showToast(R.string.common_request_fail);
			}
			mLoadingDialog.dismissAllowingStateLoss();
		}
	};
	
	@SuppressWarnings("unused")
	private String getAppKey() {
		String appKey = "";
		// Maps contactType to a key: 0 gets the main key, 1 to 3 the nurse key, 4 the on-site key,
		// and anything else gets an empty string.
		switch (contactType) {
			case 0:
				appKey = ApiKeyProvider.INSTANCE.getGravidaAppKey();
				break;
			case 1:
			case 2:
			case 3:
				appKey = ApiKeyProvider.INSTANCE.getUserAppKey();
				break;
			case 4:
				appKey = ApiKeyProvider.INSTANCE.getHospitalAppKey();
				break;
			default:
				break;
		}
		return appKey;
	}
	
	/**
	 * @Title: selectChanged 
	 * @Description: 为ListView设置修改检索字母的事件
	 * @see com.meldavel.cms.GravidaListAlphabet.IAlphabetChangedListener#selectChanged(java.lang.String)
	 * @param alphabet   
	 * @return void
	 */
	@Override
	public void selectChanged(String alphabet) {
		// Only the first character of the tapped letter is used; -1 means no hospital starts with
		// it, so the list stays put.
		int position = mAdapter.getPositionForAlphabet(alphabet.charAt(0));
		if(position > -1) {
			mListView.setSelection(position);
		}
	}
	
	
	/**
	 * @Title: getCount 
	 * @see com.meldavel.cms.GravidaListAlphabet.IAlphabetChangedListener#getCount()
	 * @return int
	 */
	@Override
	public int getCount() {
		return mAdapter == null ? 0 : mAdapter.getCount();
	}

	/**
	 * @Title: onClick 
	 * @Description: 设置各种点击事件  
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 * @param view   
	 * @return void
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_contacts_hospital_search:
			searchTargetHospital();
			break;
		case R.id.myet_contacts_hospital_search:
			mETHospitalSearch.setValue("");
			break;

		default:
			break;
		}
	}
	
	
    /** 
     * @Title: onTextChange 
     * @Description: 根据等输入调整医院列表
     * @see com.meldavel.cms.view.MyEditText.OnMyEditTextClickListener#onTextChange(android.view.View)   
     * @return void
     */
	@Override
	public void onTextChange(View inputView) {
		searchTargetHospital();
	}
	
	private void searchTargetHospital() {
		String strSearchName = mETHospitalSearch.getValue();
		List<SortHospital> searchList = new ArrayList<SortHospital>();
		// Filters by plain substring match on the sorted source, so the result keeps alphabetical
		// order; an empty query matches every hospital.
		if(mSourceDateList != null && mSourceDateList.size() > 0) {
			for(int i=0; i<mSourceDateList.size(); i++) {
				if(mSourceDateList.get(i).getHospital().getName().contains(strSearchName)) {
					searchList.add(mSourceDateList.get(i));
				}
			}
		}
		if(mAdapter == null) {
			return;
		}
		mAdapter.updateListView(searchList);
		// The selection is reset because old positions no longer line up with the filtered list.
		mAdapter.setSelectedPosition(-1);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mAlphabet.removeOverlay();
	}

	@Override
	protected boolean getBackCacheStatus() {
		// Returns true to ask the base fragment to cache this screen when navigating back.
		return true;
	}

	@Override
	public void onAutoCommit(View inputView) { }
	
	@Override
	public void onFocusChange(View inputView, boolean isFocus) { }
}
