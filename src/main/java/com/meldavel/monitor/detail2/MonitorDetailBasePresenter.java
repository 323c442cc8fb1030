/*
 * Shared base for monitor detail screens. It owns the loaded record list, the current record and
 * its index, and the navigation, range-switching and request callbacks share these. attach must be
 * called first: it stores the view, lets the subclass build the header model, header view and
 * pager pages, registers listeners, and requests records when an intent is given. Results arrive
 * in requestListener, which chooses the current record and refreshes the subclass summary, pager
 * adapter, advice and chart. navigate and switchRange either redraw from the records already
 * loaded or request new ones.
 */
package com.meldavel.monitor.detail2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.android.volley.VolleyError;
import com.meldavel.account.RoleManager;
import com.meldavel.library.bean.HttpResultBean;
import com.meldavel.library.http.HttpResultFactory;
import com.meldavel.monitor.R;
import com.meldavel.monitor.activity.BaseHorizontalTrendActivity;
import com.meldavel.monitor.adapter.AdviceAdapter;
import com.meldavel.monitor.adapter.RecordAdapter;
import com.meldavel.monitor.bean.MonitorDetailPagerBean;
import com.meldavel.monitor.bean.RecordData;
import com.meldavel.monitor.detail.MonitorTrendController;
import com.meldavel.monitor.listener.IMonitorDetailListener;
import com.meldavel.monitor.listener.IMonitorDetailView;
import com.meldavel.monitor.view.MonitorDetailTrendMap;
import com.meldavel.monitor.view.TopBar;
import com.meldavel.monitor.viewmodel.CardViewModel;
import com.meldavel.monitor.viewmodel.NavBarViewModel;
import com.google.android.material.tabs.TabLayout;

import java.io.Serializable;
import java.util.List;

public abstract class MonitorDetailBasePresenter {

	protected Context context;
	protected RecordData currentRecord;
	protected List<RecordData> records;
	NavBarViewModel headerModel;
	MonitorTrendController dataController;
	private RecordAdapter pagerAdapter;
	private DoctorAdviceManager adviceController;
	private IMonitorDetailView detailView;
	protected Drawable noCheckDrawable;
	/**
	 * Decides which end of a new result list becomes current when the old current record is not in
	 * it: true takes the first item, false the last. navigate sets it from the arrow direction,
	 * and switchRange resets it to true.
	 */
	private boolean forward = true;
	/**
	 * Index of currentRecord within records, kept in step by requestListener, navigate and
	 * switchRange.
	 */
	private int position;
	private int monitorType;
	private int gravidaId;
	/**
	 * Set by tabListener when the last pager page is selected. It is one of three conditions for
	 * showing the right header action.
	 */
	private boolean lastTab = false;
	/**
	 * True once records have been received, or after an error when earlier records are still held.
	 */
	private boolean loaded = false;
    /**
     * Kept so tabListener can tell which tab position is last.
     */
    private List<MonitorDetailPagerBean> pagerBeans;

	/**
	 * All helpers get the same monitorType, and the pager adapter shares dataController so list
	 * and chart use one data source.
	 */
	MonitorDetailBasePresenter(Context context, int monitorType, FragmentManager fm){
		this.context = context;
		this.monitorType = monitorType;
		this.headerModel = new NavBarViewModel();
		this.dataController = new MonitorTrendController(context, monitorType, fm);
		this.pagerAdapter = new RecordAdapter(context, monitorType, dataController);
		this.adviceController = new DoctorAdviceManager(context,monitorType,fm);
		this.noCheckDrawable = ContextCompat.getDrawable(this.context, R.drawable.bg_device_detail_range_no_check);
	}

	/**
	 * detailView is assigned before the subclass builds its pages because getTrendMapView and the
	 * other page getters read it. In the subclasses shown, initHeaderModel also fills the summary
	 * with placeholders before any data arrives.
	 */
	public void attach(IMonitorDetailView detailView, Intent intent){
		this.detailView = detailView;
		initHeaderModel();
		detailView.addHeaderView(createHeaderView());
        pagerBeans = createPagerBeans();
		detailView.addPagerView(createPagerBeans());
		headerModel.setTopBarClickListener(topBarListener);
		headerModel.setClickListener(this::onClick);
		headerModel.setCheckedListener(this::onRangeChecked);
		dataController.setDetailListener(requestListener);
		adviceController.setAdviceViewModel(headerModel);
		// Without an intent no request is sent and gravidaId stays 0, which is also what gets
		// passed to the landscape screen.
		if (intent != null){
			gravidaId = intent.getIntExtra("gravidaId", 0);
			dataController.setGravidaId(gravidaId);
			dataController.requestRecords();
		}
	}
	
	/**
	 * Applies state from elsewhere, such as the landscape screen, and redraws without a network
	 * request.
	 */
	public void setData(List<RecordData> records, RecordData record, int position, String timeRange, boolean bpData, boolean glucoseData){
		this.records = records;
		this.currentRecord = record;
		this.position = position;
		dataController.setTimeRange(timeRange);
		dataController.setBpStandard(bpData);
		dataController.setGlucoseStandard(glucoseData);
		refreshCharts(bpData, glucoseData);
	}

	/**
	 * The base ignores both flags and redraws only from currentRecord and records.
	 */
	protected void refreshCharts(boolean bpStandard, boolean glucoseStandard) {
		dataController.refreshChart(currentRecord, records);
	}

	public void setTrendMap(MonitorDetailTrendMap trendMap){
		dataController.setTrendMap(trendMap);
	}

	// 头部
	public NavBarViewModel getHeaderModel() {
		return headerModel;
	}

	public CardViewModel getAdviceModel() {
		return adviceController.getDetailViewModel();
	}

	public TabLayout.OnTabSelectedListener getTabListener() {
		return tabListener;
	}

	public RecordAdapter getPagerAdapter() {
		return pagerAdapter;
	}

	public AdviceAdapter getAdviceAdapter() {
		return adviceController.getAdviceAdapter();
	}

	// 标头视图
    abstract View createHeaderView();

    protected abstract List<MonitorDetailPagerBean> createPagerBeans();

    // 初始化标头模型
	abstract void initHeaderModel();

    // 更新统计信息
	abstract void updateSummary(List<RecordData> records);

	protected View getTrendMapView(){
		return detailView.trendMapView();
	}

	protected View getDataListView(){
		return detailView.dataListView();
	}

	protected View getAdviceView(){
		return detailView.adviceView();
	}

	/**
	 * The left arrow calls navigate(true) and the right arrow calls navigate(false). The
	 * empty-data view retries the request, and the horizontal-trend button hands the current state
	 * to a landscape activity.
	 */
	private void onClick(View view){
		if (view.getId() == R.id.iv_monitor_detail_left) {
			navigate(true);
		} else if (view.getId() == R.id.iv_monitor_detail_right) {
			navigate(false);
		} else if (view.getId() == R.id.dev_monitor_detail_data_empty) {
			dataController.requestRecords();
		} else if (view.getId() == R.id.iv_trend_horizontal) {
			Intent intent = new Intent(context, BaseHorizontalTrendActivity.class);
			intent.putExtra("gravidaId", gravidaId);
			intent.putExtra("monitorType", monitorType);
			intent.putExtra("timeRange", dataController.getTimeRange());
			intent.putExtra("currentPosition", position);
			intent.putExtra("currentData", currentRecord);
			intent.putExtra("currentList", (Serializable) records);
			intent.putExtra("systolicChecked", dataController.isBpStandard());
			intent.putExtra("beforeMealChecked", dataController.isGlucoseStandard());
			// The landscape screen opens only when the context is an Activity. Otherwise the click
			// does nothing.
			if (context instanceof Activity){
				((Activity)context).startActivityForResult(intent, 110);
			}
		} else if (view.getId() == R.id.iv_advice_cancel) {
			// Passes the header's leftVisible flag to the keyboard toggle.
			adviceController.toggleKeyboard(headerModel.leftVisible.get());
		} else if (view.getId() == R.id.iv_advice_send) {
			// The advice text saved is whatever the header model's subtitle holds.
			adviceController.saveAdvice(headerModel.subtitle.get());
		}
	}

	/**
	 * Radio ids other than the three ranges are ignored.
	 */
	private void onRangeChecked(RadioGroup group, int checkId){
		if (checkId == R.id.rb_checked_day) {
			switchRange("0"); // 天
		} else if (checkId == R.id.rb_checked_week) {
			switchRange("1"); // 周
		} else if (checkId == R.id.rb_checked_month) {
			switchRange("2"); // 月
		}
	}

	/**
	 * Going back toggles the keyboard with leftVisible and then closes the view. The right button
	 * does nothing.
	 */
	private TopBar.OnTopBarClickListener topBarListener = new TopBar.OnTopBarClickListener() {
		@Override
		public void onLeftClick(View view) {
			adviceController.toggleKeyboard(headerModel.leftVisible.get());
			detailView.finished();
		}

		@Override
		public void onRightClick(View view) {

		}
	};

    /**
     * Start does nothing. Failures go to onRequestError with the result code.
     */
    private IMonitorDetailListener requestListener = new IMonitorDetailListener() {

		@Override
		public void startRequest() {

		}

		@Override
		public void requestSuccess(List<RecordData> result) {
			// A non-empty result replaces records. An empty or null result is handled like a
			// failed request.
			if (result != null && result.size() > 0){
				markDateVisibility(result);
				headerModel.visible.set(true);
				headerModel.selected.set(false);
				records =result;
				// The current record is kept by matching record-time strings, and the first match
				// wins. If none matches, forward picks an end. Example: five results, no match and
				// forward false give position 4.
				if(currentRecord != null) {
					boolean isHave = false;
					for (RecordData entity : result) {
						if (currentRecord.getRecordTime().equals(entity.getRecordTime())) {
							isHave = true;
							currentRecord = entity;
							position = records.indexOf(entity);
							break;
						}
					}
					if (!isHave) {
						if (forward) {
							currentRecord = result.get(0);
							position = 0;
						} else {
							currentRecord = result.get(result.size() - 1);
							position = result.size() - 1;
						}
					}
				} else {
					currentRecord = result.get(0);
					position = 0;
				}
				// The summary and pager are updated first. loaded is then set before
				// updateActionState so the right action can appear, and advice and chart follow
				// for the chosen record.
				updateSummary(result);
				pagerAdapter.setRecords(result);
				loaded = true;
				updateActionState();
				adviceController.loadAdvice(currentRecord.getMonitorRecordId());
				dataController.buildDateLabels(currentRecord);
				dataController.refreshChart(currentRecord, result);
				dataController.setStartTime(currentRecord.getRecordTime());
			} else {
				onRequestError(2);
			}
		}

		@Override
		public void requestFail(int resultCode, VolleyError error) {
			onRequestError(resultCode);
		}
    };

    /**
     * Previous data counts only if both a current record and a list are held. In that case the
     * header stays visible and the error text is not shown. With no data, the error icon and text
     * from HttpResultFactory are shown and the summary is reset through updateSummary(null).
     */
    private void onRequestError(int code){
		boolean hasData = currentRecord != null && records != null;
		HttpResultBean info = HttpResultFactory.createHttpResult(context, code, hasData);
		loaded = hasData;
		updateActionState();
		headerModel.visible.set(hasData);
		headerModel.selected.set(!hasData);
		if(!hasData){
			headerModel.icon.set(info.getResultDrawable());
			headerModel.leftText.set(info.getResultText());
			updateSummary(null);
		}
	}

	/**
	 * Example: with four pager pages, only tab position 3 sets lastTab. Unselect and reselect
	 * events are ignored.
	 */
	public TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
		@Override
		public void onTabSelected(TabLayout.Tab tab) {
			if(pagerBeans != null && pagerBeans.size() > 0 && tab.getPosition() == pagerBeans.size() - 1){
				lastTab = true;
			} else {
				lastTab = false;
			}
			updateActionState();
		}

		@Override
		public void onTabUnselected(TabLayout.Tab tab) {

		}

		@Override
		public void onTabReselected(TabLayout.Tab tab) {

		}
	};

	/**
	 * The right action is visible only when records are loaded, the last tab is selected, and the
	 * role is 1 or 2.
	 */
	private void updateActionState(){
		int role = RoleManager.getRole();
		if(!loaded || !lastTab || (role != 1 && role != 2)){
			headerModel.rightVisible.set(false);
		} else {
			headerModel.rightVisible.set(true);
		}
	}

	/**
	 * Range "0" is always recomputed from the records already loaded and then returns. "1" does
	 * the same unless the controller reports a day range, in which case it requests new data. "2"
	 * always requests.
	 */
	private void switchRange(String timeRange){
		if ("0".equals(timeRange)) {
			dataController.setTimeRange(timeRange);
			position = dataController.indexOfRecord(timeRange, currentRecord, records);
			pagerAdapter.setRecords(records);
			updateSummary(records);
			dataController.refreshChart(currentRecord, records);
			return;
		} else if ("1".equals(timeRange)) {
			if (!dataController.isDayRange()){
				dataController.setTimeRange(timeRange);
				position = dataController.indexOfRecord(timeRange, currentRecord, records);
				pagerAdapter.setRecords(records);
				updateSummary(records);
				dataController.refreshChart(currentRecord, records);
				return;
			} else {
				dataController.setTimeRange(timeRange);
			}
		} else if ("2".equals(timeRange)) {
			dataController.setTimeRange(timeRange);
		}
		// Every request made here uses derivation "0" and starts at the current record time, or at
		// no time when there is no current record. forward is set to true, so the first result is
		// chosen if the old record is missing.
		dataController.setTimeDerivationWay("0");
		dataController.setStartTime(currentRecord == null ? "" : currentRecord.getRecordTime());
		forward = true;
		dataController.requestRecords();
	}

	// Moves within the loaded records, or requests more when the end of the list is reached
	private void navigate(boolean isLeft) {
		if (currentRecord == null || records == null || records.size() <= 0
				|| (isLeft && position >= records.size() - 1)
				|| (!isLeft && position <= 0)) {
			forward = isLeft;
			dataController.setTimeDerivationWay(isLeft ? "1" : "2");
			dataController.requestRecords();
		} else {
			position = isLeft ? position + 1 : position - 1;
			currentRecord = records.get(position);
			dataController.setStartTime(currentRecord.getRecordTime());
			updateSummary(records);
			adviceController.loadAdvice(currentRecord.getMonitorRecordId());
			dataController.refreshChart(currentRecord, records);
		}
	}

	/**
	 * The date is the text before the first space of the record time, or the whole string if there
	 * is no space. Only the first record of each run of equal dates shows it. Example: "day1
	 * 10:00", "day1 11:00", "day2 09:00" give visible, hidden, visible.
	 */
	private void markDateVisibility(List<RecordData> records){
		String preDate = "";
		for(RecordData data : records){
			String record = data.getRecordTime();
			if(record.contains(" ")){
				data.setRecordDate(record.split(" ")[0]);
			} else {
				data.setRecordDate(record);
			}
			if (preDate.equals(data.getRecordDate())){
				data.setDateVisible(false);
			} else {
				data.setDateVisible(true);
			}
			preDate = data.getRecordDate();
		}
	}

}
