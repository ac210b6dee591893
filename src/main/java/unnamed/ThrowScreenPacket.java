package unnamed;

import com.selnolix.MultiScreen.protocol.BaseProtocol;
import com.selnolix.MultiScreen.protocol.NetHeader;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/** Turns the TV's cast receiver on: the JSON text after the header (type 0x2012). */
public class ThrowScreenPacket extends BaseProtocol {
    public NetHeader head = new NetHeader((short) 0, (short) 0x2012);
    public byte[] json = new byte[0];

    public void setData(JSONObject body) {
        json = body.toString().getBytes(StandardCharsets.UTF_8);
        head.data_len = (short) json.length;
    }

    @Override
    public void format(byte[] buffer) {
        head.Format(buffer, 0);
        System.arraycopy(json, 0, buffer, head.sizeOf(), json.length);
    }

    @Override
    public String printf(byte[] buffer) {
        return head.printf(buffer) + new String(json, StandardCharsets.UTF_8);
    }

    @Override
    public int sizeOf() {
        return head.sizeOf() + json.length;
    }
}
