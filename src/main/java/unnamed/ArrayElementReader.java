/*
 * Reads one 32-bit value from the num-th table entry that the i21 header describes, and stores
 * what cr.e returns in the inherited field a.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ArrayElementReader extends k21 {
    public ArrayElementReader(n21 cr, i21 elfHeader, int num) throws IOException {
        ByteBuffer buf = ByteBuffer.allocate(4);
        // Header flag a true selects big-endian, false little-endian; the offset is num × f + c +
        // 28, e.g. num 2, f 56, c 64 gives 204.
        buf.order(elfHeader.a ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // 4-byte word at offset 28 of the num-th entry
        this.a = cr.e(buf, (((long) (num * elfHeader.f)) + elfHeader.c) + 28);
    }
}
