/*
 * Serializes an event message as the scheme id and value, each null-terminated, then duration and
 * id as 4-byte big-endian integers, then the raw message bytes. Every encode call reuses one
 * buffer and stream pair, so an instance serves one caller at a time.
 */
package unnamed;

import com.google.android.exoplayer2.metadata.emsg.EventMessage;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Encodes an {@link EventMessage} into a byte array.
 */
public final class EmsgEncoder  {

  public final ByteArrayOutputStream byteStream;
  public final DataOutputStream dataStream;

  public EmsgEncoder() {
    byteStream = new ByteArrayOutputStream(512);
    dataStream = new DataOutputStream(byteStream);
  }

  public byte[] encode(EventMessage eventMessage) {
      // Clears the bytes from the previous call, since otherwise each result would start with
      // earlier messages.
      byteStream.reset();
      try {
        writeString(dataStream, eventMessage.schemeIdUri);

        // Code the empty string if value is null.
        String value = eventMessage.value;
        writeString(dataStream, value != null ? value : "");

        writeUnsignedInt(dataStream, eventMessage.durationMs);
        writeUnsignedInt(dataStream, eventMessage.id);
        dataStream.write(eventMessage.messageData);

        dataStream.flush();
        return byteStream.toByteArray();
      } catch (IOException ex) {
        // Neither stream here does real I/O, so this wrapped IOException is not expected in
        // practice.
        throw new RuntimeException(ex);
      }
  }

  public static void writeString(DataOutputStream dataOutputStream, String value)
      throws IOException {
    // Writes the low byte of each char, followed by a null terminator.
    dataOutputStream.writeBytes(value);
    dataOutputStream.writeByte(0);
  }

  public static void writeUnsignedInt(DataOutputStream dataOutputStream, long value)
      throws IOException {
    // Writes the low 32 bits most significant first, so 0x01020304 becomes 01 02 03 04. Higher
    // bits of larger values are dropped.
    dataOutputStream.writeByte((int) (value >>> 24) & 0xFF);
    dataOutputStream.writeByte((int) (value >>> 16) & 0xFF);
    dataOutputStream.writeByte((int) (value >>> 8) & 0xFF);
    dataOutputStream.writeByte((int) value & 0xFF);
  }
}
