package unnamed;

import android.app.DownloadManager;
import android.database.Cursor;
import android.net.Uri;

/**
 * Reads a download's progress, status and local file from the DownloadManager.
 */
public class DownloadStatusHelper {
    /** The DownloadManager's own downloads, watched for progress. */
    public static final Uri CONTENT_URI = Uri.parse("content://downloads/my_downloads");
    private final DownloadManager downloadManager;

    public DownloadStatusHelper(DownloadManager downloadManager) {
        this.downloadManager = downloadManager;
    }

    /** True when this DownloadManager has the (hidden) pauseDownload and resumeDownload methods. */
    public static boolean isExistPauseAndResumeMethod() {
        try {
            DownloadManager.class.getMethod("pauseDownload", long[].class);
            DownloadManager.class.getMethod("resumeDownload", long[].class);
            return true;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }

    /** {bytes so far, total bytes, status}; -1 each while the download is unknown. */
    public int[] getBytesAndStatus(long downloadId) {
        int[] result = {-1, -1, -1};
        try (Cursor c = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId))) {
            if (c != null && c.moveToFirst()) {
                result[0] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                result[1] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                result[2] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
            }
        }
        return result;
    }

    public int getStatusById(long downloadId) {
        return getBytesAndStatus(downloadId)[2];
    }

    public String getFileName(long downloadId) {
        try (Cursor c = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId))) {
            if (c != null && c.moveToFirst()) {
                return c.getString(c.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI));
            }
        }
        return null;
    }
}
