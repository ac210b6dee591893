/*
 * Formats and parses dates with the SimpleDateFormat patterns held in the constants below. The
 * formatting helpers default to the current time, and the parsing helpers return null when text
 * does not match. isLaterThenNow and getTodayMillis format the current time and parse it back so
 * that only the fields they compare are kept.
 */
package com.selnolix.MultiScreen.STBSetting.base;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
	// 格式化模式－月日
	public static final String MONTH_DAY = "MM/dd";
	// 格式化模式－年月日
	public static final String YEAR_MONTH_DAY = "yyyy-MM-dd";
	// 格式化模式－小时分钟
	public static final String HOUR_MINUTE = "HH:mm";
	// 格式化模式－年月日小时分钟
	public static final String YEAR_MONTH_DAY_HOUR_MINUTE = "yyyy-MM-dd HH:mm";
	// 格式化模式－年月日小时分钟秒
	public static final String YEAR_MONTH_DAY_HOUR_MINUTE_SECOND = "yyyy-MM-dd HH:mm:ss";

	public static String monAndday() {// 返回月日
		return getFormatDay(MONTH_DAY);
	}

	public static String getFormatDay(String format) {
		Calendar calendar = Calendar.getInstance();
		return getFormatDay(calendar.getTime(), format);
	}

	public static String getFormatDay(Date date, String format) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
		return simpleDateFormat.format(date);
	}

	/**
	 * 从date起length天的日期格式化
	 */
	public static String[] getSeveralDay(Date date, int length, String format) {// 传入日期，天数，格式
		// Each pass resets the calendar to date before adding i days, so entry i is date plus i
		// days: length 3 gives date, the next day and the day after. Length zero returns an empty
		// array.
		String[] day_str = new String[length];
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
		Calendar calendar = Calendar.getInstance();
		for (int i = 0; i < day_str.length; i++) {
			calendar.setTime(date);
			calendar.add(Calendar.DATE, i);
			day_str[i] = simpleDateFormat.format(calendar.getTime());
		}
		return day_str;
	}

	public static Date getDate(String str) {
		return getDate(str, HOUR_MINUTE);
	}

	// 两个参数均未使用，总是返回当前时间（精确到分钟）
	public static Date getDate(Date date, String format) {
		return getDate(getFormatDay(YEAR_MONTH_DAY_HOUR_MINUTE), YEAR_MONTH_DAY_HOUR_MINUTE);
	}

	public static Date getDate(String str, String format) {
		Date date = null;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
		try {
			// On a mismatch the stack trace is printed and the method returns null.
			date = simpleDateFormat.parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	public static boolean isLaterThenNow(String str) {
		// Only hours and minutes are parsed, so both values fall on the same default day and the
		// test compares time of day alone. For example, "08:30" counts as later than a current
		// 08:10.
		Date date = getDate(str);
		if (date != null) {
			String day_str = getFormatDay(new Date(), HOUR_MINUTE);
			Date now = getDate(day_str);
			return date.after(now);
		} else
			return false;
	}

	public static long getTodayMillis() {
		// Formatting today with the date-only pattern and parsing it back gives local midnight; 0
		// is returned if parsing fails.
		Date date = getDate(getFormatDay(new Date(), YEAR_MONTH_DAY), YEAR_MONTH_DAY);
		return date != null ? date.getTime() : 0;
	}
}
