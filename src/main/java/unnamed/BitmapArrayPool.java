package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Wraps a bitmap pool and an optional array pool; without the array pool, arrays are allocated
 * fresh and releasing them does nothing.
 */
public final class BitmapArrayPool implements ec.a {

  public final ne bitmapPool;
  @Nullable public final ke arrayPool;

  public BitmapArrayPool(ne bitmapPool) {
    this(bitmapPool, null);
  }

  public BitmapArrayPool(ne bitmapPool, @Nullable ke arrayPool) {
    this.bitmapPool = bitmapPool;
    this.arrayPool = arrayPool;
  }

  @NonNull
  @Override
  public Bitmap obtain(int width, int height, @NonNull Bitmap.Config config) {
    return bitmapPool.getDirty(width, height, config);
  }

  @NonNull
  @Override
  public byte[] obtainByteArray(int size) {
    // With no array pool, every call allocates a new array of exactly size elements.
    return arrayPool == null ? new byte[size] : arrayPool.get(size, byte[].class);
  }

  @NonNull @Override
  public int[] obtainIntArray(int size) {
    return arrayPool == null ? new int[size] : arrayPool.get(size, int[].class);
  }

  @Override public void release(@NonNull Bitmap bitmap) {
    bitmapPool.put(bitmap);
  }

  /**
   * Without an array pool the array is just dropped.
   */
  @Override public void release(@NonNull byte[] bytes) {
    if (arrayPool != null) {
      arrayPool.put(bytes);
    }
  }

  @Override public void release(@NonNull int[] ints) {
    if (arrayPool != null) {
      arrayPool.put(ints);
    }
  }
}
