/*
 * Downloads and installs app updates through the system DownloadManager, with one shared instance
 * from getINSTANCE. checkAndDownLoad looks for an existing download first: a pending, running or
 * paused one is reported and reused, while a finished or failed one goes to installIfValid, which
 * installs a matching archive or deletes the record. Only when nothing is found does it enqueue a
 * new download through downLoadUpdate, or open the URL in a viewer if that fails. downloadId ties
 * these calls together, and the remaining methods pass status queries on to DownloadStatusHelper.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DownloadManager;
import android.app.DownloadManager.Request;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.selnolix.update.R;
import com.selnolix.MultiScreen.update.UpdateAppInfo;

import java.io.File;
import java.util.Arrays;

public class UpdateDownloader {

	/**
	 * Created on the first getINSTANCE call and kept with the context given then.
	 */
	public static UpdateDownloader INSTANCE;

	public Context context;

	/**
	 * -1 until downLoadUpdate enqueues a download; while it is -1, checkAndDownLoad queries every
	 * download instead of this one.
	 */
	public long downloadId = -1;

	public DownloadManager downloadManager;

	public DownloadStatusHelper statusHelper;

	public UpdateDownloader(Context context) {
		super();
		this.context = context;
		this.downloadManager = (DownloadManager) context
				.getSystemService(Context.DOWNLOAD_SERVICE);
		statusHelper = new DownloadStatusHelper(downloadManager);
	}

	public static UpdateDownloader getINSTANCE(Context context) {
		// Locking the class lets only one instance be built even when the first calls overlap;
		// contexts passed to later calls are ignored.
		synchronized (UpdateDownloader.class) {
			if (INSTANCE == null) {
				INSTANCE = new UpdateDownloader(context);
			}
			return INSTANCE;
		}

	}

	/**
	 * Returns true only when installApk was reached, even if that only opened the permission
	 * screen. Example: an archive with versionCode 12 and the same package name installs for info
	 * version "12" but is deleted for "13". A missing file only removes the download record, a
	 * null local_uri leaves everything untouched, and any exception, such as a non-numeric version
	 * code, gives false.
	 */
	public final boolean installIfValid(Cursor downloadCursor, UpdateAppInfo info) {

		boolean hasDownload = false;

		try {

			String downloadPath = downloadCursor.getString(downloadCursor
					.getColumnIndex("local_uri"));
			if (downloadPath != null) {
				// uri转换成路径
				downloadPath = downloadPath.replace("file://", "");
				File file = new File(downloadPath);
				if (file.exists()) {
					PackageInfo info2 = context.getPackageManager()
							.getPackageArchiveInfo(file.getAbsolutePath(),
									PackageManager.GET_ACTIVITIES);

					if (info2 != null
							&& context.getPackageName().equals(info2.packageName)
							&& info2.versionCode >= Integer.parseInt(info
									.getVersionCode())) {
						hasDownload = true;
						installApk(file);
					} else {
						discardFile(downloadCursor, file);
					}
				} else {
					removeDownload(downloadCursor);
				}
			}
		} catch (Exception e) {
			hasDownload = false;
		}
		return hasDownload;
	}

	/**
	 * Deletes the file first, then removes the DownloadManager entry for the cursor's current row.
	 */
	public final void discardFile(Cursor downloadCursor, File file) {
		file.delete();
		removeDownload(downloadCursor);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public final Long downLoadUpdate(String updateUrl) {
		// A null or empty URL returns -1 and enqueues nothing.
		if (updateUrl == null || "".equals(updateUrl)) {
			return (long) -1;
		}
		Uri uri = Uri.parse(updateUrl);
		Request request = new Request(uri);

		// 设置允许使用的网络类型，这里是移动网络和wifi都可以
		request.setAllowedNetworkTypes(Request.NETWORK_MOBILE
				| Request.NETWORK_WIFI);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			request.setNotificationVisibility(Request.VISIBILITY_VISIBLE);
		} else {
			request.setShowRunningNotification(true);
		}
		// 设置在下载管理界面中可见
		request.setVisibleInDownloadsUi(true);

		// 设置下载标题和描述
		request.setTitle(context.getResources().getString(R.string.app_name));
		request.setDescription(context.getResources().getString(R.string.update_download_description));
		File externalFilesDir = new File(
				Environment.getExternalStorageDirectory(), "multiscreen/update");
		if (!externalFilesDir.exists() || !externalFilesDir.isDirectory()) {
			externalFilesDir.mkdirs();
		}
		// Every update download is saved as multiscreen/update/MultiScreen.apk, whatever its URL.
		request.setDestinationInExternalPublicDir("multiscreen/update",
				"MultiScreen.apk");
		// enqueue这个方法执行之后会返回当前的下载ID("ID"是当前下载的一个标识)
		downloadId = downloadManager.enqueue(request);
		Log.d("DownLoadUtils", "downLoadUpdate Id=" + downloadId);
		// The new id is kept both in the field and through UpdateStore.
		UpdateStore.updateDownloadId(context, downloadId);
		Toast.makeText(context, context.getResources().getString(R.string.update_download_begin), Toast.LENGTH_LONG).show();
		return downloadId;
	}

	public void cancle(long id) {
		downloadManager.remove(id);
	}

	/**
	 * Builds the URL as server address, "/", then download URL. The loop stops after the first row
	 * that sets hasDownload. Example: downloadId is -1 and the only row is a failed download whose
	 * file is missing, so installIfValid removes it and returns false, and a new download is
	 * enqueued in the finally block. The finally block runs even after the catch returns, so an
	 * exception while reading rows still leads to a new download.
	 */
	public boolean checkAndDownLoad(UpdateAppInfo info) {

		String downloadUrl = info.getServeraddr() + "/"
				+ info.getDownloadurl();
		Uri uri = Uri.parse(downloadUrl);
		boolean hasDownload = false;
		int downStatus;
		Cursor downloadCursor = null;
		try {
			DownloadManager.Query query = new DownloadManager.Query();
			// Without a known id the query matches every download this app can see.
			if (downloadId != -1) {
				query.setFilterById(downloadId);
			}
			downloadCursor = downloadManager.query(query);

			while (downloadCursor.moveToNext() && !hasDownload) {

				downStatus = downloadCursor.getInt(downloadCursor
						.getColumnIndex(DownloadManager.COLUMN_STATUS));

				switch (downStatus) {
				case DownloadManager.STATUS_PENDING:
				case DownloadManager.STATUS_RUNNING:
					hasDownload = true;
					Toast.makeText(context, context.getResources().getString(R.string.update_download_exist), Toast.LENGTH_SHORT).show();
					Log.d("DownLoadUtils", "STATUS_RUNNING Id=" + downloadId);
					break;
				case DownloadManager.STATUS_SUCCESSFUL:
				case DownloadManager.STATUS_FAILED:
					hasDownload = installIfValid(downloadCursor, info);
					break;
				case DownloadManager.STATUS_PAUSED:
					int pauseReason = downloadCursor.getInt(downloadCursor
							.getColumnIndex(DownloadManager.COLUMN_REASON));
					// A pause with an unknown reason is treated like a finished download; any
					// other pause counts as an existing download.
					if (DownloadManager.PAUSED_UNKNOWN == pauseReason) {
						hasDownload = installIfValid(downloadCursor, info);
					} else {
						hasDownload = true;
						Toast.makeText(context, context.getResources().getString(R.string.update_download_exist), Toast.LENGTH_SHORT).show();
						Log.d("DownLoadUtils", "STATUS_PAUSED Id="
								+ downloadId);
					}
					break;
				default:
					break;
				}
			}
		} catch (Exception e) {
			return hasDownload;
		} finally {
			if (!hasDownload) {
				try {

					// Throwing here on devices of that brand sends them to the viewer fallback
					// below instead of DownloadManager.
					if (Build.BRAND.contains("nubia")) {
						throw new Exception("nubia download");
					}
					downLoadUpdate(uri.toString());

				} catch (Exception e) {
					// The URL is handed to any app that can view it.
					if (context != null) {
						Intent intent = new Intent();
						intent.setAction(android.content.Intent.ACTION_VIEW);
						intent.setData(uri);
						context.startActivity(intent);
					}
				}

			}
			// Closed in finally so the cursor is released on every path, including the early
			// return from the catch.
			if (downloadCursor != null) {
				downloadCursor.close();
			}
		}
		return hasDownload;
	}

	/**
	 * Returns the text after the last '/', so "a/b/app.apk" gives "app.apk"; with no '/',
	 * lastIndexOf gives -1 and the whole string comes back.
	 */
	public final String extractFileName(String url) {

		return url.substring(url.lastIndexOf("/") + 1);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public Long downLoad(String downUrl) {
		if (downUrl == null || "".equals(downUrl)) {
			return (long) -1;
		}

		// Rejoining the two parts gives back downUrl unchanged; the file name also becomes the
		// title and the saved name.
		String fileName = downUrl.substring(downUrl.lastIndexOf("/") + 1);
		String subPath = downUrl.substring(0, downUrl.lastIndexOf("/") + 1);
		String fullUrl = subPath + fileName;

		Uri uri = Uri.parse(fullUrl);
		Request request = new Request(uri);

		// 设置允许使用的网络类型，这里是移动网络和wifi都可以
		request.setAllowedNetworkTypes(Request.NETWORK_MOBILE
				| Request.NETWORK_WIFI);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			request.setNotificationVisibility(Request.VISIBILITY_VISIBLE);
		} else {
			request.setShowRunningNotification(true);
		}
		// 设置在下载管理界面中可见
		request.setVisibleInDownloadsUi(true);
		// 设置下载标题
		request.setTitle(fileName);
		File externalFilesDir = new File(
				Environment.getExternalStorageDirectory(),
				"multiscreen/cache/apps");
		if (!externalFilesDir.exists() || !externalFilesDir.isDirectory()) {
			externalFilesDir.mkdirs();
		}
		Arrays.asList("1,1,3", ",");
		request.setDestinationInExternalPublicDir("multiscreen/cache/apps",
				extractFileName(fullUrl));
		// enqueue这个方法执行之后会返回当前的下载ID("ID"是当前下载的一个标识)
		return downloadManager.enqueue(request);

	}

	public final void installApk(File file) {
		AppLogUtil.d(
				"jdoe >> file path = " + file.getPath() + file.getName());
		// From Android O on, without install permission the method only opens the settings screen
		// and installs nothing.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			boolean haveInstallPermission = context.getPackageManager()
					.canRequestPackageInstalls();
			if (!haveInstallPermission) {
				startInstallPermissionSettingActivity();
				return;
			}
		}

		Intent installIntent = new Intent(Intent.ACTION_VIEW);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
			installIntent.setDataAndType(Uri.fromFile(file),
					"application/vnd.android.package-archive");
			installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		} else {// 判断是否小于24，处理的是7.0及以上的权限问题
			// Android 7.0以上要通过FileProvider将File转化为Uri
			Uri fileUri = FileProvider.getUriForFile(context,
					context.getPackageName() + ".fileprovider", file);
			installIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);// 此处注意为intent添加授权的flag.
			installIntent.setDataAndType(fileUri,
					"application/vnd.android.package-archive");
		}
		context.startActivity(installIntent);
	}

	/**
	 * Uses the ID column of the cursor's current row, so the cursor must be positioned on a row.
	 */
	public final void removeDownload(Cursor cursor) {
		downloadManager.remove(cursor.getLong(cursor
				.getColumnIndex(DownloadManager.COLUMN_ID)));
	}


	public int[] getBytesAndStatus(Long id) {
		return statusHelper.getBytesAndStatus(id);
	}

	public String getFileName(long id) {
		return statusHelper.getFileName(id);
	}

	public int getStatusById(long downloadId) {
		return statusHelper.getStatusById(downloadId);
	}

	public void install() {
		AppLogUtil.d("jdoe 授权成功");
	}

    public boolean isHasPauseAndResumse() {
        return DownloadStatusHelper.isExistPauseAndResumeMethod();
    }

	public void startInstallPermissionSettingActivity() {
		Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		((Activity)context).startActivityForResult(intent, 4102);
	}

}
