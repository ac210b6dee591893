/*
 * Wraps the system DownloadManager for two jobs: queuing any URL into multiscreen/cache/apps, and
 * fetching the app's own update package into multiscreen/update. For updates, checkAndDownLoad
 * looks up the download whose id is in MyApplication.instance.updateTaskId. It installs or keeps
 * an existing download when it can, and otherwise calls downLoadUpdate, which enqueues a new
 * request and records its id in that field and in UpdateSharedPreferences. Status, progress and
 * file-name queries pass to a DownloadStatusHelper built on the same manager.
 */
package com.selnolix.MultiScreen.util;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import unnamed.DownloadStatusHelper;

import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.update.UpdateAppInfo;
import com.selnolix.MultiScreen.update.UpdateSharedPreferences;

import java.io.File;

public class DownLoadUtils {
    private DownloadManager mDownloadManager;
    /**
     * Status helper over the same DownloadManager; the public query methods at the end of the
     * class delegate to it.
     */
    private DownloadStatusHelper mDownloadManagerPro;
    private Context mContext;

    public DownLoadUtils(Context context) {
        this.mContext = context;
        this.mDownloadManager = (DownloadManager) mContext
                .getSystemService(Context.DOWNLOAD_SERVICE);
        this.mDownloadManagerPro = new DownloadStatusHelper(mDownloadManager);

    }
    /**
     * Queues urlStr and returns its DownloadManager id, or -1 for a null or empty string. Only the
     * text after the last '/' goes through HttpUtil.encodeUrl; with no '/', lastIndexOf gives -1,
     * so the whole string is that text and the prefix is empty.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public Long downLoad(String urlStr) {
        Long id = (long)-1;
        if (urlStr == null || "".equals(urlStr)) {
            return id;
        }
        String name = urlStr.substring(urlStr.lastIndexOf("/") + 1);
        String enCode = HttpUtil.encodeUrl(name);
        urlStr = urlStr.substring(0, urlStr.lastIndexOf("/") + 1) + enCode;
        Uri uri = Uri.parse(urlStr);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        } else {
            request.setShowRunningNotification(true);
        }
        request.setVisibleInDownloadsUi(true);
        // The title keeps the unencoded name, while the saved file name is taken from the rebuilt
        // URL, so it is the encoded segment.
        request.setTitle(name);
        // Creates the folder under external storage when it is missing or not a directory, before
        // the destination below refers to it.
        File file = new File(Environment.getExternalStorageDirectory(),
                "multiscreen/cache/apps");
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
        }
        request.setDestinationInExternalPublicDir("multiscreen/cache/apps",
                getFileName(urlStr));
        id = mDownloadManager.enqueue(request);
        return id;
    }
    /**
     * Enqueues the update to the fixed path multiscreen/update/MultiScreen.apk and returns the new
     * id, or -1 without enqueueing for a null or empty URL.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private Long downLoadUpdate(String urlStr) {
        Long id = (long)-1;
        if (urlStr == null || "".equals(urlStr)) {
            return id;
        }
        Uri uri = Uri.parse(urlStr);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        } else {
            request.setShowRunningNotification(true);
        }
        request.setVisibleInDownloadsUi(true);
        request.setTitle(mContext.getResources().getString(R.string.app_name));
        request.setDescription(mContext.getResources().getString(R.string.update_download_description));
        File file = new File(Environment.getExternalStorageDirectory(),
                "multiscreen/update");
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
        }
        request.setDestinationInExternalPublicDir("multiscreen/update",
                "MultiScreen.apk");
        // The id is kept in MyApplication.instance.updateTaskId and then persisted, so a later
        // checkAndDownLoad can find this download.
        MyApplication.instance.updateTaskId = mDownloadManager.enqueue(request);
        UpdateSharedPreferences.updateDownloadId(mContext, MyApplication.instance.updateTaskId);
        Toast.makeText(mContext, mContext.getResources().getString(R.string.update_download_begin),
                Toast.LENGTH_LONG).show();
        id = MyApplication.instance.updateTaskId;
        return id;
    }

    /**
     * Starts an update download only when the one held in updateTaskId is absent or unusable. At
     * -1 no query runs, the loop is skipped and a download starts; any exception shows the failure
     * toast instead, and the cursor is closed in every case.
     */
    public void checkAndDownLoad(UpdateAppInfo updateAppInfo) {
        Cursor cursor = null;
        //check whether the update is already downloaded or downloading; if not, start download
        try {
            DownloadManager.Query query = new DownloadManager.Query();
            String urlStr = updateAppInfo.getServeraddr() + "/" + updateAppInfo.getDownloadurl();
            Uri uri = Uri.parse(urlStr);
            boolean existDownloaded = false;
            if (MyApplication.instance.updateTaskId != -1) {
                query.setFilterById(MyApplication.instance.updateTaskId);
                cursor = mDownloadManager.query(query);
            }
            // The id filter gives at most one row; the loop also ends once existDownloaded is
            // true.
            while (cursor != null && cursor.moveToNext() && !existDownloaded) {
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                switch (status) {
                    case DownloadManager.STATUS_PAUSED:
                        int reason = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON));
                        // A PAUSED_UNKNOWN pause is checked like a finished download; other pause
                        // reasons count as an existing download, so nothing new is queued.
                        if (DownloadManager.PAUSED_UNKNOWN == reason) {
                            existDownloaded = checkExistFile(cursor, updateAppInfo);
                        } else {
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.update_download_exist),
                                    Toast.LENGTH_SHORT).show();
                            existDownloaded = true;
                        }
                        break;
                    case DownloadManager.STATUS_RUNNING:
                    case DownloadManager.STATUS_PENDING:
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.update_download_exist),
                                Toast.LENGTH_SHORT).show();
                        existDownloaded = true;
                        break;
                    // Both end states go to checkExistFile, which installs a usable file or clears
                    // the record so a new download starts.
                    case DownloadManager.STATUS_SUCCESSFUL:
                    case DownloadManager.STATUS_FAILED:
                        existDownloaded = checkExistFile(cursor, updateAppInfo);
                        break;
                    default:
                        break;
                }
            }
            //start download
            if (!existDownloaded) {
                downLoadUpdate(uri.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, mContext.getResources().getString(R.string.update_download_failed),
                    Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
    /**
     * Returns true only after launching the installer for a local file from this same package
     * whose versionCode is at least the server's. Example: with a server value of "12", a file at
     * 12 installs, while a file at 11 or from another package is deleted with its record,
     * returning false so the caller downloads again. A null URI or a missing file also drops the
     * record. Any exception, such as a non-numeric server versionCode, leaves false.
     */
    private boolean checkExistFile(Cursor cursor, UpdateAppInfo updateAppInfo) {
        boolean existDownloaded = false;
        try {
            String fileName = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
            if (fileName == null) {
                removeCurosor(cursor);
                return existDownloaded;
            }
            fileName = fileName.replace("file://", "");
            File existFile = new File(fileName);
            if (existFile.exists()) {
                //check package info
                PackageManager pm = mContext.getPackageManager();
                // Parses the APK on disk without installing it; gives null when the file can't be
                // read as a package.
                PackageInfo existPackageInfo = pm.getPackageArchiveInfo(existFile.getAbsolutePath(),
                        PackageManager.GET_ACTIVITIES);
                if (existPackageInfo != null
                        && mContext.getPackageName().equals(existPackageInfo.packageName)
                        && existPackageInfo.versionCode >= Integer.parseInt(updateAppInfo.getVersionCode())) {
                    //exist and can install this file, then install it.
                    install(existFile);
                    existDownloaded = true;
                } else {
                    //delete this file and re-download
                    deleteFile(cursor, existFile);
                }
            } else {
                removeCurosor(cursor);
            }
        } catch (Exception e) {}
        return existDownloaded;
    }
    /**
     * FLAG_ACTIVITY_NEW_TASK lets the installer start from a context that may not be an Activity.
     */
    private void install(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        mContext.startActivity(intent);
    }
    private void deleteFile(Cursor cursor, File file) {
        file.delete();
        removeCurosor(cursor);
    }
    /**
     * Removes the download in the cursor's current row; DownloadManager.remove also deletes any
     * partial or complete file it wrote.
     */
    private void removeCurosor(Cursor cursor) {
        mDownloadManager.remove(cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID)));
    }

    private String getFileName(String path) {
        return path.substring(path.lastIndexOf("/") + 1);
    }

    public int[] getBytesAndStatus(Long downloadId) {
        return mDownloadManagerPro.getBytesAndStatus(downloadId);
    }
    public boolean isHasPauseAndResumse() {
        return DownloadStatusHelper.isExistPauseAndResumeMethod();
    }
    public int getStatusById(long downloadId) {
        return mDownloadManagerPro.getStatusById(downloadId);
    }
    public String getFileName(long downloadId) {
        return mDownloadManagerPro.getFileName(downloadId);
    }

    /**
     * Cancels the download by id; the system also deletes its partial or complete file.
     */
    public void cancle(long downloadId) {
        mDownloadManager.remove(downloadId);
    }
}
