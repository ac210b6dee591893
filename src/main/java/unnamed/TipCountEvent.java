package unnamed;

/** Posted on the EventBus when the count of new replies changes. */
public class TipCountEvent {
    private final int tipCount;

    public TipCountEvent(int tipCount) {
        this.tipCount = tipCount;
    }

    public int getTipCount() {
        return tipCount;
    }
}
