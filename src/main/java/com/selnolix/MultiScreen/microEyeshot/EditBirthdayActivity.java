/*
 * Lets the user pick a birth date on three wheels (year, month, day) bounded from 1900-1-1 up to
 * today, uploads it as "year-month-day" and closes on success. onCreate builds the views, reads
 * today's date, then fills the wheels. The year and month scroll listeners rebuild the month and
 * day lists through limitMonth and limitDay, which share the adapters and the max-date fields.
 * Saving adds each wheel's index to the earliest year, month or day, so index 0 of every wheel has
 * to stay at that earliest value. The upload runs in an AsyncTask whose result chooses between a
 * success toast with finish and a failure toast.
 */
package com.selnolix.MultiScreen.microEyeshot;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.Toast;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.STBSetting.ui.base.WheelView;
import com.selnolix.MultiScreen.STBSetting.ui.base.WheelView.OnFinishScrollingListening;
import com.selnolix.MultiScreen.microEyeshot.adapter.ListWheelAdapter;
import com.selnolix.MultiScreen.microEyeshot.data.MicroEyeshotDataManager;
import com.selnolix.MultiScreen.microEyeshot.data.UploaduserinfoXMLParser;
import com.selnolix.MultiScreen.microEyeshot.utils.HttpDataUtil;
import com.elvatro.servicejar.video.DebugUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.util.Calendar;

public class EditBirthdayActivity extends Activity {

	private static String TAG = EditBirthdayActivity.class.getSimpleName();
	private static int EARLIEST_YEAR = 1900; // 最早选择年份
	private static int EARLIEST_MONTH = 1; // 最早选择月份
	private static int EARLIEST_DAY = 1; // 最早选择日子
	/**
	 * Set by getMaxDate from the device clock; the year wheel's last index equals maxYear -
	 * EARLIEST_YEAR.
	 */
	private int maxYear; // 最大的年份，默认值是现在的年份
	private int maxMonthWhenMaxYear; // 当年份是最大年份时，能选择的最大月份，默认值是现在的月份
	private int maxDayWhenMaxMonthAndMaxYear; // 当月份是最大年份下的最大月份时，能选择的最大日期，默认值是现在的日期

	private WheelView birthYearWheelView;
	private WheelView birthMonthWheelView;
	private WheelView birthDayWheelView;
	private Button backBtn;
	private Button okBtn;

	private UploaduserinfoXMLParser mUploaduserinfoXMLParser;
	/**
	 * Records whether the year wheel last settled on maxYear, so the year listener rebuilds the
	 * month list only when the wheel moves into or out of that year.
	 */
	private boolean isSelectMaxYearYet = false; // 是否选择了最大年份

	ListWheelAdapter<Integer> yearWheelAdapter;
	ListWheelAdapter<Integer> monthWheelAdapter;
	ListWheelAdapter<Integer> dayWheelAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_birthday_activity);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		initView();
		initData();
	}

	private void initView() {
		birthYearWheelView = (WheelView) findViewById(R.id.birth_year_wheel_view);
		birthMonthWheelView = (WheelView) findViewById(R.id.birth_month_wheel_view);
		birthDayWheelView = (WheelView) findViewById(R.id.birth_day_wheel_view);
		setWheelViewTextSize();

		backBtn = (Button) findViewById(R.id.back_btn);
		okBtn = (Button) findViewById(R.id.ok_btn);
	}

	/**
	 * 选择框字体大小
	 */
	private void setWheelViewTextSize() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// TEXT_SIZE is static, so this scales the text of every WheelView: 25 at a 480-pixel-wide
		// screen, and with integer division a 720-pixel width gives 18000 / 480 = 37.
		WheelView.TEXT_SIZE = (25 * dm.widthPixels) / 480;
		WheelView.TEXT_SIZE = (25 * dm.widthPixels) / 480;
		WheelView.TEXT_SIZE = (25 * dm.widthPixels) / 480;
	}

	private void initData() {
		initOnClick();
		// getMaxDate has to run before initSelectYear, because the year array length and the
		// limits the listeners use come from maxYear and the other max fields.
		getMaxDate();
		initSelectYear();
		initSelectMonth();
		initSelectDay();
	}

	private void initOnClick() {
		backBtn.setOnClickListener(mOnClickListener);
		okBtn.setOnClickListener(mOnClickListener);
	}

	private void initSelectYear() {
		// Holds every year from EARLIEST_YEAR to maxYear inclusive, so the array has maxYear -
		// 1899 entries and index i is year 1900 + i.
		Integer[] years = new Integer[(maxYear - EARLIEST_YEAR) + 1];
		for (int i = 0; i <= (maxYear - EARLIEST_YEAR); i++) {
			years[i] = EARLIEST_YEAR + i;
			if (i == ((maxYear - EARLIEST_YEAR))) {
				DebugUtil.debug(TAG, "max:" + years[i]);
			}
		}

		// The adapter is created only on the first call; later calls reattach the existing adapter
		// with its old items instead of this new array.
		if (yearWheelAdapter == null) {
			yearWheelAdapter = new ListWheelAdapter<Integer>(years);
		}
		birthYearWheelView.setAdapter(yearWheelAdapter);
		birthYearWheelView.setOnFinishScrollingListeing(yearWheelFinishScrolling);
		// Starts on the second-to-last index, the year before maxYear, so the current-month and
		// current-day limits are not in force at first.
		birthYearWheelView.setCurrentItem(years.length - 2);
	}

	OnFinishScrollingListening yearWheelFinishScrolling = new OnFinishScrollingListening() {
		@Override
		public void OnFinishScroll(int item) {
			DebugUtil.debug(TAG, "yearWheelFinishScrolling()被回调了。item:" + item);
			// getCurrentItem returns an index, not a year; comparing it with maxYear -
			// EARLIEST_YEAR tests for the last entry, which is maxYear.
			int selectYear = birthYearWheelView.getCurrentItem();
			if (selectYear == (maxYear - EARLIEST_YEAR) && !isSelectMaxYearYet) {
				// 选定当前最大的年份
				isSelectMaxYearYet = true;
				 limitMonth(true);
			} else if (selectYear != (maxYear - EARLIEST_YEAR) && isSelectMaxYearYet) {
				isSelectMaxYearYet = false;
				 limitMonth(false);
			}
			
			// The month is reset on every year change, even when the month range itself did not
			// change, and the days follow the reset month.
			birthMonthWheelView.setCurrentItem(0);
			limitDay(1);
		}
	};

	private void initSelectMonth() {
		Integer[] months = new Integer[12];
		for (int i = 0; i < months.length; i++) {
			months[i] = i + 1;
		}

		if (monthWheelAdapter == null) {
			monthWheelAdapter = new ListWheelAdapter<Integer>(months);
		}
		birthMonthWheelView.setAdapter(monthWheelAdapter);
		birthMonthWheelView.setOnFinishScrollingListeing(monthWheelFinishScrolling);
	}

	OnFinishScrollingListening monthWheelFinishScrolling = new OnFinishScrollingListening() {
		@Override
		public void OnFinishScroll(int item) {
			DebugUtil.debug(TAG, "monthWheelFinishScrolling()被回调了。item:" + item);
			// item is the zero-based wheel index, so index 0 is January and index 11 is December.
			int selectMonth = item + 1;
			limitDay(selectMonth);
		}
	};

	private void initSelectDay() {
		// 初始选中的月份是一月，所以这里先给31天，月份变化时再覆盖
		Integer[] days = new Integer[31];
		for (int i = 0; i < days.length; i++) {
			days[i] = i + 1;
		}
		if (dayWheelAdapter == null) {
			dayWheelAdapter = new ListWheelAdapter<Integer>(days);
		}
		birthDayWheelView.setAdapter(dayWheelAdapter);
		birthDayWheelView.setOnFinishScrollingListeing(dayWheelFinishScrolling);
	}

	OnFinishScrollingListening dayWheelFinishScrolling = new OnFinishScrollingListening() {
		@Override
		public void OnFinishScroll(int item) {
			DebugUtil.debug(TAG, "dayWheelFinishScrolling()被回调了。item:" + item);
		}
	};

	private void getMaxDate() {
		Calendar mCalendar = Calendar.getInstance();
		mCalendar.setTimeInMillis(System.currentTimeMillis());
		maxYear = mCalendar.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so adding 1 gives the 1-12 numbers the month wheel uses.
		maxMonthWhenMaxYear = mCalendar.get(Calendar.MONTH) + 1;
		maxDayWhenMaxMonthAndMaxYear = mCalendar.get(Calendar.DAY_OF_MONTH);
		DebugUtil.debug(TAG, "maxYear:" + maxYear);
		DebugUtil.debug(TAG, "maxMonthWhenMaxYear:" + maxMonthWhenMaxYear);
		DebugUtil.debug(TAG, "maxDayWhenMaxMonthAndMaxYear:" + maxDayWhenMaxMonthAndMaxYear);
	}

	/**
	 * Turns wrap-around scrolling on only for lists of three or more items.
	 */
	protected void improveWheelDisplay(WheelView wheelView, int arrayLength) {
		if (arrayLength < 3) {
			wheelView.setCyclic(false);
		} else {
			wheelView.setCyclic(true);
		}
	}

	/**
	 * 不同年份能够选择的最大月份也是不一样的
	 *
	 * @param islimit
	 *            是不是让月份限制在最后能选择的月份
	 */
	protected void limitMonth(boolean islimit) {
		DebugUtil.debug(TAG, "limitMonth:" + islimit);
		// When limited, the list holds months 1 through the current month, e.g. 4 entries in
		// April; otherwise all 12. Either way the adapter is reattached so the wheel picks up the
		// new length, and the selection returns to January.
		if (islimit) {
			Integer[] months = new Integer[maxMonthWhenMaxYear];
			for (int i = 0; i < months.length; i++) {
				months[i] = i + 1;
			}
			DebugUtil.debug(TAG, "months.length:" + months.length);
			monthWheelAdapter.setItems(months);
			monthWheelAdapter.setLength(months.length);
			birthMonthWheelView.setAdapter(monthWheelAdapter);
			birthMonthWheelView.setCurrentItem(0);
		} else {
			Integer[] months = new Integer[12];
			for (int i = 0; i < months.length; i++) {
				months[i] = i + 1;
			}
			monthWheelAdapter.setItems(months);
			monthWheelAdapter.setLength(months.length);
			birthMonthWheelView.setAdapter(monthWheelAdapter);
			birthMonthWheelView.setCurrentItem(0);
		}
	}

	/**
	 * 当月份发生变化时，要重新确定新月份里面有多少天
	 * 
	 * @param month
	 *            月份
	 */
	protected void limitDay(int month) {
		int dayLengh = dayOfThisMonth(month);
		// Only the last year combined with the current month is capped at today's day; on the 9th,
		// for example, the list has 9 entries even if the month has 31 days.
		if (birthYearWheelView.getCurrentItem() == (maxYear - EARLIEST_YEAR) && month == maxMonthWhenMaxYear) {
			dayLengh = maxDayWhenMaxMonthAndMaxYear;
		}
		Integer[] days = new Integer[dayLengh];
		for (int i = 0; i < days.length; i++) {
			days[i] = i + 1;
		}
		dayWheelAdapter.setItems(days);
		dayWheelAdapter.setLength(days.length);
		birthDayWheelView.setAdapter(dayWheelAdapter);
		// Resetting to the 1st keeps the selected index inside the new list when it got shorter,
		// e.g. from 31 days down to 28.
		birthDayWheelView.setCurrentItem(0);
	}

	/**
	 * 判断某个月拥有的天数
	 *
	 * @param month
	 *            被判断的月份
	 * @return 此月份拥有的天数
	 */
	private int dayOfThisMonth(int month) {
		int dayLength = 30;
		// The leap-year test reads the year wheel's position at call time, so a February count
		// follows whatever year is selected then.
		int selectYear = EARLIEST_YEAR + birthYearWheelView.getCurrentItem();
		// Months 1, 3, 5, 7, 8, 10 and 12 get 31 days; February follows the Gregorian leap rule
		// (divisible by 4 but not by 100, or by 400), so 1900 gives 28 and 2000 gives 29; any
		// other value, including one outside 1-12, gets 30.
		if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12) {
			dayLength = 31;
		} else if (month == 2 && (((selectYear) % 4 == 0 && (selectYear) % 100 != 0) || (selectYear) % 400 == 0)) {
			// 闰年
			dayLength = 29;
		} else if (month == 2) {
			//  非闰年
			dayLength = 28;
		} else if (month == 4 || month == 6 || month == 9 || month == 11) {
			dayLength = 30;
		}else{
			dayLength = 30;
		}
		return dayLength;
	}

	private View.OnClickListener mOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_btn:
				finish();
				break;
			case R.id.ok_btn:
				saveSelectBirthday();
				break;
			}
		}
	};

	/**
	 * 保存选择的生日
	 */
	protected void saveSelectBirthday() {
		// Each index is added to its earliest value, so indexes 0, 2 and 4 give the unpadded
		// string "1900-3-5".
		int year = EARLIEST_YEAR + birthYearWheelView.getCurrentItem();
		int month = EARLIEST_MONTH + birthMonthWheelView.getCurrentItem();
		int day = EARLIEST_DAY + birthDayWheelView.getCurrentItem();
		String birthdayString = year + "-" + month + "-" + day;

		new UploaduserinfoAsyncTask().execute(birthdayString);

	}

	private class UploaduserinfoAsyncTask extends AsyncTask<String, Void, Boolean> {
		String birthdayString = "";

		@Override
		protected Boolean doInBackground(String... params) {
			// Only the birthday argument is filled; every other profile field is sent as an empty
			// string.
			birthdayString = params[0];
			String userid = MicroEyeshotDataManager.getInstance().getUserid();
			String data = HttpDataUtil.uploaduserinfo(userid, "", "", "", birthdayString, "", "");
			DebugUtil.debug(TAG, "data:" + data);
			// The parser is an Activity field, created on first use and reused by later uploads,
			// so isUpdata reports on the last parse it ran.
			if (mUploaduserinfoXMLParser == null) {
				mUploaduserinfoXMLParser = new UploaduserinfoXMLParser();
			}
			try {
				// A parse exception is only printed; the task then returns whatever isUpdata
				// reports.
				mUploaduserinfoXMLParser.parse(new ByteArrayInputStream(data.getBytes()));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return mUploaduserinfoXMLParser.isUpdata();
		}

		@Override
		protected void onPostExecute(Boolean success) {
			// On success the screen closes; on failure it stays open so the user can try again.
			if (success) {
				Toast.makeText(EditBirthdayActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
				finish();
			} else {
				Toast.makeText(EditBirthdayActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	@Override
    public void onResume() {
        super.onResume();
        // Umeng analytics session tracking; each onResume call here is paired with the onPause
        // call below.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
