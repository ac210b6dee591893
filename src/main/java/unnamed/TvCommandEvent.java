package unnamed;

/** Posted on the EventBus with a TV report (its command and the whole packet) for the screen that asked for it. */
public class TvCommandEvent {
    public final int cmd;
    public final byte[] data;

    public TvCommandEvent(int cmd, byte[] data) {
        this.cmd = cmd;
        this.data = data;
    }
}
