package com.selnolix.MultiScreen.data.update;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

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
            fileName = fileName.replace("file://", "");
            Intent File_intent = new Intent();
            // 设置启动文件的方式
            File_intent.setAction(Intent.ACTION_VIEW);
            File_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            File_intent.setDataAndType(Uri.parse("file://" + fileName),
                    "application/vnd.android.package-archive");
            context.getApplicationContext().startActivity(File_intent);
        }

    }

}
