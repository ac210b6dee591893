package unnamed;

/** Posted on the EventBus with a TV report (its command and the whole packet) for the screen that asked for it. */
public class RawTvDataEvent {
    public final int cmd;
    public final byte[] data;

    public RawTvDataEvent(int cmd, byte[] data) {
        this.cmd = cmd;
        this.data = data;
    }
}
