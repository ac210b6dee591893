/*
 * Runs an in-app update check and download flow around one shared instance, which getInstance
 * creates once and then rebinds to the current Activity and forceUpdate flag on each call.
 * requestUpdateInfo asks UpdateRequestLoader for update info, and its subscriber posts result
 * codes to the handler. The handler then shows a new-version dialog, an up-to-date toast or a
 * failure dialog. Choosing to update calls UpdateDownloader, and for forced updates a polling
 * thread feeds a progress dialog. start gates the request on DownloadManager state and
 * UpdateStore, while the static receiver methods tie a download-complete receiver to the
 * Application.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.util.Xml;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.selnolix.update.R;
import com.selnolix.MultiScreen.update.Config;
import com.selnolix.MultiScreen.update.UpdateAppInfo;
import com.selnolix.MultiScreen.data.update.UpdateDownloadCompleteReceiver;

import java.io.StringReader;
import java.text.DecimalFormat;

import org.xmlpull.v1.XmlPullParser;

import rx.Subscriber;

public class SelfUpdateManager {
    /**
     * Set by getInstance on each call; every dialog, toast and UpdateStore call below goes through
     * it, so it must be non-null before start, any dialog or exitApp runs.
     */
    public Activity activity;
    /**
     * Horizontal progress dialog created only by startForcedDownload; pollDownloadProgress returns
     * at once while it is null.
     */
    public ProgressDialog progressDialog;
    /**
     * Whichever dialog is on screen: the checking spinner, the failure alert or the new-version
     * alert. showCheckingDialog, showUpdateFailedDialog and the LOAD_INFO_OK branch cancel a
     * showing one before replacing it.
     */
    public Dialog currentDialog;

    /**
     * Guards against overlapping requests: it is cleared when a request starts and set again in
     * onError or onNext, so a second requestUpdateInfo call in between does nothing.
     */
    public volatile boolean canLoadInfo = false;
    /**
     * Static, so it outlives instances; it is set by UPDATE_AVAILABLE and by a LOAD_INFO_OK that
     * Config.getUpdate accepts, and it is never cleared in this class.
     */
    public static boolean updateAvailable;
    /**
     * When true there is no up-to-date toast and no failure dialog; with UpdateConfig force update
     * also enabled, the back key is intercepted and the download progress dialog is shown.
     */
    public volatile boolean forceUpdate = false;
    /**
     * Wall-clock milliseconds of the last back press that showed the exit toast; it starts at
     * zero, so the first press always just shows the toast.
     */
    public long lastBackPressTime = 0;

    /**
     * Set when the checking spinner is cancelled, and reset when a request or a spinner starts;
     * LOAD_INFO_OK and LOAD_INFO_ERROR are dropped while it is set.
     */
    public boolean checkCancelled;


    public UpdateDownloader updater;

    /**
     * Path appended to the backend.url system property to form the request URL.
     */
    private static final String DEFAULT_XMLFILE = "/business/mall/getmultiscreenversion";

    /**
     * Held statically so unRegisterReceiver can unregister the same object later.
     */
    public static UpdateDownloadCompleteReceiver downloadReceiver;
    public static Application application;

    /**
     * Handler message codes: the two results of the info request, a flag-only update notice and
     * the checking timeout.
     */
    private static final int LOAD_INFO_OK = 106;
    private static final int LOAD_INFO_ERROR = 107;
    private static final int UPDATE_AVAILABLE = 109;
    private static final int CHECK_TIMEOUT = 110;
    /**
     * Thirty seconds in milliseconds, the delay before CHECK_TIMEOUT shows the failure dialog.
     */
    private static final long CHECK_UPDATE_TIME_OUT = 30 * 1000;

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    public static SelfUpdateManager instance;
    /**
     * Built with the no-argument Handler constructor, so it binds to the looper of the thread that
     * constructs the manager; handleMessage, and the dialogs it shows, run on that thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOAD_INFO_OK:
                    // A cancelled check discards its late result.
                    if (checkCancelled) {
                        break;
                    }

                    UpdateAppInfo appInfo = (UpdateAppInfo) msg.obj;

                    // Removes the checking spinner before showing the outcome.
                    if (currentDialog != null && currentDialog.isShowing()) {
                        currentDialog.cancel();
                    }

                    // Config.getUpdate decides from the fetched info whether to offer the update;
                    // otherwise an up-to-date toast appears unless forceUpdate is set or no
                    // activity is bound.
                    if (Config.getUpdate(activity, appInfo)) {
                        updateAvailable = true;
                        showNewVersionDialog(appInfo);
                        AppLogUtil.i("There is a new version");
                    } else {// 返回结果显示无更新
                        if (!forceUpdate) {
                            if (activity != null) {
                                Toast.makeText(activity, activity.getString(R.string.self_update_latest_version),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    break;
                case LOAD_INFO_ERROR:
                    if (checkCancelled) {
                        break;
                    }
                    showUpdateFailedDialog();
                    break;

                case UPDATE_AVAILABLE:
                    updateAvailable = true;
                    break;
                // Not gated by checkCancelled; onCancelCheck removes the pending timeout instead.
                case CHECK_TIMEOUT:
                    showUpdateFailedDialog();
                    break;
                default:
                    break;
            }
        };

    };

    /**
     * Only obtains the shared downloader and allows the first request; activity stays null until
     * getInstance sets it.
     */
    public SelfUpdateManager(Context context) {
        updater = UpdateDownloader.getINSTANCE(context);
        canLoadInfo = true;
    }

    /**
     * Returns the single instance and overwrites activity and forceUpdate on every call, so the
     * latest caller's settings apply to any pending handler result.
     */
    public static SelfUpdateManager getInstance(Activity activity, boolean forceUpdate) {
        if (instance == null) {
            instance = new SelfUpdateManager(activity);
        }
        instance.activity = activity;
        instance.forceUpdate = forceUpdate;
        return instance;
    }

    /**
     * Flags the check as cancelled so the later load result is ignored, then removes the queued
     * timeout so no failure dialog follows.
     */
    private void onCancelCheck(DialogInterface dialogInterface) {
        instance.checkCancelled = true;
        dialogInterface.dismiss();
        Log.v("Update", "cancel check update.");
        handler.removeMessages(CHECK_TIMEOUT);
    }

    /**
     * The boolean from checkAndDownLoad becomes downloadAlready, so true fills the forced progress
     * bar to 100. Any exception only shows a download-failed toast.
     */
    private void downloadUpdate(UpdateAppInfo appInfo, DialogInterface dialogInterface, int i) {
        try {
            startForcedDownload(updater.checkAndDownLoad(appInfo));// 去下载而已
        } catch (Exception e) {
            e.printStackTrace();
            if (activity != null) {
                Toast.makeText(activity, activity.getString(R.string.update_download_failed),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Walks the XML with a pull parser and copies the text of each known start tag into the
     * matching setter, skipping unknown tags; for example updatecontent goes to setFilecontent and
     * updatetime to setFiledate. Returns null if the parser cannot take the input or report its
     * first event; otherwise it returns the info filled so far, even when parsing stops early.
     */
    public static UpdateAppInfo parseUpdateAppInfo(String info) {
        UpdateAppInfo appInfo = null;
        XmlPullParser xmlPullParser = Xml.newPullParser();
        try {
            xmlPullParser.setInput(new StringReader(info));
            int eventCode = xmlPullParser.getEventType();
            appInfo = new UpdateAppInfo();

            while (eventCode != XmlPullParser.END_DOCUMENT) {
                switch (eventCode) {
                    case XmlPullParser.START_TAG:
                        try {
                            String nodeName = xmlPullParser.getName();

                            if ("successful".equals(nodeName)) {
                                String successfuleString = xmlPullParser.nextText();
                                // Any value other than exactly yes marks the info unsuccessful;
                                // yes leaves the default.
                                if (!"yes".equals(successfuleString)) {
                                    appInfo.setSucceed(false);
                                }else{
                                    // nextText normally leaves the parser on the END_TAG, so this
                                    // extra step runs only when it does not; each branch below
                                    // repeats the same check.
                                    if (xmlPullParser.getEventType() != XmlPullParser.END_TAG) {
                                        xmlPullParser.nextTag();
                                    }
                                }
                            } else if ("serveraddr".equals(nodeName)) {
                                appInfo.setServeraddr(xmlPullParser.nextText());
                                if (xmlPullParser.getEventType() != XmlPullParser.END_TAG) {
                                    xmlPullParser.nextTag();
                                }

                            } else if ("productid".equals(nodeName)) {
                                appInfo.setProductid(xmlPullParser.nextText());
                                if (xmlPullParser.getEventType() != XmlPullParser.END_TAG) {
                                    xmlPullParser.nextTag();
                                }
                            } else if ("productname".equals(nodeName)) {
                                appInfo.setProductname(xmlPullParser.nextText());
                                if (xmlPullParser.getEventType() != XmlPullParser.END_TAG) {
                                    xmlPullParser.nextTag();
                                }
                            } else if ("apkname".equals(nodeName)) {
                                appInfo.setApkname(xmlPullParser.nextText());
                                if (xmlPullParser.getEventType() != XmlPullParser.END_TAG) {
                                    xmlPullParser.nextTag();
                                }
                            } else if ("versionName".equals(nodeName)) {
                                appInfo.setVersionName(xmlPullParser.nextText());
                                if (xmlPullParser.getEventType() != XmlPullParser.END_TAG) {
                                    xmlPullParser.nextTag();
                                }
                            } else if ("versionCode".equals(nodeName)) {
                                appInfo.setVersionCode(xmlPullParser.nextText());
                                if (xmlPullParser.getEventType() != XmlPullParser.END_TAG) {
                                    xmlPullParser.nextTag();
                                }
                            } else if ("downloadurl".equals(nodeName)) {
                                appInfo.setDownloadurl(xmlPullParser.nextText());
                                if (xmlPullParser.getEventType() != XmlPullParser.END_TAG) {
                                    xmlPullParser.nextTag();
                                }
                            } else if ("filesize".equals(nodeName)) {
                                appInfo.setFilesize(xmlPullParser.nextText());
                                Log.v("Update", "filesize = " + appInfo.getFilesize());
                                if (xmlPullParser.getEventType() != XmlPullParser.END_TAG) {
                                    xmlPullParser.nextTag();
                                }
                            } else if ("updatecontent".equals(nodeName)) {
                                appInfo.setFilecontent(xmlPullParser.nextText());
                                if (xmlPullParser.getEventType() != XmlPullParser.END_TAG) {
                                    xmlPullParser.nextTag();
                                }
                            } else if ("updatetime".equals(nodeName)) {
                                appInfo.setFiledate(xmlPullParser.nextText());
                                if (xmlPullParser.getEventType() != XmlPullParser.END_TAG) {
                                    xmlPullParser.nextTag();
                                }
                            }
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                            return appInfo;
                        }
                        break;
                    default:
                        break;
                }
                try {
                    // A failure while advancing the parser, such as malformed XML, ends the loop
                    // and returns what was read.
                    eventCode = xmlPullParser.next();
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (NullPointerException ne) {
                        ne.printStackTrace();
                        return appInfo;
                    }
                    return appInfo;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appInfo;
    }

    /**
     * Consumes only BACK key-down events and routes them to exitApp; the matching key-up and all
     * other keys return false and pass through.
     */
    private boolean handleBackKey(DialogInterface diaInter, int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            exitApp();
            return true;
        }
        return false;
    }

    /**
     * Stores the Application and registers a new receiver for
     * DownloadManager.ACTION_DOWNLOAD_COMPLETE; unRegisterReceiver later uses that stored
     * Application.
     */
    public static void registerReceiver(Application application) {
        SelfUpdateManager.application = application;
        downloadReceiver = new UpdateDownloadCompleteReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        SelfUpdateManager.application.registerReceiver(downloadReceiver, intentFilter);
    }

    /**
     * Same BACK handling as handleBackKey, attached to the forced-download progress dialog.
     */
    private boolean handleBackKeyForced(DialogInterface diaInter, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            exitApp();
            return true;
        }
        return false;
    }

    /**
     * Does nothing when no receiver is registered; clearing the field lets registerReceiver run
     * again.
     */
    public static void unRegisterReceiver() {
        if (downloadReceiver != null) {
            application.unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }
    }

    /**
     * Scales by powers of 1024 and formats with up to two decimals: 500 gives 500Bytes, 1536 gives
     * 1.5KB, 3000000 gives 2.86MB and 0 gives a plain 0.
     */
    public String getSizeStr(int filesize) {
        float fsize = filesize;
        DecimalFormat df = new DecimalFormat("0.##");
        if (filesize == 0) {
            return "0";
        }else if (filesize > 0 && filesize < 1024) {
            return df.format(fsize) + "Bytes";
        } else if (filesize < 1048576) {
            fsize = fsize / 1024;
            return df.format(fsize) + "KB";
        } else if (filesize < 1073741824) {
            fsize = fsize / 1048576;
            return df.format(fsize) + "MB";
        } else {
            fsize = fsize / 1073741824;
            return df.format(fsize) + "GB";
        }
    }

    /**
     * Looks up the download id saved in UpdateStore and asks DownloadManager for its status; no id
     * (-1), a null cursor or an API level below 9 gives false. The last row read decides the
     * result, any exception returns whatever was set so far, and the cursor is closed in finally.
     */
    public final boolean isDownloading() {
        boolean result = false;
        if (Build.VERSION.SDK_INT < 9) {
            return false;
        }
        Long downloadId = UpdateStore.getDownloadId(activity);
        DownloadManager downloadManager = null;
        Cursor c = null;
        try {
            if (downloadId == -1) {
                return result;
            }
            downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            c = downloadManager.query(query);
            if (c == null) {
                return false;
            }
            while (c.moveToNext()) {
                int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                // Pending and running count as downloading, successful and failed do not, and any
                // other code leaves the previous value.
                switch (c.getInt(columnIndex)) {
                    case DownloadManager.STATUS_PENDING:
                    case DownloadManager.STATUS_RUNNING:
                        result = true;
                        break;
                    case DownloadManager.STATUS_PAUSED:
                        // A paused download still counts unless the pause reason is unknown.
                        result = false;
                        int reason = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_REASON));
                        if (DownloadManager.PAUSED_UNKNOWN != reason) {
                            result = true;
                        }
                        break;
                    case DownloadManager.STATUS_SUCCESSFUL:
                    case DownloadManager.STATUS_FAILED:
                        result = false;
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return result;
    }

    /**
     * Double-press exit: a press more than 2000 ms after the recorded one shows a toast and
     * records its time, while a second press within 2000 ms dismisses the dialog, finishes the
     * activity and calls Application.onTerminate if one is registered. For example, presses at
     * 10000 and 11500 ms differ by 1500, so the second one exits.
     */
    public final void exitApp() {
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastBackPressTime) > 2000) {
            Toast.makeText(activity, activity.getString(R.string.exit_app), Toast.LENGTH_SHORT).show();
            lastBackPressTime = currentTime;
        } else {
            currentDialog.dismiss();
            activity.finish();
            if (application != null) {
                application.onTerminate();
            }
        }
    }

    /**
     * Sends one network request at a time to the backend.url system property plus DEFAULT_XMLFILE,
     * reusing a single Message whose what field is set by whichever callback runs.
     */
    public final void requestUpdateInfo() {
        if (canLoadInfo) {
            canLoadInfo = false;
            checkCancelled = false;
            final Message loadMessage = new Message();

            UpdateRequestLoader.getInstance().loadMultiScreenUpdate(System.getProperty("backend.url", "http://update.example") + DEFAULT_XMLFILE, new Subscriber<UpdateAppInfo>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable throwable) {
                    // Errors are posted immediately and re-enable loading.
                    loadMessage.what = LOAD_INFO_ERROR;
                    handler.sendMessage(loadMessage);
                    AppLogUtil.e(throwable, "load multiscreen update info error.");
                    canLoadInfo = true;
                }

                @Override
                public void onNext(UpdateAppInfo updateAppInfo) {
                    AppLogUtil.i("load multiscreen update info success.");
                    // A missing version name, version code, download URL or server address turns a
                    // successful response into LOAD_INFO_ERROR, though the info is still attached.
                    if (updateAppInfo.getVersionName() == null || updateAppInfo.getVersionCode() == null
                            || updateAppInfo.getDownloadurl() == null || updateAppInfo.getServeraddr() == null) {
                        loadMessage.what = LOAD_INFO_ERROR;
                    } else {
                        loadMessage.what = LOAD_INFO_OK;
                    }

                    loadMessage.obj = updateAppInfo;
                    // Posted with a one-second delay, so the handler processes the result one
                    // second after it arrives.
                    handler.sendMessageDelayed(loadMessage, 1000);
                    // Records the version code, version name and current time in UpdateStore
                    // whenever a version code is present, even when the info was judged
                    // incomplete.
                    if (updateAppInfo.getVersionCode() != null) {
                        UpdateStore.updateVersion(activity, Integer.parseInt(updateAppInfo.getVersionCode()), updateAppInfo.getVersionName());
                        UpdateStore.updateDate(activity, System.currentTimeMillis());
                    }
                    canLoadInfo = true;
                }
            });
        }

    }

    /**
     * Replaces any showing dialog with a spinner and schedules CHECK_TIMEOUT for 30 seconds;
     * cancelling the spinner goes to onCancelCheck.
     */
    public void showCheckingDialog() {
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.cancel();
        }
        currentDialog = new ProgressDialog(activity, R.style.MyAlertDialogStyle);
        checkCancelled = false;
        handler.sendEmptyMessageDelayed(CHECK_TIMEOUT, CHECK_UPDATE_TIME_OUT);
        ((ProgressDialog) currentDialog).setProgressStyle(ProgressDialog.STYLE_SPINNER);
        ((ProgressDialog) currentDialog).setMessage(activity.getString(R.string.check_update));
        currentDialog.setOnCancelListener(dialog -> onCancelCheck(dialog));
        currentDialog.show();
    }

    /**
     * Does nothing while a download is active. Otherwise it requests info when
     * UpdateStore.isNeedToPoint says so, or else, if the stored version is newer, only sets
     * updateAvailable through the handler without showing any dialog.
     */
    public void start() {
        if (this.isDownloading()) {
            return;
        }

        if (UpdateStore.isNeedToPoint(activity)) {
            requestUpdateInfo();
        } else {

            if (UpdateStore.isVersionCodeNewer(activity)) {
                Message message = Message.obtain();
                message.what = UPDATE_AVAILABLE;
                handler.sendMessage(message);
            }
        }
    }

    /**
     * Start to check and update directly.
     */
    public void startDirect() {
        // Skips the download and UpdateStore checks that start performs.
        requestUpdateInfo();
    }

    /**
     * Polls the downloader every 500 ms on a new thread until the status is successful or failed,
     * then posts the final message to the UI thread; it returns at once if there is no progress
     * dialog or downloader.
     */
    public final void pollDownloadProgress() {
        new Thread() {
            @Override
            public void run() {
                if (progressDialog == null || updater == null) {
                    return;
                }
                // Starts at 0, which matches neither end status, so the loop runs at least once.
                int status = 0;
                while (status != DownloadManager.STATUS_SUCCESSFUL && status != DownloadManager.STATUS_FAILED) {
                    // The array is read as downloaded bytes, total bytes and status.
                    int[] curBytesAndStatus = updater.getBytesAndStatus(updater.downloadId);
                    status = curBytesAndStatus[2];

                    // Update UI.
                    if (status == DownloadManager.STATUS_PENDING || status == DownloadManager.STATUS_RUNNING) {
                        // Integer percent: 512 of 2048 bytes gives 51200 / 2048 = 25.
                        int progress = curBytesAndStatus[0] * 100 / curBytesAndStatus[1];
                        progressDialog.setProgress(progress);

                    }

                    SystemClock.sleep(500);
                }
                // Copied into a final local so the UI lambda can read it.
                final int endStatus = status;
                activity.runOnUiThread(() -> {
                    if (endStatus == DownloadManager.STATUS_SUCCESSFUL) {
                        progressDialog.setMessage(activity.getString(R.string.update_download_success));
                        progressDialog.setProgress(100);
                    } else if (endStatus == DownloadManager.STATUS_FAILED) {
                        progressDialog.setMessage(activity.getString(R.string.update_download_failed));
                    }
                });
            }
        }.start();
    }

    /**
     * Shows a non-cancelable alert whose confirm button only dismisses it, replacing any dialog
     * that is showing.
     */
    public final void showUpdateFailedDialog() {
        if (this.forceUpdate) {
            // Force update does not display an error message.
            return;
        }

        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.cancel();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MyAlertDialogStyle);
        builder.setTitle(R.string.self_update_msg);
        builder.setCancelable(false);
        builder.setMessage(R.string.self_update_failed_tip);
        builder.setNegativeButton(activity.getResources().getText(R.string.confirm),
                (dialog, which) -> dialog.dismiss());
        currentDialog = builder.create();
        currentDialog.show();
    }

    /**
     * Builds the message from the update content, the version name (only when code and name are
     * both set), the first ten characters of the update time and the formatted size, with a
     * missing filesize shown as 0. Update now starts the download; the postpone button and the
     * back-key interception depend on UpdateConfig force update, and the interception also needs
     * forceUpdate.
     */
    public final void showNewVersionDialog(final UpdateAppInfo newAppInfo) {
        String fileSize = null;
        if (newAppInfo.getFilesize() != null) {
            fileSize = getSizeStr(Integer.valueOf(newAppInfo.getFilesize()));
        } else {
            fileSize = "0";
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MyAlertDialogStyle);
        builder.setTitle(R.string.self_update_hava_new);

        String msgStr = new String();
        if (newAppInfo.getFilecontent() != null) {
            msgStr += newAppInfo.getFilecontent();
        }

        if (newAppInfo.getVersionCode() != null && newAppInfo.getVersionName() != null) {
            msgStr += activity.getString(R.string.self_update_version) + newAppInfo.getVersionName();
        }

        if (newAppInfo.getFiledate() != null) {
            msgStr += activity.getString(R.string.self_update_date) + newAppInfo.getFiledate().substring(0, 10);
        }

        if (fileSize != null) {
            msgStr += activity.getString(R.string.self_update_size) + fileSize;
        }

        builder.setMessage(msgStr);
        builder.setCancelable(false);

        builder.setNegativeButton(R.string.self_update_update_now,
                (dialog, which) -> downloadUpdate(newAppInfo, dialog, which));

        // With force update enabled in UpdateConfig, the dialog offers no way to postpone.
        if (!UpdateConfig.getInstance().isEnableForceUpdate()) {
            builder.setPositiveButton(R.string.self_update_update_next_time, (dialog, which) -> dialog.dismiss());
        }

        currentDialog = builder.create();

        // Intercept the BACK key when force update is enabled.
        if (UpdateConfig.getInstance().isEnableForceUpdate()) {
            if (forceUpdate) {
                currentDialog.setOnKeyListener((dialog, keyCode, event) -> handleBackKey(dialog, keyCode, event));
            }
        }

        currentDialog.show();
    }

    /**
     * Shows a non-cancelable 0 to 100 progress dialog only when forceUpdate and UpdateConfig force
     * update are both on; a download that already exists sets it to 100, otherwise polling fills
     * it.
     */
    public final void startForcedDownload(boolean downloadAlready) {
        // Only force update should show the progress.
        if (!forceUpdate) {
            return;
        }

        if (!UpdateConfig.getInstance().isEnableForceUpdate()) {
            return;
        }

        progressDialog = new ProgressDialog(activity, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle(activity.getString(R.string.updating));
        progressDialog.setMax(100);

        // Intercept the BACK key while the forced update is running.
        progressDialog
                .setOnKeyListener((dialog, keyCode, event) -> handleBackKeyForced(dialog, keyCode, event));

        progressDialog.show();
        if (downloadAlready) {
            progressDialog.setProgress(100);
            progressDialog.show();
        } else {
            pollDownloadProgress();
        }
    }
}
