/*
 * Protocol message holding one short after a NetHeader built with 2 and 0x1003; format writes the
 * header then the value, printf turns the same bytes back into text, and sizeOf is the header size
 * plus two.
 */
package unnamed;

import com.selnolix.MultiScreen.protocol.BaseProtocol;
import com.selnolix.MultiScreen.protocol.NetHeader;

public class ShortField extends BaseProtocol {
	public NetHeader header = new NetHeader((short)2, (short)0x1003);
    
    public short value = 0;
    
    public void SetData(short value) {
        this.value = value;
    }
    
    @Override
    public void format(byte[] data) {
        header.Format(data, 0);
        // The value begins right after the header, at header.sizeOf(), the offset printf also
        // reads from.
        shortToByte(value, data, 0 + header.sizeOf());
    }

    @Override
    public String printf(byte[] data) {
		String str = header.printf(data);

        byte[] s = new byte[2 + 3];
        System.arraycopy(data, header.sizeOf(), s, 0, 2);
        s[2] = 0;
        str += new String(Short.toString(byteToShort(s)) + " " );
        return str;
    }

	@Override
	public int sizeOf() {
        return header.sizeOf() + 2;
    }
};
