package unnamed;

import kotlin.Metadata;

import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.Log;

import com.selnolix.toolbox.fileShot.FileShotActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads document rows from the external MediaStore files table in the background. The activity is
 * held weakly so a running scan does not keep it alive.
 */
@Metadata
public final class DocumentScanTask extends AsyncTask<Void, Void, List<FileInfo>> {
    public final WeakReference<FileShotActivity> activityRef;
    public final String[] DOC_PROJECTION;
    public volatile List<FileInfo> fileList;

    public DocumentScanTask(WeakReference<FileShotActivity> activityRef) {
        this.activityRef = activityRef;
        // readCursor looks up _data, _size and date_modified by name and throws if any is missing
        // from this projection.
        this.DOC_PROJECTION = new String[]{"date_modified", "_data", "_size", "_display_name"};
        this.fileList = new ArrayList();
    }

    @Override
    public List<FileInfo> doInBackground(Void... voids) {
        Intrinsics.checkNotNullParameter(voids, "voids");
        try {
            WeakReference<FileShotActivity> weakReference = this.activityRef;
            Activity activity;
            ContentResolver contentResolver;
            Cursor cursor;
            // With no activity, no query runs and fileList is returned unchanged. The LIKE
            // patterns match the text anywhere in the path, so '%.doc%' also matches .docx.
            if (weakReference != null && (activity = weakReference.get()) != null
                    && (contentResolver = activity.getContentResolver()) != null) {
                // document files by extension, newest first
                cursor = contentResolver.query(MediaStore.Files.getContentUri("external"), DOC_PROJECTION,
                        "(_data LIKE '%.ppt%' or _data LIKE '%.pdf%' or _data LIKE '%.doc%' or _data LIKE '%.xls%' or _data LIKE '%.txt%')",
                        null, "date_modified desc");
            } else {
                cursor = null;
            }
            if (cursor != null) {
                List<FileInfo> list = this.fileList;
                Intrinsics.checkNotNull(list);
                // Rows are added to fileList only after the whole cursor has been read, so an
                // exception leaves the list as it was.
                ArrayList<FileInfo> readCursor = readCursor(cursor);
                Intrinsics.checkNotNull(readCursor);
                list.addAll(readCursor);
                cursor.close();
            }
        } catch (Exception e) {
            Log.e("utilFile", e.toString());
        }
        return this.fileList;
    }

    /**
     * Walks every row from the start. A row is dropped when an equal FileInfo is already present,
     * which makes each add a linear scan.
     */
    public final ArrayList<FileInfo> readCursor(Cursor cursor) {
        if (cursor != null) {
            // position before the first row so the loop below reads every row
            cursor.moveToPosition(-1);
        }
        ArrayList<FileInfo> tmpList = new ArrayList();
        while (true) {
            Intrinsics.checkNotNull(cursor);
            if (!cursor.moveToNext()) {
                return tmpList;
            }
            String lpath = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            Intrinsics.checkNotNullExpressionValue(lpath, "cursor.getString(cursor.….Files.FileColumns.DATA))");
            long lsize = cursor.getLong(cursor.getColumnIndexOrThrow("_size"));
            long ldate = cursor.getLong(cursor.getColumnIndexOrThrow("date_modified"));
            // date_modified is in seconds. It is kept as seconds in the int field and multiplied
            // by 1000 to milliseconds for the formatted string.
            FileInfo tmpItem = new FileInfo(
                    FileUtilsKt.getName(lpath),
                    lpath,
                    FileUtilsKt.FormetFileSize(lsize),
                    (int) ldate,
                    FileUtilsKt.transToString(ldate * ((long) 1000)));
            if (!tmpList.contains(tmpItem)) {
                tmpList.add(tmpItem);
            }
        }
    }

    @Override
    public void onPostExecute(List<FileInfo> list) {
        FileShotActivity activity;
        WeakReference<FileShotActivity> weakReference = this.activityRef;
        if (!(weakReference == null || (activity = weakReference.get()) == null)) {
            // Uses fileList, not the argument; they match unless setFileList replaced it in
            // between.
            activity.refreshList(this.fileList);
        }
    }

    @Override
    public void onCancelled() {
    }

    public final String[] getDOC_PROJECTION() {
        return this.DOC_PROJECTION;
    }

    public final List<FileInfo> getFileList() {
        return this.fileList;
    }

    public final void setFileList(List<FileInfo> list) {
        this.fileList = list;
    }
}
