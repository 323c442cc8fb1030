/*
 * Shows the current doctor's list of pending monitoring records and keeps it in sync with the
 * server and with edits made in other screens. On activity creation it first sends a signed
 * version/config check, then builds the views (which starts the first list load), then opens the
 * contacts screen and logs into the IM SDK. List loads go through getData and end in one of two
 * Volley listeners, which share the isLoadingNewData and diaLogIsShow flags with the top bar,
 * error view, handler and visibility callbacks to avoid duplicate requests. Other screens report
 * changes through returned bundles and messages, which edit or remove single rows in the adapter.
 */
package com.meldavel.cms;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.VolleyError;
import com.meldavel.account.LoginPrefs;
import com.meldavel.account.RoleManager;
import com.meldavel.cms.adapter.GuardianshipListAdapter;
import com.meldavel.cms.business.util.ConfigStringUtils;
import com.meldavel.cms.entity.GravidaMonitorData;
import com.meldavel.cms.entity.Hospital;
import com.meldavel.cms.entity.SlideWrapper;
import com.meldavel.cms.entity.UserResult;
import com.meldavel.cms.util.HospitalUtil;
import com.meldavel.cms.view.AlertDialogFragment;
import com.meldavel.cms.view.ListViewCompat;
import com.meldavel.framework.log.Logger;
import com.meldavel.framework.util.ClickUtil;
import com.meldavel.framework.util.DateUtil;
import com.meldavel.framework.util.ToastUtil;
import com.meldavel.library.bean.HttpResultBean;
import com.meldavel.library.http.ApiUrls;
import com.meldavel.library.http.CommonUtils;
import com.meldavel.library.http.FragmentErrorListener;
import com.meldavel.library.http.FragmentResponseListener;
import com.meldavel.library.http.HttpResultFactory;
import com.meldavel.library.http.RequestSigner;
import com.meldavel.library.view.BallSpinFadeLoaderIndicator;
import com.meldavel.library.view.DataErrorView;
import com.meldavel.library.view.LoadingDialogFragment;
import com.meldavel.library.view.TopBar;
import com.meldavel.volley.VolleyRequestBuilder;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.DemoCache;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>描述: [待监护列表]</p>
 */
public class UndisposedGuardianshipFragment extends BottomTabFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * Posted to mMainHandler by onReceiveMessage; the handler reloads the list only when no load
	 * is already pending.
	 */
	private static final int MAIN_HANDLER_FORCED_REFRESH = 201;

	/**
	 * 主线程handler-通知修改个别数据
	 * */
	private static final int MAIN_HANDLER_MODIFY_DATA = 202;

	private TopBar mTopBar;
	private DataErrorView mDevDataError;
	private ListViewCompat mListView;
	private GuardianshipListAdapter mAdapter;
	/**
	 * Set only by the error-view retry that shows mLoadingDialog; both list callbacks dismiss the
	 * dialog only while this is true.
	 */
	private boolean diaLogIsShow = false;

	/**
	 * Set true at the end of getData and cleared by both list callbacks; the top bar, retry and
	 * handler skip getData while it is true, and setUserVisibleHint reloads when it is still true.
	 */
	private boolean isLoadingNewData = false;// 保存当前是否正在加载新数据
	private boolean mHasRequested = false;
	private LoadingDialogFragment mLoadingDialog;

	private static final String ALERT_DIAlOG_LOADING = "alert-dialog-loading";
	private static final String ALERT_UNAUTHORIZED_INSTALL_APK_DIALOG = "alert-unauthorized-install-apk-dialog";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = null;

		rootView = inflater.inflate(R.layout.fragment_undisposed_guardianship, container, false);

		return rootView;
	}

	@Override
	public void onActivityCreatedProxy(Bundle savedInstanceState) {
		// Order matters: init must run before any list load because getData writes to mTopBar, and
		// initListView inside init starts that first load.
		super.onActivityCreatedProxy(savedInstanceState);
		checkAppInfo();
		init();
		loadImPager();
	}

	private void init() {
		mTopBar = (TopBar) mActivity.findViewById(R.id.tb_undisposed_guardianship_head);
		mTopBar.setOnTopBarClickListener(new TopBarClickListener());
		mDevDataError = (DataErrorView) mActivity.findViewById(R.id.dev_undispose_guardianship_error);
		mDevDataError.setOnClickListener(this);
		// Built once and reused for both the retry-triggered list reload and the hidden-state
		// submit.
		mLoadingDialog = LoadingDialogFragment.newInstance(new BallSpinFadeLoaderIndicator(), "正在加载",getResources().getColor(R.color.head_background),
				getResources().getDimensionPixelSize(R.dimen.dialog_loading_width), true);
		// Runs last because it calls getData, which needs mTopBar to be assigned already.
		initListView();

	}

	private AlertDialogFragment mUnauthorizedInstallApkDialog;
	/**
	 * Handles the version check: result 1 stores the config version and hospital list and then
	 * asks MainActivity to check for upgrades; -11 forces a re-login; any other result is ignored.
	 */
	private FragmentResponseListener<JsonObject> mReletResponseListener = new FragmentResponseListener<JsonObject>(this) {
		@Override
		public void handleResponse(JsonObject response) {

			if (response.has("result")) {
				int resultCode = response.get("result").getAsInt();
				if (resultCode == 1) {
					JsonArray hosJson = null;
					JsonObject config = null;
					// Wrapped in try so a configInfo value that is not a JSON object, which makes
					// getAsJsonObject throw, just leaves config null.
					try {
						if(response.has("configInfo")){
							config = response.getAsJsonObject("configInfo");
						}
					}catch (Exception e){
						e.printStackTrace();
					}
					if(config != null){

						// Defaults to "1" when the config has no version; the stored value is sent
						// back as configVersion on the next check.
						String configVersion = "1";
						if(config.has("version")){
							configVersion = config.get("version").getAsString();
						}
						if(config.has("hospitals")){
							hosJson = config.getAsJsonArray("hospitals");
						}
						// Saved even when the config carries no hospitals array, in which case the
						// stored hospital list is left untouched.
						LoginPrefs.setConfigVersion(configVersion);
						if(hosJson != null){
							Gson gson = new Gson();
							// The TypeToken supplies the full List<Hospital> type, which a plain
							// class literal cannot express because of erasure.
							List<Hospital> hospitals = gson.fromJson(hosJson, new TypeToken<List<Hospital>>() {}.getType());
							HospitalUtil.saveHospitals(hospitals);
						}
					}
					// Reached for every result 1, with or without configInfo, so the upgrade check
					// runs on each successful version check.
					if(mActivity!=null && mActivity instanceof MainActivity){
						((MainActivity)mActivity).checkUpgrade();
					}


				}else if(resultCode == -11){
					// Not cancellable, so the only way out is the re-login button.
					AlertDialog alertDialog = new AlertDialog.Builder(mActivity)
							.setTitle("温馨提示")
							.setMessage("您的密码已被修改，请重新登陆.")
							.setPositiveButton("重新登陆", (dialogInterface,i)->relogin(dialogInterface,i))
							.setCancelable(false)
							.create();
					alertDialog.show();
				}
			}
		}
		private void relogin(DialogInterface dialog, int i) {
			// Leaves this screen for MyLoginFragment, passing the login data HospitalUtil builds
			// from the activity.
			clearFragment(MyLoginFragment.class, HospitalUtil.getLoginData(mActivity));
		}
	};

	/**
	 * Skipped when the user is not logged in or no password key is stored; the account falls back
	 * to the default account when empty.
	 */
	private void checkAppInfo(){

		if (!LoginPrefs.isLogin()){
			return;
		}

		String userName = LoginPrefs.getAccount();
		if(TextUtils.isEmpty(userName)){
			userName = LoginPrefs.getDefaultAccount();
		}
		String encodePassword = "";
		String passwordKey = LoginPrefs.getPasswordKey();
		if(TextUtils.isEmpty(passwordKey)){
			return;
		}
		// The stored value is read by its key and hashed with sha256Base64 before being sent as
		// the password parameter.
		encodePassword = ConfigStringUtils.loadAltValue(mActivity,LoginPrefs.getPasswordKey());
		encodePassword =  CommonUtils.sha256Base64(encodePassword);
		String version = "";
		// Left as an empty string when the fragment has no activity.
		if (mActivity != null){
			version = ClickUtil.getAppVersion(mActivity.getApplicationContext());
		}

		Map<String,String> params = new HashMap<>();
		params.put("terminalType","0");
		params.put("appType","1");
		params.put("userType",String.valueOf(RoleManager.getUserType()));
		params.put("account", userName);
		params.put("password", encodePassword);
		params.put("appCode","CMS");
		params.put("appVersion",version);
		params.put("configVersion",LoginPrefs.getConfigVersion());


		// Caching is off so every launch asks the server afresh.
		new VolleyRequestBuilder<JsonObject>()
				.setUrl(ApiUrls.getPrimaryUrl("versionManage/check"))
				.setHeaders(RequestSigner.getBaseHeaders())
				.setParams(RequestSigner.getSignedParams(params))
				.setListener(mReletResponseListener)
				.setErrorListener(mResponseErrorListener)
				.setShouldCache(false)
				.get(mActivity, JsonObject.class);

	}

	/**
	 * Failures of the version check are dropped here, so startup goes on with no message to the
	 * user.
	 */
	private FragmentErrorListener mResponseErrorListener = new FragmentErrorListener(this) {
		@Override
		public void handleErrorWithHeaders(int statusCode, Map<String, String> responseHeaders, VolleyError error) {

		}
	};

	/**
	 * Opens ImContactsFragment as the first fragment with loadIM set, then logs into the IM SDK
	 * only when an IM account is stored; the token is loaded by its key and may be empty.
	 */
	private void  loadImPager(){
		//加载新版新的聊天联系人
		Bundle bundle = new Bundle();
		bundle.putBoolean("loadIM",true);
		forwardFirstFragment(ImContactsFragment.class,bundle);

		final String account= LoginPrefs.getImAccount();
		final String token=ConfigStringUtils.loadThirdValue(getContext(),LoginPrefs.getImTokenKey());
		if (TextUtils.isEmpty(account)) {
			return;
		}
		Logger.log("account--"+account);


		// 使用同步到云信服务器的帐号和token登录
		final String _account = account;
		final String _token = token;

		// Set before login, and overwritten in onSuccess with the account the SDK reports back.
		DemoCache.setAccount(_account);
		// 登录
		LoginInfo loginInfo = new LoginInfo(_account,_token);
		RequestCallback<LoginInfo> callback =
				new RequestCallback<LoginInfo>() {
					@Override
					public void onSuccess(LoginInfo param) {
						DemoCache.setAccount(param.getAccount());

						// Opens the pending peer-to-peer session once and clears the launch flag
						// so later logins do not open it again.
						if (DemoCache.isMainTaskLaunching()) {
							NimUIKit.startP2PSession(getContext(), DemoCache.getSessionId(), null);
							DemoCache.setMainTaskLaunching(false);
						}
					}

					@Override
					public void onFailed(int code) {
					}

					@Override
					public void onException(Throwable exception) {
					}
				};

		//登录工具类
		NimUIKit.login(loginInfo,callback);
	}

	private void initListView() {
		// All pull gestures are disabled, so reloads come only from the top bar, the error-view
		// retry, message 1 and a successful hidden-state submit.
		mListView = (ListViewCompat) mActivity.findViewById(R.id.lv_undisposed_guardianship);

		mAdapter = new GuardianshipListAdapter(mActivity, mListView,
				MyApplication.getInstance().getUserType(), false);
		mAdapter.setMonitorDataClickListener(mMonitorDataClickListener);

		mListView.setAdapter(mAdapter);
		mListView.setPullRefreshEnable(false);
		mListView.setPullLoadEnable(false);
		mListView.setDragPullLoadEnable(false);

		mListView.setOnItemClickListener(this);

		// Starts the first list load.
		getData();
	}

	@Override
	public void onInitial() {
		super.onInitial();

		// Applies data a returning fragment handed back; ignored during transitions. A historyData
		// bundle updates the row's state and removes it when historyDataHasReply is true; any
		// other bundle removes the row only when reply is true.
		if (!getTransitionMode() && getBackData() != null) {
			Bundle bundle = getBackData();
			if (bundle != null) {
				if (bundle.containsKey("historyData")) {
					int state = getBackData().getInt("historyDataReplyState");
					int dataId = getBackData().getInt("historyReplyDataId");

					// 前面的Fragment传回的是根据数据id修改数据的数据
					mAdapter.modifyMonitorDataState(dataId, state);
					if (getBackData().getBoolean("historyDataHasReply")) {
						mAdapter.removeMornitorData(dataId);
					}
				} else {
					// Missing keys read as false or 0. Example: {reply:true, monitorDataId:42,
					// monitorDataState:3} sets row 42 to state 3 and then removes it from the
					// pending list.
					boolean isSubmitted = bundle.getBoolean("reply");
					int monitorDataId = bundle.getInt("monitorDataId");
					int monitorDataState = bundle.getInt("monitorDataState");
					int grade = bundle.getInt("grade");
					if (isSubmitted) {
						// isSubmitted为true说明数据被阅读,需要修改数据
						mAdapter.modifyMonitorDataState(monitorDataId, monitorDataState);

						// 并把它从待诊列表中移除
						mAdapter.removeMornitorData(monitorDataId);
					}

				}
			}
		}
	}

	/**
	 * 向服务器提交监护数据的隐藏状态
	 * */
	protected void submitToServer(int monitorDataId, String state) {
		// state is "0" or "1" as chosen by onSliderClick; the loading dialog is shown after the
		// request is enqueued and dismissed by either hidden-state listener.
		Map<String,String> params = new HashMap<>();
		params.put("monitorDataId", String.valueOf(monitorDataId) );
		params.put("state", state);

		new VolleyRequestBuilder<UserResult>()
				.setUrl(ApiUrls.getPrimaryUrl("monitordata/SetHiddenState"))
				.setHeaders(RequestSigner.getBaseHeaders())
				.setParams(RequestSigner.getSignedParams(params))
				.setListener(mSetInvisibleStateListener)
				.setErrorListener(mSetInvisibleStateErrorListener)
				.setShouldCache(false)
				.get(mActivity, new TypeToken<UserResult>() {
				}.getType());
		mLoadingDialog.show(getChildFragmentManager(), ALERT_DIAlOG_LOADING,"正在设置");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 强制刷新，更新数据列表
	 */
	private void forceRefresh() {
		// Clears rows before reloading; unlike the other triggers it does not check
		// isLoadingNewData.
		if (mListView != null && mAdapter != null) {
			mAdapter.clear();
			getData();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Retry: hides the error view, shows the dialog and marks diaLogIsShow so whichever list
		// callback comes next dismisses it, even when a load was already pending and no new
		// request is sent.
		if (id == R.id.dev_undispose_guardianship_error) { // 重新加载数据
			mDevDataError.setVisibility(View.GONE);
			mLoadingDialog.show(getChildFragmentManager(), "", "正在加载");
			diaLogIsShow = true;
			if (!isLoadingNewData) {
				getData();
			}
		}
	}

	/**
	 * 加载待处理的监护数据列表
	 */
	private void getData() {
		// doctorId stays 0 unless the user type is 1. Example: type 1 with user number 57 sends
		// "57"; type 2 sends "0".
		int doctorId = 0;

		if (MyApplication.getInstance().getUserType() == 1) {
			doctorId = MyApplication.getInstance().getUserNo();
		}

		Map<String,String> params = new HashMap<>();
		params.put("doctorId", doctorId + "");
		params.put("hasLimit", "1");

		new VolleyRequestBuilder<List<GravidaMonitorData>>()
				.setUrl(ApiUrls.getPrimaryUrl("monitordata/GetUntreatList"))
				.setHeaders(RequestSigner.getBaseHeaders())
				.setParams(RequestSigner.getSignedParams(params))
				.setListener(mGetUntreatListResponseListener)
				.setErrorListener(mGetUntreatListErrorResponseListener)
				.setShouldCache(false)
				.get(mActivity, new TypeToken<List<GravidaMonitorData>>() {
				}.getType());


		// Both list callbacks reset the title to "最新数据" and clear the flag.
		mTopBar.setTitle("正在更新...");
		isLoadingNewData = true;
	}



	/**
	 * 请求失败
	 *
	 * @param receiveMessage
	 *            接收到消息，作为显示不现data数据离线提示界面参数
	 */
	private void requestFail(int receiveMessage) {
		// The error view is shown only when the list is empty, so rows already shown stay visible
		// on failure; the bean text and icon depend on the code and on this flag.
		boolean hasMonitorData = mAdapter.getCount() > 0 ? true : false;
		HttpResultBean resultBean = HttpResultFactory.createHttpResult(mActivity, receiveMessage,
				hasMonitorData);
		if (!hasMonitorData) {
			mDevDataError.setVisibility(View.VISIBLE);
			mDevDataError.setErrorIcon(resultBean.getResultDrawable());
			mDevDataError.setErrorText(resultBean.getResultText());
		}
	}

	/**
	 * 返回封装后的SlideWrapper类
	 *
	 * @param monitorDataList
	 * @return
	 */
	private List<SlideWrapper<GravidaMonitorData>> wrapperMonitorData(List<GravidaMonitorData> monitorDataList) {
		// Wraps each record in the same order; an empty list gives an empty result. Callers pass
		// only non-empty lists.
		List<SlideWrapper<GravidaMonitorData>> nDatas = new ArrayList<SlideWrapper<GravidaMonitorData>>();

		int size = monitorDataList.size();
		for (int i = 0; i < size; i++) {
			SlideWrapper<GravidaMonitorData> zMonitorData = new SlideWrapper<GravidaMonitorData>();
			zMonitorData.setData(monitorDataList.get(i));

			nDatas.add(zMonitorData);
		}

		return nDatas;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// position counts header views too. Example: with one header, tapping position 3 selects
		// adapter item 2.
		int updatedPosition = position - mListView.getHeaderViewsCount();

		mAdapter.setSelectedPosition(updatedPosition);
		mAdapter.notifyDataSetInvalidated();

		// While the adapter is in its check mode a tap toggles the row's check; otherwise it opens
		// the detail screen.
		if (mAdapter.ismIsShow()) {
			mAdapter.setItemChecked(updatedPosition);
		} else {
			SlideWrapper<GravidaMonitorData> monitorData = (SlideWrapper<GravidaMonitorData>) mAdapter.getItem(updatedPosition);
			if (null == monitorData) {
				return;
			}

			GravidaMonitorData gravidaMonitorData = monitorData.getData();
			Bundle bundle = new Bundle();
			bundle.putString("monitorTime", gravidaMonitorData.getMonitorDate());
			// 有新监护消息数据
			bundle.putBoolean("newData", true);

			bundle.putInt("gravidaId", gravidaMonitorData.getGravidaId());
			bundle.putInt("monitorDataId", gravidaMonitorData.getId());
			bundle.putString("fileName", gravidaMonitorData.getFileName());
			// The state string must be a decimal integer, since Integer.parseInt throws otherwise.
			bundle.putInt("monitorDataState", Integer.parseInt(gravidaMonitorData.getMonitorDataState()));
			bundle.putInt("grade", gravidaMonitorData.getGrade());
			bundle.putInt("fetalNum", gravidaMonitorData.getFetalNum());
			// True for user type 1 when grade is above 0, or for user type 2 when duty state is
			// true. Example: type 1 with grade 0 gives false; type 2 with duty state true gives
			// true.
			bundle.putBoolean(
					"isReply",
					(MyApplication.getInstance().getUserType() == 1 && gravidaMonitorData.getGrade() > 0)
							|| (MyApplication.getInstance().getUserType() == 2 && gravidaMonitorData.getDutyState() ? true : false));

			// Only types 1 and 2 get doctorReplyState, set when grade is above 0; others leave the
			// key out.
			if (MyApplication.getInstance().getUserType() == 2 || MyApplication.getInstance().getUserType() == 1) {
				bundle.putBoolean("doctorReplyState", (gravidaMonitorData.getGrade() > 0 ? true : false));
			}
			forwardFragment(MonitorDetailFragment.class, bundle);
		}
	}

	private class TopBarClickListener implements TopBar.OnTopBarClickListener {

		@Override
		public void onLeftClick(View v) {
			// Left button reloads unless a load is already pending.
			if (!isLoadingNewData) {
				getData();
			}
		}

		@Override
		public void onRightClick(View v) {
			// Right button opens the full guardianship list.
			forwardFragment(GuardianshipFragment.class);
		}
	}

	/**
	 * 获取待诊的成功回调
	 */
	private FragmentResponseListener<List<GravidaMonitorData>> mGetUntreatListResponseListener = new FragmentResponseListener<List<GravidaMonitorData>>(this) {

		@Override
		public void handleResponseWithHeaders(Map<String, String> responseHeaders, List<GravidaMonitorData> response) {
			// A non-empty result replaces all rows, records the refresh time in slot 0 and hides
			// the error view; an empty list clears rows and shows the empty state with code 2; a
			// null result leaves rows as they are, so the error view appears only if the list was
			// already empty.
			if (response != null && response.size() > 0) {
				mAdapter.clear();
				mListView.setPullLoadEnable(false);
				mAdapter.refresh(wrapperMonitorData(response));

				// 记录最新更新的时间
				MyApplication.getInstance().setLastRefreshTimeByMonitorList(0);
				mListView.setRefreshTime(DateUtil.formatDateTime(MyApplication.getInstance().getLastRefreshTimeByMonitorList(0)));
				mDevDataError.setVisibility(View.INVISIBLE);
			} else {
				//为空的话
				if (response != null) {
					mAdapter.clear();
					mAdapter.notifyDataSetChanged();
				}
				requestFail(2);
			}

			// Runs for every outcome so the title, dialog and pending flag are always reset.
			mTopBar.setTitle("最新数据");
			if (diaLogIsShow) {
				mLoadingDialog.dismissAllowingStateLoss();
			}
			isLoadingNewData = false;
		}

	};

	/**
	 * 获取待诊失败回调
	 */
	private FragmentErrorListener mGetUntreatListErrorResponseListener = new FragmentErrorListener(
			this) {
		@Override
		public void handleError(int statusCode, VolleyError error) {
			// The status code picks the error text and icon shown when the list is empty.
			requestFail(statusCode);

			mTopBar.setTitle("最新数据");
			if (diaLogIsShow) {
				mLoadingDialog.dismissAllowingStateLoss();
			}
			isLoadingNewData = false;
		}
	};

	/**
	 * 主线程handler
	 * */
	private Handler mMainHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Only the forced-refresh code is handled; the request is skipped while a load is
			// pending.
			if (msg.what == MAIN_HANDLER_FORCED_REFRESH) {
				if (!isLoadingNewData) {
					getData();
				}
			}
		};
	};

	@Override
	public void onReceiveMessage(Message msg) {
		super.onReceiveMessage(msg);
		// Message 1 is routed through mMainHandler rather than calling getData directly, so the
		// reload runs in a later pass of the handler's looper.
		if (msg.what == 1) {
			mMainHandler.sendEmptyMessage(MAIN_HANDLER_FORCED_REFRESH);
		}
		// 通知修改个别数据
		if (msg.what == 8) {
			OnModifyData((Bundle) msg.obj);
		}
	}

	@Override
	protected List<Integer> getMenuIds() {
		// Four bottom-tab button ids, in display order.
		List<Integer> menuIds = new ArrayList<Integer>();
		menuIds.add(R.id.rbtn_undisposed_monitor_bottom_gravida);
		menuIds.add(R.id.rbtn_undisposed_monitor_bottom_monitor);
		menuIds.add(R.id.rbtn_undisposed_monitor_bottom_message);
		menuIds.add(R.id.rbtn_undisposed_monitor_bottom_my);

		return menuIds;
	}

	/**
	 * 提交完数据修改新的数据状态
	 *
	 * @param b
	 *            是什么数据状态
	 * */
	public void OnModifyData(Bundle b) {
		// A state of -1 means no state change; the state update and the reply removal are
		// independent, so a bundle can do both. Example: {monitorDataId:7, monitorDataState:-1,
		// reply:true} only removes row 7.
		if (b != null && b.containsKey("monitorDataState")) {
			int monitorDataState = b.getInt("monitorDataState");
			if (monitorDataState != -1) {
				mAdapter.modifyMonitorDataState(b.getInt("monitorDataId"),
						monitorDataState);
			}
		}

		if (b != null && b.containsKey("reply")) {
			boolean isReply = b.getBoolean("reply");
			int monitorDataId = b.getInt("monitorDataId");
			if (isReply) {
				mAdapter.removeMornitorData(monitorDataId);
			}
		}
	}

	private GuardianshipListAdapter.MonitorDataClickListener mMonitorDataClickListener = new GuardianshipListAdapter.MonitorDataClickListener() {

		@Override
		public void onSliderClick(int position, GravidaMonitorData monitorData) {
			// 点击
			if (null != monitorData) {
				// Toggles the state: hidden true sends "0", false sends "1". The local model and
				// row text change before the server answers, and a success reloads the whole list.
				boolean currentHiddenState = monitorData.getHiddenState();
				int monitorDataId = monitorData.getId();

				String newState = currentHiddenState ? "0" : "1";
				// 向服务器提交该点击
				submitToServer(monitorDataId, newState);

				// 根据当前隐藏状态修改显示的对应文字
				String hiddenState = newState;
				monitorData.setHiddenState(hiddenState);
				mAdapter.modifyHiddenText(position, !currentHiddenState);
				mAdapter.notifyDataSetChanged();

			}
		}
	};

	private FragmentResponseListener<UserResult> mSetInvisibleStateListener = new FragmentResponseListener<UserResult>(this) {
		@Override
		public void handleResponse(UserResult response) {

			// Result 1 shows success and reloads; 0 shows failure; other results show no toast; a
			// null response shows the network-failure text. The dialog is dismissed in all cases.
			if (null != response) {
				int result = response.getResult();
				if (result == 1) {
					ToastUtil.show(R.string.setting_ok);
					forceRefresh();
				}

				if (result == 0)
					ToastUtil.show(R.string.setting_fail);
			} else {
				ToastUtil.show(R.string.common_request_intnert_fail);
			}

			mLoadingDialog.dismissAllowingStateLoss();
		}
	};

	private FragmentErrorListener mSetInvisibleStateErrorListener = new FragmentErrorListener(this) {

		@Override
		public void handleError(int statusCode, VolleyError error) {
			// -1 maps to the network-failure text, -2 to the timeout text and any other code to
			// the generic failure text.
			if (statusCode == -1) {
				ToastUtil.show(R.string.common_request_intnert_fail);
			} else if (statusCode == -2) {
				ToastUtil.show(R.string.common_request_time_out);
			} else {
				ToastUtil.show(R.string.common_request_fail);
			}

			mLoadingDialog.dismissAllowingStateLoss();
		}
	};
	@Override
	public void onParentActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// On API 26 and later, when request 1000 returns and installing unknown apps is still not
		// allowed, a dialog is shown; it is built once and reused on later returns.
		if (Build.VERSION.SDK_INT >= 26){
			if (requestCode == 1000){
				boolean canInstall = mActivity.getPackageManager().canRequestPackageInstalls();
				if (!canInstall){
					if(mUnauthorizedInstallApkDialog == null){
						mUnauthorizedInstallApkDialog =  new AlertDialogFragment.Builder(mActivity)
								.setMessage("您未授权允许安装未知来源的应用, 无法升级. ")
								.setPositiveText("设置")
								.setNegativeText("放弃升级")
								.setCancelable(true)
								.build();
					}
					mUnauthorizedInstallApkDialog.show(getChildFragmentManager(),ALERT_UNAUTHORIZED_INSTALL_APK_DIALOG);
				}
			}
		}
	}

	@Override
	public void onDialogDone(String tag, boolean cancelled, int actionId) {
		tag.equals(ALERT_UNAUTHORIZED_INSTALL_APK_DIALOG);
	}


	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Becoming visible while a load is still flagged pending sends the request again.
		if (isVisibleToUser && this.isLoadingNewData) {
			getData();
		}
	}
}
