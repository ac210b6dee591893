/*
 * Returns no wrapped metadata bytes or format for any entry, and leaves the media metadata builder
 * untouched when populating.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.metadata.Metadata;

public final class MetadataEntryDefaults {
  public static void populateMediaMetadata(Metadata.Entry entry, uq.b builder) {}

  @Nullable
  public static byte[] getWrappedMetadataBytes(Metadata.Entry entry) {
    return null;
  }

  @Nullable
  public static Format getWrappedMetadataFormat(Metadata.Entry entry) {
    return null;
  }
}
