package unnamed;

import com.selnolix.MultiScreen.protocol.JsonPacket;

import org.json.JSONObject;

/** Posted on the EventBus with a TV report (its command and the whole packet); the TV's memory figures (0xE210): used percentage, used and total bytes. */
public class TvCommandEvent {
    public final int cmd;
    public final byte[] data;
    private int memInfo;
    private long memoryUsed;
    private long memoryTotal;
    private boolean ok;

    public TvCommandEvent(int cmd, byte[] data) {
        this.cmd = cmd;
        this.data = data;
        // The body is the packet's JSON after its 4-byte header; "return" 0 means success.
        JSONObject body = new JsonPacket().getBodyFromBuffer(data);
        if (body != null && body.optInt("return", 1) == 0) {
            ok = true;
            memInfo = body.optInt("mem_info");
            memoryUsed = body.optLong("mem_used");
            memoryTotal = body.optLong("mem_total");
        }
    }

    public int getMemInfo() {
        return memInfo;
    }

    public long getMemoryUsed() {
        return memoryUsed;
    }

    public long getMemoryTotal() {
        return memoryTotal;
    }

    public boolean isOK() {
        return ok;
    }
}
