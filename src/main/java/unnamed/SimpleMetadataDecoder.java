/*
 * Base for metadata decoders. decode checks the input's buffer field c and passes it to the
 * subclass's decodeBuffer, but returns null without decoding when the input is decode-only.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.metadata.Metadata;

import java.nio.ByteBuffer;

public abstract class SimpleMetadataDecoder implements q30 {
    @Nullable
    public abstract Metadata decodeBuffer(s30 inputBuffer, ByteBuffer buffer);

    @Override
    @Nullable
    public final Metadata decode(s30 inputBuffer) {
        ByteBuffer buffer = hi0.checkNotNull(inputBuffer.c);
        // Requires position 0 and an array backing with offset 0, so index 0 of the array is the
        // first byte of the buffer.
        hi0.checkArgument(buffer.position() == 0
                && buffer.hasArray()
                && buffer.arrayOffset() == 0);
        return inputBuffer.isDecodeOnly() ? null : decodeBuffer(inputBuffer, buffer);

    }

}
