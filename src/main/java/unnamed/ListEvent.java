package unnamed;

/** Posted on EventBus when a list has (re)loaded its rows (written from its caller): whether it came out empty. */
public class ListEvent {
    private final boolean isNull;

    public ListEvent(boolean isNull) {
        this.isNull = isNull;
    }

    public boolean is_null() {
        return isNull;
    }
}
