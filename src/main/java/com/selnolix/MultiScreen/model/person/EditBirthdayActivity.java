/*
 * Birthday picker with year, month and day wheels, limited to the range from minYear (1900) to
 * today. onCreate binds views and sets the wheel text sizes, then initData reads today's date and
 * fills the three wheels. The year and month finish-scroll listeners rebuild the month and day
 * lists, so the current year only offers months up to today and the current month only offers days
 * up to today. OK builds a "year-month-day" string and passes it to presenter.editBirthday.
 * editSuccess and editFail answer with a Snackbar, and success also reports analytics and closes
 * the screen.
 */
package com.selnolix.MultiScreen.model.person;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import com.google.android.material.snackbar.Snackbar;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.selnolix.MultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseActivity;
import com.selnolix.MultiScreen.common.view.WheelView;
import com.selnolix.MultiScreen.data.entity.video.MicroEyeshotDataManager;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;

import unnamed.ActivityViewHelper;
import unnamed.Analytics;
import unnamed.EditBirthdayContract;
import unnamed.EditBirthdayPresenter;
import unnamed.Logger;
import unnamed.RemoteModeReporter;
import unnamed.WheelItemAdapter;

public class EditBirthdayActivity extends BaseActivity implements EditBirthdayContract.View {
    public static String tag = EditBirthdayActivity.class.getSimpleName();
    public Button backButton;
    public Button okButton;
    public EditBirthdayContract.Presenter presenter;

    /**
     * Holds today's day of the month (see initMaxDate). It caps the day list when the current year
     * and month are both selected.
     */
    public int maxYearWhenMaxMonthAndMaxYear;
    /**
     * The current year. Its index on the year wheel is maxYear - minYear, which is the last item.
     */
    public int maxYear;
    /**
     * The current month, 1-based. It is the month count offered when the current year is selected.
     */
    public int maxMonthWhenMaxYear;

    public WheelView yearWheel;
    public WheelView monthWheel;
    public WheelView dayWheel;

    public WheelItemAdapter<Integer> yearAdapter;
    public WheelItemAdapter<Integer> dayAdapter;
    public WheelItemAdapter<Integer> monthAdapter;
    /**
     * Year wheel index i stands for minYear + i, so index 0 is 1900 and index 5 is 1905.
     */
    public static int minYear = 1900;

    /**
     * Records whether the month list is currently trimmed, so updateMonths runs only when the
     * selection crosses into or out of the current year.
     */
    public boolean isMaxYearSelected = false;
    /**
     * Converts the zero-based wheel index to a 1-based month in submitBirthday; dayOffset does the
     * same for days.
     */
    public static int monthOffset = 1;
    public static int dayOffset = 1;




    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate and setContentView, because a window feature cannot be
        // requested once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_birthday_activity);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The presenter field is assigned only through setPresenter; the object created here is
        // not stored by this class.
        new EditBirthdayPresenter(this, this, new ActivityViewHelper(this));
        initView();
        initData();
    }


    public View.OnClickListener clickListener = v -> {
        int id = v.getId();
        switch (id) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.ok_btn:
                submitBirthday();
                break;
        }
    };

    public WheelView.OnFinishScrollListener yearScrollListener =
            item -> {
                Logger.i("yearWheelFinishScrolling()被回调了。item:" + item);
                int currentItem = yearWheel.getCurrentItem();
                // the last year item is the current year, whose months are limited
                if (currentItem == maxYear - minYear && !isMaxYearSelected) {
                    isMaxYearSelected = true;
                    updateMonths(true);

                } else if (currentItem != maxYear - minYear && isMaxYearSelected) {
                    isMaxYearSelected = false;
                    updateMonths(false);
                }
                // The month wheel goes back to its first item after every year scroll, whether or
                // not its list changed.
                monthWheel.setCurrentItem(0);
            };

    public WheelView.OnFinishScrollListener monthScrollListener =
            item -> {
                Logger.i("monthWheelFinishScrolling()被回调了。item:" + item);
                // item is the zero-based month index, so item 1 becomes month 2 (February).
                updateDays(item + 1);
            };

    public WheelView.OnFinishScrollListener dayScrollListener =
            item -> {
                Logger.i("dayWheelFinishScrolling()被回调了。item:" + item);
            };

    /**
     * Rebuilds the day list as 1..length and resets it to day 1. Normally length comes from
     * getDaysInMonth; for the current year and month it is today's day, so on the 15th the list is
     * 1..15.
     */
    public void updateDays(int month) {
        int length = getDaysInMonth(month);
        if (yearWheel.getCurrentItem() + minYear == maxYear && month == maxMonthWhenMaxYear) {
            length = maxYearWhenMaxMonthAndMaxYear;
        }
        Integer[] days = new Integer[length];
        for (int i = 0; i < days.length; i++) {
            days[i] = i + 1;
        }

        dayAdapter.setItems(days);
        dayAdapter.setLength(days.length);
        dayWheel.setAdapter(dayAdapter);
        dayWheel.setCurrentItem(0);
    }

    /**
     * The year is read from the wheel at call time. The year scroll listener does not call
     * updateDays, so February's length follows the year chosen when the month last settled. Any
     * Gregorian leap year gets 29 days, for example 1904 gets 29, 1905 and 1900 get 28.
     */
    private int getDaysInMonth(int month) {
        int year = yearWheel.getCurrentItem() + minYear;
        if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12) {
            return 31;
        } else {
            boolean leap = (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
            if (month == 2 && leap) {
                return 29;
            } else if (month == 2 && !leap) {
                return 28;
            } else {
                return 30;
            }
        }
    }

    public void updateMonths(boolean isSpecial) {
        Logger.i("limitMonth:" + isSpecial);
        if (isSpecial) {
            Integer[] months = new Integer[maxMonthWhenMaxYear];
            for (int i = 0; i < months.length; i++) {
                months[i] = i + 1;
            }
            Logger.i("months.length:" + months.length);
            monthAdapter.setItems(months);
            monthAdapter.setLength(months.length);
            monthWheel.setAdapter(monthAdapter);
            monthWheel.setCurrentItem(0);
        } else {
            Integer[] months = new Integer[12];
            for (int i = 0; i < months.length; i++) {
                months[i] = i + 1;
            }
            monthAdapter.setItems(months);
            monthAdapter.setLength(months.length);
            monthWheel.setAdapter(monthAdapter);
            monthWheel.setCurrentItem(0);
        }

    }

    /**
     * initMaxDate must run before the wheel builders, because they read maxYear and
     * maxMonthWhenMaxYear. With maxYear still 0, the year array size would be negative.
     */
    private void initData() {
        initOnClick();
        initMaxDate();
        initYearWheel();
        initMonthWheel();
        initDayWheel();
    }

    private void initDayWheel() {
        // The day list starts at January's 31 days, and is corrected once the month wheel
        // finishes a scroll.
        Integer[] days = new Integer[31];
        for (int i = 0; i < days.length; i++) {
            days[i] = i + 1;
        }
        if (dayAdapter == null) {
            dayAdapter = new WheelItemAdapter<Integer>(days);
        }

        dayWheel.setAdapter(dayAdapter);
        dayWheel.setOnFinishScrollingListeing(dayScrollListener);
    }

    private void initMonthWheel() {
        Integer[] months = new Integer[12];
        for (int i = 0; i < months.length; i++) {
            months[i] = i + 1;
        }
        if (monthAdapter == null) {
            monthAdapter = new WheelItemAdapter<Integer>(months);
        }

        monthWheel.setAdapter(monthAdapter);
        monthWheel.setOnFinishScrollingListeing(monthScrollListener);
    }

    private void initYearWheel() {
        // The size includes both ends, matching the loop's <= bound. For example, 1900..1910 gives
        // 11 items.
        Integer[] years = new Integer[maxYear - minYear + 1];
        for (int i = 0; i <= (maxYear - minYear); i++) {
            years[i] = minYear + i;
            if (i == maxYear - minYear) {
                Logger.i(tag, "max:" + years[i]);
            }
        }
        if (yearAdapter == null) {
            yearAdapter = new WheelItemAdapter<>(years);
        }
        yearWheel.setAdapter(yearAdapter);
        yearWheel.setOnFinishScrollingListeing(yearScrollListener);
        // Starts on the year before the current one, so isMaxYearSelected stays false and the full
        // 12-month list fits. With 1900..1910, index 9 shows 1909.
        yearWheel.setCurrentItem(years.length - 2);
    }

    private void initMaxDate() {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        maxYear = cal.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added to get months 1–12.
        maxMonthWhenMaxYear = cal.get(Calendar.MONTH) + 1;
        maxYearWhenMaxMonthAndMaxYear = cal.get(Calendar.DAY_OF_MONTH);

        Logger.i(tag, "maxYear:" + maxYear);
        Logger.i(tag, "maxMonthWhenMaxYear:" + maxMonthWhenMaxYear);
        Logger.i(tag, "maxDayWhenMaxMonthAndMaxYear:" + maxYearWhenMaxMonthAndMaxYear);
    }

    private void initOnClick() {
        backButton.setOnClickListener(clickListener);
        okButton.setOnClickListener(clickListener);
    }

    private void initView() {
        yearWheel = (WheelView) findViewById(R.id.birth_year_wheel_view);
        monthWheel = (WheelView) findViewById(R.id.birth_month_wheel_view);
        dayWheel = (WheelView) findViewById(R.id.birth_day_wheel_view);
        initWheelSize();

        backButton = (Button) findViewById(R.id.back_btn);
        okButton = (Button) findViewById(R.id.ok_btn);
    }

    private void initWheelSize() {
        DisplayMetrics d = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(d);
        int width = d.widthPixels;
        // Sizes scale from a 480-pixel-wide reference. A width of 1080 gives large 81 and small 51
        // (1080*23/480 = 51.75, truncated). These are static fields, so every WheelView that reads
        // them afterwards uses these sizes.
        WheelView.largeTextSize = (width * 36) / 480;
        WheelView.largeTextSize = (width * 36) / 480;
        WheelView.largeTextSize = (width * 36) / 480;
        WheelView.smallTextSize = (width * 23) / 480;
        WheelView.smallTextSize = (width * 23) / 480;
        WheelView.smallTextSize = (width * 23) / 480;
    }

    @Override
    public void setPresenter(EditBirthdayContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void editFail() {
        showTip(R.string.modify_fail);
    }

    @Override
    public void editSuccess() {
        // The success tip, analytics and remote report run before finish. The remote report sends
        // the birthday currently stored in MicroEyeshotDataManager.
        showTip(R.string.modify_success);
        Analytics.onEvent(getApplicationContext(), "My_Edit_Information", "Edit_Type", getResources()
                .getString(R.string.umeng_person_edit_birthday));
        RemoteModeReporter.editInfomation(getResources().getString(R.string.umeng_person_edit_birthday),
                MicroEyeshotDataManager.getInstance().getBirthday(), "", this);
        finish();
    }

    private void showTip(int id) {
        Snackbar.make(yearWheel, id, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Cycling is turned on only for three or more; a value from 0 to 2 leaves the wheel
     * non-cyclic.
     */
    public void setWheelCyclic(WheelView v, int endless) {
        if (endless < 3) {
            v.setCyclic(false);
        } else {
            v.setCyclic(true);
        }
    }

    public void submitBirthday() {
        // The parts are joined without zero-padding, so indices 5, 2 and 8 give "1905-3-9".
        int year = yearWheel.getCurrentItem() + minYear;
        int month = monthWheel.getCurrentItem() + monthOffset;
        int day = dayWheel.getCurrentItem() + dayOffset;
        String birthday = year + "-" + month + "-" + day;
        presenter.editBirthday(birthday);
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd(tag);
        super.onPause();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart(tag);
        super.onResume();
    }

}
