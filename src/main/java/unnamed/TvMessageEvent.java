package unnamed;

import com.selnolix.MultiScreen.protocol.JsonPacket;

import org.json.JSONObject;

/** Posted on the EventBus with a TV report (its command and the whole packet); the end of the TV's one-key accelerate (0x6212) with the bytes of memory it freed. */
public class TvMessageEvent {
    public final int cmd;
    public final byte[] data;
    private long memSize;

    public TvMessageEvent(int cmd, byte[] data) {
        this.cmd = cmd;
        this.data = data;
        // The body is the packet's JSON after its 4-byte header; "return" 0 means success.
        JSONObject body = new JsonPacket().getBodyFromBuffer(data);
        if (body != null && body.optInt("return", 1) == 0) {
            memSize = body.optLong("mem_size");
        }
    }

    public long getMemSize() {
        return memSize;
    }
}
