/*
 * Static helpers giving a Mac default calls: finishing into a new buffer sized by getBlockSize,
 * updating with a whole array, or finishing into a given buffer at offset zero.
 */
package unnamed;

import org.apache.sshd.common.mac.Mac;
import org.apache.sshd.common.util.NumberUtils;

public final class MacExtensions {
    public static byte[] $default$doFinal(Mac mac) throws Exception {
        int macLen = mac.getBlockSize();
        byte[] data = new byte[macLen];
        mac.doFinal(data);
        return data;
    }
    public static void $default$update(Mac mac, byte[] seq) {
        mac.update(seq, 0, NumberUtils.length(seq));
    }
    public static void $default$doFinal(Mac mac, byte[] buf) throws Exception {
        mac.doFinal(buf, 0);
    }
}
