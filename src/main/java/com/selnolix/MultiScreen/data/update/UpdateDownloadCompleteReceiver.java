/*
 * Reacts to a DownloadManager completion broadcast by looking up the download's status and, only
 * when it succeeded, launching the system package installer on the finished apk. The download id
 * comes from the intent extra and defaults to -1 when the extra is absent. UpdateDownloader
 * resolves both the status and the local file name for that id; any status other than successful
 * does nothing.
 */
package com.selnolix.MultiScreen.data.update;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import unnamed.UpdateDownloader;
import unnamed.Logger;

public class UpdateDownloadCompleteReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        UpdateDownloader downloadApk = new UpdateDownloader(
                context.getApplicationContext());
        long downloadId = intent.getLongExtra(
                DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        int downloadStatus = downloadApk.getStatusById(downloadId);

        // 位于下载成功的状态
        if (DownloadManager.STATUS_SUCCESSFUL == downloadStatus) {
            Logger.d(downloadId + "download success");
            String fileName = downloadApk.getFileName(downloadId);
            // The stored name is a file URI. Stripping the scheme leaves a bare path, which the
            // pre-N branch turns back into a file URI.
            fileName = fileName.replace("file://", "");
            Intent File_intent = new Intent();
            // 设置启动文件的方式
            File_intent.setAction(Intent.ACTION_VIEW);
            // NEW_TASK is required because the activity is started from the application context,
            // which has no task of its own.
            File_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // From Android N on, handing a file URI to another app throws FileUriExposedException.
            // This branch therefore asks DownloadManager for a content URI and grants the
            // installer read access to it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                DownloadManager downloadManager = (DownloadManager) context
                        .getSystemService(Context.DOWNLOAD_SERVICE);
                File_intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                File_intent.setDataAndType(
                        downloadManager.getUriForDownloadedFile(downloadId),
                        "application/vnd.android.package-archive");
            } else {
                File_intent.setDataAndType(Uri.parse("file://" + fileName),
                        "application/vnd.android.package-archive");
            }
            context.getApplicationContext().startActivity(File_intent);
        }

    }

}
