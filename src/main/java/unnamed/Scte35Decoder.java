/*
 * Decodes one SCTE-35 splice-info section into Metadata. A bit reader walks the fixed header to
 * get the 33-bit pts_adjustment and the command length and type. A byte reader over the same bytes
 * is then placed at the command body and passed to the matching command parser. The
 * TimestampAdjuster field persists across calls so consecutive sections share one timestamp
 * mapping.
 */
package unnamed;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.scte35.PrivateCommand;
import com.google.android.exoplayer2.metadata.scte35.SpliceCommand;
import com.google.android.exoplayer2.metadata.scte35.SpliceInsertCommand;
import com.google.android.exoplayer2.metadata.scte35.SpliceNullCommand;
import com.google.android.exoplayer2.metadata.scte35.SpliceScheduleCommand;
import com.google.android.exoplayer2.metadata.scte35.TimeSignalCommand;

import java.nio.ByteBuffer;

public final class Scte35Decoder extends SimpleMetadataDecoder {

    private static final int TYPE_SPLICE_NULL = 0x00;
    private static final int TYPE_SPLICE_SCHEDULE = 0x04;
    private static final int TYPE_SPLICE_INSERT = 0x05;
    private static final int TYPE_TIME_SIGNAL = 0x06;
    private static final int TYPE_PRIVATE_COMMAND = 0xFF;

    public final ParsableByteArray byteArrayReader = new ParsableByteArray();
    public final ParsableBitArray bitReader = new ParsableBitArray();
    public TimestampAdjuster timestampAdjuster;

    @Override
    public Metadata decodeBuffer(MetadataInput metadataInput, ByteBuffer buffer) {
        // The adjuster is rebuilt when absent or when the subsample offset differs from its
        // current offset; it is seeded with timeUs and primed with timeUs minus subsampleOffsetUs.
        if (timestampAdjuster == null || metadataInput.subsampleOffsetUs != timestampAdjuster.getTimestampOffsetUs()) {
            timestampAdjuster = new TimestampAdjuster(metadataInput.timeUs);
            timestampAdjuster.adjustSampleTimestamp(metadataInput.timeUs - metadataInput.subsampleOffsetUs);
        }
        // Reads the backing array directly and uses limit as the size, so the section must start
        // at index 0 of an array-backed buffer.
        byte[] data = buffer.array();
        int size = buffer.limit();
        byteArrayReader.reset(data, size);
        bitReader.reset(data, size);
        // Skip table_id, section_syntax_indicator, private_indicator, sap_type, section_length,
        // protocol_version, encrypted_packet and encryption_algorithm.
        bitReader.skipBits(8 + 1 + 1 + 2 + 12 + 8 + 1 + 6);
        // pts_adjustment is 33 bits wide.
        long ptsAdjustment = (((long) bitReader.readBits(1)) << 32) | bitReader.readBits(32);
        bitReader.skipBits(8 + 12 /* cw_index, tier */);
        // splice_command_length.
        int spliceCommandLength = bitReader.readBits(12);
        // splice_command_type.
        int spliceCommandType = bitReader.readBits(8);

        SpliceCommand command = null;
        // The bit reader consumed 39 + 33 + 20 + 12 + 8 = 112 bits, which is 14 bytes, so skipping
        // 14 bytes leaves the byte reader at the first byte of the splice command.
        byteArrayReader.skipBytes(14);
        switch (spliceCommandType) {
            case TYPE_SPLICE_NULL:
                command = new SpliceNullCommand();
                break;
            case TYPE_SPLICE_SCHEDULE:
                command = SpliceScheduleCommand.parseFromSection(byteArrayReader);
                break;
            case TYPE_SPLICE_INSERT:
                command = SpliceInsertCommand.parseFromSection(byteArrayReader, ptsAdjustment, timestampAdjuster);
                break;
            case TYPE_TIME_SIGNAL:
                command = TimeSignalCommand.parseFromSection(byteArrayReader, ptsAdjustment, timestampAdjuster);
                break;
            case TYPE_PRIVATE_COMMAND:
                // Only the private command gets spliceCommandLength, since its parser is handed
                // the length of the command.
                command = PrivateCommand.parseFromSection(byteArrayReader, spliceCommandLength, ptsAdjustment);
                break;
            default:
                // Do nothing.
                break;
        }
        // Unknown command types fall through with a null command and yield an empty Metadata
        // rather than an error.
        return command == null ? new Metadata() : new Metadata(command);
    }
}
