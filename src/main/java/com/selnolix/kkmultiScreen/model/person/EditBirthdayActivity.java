/*
 * Lets the user pick a birthday on three wheels for year, month and day, with 1900 as the lower
 * bound and upper bounds taken from the current date, and submits it as a year-month-day string.
 * Setup runs in a fixed order. initView finds the views and scales WheelView's shared item height
 * and text size to the screen width. initMaxDate then reads today's date, and each wheel gets its
 * adapter and a finish-scroll listener. Scrolling the year to the current year shrinks the month
 * list to the months so far. Scrolling the month rebuilds the day list for that month and year.
 * The OK button hands the chosen date to the presenter, whose outcome comes back through
 * editSuccess or editFail.
 */
package com.selnolix.kkmultiScreen.model.person;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.google.android.material.snackbar.Snackbar;
import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseActivity;
import com.selnolix.kkmultiScreen.common.view.WheelView;
import com.selnolix.kkmultiScreen.data.entity.video.MicroEyeshotDataManager;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;

import unnamed.ActivityHolder;
import unnamed.AboutTracker;
import unnamed.AnalyticsHelper;
import unnamed.ArrayWheelAdapter;
import unnamed.BirthdayPresenter;
import unnamed.EditBirthdayContract;
import unnamed.Logger;

/**
 * 修改个人中心-生日页面
 */
public class EditBirthdayActivity extends BaseActivity implements EditBirthdayContract.View {

    public static String TAG = "EditBirthdayActivity";
    //Activity中使用的控件
    public WheelView yearWheel = null;
    public WheelView monthWheel = null;
    public WheelView dayWheel = null;
    
    /**
     * Assigned only through setPresenter; submitBirthday calls it, so it must be set before OK is
     * pressed.
     */
    public EditBirthdayContract.Presenter presenter;

    /**
     * Current year, 1-based month and day, read once in initMaxDate; they bound the newest
     * selectable date.
     */
    public int maxYear;
    public int maxMonth;
    public int maxDay;

    public boolean monthLimited = false;//要求最多只能澄清的月份，如果今年是2016年3月；
    //在滑动到2016年后，则月份wheel只能滑动到3月

    public static int minYear = 1900;
    /**
     * Offsets that turn a 0-based wheel index into a value: index 0 means 1900 on the year wheel
     * and 1 on the month and day wheels.
     */
    public static int minMonth = 1;
    public static int minDay = 1;

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back_btn:
                    finish();
                    break;
                case R.id.ok_btn:
                	submitBirthday();
                  break;
            }
        }
    };
    public Button backButton;
    public Button okButton;

    public WheelView.OnFinishScrollListener yearScrollListener = new WheelView.OnFinishScrollListener() {
        @Override
        public void OnFinishScroll(int currentYearIndex) {
            Logger.i("yearWheelFinishScrolling()被回调了。" +
                    "item:" + currentYearIndex);
            
            // getCurrentItem returns an index, not a year, so the last index, maxYear - minYear,
            // stands for the current year.
            int year = yearWheel.getCurrentItem();
            //当滑动到最大的年份
            if (year == maxYear - minYear) {
                // monthLimited stops the month list from being rebuilt when the wheel lands on the
                // same kind of year twice in a row.
                if (!monthLimited) {
                    monthLimited = true;
                    limitMonth(true);
                }

            } else {//当滑动到非最大的年份
                if (year != maxYear) {
                    //如果已经在到最大年份时，月Wheel滑动锁定了
                    if (monthLimited) {
                        monthLimited = false;
                        limitMonth(false);

                    }
                }
            }
            //年滑动后，月的wheelView的Item是回到了第一月
            monthWheel.setCurrentItem(0);
        }
    };


    public WheelView.OnFinishScrollListener monthScrollListener = new WheelView.OnFinishScrollListener() {

        @Override
        public void OnFinishScroll(int value) {
            Logger.i("monthWheelFinishScrolling()被回调了。" +
                    "item:" + value);
            int month = value;
            // value is a 0-based index, so adding 1 gives the month number: index 1 means
            // February.
            updateDayWheel(month + 1);
        }
    };


    public WheelView.OnFinishScrollListener dayScrollListener = new WheelView.OnFinishScrollListener() {

        @Override
        public void OnFinishScroll(int value) {
            Logger.i("dayWheelFinishScrolling()被回调了。" +
                    "item:" + value);
        }
    };

    public ArrayWheelAdapter<Integer> yearAdapter;
    public ArrayWheelAdapter<Integer> monthAdapter;
    public ArrayWheelAdapter<Integer> dayAdapter;

    public static int getMinYear () {
    	return minYear;
    }
    
    /**
     * 初始化最大的日期
     */
    private void initMaxDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        maxYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, hence the +1, so maxMonth matches the 1-based values shown
        // on the month wheel.
        maxMonth = calendar.get(Calendar.MONTH)+1;
        maxDay = calendar.get(Calendar.DAY_OF_MONTH);

        Logger.i(TAG, "maxYear:" + maxYear);
        Logger.i(TAG, "maxMonthWhenMaxYear:" + maxMonth);
        Logger.i(TAG, "maxDayWhenMaxMonthAndMaxYear:" + maxDay);
    }

    private void initDayWheel() {
        Integer[] days = new Integer[31];
        for (int i = 0; i < days.length; i++) {
            days[i] = i + 1;
        }
        // Each adapter is created once and reused; updateDayWheel and limitMonth later replace its
        // items in place.
        if (dayAdapter == null) {
            dayAdapter = new ArrayWheelAdapter<Integer>(days);
        }
        dayWheel.setAdapter(dayAdapter);

        dayWheel.setOnFinishScrollingListeing(dayScrollListener);
    }

    private void initMonthWheel() {

        Integer[] months = new Integer[12];
        for (int i = 0; i < months.length; i++) {
            months[i] = i + 1;
        }
        if (monthAdapter==null) {
            monthAdapter = new ArrayWheelAdapter<Integer>(months);
        }
        monthWheel.setAdapter(monthAdapter);

        monthWheel.setOnFinishScrollingListeing(monthScrollListener);
    }


    private void initYearWheel() {
        // One entry per year from minYear to maxYear inclusive: if maxYear is minYear + 120, the
        // array holds 121 items, indexes 0 to 120.
        int arrayLength = maxYear - minYear + 1;
        Integer[] years = new Integer[arrayLength];
        for (int i = 0; i <= maxYear - minYear; i++) {
            years[i] = minYear + i;
            if (i == maxYear - minYear) {
                Logger.i(TAG, "max:"+years[i]);
            }
        }
        if (yearAdapter == null) {
            yearAdapter = new ArrayWheelAdapter<Integer>(years);
        }
        yearWheel.setAdapter(yearAdapter);

        yearWheel.setOnFinishScrollingListeing(this.yearScrollListener);
        // Index length - 2 preselects the year before maxYear, off the last index that the year
        // listener treats as the current year.
        yearWheel.setCurrentItem(years.length - 2);
    }

    /**
     * 调整滚轮的大小
     */
    private void adjustWheelSize() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int width = dm.widthPixels;

        // itemHeight and textSize are static, so these values apply to every WheelView. They scale
        // from a 480-pixel-wide base: a width of 1080 gives 1080*36/480 = 81 for height and
        // 1080*23/480 = 51 for text, because integer division drops the fraction.
        WheelView.itemHeight= width*36/480;
        WheelView.itemHeight= width*36/480;
        WheelView.itemHeight= width*36/480;

        WheelView.textSize= width*23/480;
        WheelView.textSize= width*23/480;
        WheelView.textSize= width*23/480;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The no-title request just above has to come before setContentView, because Android
        // rejects window features requested after content is set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_birthday_activity);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The new BirthdayPresenter is not stored here; the presenter field gets its value only
        // through setPresenter.
        new BirthdayPresenter(this,this, new ActivityHolder(this));
        initView();
        initData();
    }

    private void initData() {
        initOnClick();
        // initMaxDate must run before initYearWheel, whose array size depends on maxYear.
        initMaxDate();
        initYearWheel();
        initMonthWheel();
        initDayWheel();
    }

    private void initOnClick() {
        backButton.setOnClickListener(clickListener);
        okButton.setOnClickListener(clickListener);
    }

    private void initView() {
        yearWheel = (WheelView) findViewById(R.id.birth_year_wheel_view);
        monthWheel = (WheelView) findViewById(R.id.birth_month_wheel_view);
        dayWheel = (WheelView) findViewById(R.id.birth_day_wheel_view);
        adjustWheelSize();
        backButton = (Button) findViewById(R.id.back_btn);
        okButton = (Button) findViewById(R.id.ok_btn);
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart(TAG);
        super.onResume();

    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd(TAG);
        super.onPause();
    }

    private void showTip(int resid) {
        Snackbar.make(yearWheel, resid, Snackbar.LENGTH_SHORT).show();
    }

    public void submitBirthday() {
        // Each index plus its minimum gives the value. Months and days are not zero-padded, so
        // month index 0 becomes "1" in the submitted string.
        int currentYear = yearWheel.getCurrentItem() + minYear;
        int currentMonth = monthWheel.getCurrentItem() + minMonth;
        int currentDay = dayWheel.getCurrentItem() + minDay;
        String year = "" + currentYear;
        String month = currentMonth + "";
        String day = currentDay + "";
        String birth = year + "-" + month + "-" + day;
        presenter.editBirthday(birth);
    }
    
    @Override
	public void editFail() {
    	showTip(R.string.modify_fail);
	}
    
    @Override
	public void editSuccess() {
		showTip(R.string.modify_success);
		// 上报编辑资料事件
        AnalyticsHelper.onEvent(getApplicationContext(), "My_Edit_Information", "Edit_Type", getResources().getString(R.string.umeng_person_edit_birthday));
        // The birthday reported here is read from MicroEyeshotDataManager, not from the wheel
        // values just submitted.
        AboutTracker.editInfomation(getResources().getString(R.string.umeng_person_edit_birthday), MicroEyeshotDataManager.getInstance().getBirthday(), "", this);
		finish();
	}

    public void updateDayWheel(int currentMonth) {
        int dayNum = getDaysInMonth(currentMonth);
        // On the current year and month, the day list stops at today: with maxMonth 3 and maxDay
        // 10, choosing month 3 of maxYear gives 10 days.
        if (yearWheel.getCurrentItem() + minYear == maxYear && currentMonth == maxMonth) {
            dayNum = maxDay;
        }
        Integer[] days = new Integer[dayNum];
        for (int i = 0; i < days.length; i++) {
            days[i] = i + 1;
        }
        // The shared adapter receives the new items and length and is set on the wheel again, and
        // the selection returns to day 1.
        dayAdapter.setItems(days);
        dayAdapter.setLength(dayNum);

        dayWheel.setAdapter(dayAdapter);

        dayWheel.setCurrentItem(0);

    }

    public void limitMonth(boolean lock) {
        Logger.i("limitMonth:" + lock);
        // Locked shows only months 1 to maxMonth, so with maxMonth 3 the wheel offers 1, 2 and 3;
        // unlocked restores all 12. Both paths select the first month.
        if (lock) {
            Integer[] months = new Integer[this.maxMonth];
            for (int i = 0; i < months.length; i++) {
                months[i] = i + 1;
            }
            Logger.i("months.length:" + months.length);
            monthAdapter.setItems(months);
            monthAdapter.setLength(this.maxMonth);
            monthWheel.setAdapter(monthAdapter);
            monthWheel.setCurrentItem(0);

        } else {
            Integer[] months = new Integer[12];
            for (int i = 0; i < months.length; i++) {
                months[i] = i + 1;
            }
            monthAdapter.setItems(months);
            monthAdapter.setLength(12);
            monthWheel.setAdapter(monthAdapter);
            monthWheel.setCurrentItem(0);
        }
    }

    @Override
    public void setPresenter(EditBirthdayContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public void setWheelCyclic(WheelView wheelView, int childCount) {
        if (childCount < 3) {
            wheelView.setCyclic(false);
        } else {
            wheelView.setCyclic(true);
        }
    }


    /**
     * 根据月份返回天数
     */
    private int getDaysInMonth(int month) {
        // The leap-year test uses the year currently on the year wheel, so February's length
        // follows whatever year is selected when the month scroll ends.
        int year = yearWheel.getCurrentItem() + minYear;
        // 30 covers April, June, September, November and any other value not listed below.
        int dayNum = 30;
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                dayNum = 31;
                break;
            case 2:
                // Gregorian rule: a year divisible by 4 but not by 100, or divisible by 400, is a
                // leap year. 1900 is divisible by 100 but not by 400, so its February gets 28
                // days.
                if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
                    dayNum = 29;
                } else {
                    dayNum = 28;
                }
                break;
            default:

                break;
        }
        return dayNum;

    }

}
