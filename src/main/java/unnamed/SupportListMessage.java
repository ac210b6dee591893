package unnamed;

import com.selnolix.MultiScreen.protocol.BaseProtocol;
import com.selnolix.MultiScreen.protocol.NetHeader;

import java.nio.charset.StandardCharsets;

/** The live platforms the TV supports (0x4209): the JSON text after the header. */
public class SupportListMessage extends BaseProtocol {
    public NetHeader head = new NetHeader((short) 0, (short) 0x4209);
    public String liveJson = "";

    @Override
    public void format(byte[] buffer) {
        head.ReadIn(buffer, 0);
        int len = Math.max(0, Math.min(head.data_len & 0xffff, buffer.length - head.sizeOf()));
        liveJson = new String(buffer, head.sizeOf(), len, StandardCharsets.UTF_8);
    }

    @Override
    public String printf(byte[] buffer) {
        return head.printf(buffer) + liveJson;
    }

    @Override
    public int sizeOf() {
        return head.sizeOf() + liveJson.getBytes(StandardCharsets.UTF_8).length;
    }
}
