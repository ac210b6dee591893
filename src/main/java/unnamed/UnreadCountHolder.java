package unnamed;

/** The counts of the user's new replies: unread (tipCount) and all that the service holds (totalCount). */
public final class UnreadCountHolder {
    public static int tipCount;
    public static int totalCount;

    private UnreadCountHolder() {
    }
}
