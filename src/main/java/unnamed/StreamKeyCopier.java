package unnamed;

import com.google.android.exoplayer2.offline.StreamKey;

import java.util.List;

/**
 * Creates a copy of an object having a list of {@link StreamKey}s.
 *
 * @param <T> The type of the holding object.
 */
public interface StreamKeyCopier<T> {

  /**
   * Creates a copy of this object having the specified {@link StreamKey}s.
   * @param streamKeys The {@code StreamKey}s to use in the new instance of {@code T}.
   * @return A new instance of {@code T} having {@code streamKeys}.
   */
  T copy(List<StreamKey> streamKeys);

}
