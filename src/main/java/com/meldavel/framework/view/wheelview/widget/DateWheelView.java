/*
 * Builds a horizontal row of up to five linked wheels (year, month, day, hour, minute) whose
 * ranges are bounded by a minimum and a maximum date-time. The constructor reads XML attributes
 * into the min, max, current and init fields, then creates one wheel per comma-separated label,
 * styles and fills the wheels, adds them to the layout and binds listeners. Each wheel is joined
 * to the next, and its child-data listener returns a freshly filled list for that next column from
 * the shared mCurrent* fields. Selection listeners update those fields and report the formatted
 * value to an optional OnDateWheelViewListener, while reset and setSelection recompute the state
 * and refill every wheel.
 */
package com.meldavel.framework.view.wheelview.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.meldavel.framework.R;
import com.meldavel.framework.util.DateUtil;
import com.meldavel.framework.view.wheelview.adapter.ArrayWheelAdapter;
import com.meldavel.framework.view.wheelview.common.WheelViewException;
import com.meldavel.framework.view.wheelview.common.WheelViewStyle;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Date picker made of linked year, month, day, hour and minute wheels
 */
public class DateWheelView extends LinearLayout {

	/**
	 * Kept so initWheelView can build an ArrayWheelAdapter for each wheel.
	 */
	private Context mContext;

	/**
	 * Year|Month|Day|Hour|Minute
	 */
	private WheelView mWvYear, mWvMonth, mWvDay, mWvHour, mWvMinute;

	/**
	 * Inclusive lower bound of the range; the month is 1-based (1..12), the hour is 0..23 and the
	 * minute is 0..59, as produced by getDate.
	 */
	private int mMinYear, mMinMonth, mMinDay, mMinHour, mMinMinute;
	/**
	 * Inclusive upper bound, in the same units as the minimum fields.
	 */
	private int mMaxYear, mMaxMonth, mMaxDay, mMaxHour, mMaxMinute;
	/**
	 * Date currently shown; the selection listeners update one field each, and every fill and
	 * position method reads them.
	 */
	private int mCurrentYear, mCurrentMonth, mCurrentDay, mCurrentHour, mCurrentMinute;
	/**
	 * Snapshot of the starting date, taken in getAttr and in reset, which resetDefault returns to.
	 */
	private int mInitYear, mInitMonth, mInitDay, mInitHour, mInitMinute;
	private String[] mExtraTexts; // Arrays of tabs
	private String mExtraText; // Tag concatenation string
	private int mTextColor, mSelectTextColor, mSelectTextSize, mBackgroundColor; // Text colors, selected text size and background color
	private int mExtraTextSize, mExtraTextColor, mExtraTextMargin; // label

	/**
	 * Each fill method clears and refills one of these lists and returns that same instance, and
	 * the selection listeners look up the chosen text in them by position.
	 */
	private ArrayList<String> mYears, mMonths, mDays, mHours, mMinutes;

	/**
	 * 当前时间
	 */
	public static final String NOW = "now";

	public DateWheelView(Context context) {
		this(context, null, 0);
	}

	public DateWheelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * The order matters: initView decides which wheels exist, and bindAttr, setLayout and
	 * bindListener act only on the wheels that are non-null.
	 */
	public DateWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.mContext = context;
		getAttr(context, attrs);
		initView(context);
		bindAttr();
		setLayout(context);
		bindListener();
	}

	/**
	 * Get Configuration Parameters
	 *
	 * @param context
	 * @param attrs
	 */
	private void getAttr(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DateWheelView);
		String minDate = typedArray.getString(R.styleable.DateWheelView_minDate); // Minimum time
		String maxDate = typedArray.getString(R.styleable.DateWheelView_maxDate); // Maximum
		String initDate = typedArray.getString(R.styleable.DateWheelView_initDate); // Initial time
		// Offsets are added to the base date in getDate and default to 0, so an attribute that is
		// not set leaves the date unchanged.
		int offsetMinYear = typedArray.getInteger(R.styleable.DateWheelView_offsetMinYear, 0);
		int offsetMinMonth = typedArray.getInteger(R.styleable.DateWheelView_offsetMinMonth, 0);
		int offsetMinDay = typedArray.getInteger(R.styleable.DateWheelView_offsetMinDay, 0);
		int offsetMaxYear = typedArray.getInteger(R.styleable.DateWheelView_offsetMaxYear, 0);
		int offsetMaxMonth = typedArray.getInteger(R.styleable.DateWheelView_offsetMaxMonth, 0);
		int offsetMaxDay = typedArray.getInteger(R.styleable.DateWheelView_offsetMaxDay, 0);
		int offsetInitYear = typedArray.getInteger(R.styleable.DateWheelView_offsetInitYear, 0);
		int offsetInitMonth = typedArray.getInteger(R.styleable.DateWheelView_offsetInitMonth, 0);
		int offsetInitDay = typedArray.getInteger(R.styleable.DateWheelView_offsetInitDay, 0);

		mTextColor = typedArray.getColor(R.styleable.DateWheelView_textColor, 0);//Non-selected item colors
		mSelectTextColor = typedArray.getColor(R.styleable.DateWheelView_selectTextColor, 0);//Selected item font color
		mSelectTextSize = typedArray.getDimensionPixelSize(R.styleable.DateWheelView_selectTextSize, 0);//Selected item font size
		mBackgroundColor = typedArray.getColor(R.styleable.DateWheelView_backgroundColor, 0);//View background color
		mExtraText = typedArray.getString(R.styleable.DateWheelView_extraText);//label text
		mExtraTextSize = typedArray.getDimensionPixelSize(R.styleable.DateWheelView_extraTextSize, 0);//label text size
		mExtraTextColor = typedArray.getColor(R.styleable.DateWheelView_extraTextColor, 0);//label text color
		mExtraTextMargin = typedArray.getDimensionPixelSize(R.styleable.DateWheelView_extraMargin, 0);//label text margin left and right spacing

		// Every attribute has been read into a local or a field by this point, so recycling here
		// loses nothing.
		typedArray.recycle();//Recycling resources

		// Get time array[year,month,day,hour,minute,time value]
		Date originDate = new Date();

		// Without a minDate attribute the base is originDate (the current moment), so
		// offsetMinYear = -1 alone gives a minimum exactly one year before now.
		long[] minDateArray = getDate(minDate, offsetMinYear, offsetMinMonth, offsetMinDay, originDate);
		mMinYear = (int) minDateArray[0];
		mMinMonth = (int) minDateArray[1];
		mMinDay = (int) minDateArray[2];
		mMinHour = (int) minDateArray[3];
		mMinMinute = (int) minDateArray[4];
		long[] maxDateArry = getDate(maxDate, offsetMaxYear, offsetMaxMonth, offsetMaxDay, originDate);
		mMaxYear = (int) maxDateArry[0];
		mMaxMonth = (int) maxDateArry[1];
		mMaxDay = (int) maxDateArry[2];
		mMaxHour = (int) maxDateArry[3];
		mMaxMinute = (int) maxDateArry[4];

		// With no initDate the current date is computed from the minimum's string and offsets, so
		// the wheels start at the lower bound.
		if (!TextUtils.isEmpty(initDate)) {
			minDate = initDate;
			offsetMinYear = offsetInitYear;
			offsetMinMonth = offsetInitMonth;
			offsetMinDay = offsetInitDay;
		}
		long[] currentDateArry = getDate(minDate, offsetMinYear, offsetMinMonth, offsetMinDay, originDate);
		mCurrentYear = (int) currentDateArry[0];
		mCurrentMonth = (int) currentDateArry[1];
		mCurrentDay = (int) currentDateArry[2];
		mCurrentHour = (int) currentDateArry[3];
		mCurrentMinute = (int) currentDateArry[4];
		// Same values as the current fields, kept apart so later selections do not change what
		// resetDefault restores.
		mInitYear = (int) currentDateArry[0];
		mInitMonth = (int) currentDateArry[1];
		mInitDay = (int) currentDateArry[2];
		mInitHour = (int) currentDateArry[3];
		mInitMinute = (int) currentDateArry[4];

		// Index 5 holds epoch milliseconds; the check requires min <= max and min <= current <=
		// max, and throws otherwise.
		if (minDateArray[5] > maxDateArry[5] || currentDateArry[5] < minDateArray[5] || currentDateArry[5] > maxDateArry[5])//Validate the attribute values set
			throw new WheelViewException("date setup is invalid.");
	}

	/**
	 * Gets the time array
	 *
	 * @param date
	 * @param offsetYear
	 * @param offsetMonth
	 * @param offsetDay
	 * @param originDate
	 * @return array[year,month,day,hour,minute,time value]
	 */
	private long[] getDate(String date, int offsetYear, int offsetMonth, int offsetDay, Date originDate) {
		Date tempDate = DateUtil.parse(date, "yyyy-MM-dd HH:mm");
		// Only a non-null string other than "now" (any case) that fails to parse is rejected here.
		if (date != null && !date.toLowerCase().equals(NOW) && tempDate == null)//A date string was given but could not be parsed
			throw new WheelViewException("date is invalid.");
		// A null string or "now" selects the shared originDate, so the minimum, maximum and
		// current values all count from the same instant.
		Date resultDate = ((date == null || date.toLowerCase().equals(NOW)) ? originDate : tempDate);

		Calendar cal = Calendar.getInstance();
		cal.setTime(resultDate);
		// Offsets are applied one after another as year, month, then day; Calendar.add clamps the
		// day of month, so Jan 31 plus one month gives the last day of February.
		cal.add(Calendar.YEAR, offsetYear);
		cal.add(Calendar.MONTH, offsetMonth);
		cal.add(Calendar.DAY_OF_YEAR, offsetDay);

		// Calendar months are 0-based, hence the +1 that makes month 1..12 for every other method
		// here.
		return new long[]{cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), cal.getTime().getTime()};
	}

	/**
	 * Create one wheel per label
	 *
	 * @param context
	 */
	private void initView(Context context) {
		// The label count sets the wheel count: two labels give only the year and month wheels,
		// and any labels past the fifth are ignored.
		if (TextUtils.isEmpty(mExtraText)) mExtraText = "年,月,日,时,分";
		mExtraTexts = mExtraText.split(",");
		int extraTextSize = mExtraTexts.length;

		if (extraTextSize > 0) {
			mWvYear = new WheelView<>(context);
			mWvYear.setJoinResetZoreState(false);
			mYears = new ArrayList<>();
		}
		if (extraTextSize > 1) {
			mWvMonth = new WheelView<>(context);
			mWvMonth.setJoinResetZoreState(false);
			mMonths = new ArrayList<>();
		}
		if (extraTextSize > 2) {
			mWvDay = new WheelView<>(context);
			mWvDay.setJoinResetZoreState(false);
			mDays = new ArrayList<>();
		}
		if (extraTextSize > 3) {
			mWvHour = new WheelView<>(context);
			mWvHour.setJoinResetZoreState(false);
			mHours = new ArrayList<>();
		}
		if (extraTextSize > 4) {
			mWvMinute = new WheelView<>(context);
			mWvMinute.setJoinResetZoreState(false);
			mMinutes = new ArrayList<>();
		}
	}

	/**
	 * Settings
	 */
	private void bindAttr() {
		// A single style object is shared by every wheel.
		WheelViewStyle wheelViewStyle = new WheelViewStyle();
		wheelViewStyle.textColor = mTextColor;
		wheelViewStyle.backgroundColor = mBackgroundColor;
		wheelViewStyle.selectTextColor = mSelectTextColor;
		wheelViewStyle.selectTextSize = mSelectTextSize;

		// The year position is the offset from the minimum year, e.g. min 2020 and current 2022
		// give position 2; mExtraTexts[k] exists because wheel k is only created when there are
		// more than k labels.
		if (mWvYear != null)
			initWheelView(mWvYear, mWvMonth, wheelViewStyle, fillYearData(), mCurrentYear - mMinYear, mExtraTexts[0]);
		if (mWvMonth != null)
			initWheelView(mWvMonth, mWvDay, wheelViewStyle, fillMonthData(), getMonthPosition(mCurrentMonth), mExtraTexts[1]);
		if (mWvDay != null)
			initWheelView(mWvDay, mWvHour, wheelViewStyle, fillDayData(), getDayPosition(mCurrentDay), mExtraTexts[2]);
		if (mWvHour != null)
			initWheelView(mWvHour, mWvMinute, wheelViewStyle, fillHourData(), getHourPosition(mCurrentHour), mExtraTexts[3]);
		if (mWvMinute != null)
			initWheelView(mWvMinute, null, wheelViewStyle, fillMinuteData(), getMinutePosition(mCurrentMinute), mExtraTexts[4]);
	}

	/**
	 * Initialize a wheel and link it to the next one
	 *
	 * @param child
	 * @param grandson
	 * @param wheelViewStyle
	 * @param data
	 * @param selectPosition
	 * @param extrText
	 */
	private void initWheelView(WheelView child, WheelView grandson, WheelViewStyle wheelViewStyle, List<String> data, int selectPosition, String extrText) {
		// Adapter, skin and style are set before the data; the selection is passed with notify =
		// false, so the initial positions do not trigger the linkage.
		child.setWheelAdapter(new ArrayWheelAdapter<>(mContext));
		child.setSkin(WheelView.Skin.Holo);
		child.setStyle(wheelViewStyle);
		child.setExtraText(extrText, mExtraTextColor, mExtraTextSize, mExtraTextMargin);
		child.setWheelData(data);
		child.setSelection(selectPosition, false);
		// The minute wheel gets null and has no next column to join.
		if (grandson != null) child.join(grandson);
	}

	/**
	 * Add View
	 *
	 * @param context
	 */
	private void setLayout(Context context) {
		// Each wheel is given width 0 and weight 1, so the wheels split the row width equally.
		setOrientation(LinearLayout.HORIZONTAL);
		if (mWvYear != null)
			addView(mWvYear, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		if (mWvMonth != null)
			addView(mWvMonth, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		if (mWvDay != null)
			addView(mWvDay, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		if (mWvHour != null)
			addView(mWvHour, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		if (mWvMinute != null)
			addView(mWvMinute, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
	}

	/**
	 * Time change actions Binding listeners
	 */
	public void bindListener() {
		if (mWvYear != null) {
			// The returned list depends on mCurrentYear, which the selection listener registered
			// below updates.
			mWvYear.setOnWheelItemChildDataListener(new WheelView.OnWheelItemChildDataListener() {
				@Override
				public List getData(int position, Object item) {
					return getChildData(position, (String) item);
				}

				public List getChildData(int position, String item) {
					return fillMonthData();
				}
			});
			mWvYear.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
				@Override
				public void onItemSelected(int position, Object item) {
					// Parses the text at the chosen position, which relies on mYears still
					// matching the list the wheel is showing.
					mCurrentYear = Integer.parseInt(mYears.get(position));
					preformChangeListener();
				}
			});
		}
		if (mWvMonth != null) {
			// The day list depends on both mCurrentYear and mCurrentMonth, because month length
			// and the edge checks use both.
			mWvMonth.setOnWheelItemChildDataListener(new WheelView.OnWheelItemChildDataListener() {
				@Override
				public List getData(int position, Object item) {
					return getChildData(position, (String) item);
				}

				public List getChildData(int position, String item) {
					return fillDayData();
				}
			});
			mWvMonth.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
				@Override
				public void onItemSelected(int position, Object item) {
					mCurrentMonth = Integer.parseInt(mMonths.get(position));
					preformChangeListener();
				}
			});
		}
		if (mWvDay != null) {
			mWvDay.setOnWheelItemChildDataListener(new WheelView.OnWheelItemChildDataListener() {
				@Override
				public List getData(int position, Object item) {
					return getChildData(position, (String) item);
				}

				public List getChildData(int position, String item) {
					return fillHourData();
				}
			});
			mWvDay.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
				@Override
				public void onItemSelected(int position, Object item) {
					mCurrentDay = Integer.parseInt(mDays.get(position));
					preformChangeListener();
				}
			});
		}
		if (mWvHour != null) {
			mWvHour.setOnWheelItemChildDataListener(new WheelView.OnWheelItemChildDataListener() {
				@Override
				public List getData(int position, Object item) {
					return getChildData(position, (String) item);
				}

				public List getChildData(int position, String item) {
					return fillMinuteData();
				}
			});
			mWvHour.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
				@Override
				public void onItemSelected(int position, Object item) {
					mCurrentHour = Integer.parseInt(mHours.get(position));
					preformChangeListener();
				}
			});
		}
		if (mWvMinute != null) {
			mWvMinute.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
				@Override
				public void onItemSelected(int position, Object item) {
					// The minute comes from the wheel's selected item instead of mMinutes; there
					// is no later column to refill.
					mCurrentMinute = Integer.parseInt(mWvMinute.getSelectionItem().toString());
					preformChangeListener();
				}
			});
		}
	}

	/**
	 * Inclusive range: min 2020 and max 2022 give "2020", "2021", "2022".
	 */
	private List<String> fillYearData() {
		mYears.clear();
		for (int i = mMinYear; i < mMaxYear + 1; i++)
			mYears.add(i + "");
		return mYears;
	}

	/**
	 * Month ranges are narrowed only at the edge years; for min 2023-05 and max 2024-03, 2023
	 * gives 5..12 and 2024 gives 1..3, and when the min and max years are equal both bounds apply.
	 */
	private List<String> fillMonthData() {
		int monthMin = 1;
		int monthMax = 12;
		mMonths.clear();
		if (mCurrentYear == mMinYear) monthMin = mMinMonth;
		if (mCurrentYear == mMaxYear) monthMax = mMaxMonth;
		for (int i = monthMin; i < monthMax + 1; i++)
			mMonths.add(i + "");
		return mMonths;
	}

	/**
	 * The upper limit starts at the real month length and is cut to mMaxDay only when the year and
	 * month both equal the maximum.
	 */
	private List<String> fillDayData() {
		int dayMin = 1;
		int dayMax = DateWheelView.getDaysByYearMonth(mCurrentYear, mCurrentMonth);
		mDays.clear();
		if (mCurrentYear == mMinYear && mCurrentMonth == mMinMonth) dayMin = mMinDay;
		if (mCurrentYear == mMaxYear && mCurrentMonth == mMaxMonth) dayMax = mMaxDay;
		for (int i = dayMin; i < dayMax + 1; i++)
			mDays.add(i + "");
		return mDays;
	}

	/**
	 * Sets day 1, then rolls the day back by one; roll wraps within the month without changing it,
	 * so the result is the last day, e.g. (2024, 2) gives 29.
	 */
	public static int getDaysByYearMonth(int year, int month) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month - 1);
		calendar.set(Calendar.DATE, 1);
		calendar.roll(Calendar.DATE, -1);
		return calendar.get(Calendar.DATE);
	}

	/**
	 * Hours run 0..23 unless every higher column sits at the minimum or maximum, in which case
	 * mMinHour or mMaxHour limits the range.
	 */
	private List<String> fillHourData() {
		int hourMin = 0;
		int hourMax = 23;
		mHours.clear();
		if (mCurrentYear == mMinYear && mCurrentMonth == mMinMonth && mCurrentDay == mMinDay)
			hourMin = mMinHour;
		if (mCurrentYear == mMaxYear && mCurrentMonth == mMaxMonth && mCurrentDay == mMaxDay)
			hourMax = mMaxHour;
		for (int i = hourMin; i < hourMax + 1; i++)
			mHours.add(i + "");
		return mHours;
	}

	/**
	 * Same edge rule as the hours, extended to require a match on the hour as well.
	 */
	private List<String> fillMinuteData() {
		int minuteMin = 0;
		int minuteMax = 59;
		mMinutes.clear();
		if (mCurrentYear == mMinYear && mCurrentMonth == mMinMonth && mCurrentDay == mMinDay && mCurrentHour == mMinHour)
			minuteMin = mMinMinute;
		if (mCurrentYear == mMaxYear && mCurrentMonth == mMaxMonth && mCurrentDay == mMaxDay && mCurrentHour == mMaxHour)
			minuteMax = mMaxMinute;
		for (int i = minuteMin; i < minuteMax + 1; i++)
			mMinutes.add(i + "");
		return mMinutes;
	}

	/**
	 * Only the minimum edge shifts positions, because the maximum only trims the end of the list;
	 * at the min year with mMinMonth 5, month 7 is position 2, otherwise month 7 is position 6.
	 */
	private int getMonthPosition(int month) {
		return (mCurrentYear == mMinYear) ? month - mMinMonth : month - 1;
	}

	private int getDayPosition(int day) {
		return (mCurrentYear == mMinYear && mCurrentMonth == mMinMonth) ? day - mMinDay : day - 1;
	}

	/**
	 * Hour lists start at 0, so away from the minimum edge the hour itself is the position.
	 */
	private int getHourPosition(int hour) {
		return (mCurrentYear == mMinYear && mCurrentMonth == mMinMonth && mCurrentDay == mMinDay) ? hour - mMinHour : hour;
	}

	private int getMinutePosition(int minute) {
		return (mCurrentYear == mMinYear && mCurrentMonth == mMinMonth && mCurrentDay == mMinDay && mCurrentHour == mMinHour) ? minute - mMinMinute : minute;
	}

	/**
	 * Date change listener
	 */
	public interface OnDateWheelViewListener {
		/**
		 * Receives the current date formatted as "yyyy-MM-dd HH:mm".
		 */
		void onChange(String value);
	}

	/**
	 * Date change listener
	 */
	private OnDateWheelViewListener mOnDateWheelViewListener;

	/**
	 * Binding change listener
	 */
	public void setOnDateWheelViewListener(OnDateWheelViewListener onDateWheelViewListener) {
		// Only one listener is held; a later call replaces it, and passing null stops
		// notifications.
		this.mOnDateWheelViewListener = onDateWheelViewListener;
	}

	/**
	 * Does nothing when no listener is set.
	 */
	private void preformChangeListener() {
		if (mOnDateWheelViewListener != null) mOnDateWheelViewListener.onChange(getCurrentValue());
	}

	/**
	 * Measure the wheels and limit the height to the tallest one
	 *
	 * @param widthMeasureSpec
	 * @param heightMeasureSpec
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measures every child with the parent's specs and keeps the tallest height, e.g. children
		// of 300 and 320 px give 320.
		int measureHeight = 0;
		int childNum = getChildCount();
		for (int i = 0; i < childNum; i++) {
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
			measureHeight = Math.max(measureHeight, getChildAt(i).getMeasuredHeight());
		}
		// That height is passed as AT_MOST, so the layout is never taller than its tallest wheel.
		super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(measureHeight, View.MeasureSpec.AT_MOST));
	}

	/**
	 * @param initDate Default display Date
	 * @param minDate  Mindate
	 * @param maxDate  Maxdate
	 */
	public void reset(Date initDate, Date minDate, Date maxDate) {
		// Formatting to "yyyy-MM-dd HH:mm" drops seconds and milliseconds before delegating.
		reset(DateUtil.format(initDate, "yyyy-MM-dd HH:mm"), DateUtil.format(minDate, "yyyy-MM-dd HH:mm"), DateUtil.format(maxDate, "yyyy-MM-dd HH:mm"));
	}

	/**
	 * @param initDate Default display Date
	 * @param minDate  Mindate
	 * @param maxDate  Maxdate
	 */
	public void reset(String initDate, String minDate, String maxDate) {
		// Unlike the XML path, no offsets are applied; null or "now" still resolves to one shared
		// instant.
		Date date = new Date();

		long[] minDateArray = getDate(minDate, 0, 0, 0, date);
		mMinYear = (int) minDateArray[0];
		mMinMonth = (int) minDateArray[1];
		mMinDay = (int) minDateArray[2];
		mMinHour = (int) minDateArray[3];
		mMinMinute = (int) minDateArray[4];
		long[] maxDateArry = getDate(maxDate, 0, 0, 0, date);
		mMaxYear = (int) maxDateArry[0];
		mMaxMonth = (int) maxDateArry[1];
		mMaxDay = (int) maxDateArry[2];
		mMaxHour = (int) maxDateArry[3];
		mMaxMinute = (int) maxDateArry[4];
		long[] currentDateArry;
		// An empty initDate falls back to minDate, so the wheels start at the lower bound.
		if (TextUtils.isEmpty(initDate))
			currentDateArry = getDate(minDate, 0, 0, 0, date);
		else
			currentDateArry = getDate(initDate, 0, 0, 0, date);
		mCurrentYear = (int) currentDateArry[0];
		mCurrentMonth = (int) currentDateArry[1];
		mCurrentDay = (int) currentDateArry[2];
		mCurrentHour = (int) currentDateArry[3];
		mCurrentMinute = (int) currentDateArry[4];
		mInitYear = (int) currentDateArry[0];
		mInitMonth = (int) currentDateArry[1];
		mInitDay = (int) currentDateArry[2];
		mInitHour = (int) currentDateArry[3];
		mInitMinute = (int) currentDateArry[4];

		// Range validation happens inside setSelection, which also refills every wheel from the
		// new bounds.
		setSelection(new Date(currentDateArry[5]));
	}

	/**
	 * Select the given date on all wheels
	 *
	 * @param date
	 */
	public void setSelection(Date date) {
		// Min and max come from getDate with seconds zeroed, so the given date may fall anywhere
		// within the max minute.
		long minTime = getMinDate().getTime();
		long maxTime = getMaxDate().getTime();
		if (minTime > maxTime || date.getTime() < minTime || date.getTime() >= maxTime + 60000L)//Validate the attribute values set
			throw new WheelViewException("date setup is invalid.");

		// The date is split into fields first, because every fill and position call below reads
		// the mCurrent* values.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);

		mCurrentYear = calendar.get(Calendar.YEAR);
		mCurrentMonth = calendar.get(Calendar.MONTH) + 1;
		mCurrentDay = calendar.get(Calendar.DAY_OF_MONTH);
		mCurrentHour = calendar.get(Calendar.HOUR_OF_DAY);
		mCurrentMinute = calendar.get(Calendar.MINUTE);

		// Each column is rebuilt from the new current values, so its range matches the new date's
		// position relative to the min and max edges.
		if (mWvYear != null) {
			mWvYear.setWheelData(fillYearData());
			mWvYear.setSelection(mCurrentYear - mMinYear);
		}
		if (mWvMonth != null) {
			mWvMonth.setWheelData(fillMonthData());
			mWvMonth.setSelection(getMonthPosition(mCurrentMonth));
		}
		if (mWvDay != null) {
			mWvDay.setWheelData(fillDayData());
			mWvDay.setSelection(getDayPosition(mCurrentDay));
		}
		if (mWvHour != null) {
			mWvHour.setWheelData(fillHourData());
			mWvHour.setSelection(getHourPosition(mCurrentHour));
		}
		if (mWvMinute != null) {
			mWvMinute.setWheelData(fillMinuteData());
			mWvMinute.setSelection(getMinutePosition(mCurrentMinute));
		}
	}

	/**
	 * Restore Controls to the initial state of the value setting
	 */
	public void resetDefault() {
		// Goes back to the snapshot from the constructor or from the last reset, and still passes
		// through setSelection's range check.
		setSelection(getDate(mInitYear, mInitMonth, mInitDay, mInitHour, mInitMinute));
	}

	/**
	 * Get the minimum Date
	 *
	 * @return
	 */
	public Date getMinDate() {
		return getDate(mMinYear, mMinMonth, mMinDay, mMinHour, mMinMinute);
	}

	/**
	 * Get the maximum Date
	 *
	 * @return
	 */
	public Date getMaxDate() {
		return getDate(mMaxYear, mMaxMonth, mMaxDay, mMaxHour, mMaxMinute);
	}

	/**
	 * Generates the corresponding time from the time array
	 *
	 * @param year
	 * @param month
	 * @param day
	 * @param hour
	 * @param minute
	 * @return
	 */
	private Date getDate(int year, int month, int day, int hour, int minute) {
		// Calendar.getInstance starts at the present moment, so seconds and milliseconds are
		// zeroed explicitly to keep them out of the result.
		Calendar c = Calendar.getInstance();
		c.set(Calendar.YEAR, year);
		c.set(Calendar.MONTH, month - 1);
		c.set(Calendar.DAY_OF_MONTH, day);
		c.set(Calendar.HOUR_OF_DAY, hour);
		c.set(Calendar.MINUTE, minute);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTime();
	}

	/**
	 * Get the current time
	 */
	public Date getCurrentDate() {
		return getDate(mCurrentYear, mCurrentMonth, mCurrentDay, mCurrentHour, mCurrentMinute);
	}

	/**
	 * Get the current time as "yyyy-MM-dd HH:mm"
	 */
	public String getCurrentValue() {
		// Uses the same pattern that the string-based reset parses, so this value can be passed
		// back into reset.
		return DateUtil.format(getCurrentDate(), "yyyy-MM-dd HH:mm");
	}

}
