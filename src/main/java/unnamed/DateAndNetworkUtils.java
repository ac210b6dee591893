/*
 * Static helpers that format dates as "yyyy-MM-dd HH:mm:ss" at a fixed GMT+8 offset and ask
 * ConnectivityManager whether an active connected network exists.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateAndNetworkUtils {
    /**
     * SimpleDateFormat is not thread-safe, so each thread lazily gets its own formatter through
     * initialValue.
     */
    public static final ThreadLocal<DateFormat> threadLocalDateFormat = new ThreadLocal<DateFormat>() {
        private DateFormat createDateFormat() {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            // The offset is fixed, so a Date at 00:00:00 UTC on some day formats as "... 08:00:00"
            // for that same day.
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            return simpleDateFormat;
        }

        @Override
        protected DateFormat initialValue() {
            return createDateFormat();
        }
    };

    public static String formatDate(Date date) {
        // A null date means "now".
        if(date == null) {
            date = new Date();
        }
        return threadLocalDateFormat.get().format(date);
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo activeNetworkInfo = getActiveNetworkInfo(context);
        // No active network gives false, and so does an active network that is not yet connected.
        return (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) ? false : true;
    }

    public static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            return connectivityManager.getActiveNetworkInfo();
        } catch(SecurityException | NullPointerException unused) {
            return null;
        }
    }
}
