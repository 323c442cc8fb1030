/*
 * Shows a pull-to-refresh, pageable list of monitoring records and opens a detail page for a
 * tapped row. Each fetch goes through getMonitorDate, which sends the current filter fields plus a
 * reference record id to one of two endpoints. The shared response listener reads a mode string
 * back from the signed response headers and either replaces the list or appends a page. A search
 * fragment inside a side drawer writes the filter fields and forces a refresh. Detail-page results
 * arrive as messages and patch single rows, and the last patched values are handed back when this
 * page closes.
 */
package com.meldavel.cms;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.VolleyError;
import com.meldavel.cms.adapter.GuardianshipListAdapter;
import com.meldavel.cms.entity.GravidaMonitorData;
import com.meldavel.cms.entity.SlideWrapper;
import com.meldavel.cms.entity.UserResult;
import com.meldavel.cms.view.CustomDrawerLayout;
import com.meldavel.cms.view.ListViewCompat;
import com.meldavel.framework.log.Logger;
import com.meldavel.framework.util.ClickUtil;
import com.meldavel.framework.util.DateUtil;
import com.meldavel.framework.util.StatusBarUtil;
import com.meldavel.framework.util.ToastUtil;
import com.meldavel.framework.view.mylistview.MyListView;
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
import com.meldavel.volley.VolleyRequestBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 监护中心
 */
public class GuardianshipFragment extends PermissionFragment implements View.OnClickListener, AdapterView.OnItemClickListener, GuardianshipSearchFragment.OnConfirmClickListener, MyListView.IMyListViewListener {

    /**
     * 开启搜索页面
     */
    public static final int MAIN_HANDLER_SEARCH = 200;

    /**
     * 对比id
     */
    private static int mContrastMonitorDataId;

    /**
     * 产妇
     */
    private static String mGravidaName = "";

    /**
     * 监听ID
     */
    private int mMonitorDataId = 0;

    /**
     * 产妇ID
     */
    private int mGravidaId = 0;

    /**
     * 详情监听ID
     */
    private int historyReplyDataId;

    /**
     * 监听状态
     */
    private int mMonitorDataState = -1;

    /**
     * 历史页面回复状态
     */
    private int historyDataReplyState;

    /**
     * 监护类型
     */
    private int mCategory = -1;

    /**
     * 医生ID
     */
    private int mDoctorId = 0;

    /**
     * 医院ID
     */
    private int mHospitalId = 0;

    /**
     * 经销商用户ID
     */
    private int mDealerUserId = 0;

    /**
     * 是否排班
     */
    private int mScheduling = -1;

    /**
     * 有限数据
     */
    private String mHasLimit = "1";

    /**
     * 读取状态
     */
    private int mReadState = -1;

    /**
     * 适配器
     */
    private GuardianshipListAdapter mAdapter;

    /**
     * The drawer reference belongs to this instance and is set again each time init runs.
     */
    private CustomDrawerLayout mDrawerLayout;

    /**
     * The drawer's content pane; the search fragment is added into it, and it is the view passed
     * to openDrawer.
     */
    private FrameLayout mFrameLayout;

    /**
     * 是否打开监护筛选的标识
     */
    private boolean mHasOpenForDrawerLayout = false;

    /**
     * 监护list视图
     */
    private ListViewCompat<GravidaMonitorData> mListView;

    /**
     * Head头部
     */
    private TopBar mTBHead;

    /**
     * 数据异常提示
     */
    private DataErrorView mDevDataError;

    /**
     * 搜索界面
     */
    private GuardianshipSearchFragment mSearchFragment;

    /**
     * Set to true once any detail page reports a reply; this class never resets it, and
     * onBackParameters hands it back.
     */
    private boolean historyDataHasReply;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated here, but init looks every widget up through
        // mActivity.findViewById, so it relies on this layout being attached to the activity by
        // then.
        return inflater.inflate(R.layout.fragment_guardianship, container, false);
    }

    @Override
    public void onActivityCreatedProxy(Bundle savedInstanceState) {
        super.onActivityCreatedProxy(savedInstanceState);
        // init must run before the static name filter is reset, and before any refresh, because
        // onRefresh, onLoadMore and forcedRefresh all use mListView and mAdapter.
        init();
        // 重置筛选条件为默认值
        mGravidaName = "";
    }

    private void init() {
        // Built once per init; submitToServer shows it and both hidden-state listeners dismiss it.
        mLoadingDialog = LoadingDialogFragment.newInstance(new BallSpinFadeLoaderIndicator(), "正在设置",
                getResources().getColor(R.color.head_background),
                getResources().getDimensionPixelSize(R.dimen.dialog_loading_width), true);
        int userType = MyApplication.getInstance().getUserType();
        mDrawerLayout = (CustomDrawerLayout) mActivity.findViewById(R.id.drawer_layout_guardianship);
        mFrameLayout = (FrameLayout) mActivity.findViewById(R.id.fl_guardianship_drawer_view);
        // UI对象
        mListView = (ListViewCompat<GravidaMonitorData>) mActivity.findViewById(R.id.lv_guardianship);
        // The adapter gets the list view and the user type, so row rendering can differ by user
        // type; the same user type later decides the reply flags in onItemClick and onModifyData.
        mAdapter = new GuardianshipListAdapter(mActivity, mListView, userType, true);
        mAdapter.setMonitorDataClickListener(mMonitorDataClickListener);
        mListView.setAdapter(mAdapter);
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(true);
        // Pull refresh and tap-to-load-more are on, but drag-to-load is off, so paging starts only
        // through onLoadMore.
        mListView.setDragPullLoadEnable(false);
        mListView.setMyListViewListener(this);
        mListView.setOnItemClickListener(this);
        mListView.setLine(8);
        mDevDataError = (DataErrorView) mActivity.findViewById(R.id.dev_guardianship_error);
        mDevDataError.setOnClickListener(this);
        mTBHead = (TopBar) mActivity.findViewById(R.id.rl_guardianship_head);
        mSearchFragment = new GuardianshipSearchFragment();
        mSearchFragment.setOnConfirmClickListener(this);
        // The listener keeps mHasOpenForDrawerLayout in step with the drawer, and dispatchKeyEvent
        // reads that flag to decide who handles the back key.
        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            // A drawer opened by a swipe never passes through onRightClick, so the search fragment
            // is also inserted here once the slide reaches fully open (offset 1).
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // 打开完成
                if (slideOffset == 1f) {
                    // 打开搜索界面
                    openSearch(false);
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                mHasOpenForDrawerLayout = false;
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                mHasOpenForDrawerLayout = true;
                // 设置状态栏颜色
                StatusBarUtil.setDrawerLayoutImmersive(mActivity, mDrawerLayout);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        // The right top-bar button inserts the search fragment if needed and opens the drawer; the
        // left button leaves this page.
        mTBHead.setOnTopBarClickListener(new TopBar.OnTopBarClickListener() {
            @Override
            public void onRightClick(View v) {
                // 打开搜索界面
                openSearch(true);
            }

            @Override
            public void onLeftClick(View v) {
                backFragment();
            }
        });
    }

    /**
     * 搜索状态--插入布局文件
     */
    private boolean mSearchInsertState = false;

    /**
     * 打开搜索界面
     *
     * @param openState 是否打开抽屉布局
     */
    private void openSearch(boolean openState) {
        // The class name is used as the fragment tag, so a later lookup can find the one instance.
        String name = mSearchFragment.getClass().getName();
        // commitAllowingStateLoss only schedules the transaction, so findFragmentByTag can still
        // return null right after the first add; the mSearchInsertState flag stops a second add in
        // that window.
        if (getChildFragmentManager().findFragmentByTag(name) == null && !mSearchInsertState) {
            getChildFragmentManager().beginTransaction().add(R.id.fl_guardianship_drawer_view, mSearchFragment, name).commitAllowingStateLoss();
            mSearchInsertState = true;
        }
        if (openState) {
            mDrawerLayout.openDrawer(mFrameLayout);
        }
    }

    /**
     * In transition mode the filter is seeded with the logged-in user's number as the doctor id
     * (type 1) or dealer user id (type 2), paging is turned off, and a refresh starts; other user
     * types keep their ids at 0.
     */
    @Override
    public void onInitial() {
        super.onInitial();

        // 向下传递
        if (getTransitionMode()) {
            int userType = MyApplication.getInstance().getUserType();
            if (userType == 1) {
                // 医生ID
                mDoctorId = MyApplication.getInstance().getUserNo();
            } else if (userType == 2) {
                // 经销商ID
                mDealerUserId = MyApplication.getInstance().getUserNo();
            }
            mListView.setPullLoadEnable(false);
            mListView.manuallyRefresh();
        }
    }

    /**
     * Copies every filter value from the search page's bundle, then clears the list and refetches.
     * Bundle.getInt returns 0 for an absent key, so a missing key sets that filter to 0 rather
     * than back to its -1 field default.
     */
    @Override
    public void OnConfirmClick(Bundle bundle) {
        mDrawerLayout.closeDrawers();
        mGravidaName = bundle.getString("name");
        mGravidaId = bundle.getInt("gravidaNumber");
        mMonitorDataId = bundle.getInt("dataNumber");
        mMonitorDataState = bundle.getInt("dataState");
        mHospitalId = bundle.getInt("hospitalId");
        mDoctorId = bundle.getInt("doctorId");
        mDealerUserId = bundle.getInt("dealerUserId");
        mCategory = bundle.getInt("category");
        mScheduling = bundle.getInt("scheduling");
        mReadState = bundle.getInt("readState");
        forcedRefresh();
    }

    /**
     * 拉取监护有效数据
     */
    private void getMonitorDate(String text, String url) {
        // The selection is cleared before each fetch so that a highlighted row index does not
        // carry over to rows that are replaced or shifted.
        mAdapter.setSelectedPosition(-1);
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("gravidaId", String.valueOf(mGravidaId));
        dataMap.put("babyCode", "0");
        // The reference id comes from onRefresh or onLoadMore. It is the id of the first row for a
        // refresh and the last row for a page, and it is 0 when the list is empty.
        dataMap.put("contrastMonitorDataId", String.valueOf(mContrastMonitorDataId));
        dataMap.put("pageSize", String.valueOf(mActivity.getResources().getInteger(R.integer.global_pagesize)));
        dataMap.put("gravidaName", mGravidaName);
        dataMap.put("monitorDataId", String.valueOf(mMonitorDataId));
        dataMap.put("monitorDataState", String.valueOf(mMonitorDataState));
        dataMap.put("doctorId", String.valueOf(mDoctorId));
        dataMap.put("hospitalId", String.valueOf(mHospitalId));
        dataMap.put("category", String.valueOf(mCategory));
        dataMap.put("hasLimit", mHasLimit);
        // The mode string is sent with the request. The response listener reads it back from the
        // signed headers, which is how one listener tells a refresh from a page.
        dataMap.put("text", text);
        dataMap.put("scheduling", String.valueOf(mScheduling));
        dataMap.put("readState", String.valueOf(mReadState));
        // The operator fields always carry the logged-in user, while doctorId and dealer ids are
        // filter values that may differ from it.
        dataMap.put("operatorUserId", String.valueOf(MyApplication.getInstance().getUserNo()));
        dataMap.put("operatorUserType", String.valueOf(MyApplication.getInstance().getUserType()));
        new VolleyRequestBuilder<List<GravidaMonitorData>>()
                .setUrl(ApiUrls.getPrimaryUrl(url))
                .setHeaders(RequestSigner.getBaseHeaders())
                .setParams(RequestSigner.getSignedParams(dataMap))
                .setListener(mMonitorDataResponseListener)
                .setErrorListener(mMonitorDataResponseErrorListener)
                .setShouldCache(false)
                .get(mActivity, new TypeToken<List<GravidaMonitorData>>() {
                }.getType());
    }

    /**
     * 拉取监护数据回调函数
     */
    private FragmentResponseListener<List<GravidaMonitorData>> mMonitorDataResponseListener = new FragmentResponseListener<List<GravidaMonitorData>>(this) {
        @Override
        public void handleResponseWithHeaders(Map<String, String> headers, List<GravidaMonitorData> response) {
            // Branching depends only on the header value "text"; a value other than the two known
            // modes updates nothing and stops neither the refresh nor the load-more indicator.
            Map<String, String> signMap = RequestSigner.parseSignedData(headers);
            String text = signMap.get("text");
            if (text.equals("downLoad")) {
                if (response.size() > 0) {
                    mDevDataError.setVisibility(View.GONE);
                    mListView.setPullLoadEnable(true);
                    // A refresh puts the newer rows on top; only a non-empty reply
                    // re-enables paging, so an empty result cannot trigger load-more on a list
                    // with nothing to page from.
                    mAdapter.refresh(wrapperMonitorData(response));
                    // 保存该时间作为刷新标识
                    MyApplication.getInstance().setLastRefreshTimeByMonitorList(0);
                    // 设置系统更新时间
                    mListView.setRefreshTime(DateUtil.formatDateTime(MyApplication.getInstance().getLastRefreshTimeByMonitorList(0)));
                } else {
                    // An empty refresh turns paging off and lets remind(2) decide whether the
                    // error view appears, which happens only when the adapter is also empty.
                    mListView.setPullLoadEnable(false);
                    remind(2);
                }
                mListView.stopRefresh();
            } else if (text.equals("upLoad")) {
                // A non-empty page is appended after the existing rows; an empty page leaves
                // paging enabled and only builds a default result for code 2.
                if (response.size() > 0) {
                    mDevDataError.setVisibility(View.GONE);
                    mAdapter.addPagingData(wrapperMonitorData(response));
                } else {
                    HttpResultFactory.createDefaultHttpResult(mActivity, 2);
                }
                mListView.stopLoadMore();
            }
        }
    };
    /**
     * The failed request may have been either a refresh or a page, so both indicators are stopped
     * before the error is shown.
     */
    private FragmentErrorListener mMonitorDataResponseErrorListener = new FragmentErrorListener(this) {
        @Override
        public void handleError(int errorResultType, VolleyError error) {
            mListView.stopRefresh();
            mListView.stopLoadMore();
            remind(errorResultType);
        }
    };

    /**
     * 滑动项点击：切换隐藏状态并同步到后台
     */
    private GuardianshipListAdapter.MonitorDataClickListener mMonitorDataClickListener = new GuardianshipListAdapter.MonitorDataClickListener() {
        @Override
        public void onSliderClick(int position, GravidaMonitorData data) {
            if (data != null) {
                boolean hiddenState = data.getHiddenState();
                int id = data.getId();
                String state;
                if (hiddenState) {
                    state = "0";
                } else {
                    state = "1";
                }
                submitToServer(id, state);
                data.setHiddenState(state);
                mAdapter.modifyHiddenText(position, !hiddenState);
                mAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * 封装监护数据列表
     *
     * @param monitorDataList 数据列表
     * @return slideMonitorList 封装数据列表
     */
    private List<SlideWrapper<GravidaMonitorData>> wrapperMonitorData(List<GravidaMonitorData> monitorDataList) {
        // Each record is wrapped in a new SlideWrapper in the same order; an empty input gives an
        // empty list.
        List<SlideWrapper<GravidaMonitorData>> slideMonitorList = new ArrayList<>();
        int number = monitorDataList.size();
        for (int i = 0; i < number; i++) {
            SlideWrapper<GravidaMonitorData> monitorData = new SlideWrapper<>();
            monitorData.setData(monitorDataList.get(i));
            slideMonitorList.add(monitorData);
        }
        return slideMonitorList;
    }

    /**
     * 错误提示
     */
    private void remind(int httpResultBeanId) {
        boolean itemState = mAdapter.getCount() > 0;
        HttpResultBean httpResultBean = HttpResultFactory.createHttpResult(mActivity, httpResultBeanId, itemState);
        if (!itemState) {
            mDevDataError.setVisibility(View.VISIBLE);
            mDevDataError.setErrorIcon(httpResultBean.getResultDrawable());
            mDevDataError.setErrorText(httpResultBean.getResultText());
        }
    }

    /**
     * The click position counts the list's header views. With one header, a tap at position 3
     * becomes adapter index 2.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
        // 转换真实position值
        position = position - mListView.getHeaderViewsCount();
        mAdapter.setSelectedPosition(position);
        mAdapter.notifyDataSetInvalidated();
        // 在多选模式下
        if (mAdapter.ismIsShow()) {
            // 修改选项选中状态
            mAdapter.setItemChecked(position);
        } else {
            SlideWrapper<GravidaMonitorData> monitorData = (SlideWrapper<GravidaMonitorData>) mAdapter.getItem(position);
            if (monitorData != null) {
                GravidaMonitorData gravidaMonitorData = monitorData.getData();
                // 传递数据
                Bundle bundle = new Bundle();
                bundle.putString("monitorTime", gravidaMonitorData.getMonitorDate());
                bundle.putInt("gravidaId", gravidaMonitorData.getGravidaId());
                bundle.putInt("monitorDataId", gravidaMonitorData.getId());
                bundle.putString("fileName", gravidaMonitorData.getFileName());
                // The row stores the monitoring state as a string, and it is passed on as an int.
                bundle.putInt("monitorDataState", Integer.parseInt(gravidaMonitorData.getMonitorDataState()));
                bundle.putInt("grade", gravidaMonitorData.getGrade());
                bundle.putInt("fetalNum", gravidaMonitorData.getFetalNum());
                Logger.log("----" + MyApplication.getInstance().getUserType());
                Logger.log("----" + gravidaMonitorData.getDutyState());
                boolean isReply = false;
                // 判断是否已回复过
                if (MyApplication.getInstance().getUserType() == 1 && gravidaMonitorData.getGrade() > 0
                        || MyApplication.getInstance().getUserType() == 2 && gravidaMonitorData.getDutyState()) {
                    Logger.log("----");
                    isReply = true;
                }
                bundle.putBoolean("isReply", isReply);
                // doctorReplyState is only added for user types 1 and 2. For other types the key
                // is absent from the bundle.
                if (MyApplication.getInstance().getUserType() == 2 || MyApplication.getInstance().getUserType() == 1) {
                    bundle.putBoolean("doctorReplyState", gravidaMonitorData.getGrade() > 0);
                }
                forwardFragment(MonitorDetailFragment.class, bundle);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // 数据加载失败后重试
        switch (v.getId()) {
            // Tapping the error view hides it and reruns the same pull refresh.
            case R.id.dev_guardianship_error:
                mDevDataError.setVisibility(View.GONE);
                mListView.manuallyRefresh();
                break;
        }
    }

    /**
     * A refresh asks for data relative to the top row. With rows whose ids run from 120 down to
     * 101, it sends 120, and after forcedRefresh clears the adapter it sends 0.
     */
    @Override
    public void onRefresh() {
        mContrastMonitorDataId = mAdapter.getCount() > 0
                ? ((SlideWrapper<GravidaMonitorData>) mAdapter.getItem(0)).getData().getId() : 0;
        getMonitorDate("downLoad", "monitordata/GetLatestDataByCustomerServices");
    }

    @Override
    public void onLoadMore() {
        // A load-more fired too soon after the previous one is dropped, but its spinner is still
        // stopped so the footer does not stay loading.
        if (!ClickUtil.isFastClick()) {
            // Paging is anchored on the bottom row; with ids 120 down to 101 it sends 101.
            mContrastMonitorDataId = mAdapter.getCount() > 0
                    ? ((SlideWrapper<GravidaMonitorData>) mAdapter.getItem(mAdapter.getCount() - 1)).getData().getId() : 0;
            getMonitorDate("upLoad", "monitordata/GetPagingByCustomerServices");
        } else {
            mListView.stopLoadMore();
        }
    }

    /**
     * 强制刷新
     */
    private void forcedRefresh() {
        // Does nothing until init has set the list and adapter. Clearing the adapter first makes
        // onRefresh send reference id 0, and paging stays off until a non-empty refresh turns it
        // back on.
        if (mListView != null && mAdapter != null) {
            mAdapter.clear();
            mListView.setPullLoadEnable(false);
            mListView.manuallyRefresh();
        }
    }

    /**
     * 是否全选
     */
    private boolean isSelectedAll = false;

    /**
     * 是否是高风险
     */
    private boolean isSelectedHeighRisk = false;

    /**
     * 是否是特殊
     */
    private boolean isSelectedSpecial = false;

    /**
     * 是否是普通
     */
    private boolean isSelectedNormal = false;

    /**
     * loading对话框
     */
    private LoadingDialogFragment mLoadingDialog;

    private static final String ALERT_DIAlOG_LOADING = "alert-dialog-loading";

    /**
     * 设置隐藏状态与后台数据同步
     */
    protected void submitToServer(int monitorDataId, String state) {
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("monitorDataId", String.valueOf(monitorDataId));
        dataMap.put("state", state);
        new VolleyRequestBuilder<UserResult>()
                .setUrl(ApiUrls.getPrimaryUrl("monitordata/SetHiddenState"))
                .setHeaders(RequestSigner.getBaseHeaders())
                .setParams(RequestSigner.getSignedParams(dataMap))
                .setListener(mSetInvisibleStateListener)
                .setErrorListener(mSetInvisibleStateErrorListener)
                .setShouldCache(false)
                .get(mActivity, new TypeToken<UserResult>() {
                }.getType());
        mLoadingDialog.show(getChildFragmentManager(), "正在设置");
    }

    private FragmentResponseListener<UserResult> mSetInvisibleStateListener = new FragmentResponseListener<UserResult>(this) {
        // Result 1 shows success and reloads the list, and 0 shows failure. Any other result, or a
        // null response, ends with the dialog dismissed without a reload.
        @Override
        public void handleResponse(UserResult response) {
            // 请求后有数据返回
            if (response != null) {
                int result = response.getResult();
                // 设置成功
                if (result == 1) {
                    ToastUtil.show(R.string.setting_ok);
                    forcedRefresh();
                }
                // 设置失败
                if (result == 0) {
                    ToastUtil.show(R.string.setting_fail);
                }
            } else {
                ToastUtil.show(R.string.common_request_intnert_fail);
            }
            mLoadingDialog.dismissAllowingStateLoss();
        }
    };
    private FragmentErrorListener mSetInvisibleStateErrorListener = new FragmentErrorListener(this) {
        @Override
        public void handleError(int errorResultType, VolleyError error) {
            // Error types -1 and -2 each get their own message resource, and every other type gets
            // the generic failure message. The dialog is dismissed in every case.
            if (errorResultType == -1) {
                ToastUtil.show(R.string.common_request_intnert_fail);
            } else if (errorResultType == -2) {
                ToastUtil.show(R.string.common_request_time_out);
            } else {
                ToastUtil.show(R.string.common_request_fail);
            }
            mLoadingDialog.dismissAllowingStateLoss();
        }
    };

    /**
     * 返回键处理：抽屉打开时返回搜索上一页或关闭抽屉
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only a back key press is handled here. With the drawer open it is always consumed: the
        // search fragment steps back when it shows item 1, and otherwise the drawer closes.
        // setHasClosed tells the drawer which of these two happened.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (mHasOpenForDrawerLayout) {
                    if (mSearchFragment.getCurrentItem() == 1) {
                        mDrawerLayout.setHasClosed(false);
                        mSearchFragment.back();
                    } else {
                        mDrawerLayout.setHasClosed(true);
                        mDrawerLayout.closeDrawers();
                    }
                    return true;
                }
                // With the drawer closed, a back key press returns false here without reaching
                // super; back key releases and all other keys do go to super.
                return false;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onReceiveMessage(Message message) {
        super.onReceiveMessage(message);
        Logger.log("onReceiveMessage----");
        switch (message.what) {
            // A message with what 8 carries the detail page's result bundle in obj.
            case 8:
                Bundle bundle = (Bundle) message.obj;
                // 更新数据
                onModifyData(bundle);
                break;
        }
    }

    /**
     * 更新数据
     *
     * @param bundle 详情页面返回的数据
     */
    private void onModifyData(Bundle bundle) {
        // Patches one row in place instead of refetching. The record id is saved only when the
        // bundle has monitorDataState, so a bundle without it applies reply and read changes to
        // the id saved from an earlier message.
        if (bundle != null) {
            // 修改监护数据状态
            if (bundle.containsKey("monitorDataState")) {
                int monitorDataState = bundle.getInt("monitorDataState");
                // 保存详情页面的监护数据ID
                historyReplyDataId = bundle.getInt("monitorDataId");
                // -1 means the detail page reported no state change, so neither the row nor
                // historyDataReplyState is touched.
                if (monitorDataState != -1) {
                    mAdapter.modifyMonitorDataState(historyReplyDataId, monitorDataState);
                    // 修改回复状态
                    historyDataReplyState = monitorDataState;
                }
            }
            final boolean reply = bundle.getBoolean("reply");
            final int grade = bundle.getInt("grade");
            // 修改回复状态
            if (reply) {
                // Doctors (type 1) pass the returned grade with the reply, while type 2 passes
                // grade 0; the flag is recorded for both, and for any other type only the flag is
                // set.
                if (MyApplication.getInstance().getUserType() == 1) {
                    mAdapter.modifyReplyState(1, historyReplyDataId, grade, reply);
                } else if (MyApplication.getInstance().getUserType() == 2) {
                    mAdapter.modifyReplyState(2, historyReplyDataId, 0, reply);
                }
                // 是否被回复了
                historyDataHasReply = true;
            }
            // 修改读取状态
            if (bundle.containsKey("readState")) {
                boolean readState = bundle.getBoolean("readState");
                if (readState) {
                    // A read mark is applied only for user type 3; for other types a true
                    // readState is ignored.
                    if (MyApplication.getInstance().getUserType() == 3) {
                        mAdapter.modifyReadState(3, historyReplyDataId, true);
                    }
                }
            }
        }
    }

    @Override
    public Bundle onBackParameters() {
        // 保存修改的数据
        Bundle bundle = new Bundle();
        // 保存该数据的当前回复状态
        bundle.putInt("historyDataReplyState", historyDataReplyState);
        // 保存是否被回复
        bundle.putBoolean("historyDataHasReply", historyDataHasReply);
        bundle.putInt("historyReplyDataId", historyReplyDataId);
        // 表明是历史数据，刷新历史数据页面
        bundle.putBoolean("historyData", true);
        return bundle;
    }

    @Override
    protected boolean getBackCacheStatus() {
        // Always false, for every instance of this page.
        return false;
    }
}
