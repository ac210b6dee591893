/*
 * Handles URI scan results and holds a helper that queues the file at a URL with the system
 * DownloadManager. The file is saved in the public Downloads folder under the URL's last path
 * segment, which also serves as the download title. Either Wi-Fi or mobile data may be used, and
 * apk files get the Android package MIME type.
 */
package com.selnolix.MultiScreen.scanner;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.URIParsedResult;

import java.io.File;

public class UrlResultHandle extends ResultHandler{
    private Dialog dialog;

    UrlResultHandle(Activity activity, ParsedResult parsedResult, Result result) {
        super(activity, parsedResult, result);
    }

    @Override
    public void handler() {
        URIParsedResult result = (URIParsedResult) parsedResult;

    }

    private void showDownLoadFail(){

    }

    @SuppressLint("NewApi")
    private void downLoadByDownLoadManager(String url){
        // The extension is read from the URL and used below to choose the MIME type. Only "apk" is
        // matched, and the null check guards the equals call.
        String ext = MimeTypeMap.getFileExtensionFromUrl(url);
        Uri uri = Uri.parse(url);
        System.out.println(uri);
        DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        // On Honeycomb and later, VISIBILITY_VISIBLE_NOTIFY_COMPLETED keeps the notification
        // visible after the download completes. Older releases use setShowRunningNotification
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        } else {
            request.setShowRunningNotification(true);
        }
        if (ext != null && ext.equals("apk")){
            request.setMimeType("application/vnd.android.package-archive");
        }
        request.setTitle(getFileName(url));
        request.setVisibleInDownloadsUi(true);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // The public Downloads directory is created when it is missing or is not a directory,
        // before it is named as the destination.
        if(!dir.exists() || !dir.isDirectory()){
            dir.mkdirs();
        }
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,getFileName(url));
        downloadManager.enqueue(request);
    }

    private String getFileName(String url){
        return url.substring(url.lastIndexOf("/")+1).trim();
    }
}
