package unnamed;

public final class StringUtils {
    /**
     * True for null as well as "", so callers need no separate null check.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }
}
