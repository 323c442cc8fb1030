/*
 * Shows a pull-to-refresh list of monitoring records for the current gravida and one baby, fetched
 * with signed, uncached Volley GET requests. After the activity is created, init wires the list
 * view and adapter; onInitial and onRefresh(int) then ask the list for a manual refresh. onRefresh
 * requests the newest records, and onLoadMore requests a page after the last row. Each request tag
 * is kept in tagList so that switching baby can cancel pending calls first. Responses replace or
 * append adapter data, empty or failed results show the error view only while the list is empty,
 * and tapping a row posts a Bundle to the host Handler.
 */
package com.meldavel.cms;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.android.volley.VolleyError;
import com.meldavel.account.HospitalHolder;
import com.meldavel.cms.adapter.MonitoredRecordListAdapter;
import com.meldavel.cms.entity.GravidaMonitorData;
import com.meldavel.framework.util.ClickUtil;
import com.meldavel.framework.util.DateUtil;
import com.meldavel.framework.view.mylistview.MyListView;
import com.meldavel.library.bean.HttpResultBean;
import com.meldavel.library.http.ApiUrls;
import com.meldavel.library.http.FragmentErrorListener;
import com.meldavel.library.http.FragmentResponseListener;
import com.meldavel.library.http.HttpResultFactory;
import com.meldavel.library.http.RequestSigner;
import com.meldavel.library.view.DataErrorView;
import com.meldavel.volley.RequestQueueHelper;
import com.meldavel.volley.VolleyRequestBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 【监护档案】的【监护记录】列表
 */
public class MonitorDetailDataRecordFragment extends PermissionFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, MyListView.IMyListViewListener {

    /**
     * Anchor id sent with each request. onRefresh takes it from the first row and onLoadMore from
     * the last row, and it is 0 when the adapter is empty.
     */
    private int mContrastMonitorDataId = 0;//对比的监护数据Id,默认为0
    /**
     * This filter, the next three and the doctor, hospital, scheduling and limit filters below
     * keep these initial values and go unchanged into both request methods.
     */
    private String mGravidaName = "";//孕夫名(默认)
    private int mMonitorDataId = 0;//监护数据Id(默认)
    private int mMonitorDataState = -1;//监护数据状态(默认)
    private int mCategory = -1;//类别(默认)
    private int mGravidaId = 0;//孕妇ID
    /**
     * One-based. Argument "position" 0 gives baby code 1, while onRefresh(int) stores its argument
     * as given.
     */
    private int mBabyCode;// 宝宝的代码，即第几个宝宝
    private int mDoctorId = 0;//医生编号(默认)
    private int mHospitalId = 0;//医院编号(默认)
    private int mDealerUserId = 0;//销售员编号(默认)
    private int mScheduling = -1;//班别(默认)
    private String mHasLimit = "0";//是否限制查询范围(默认)


    private MonitoredRecordListAdapter mAdapter;// 监护记录列表适配器
    private MyListView mRecordsListView;// 监护记录列表控件
    private DataErrorView mDevDataError;// 数据错误视图
    /**
     * Stays null until setHandler is called, and onItemClick sends to it.
     */
    private Handler mHandler;// 与宿主通讯的Handler

    /**
     * Holds the tag of every request issued here. It is emptied only by cancelRequestQueue, so it
     * keeps growing across ordinary refreshes.
     */
    private ArrayList<Object> tagList = new ArrayList<>();

    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    @Override
    protected boolean getBackCacheStatus() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_monitored_record, container, false);
    }

    @Override
    public void onActivityCreatedProxy(Bundle savedInstanceState) {
        super.onActivityCreatedProxy(savedInstanceState);
        init();
    }


    private void init() {
        // A missing "position" key reads as 0 and so selects baby 1. getArguments must not be
        // null.
        mBabyCode = getArguments().getInt("position") + 1;
        // Views are found through the activity, not the fragment root, so the layout must already
        // be attached; this is why init runs from onActivityCreatedProxy.
        mDevDataError = (DataErrorView) mActivity.findViewById(R.id.dev_monitored_record_error);
        mDevDataError.setOnClickListener(this);
        mRecordsListView = (MyListView) mActivity.findViewById(R.id.lv_monitored_records);
        mRecordsListView.setPullRefreshEnable(true);// 允许下拉刷新（顶）
        mRecordsListView.setPullLoadEnable(false);// 不允许上拉加载（底）
        mRecordsListView.setDragPullLoadEnable(false);// 不允许拖拽上下拉加载
        mRecordsListView.setMyListViewListener(this);// 设置监护记录上下拉监听器
        mRecordsListView.setOnItemClickListener(this);// 设置监护记录列表项点击监听器
        mAdapter = new MonitoredRecordListAdapter(mActivity);// 初始化监护记录列表适配器
        mRecordsListView.setAdapter(mAdapter);// 将适配器绑定监护记录列表
    }

    @Override
    public void onInitial() {
        super.onInitial();
        // Re-read on every onInitial so the refresh below uses the current gravida.
        mGravidaId = HospitalHolder.getGravidaId();
        mRecordsListView.manuallyRefresh();// 刷新监护档案列表
    }

    @Override
    public void onRefresh() {// 下拉刷新
        // For example, rows with ids 57, 56, 55 give anchor 57.
        mContrastMonitorDataId = mAdapter.getCount() > 0 ? ((GravidaMonitorData) mAdapter.getItem(0)).getId() : 0;
        getMonitorDate("monitordata/GetLatestDataByCustomerServices");
    }

    public void onRefresh(int babyCode) {
        // Cancelling comes first so that a late reply for the previous baby cannot refill the list
        // after it is cleared.
        cancelRequestQueue();
        mAdapter.geData().clear();
        mAdapter.notifyDataSetChanged();
        mBabyCode = babyCode;
        mRecordsListView.manuallyRefresh();// 刷新监护档案列表
    }

    private void cancelRequestQueue() {
        // Volley cancels by tag, so every request started here is covered, whichever listener it
        // uses.
        for (int i = 0; i < tagList.size(); i++) {
            RequestQueueHelper.getInstance().cancelAll(tagList.get(i));
        }

        tagList.clear();
    }

    @Override
    public void onLoadMore() {// 上拉加载
        // For example, ten rows whose last id is 40 give anchor 40, and the next page is asked for
        // relative to it.
        mContrastMonitorDataId = mAdapter.getCount() > 0 ? ((GravidaMonitorData) mAdapter.getItem(mAdapter.getCount() - 1)).getId() : 0;
        loadMoreDate("monitordata/GetPagingByCustomerServices");
    }

    /**
     * 获取最新监护数据
     */
    private void getMonitorDate(String urlStr) {

        Map<String, String> params = new HashMap<>();
        params.put("gravidaId", String.valueOf(mGravidaId));
        params.put("babyCode", String.valueOf(mBabyCode));
        params.put("contrastMonitorDataId", String.valueOf(mContrastMonitorDataId));
        // Page size comes from an integer resource, so both requests ask for the same number of
        // rows.
        params.put("pageSize", String.valueOf(getResources().getInteger(R.integer.global_pagesize)));
        params.put("gravidaName", mGravidaName);
        params.put("monitorDataId", String.valueOf(mMonitorDataId));
        params.put("monitorDataState", String.valueOf(mMonitorDataState));
        params.put("doctorId", String.valueOf(mDoctorId));
        params.put("hospitalId", String.valueOf(mHospitalId));
        params.put("category", String.valueOf(mCategory));
        params.put("hasLimit", mHasLimit);
        params.put("scheduling", String.valueOf(mScheduling));
        params.put("readState", String.valueOf("-1"));
        params.put("operatorUserId", String.valueOf(MyApplication.getInstance().getUserNo()));
        params.put("operatorUserType", String.valueOf(MyApplication.getInstance().getUserType()));
        // The parameters are signed as a whole. Caching is off, so each refresh reaches the
        // server.
        VolleyRequestBuilder<List<GravidaMonitorData>> builder = new VolleyRequestBuilder<List<GravidaMonitorData>>()
                .setUrl(ApiUrls.getPrimaryUrl(urlStr))
                .setHeaders(RequestSigner.getBaseHeaders())
                .setParams(RequestSigner.getSignedParams(params))
                .setListener(mMonitorDataResponseListener)
                .setErrorListener(mMonitorDataResponseErrorListener)
                .setShouldCache(false);

        builder.get(mActivity, new TypeToken<List<GravidaMonitorData>>() {
        }.getType());

        // The tag is stored after the request is queued so cancelRequestQueue can drop it later.
        tagList.add(builder.getTag());
    }

    /**
     * 加载更多监护数据（分页）
     */
    private void loadMoreDate(String urlStr) {

        // Builds the same parameters as getMonitorDate and differs only in its success listener,
        // which appends rows instead of replacing them.
        Map<String, String> params = new HashMap<>();
        params.put("gravidaId", String.valueOf(mGravidaId));
        params.put("babyCode", String.valueOf(mBabyCode));
        params.put("contrastMonitorDataId", String.valueOf(mContrastMonitorDataId));
        params.put("pageSize", String.valueOf(getResources().getInteger(R.integer.global_pagesize)));
        params.put("gravidaName", mGravidaName);
        params.put("monitorDataId", String.valueOf(mMonitorDataId));
        params.put("monitorDataState", String.valueOf(mMonitorDataState));
        params.put("doctorId", String.valueOf(mDoctorId));
        params.put("hospitalId", String.valueOf(mHospitalId));
        params.put("category", String.valueOf(mCategory));
        params.put("hasLimit", mHasLimit);
        params.put("scheduling", String.valueOf(mScheduling));
        params.put("readState", String.valueOf("-1"));
        params.put("operatorUserId", String.valueOf(MyApplication.getInstance().getUserNo()));
        params.put("operatorUserType", String.valueOf(MyApplication.getInstance().getUserType()));
        VolleyRequestBuilder<List<GravidaMonitorData>> builder = new VolleyRequestBuilder<List<GravidaMonitorData>>()
                .setUrl(ApiUrls.getPrimaryUrl(urlStr))
                .setHeaders(RequestSigner.getBaseHeaders())
                .setParams(RequestSigner.getSignedParams(params))
                .setListener(mLoadMoreDataResponseListener)
                .setErrorListener(mMonitorDataResponseErrorListener)
                .setShouldCache(false);

        builder.get(mActivity, new TypeToken<List<GravidaMonitorData>>() {
        }.getType());

        tagList.add(builder.getTag());
    }

    /**
     * 统一提醒管理
     *
     * @param stateCode 状态码
     */
    private void remind(int stateCode) {
        // Whether the error view appears depends only on the adapter's current rows, not on the
        // response.
        boolean hasData = mAdapter.getCount() > 0 ? true : false;
        HttpResultBean result = HttpResultFactory.createHttpResult(mActivity, stateCode, hasData);
        // When rows are already shown, the result is created but the list stays visible.
        if (!hasData) {
            mDevDataError.setVisibility(View.VISIBLE);
            mDevDataError.setErrorIcon(result.getResultDrawable());
            mDevDataError.setErrorText(result.getResultText());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (ClickUtil.isFastClick()) {
            return;
        }

        // Position 0 is not a record. Other positions are shifted down by one, so tapping position
        // 3 selects adapter item 2.
        if (position == 0) {
            return;
        }
        mAdapter.setSelectedPosition(--position);//刷新选中position
        GravidaMonitorData record = (GravidaMonitorData) mAdapter.getItem(position);//获取当前点击的项
        if (record != null) {// 监护记录
            int monitorDataId = record.getId();
            String fileName = record.getFileName();//监护文件名
            Bundle extras = new Bundle();
            extras.putInt("monitorDataId", monitorDataId);
            extras.putString("fileName", fileName);
            // The state is stored as a string and parsed here, so a non-numeric value throws
            // NumberFormatException.
            extras.putInt("monitorDataState", Integer.parseInt(record.getMonitorDataState()));
            extras.putInt("grade", record.getGrade());
            // Because && binds tighter than ||, this is true for user type 1 with a grade above 0,
            // or for user type 2 with duty state set.
            extras.putBoolean("isReply", MyApplication.getInstance().getUserType() == 1 && record.getGrade() > 0 ||
                    (MyApplication.getInstance().getUserType() == 2 && record.getDutyState()));
            // For other user types the key is left out of the bundle.
            if (MyApplication.getInstance().getUserType() == 2 || MyApplication.getInstance().getUserType() == 1) {
                extras.putBoolean("doctorReplyState", record.getGrade() > 0);
            }

            Message msg = Message.obtain();
            // The host tells this message apart by what == 200 and reads the record details from
            // obj.
            msg.what = 200;
            msg.obj = extras;
            mHandler.sendMessage(msg);

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the error view hides it and retries the refresh.
            case R.id.dev_monitored_record_error:
                mDevDataError.setVisibility(View.GONE);
                mRecordsListView.manuallyRefresh();
                break;
        }
    }

    private FragmentResponseListener<List<GravidaMonitorData>> mMonitorDataResponseListener = new FragmentResponseListener<List<GravidaMonitorData>>(this) {
        @Override
        public void handleResponseWithHeaders(Map<String, String> headers, List<GravidaMonitorData> response) {
            // An empty reply leaves existing rows in place; remind(2) shows the error view only if
            // the list is empty.
            if (response.size() > 0) {
                mAdapter.refresh(response);// 刷新监护数据集
                mDevDataError.setVisibility(View.GONE);
            } else {
                remind(2);
            }

            // Records the refresh time under key 0, then shows it in the list header before ending
            // the refresh state.
            MyApplication.getInstance().setLastRefreshTimeByMonitorList(0);
            mRecordsListView.setRefreshTime(DateUtil.formatDateTime(MyApplication.getInstance().getLastRefreshTimeByMonitorList(0)));
            mRecordsListView.stopRefresh();
        }
    };

    private FragmentResponseListener<List<GravidaMonitorData>> mLoadMoreDataResponseListener = new FragmentResponseListener<List<GravidaMonitorData>>(this) {
        @Override
        public void handleResponseWithHeaders(Map<String, String> headers, List<GravidaMonitorData> response) {
            if (response.size() > 0) {
                mAdapter.addPagingData(response);
                mDevDataError.setVisibility(View.GONE);
            } else {
                // An empty page adds no rows and does not show the error view.
                HttpResultFactory.createDefaultHttpResult(mActivity, 2);
            }

            mRecordsListView.stopLoadMore();
            // The error view is hidden after any load-more reply, whether or not it had rows.
            mDevDataError.setVisibility(View.GONE);
        }
    };

    private FragmentErrorListener mMonitorDataResponseErrorListener = new FragmentErrorListener(this) {
        @Override
        public void handleErrorWithHeaders(int responseStatusCode, Map<String, String> headers, VolleyError error) {
            // This listener serves both request kinds, so both list states are stopped; the HTTP
            // status code then picks the text and icon in remind.
            mRecordsListView.stopRefresh();
            mRecordsListView.stopLoadMore();
            remind(responseStatusCode);
        }
    };
}
