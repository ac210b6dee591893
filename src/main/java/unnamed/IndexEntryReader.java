package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class IndexEntryReader extends ElfSection {

    public IndexEntryReader(ChannelReader bis, ElfHeader elfHeader, long offset, int vndx) throws IOException {
        ByteBuffer inBuffer = ByteBuffer.allocate(4);
        inBuffer.order(elfHeader.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        // Entries are 8 bytes each, two 4-byte words; vndx 3 at offset 100 starts at byte 124.
        long start = offset + vndx * 8;

        this.first = bis.readAt(inBuffer, start);
        this.second = bis.readAt(inBuffer, start + 4);
    }
}
