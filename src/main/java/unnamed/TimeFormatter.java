package unnamed;

import java.util.Locale;

/** Date pieces for the family message screens and the media screens' play times. */
public final class TimeFormatter {
    /** A message shows its time when this long has passed since the last message that showed one. */
    private static final long SHOW_TIME_GAP = 5 * 60 * 1000L;
    private static long lastShownTime;

    private TimeFormatter() {
    }

    /** 7 -> "07", 12 -> "12". */
    public static String addZeroBeforeData(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    /** Calendar.DAY_OF_WEEK (1 = Sunday) to its name after "星期". */
    public static String getDayOfWeek(int dayOfWeek) {
        return String.valueOf("日一二三四五六".charAt((dayOfWeek - 1) % 7));
    }

    /** 1 when a message sent at time shows its time above it, else 0. */
    public static synchronized int getShowTime(long time) {
        if (Math.abs(time - lastShownTime) < SHOW_TIME_GAP) {
            return 0;
        }
        lastShownTime = time;
        return 1;
    }

    /** A time in milliseconds as m:ss under an hour, else h:mm:ss. */
    public static String formatTime(long millis) {
        long seconds = Math.max(0, millis / 1000);
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
