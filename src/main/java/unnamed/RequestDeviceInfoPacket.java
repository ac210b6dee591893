package unnamed;

import com.selnolix.MultiScreen.protocol.BaseProtocol;
import com.selnolix.MultiScreen.protocol.NetHeader;

/** Asks the TV for its device facts (the TV answers 0x4208): a header-only command (type 0x3005), as RequestBusiness and the other requests of the protocol. */
public class RequestDeviceInfoPacket extends BaseProtocol {
    public NetHeader head = new NetHeader((short) 0, (short) 0x3005);

    @Override
    public void format(byte[] buffer) {
        head.Format(buffer, 0);
    }

    @Override
    public String printf(byte[] buffer) {
        return head.printf(buffer);
    }

    @Override
    public int sizeOf() {
        return head.sizeOf();
    }
}
