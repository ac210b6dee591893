package common;

/** Posted on the EventBus with the TV's 0x623E report (its command and the whole packet). */
public class StateAck623EEvent {
    public final int cmd;
    public final byte[] data;

    public StateAck623EEvent(int cmd, byte[] data) {
        this.cmd = cmd;
        this.data = data;
    }
}
