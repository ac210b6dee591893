/*
 * Reacts to a finished download by opening the downloaded file in the system package installer. It
 * reads the download id from the broadcast, asks DownloadHelper for the file name, and strips the
 * file scheme to get a path. It then builds an ACTION_VIEW intent with the APK MIME type, whose
 * URI form depends on the Android version.
 */
package com.selnolix.kkmultiScreen.data.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.selnolix.kkmultiScreen.base.MyApplication;

import java.io.File;

import unnamed.DownloadHelper;
import unnamed.Logger;

public class UpdateDownloadCompleteReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        DownloadHelper downloadHelper = DownloadHelper.getINSTANCE(MyApplication.instance.getApplicationContext());

        // A missing extra yields -1, which is passed on to getFileName unchanged.
        long downloadId = intent.getLongExtra("extra_download_id", -1L);
        Logger.d("updater >> downloadId = " + downloadId);
        Logger.d(downloadId + "download success");

        String downloadFileUri = downloadHelper.getFileName(downloadId);
        downloadFileUri = downloadFileUri.replace("file://", "");

        Intent i = new Intent();
        i.setAction(Intent.ACTION_VIEW);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        File consumerFile = new File(downloadFileUri);
        if (Build.VERSION.SDK_INT < 24) {
            i.setDataAndType(Uri.fromFile(consumerFile), "application/vnd.android.package-archive");
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            // The authority must match the FileProvider declared in the manifest, and the file
            // must lie under one of its configured paths, or getUriForFile throws.
            Uri apkUri = FileProvider.getUriForFile(MyApplication.instance, MyApplication.instance.getPackageName() + ".fileprovider", consumerFile);
            // 保留 NEW_TASK，从非 Activity 的 Context 启动时需要
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            i.setDataAndType(apkUri, "application/vnd.android.package-archive");
        }

        // The activity is launched from the application context, which is why NEW_TASK is set on
        // both branches.
        MyApplication.instance.getApplicationContext().startActivity(i);
    }
}
