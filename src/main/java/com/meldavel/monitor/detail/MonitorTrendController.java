/*
 * Drives a monitor trend chart. It fetches a time-ranged list of records for one subject and
 * monitor type, builds X-axis labels for a day, week or month window around a chosen record, and
 * sets the chart's scale, data and shaded reference band. A caller sets the id, range, start time,
 * derivation mode, chart and listener, then calls requestRecords. The success or error callback
 * closes the loading dialog and passes the result to the listener. buildDateLabels must run before
 * refreshChart, because refreshChart hands the shared dateLabels list to the chart; indexOfRecord
 * rebuilds those labels itself and trims the caller's record list to them.
 */
package com.meldavel.monitor.detail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.android.volley.VolleyError;
import com.meldavel.library.http.ApiUrls;
import com.meldavel.library.http.EmptyErrorListener;
import com.meldavel.library.http.EmptyResponseListener;
import com.meldavel.library.http.RequestSigner;
import com.meldavel.library.view.BallSpinFadeLoaderIndicator;
import com.meldavel.library.view.LoadingDialogFragment;
import com.meldavel.monitor.R;
import com.meldavel.monitor.bean.RecordData;
import com.meldavel.monitor.listener.IMonitorDetailListener;
import com.meldavel.monitor.view.MonitorDetailTrendMap;
import com.meldavel.volley.VolleyRequestBuilder;
import com.google.gson.reflect.TypeToken;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * @Description: 监测详情折线图
 */
public class MonitorTrendController {
	/**
	 * Parses a record's "yyyy-MM-dd" date string in buildDateLabels; a SimpleDateFormat instance
	 * must not be shared across threads.
	 */
	private SimpleDateFormat dateFormat;
	private Context context;
	/**
	 * When empty, buildDateLabels always ends the window at the record date and ignores
	 * timeDerivationWay; the value is also sent unchanged as the startTime request parameter.
	 */
	private String startTime = "";
	/**
	 * Compared as a string: only "0" selects the day view and "1" the 7-day week, and any other
	 * value gives the 30-day month window.
	 */
	private String timeRange = "2";// 0为日，1为周，2为月
	/**
	 * Read only by buildDateLabels when startTime is non-empty; a value other than "0", "1" or "2"
	 * leaves startDate null, so no date labels are built.
	 */
	private String timeDerivationWay = "0";// 时间生成方式 0：当前点时间前后，1：当前点时间及之前，2：当前点及之后
	private MonitorDetailTrendMap trendMap;

	private FragmentManager fragmentManager;
	private LoadingDialogFragment loadingDialog;
	private DecimalFormat decimalFormat;

	/**
	 * Shared and mutable: buildDateLabels clears and refills this same list, and refreshChart
	 * passes it by reference to the chart.
	 */
	private List<String> dateLabels;
	private int gravidaId;
	private int monitorType;
	/**
	 * Step between consecutive date labels; 24*60*60*1000 = 86,400,000 fits in an int, so the int
	 * product does not overflow before widening.
	 */
	private long dayMillis;

	private IMonitorDetailListener detailListener;

	/**
	 * @Description: 是否按当前高血压分层标准
	 */
	private boolean bpStandard = true;
	/**
	 * @Description: 是否按当前新的血糖标准
	 */
	private boolean glucoseStandard = true;

	/**
	 * Dismisses the dialog before the listener check, so the dialog closes even when no listener
	 * is set; dismissAllowingStateLoss avoids the exception a plain dismiss throws after state is
	 * saved.
	 */
	private EmptyResponseListener<List<RecordData>> successCallback = new EmptyResponseListener<List<RecordData>>() {
		@Override
		public void onResponse(List<RecordData> records) {
			loadingDialog.dismissAllowingStateLoss();
			if (detailListener != null) {
				detailListener.requestSuccess(records);
			}
		}
	};

	/**
	 * Mirrors the success path: the dialog is always closed, then the error code and VolleyError
	 * go to the listener if there is one.
	 */
	private EmptyErrorListener<List<RecordData>> errorCallback = new EmptyErrorListener<List<RecordData>>() {

		@Override
		public void onError(int code, VolleyError error) {
			loadingDialog.dismissAllowingStateLoss();
			if (detailListener != null) {
				detailListener.requestFail(code, error);
			}
		}
	};

	/**
	 * @param context
	 *            Context对象
	 * @param monitorType
	 *            监测类型
	 * @param fragmentManager
	 *            Fragment管理对象
	 */
	public MonitorTrendController(Context context, int monitorType,
			FragmentManager fragmentManager) {
		this.context = context;
		this.fragmentManager = fragmentManager;
		this.monitorType = monitorType;
		dateLabels = new ArrayList<String>();
		dayMillis = 24 * 60 * 60 * 1000;
		decimalFormat = new DecimalFormat("0.00");
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		// A single dialog instance is built here and reused by every requestRecords call.
		loadingDialog = LoadingDialogFragment.newInstance(
				new BallSpinFadeLoaderIndicator(), "",
				context.getResources().getColor(R.color.head_background),
				context.getResources().getDimensionPixelSize(R.dimen.dialog_loading_width),
				false);
	}

	/**
	 * 请求监测列表数据
	 */
	public void requestRecords() {
		// The listener is told first, then the dialog is shown, then the request is queued.
		if (detailListener != null) {
			detailListener.startRequest();
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("gravidaId", String.valueOf(gravidaId));
		// monitorUserId is always sent as "0"; the other parameters come from the current field
		// values, so the setters must run before this call.
		params.put("monitorUserId", "0");
		params.put("monitorType", String.valueOf(monitorType));
		params.put("startTime", startTime);
		params.put("timeRange", timeRange);
		params.put("timeDerivationWay", timeDerivationWay);
		loadingDialog.show(fragmentManager, "", "请稍后...");
		// A GET request whose parameters are signed by RequestSigner; the anonymous TypeToken
		// keeps the generic List<RecordData> type for response parsing, and caching is off so
		// every call reaches the server.
		new VolleyRequestBuilder<List<RecordData>>()
				.setUrl(ApiUrls.getPrimaryUrl("MultiParamMonitor/GetRangeListByTime"))
				.setHeaders(RequestSigner.getBaseHeaders())
				.setParams(RequestSigner
						.getSignedParams(params))
				.setListener(successCallback)
				.setErrorListener(errorCallback)
				.setShouldCache(false)
				.get(context, new TypeToken<List<RecordData>>() {
				}.getType());
	}

	/**
	 * @Description: 折线图更新时间范围、设置折线图最大最小值、展示标准线
	 * @param record
	 *            当前点数据对象
	 * @param records
	 *            监测列表数据
	 */
	public void refreshChart(RecordData record, List<RecordData> records) {
		// Without setTrendMap nothing is configured and no refresh is posted.
		if (trendMap == null) {
			return;
		}
		// 绑定监测类型
		trendMap.setMonitorType(monitorType);
		// Each known type follows the same order: scale, labels with 50, data, then a shaded band.
		// An unknown type skips all of these but still posts a refresh.
		if (monitorType == RecordData.TYPE_WEIGHT) {
			trendMap.setScaleAttr(100, 0, 20);

			trendMap.setMainAttr(dateLabels, 50);
			trendMap.setRecordData(records, record, isDayRange());

			// 体重范围值
			float highValue = 24f;
			float lowValue = 18.5f;
			// The band runs from 18.5 to 24, the same bounds at which getRangeLevel switches
			// weight to levels 1 and 2.
			trendMap.setRangeValue(highValue, lowValue, Color.parseColor("#4d75fad9"));
		} else if (monitorType == RecordData.TYPE_TEMPERATURE) {
			trendMap.setScaleAttr(43, 34, 1);
			trendMap.setMainAttr(dateLabels, 50);
			trendMap.setRecordData(records, record, isDayRange());

			// 体温-正常范围值
			float highValue = 37.3f;
			float lowValue = 36.0f;
			trendMap.setRangeValue(highValue, lowValue, Color.parseColor("#6694cafe"));
		} else if (monitorType == RecordData.TYPE_BLOOD_PRESSURE) {
			trendMap.setScaleAttr(240, 0, 30);
			trendMap.setMainAttr(dateLabels, 50);
			trendMap.setRecordData(records, record, isDayRange());

			// bpStandard selects the 140/90 band; otherwise the 90/60 band is drawn in a different
			// colour.
			if (bpStandard) {
				// 高血压-收缩压上限、舒张压下限
				float highValue = 140f;
				float lowValue = 90f;
				trendMap.setRangeValue(highValue, lowValue,
						Color.parseColor("#66fd7c7c"));
			} else {
				// 低血压-收缩压上限、舒张压下限
				float highValue = 90f;
				float lowValue = 60f;
				trendMap.setRangeValue(highValue, lowValue,
						Color.parseColor("#66FFC324"));
			}
		} else if (monitorType == RecordData.TYPE_BLOOD_SUGRA) {
			trendMap.setScaleAttr(16, 0, 2);
			trendMap.setMainAttr(dateLabels, 50);
			trendMap.setRecordData(records, record, isDayRange());

			// glucoseStandard selects the 3.9–6.1 band; otherwise the 6.7–9.4 band is drawn.
			if (glucoseStandard) {
				// 新空腹血糖无高低血糖划分时，正常范围-(3.9-6.1)
				float highValue = 6.1f;
				float lowValue = 3.9f;
				trendMap.setRangeValue(highValue, lowValue,
						Color.parseColor("#66fd7c7c"));
			} else {
				float highValue = 9.4f;
				float lowValue = 6.7f;
				trendMap.setRangeValue(highValue, lowValue,
						Color.parseColor("#6694cafe"));
			}
		}
		// post queues refreshLocal on the view's message queue, so resetLayout on the next line
		// always runs before it.
		trendMap.post(() -> refreshTrend());
		trendMap.resetLayout();
	}

	/**
	 * @Description: 刷新折线图
	 */
	private void refreshTrend() {
		trendMap.refreshLocal();
	}

	/**
	 * @Description: 生成X轴时间
	 * @param record
	 *            当前点数据
	 */
	@SuppressLint("SimpleDateFormat")
	public void buildDateLabels(RecordData record) {
		// Cleared first so repeated calls replace the labels instead of appending to them.
		dateLabels.clear();
		// The day view returns 25 labels: the hours "00" to "23" plus a trailing empty entry.
		if (isDayRange()) {
			dateLabels.add("00");
			dateLabels.add("01");
			dateLabels.add("02");
			dateLabels.add("03");
			dateLabels.add("04");
			dateLabels.add("05");
			dateLabels.add("06");
			dateLabels.add("07");
			dateLabels.add("08");
			dateLabels.add("09");
			dateLabels.add("10");
			dateLabels.add("11");
			dateLabels.add("12");
			dateLabels.add("13");
			dateLabels.add("14");
			dateLabels.add("15");
			dateLabels.add("16");
			dateLabels.add("17");
			dateLabels.add("18");
			dateLabels.add("19");
			dateLabels.add("20");
			dateLabels.add("21");
			dateLabels.add("22");
			dateLabels.add("23");
			// The trailing empty label is the entry that indexOfRecord's subList leaves out.
			dateLabels.add("");
			return;
		}

		dayMillis = 24 * 60 * 60 * 1000;
		Date startDate = null;
		Date endDate = null;

		Calendar calendar = Calendar.getInstance();
		// Week gives 7 days; month, and any range other than "1", gives 30.
		int days = isWeekRange() ? 7 : 30;
		try {
			if (!TextUtils.isEmpty(startTime)) {
				// With no record or no record date, today becomes the anchor day D.
				if (record == null || record.getRecordDate() == null) {
					endDate = new Date();
				} else {
					endDate = dateFormat.parse(record.getRecordDate());
				}
				calendar.setTime(endDate);
				// Mode 0 centres on D using days/2: a week spans D-3 to D+3 (7 days), and a month
				// spans D-15 to D+15 (31 days, because 30/2 = 15 on each side).
				if ("0".equals(timeDerivationWay)) {
					int offsetDays = days / 2;
					calendar.add(Calendar.DATE, -offsetDays);
					startDate = calendar.getTime();
					calendar.setTime(endDate);
					calendar.add(Calendar.DATE, offsetDays);
					endDate = calendar.getTime();
				} else if ("1".equals(timeDerivationWay)) {
					// Mode 1 ends at D: a week starts at D-6.
					calendar.add(Calendar.DATE, -days + 1);
					startDate = calendar.getTime();
				} else if ("2".equals(timeDerivationWay)) {
					// Mode 2 starts at D: a week ends at D+6.
					startDate = endDate;
					calendar.add(Calendar.DATE, days - 1);
					endDate = calendar.getTime();
				}
			} else {
				// With no start time, the window always ends at D, as in mode 1.
				if (record == null || record.getRecordDate() == null) {
					endDate = new Date();
				} else {
					endDate = dateFormat.parse(record.getRecordDate());
				}
				calendar.setTime(endDate);
				calendar.add(Calendar.DATE, -days + 1);
				startDate = calendar.getTime();
			}

			if (startDate != null && endDate != null) {
				long begin = startDate.getTime();
				// end is pushed one day past endDate and the loop is inclusive, so there is one
				// extra label. For example, week mode 1 runs from D-6 to D+1, giving 8 labels, and
				// indexOfRecord ignores the last one.
				long end = endDate.getTime() + dayMillis;
				for (long time = begin; time <= end; time += dayMillis) {
					@SuppressLint("SimpleDateFormat")
					SimpleDateFormat sb = new SimpleDateFormat("MM-dd");
					dateLabels.add(sb.format(new Date(time)));
				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 是否为日视图
	 */
	public boolean isDayRange() {
		return "0".equals(timeRange);
	}

	/**
	 * @Description: 是否为周视图
	 * @return boolean
	 */
	private boolean isWeekRange() {
		return "1".equals(timeRange);
	}

	/**
	 * 获取折线图范围
	 */
	public String getTimeRange() {
		return timeRange;
	}

	/**
	 * @param startTime
	 *            开始时间
	 */
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	/**
	 * @Description: 设置时间范围、日：0，周：1，月：2
	 * @param timeRange
	 *            时间范围
	 */
	public void setTimeRange(String timeRange) {
		this.timeRange = timeRange;
	}

	/**
	 * @param timeDerivationWay
	 *            时间生成方式 0：当前点时间前后，1：当前点时间及之前，2：当前点及之后，默认为0
	 */
	public void setTimeDerivationWay(String timeDerivationWay) {
		this.timeDerivationWay = timeDerivationWay;
	}

	public void setTrendMap(MonitorDetailTrendMap trendMap) {
		this.trendMap = trendMap;
	}

	/**
	 * @Description: 获取当前数据索引
	 * @param source
	 *            数据来源
	 * @param record
	 *            当前数据
	 * @param records
	 *            监测列表数据
	 * @return int
	 */
	public int indexOfRecord(String source, RecordData record,
			List<RecordData> records) {
		// Returns 0, not -1, when either argument is null.
		if (records == null || record == null) {
			return 0;
		}
		List<RecordData> list = new ArrayList<RecordData>();
		// 重新构建X轴坐标后滤掉不属于构建范围的数据
		buildDateLabels(record);
		for (RecordData rd : records) {
			// Source "0" keeps records with the identical date string; source "1" keeps records
			// whose month-day is among the labels except the last; any other source keeps none.
			if ("0".equals(source)) {
				if (rd.getRecordDate().equals(record.getRecordDate())) {
					list.add(rd);
				}
			} else if ("1".equals(source)) {
				String date = rd.getRecordDate();
				// Keeps everything after the first hyphen, so a "yyyy-MM-dd" string becomes its
				// "MM-dd" part.
				date = date.substring(date.indexOf("-") + 1);
				if (dateLabels.size() > 0
						&& dateLabels.subList(0, dateLabels.size() - 1)
								.contains(date)) {
					list.add(rd);
				}
			}
		}

		// Replaces the caller's list contents in place. indexOf uses equals and returns -1 if the
		// record was filtered out.
		records.clear();
		records.addAll(list);
		return records.indexOf(record);
	}

	/**
	 * 将sp值转换为px值
	 * 
	 * @param spValue
	 *            尺寸
	 * @return int
	 */
	public int spToPx(float spValue) {
		// Rounds to the nearest pixel: at scaledDensity 2, 14sp gives 28.5, which is cast to 28.
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (spValue * fontScale + 0.5f);
	}

	/**
	 * 格式化数值
	 * 
	 * @param value
	 *            值
	 */
	public String formatValue(float value) {
		// Always shows two decimals, for example 36.456 becomes "36.46" and 37 becomes "37.00".
		return decimalFormat.format(value);
	}

	/**
	 * 从字符串转为float
	 * 
	 * @param value
	 *            字符串
	 * @return float
	 */
	public float parseFloat(String value) {
		float fValue = 0.0f;
		try {
			// Null or non-numeric text makes Float.valueOf throw, and the catch returns 0.0.
			fValue = Float.valueOf(value);
		} catch (Exception e) {
			fValue = 0.0f;
		}
		return fValue;
	}

	/**
	 * 从字符串转为int
	 * 
	 * @param value
	 *            字符串
	 * @return int
	 */
	public int parseInt(String value) {
		int iValue = 0;
		try {
			// Null, non-numeric or out-of-int-range text is caught and gives 0.
			iValue = Integer.valueOf(value);
		} catch (Exception e) {
			iValue = 0;
		}
		return iValue;
	}

	/**
	 * @Description: 返回对应级别位置值<br>
	 *               <p>
	 *               0为正常阶段<br>
	 *               体重：1为偏轻，2为超重，3为肥胖<br>
	 *               体温：1为偏低，2~5为逐级偏高<br>
	 */
	public int getRangeLevel(RecordData record) {
		// Weight reads value2: below 18.5 gives 1, 18.5 to under 24 gives 0, 24 to under 28 gives
		// 2, and 28 or more gives 3.
		if (monitorType == RecordData.TYPE_WEIGHT) {
			float weight = parseFloat(record.getValue2());
			if (weight < 18.5f) {
				return 1;
			} else if (weight >= 24f && weight < 28f) {
				return 2;
			} else if (weight >= 28f) {
				return 3;
			}
		} else if (monitorType == RecordData.TYPE_TEMPERATURE) {
			// Temperature reads value1: below 36 gives 1, 37.4–38 gives 2, 38.1–39 gives 3,
			// 39.1–41 gives 4, and above 41 gives 5.
			float temp = parseFloat(record.getValue1());
			if (temp < 36f) {
				return 1;
			} else if (temp >= 37.4f && temp <= 38f) {
				return 2;
			} else if (temp >= 38.1f && temp <= 39f) {
				return 3;
			} else if (temp >= 39.1f && temp <= 41f) {
				return 4;
			} else if (temp > 41f) {
				return 5;
			}
		}

		// Every other monitor type, and any value not caught by a band above, returns 0.
		return 0;
	}

	/**
	 * Sent with every request; it stays 0 until set.
	 */
	public void setGravidaId(int gravidaId) {
		this.gravidaId = gravidaId;
	}

	/**
	 * May be null, because both callbacks and requestRecords check it before use.
	 */
	public void setDetailListener(IMonitorDetailListener detailListener) {
		this.detailListener = detailListener;
	}

	public boolean isBpStandard() {
		return bpStandard;
	}

	/**
	 * Read only inside refreshChart, so a change shows after the next refresh.
	 */
	public void setBpStandard(boolean bpStandard) {
		this.bpStandard = bpStandard;
	}

	public boolean isGlucoseStandard() {
		return glucoseStandard;
	}

	public void setGlucoseStandard(boolean glucoseStandard) {
		this.glucoseStandard = glucoseStandard;
	}

}
