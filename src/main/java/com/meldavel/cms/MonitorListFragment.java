/*
 * Shows the monitor records of one gravida (mGravidaId) in a pull-to-refresh list and loads them
 * from the server one page at a time. onRefresh and onLoadMore each set mContrastMonitorDataId
 * from the first or last loaded row and call getMonitorDate, which tags the request with "expand"
 * or "more". The shared response and error listeners read that tag back through
 * RequestSigner.parseSignedData so they can replace the list, append to it, or stop the matching
 * spinner. Tapping a row opens its detail screen, and state handed back on return is patched into
 * the adapter. A long press by user type 3 starts a selection mode in which rows can be checked
 * one by one or by button and copied to the clipboard as text.
 */
package com.meldavel.cms;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.meldavel.cms.adapter.GravidaMonitorListAdapter;
import com.meldavel.cms.business.util.ClipboardUtil;
import com.meldavel.cms.entity.DoctorAdvice;
import com.meldavel.cms.entity.GravidaMonitorData;
import com.meldavel.cms.entity.MonitorDataReply;
import com.meldavel.framework.util.DateUtil;
import com.meldavel.framework.util.ToastUtil;
import com.meldavel.framework.view.mylistview.MyListView;
import com.meldavel.library.bean.HttpResultBean;
import com.meldavel.library.http.ApiUrls;
import com.meldavel.library.http.FragmentErrorListener;
import com.meldavel.library.http.FragmentResponseListener;
import com.meldavel.library.http.HttpResultFactory;
import com.meldavel.library.http.RequestSigner;
import com.meldavel.library.view.DataErrorView;
import com.meldavel.library.view.TopBar;
import com.meldavel.volley.VolleyRequestBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MonitorListFragment extends PermissionFragment implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, GravidaMonitorListAdapter.OnItemListener, MyListView.IMyListViewListener, TopBar.OnTopBarClickListener {

    private MyListView mMyListView;
    private GravidaMonitorListAdapter mAdapter;
    private RadioButton mSelectAll, mSelectRisk, mSelectNormal, mSelectSpecail;
    private TextView mSlectedNumber;
    private DataErrorView mDevDataError;
    private RelativeLayout mRelativeLayout;
    /**
     * Id of the row the next request pages from: the first row's id on refresh, the last row's id
     * on load more, and 0 when the adapter is empty.
     */
    private int mContrastMonitorDataId = 0;
    private String mGravidaName = "";
    private RadioGroup mRadioGroup;
    private int mMonitorDataId = 0;
    private int mMonitorDataState = -1; // 当前的胎心状态
    private int mCategory = -1;
    /**
     * Whose records are loaded; onInitial and onTransitionAnimationEnd replace it and reload when
     * a different id arrives.
     */
    private int mGravidaId = 0;  // 孕妇编号
    private int mDoctorId = 0;   // 医生编号
    private int mHospitalId = 0;  // 医院编号
    private int mDealerUserId = 0;
    private String mHasLimit = "0";
    private int mScheduling = -1;
    private MyApplication mMyApplication;
    /**
     * These four flags record which select button is on, so a second click on the same button can
     * turn it off, which a RadioButton does not do by itself; each handler clears the other three,
     * so at most one is true.
     */
    private boolean isAllChecked = false;
    private boolean isHeighRiskChecked = false;
    private boolean isSpecailChecked = false;
    private boolean isNormalChecked = false;


    /**
     * One listener serves both refresh and load-more replies and branches on the "text" tag that
     * getMonitorDate put in the request.
     */
    private FragmentResponseListener<List<GravidaMonitorData>> mMonitorDataResponseListener = new FragmentResponseListener<List<GravidaMonitorData>>(this) {


        @Override
        public void handleResponseWithHeaders(Map<String, String> headers, List<GravidaMonitorData> response) {
            Map<String, String> signData = RequestSigner.parseSignedData(headers);
            String text = signData.get("text");

            if (text.equals("expand")) {
                // A non-empty refresh reply replaces the whole list through refresh rather than
                // merging it with the rows already shown.
                if (response.size() > 0) {
                    mDevDataError.setVisibility(View.GONE);
                    mAdapter.refresh(response);
                } else {
                    // An empty refresh reply goes through remind, so the error panel appears only
                    // if the list is still empty and existing rows stay visible otherwise.
                    remind(2);
                }
                // Stores the refresh time under key 0 and shows it in the list header before the
                // spinner is stopped.
                MyApplication.getInstance().setLastRefreshTimeByMonitorList(0);
                mMyListView.setRefreshTime(DateUtil.formatDateTime(MyApplication.getInstance().getLastRefreshTimeByMonitorList(0)));
                mMyListView.stopRefresh();
            } else if (text.equals("more")) {
                if (response.size() > 0) {
                    mAdapter.addPagingData(response);
                } else {
                    // An empty load-more page only shows a toast and leaves the list unchanged.
                    ToastUtil.showMessage(R.string.not_more_data);
                }
                mMyListView.stopLoadMore();
            }

        }


    };


    /**
     * Stops whichever spinner matches the request's tag; remind then shows the error panel only
     * when no rows are loaded.
     */
    private FragmentErrorListener mMonitorDataResponseErrorListener = new FragmentErrorListener(this) {

        @Override
        public void handleErrorWithHeaders(int errorCode, Map<String, String> headers, VolleyError error) {
            Map<String, String> signData = RequestSigner.parseSignedData(headers);
            String text = signData.get("text");
            if (text.equals("expand")) {
                mMyListView.stopRefresh();
            } else if (text.equals("more")) {
                mMyListView.stopLoadMore();
            }
            remind(errorCode);
        }


    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gravida_monitor_data, container, false);
    }

    @Override
    public void onActivityCreatedProxy(Bundle savedInstanceState) {
        super.onActivityCreatedProxy(savedInstanceState);

        // init looks up views through mActivity.findViewById, so it runs once the activity exists;
        // the other callbacks use the fields it sets.
        init();

    }

    /**
     * Binds the list, the selection-mode bar and the four select buttons, and registers this
     * fragment as the listener for list events, clicks, long presses and per-row checkbox changes.
     */
    private void init() {
        mMyApplication = MyApplication.getInstance();
        mMyListView = (MyListView) mActivity.findViewById(R.id.lv_gravida_monitor);
        mRadioGroup = (RadioGroup) mActivity.findViewById(R.id.rdg_select);
        mRelativeLayout = (RelativeLayout) mActivity.findViewById(R.id.rlty_cancel_copy);
        mActivity.findViewById(R.id.btn_cancel).setOnClickListener(this);
        mActivity.findViewById(R.id.btn_copy).setOnClickListener(this);
        mSlectedNumber = (TextView) mActivity.findViewById(R.id.tv_selcted_number);
        mAdapter = new GravidaMonitorListAdapter(mActivity,mMyListView);
        mMyListView.setAdapter(mAdapter);
        mMyListView.setPullRefreshEnable(true);
        // Older records load by tapping the footer; a scroll to the last row does not load them.
        mMyListView.setPullLoadEnable(true);
        mMyListView.setDragPullLoadEnable(false);
        mMyListView.setMyListViewListener(this);
        mMyListView.setOnItemClickListener(this);
        mMyListView.setOnItemLongClickListener(this);
        mMyListView.setLine(8);
        mAdapter.setOnItemListener(this);
        mSelectAll = (RadioButton) mActivity.findViewById(R.id.rbtn_select_all);
        mSelectRisk = (RadioButton) mActivity.findViewById(R.id.rbtn_select_risk);
        mSelectSpecail = (RadioButton) mActivity.findViewById(R.id.rbtn_select_specail);
        mSelectNormal = (RadioButton) mActivity.findViewById(R.id.rbtn_select_normal);
        mDevDataError = (DataErrorView) mActivity.findViewById(R.id.dev_gravida_monitor_data_error);
        mSelectAll.setOnClickListener(this);
        mSelectRisk.setOnClickListener(this);
        mSelectSpecail.setOnClickListener(this);
        mSelectNormal.setOnClickListener(this);
        mDevDataError.setOnClickListener(this);


    }

    /**
     * On forward arrival it takes gravidaId from the arguments; on back arrival it applies the
     * state changes reported by the detail screen; in both cases it ends with a full refresh.
     */
    @Override
    public void onInitial() {
        super.onInitial();

        if (getTransitionMode()) {
            Bundle forwardData = getArguments();

            if (null != forwardData) {
                int gravidaId = forwardData.getInt("gravidaId");

                // Example: the list holds gravida 5 and the argument says 7, so the adapter is
                // cleared; the following onRefresh then sees no rows and pages from contrast id 0.
                if (mGravidaId != gravidaId) {
                    mAdapter.clear();
                    mGravidaId = gravidaId;
                }
            }

        } else {

            if (null != getBackData()) {
                Bundle backData = getBackData();

                if (backData.containsKey("monitorDataState")) {
                    int monitorDataState = getBackData().getInt("monitorDataState");
                    // A state of -1 means the detail screen reported no change, so the row keeps
                    // its current state.
                    if (monitorDataState != -1)
                        mAdapter.modifyMonitorDataState(getBackData().getInt("monitorDataId"), monitorDataState);
                }

                if (backData.containsKey("reply")) {
                    boolean isReply = getBackData().getBoolean("reply");

                    int monitorDataId = getBackData().getInt("monitorDataId");
                    int grade = getBackData().getInt("grade");
                    // User type 1 stores the returned grade, type 2 stores grade 0, and any other
                    // user type leaves the row's reply state untouched.
                    if (isReply && MyApplication.getInstance().getUserType() == 1) {
                        mAdapter.modifyReplyState(MyApplication.getInstance().getUserType(), monitorDataId, grade, isReply);
                    } else if (isReply && MyApplication.getInstance().getUserType() == 2) {
                        mAdapter.modifyReplyState(MyApplication.getInstance().getUserType(), monitorDataId, 0, isReply);
                    }
                }

            }


        }

        // Runs on both forward and back arrival, so returning from the detail screen also
        // refetches the newest records.
        mMyListView.manuallyRefresh();
    }

    /**
     * After a forward transition it reloads only when the gravidaId differs; if onInitial already
     * stored the same id, nothing happens.
     */
    @Override
    protected void onTransitionAnimationEnd(boolean forward) {
        if (forward) {
            Bundle forwardData = getForwardData();
            int gravidaId = forwardData.getInt("gravidaId");

            if (mGravidaId != gravidaId) {
                mGravidaId = gravidaId;
                mMyListView.manuallyRefresh();
            }
        }
    }


    @Override
    public void onRefresh() {
        // Example: rows with ids 120 down to 101 give a contrast id of 120, so the server is asked
        // for records newer than the top row.
        mContrastMonitorDataId = mAdapter.getCount() > 0 ? ((GravidaMonitorData) mAdapter.getItem(0)).getId() : 0;
        getMonitorDate("monitordata/GetLatestDataByCustomerServices", "expand");
    }

    @Override
    public void onLoadMore() {
        // With the same rows the contrast id is 101, the last row, so the next page continues from
        // the bottom of the list.
        mContrastMonitorDataId = mAdapter.getCount() > 0 ? ((GravidaMonitorData) mAdapter.getItem(mAdapter.getCount() - 1)).getId() : 0;
        getMonitorDate("monitordata/GetPagingByCustomerServices", "more");
    }

    /**
     * Builds the query from the filter fields, the page size from resources and the current user,
     * signs it with RequestSigner, turns caching off so every pull goes to the network, and parses
     * the reply as a List of GravidaMonitorData through the TypeToken.
     */
    private void getMonitorDate(String url, String text) {
        // Clears the row highlight, because the rows can change position once the reply arrives.
        mAdapter.setSelectedPosition(-1);
        Map<String, String> params = new HashMap<String, String>();
        params.put("gravidaId", String.valueOf(mGravidaId));
        params.put("babyCode", "0");
        params.put("contrastMonitorDataId", String.valueOf(mContrastMonitorDataId));
        params.put("pageSize", String.valueOf(getResources().getInteger(R.integer.global_pagesize)));
        params.put("gravidaName", mGravidaName);
        params.put("monitorDataId", String.valueOf(mMonitorDataId));
        params.put("monitorDataState", String.valueOf(mMonitorDataState));
        params.put("doctorId", String.valueOf(mDoctorId));
        params.put("hospitalId", String.valueOf(mHospitalId));
        params.put("category", String.valueOf(mCategory));
        params.put("hasLimit", mHasLimit);
        // The listeners branch on this value: "expand" replaces the list and "more" appends to it.
        params.put("text", text);
        params.put("scheduling", String.valueOf(mScheduling));
        params.put("readState", String.valueOf("-1"));
        params.put("operatorUserId", String.valueOf(MyApplication.getInstance().getUserNo()));
        params.put("operatorUserType", String.valueOf(MyApplication.getInstance().getUserType()));
        new VolleyRequestBuilder<List<GravidaMonitorData>>().setUrl(ApiUrls.getPrimaryUrl(url)).setHeaders(RequestSigner.getBaseHeaders()).setParams(RequestSigner.getSignedParams(params))
                .setListener(mMonitorDataResponseListener).setErrorListener(mMonitorDataResponseErrorListener)
                .setShouldCache(false).get(mActivity, new TypeToken<List<GravidaMonitorData>>() {
        }.getType());
    }

    /**
     * Builds the message for the error code through HttpResultFactory, passing whether rows exist;
     * the panel with its icon and text is shown only when the list is empty.
     */
    private void remind(int error) {
        boolean hasData = mAdapter.getCount() > 0;
        HttpResultBean result = HttpResultFactory.createHttpResult(mActivity, error, hasData);
        if (!hasData) {
            mDevDataError.setVisibility(View.VISIBLE);
            mDevDataError.setErrorIcon(result.getResultDrawable());
            mDevDataError.setErrorText(result.getResultText());
        }
    }


    /**
     * Opens the detail screen for the tapped record, or in selection mode toggles its check.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        int headerCount = mMyListView.getHeaderViewsCount();
        // Header views take the first list positions: with one header, a tap at position 3 maps to
        // adapter row 2.
        int selectedPosition = position - headerCount;
        GravidaMonitorData data = (GravidaMonitorData) mAdapter.getItem(selectedPosition);

        // Nothing happens when the adapter returns no record for the computed position.
        if (null != data) {
            String fileName = data.getFileName();
            int monitorDataId = data.getId();
            Bundle forwardData = new Bundle();
            forwardData.putBoolean("monitorRecordData", true);
            forwardData.putString("monitorTime", data.getMonitorDate());
            forwardData.putInt("monitorDataId", monitorDataId);
            forwardData.putInt("gravidaId", mGravidaId);
            forwardData.putString("fileName", fileName);
            forwardData.putInt("monitorDataState", Integer.parseInt(data.getMonitorDataState()));
            // Counts as replied for user type 1 when the grade is above 0 and for user type 2 when
            // the duty state is set; any other user type gets false.
            boolean isReply = (MyApplication.getInstance().getUserType() == 1 && data.getGrade() > 0) || (MyApplication.getInstance().getUserType() == 2 && data.getDutyState());
            forwardData.putBoolean("isReply", isReply);
            forwardData.putInt("grade", data.getGrade());
            forwardData.putInt("fetalNum", data.getFetalNum());
            if (MyApplication.getInstance().getUserType() == 2 || MyApplication.getInstance().getUserType() == 1) {
                forwardData.putBoolean("doctorReplyState", data.getGrade() > 0 ? true : false);
            }
            // In selection mode a tap only toggles the row's check and never navigates.
            if (mAdapter.ismIsShow()) {
                mAdapter.setItemChecked(monitorDataId);
            } else {
                mAdapter.setSelectedPosition(selectedPosition);
                // Redraws the list so the highlighted row shows before the detail fragment is
                // pushed.
                mAdapter.notifyDataSetInvalidated();
                forwardFragment(MonitorDetailFragment.class, forwardData);
            }
        }

    }

    @Override
    public void onLeftClick(View view) {
        mActivity.backFragment();
    }

    @Override
    public void onRightClick(View view) {
        Bundle forwardData = new Bundle();
        forwardData.putInt("gravidaId", mGravidaId);
        forwardFragment(GravidaDetailFragment.class, forwardData);
    }

    /**
     * Only user type 3 enters selection mode; returning true consumes the long press for every
     * user, so no item click follows it.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
                                   long id) {
        if (mMyApplication.getUserType() == 3) {
            mRelativeLayout.setVisibility(View.VISIBLE);
            mRadioGroup.setVisibility(View.VISIBLE);
            mAdapter.setmIsShow(true);
            mAdapter.notifyDataSetChanged();
        }
        return true;
    }

    /**
     * Applies changes handed in from outside; unlike the back-data path in onInitial, the reply
     * update ignores the user type, defaults the grade to 0 and calls modifyMonitorReplyState.
     */
    public void OnModifyData(Bundle data) {
        if (data != null && data.containsKey("monitorDataState")) {
            int monitorDataState = data.getInt("monitorDataState");
            // As in onInitial, a state of -1 leaves the row unchanged.
            if (monitorDataState != -1)
                mAdapter.modifyMonitorDataState(data.getInt("monitorDataId"), monitorDataState);
        }

        if (data != null && data.containsKey("reply")) {
            boolean isReply = data.getBoolean("reply");
            int grade = data.getInt("grade", 0);
            if (isReply) {
                mAdapter.modifyMonitorReplyState(data.getInt("monitorDataId"), grade);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Leaves selection mode: unchecks all four buttons and every row, hides the bar and
            // select group, and resets the counter to 0.
            case R.id.btn_cancel://取消
                mSelectAll.setChecked(false);
                mSelectRisk.setChecked(false);
                mSelectSpecail.setChecked(false);
                mSelectNormal.setChecked(false);
                mRelativeLayout.setVisibility(View.GONE);
                mRadioGroup.setVisibility(View.GONE);
                mAdapter.setmIsShow(false);
                mAdapter.setAllChecked(false);
                mSlectedNumber.setText(getResources().getString(R.string.selected) + "0" + getResources().getString(R.string.individual));
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.btn_copy:
                // Joins one block per checked record: data id, name with gravida id, hospital, the
                // doctor's advice text and the duty replies, each block ending with a blank line.
                List<GravidaMonitorData> checkedItem = mAdapter.getCheckedItem();
                String copyText = "";
                for (int i = 0; i < checkedItem.size(); i++) {
                    String dutyReplyText = "";
                    GravidaMonitorData data = checkedItem.get(i);
                    String gravidaName = data.getGravidaName();
                    int monitorDataId = data.getId();
                    int gravidaId = data.getGravidaId();
                    int grade = data.getGrade();
                    String hospitalName = data.getHospitalName();
                    DoctorAdvice doctorAdvice = data.getDoctorAdvice();
                    String content = "";
                    // A missing advice object and an advice with null content both fall back to
                    // the R.string.nothing text.
                    if (doctorAdvice == null) {
                        content = getResources().getString(R.string.nothing);
                    } else if (doctorAdvice.getContent() == null) {
                        content = getResources().getString(R.string.nothing);
                    } else {
                        content = doctorAdvice.getContent();
                    }
                    List<MonitorDataReply> dutyReply = data.getDutyReply();
                    if (dutyReply != null && dutyReply.size() > 0) {
                        for (MonitorDataReply reply : dutyReply) {
                            // Example: replies "A" and "B" give "A; B; ".
                            dutyReplyText += reply.getContent() + "; ";
                        }
                    } else {
                        dutyReplyText = getResources().getString(R.string.nothing);
                    }
                    String text = getResources().getString(R.string.date_id) + monitorDataId + "; "
                            + gravidaName + "(" + gravidaId + "); "
                            + hospitalName + "; "
                            + getResources().getString(R.string.doctor_reply) + content + "; "
                            + getResources().getString(R.string.dutydoctor_reply) + dutyReplyText
                            + "\n\n";
                    copyText += text;
                }
                // Each checked record adds a non-empty block, so an empty result means no row was
                // checked, and the user gets a toast instead of a clipboard copy.
                if (copyText.trim().length() == 0) {
                    ToastUtil.show(R.string.selected_nothing);
                } else {
                    // One extra newline is appended after the last block before the text goes to
                    // the clipboard.
                    ClipboardUtil.copyToClipboard(mActivity, copyText + "\n");
                    ToastUtil.show(R.string.copy_ok);
                }
                break;
            // Select-all toggles on each click; clearCheck drops any category button first, so
            // only this button appears checked.
            case R.id.rbtn_select_all:
                isHeighRiskChecked = false;
                isSpecailChecked = false;
                isNormalChecked = false;
                // A second click with the flag already set unchecks every row and turns the button
                // off.
                if (isAllChecked) {
                    mRadioGroup.clearCheck();
                    mSelectAll.setChecked(false);
                    mAdapter.setAllChecked(false);
                    isAllChecked = false;
                } else {
                    mRadioGroup.clearCheck();
                    mSelectAll.setChecked(true);
                    mAdapter.setAllChecked(true);
                    isAllChecked = true;
                }
                // The counter is recomputed from the adapter's checked rows, not from the flag.
                mSlectedNumber.setText(getResources().getString(R.string.selected) + mAdapter.getCheckedItem().size() + getResources().getString(R.string.individual));
                mAdapter.notifyDataSetChanged();
                break;
            // Toggles the rows matched by setTypeChecked with 2, following the same on/off pattern
            // as select-all.
            case R.id.rbtn_select_risk:
                isSpecailChecked = false;
                isNormalChecked = false;
                isAllChecked = false;
                if (isHeighRiskChecked) {
                    mRadioGroup.clearCheck();
                    mSelectRisk.setChecked(false);
                    isHeighRiskChecked = false;
                    mAdapter.setTypeChecked(false, 2);
                } else {
                    mRadioGroup.clearCheck();
                    mSelectRisk.setChecked(true);
                    isHeighRiskChecked = true;
                    mAdapter.setTypeChecked(true, 2);
                }
                mSlectedNumber.setText(getResources().getString(R.string.selected) + mAdapter.getCheckedItem().size() + getResources().getString(R.string.individual));
                mAdapter.notifyDataSetChanged();
                break;
            // Toggles the rows matched by setTypeChecked with 1.
            case R.id.rbtn_select_specail:
                isNormalChecked = false;
                isAllChecked = false;
                isHeighRiskChecked = false;
                if (isSpecailChecked) {
                    mRadioGroup.clearCheck();
                    mSelectSpecail.setChecked(false);
                    isSpecailChecked = false;
                    mAdapter.setTypeChecked(false, 1);
                } else {
                    mRadioGroup.clearCheck();
                    mSelectSpecail.setChecked(true);
                    isSpecailChecked = true;
                    mAdapter.setTypeChecked(true, 1);
                }
                mSlectedNumber.setText(getResources().getString(R.string.selected) + mAdapter.getCheckedItem().size() + getResources().getString(R.string.individual));
                mAdapter.notifyDataSetChanged();
                break;
            // Toggles the rows matched by setTypeChecked with 0.
            case R.id.rbtn_select_normal:
                isSpecailChecked = false;
                isAllChecked = false;
                isHeighRiskChecked = false;
                if (isNormalChecked) {
                    mRadioGroup.clearCheck();
                    mSelectNormal.setChecked(false);
                    isNormalChecked = false;
                    mAdapter.setTypeChecked(false, 0);
                } else {
                    mRadioGroup.clearCheck();
                    mSelectNormal.setChecked(true);
                    isNormalChecked = true;
                    mAdapter.setTypeChecked(true, 0);
                }
                mSlectedNumber.setText(getResources().getString(R.string.selected) + mAdapter.getCheckedItem().size() + getResources().getString(R.string.individual));
                mAdapter.notifyDataSetChanged();
                break;
            // Tapping the error panel hides it and retries the refresh.
            case R.id.dev_gravida_monitor_data_error:
                mDevDataError.setVisibility(View.GONE);
                mMyListView.manuallyRefresh();
                break;
        }
    }

    /**
     * Called by the adapter when a row checkbox changes; the counter takes its size from the
     * checked list it passes in.
     */
    @Override
    public void onCheckedChange(CompoundButton v, boolean isChecked, int position, List<GravidaMonitorData> checkedData) {
        mSlectedNumber.setText(getResources().getString(R.string.selected) + checkedData.size() + getResources().getString(R.string.individual));
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLeave() {
        // Stops the header spinner so it does not keep turning while the fragment is away.
        mMyListView.stopRefresh();
    }


}
