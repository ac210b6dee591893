package unnamed;

import com.selnolix.MultiScreen.protocol.JsonPacket;

import org.json.JSONObject;

/** Posted on the EventBus with a TV report (its command and the whole packet); the TV's screenshot answer (0xE200) with the URL of the image it took. */
public class RawTvDataEvent {
    public final int cmd;
    public final byte[] data;
    private String imgUrl = "";
    private boolean ok;

    public RawTvDataEvent(int cmd, byte[] data) {
        this.cmd = cmd;
        this.data = data;
        // The body is the packet's JSON after its 4-byte header; "return" 0 means success.
        JSONObject body = new JsonPacket().getBodyFromBuffer(data);
        if (body != null && body.optInt("return", 1) == 0) {
            ok = true;
            imgUrl = body.optString("img_url");
        }
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public boolean isOK() {
        return ok;
    }
}
