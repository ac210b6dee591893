/*
 * Loads album cover art from the Android media content provider as a Bitmap. getArtwork is the
 * entry point: with an album id it streams the image from the album's albumart URI. With only a
 * song id, or when the stream path throws, it calls loadAlbumArt instead, which opens a read-only
 * file descriptor for either the song's albumart path or the album's. Both paths decode as
 * ARGB_8888 and use a sample size of 2 when a small image is requested. computeSampleSize stands
 * apart and picks a subsampling factor from already decoded bounds.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class AlbumArtLoader {

    /**
     * Base URI for album art; the album id is appended as the last path segment, so album 42 gives
     * .../albumart/42.
     */
    public static final Uri artworkUri = Uri
            .parse("content://media/external/audio/albumart");

    /**
     * A negative id means "not given", and at least one id must be non-negative. A
     * FileNotFoundException from the provider is swallowed, so the method returns null rather than
     * throwing.
     */
    public static Bitmap loadAlbumArt(Context context, long songId, long albumId, boolean isSmall) {
        if (albumId < 0 && songId < 0) {
            throw new IllegalArgumentException("Must specify an album or a song id");
        }
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            FileDescriptor fd = null;
            // The song id is used only when albumId is negative; when both ids are given, the
            // album URI wins.
            if (albumId < 0) {
                ParcelFileDescriptor pfd = context.getContentResolver()
                        .openFileDescriptor(
                                Uri.parse("content://media/external/audio/media/" + songId + "/albumart"), "r");
                if (pfd != null) {
                    fd = pfd.getFileDescriptor();
                }
            } else {
                if (artworkUri != null) {
                    Uri uri = ContentUris.withAppendedId(artworkUri, albumId);
                    ParcelFileDescriptor pfd = context.getContentResolver()
                            .openFileDescriptor(uri, "r");
                    if (pfd != null) {
                        fd = pfd.getFileDescriptor();
                    }
                }
            }
            options.inSampleSize = 1;
            // Decode at half resolution when a small image is requested
            if (isSmall) {
                options.inSampleSize = 2;
            }
            options.inJustDecodeBounds = false;
            options.inDither = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // fd is still null here when the provider returned no descriptor on either branch.
            bitmap = BitmapFactory.decodeFileDescriptor(fd, null, options);
        } catch (FileNotFoundException ex) {
        }
        return bitmap;
    }

    /**
     * Divides each dimension by target and takes the larger quotient, then lowers it by one for
     * each dimension larger than target that it would shrink below target. For 1000x600 with
     * target 300, the quotients are 3 and 2, so the candidate is 3; 1000/3=333 keeps it, but
     * 600/3=200 drops it to 2. If both dimensions are below target, it returns 1. Target must be
     * positive, because zero makes the integer division throw ArithmeticException.
     */
    public static int computeSampleSize(BitmapFactory.Options options,
                                        int target) {
        int w = options.outWidth;
        int h = options.outHeight;
        int candidateW = w / target;
        int candidateH = h / target;
        int candidate = Math.max(candidateW, candidateH);
        if (candidate == 0) {
            return 1;
        }
        if (candidate > 1) {
            if ((w > target) && (w / (candidate) < target)) {
                candidate -= 1;
            }
        }
        if (candidate > 1) {
            if ((h > target) && (h / (candidate) < target)) {
                candidate -= 1;
            }
        }
        return candidate;
    }

    /**
     * Returns null when neither id is given, where loadAlbumArt would throw for the same case.
     */
    public static Bitmap getArtwork(Context context, long songId, long albumId, boolean isSmall) {
        if (albumId < 0) {
            if (songId < 0) {
                return null;
            }
            // Passes -1 as the album id so that loadAlbumArt takes its song-id branch.
            Bitmap bm = loadAlbumArt(context, songId, -1, isSmall);
            if (bm != null) {
                return bm;
            }
            return null;
        }
        ContentResolver res = context.getContentResolver();
        Uri uri = ContentUris.withAppendedId(artworkUri, albumId);
        if (uri != null && res != null) {
            InputStream in = null;
            try {
                in = res.openInputStream(uri);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                if (isSmall) {
                    options.inSampleSize = 2;
                }
                options.inJustDecodeBounds = false;
                options.inDither = false;
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                in = res.openInputStream(uri);
                // The finally block below closes the stream after this decode.
                return BitmapFactory.decodeStream(in, null, options);
            } catch (Exception ex) {
                // Fall back to reading the artwork through a file descriptor
                Bitmap bm = loadAlbumArt(context, songId, albumId, isSmall);
                // In the fallback, a bitmap with no reported config is replaced by an immutable
                // RGB_565 copy.
                if (bm != null && bm.getConfig() == null) {
                    bm = bm.copy(Bitmap.Config.RGB_565, false);
                }
                return bm;
            } finally {
                try {
                    if (in != null) {
                        in.close();
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        // Reached only when the resolver or the built URI is null.
        return null;
    }
}
