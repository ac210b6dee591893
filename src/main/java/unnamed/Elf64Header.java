package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Elf64Header extends ElfHeader {
    public final ChannelReader reader;

    public Elf64Header(boolean bigEndian, ChannelReader reader) throws IOException {
        this.bigEndian = bigEndian;
        this.reader = reader;

        // Eight bytes fits the widest field read here, the 64-bit offsets, and the one buffer is
        // reused for every read.
        ByteBuffer buffer = ByteBuffer.allocate(8);
        // Every field is decoded in this byte order, so bigEndian must match the file being read.
        buffer.order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);

        // skip fields not used
        reader.readShort(buffer, 16L); // e_type

        // ELF64 header layout: e_phoff at 32 and e_shoff at 40, each eight bytes.
        programHeaderOffset = reader.readLong(buffer, 32L);
        sectionHeaderOffset = reader.readLong(buffer, 40L);

        // Two-byte fields: e_phentsize at 54, e_phnum at 56, e_shentsize at 58.
        programHeaderEntrySize = reader.readShort(buffer, 54L);
        programHeaderCount = reader.readShort(buffer, 56L);
        sectionHeaderEntrySize = reader.readShort(buffer, 58L);
        reader.readShort(buffer, 60L); // e_shnum
        reader.readShort(buffer, 62L); // e_shstrndx
    }

    @Override
    public ElfSection getSection(long offset, int align) throws IOException {
        return new Elf64Section(reader, this, offset, align);
    }

    @Override
    public ChunkBase getSegment(long pos) throws IOException {
        return new SectionHeader64(reader, this, pos);
    }

    @Override
    public ElfSymbol getSymbol(int no) throws IOException {
        return new Elf64Symbol(reader, this, no);
    }
}
