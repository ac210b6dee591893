/*
 * Decodes one input into a Metadata object, or returns null when none results.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.metadata.Metadata;

public interface MetadataDecoder {
    @Nullable
    Metadata decode(s30 metadataInput);
}
