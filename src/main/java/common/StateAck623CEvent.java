package common;

/** Posted on the EventBus with the TV's 0x623C report (its command and the whole packet). */
public class StateAck623CEvent {
    public final int cmd;
    public final byte[] data;

    public StateAck623CEvent(int cmd, byte[] data) {
        this.cmd = cmd;
        this.data = data;
    }
}
