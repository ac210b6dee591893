package com.selnolix.konkaim.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    /** A record time: hour and minute for today, month and day before that. */
    public static String timeStamp2Date(long time) {
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        boolean today = day.format(new Date(time)).equals(day.format(new Date()));
        return new SimpleDateFormat(today ? "HH:mm" : "MM-dd", Locale.getDefault()).format(new Date(time));
    }

    /** Seconds as HH:mm:ss. */
    public static String getFormatHMS(long seconds) {
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }
}
