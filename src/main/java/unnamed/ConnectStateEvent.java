package unnamed;

/** Posted on the EventBus when the TV link's state changes (1 connected, 3 failed) with the text to show. */
public class ConnectStateEvent {
    public final int state;
    public final String message;

    /** A change the legacy receiver reports with neither state nor text: its pages read the link itself. */
    public ConnectStateEvent() {
        this(0, "");
    }

    public ConnectStateEvent(int state, String message) {
        this.state = state;
        this.message = message;
    }

    /** The text to show (the other version's pages read it under this name; empty when the link failed). */
    public String getmConnInfo() {
        return message;
    }
}
