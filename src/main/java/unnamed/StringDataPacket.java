/*
 * Serializes a string as a NetHeader, then a two-byte value, then the string's UTF-8 bytes.
 * setData must run first, because it creates the header that format, printf and sizeOf all use.
 */
package unnamed;

import com.selnolix.MultiScreen.protocol.BaseProtocol;
import com.selnolix.MultiScreen.protocol.NetHeader;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class StringDataPacket extends BaseProtocol {

    public NetHeader header;
    public String data;

    @Override
    public void format(byte[] buffer) {
        // The buffer is zero-filled so that bytes past the payload are cleared. It must hold at
        // least sizeOf() bytes, or arraycopy throws.
        Arrays.fill(buffer, (byte) 0);
        header.Format(buffer, 0);
        // This two-byte field sits right after the header, and the text starts two bytes later.
        BaseProtocol.shortToByte((short) 20507, buffer, header.sizeOf());
        byte[] bytes = null;
        try {
            bytes = data.getBytes("UTF-8");
            System.arraycopy(bytes, 0, buffer, header.sizeOf() + 2, bytes.length);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String printf(byte[] buffer) {
        String str = header.printf(buffer);
        byte[] shortbuff = new byte[2 + 1];
        System.arraycopy(buffer, 0, shortbuff, 0, 2);
        shortbuff[2] = 0;
        short MsgType = byteToShort(shortbuff);

        System.arraycopy(buffer, header.sizeOf(), shortbuff, 0, 2);
        shortbuff[2] = 0;
        short Count = byteToShort(shortbuff);
        byte[] DataPoint = new byte[Math.max(MsgType, 0)];
        // The copy is clamped to MsgType - 2 and to the bytes after the header and the two-byte
        // field, and never drops below 0. With MsgType 10, a 20-byte buffer and an 8-byte header,
        // 8 bytes are copied.
        int dataLength = Math.max(0, Math.min(MsgType - 2, buffer.length - header.sizeOf() - 2));
        System.arraycopy(buffer, header.sizeOf() + 2, DataPoint, 0, dataLength);
        return str + Count + "," + new String(DataPoint);
    }

    public void setData(String data) {
        try {
            int byteLength = data.getBytes("utf-8").length;
            // The header length counts the text bytes plus the two-byte field: "héllo" is 6 UTF-8
            // bytes, giving a length of 8.
            header = new NetHeader((short) (byteLength + 2), (short) 0x5000);
            this.data = data;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int sizeOf() {
        try {
            // The total is the header, plus the two-byte field, plus the UTF-8 text length.
            return header.sizeOf() + 2 + data.getBytes("UTF-8").length;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
