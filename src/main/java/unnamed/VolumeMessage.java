package unnamed;

import com.selnolix.MultiScreen.protocol.BaseProtocol;
import com.selnolix.MultiScreen.protocol.NetHeader;

/** The TV's volume (0x100F): the volume and the highest volume as ints after the header. */
public class VolumeMessage extends BaseProtocol {
    public NetHeader head = new NetHeader((short) 8, (short) 0x100F);
    public int volume;
    public int maxVolume;

    @Override
    public void format(byte[] buffer) {
        head.ReadIn(buffer, 0);
        byte[] value = new byte[4];
        System.arraycopy(buffer, head.sizeOf(), value, 0, 4);
        volume = byteToInt(value);
        System.arraycopy(buffer, head.sizeOf() + 4, value, 0, 4);
        maxVolume = byteToInt(value);
    }

    @Override
    public String printf(byte[] buffer) {
        return head.printf(buffer) + volume + "," + maxVolume;
    }

    public String printf() {
        return volume + "," + maxVolume;
    }

    @Override
    public int sizeOf() {
        return head.sizeOf() + 8;
    }
}
