package unnamed;

import android.graphics.Bitmap;

/**
 * Provides bitmaps for the given requests.
 */
public interface BitmapFetcher {

    /**
     * The interface sets no rule on null results or the calling thread.
     */
    Bitmap fetchBitmap(BitmapRequest request);

}
