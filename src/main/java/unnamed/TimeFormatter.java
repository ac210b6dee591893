package unnamed;

import java.util.Locale;

/** Formats the media screens' play times. */
public final class TimeFormatter {
    private TimeFormatter() {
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
