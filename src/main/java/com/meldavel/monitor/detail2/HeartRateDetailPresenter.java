/*
 * Runs a record detail screen with three pages: a trend chart, weekly or monthly statistics, and
 * doctor advice. Records are loaded through HeartRateDetailLoader, which reports back to
 * recordRequestListener; statistics and advice submission go straight to the server through
 * VolleyRequestBuilder. All displayed text, icons and visibility flags go into one
 * MonitorViewModel that every inflated page binding shares, so each callback only sets fields on
 * it. Callers must build the presenter and then call init with the activity binding before
 * anything else, because bindViews reads that binding. Flags for whether a record exists and
 * whether the advice tab is selected are combined to decide if the advice submit control is shown.
 */
package com.meldavel.monitor.detail2;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.volley.VolleyError;
import com.meldavel.account.RoleManager;
import com.meldavel.framework.util.ToastUtil;
import com.meldavel.library.bean.HttpResultBean;
import com.meldavel.library.http.ApiUrls;
import com.meldavel.library.http.CommonUtils;
import com.meldavel.library.http.EmptyErrorListener;
import com.meldavel.library.http.EmptyResponseListener;
import com.meldavel.library.http.HttpResultFactory;
import com.meldavel.library.http.RequestSigner;
import com.meldavel.library.view.BallSpinFadeLoaderIndicator;
import com.meldavel.library.view.LoadingDialogFragment;
import com.meldavel.monitor.R;
import com.meldavel.monitor.activity.HeartRateHorizontalActivity;
import com.meldavel.monitor.adapter.AdviceAdapter;
import com.meldavel.monitor.adapter.DetailPagerAdapter;
import com.meldavel.monitor.binding2.AbstractAdviceBinding;
import com.meldavel.monitor.binding2.DetailChartBinding;
import com.meldavel.monitor.binding2.TabPagerBaseBinding;
import com.meldavel.monitor.binding2.TrendChartBaseBinding;
import com.meldavel.monitor.bean.HeartRateRecordData;
import com.meldavel.monitor.bean.HeartRateStatisticsData;
import com.meldavel.monitor.bean.MonitorDetailAdviceBean;
import com.meldavel.monitor.bean.MonitorDetailPagerBean;
import com.meldavel.monitor.detail.HeartRateDetailLoader;
import com.meldavel.monitor.listener.IHeartRateDetailListener;
import com.meldavel.monitor.listener.IHeartRateDetailView;
import com.meldavel.monitor.view.LabelInfo;
import com.meldavel.monitor.view.TopBar;
import com.meldavel.monitor.viewmodel.MonitorViewModel;
import com.meldavel.volley.VolleyRequestBuilder;
import com.google.android.material.tabs.TabLayout;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Presenter bridging the record detail page with HeartRateDetailLoader, MonitorViewModel, and view bindings.
 */
public class HeartRateDetailPresenter {

    // Context and view/controller references for MVP coordination.
    private Context context;
    /**
     * Receives the finish request when the top bar's left button is clicked.
     */
    private IHeartRateDetailView detailView;
    private FragmentManager fragmentManager;
    /**
     * Owns the current record: its id, chart mode, record file and trend drawing; the presenter
     * only feeds it data and forwards navigation clicks.
     */
    private HeartRateDetailLoader controller;

    private TabPagerBaseBinding activityBinding;
    private TrendChartBaseBinding trendBinding;
    private DetailChartBinding statisticsBinding;
    private AbstractAdviceBinding adviceBinding;
    private MonitorViewModel viewModel;
    private AdviceAdapter adviceAdapter;

    /**
     * Parses the record start and stop strings and also stamps locally added advice, so both sides
     * rely on the same "yyyy-MM-dd HH:mm:ss" pattern.
     */
    private SimpleDateFormat dateFormat;
    private DecimalFormat decimalFormat;
    private LoadingDialogFragment loadingDialog;

    /**
     * Read from the launching intent and used both for the statistics request and for the
     * horizontal chart screen.
     */
    private int gravidaId;
    /**
     * Set to 1 for the first statistics tab and 2 for the second; refreshStatistics reads the week
     * data only when this is 1 and the month data otherwise.
     */
    private int statisticsTabIndex = 1;

    /**
     * The activity's search input, reused as the advice text field; its text is copied into
     * viewModel.summaryText by adviceTextWatcher.
     */
    private EditText inputEditText;
    /**
     * Last statistics response, or null before one arrives or after refreshStatistics finds both
     * periods empty; null makes the statistics page show its error state.
     */
    private HeartRateStatisticsData statisticsData;
    private InputMethodManager inputMethodManager;

    /**
     * Together with hasRecordData, this drives updateSubmitState; each is updated by its own
     * callback and then that method is re-run.
     */
    private boolean isAdviceTabSelected = false;
    private boolean hasRecordData = false;

    /**
     * Builds the presenter and initializes shared components.
     */
    public HeartRateDetailPresenter(Context context, IHeartRateDetailView detailView, FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.detailView = detailView;

        // Built here with the same context and fragment manager, so the loader exists before init
        // sets its listener and gravida id.
        controller = new HeartRateDetailLoader(context, fragmentManager);
        viewModel = new MonitorViewModel();
        adviceAdapter = new AdviceAdapter(context);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        decimalFormat = new DecimalFormat("0.00");

        // Kept to hide the soft keyboard from the cancel button, after a successful send, and when
        // leaving the page.
        inputMethodManager = (InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Created once and reused; loadStatistics shows it and both statistics callbacks dismiss
        // it.
        loadingDialog = LoadingDialogFragment.newInstance(new BallSpinFadeLoaderIndicator(), "",
                context.getResources().getColor(R.color.head_background), context.getResources().getDimensionPixelSize(R.dimen.dialog_loading_width), false);
    }


    /**
     * Initializes view data, bindings, and loads first record.
     */
    public void init(Intent intent, TabPagerBaseBinding binding) {
        // Must be set before bindViews, which reads the search input, view pager and tab layout
        // from this binding.
        this.activityBinding = binding;

        this.viewModel.title.set("心肺贴");

        // 设置点击事件
        this.viewModel.setClickListener(view -> onClick(view));
        // Listeners are attached to the view model before bindViews, so the bindings set up there
        // receive the click handlers.
        this.viewModel.setTopBarClickListener(topBarClickListener);

        // Placeholders are written first so the pages show them instead of empty fields until a
        // record arrives.
        resetViewModelText();
        bindViews();

        // With a null intent the pages are bound but no record or statistics request is made.
        if (intent != null) {
            gravidaId = intent.getIntExtra("gravidaId", 0);
            controller.setGravidaId(gravidaId);

            // The listener is set before loadNextRecord so the first result reaches
            // recordRequestListener.
            controller.setListener(recordRequestListener);
            controller.loadNextRecord();
            // Statistics are requested independently of the record, so the two requests can finish
            // in either order.
            loadStatistics();
        }
    }


    /**
     * Loads record data into controller for charting.
     */
    public void loadRecord(String noteText, boolean isHeart, HeartRateRecordData recordData) {
        viewModel.noteText.set(noteText);

        // Swaps in a record supplied by the caller without going through fillRecordData, so the
        // summary texts and advice list are not changed here.
        controller.setRecordData(recordData);
        controller.setHeartRateMode(isHeart);
        // In heart mode the right icon is passed first and in breath mode the left one, the same
        // order onClick uses for the two range buttons.
        if (isHeart) {
            controller.updateTabImages(trendBinding.rightIcon, trendBinding.leftIcon);
        } else {
            controller.updateTabImages(trendBinding.leftIcon, trendBinding.rightIcon);
        }
        // Redraws with the mode and data just set; drawing before setRecordData would use the
        // previous record.
        controller.drawTrend();
    }

    /**
     * Provides access to MonitorViewModel for UI binding.
     */
    public MonitorViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Resets view model texts to default placeholders.
     */
    private void resetViewModelText() {
        // Each field gets the same placeholder, and the time fields keep their label prefix, so an
        // empty or failed record looks the same as the initial state.
        viewModel.subtitle.set("--");
        viewModel.leftText.set("--");
        viewModel.rightText.set("--");
        viewModel.noteText.set("--");
        viewModel.centerText.set(String.format("开始: %s", "--"));
        viewModel.bottomText.set(String.format("结束: %s", "--"));
        viewModel.hintText.set(String.format("时长: %s", "--"));
    }


    /**
     * Inflates layouts and add them into viewpager.
     */
    private void bindViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Pages are inflated without a parent because the pager adapter attaches their root views
        // later.
        trendBinding = DataBindingUtil.inflate(inflater, R.layout.layout_heart_rate_trend_map, null, false);
        statisticsBinding = DataBindingUtil.inflate(inflater, R.layout.layout_heart_rate_statistics_map, null, false);
        adviceBinding = DataBindingUtil.inflate(inflater, R.layout.layout_heart_rate_doctor_advice, null, false);

        // The text watcher is attached once here; it keeps viewModel.summaryText equal to the
        // typed text, which sendAdvice reads.
        inputEditText = activityBinding.searchInput;
        inputEditText.addTextChangedListener(adviceTextWatcher);

        adviceBinding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adviceBinding.recyclerView.setAdapter(adviceAdapter);
        // Switching between the two statistics tabs only re-renders cached data; it does not make
        // a new request.
        statisticsBinding.tabLayout.addOnTabSelectedListener(statisticsTabSelectedListener);

        trendBinding.setViewModel(viewModel);
        statisticsBinding.setViewModel(viewModel);
        adviceBinding.setViewModel(viewModel);

        // The trend map must be given to the loader before any record is drawn.
        controller.setTrendMap(trendBinding.trendMap);
        // Runs with no statistics loaded yet, so the statistics page starts in its error state
        // with code 2 until loadStatistics answers.
        refreshStatistics();

        // Pages appear in the order built by buildPagerItems; pagerTabSelectedListener relies on
        // advice being the last page.
        activityBinding.viewPager.setAdapter(new DetailPagerAdapter(buildPagerItems()));
        activityBinding.tabLayout.setupWithViewPager(activityBinding.viewPager);
        activityBinding.tabLayout.addOnTabSelectedListener(pagerTabSelectedListener);
        // Runs after setupWithViewPager so the tab strip already holds the tabs the divider goes
        // between.
        setupTabDivider();
    }



    /**
     * Receives the outcome of every loadNextRecord and loadPreviousRecord call; startRequest does
     * nothing.
     */
    private IHeartRateDetailListener recordRequestListener = new IHeartRateDetailListener() {
        @Override
        public void startRequest() {
        }

        @Override
        public void requestSuccess(HeartRateRecordData result) {
            // A null result clears hasRecordData first so updateSubmitState hides the submit
            // control before the error and placeholders are shown.
            if (result == null) {
                hasRecordData = false;
                updateSubmitState();
                showRecordError(2, "暂无数据，请稍后重试.");
                resetViewModelText();
            } else {
                // flagFirst is set back to false so an error state from an earlier failed load is
                // cleared before the new record is filled in.
                hasRecordData = true;
                updateSubmitState();
                viewModel.flagFirst.set(false);
                fillRecordData(result);
            }
        }

        @Override
        public void requestFail(int errorCode, VolleyError error) {
            // A failed request is handled like an empty result, except the message comes from the
            // error code instead of a fixed hint.
            hasRecordData = false;
            updateSubmitState();
            showRecordError(errorCode, null);
            resetViewModelText();
        }
    };

    /**
     * Shows fallback error UI when record query fails.
     */
    private void showRecordError(int errorCode, String hint) {
        // Builds the icon and default message for this code; passing false marks that there is no
        // data to keep on screen.
        HttpResultBean resultBean = HttpResultFactory.createHttpResult(context, errorCode, false);
        viewModel.flagFirst.set(true);
        viewModel.iconFirst.set(resultBean.getResultDrawable());
        // A non-empty hint overrides the default message, which is how an empty result shows its
        // own text.
        viewModel.footerText.set(TextUtils.isEmpty(hint) ? resultBean.getResultText() : hint);
    }

    /**
     * Enables submit button only when doctor is on advice tab and data exists.
     */
    private void updateSubmitState() {
        // The role type is read on every call, so a role change is picked up at the next tab
        // switch or record load.
        int doctorType = RoleManager.getRoleType();
        // All three must hold: a record is loaded, the last page is selected, and the role type is
        // 1 or 2; for example a loaded record on the statistics tab leaves the control hidden.
        if (hasRecordData && isAdviceTabSelected && (doctorType == 1 || doctorType == 2)) {
            viewModel.flagThird.set(true);
        } else
            viewModel.flagThird.set(false);
    }

    /**
     * Updates layout when input field focus changes.
     */
    public void onInputFocusChanged(boolean isFocused) {
        if (inputEditText != null) {
            // flagSecond follows the reported focus and is later read by the top bar handler to
            // decide whether to hide the keyboard.
            viewModel.flagSecond.set(isFocused);
            // The field is only enlarged to 200 pixels high when both the reported state and the
            // view itself say it is focused; any other case restores wrap_content.
            if (inputEditText.isFocused() && isFocused) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 200);
                inputEditText.setLayoutParams(params);
            } else {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                inputEditText.setLayoutParams(params);
            }
        }
    }

    /**
     * Builds pager items for trend, statistics, and advice tabs.
     */
    private List<MonitorDetailPagerBean> buildPagerItems() {
        // Each call creates new beans around the same three root views, so calling it again does
        // not inflate new pages.
        List<MonitorDetailPagerBean> items = new ArrayList<>();
        items.add(new MonitorDetailPagerBean("趋势图", trendBinding.getRoot()));
        items.add(new MonitorDetailPagerBean("统计", statisticsBinding.getRoot()));
        items.add(new MonitorDetailPagerBean("医生建议", adviceBinding.getRoot()));
        return items;
    }

    private TabLayout.OnTabSelectedListener pagerTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // The list is rebuilt only to learn the page count; with three pages, tab position 2
            // marks the advice tab as selected.
            List<MonitorDetailPagerBean> items = buildPagerItems();
            if (items != null && items.size() > 0 && tab.getPosition() == items.size() - 1)
                isAdviceTabSelected = true;
            else
                isAdviceTabSelected = false;
            updateSubmitState();
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };

    /**
     * Styles tab divider for a clean tab layout.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void setupTabDivider() {
        // Assumes the tab layout's first child is the LinearLayout holding the tabs; the divider
        // is drawn only between tabs, not at the ends.
        LinearLayout tabStrip = (LinearLayout) activityBinding.tabLayout.getChildAt(0);
        tabStrip.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        tabStrip.setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.bg_monitor_detail_tab_divider));//设置分割线的样式
    }


    /**
     * Handles trend navigation, mode switch, and page actions.
     */
    private void onClick(View v) {
        // Previous and next arrows only ask the loader; the resulting record reaches
        // recordRequestListener.
        if (v.getId() == R.id.iv_monitor_detail_left) {
            controller.loadPreviousRecord();
        } else if (v.getId() == R.id.iv_monitor_detail_right) {
            controller.loadNextRecord();
        }else if (v.getId() == R.id.iv_heart_rate_range) {
            controller.setHeartRateMode(true);
            controller.updateTabImages(trendBinding.rightIcon, trendBinding.leftIcon);
            controller.drawTrend();
        } else if (v.getId() == R.id.iv_breath_rate_range) {
            controller.setHeartRateMode(false);
            controller.updateTabImages(trendBinding.leftIcon, trendBinding.rightIcon);
            controller.drawTrend();
        } else if (v.getId() == R.id.iv_trend_horizontal) {
            // Passes the displayed date, current mode, current record and gravida id so the
            // horizontal screen can show the same chart without a new request.
            Intent intent = new Intent(context, HeartRateHorizontalActivity.class);
            intent.putExtra("heartDate", viewModel.noteText.get());
            intent.putExtra("heartChecked", controller.isHeartRateMode());
            intent.putExtra("heartData", controller.getRecordData());
            intent.putExtra("gravidaId", gravidaId);

            // Only an Activity context can start a screen for a result; with any other context the
            // click does nothing.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, 110);
            }
        } else if (v.getId() == R.id.dev_monitor_detail_data_empty) {
            // The empty-record and empty-advice placeholders both retry by loading the next
            // record, while the statistics placeholder retries the statistics request.
            controller.loadNextRecord();
        } else if (v.getId() == R.id.iv_advice_cancel) {
            // Toggles the soft keyboard; with HIDE_NOT_ALWAYS it is hidden only if it was not
            // forced open.
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } else if (v.getId() == R.id.iv_advice_send) {
            sendAdvice();
        } else if (v.getId() == R.id.dev_monitor_advice_data_empty) {
            controller.loadNextRecord();
        } else if (v.getId() == R.id.dev_heart_rate_chart_data_empty) {
            loadStatistics();
        }
    }

    /**
     * Submits doctor advice for the current record.
     */
    public void sendAdvice() {
        // summaryText is filled by adviceTextWatcher, so this is what the user typed; null or
        // empty stops with a toast and no request is sent.
        String content = viewModel.summaryText.get();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show("建议内容不能为空...");
            return;
        }

        // Role type 2 sends 0 and every other role sends 1.
        int hasMainDoctor = RoleManager.getRoleType() == 2 ? 0 : 1;
        Map<String, String> params = new HashMap<String, String>();
        // Uses the record id saved by fillRecordData, so advice goes to the record currently
        // shown.
        params.put("monitorRecordId", String.valueOf(controller.getMonitorRecordId()));
        params.put("monitorType", String.valueOf(6));
        params.put("doctorId", String.valueOf(RoleManager.getDoctorId()));
        params.put("hasMainDoctor", String.valueOf(hasMainDoctor));
        params.put("content", content);

        // Parameters are signed before sending, and caching is turned off so each submission
        // reaches the server.
        new VolleyRequestBuilder<com.google.gson.JsonObject>()
                .setUrl(ApiUrls.getPrimaryUrl("DoctorAdvice/Save"))
                .setHeaders(RequestSigner.getBaseHeaders())
                .setParams(RequestSigner.getSignedParams(params))
                .setListener(adviceSendListener)
                .setErrorListener(adviceSendErrorListener)
                .setShouldCache(false)
                .post(context, com.google.gson.JsonObject.class);
    }

    private EmptyResponseListener<com.google.gson.JsonObject> adviceSendListener = new EmptyResponseListener<com.google.gson.JsonObject>() {

        @Override
        public void onResponse(com.google.gson.JsonObject response) {
            handleAdviceResponse(response);
        }

        public void handleAdviceResponse(com.google.gson.JsonObject response) {
            // The server's "result" field decides the outcome: 1 adds the advice locally, any
            // other value shows the failure toast.
            int resultValue = response.get("result").getAsInt();
            if (resultValue == 1) {
                MonitorDetailAdviceBean bean = new MonitorDetailAdviceBean();
                bean.setContent(viewModel.summaryText.get());
                // The time shown is the device's current time in the shared format, not a time
                // returned by the server.
                bean.setAddTime(dateFormat.format(new Date()));
                adviceAdapter.addAdvice(bean);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                // Clearing summaryText means an immediate second tap on send hits the
                // empty-content check until new text is typed.
                viewModel.summaryText.set("");
                // After a successful save the record id is kept, so a second send before
                // another record loads is posted against the same record.
                ToastUtil.show("医生建议提交成功.");
            } else {
                ToastUtil.show("保存失败，请稍后重试...");
            }
        }
    };

    private EmptyErrorListener<com.google.gson.JsonObject> adviceSendErrorListener = new EmptyErrorListener<com.google.gson.JsonObject>() {

        @Override
        public void onError(int code, VolleyError error) {
            // Hands the error code to HttpResultFactory with true, meaning data is present; the
            // returned bean is not used to change the view model.
            HttpResultFactory.createHttpResult(context, code, true);
        }
    };

    /**
     * Loads trend statistics for weekly or monthly view.
     */
    private void loadStatistics() {
        Map<String, String> params = new HashMap<String, String>();
        // Statistics are asked for by gravida id alone; monitorUserId is always "0" here.
        params.put("gravidaId", String.valueOf(gravidaId));
        params.put("monitorUserId", "0");
        // show loading view.
        loadingDialog.show(fragmentManager, "", "请稍后...");
        new VolleyRequestBuilder<HeartRateStatisticsData>().setUrl(ApiUrls.getPrimaryUrl("HeartRateMonitor/GetStatistics")).setHeaders(RequestSigner.getBaseHeaders())
                .setParams(RequestSigner.getSignedParams(params)).setListener(statisticsRequestListener)
                .setErrorListener(statisticsErrorListener).get(context, HeartRateStatisticsData.class);
    }

    private EmptyResponseListener<HeartRateStatisticsData> statisticsRequestListener = new EmptyResponseListener<HeartRateStatisticsData>() {

        @Override
        public void onResponse(HeartRateStatisticsData response) {
            handleStatisticsResponse(response);
        }

        public void handleStatisticsResponse(HeartRateStatisticsData response) {
            // dismissAllowingStateLoss lets the dialog close even if the response arrives after
            // the activity state was saved.
            loadingDialog.dismissAllowingStateLoss();
            // The response is cached so later tab switches can re-render without a new request.
            statisticsData = response;
            refreshStatistics();
        }
    };

    private EmptyErrorListener<HeartRateStatisticsData> statisticsErrorListener = new EmptyErrorListener<HeartRateStatisticsData>() {

        @Override
        public void onError(int errorCode, VolleyError error) {
            loadingDialog.dismissAllowingStateLoss();
            showStatisticsError(errorCode);
        }
    };

    /**
     * Displays error UI for statistics tab.
     */
    private void showStatisticsError(int errorCode) {
        // A failure with earlier data cached keeps those numbers on screen; only a failure with no
        // data shows the error icon and caption.
        boolean isDataExist = false;
        if (statisticsData != null)
            isDataExist = true;
        HttpResultBean resultBean = HttpResultFactory.createHttpResult(context, errorCode, isDataExist);
        // flagFifth is true only when there is no data to show, which is the case that also sets
        // iconThird and captionText.
        viewModel.flagFifth.set(isDataExist ? false : true);
        if (!isDataExist) {
            viewModel.iconThird.set(resultBean.getResultDrawable());
            viewModel.captionText.set(resultBean.getResultText());
        }
    }

    private TabLayout.OnTabSelectedListener statisticsTabSelectedListener = new TabLayout.OnTabSelectedListener() {

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Only positions 0 and 1 change the index; any other position keeps the last value but
            // still re-renders.
            if (tab.getPosition() == 0) {
                statisticsTabIndex = 1;
            } else if (tab.getPosition() == 1) {
                statisticsTabIndex = 2;
            }
            refreshStatistics();
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };

    /**
     * Refreshes statistics UI based on current data and tab selection.
     */
    private void refreshStatistics() {
        // Covers both "not loaded yet" and "cleared because empty"; both show the error state with
        // code 2.
        if (statisticsData == null) {
            // show error view.
            showStatisticsError(2);
            return;
        }
        viewModel.flagFifth.set(false);
        // Week and month data share one code path; only the count and the list chosen differ.
        List<HeartRateStatisticsData.Statistics> details = null;
        // process result.
        if (statisticsTabIndex == 1) {
            viewModel.statusCode.set(statisticsData.getWeekMonitorCount());
            details = statisticsData.getWeekStatistics();
        } else {
            viewModel.statusCode.set(statisticsData.getMonthMonitorCount());
            details = statisticsData.getMonthStatistics();
        }
        // handle count statistics data.
        int heartNormalCount = details.get(0).getNormalCount();
        int heartHighCount = details.get(0).getHighCount();
        int heartLowCount = details.get(0).getLowCount();
        int breathNormalCount = details.get(1).getNormalCount();
        int breathHighCount = details.get(1).getHighCount();
        int breathLowCount = details.get(1).getLowCount();
        // heart value.
        int heartRateAverage = details.get(0).getMeanValue();
        int maxHeartRate = details.get(0).getMaxValue();
        int minHeartRate = details.get(0).getMinValue();
        // breath value.
        int breathRateAverage = details.get(1).getMeanValue();
        int maxBreathRate = details.get(1).getMaxValue();
        int minBreathRate = details.get(1).getMinValue();
        // calorie value.
        int calorieAverage = details.get(2).getMeanValue();
        int maxCalorie = details.get(2).getMaxValue();
        int minCalorie = details.get(2).getMinValue();
        // All no data,refresh fifth view.
        if (!hasStatisticsData(statisticsData.getWeekStatistics()) && !hasStatisticsData(statisticsData.getMonthStatistics())) {
            statisticsData = null;
            refreshStatistics();
            return;
        }
        // count statistics.
        viewModel.textA.set(String.format("心率正常 %s次", String.valueOf(heartNormalCount)));
        viewModel.textB.set(String.format("心率偏高 %s次", String.valueOf(heartHighCount)));
        viewModel.textC.set(String.format("心率偏低 %s次", String.valueOf(heartLowCount)));
        viewModel.textD.set(String.format("呼吸率正常 %s次", String.valueOf(breathNormalCount)));
        viewModel.textE.set(String.format("呼吸率偏高 %s次", String.valueOf(breathHighCount)));
        viewModel.textF.set(String.format("呼吸率偏低 %s次", String.valueOf(breathLowCount)));
        // heart rate count statistics label.
        List<LabelInfo> countLabels = new ArrayList<LabelInfo>();
        countLabels.add(new LabelInfo("心率偏低", heartLowCount, R.color.cl_fecc23));
        countLabels.add(new LabelInfo("心率偏高", heartHighCount, R.color.cl_fc6e6b));
        countLabels.add(new LabelInfo("心率正常", heartNormalCount, R.color.cl_02ca95));
        countLabels.add(new LabelInfo("呼吸率偏低", breathLowCount, R.color.cl_6ebbcb));
        countLabels.add(new LabelInfo("呼吸率偏高", breathHighCount, R.color.cl_fdad6e));
        countLabels.add(new LabelInfo("呼吸率正常", breathNormalCount, R.color.cl_8dcb6e));
        viewModel.items1.set(countLabels);
        // heart rate average.
        viewModel.textG.set(String.format("心率平均值:%s", formatFloat(heartRateAverage)));
        viewModel.textH.set(String.format("呼吸率平均值:%s", formatFloat(breathRateAverage)));
        // Calorie values arrive as integers in hundredths and are divided by 100 before
        // formatting, so a mean of 1234 shows as 12.34; heart and breath averages are formatted as
        // whole numbers with two decimals, such as 85.00.
        viewModel.textI.set(String.format("卡路里平均值:%s", formatFloat(calorieAverage / 100f)));
        // statistics.
        List<LabelInfo> heartLabels = new ArrayList<LabelInfo>();
        List<LabelInfo> breathLabels = new ArrayList<LabelInfo>();
        List<LabelInfo> calorieLabels = new ArrayList<LabelInfo>();
        // label.
        heartLabels.add(new LabelInfo("最大", maxHeartRate, R.color.cl_fc6e6b));
        heartLabels.add(new LabelInfo("最小", minHeartRate, R.color.cl_fdbab9));
        breathLabels.add(new LabelInfo("最大", maxBreathRate, R.color.cl_fecc23));
        breathLabels.add(new LabelInfo("最小", minBreathRate, R.color.cl_feeaa8));
        // Calorie max and min use the same scaling by 100 as the average, for example 250 becomes
        // 2.5.
        calorieLabels.add(new LabelInfo("最大", maxCalorie / 100f, R.color.cl_fca057));
        calorieLabels.add(new LabelInfo("最小", minCalorie / 100f, R.color.cl_fdd7ba));
        viewModel.items2.set(heartLabels);
        viewModel.items3.set(breathLabels);
        viewModel.items4.set(calorieLabels);
    }


    /**
     * Returns true when any statistics value is non-zero.
     */
    private boolean hasStatisticsData(List<HeartRateStatisticsData.Statistics> details) {
        // Reads the same fifteen values refreshStatistics uses, so it has the same need for at
        // least three entries.
        int heartNormalCount = details.get(0).getNormalCount();
        int heartHighCount = details.get(0).getHighCount();
        int heartLowCount = details.get(0).getLowCount();
        int breathNormalCount = details.get(1).getNormalCount();
        int breathHighCount = details.get(1).getHighCount();
        int breathLowCount = details.get(1).getLowCount();
        // heart value.
        int heartRateAverage = details.get(0).getMeanValue();
        int maxHeartRate = details.get(0).getMaxValue();
        int minHeartRate = details.get(0).getMinValue();
        // breath value.
        int breathRateAverage = details.get(1).getMeanValue();
        int maxBreathRate = details.get(1).getMaxValue();
        int minBreathRate = details.get(1).getMinValue();
        // calorie value.
        int calorieAverage = details.get(2).getMeanValue();
        int maxCalorie = details.get(2).getMaxValue();
        int minCalorie = details.get(2).getMinValue();

        // Any single non-zero value counts as data; only a list where all fifteen are zero returns
        // false.
        return heartNormalCount != 0 || heartHighCount != 0 || heartLowCount != 0 || breathNormalCount != 0 || breathHighCount != 0 || breathLowCount != 0
                || heartRateAverage != 0 || maxHeartRate != 0 || minHeartRate != 0 || breathRateAverage != 0 || maxBreathRate != 0 || minBreathRate != 0 || calorieAverage != 0
                || maxCalorie != 0 || minCalorie != 0;
    }

    /**
     * Fills top summary data from the selected record.
     */
    private void fillRecordData(HeartRateRecordData heartRateRecord) {
        // A record without its data part is skipped entirely, leaving the texts, advice list and
        // record id as they were.
        if (heartRateRecord == null || heartRateRecord.getData() == null)
            return;
        // Stored first so a later sendAdvice targets this record.
        controller.setMonitorRecordId(String.valueOf(heartRateRecord.getData().getMonitorRecordId()));

        // The shown heart and breath values are the midpoint of max and min with integer division,
        // for example max 121 and min 60 give 181 / 2 = 90.
        int heartValue = (heartRateRecord.getData().getMaxHeartRate() + heartRateRecord.getData().getMinHeartRate()) / 2;  // 心率平均值。
        int breathValue = (heartRateRecord.getData().getMaxBreathRate() + heartRateRecord.getData().getMinBreathRate()) / 2; // 呼吸率平均值.
        viewModel.subtitle.set(String.format("%sbpm", String.valueOf(heartValue)));
        viewModel.leftText.set(String.format("%sbpm", String.valueOf(breathValue)));
        // The calorie value is stored in hundredths, so 4567 is shown as 45.67cal.
        float calValue = heartRateRecord.getData().getCalorieConsume() / 100f;
        viewModel.rightText.set(String.format("%scal", formatFloat(calValue)));
        viewModel.centerText.set(String.format("开始: %s", heartRateRecord.getData().getStartRecordTime()));
        viewModel.bottomText.set(String.format("结束: %s", heartRateRecord.getData().getStopRecordTime()));
        // The duration is worked out from the same start and stop strings shown above; if either
        // fails to parse it shows as a duration of 0.
        viewModel.hintText.set(String.format("时长: %s",
                CommonUtils.formatDuration(calcDurationSeconds(heartRateRecord.getData().getStartRecordTime(), heartRateRecord.getData().getStopRecordTime()))));
        viewModel.noteText.set(heartRateRecord.getData().getAddDate());
        controller.setRecordData(heartRateRecord);

        controller.setFileName(heartRateRecord.getData().getFileName());
        // A start time that fails to parse leaves the loader's earlier start date in place, and
        // the record file is still loaded.
        try {
            controller.setStartDate(dateFormat.parse(heartRateRecord.getData().getStartRecordTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Called after the file name and start date are set, since the loader uses them when
        // reading the file.
        controller.loadRecordFile();

        // 填充医生建议信息.
        List<MonitorDetailAdviceBean> adviceBeans = heartRateRecord.getDoctorAdvice();
        if (adviceBeans != null && adviceBeans.size() > 0) {
            viewModel.flagFourth.set(false);
            adviceAdapter.setAdvices(adviceBeans);
        } else {
            // A record without advice does not keep the previous record's rows.
            adviceAdapter.setAdvices(new ArrayList<MonitorDetailAdviceBean>());
            HttpResultBean resultBean = HttpResultFactory.createHttpResult(context, 2, false);
            viewModel.iconSecond.set(resultBean.getResultDrawable());
            viewModel.detailText.set("暂无医生建议数据.");
            viewModel.flagFourth.set(true);
        }
    }


    /**
     * Only onTextChanged is used; it copies the whole current text on every change, so summaryText
     * always equals the field.
     */
    private TextWatcher adviceTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {
            viewModel.summaryText.set(text.toString());
        }

        @Override
        public void beforeTextChanged(CharSequence text, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }

    };

    private TopBar.OnTopBarClickListener topBarClickListener = new TopBar.OnTopBarClickListener() {
        @Override
        public void onLeftClick(View v) {
            // flagSecond reflects the last reported focus; the keyboard is toggled only then, so
            // leaving an unfocused page does not open it.
            if (viewModel.flagSecond.get()) {
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
            detailView.finished();
        }

        @Override
        public void onRightClick(View v) {
        }
    };

    /**
     * Always two decimals, for example 12.5f becomes "12.50".
     */
    private String formatFloat(float data) {
        return decimalFormat.format(data);
    }

    /**
     * Calculates duration in seconds between start and stop times.
     */
    private long calcDurationSeconds(String startTime, String endTime) {
        // Starts at 0 so a parse failure of either string returns 0 instead of throwing.
        long duration = 0;
        try {
            Date beginTime = dateFormat.parse(startTime);
            Date stopTime = dateFormat.parse(endTime);
            // The millisecond difference is divided by 1000 and truncated, so a stop 3630.9
            // seconds after start gives 3630; a stop before the start gives a negative value.
            duration = (stopTime.getTime() - beginTime.getTime()) / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return duration;
    }

}
