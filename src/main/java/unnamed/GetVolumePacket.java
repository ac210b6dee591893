package unnamed;

import com.selnolix.MultiScreen.protocol.BaseProtocol;
import com.selnolix.MultiScreen.protocol.NetHeader;

/** Asks the TV for its volume (the TV answers 0x100F, VolumeMessage): a header-only command (type 0x100E), as RequestBusiness and the other requests of the protocol. */
public class GetVolumePacket extends BaseProtocol {
    public NetHeader head = new NetHeader((short) 0, (short) 0x100E);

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
