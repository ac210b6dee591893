package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** One 64-bit entry of a header table, read from the file. */
public class SectionHeader64 extends ChunkBase {

    /**
     * Reads the entry from the file.
     *
     * @param reader reads values from the file.
     * @param header the file header, giving byte order, table offset and entry size.
     * @param index  the index of the entry in the table.
     */
    public SectionHeader64(ChannelReader reader, ElfHeader header, long index) throws IOException {
        // One 8-byte buffer is reused for every read, set to the file's byte order.
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.order(header.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);

        // Example: table offset 64, entry size 64 and index 2 give offset 192.
        long offset = header.tableOffset + index * header.entrySize;
        this.type = reader.readWord(buffer, offset);
        this.fileOffset = reader.readLong(buffer, offset + 8);
        this.virtualAddress = reader.readLong(buffer, offset + 8 + 8);
        // The size lies 40 bytes into the entry.
        this.memorySize = reader.readLong(buffer, offset + 8 + 8 + 24);
    }

}
