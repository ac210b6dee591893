package unnamed;

/** Number parsing for request values. */
public final class NumberUtils {
    private NumberUtils() {
    }

    /** The text's integer value, or -1 when it is empty or no number. */
    public static int getInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }
}
