package unnamed;

import com.selnolix.MultiScreen.protocol.BaseProtocol;
import com.selnolix.MultiScreen.protocol.NetHeader;

import java.nio.charset.StandardCharsets;

/** The TV's video ads (0x2011): the JSON text after the header. */
public class AdsMessage extends BaseProtocol {
    public NetHeader head = new NetHeader((short) 0, (short) 0x2011);
    public String adsJson = "";

    @Override
    public void format(byte[] buffer) {
        head.ReadIn(buffer, 0);
        int len = Math.max(0, Math.min(head.data_len & 0xffff, buffer.length - head.sizeOf()));
        adsJson = new String(buffer, head.sizeOf(), len, StandardCharsets.UTF_8);
    }

    @Override
    public String printf(byte[] buffer) {
        return head.printf(buffer) + adsJson;
    }

    @Override
    public int sizeOf() {
        return head.sizeOf() + adsJson.getBytes(StandardCharsets.UTF_8).length;
    }
}
