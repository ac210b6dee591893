package unnamed;

import com.selnolix.MultiScreen.protocol.BaseProtocol;
import com.selnolix.MultiScreen.protocol.NetHeader;

/** A touch on the phone's touch pad (type 0x1006): touch type, touch id, x and, where given, y, as shorts. */
public class TouchEventPacket extends BaseProtocol {
    public NetHeader head;
    public short[] values;

    public TouchEventPacket(short touchType, short touchId, short x) {
        this(new short[]{touchType, touchId, x});
    }

    public TouchEventPacket(short touchType, short touchId, short x, short y) {
        this(new short[]{touchType, touchId, x, y});
    }

    private TouchEventPacket(short[] values) {
        this.values = values;
        head = new NetHeader((short) (2 * values.length), (short) 0x1006);
    }

    @Override
    public void format(byte[] buffer) {
        head.Format(buffer, 0);
        for (int i = 0; i < values.length; i++) {
            shortToByte(values[i], buffer, head.sizeOf() + 2 * i);
        }
    }

    @Override
    public String printf(byte[] buffer) {
        return head.printf(buffer) + java.util.Arrays.toString(values);
    }

    @Override
    public int sizeOf() {
        return head.sizeOf() + 2 * values.length;
    }
}
