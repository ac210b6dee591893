package unnamed;

/** Date pieces for the family message screens. */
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
}
