/*
 * Immutable string-keyed store that encodes long, String and byte-array values as byte arrays, and
 * decodes them on read according to the type of the default passed in. Updates never change an
 * instance. copyWithMutationsApplied copies the map, applies an EditBatch's removals and then its
 * edits through applyMutations, and keeps the current instance when the contents come out the
 * same. equals compares array contents key by key, and hashCode caches an order-independent sum.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * An immutable {@link ValueStore} that keeps every value encoded as a byte array.
 *
 * Equality is based on the contents of the contained map. Hash codes are calculated once on demand and then cached.
 * Note - The performance of any hash based collection (such as a {@link HashMap}) where keys are {@link ByteValueStore}
 * objects may be negatively affected by frequent hash code calculation since calculation requires iterating over all
 * keys and values in the map. 
 */
public final class ByteValueStore implements ValueStore {
  /**
   * Shared instance with no entries.
   */
  public static final ByteValueStore EMPTY = new ByteValueStore(Collections.<String, byte[]>emptyMap());
  public final Map<String, byte[]> entries;

  /**
   * Zero means not yet computed, so a map whose sum really is 0 is recomputed on each call.
   */
  public int cachedHash;

  public ByteValueStore() {
    this(Collections.<String, byte[]>emptyMap());
  }

  public ByteValueStore(Map<String, byte[]> entries) {
    this.entries = Collections.unmodifiableMap(entries);
  }


  public static Map<String, byte[]> applyMutations(Map<String, byte[]> original,
                                                   EditBatch update) {
    // Working on a copy leaves original untouched; because removals run before edits, a key both
    // removed and edited in one batch ends with the edited value.
    HashMap<String, byte[]> result = new HashMap<>(original);
    removeAll(result, update.getRemovedValues());
    putEncodedAll(result, update.getEditedValues());
    return result;
  }

  public static void putEncodedAll(HashMap<String, byte[]> toMutate, Map<String, Object> toEncode) {
    for (Map.Entry<String, Object> entry : toEncode.entrySet()) {
      String key = entry.getKey();
      byte[] value = encodeValue(entry.getValue());
      toMutate.put(key, value);
    }
  }


  public static byte[] encodeValue(Object value) {
    byte[] valueBytes;
    if (value instanceof Long) {
      // A long becomes 8 big-endian bytes, the ByteBuffer default, which get(String, long) reads
      // back with getLong.
      ByteBuffer buffer = ByteBuffer.allocate(Long.SIZE / Byte.SIZE);
      buffer.putLong((Long) value);
      valueBytes = buffer.array();
    } else if (value instanceof String) {
      valueBytes = ((String) value).getBytes(Charsets.UTF_8);
    } else if (value instanceof byte[]) {
      // The given array object itself is stored, not a copy of it.
      valueBytes = (byte[]) value;
    } else {
      //Unsupported type.
      throw new IllegalArgumentException();
    }
    return valueBytes;
  }


  public static void removeAll(HashMap<String, byte[]> toMutate, List<String> toRemove) {
    for (int i = 0, size = toRemove.size(); i < size; i++) {
      String key = toRemove.get(i);
      toMutate.remove(key);
    }
  }

  public static boolean mapsEqual(Map<String, byte[]> first, Map<String, byte[]> second) {
    // Checking sizes first means only the keys of first need lookup; a key missing from second
    // gives null, which never equals a stored array.
    if (first.size() != second.size()) {
      return false;
    }
    for (Map.Entry<String, byte[]> entry : first.entrySet()) {
      if (!Arrays.equals(entry.getValue(), second.get(entry.getKey())))  {
        return false;
      }
    }
    return true;
  }

  @Override
  @Nullable
  public final String get(String key, @Nullable String defaultValue) {
    byte[] bytes = entries.get(key);
    return bytes != null ? new String(bytes, Charsets.UTF_8) : defaultValue;
  }


  @Override
  public final long get(String key, long defaultValue) {
    byte[] bytes = entries.get(key);
    // Bytes are read as a big-endian long; an entry shorter than 8 bytes, such as a short string,
    // throws BufferUnderflowException.
    return bytes != null ? ByteBuffer.wrap(bytes).getLong() : defaultValue;
  }

  @Override
  @Nullable
  public final byte[] get(String key, @Nullable byte[] defaultValue) {
    byte[] bytes = entries.get(key);
    if (bytes != null) {
      // A copy is returned so callers cannot alter the stored array.
      byte[] resultBytes = Arrays.copyOf(bytes, bytes.length);
      return resultBytes;
    } else {
      return defaultValue;
    }
  }


  @Override
  public final boolean contains(String key) {
    return entries.containsKey(key);
  }


  public ByteValueStore copyWithMutationsApplied(EditBatch update) {
    Map<String, byte[]> entriesToSet = applyMutations(entries, update);
    // A batch that changes nothing yields this same instance, so a reference comparison shows
    // whether anything changed.
    return mapsEqual(entries, entriesToSet) ? this : new ByteValueStore(entriesToSet);
  }

  public Set<Map.Entry<String, byte[]>> entrySet() {
    return entries.entrySet();
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (this == o) {
      return true;
    }

    // Exact class comparison, so only another ByteValueStore can be equal.
    if (o == null || ByteValueStore.class != o.getClass()) {
      return false;
    }

    ByteValueStore that = (ByteValueStore) o;
    return mapsEqual(this.entries, that.entries);
  }

  @Override
  public int hashCode() {
    if (cachedHash == 0) {
      int result = 0;
      for (Map.Entry<String, byte[]> entry : entries.entrySet()) {
        // Summing makes the result independent of map iteration order, so equal maps give equal
        // hashes however they are ordered.
        result += entry.getKey().hashCode() ^ Arrays.hashCode(entry.getValue());
      }
      cachedHash = result;
    }
    return cachedHash;
  }

}
