/*
 * Locates MPEG transport stream packets and extracts the 33-bit PCR base from a packet's
 * adaptation field when it carries one for a given PID.
 */
package unnamed;

public final class TsPacketUtil {

    public static long parsePcrBase(byte[] adaptationField) {
        // Each byte is masked with 0xFFL to stop sign extension. Four bytes give 32 bits and the
        // top bit of the fifth adds the 33rd; e.g. 00 00 00 01 80 gives 1, then 2 after the shift,
        // then 3.
        long pcrBase = adaptationField[0] & 0xFFL;
        pcrBase <<= 8;
        pcrBase |= adaptationField[1] & 0xFFL;
        pcrBase <<= 8;
        pcrBase |= adaptationField[2] & 0xFFL;
        pcrBase <<= 8;
        pcrBase |= adaptationField[3] & 0xFFL;
        pcrBase <<= 1;
        pcrBase |= (adaptationField[4] & 0xFFL) >> 7;
        return pcrBase;
    }

    public static int findSyncBytePosition(byte[] data, int startOffset, int endOffset) {
        int syncBytePosition = startOffset;
        // 0x47 is the transport stream sync byte
        while (syncBytePosition < endOffset && data[syncBytePosition] != 0x47) {
            syncBytePosition++;
        }
        // Returns endOffset when no sync byte is found in range.
        return syncBytePosition;
    }

    // Returns -9223372036854775807L when no PCR can be read
    public static long readPcrFromPacket(PacketBuffer payloadBuffer, int startOffset, int pid) {
        payloadBuffer.setPosition(startOffset);
        // Needs the four header bytes plus the adaptation field length byte.
        if (payloadBuffer.bytesLeft() < 5) {
            return -9223372036854775807L;
        }

        int tsPacketHeader = payloadBuffer.readInt();
        // Bit 23 of the header is the transport error indicator.
        if ((tsPacketHeader & 0x800000) != 0) {
            return -9223372036854775807L;
        }

        // The 13-bit PID sits in bits 8 to 20.
        int packetPid = (tsPacketHeader & 0x1FFF00) >> 8;
        if (packetPid != pid) {
            return -9223372036854775807L;
        }

        // 0x20 is the adaptation-field-present bit of the adaptation field control.
        boolean adapfationFieldExists = (tsPacketHeader & 0x20) != 0;
        if (!adapfationFieldExists) {
            return -9223372036854775807L;
        }

        int adaptationFieldLength = payloadBuffer.readUnsignedByte();
        // Seven bytes cover the flags byte and the six PCR bytes read below.
        if (adaptationFieldLength >= 7 && payloadBuffer.bytesLeft() >= 7) {
            int flags = payloadBuffer.readUnsignedByte();
            boolean hasPcr = (flags & 0x10) == 0x10;
            if (hasPcr) {
                byte[] pcrBytes = new byte[6];
                // The six bytes hold the base, reserved bits and extension; only the first five
                // feed the base.
                payloadBuffer.readBytes(pcrBytes, 0, pcrBytes.length);
                return parsePcrBase(pcrBytes);
            }
        }
        return -9223372036854775807L;
    }
}
