package unnamed;

import com.selnolix.MultiScreen.protocol.BaseProtocol;
import com.selnolix.MultiScreen.protocol.NetHeader;

/** Sets the TV's volume: a short after the header (type 0x100D), as ARCChar carries its key. */
public class SetVolumePacket extends BaseProtocol {
    public NetHeader head = new NetHeader((short) 2, (short) 0x100D);
    public short volume;

    public SetVolumePacket(short volume) {
        this.volume = volume;
    }

    @Override
    public void format(byte[] buffer) {
        head.Format(buffer, 0);
        shortToByte(volume, buffer, head.sizeOf());
    }

    @Override
    public String printf(byte[] buffer) {
        return head.printf(buffer) + volume;
    }

    @Override
    public int sizeOf() {
        return head.sizeOf() + 2;
    }
}
