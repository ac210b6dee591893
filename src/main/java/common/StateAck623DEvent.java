package common;

/** Posted on the EventBus with the TV's 0x623D report (its command and the whole packet). */
public class StateAck623DEvent {
    public final int cmd;
    public final byte[] data;

    public StateAck623DEvent(int cmd, byte[] data) {
        this.cmd = cmd;
        this.data = data;
    }
}
