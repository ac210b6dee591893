package unnamed;

import com.selnolix.MultiScreen.protocol.BaseProtocol;
import com.selnolix.MultiScreen.protocol.NetHeader;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Asks the TV to download and install an app, in InstallCmd's layout (type 0x5000, sub-command
 * 0x500A, the install type as an int), the text being name##url##package##version##versionCode##size.
 */
public class InstallApkPacket extends BaseProtocol {
    public NetHeader head = new NetHeader((short) 6, (short) 0x5000);
    public int screenType;
    public byte[] text = new byte[0];

    public void setData(String name, String url, String packageName, String version, String versionCode,
                        int size, int screenType) {
        this.screenType = screenType;
        text = (name + "##" + url + "##" + packageName + "##" + version + "##" + versionCode + "##" + size)
                .getBytes(StandardCharsets.UTF_8);
        head.data_len = (short) (2 + 4 + text.length);
    }

    @Override
    public void format(byte[] buffer) {
        Arrays.fill(buffer, (byte) 0);
        head.Format(buffer, 0);
        shortToByte((short) 0x500A, buffer, head.sizeOf());
        intToByte(screenType, buffer, head.sizeOf() + 2);
        System.arraycopy(text, 0, buffer, head.sizeOf() + 6, text.length);
    }

    @Override
    public String printf(byte[] buffer) {
        return head.printf(buffer) + screenType + "," + new String(text, StandardCharsets.UTF_8);
    }

    @Override
    public int sizeOf() {
        return head.sizeOf() + 6 + text.length;
    }
}
