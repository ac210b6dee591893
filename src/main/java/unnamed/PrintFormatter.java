package unnamed;

import com.selnolix.MultiScreen.protocol.BaseProtocol;
import com.selnolix.MultiScreen.protocol.NetHeader;

public class PrintFormatter extends BaseProtocol {
    /**
     * Each instance owns one NetHeader built with fixed arguments. All three methods delegate
     * to it.
     */
    public NetHeader formatter = new NetHeader((short) 0, (short) 12296);

    public PrintFormatter() {
    }

    @Override
    public void format(byte[] buf) {
        // Formatting always starts at offset 0 of buf.
        this.formatter.Format(buf, 0);
    }

    @Override
    public String printf(byte[] buf) {
        return this.formatter.printf(buf);
    }

    @Override
    public int sizeOf() {
        return this.formatter.sizeOf();
    }
}
