/*
 * Declares one factory method that builds a u40 from an ExoPlayer DownloadRequest.
 */
package unnamed;

import com.google.android.exoplayer2.offline.DownloadRequest;

public interface DownloaderFactory {
    u40 createDownloader(DownloadRequest request);
}
