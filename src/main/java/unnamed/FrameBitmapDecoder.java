package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

/**
 * A {@link ResourceDecoder} that decodes {@link Bitmap}s from the next frame of its source.
 * 将 Frame 直接转为 Bitmap 资源对象
 */
public final class FrameBitmapDecoder implements ResourceDecoder<ec, Bitmap> {
  public final BitmapPool bitmapPool;

  public FrameBitmapDecoder(BitmapPool bitmapPool) {
    this.bitmapPool = bitmapPool;
  }

  @Override
  public boolean handles(@NonNull ec source, @NonNull Options options) {
    return true;
  }

  @Override
  public Resource<Bitmap> decode(
      @NonNull ec source, int width, int height, @NonNull Options options) {
    // Each call consumes one frame from the source and ignores width, height and options, so
    // repeated decodes give successive frames.
    return BitmapResource.obtain(source.getNextFrame(), bitmapPool);
  }
}
