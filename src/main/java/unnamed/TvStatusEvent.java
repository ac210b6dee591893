package unnamed;

import com.selnolix.MultiScreen.protocol.JsonPacket;

import org.json.JSONObject;

/** Posted on the EventBus with a TV report (its command and the whole packet); the TV's answer to the one-key accelerate request (0xE211). */
public class TvStatusEvent {
    public final int cmd;
    public final byte[] data;
    private boolean ok;

    public TvStatusEvent(int cmd, byte[] data) {
        this.cmd = cmd;
        this.data = data;
        // The body is the packet's JSON after its 4-byte header; "return" 0 means success.
        JSONObject body = new JsonPacket().getBodyFromBuffer(data);
        if (body != null && body.optInt("return", 1) == 0) {
            ok = true;
        }
    }

    public boolean isOK() {
        return ok;
    }
}
