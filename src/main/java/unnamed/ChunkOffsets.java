/*
 * Reads one entry of an ELF program header table into the base-class fields, using the byte order
 * the header declares.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ChunkOffsets extends ChunkBase {

    public ChunkOffsets(ChannelReader f, ElfHeader h, long elfhOffset)
            throws IOException {

        ByteBuffer fourBytes = ByteBuffer.allocate(4);
        fourBytes.order(h.bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);

        // The entry index times the entry size, added to the table start; e.g. table offset 52,
        // entry size 32 and index 2 give 116.
        long chunkOffset = h.programHeaderOffset + (elfhOffset * h.programHeaderEntrySize);

        this.type = f.readWord(fourBytes, 0x00 + chunkOffset);
        this.offset = f.readWord(fourBytes, 0x04 + chunkOffset);
        this.virtualAddress = f.readWord(fourBytes, 0x08 + chunkOffset);
        // Offset 0x14 is the memory size in the 32-bit entry layout; the fields in between are not
        // read.
        this.memorySize = f.readWord(fourBytes, 0x14 + chunkOffset);
    }
}
