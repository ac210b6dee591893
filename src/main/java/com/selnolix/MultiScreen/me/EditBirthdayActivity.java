/*
 * Lets the user pick a birthday on three wheels (year, month, day) and uploads it as an unpadded
 * "year-month-day" string. onCreate sizes the wheels from the screen width and reads today's date
 * as the upper bound. It then fills the year wheel from 1900 to the current year, the month wheel
 * with 1..12 and the day wheel with 1..31. The public update methods and static accessors let the
 * listener objects built with this activity read the wheels and the limit flag and rebuild the
 * month and day lists. submitBirthday hands the string to a background task; the parsed reply is
 * shown as a toast, and on success an analytics event is logged and the screen closes.
 */
package com.selnolix.MultiScreen.me;

import common.AnalyticsHelper;
import com.elvatro.servicejar.video.DebugUtil;
import common.ArrayWheelAdapter;
import common.BirthdayClickListener;
import common.BirthdayDayListener;
import common.BirthdayMonthListener;
import common.BirthdayYearListener;
import common.HistoryApi;
import com.umeng.analytics.MobclickAgent;
import common.UploadResultParser;
import common.UserManager;

import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.selnolix.MultiScreen.BaseActivity;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.views.WheelView;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Calendar;

/**
 * 修改生日
 */
public class EditBirthdayActivity extends BaseActivity {
	/**
	 * Used both as the debug log tag and as the analytics page name in onResume and onPause.
	 */
	private static String TAG = EditBirthdayActivity.class.getSimpleName();

	/** 年份起始时间，修改生日起始最小时间 */
	private static int START_YEAR = 1900;

	/**
	 * Wheel positions are zero-based, so these turn a position into a one-based month or day, e.g.
	 * month position 0 becomes month 1.
	 */
	private static int MONTH_OFFSET = 1;
	private static int DAY_OFFSET = 1;

	private WheelView yearWheel, monthWheel, dayWheel;

	/**
	 * Today's year, one-based month and day, set by initMaxDate; together they bound the latest
	 * date that can be chosen.
	 */
	private int maxYear, maxMonth, maxDay;

	/** 标记是否需要限制可选月份 */
	private boolean limitMonth = false;

	private Button backButton, okButton;

	/**
	 * Created at field initialisation with this activity and shared by the back and ok buttons.
	 */
	private View.OnClickListener clickListener = new BirthdayClickListener(this);

	/**
	 * Created lazily inside the background task and reused on later submits.
	 */
	private UploadResultParser userInfoParser;

	/**
	 * These static accessors take the activity as an argument and expose its private state to the
	 * listener classes built with it.
	 */
	public static String getTag() {
		return TAG;
	}

	public static int getStartYear() {
		return START_YEAR;
	}

	public static WheelView getYearWheel(EditBirthdayActivity editBirthdayActivity) {
		return editBirthdayActivity.yearWheel;
	}

	public static WheelView getMonthWheel(EditBirthdayActivity editBirthdayActivity) {
		return editBirthdayActivity.monthWheel;
	}

	public static int getMaxYear(EditBirthdayActivity editBirthdayActivity) {
		return editBirthdayActivity.maxYear;
	}
	

	/**
	 * Only stores the flag; updateMonthWheel takes its own argument and does not read this field.
	 */
	public static void setLimitMonth(EditBirthdayActivity editBirthdayActivity, boolean b) {
		editBirthdayActivity.limitMonth = b;
		
	}

	public static boolean isLimitMonth(EditBirthdayActivity editBirthdayActivity) {
		return  editBirthdayActivity.limitMonth;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Android needs window features requested before content is added, so this has to come
		// before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.edit_birthday_activity);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //设为竖屏

		// initWidgets attaches listeners and adapters to the views found here, so this order must
		// be kept.
		initWheelViews();
		initWidgets();
	}

	/**
	 * 初始化滚轮
	 */
	private void initWheelViews() {
		yearWheel = (WheelView) findViewById(R.id.birth_year_wheel_view);
		monthWheel = (WheelView) findViewById(R.id.birth_month_wheel_view);
		dayWheel = (WheelView) findViewById(R.id.birth_day_wheel_view);
		initWheelSize();

		backButton = (Button) findViewById(R.id.back_btn);
		okButton = (Button) findViewById(R.id.ok_btn);
	} 
	
	/**
	 * Sets the static item heights on WheelView, so every wheel shares them; the 480-pixel base
	 * scales them to width, e.g. 720 px wide gives 720*36/480 = 54 and 720*23/480 = 34.
	 */
	private void initWheelSize(){
		DisplayMetrics dm = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(dm);
	    
	    WheelView.ITEM_HEIGHT_BIG = dm.widthPixels*36/480;
	    WheelView.ITEM_HEIGHT_BIG = dm.widthPixels*36/480;
	    WheelView.ITEM_HEIGHT_BIG = dm.widthPixels*36/480;
	    WheelView.ITEM_HEIGHT_SMALL = dm.widthPixels*23/480;
	    WheelView.ITEM_HEIGHT_SMALL = dm.widthPixels*23/480;
	    WheelView.ITEM_HEIGHT_SMALL = dm.widthPixels*23/480;
	}

	/**
	 * 初始化控件
	 */
	private void initWidgets() {
		setClickListeners();

		// initMaxDate must run before initYearWheel, because the year count is computed from
		// maxYear.
		initMaxDate();

		initYearWheel();

		initMonthWheel();

		initDayWheel();
	}

	private void setClickListeners() {
		backButton.setOnClickListener(clickListener);
		okButton.setOnClickListener(clickListener);
	}

	/**
	 * 年份滚轮中，开始时间和结束时间
	 */
	private void initYearWheel() {
		// Counts both ends of the range, so 1900 up to maxYear gives maxYear - 1899 entries.
		int num = maxYear - START_YEAR + 1;
		Integer[] yearRange = new Integer[num];
		for (int i = 0; i <= maxYear - START_YEAR; i++) {
			int value = START_YEAR + i;
			yearRange[i] = value;

			if (i == maxYear - START_YEAR) {
				DebugUtil.debug(TAG, "max:"+yearRange[i]);
			}
		}
		// An existing adapter is kept as is, so a second call would not replace its items with the
		// new range.
		if (yearAdapter == null) {
			yearAdapter = new ArrayWheelAdapter<Integer>(yearRange); 
		}
		yearWheel.setAdapter(yearAdapter);
		yearWheel.setOnFinishScrollingListeing(yearScrollListener);
		// Selects the second-to-last position, that is the year just before maxYear.
		yearWheel.setCurrentItem(yearRange.length - 2);
	}
	
	/**
	 * Held as fields so the update methods can swap items into the same adapters rather than
	 * building new ones.
	 */
	ArrayWheelAdapter<Integer> yearAdapter;
	ArrayWheelAdapter<Integer> monthAdapter;
	ArrayWheelAdapter<Integer> dayAdapter;

	/**
	 * 月份滚轮中，开始时间和结束时间
	 */
	private void initMonthWheel() {
		Integer[] monthRange = new Integer[12];
		for (int i = 0; i < monthRange.length; i++) {
			monthRange[i] = (i + 1);
		}
		if (monthAdapter == null) {
			monthAdapter = new ArrayWheelAdapter<Integer>(monthRange);
		}
		monthWheel.setAdapter(monthAdapter);
		monthWheel.setOnFinishScrollingListeing(monthScrollListener);
	}

	/**
	 * 天滚轮开始日期和结束日期
	 */
	private void initDayWheel() {
		// This starts with January's 31 days. updateDayWheel later resizes the list for the chosen month.
		Integer[] dayRange = new Integer[31];
		for (int i = 0; i < dayRange.length; i++) {
			dayRange[i] = (i + 1);
		}
		if (dayAdapter == null) {
			dayAdapter = new ArrayWheelAdapter<Integer>(dayRange);
		}
		dayWheel.setAdapter(dayAdapter);
		dayWheel.setOnFinishScrollingListeing(dayScrollListener);
	}

	/** 最大日期 */
	private void initMaxDate() {
		
		// Calendar.MONTH is zero-based, hence the +1 below to match the one-based month wheel.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		maxYear = calendar.get(Calendar.YEAR);
		maxMonth = (calendar.get(Calendar.MONTH)+1);
		maxDay = calendar.get(Calendar.DAY_OF_MONTH);
		
		DebugUtil.debug(TAG, "maxYear:"+maxYear);
		DebugUtil.debug(TAG, "maxMonthWhenMaxYear:"+maxMonth);
		DebugUtil.debug(TAG, "maxDayWhenMaxMonthAndMaxYear:"+maxDay);
	}

	/**
	 * 值小于3时滚轮不循环，否则循环
	 */
	protected void setWheelCyclic(WheelView wheel, int newValue) {

		// Fewer than three items turns wrap-around off and three or more turns it on, e.g. 2 stays
		// non-cyclic while 3 becomes cyclic.
		if (newValue < 3) {
			wheel.setCyclic(false);
		} else {
			wheel.setCyclic(true);
		} 

	}

	/**
	 * Each listener is built with this activity and attached to its wheel in the init methods
	 * above.
	 */
	WheelView.OnWheelChangedListener yearScrollListener = new BirthdayYearListener(this);

	WheelView.OnWheelChangedListener monthScrollListener = new BirthdayMonthListener(this);

	WheelView.OnWheelChangedListener dayScrollListener = new BirthdayDayListener(this);

	/**
	 * @param limitMonth
	 *            是否将月份限制在当前月份以内
	 */
	public void updateMonthWheel(boolean limitMonth) {
		DebugUtil.debug(TAG, "limitMonth:"+limitMonth); 
		if (limitMonth) {
			// Offers only months up to the current one, e.g. a maxMonth of 5 gives 1..5. Both
			// branches reset the selection to the first month.
			Integer[] monthRange = new Integer[maxMonth];
			for (int i = 0; i < monthRange.length; i++) {
				monthRange[i] = i + 1;
			}
			
			DebugUtil.debug(TAG, "months.length:"+monthRange.length); 
			
			monthAdapter.setItems(monthRange);
			monthAdapter.setLength(monthRange.length);
			monthWheel.setAdapter(monthAdapter);
			monthWheel.setCurrentItem(0);
			
		} else {
			Integer[] monthRange = new Integer[12];
			for (int i = 0; i < monthRange.length; i++) {
				monthRange[i] = i + 1;
			}

			monthAdapter.setItems(monthRange);
			monthAdapter.setLength(monthRange.length);
			monthWheel.setAdapter(monthAdapter);
			monthWheel.setCurrentItem(0);
			
		}
	}

	/**
	 * 更新日子
	 * 
	 * @param postion
	 *            月份
	 */
	public void updateDayWheel(int postion) {
		// postion is a one-based month number, compared directly with maxMonth. The day count
		// comes from getDaysInMonth and is cut to maxDay only when the chosen year and month are
		// both the current ones; e.g. with a maxDay of 17 the list holds 1..17.
		int dayNum = getDaysInMonth(postion);
		if (yearWheel.getCurrentItem() + START_YEAR == maxYear && postion == maxMonth) {
			dayNum = maxDay;
		}
		Integer[] dayRange = new Integer[dayNum];
		for (int i = 0; i < dayRange.length; i++) {
			dayRange[i] = i + 1;
		}

		dayAdapter.setItems(dayRange);
		dayAdapter.setLength(dayRange.length);
		dayWheel.setAdapter(dayAdapter);
		// Selection goes back to day 1, so a day picked earlier is not kept across a month change.
		dayWheel.setCurrentItem(0);
	} 

	/**
	 * Reads the year from the year wheel, so the result depends on the year selected at call time.
	 * The default branch covers months 4, 6, 9 and 11, and any other value also gets 30.
	 */
	private int getDaysInMonth(int postion) {
		int days = 28;

		int currentYear = yearWheel.getCurrentItem() + START_YEAR;

		switch (postion) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			days = 31;
			break;
		// February gets 29 days when the selected year is a Gregorian leap year (1904 → 29, 1905 → 28, 1900 → 28).
		case 2:
			if ((currentYear % 4 == 0 && currentYear % 100 != 0) || currentYear % 400 == 0) {
				days = 29;
			} else {
				days = 28;
			}
			break;
		default:
			days = 30;
		}
		return days;
	}

	/**
	 * 修改
	 */
	public void submitBirthday() {

		// Built from the wheel positions plus offsets with no zero padding, so month position 2
		// gives "-3-" rather than "-03-".
		int year = yearWheel.getCurrentItem() + START_YEAR;
		int month = monthWheel.getCurrentItem() + MONTH_OFFSET;
		int date = dayWheel.getCurrentItem() + DAY_OFFSET;
		String birthday = year + "-" + month + "-" + date;
		// A new task is started on every call; earlier ones are not cancelled.
		UpdateBirthdayTask updateTask = new UpdateBirthdayTask();
		updateTask.execute(birthday);
	}

	/**
	 * The upload and parsing run off the UI thread, and onPostExecute brings the result back on
	 * the UI thread for the toast and finish.
	 */
	class UpdateBirthdayTask extends AsyncTask<String, Void, Boolean> {
		String birthday = "";

		@Override
		protected Boolean doInBackground(String... arg0) {
			birthday = arg0[0];
			// Only the birthday argument carries a value; every other field is sent as an empty
			// string.
			String data = HistoryApi.uploaduserinfo(UserManager.getInstance().getUserid(EditBirthdayActivity.this),
					"", "", "", birthday, "", "");
			DebugUtil.debug(TAG, "data:" + data);
			if (userInfoParser == null) {
				userInfoParser = new UploadResultParser();
			}
			// Wraps the reply text for the stream parser; getBytes uses the platform default
			// charset.
			InputStream is = new ByteArrayInputStream(data.getBytes());
			// A parse exception is printed and swallowed, and the result is then read from
			// whatever state the parser holds.
			try {
				userInfoParser.parse(is);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return userInfoParser.isUpdata();
		}

		@Override
		protected void onPostExecute(Boolean updated) {
			onUpdateResult(updated);
		}

		protected void onUpdateResult(Boolean updated) {
			if (updated) {
				Toast.makeText(EditBirthdayActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
				AnalyticsHelper.onMobclickAgentEvent(getApplicationContext(),
						"My_Edit_Information",
						"Edit_Type", 
						getResources().getString(R.string.umeng_person_edit_birthday));
				// The screen closes only on success; on failure it stays open so the user can
				// submit again.
				finish();
			} else {
				Toast.makeText(EditBirthdayActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
			}
		}

	}

	@Override
	public void onResume() {
		// onPageStart and onPageEnd in onPause bracket the time this page is visible for
		// analytics.
		MobclickAgent.onPageStart(TAG);
		super.onResume();
	}
	 
    @Override
    public void onPause() {
    	MobclickAgent.onPageEnd(TAG);
        super.onPause();
    }
}
