package com.meldavel.cms;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.meldavel.cms.adapter.DoctorSmSnotifyListAdapter;
import com.meldavel.cms.business.util.MessageNotify;
import com.meldavel.cms.entity.UserResult;
import com.meldavel.cms.entity.WatchDoctorInfo;
import com.meldavel.cms.view.AlertDialogFragment;
import com.meldavel.cms.view.DrawerView;
import com.meldavel.framework.util.ToastUtil;
import com.meldavel.framework.view.CoverView;
import com.meldavel.library.bean.HttpResultBean;
import com.meldavel.library.http.ApiUrls;
import com.meldavel.library.http.FragmentErrorListener;
import com.meldavel.library.http.FragmentResponseListener;
import com.meldavel.library.http.HttpResultFactory;
import com.meldavel.library.http.RequestSigner;
import com.meldavel.library.view.BallSpinFadeLoaderIndicator;
import com.meldavel.library.view.DataErrorView;
import com.meldavel.library.view.LoadingDialogFragment;
import com.meldavel.library.view.TopBar;
import com.meldavel.module_nim.ui.UserProfileActivity;
import com.meldavel.volley.VolleyRequestBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 
 * @ClassName: DoctorSmsNotifyFragment.java 
 * @Description: 消息中心-主界面-待办事项 -驻点设备警报通知
 */
public class DoctorSmsNotifyFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, MessageNotify.OnMesageNotifyListener {
	
	/**
	 * The list only ever grows: each successful load appends, so reloading after an error can
	 * duplicate entries.
	 */
	private List<WatchDoctorInfo> mList = new ArrayList<WatchDoctorInfo>();
	private DrawerView mDrawerView;
	private LoadingDialogFragment mLoadingDialog;
	
	private ListView mListView;
	private MessageNotify mNotify;
	private int mLocation;
	private DoctorSmSnotifyListAdapter adapter;
	private DataErrorView mDevDataError;
	private final static String ALERT_LOADING_DIALOG = "alert-loading-dialog";
	private static final String SEND_SMS = "sendSMS";
	private static final String SEND_MSG = "sendMsg";
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_doctor_smsnotify, container, false);
		return view;
		
	}
	
	@Override
	public void onActivityCreatedProxy(Bundle savedInstanceState) {
		super.onActivityCreatedProxy(savedInstanceState);
		init();
	}

	private void init() {
		mNotify = new MessageNotify(mActivity, (CoverView) mActivity.findViewById(R.id.cv_doctor_message_notify));
		mNotify.setListener(this);
		
		mLoadingDialog = LoadingDialogFragment.newInstance(new BallSpinFadeLoaderIndicator(), 
				"正在加载", 
				getResources().getColor(R.color.head_background),
				getResources().getDimensionPixelSize(R.dimen.dialog_loading_width),
				true);
		TopBar backTopBar = (TopBar) mActivity.findViewById(R.id.tb_doctor_notify_back);
		mListView = (ListView) mActivity.findViewById(R.id.lv_doctor_notify);
		mDrawerView = (DrawerView) mActivity.findViewById(R.id.dv_doctor_notify_drawer);
		RelativeLayout callPhoneRLTY = (RelativeLayout) mActivity.findViewById(R.id.rlty_doctor_notify_callphone);
		RelativeLayout sendsmsRLTY =  (RelativeLayout) mActivity.findViewById(R.id.rlty_doctor_notify_sendsms);
		// The SMS row is hidden, yet its click handler below stays attached.
		sendsmsRLTY.setVisibility(View.GONE);
		RelativeLayout sendMsgRLTY = (RelativeLayout) mActivity.findViewById(R.id.rlty_doctor_notify_sendmessage);
		mDevDataError = (DataErrorView) mActivity.findViewById(R.id.dev_doctor_sms_notify_error);
		
		mListView.setOnItemClickListener(this);
		callPhoneRLTY.setOnClickListener(this);
		sendsmsRLTY.setOnClickListener(this);
		sendMsgRLTY.setOnClickListener(this);
		mDevDataError.setOnClickListener(this);
		
		backTopBar.setOnTopBarClickListener(new TopBar.OnTopBarClickListener() {
			
			@Override
			public void onRightClick(View v) {
				
			}
			
			@Override
			public void onLeftClick(View v) {
				backFragment();
				
			}
		});
	}

	@Override
	protected void onTransitionAnimationEnd(boolean isOpening) {
		super.onTransitionAnimationEnd(isOpening);
		// Loading starts after the opening transition so the request and dialog don't compete with
		// the animation.
		if (isOpening) {
			getWatchDoctorList();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rlty_doctor_notify_callphone:
			mDrawerView.start();
			// mLocation holds the last clicked row; it defaults to 0, so the first entry is used
			// if no row was clicked.
			String phone = mList.get(mLocation).getMobilephone();
			Intent intent =null;
			if(!TextUtils.isEmpty(phone)){
				intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}else{				
				ToastUtil.showToast(R.string.the_phone_of_watch_doctor_is_unknow);
			}

			break;
			
		case R.id.rlty_doctor_notify_sendmessage:
			new AlertDialogFragment.Builder(mActivity)
			.setMessage(getResources().getString(R.string.are_you_sure_send_msg))
			.setNegativeText(getString(R.string.cancel))
			.setCancelable(true)
			.build().show(getChildFragmentManager(), SEND_MSG);
			break;
			
		case R.id.rlty_doctor_notify_sendsms:
			new AlertDialogFragment.Builder(mActivity)
			.setMessage(getResources().getString(R.string.are_you_sure_send_sms))
			.setNegativeText(getString(R.string.cancel))
			.setCancelable(true)
			.build().show(getChildFragmentManager(), SEND_SMS);
			break;
			
		case R.id.dev_doctor_sms_notify_error:
			getWatchDoctorList();
			break;
			
		default:
			
			break;
		}
		
	}
	
	@Override
	public void onDialogDone(String tag, boolean cancelled, int which) {
		mDrawerView.start();
		// The tags are compared by reference, which works because the dialogs are shown with these
		// same constant strings.
		if(tag==SEND_SMS){
			// -1 is the positive button; sendWay 1 sends an SMS and 0 a system message.
			if(which==-1){
				sendNotify(mList.get(mLocation).getId(), 1);
			}
		}else if (tag==SEND_MSG) {
			if(which==-1){
				sendNotify(mList.get(mLocation).getId(), 0);
			}
		}
	}

	private FragmentResponseListener<UserResult> mSendSmsResponseListener = new FragmentResponseListener<UserResult>(this) {
		@Override
		public void handleResponse(UserResult result) {
			if (result!=null) {
				// Result 1 means sent, 0 means failed, and -1 means no receiving phone; other
				// values show nothing.
				if(result.getResult()==1){
					ToastUtil.showToast(R.string.send_ok);
				}else if (result.getResult()==0) {
					ToastUtil.showToast(R.string.send_fail);
				}else if (result.getResult()==-1) {
					ToastUtil.showToast(R.string.cannot_find_phone_to_receive);
				}
			}
		};
	};
	
	/**
	 * @param dutyDoctorId 值班医生id
	 * @param sendWay 系统消息0，短信1
	 * @Description: 请求数据
	 */
	private void sendNotify(int dutyDoctorId, int sendWay) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("dutyDoctorId", String.valueOf(dutyDoctorId));
		params.put("sendWay", String.valueOf(sendWay));
		new VolleyRequestBuilder<UserResult>()
		.setUrl(ApiUrls.getPrimaryUrl("Message/SendDutyDoctorRemind"))
		.setParams(RequestSigner.getSignedParams(params))
		.setHeaders(RequestSigner.getBaseHeaders())
		.setListener(mSendSmsResponseListener)
		.setErrorListener(mGetWatchDoctorListErrorResponseListener)
		.post(mActivity, UserResult.class);
	}

	private FragmentResponseListener<List<WatchDoctorInfo>> mGetWatchDoctorListResponseListener = new FragmentResponseListener<List<WatchDoctorInfo>>(this) {
		  @Override
		  public void handleResponse(List<WatchDoctorInfo> response) {
			  // An empty list is shown through the error view as status 2.
			  if (response.size()>0) {
				  mList.clear();
				  for (int i = 0; i < response.size(); i++) {
						mList.add(response.get(i));
					}
				  adapter = new DoctorSmSnotifyListAdapter(mActivity, mList);
				  mListView.setAdapter(adapter);
				  mDevDataError.setVisibility(View.GONE);
			  }else {
					requestFail(2);
				}
				mLoadingDialog.dismissAllowingStateLoss();
		};
	};

	private FragmentErrorListener mGetWatchDoctorListErrorResponseListener =new FragmentErrorListener(this) {
		@Override
		public void handleError(int errorCode, VolleyError error) {
			mLoadingDialog.dismissAllowingStateLoss();
			requestFail(errorCode);
		}
	};
	
	private void getWatchDoctorList() {
		new VolleyRequestBuilder<List<WatchDoctorInfo>>()
	    .setUrl(ApiUrls.getPrimaryUrl("DealerUser/GetDutyDoctorList"))
	    .setParams(RequestSigner.getEmptySignedParams())
	    .setHeaders(RequestSigner.getBaseHeaders())
	    .setListener(mGetWatchDoctorListResponseListener)
	    .setErrorListener(mGetWatchDoctorListErrorResponseListener)
	    .get(mActivity, new TypeToken<List<WatchDoctorInfo>>(){}.getType());
		// Shown after the request is queued, and dismissed by either listener; calling this again
		// while the dialog is attached may fail.
		mLoadingDialog.show(getChildFragmentManager(), ALERT_LOADING_DIALOG, "正在加载");
	}
	
	/**
	 * Turns a failure status into the error view's icon and text, and makes the view visible so
	 * tapping it retries.
	 */
	private void requestFail(int requestFailStatus) {
		HttpResultBean mResultBean = HttpResultFactory.createHttpResult(mActivity, requestFailStatus, false);
		mDevDataError.setVisibility(View.VISIBLE);
		mDevDataError.setErrorIcon(mResultBean.getResultDrawable());
		mDevDataError.setErrorText(mResultBean.getResultText());
	}

	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		mLocation = position;
		adapter.setSelectedPosition(position);
		// Invalidates instead of just notifying, so every row is redrawn with the new selection.
		adapter.notifyDataSetInvalidated();
		mNotify.show();
		mNotify.setMessageText("发送提醒");
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (mDrawerView.getVisibility()==View.VISIBLE) {
				mDrawerView.hidden();
			}else {
				backFragment();
			}
		}
		// Consumes every key event, not only back.
		return true;
	};

	@Override
	public void onCallup() {
		String phone = mList.get(mLocation).getMobilephone();
		Intent intent =null;
		if(!TextUtils.isEmpty(phone)){
			intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}else{				
			ToastUtil.showToast(R.string.the_phone_of_watch_doctor_is_unknow);
		}
	}
	
	@Override
	public void onSendSms() { }

	/**
	 * @Title: onSendMessage 
	 * @Description: 向值班医生发送系统消息
	 * @see com.meldavel.cms.business.util.MessageNotify.OnMesageNotifyListener#onSendMessage()   
	 * @return void
	 */
	@Override
	public void onSendMessage() {
		sendNotify(mList.get(mLocation).getId(),0);
	}

	@Override
	public void onGoToTalking() {
		String chatId = mList.get(mLocation).getChatId();
		UserProfileActivity.start(mActivity, chatId);
	}

	@Override
	public void onReadyClose() { }

	@Override
	public void onCancel() { }

	@Override
	protected boolean getBackCacheStatus() {
		return false;
	}
	
}
