/*
 * A single shared manager queues app installs for a connected TV, runs them one at a time and
 * keeps a separate queue of uninstalls. add appends a DownloadTask and posts MSG_INSTALL_NEXT, and
 * installNextTask makes the first eligible task currentTask and sends it through
 * TvAssistantControl.installApk. Results come back through update(retCode, pkg) and
 * installProgress, which drop or mark the task and then post MSG_INSTALL_NEXT again after one
 * second. Page screens learn of changes through the static Handler fields, and currentPage chooses
 * which one is told. The static downloadTasks list is shared state and also serves as the lock for
 * most queue changes.
 */
package com.selnolix.MultiScreen.app.util;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.widget.Toast;

import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.app.entity.TvInstalledApkInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import com.elvatro.servicejar.video.DebugUtil;
import unnamed.HttpUtil;
import com.selnolix.MultiScreen.entity.APPInfo;
import com.selnolix.MultiScreen.tvAssistant.entity.ApkInfo;
import unnamed.DeviceUtil;
import com.selnolix.MultiScreen.tvAssistant.entity.TvAssistantHandler;
import unnamed.ApkHelper;
import unnamed.ApkUpdateChecker;
import unnamed.ApkUrls;
import com.selnolix.MultiScreen.tvAssistant.util.TvAssistantControl;
import unnamed.LiveInfoSender;

public class TvApkDownloadManager {

    private static final String TAG = "TvApkDownloadManager";

    /**
     * Codes for messageHandler; ManagerHandler acts on INSTALL_NEXT, INSTALL_DONE and
     * UNINSTALL_NEXT and ignores any other code.
     */
    private static final int MSG_IDLE = 256;
    private static final int MSG_INSTALL_NEXT = 257;
    private static final int MSG_INSTALL_DONE = 258;
    private static final int MSG_UNINSTALL_NEXT = 259;

    private static TvApkDownloadManager instance = null;
    /**
     * Tasks are installed in list order and add keeps pkgName unique. Synchronized blocks across
     * the class lock on this list, but some reads and removals take no lock.
     */
    public static List<DownloadTask> downloadTasks = new ArrayList<DownloadTask>();
    /**
     * The head entry is the uninstall sent to the TV; it stays in the list until update reports
     * code 2 or 4.
     */
    public static List<ApkInfo> uninstallList = new ArrayList<ApkInfo>();
    /**
     * Each page handler may be null; every send helper checks for null before sending.
     */
    public static Handler recommendHandler;
    public static Handler updateHandler;
    public static Handler categoryHandler;
    public static Handler searchHandler;
    public static Handler detailHandler;
    public static Handler downloadHandler;
    public static Handler globalHandler;
    /**
     * Decides which page handler gets per-page notices in remove, removeSolve, update,
     * installProgress and SaveDownloadInfoTask.
     */
    public static WhichPage currentPage = WhichPage.TVRECOMMEND;

    public enum WhichPage {
        TVINSTALL, TVUPDATE, TVRECOMMEND, TVDETAILACT, TVCATEGORY, TVSEARCH, TVDOWNLOAD
    }

    /**
     * apkInfo holds either an ApkInfo or an APPInfo, and the name, package and version sent to the
     * TV are read from it. canInstall is cleared after a failure, and downloaded is set once
     * progress reaches 100 or MSG_INSTALL_DONE arrives.
     */
    public class DownloadTask {
        public Object apkInfo;
        public int progress;
        public String pkgName;
        public String apkUrl;
        public String extraInfo;
        public boolean firstInstallType;
        public WhichPage page;
        public boolean canInstall = true;
        public boolean downloaded = false;
    }

    /**
     * The AsyncTask that fetches the TV's app list; a new fetch, clear or destory cancels it while
     * it is running.
     */
    private AsyncTask<String, Void, Void> downloadTask = null;

    /**
     * The task last handed to the TV; null means no install is in progress. Success, failure and
     * MSG_INSTALL_DONE reset it to null.
     */
    private DownloadTask currentTask;

    ApkUpdateChecker updateChecker;
    private AsyncTask<?, ?, ?> apkListTask;

    /**
     * handleMessage returns early when getOwner gives null, so messages arriving after that do
     * nothing.
     */
    private final Handler messageHandler = new ManagerHandler(this, "TvApkDownloadManager");

    private TvApkDownloadManager() {
    }

    static class ManagerHandler extends TvAssistantHandler<TvApkDownloadManager> {
        public ManagerHandler(TvApkDownloadManager refer, String loggerTag) {
            super(refer, loggerTag);
        }

        @Override
        public void handleMessage(Message msg) {

            TvApkDownloadManager manager = getOwner();
            if (manager == null)
                return;

            switch (msg.what) {
            case MSG_INSTALL_NEXT:

                manager.installNextTask();
                break;

            // Posted three seconds after progress reaches 100 when isSelnolixTV is false. The task
            // stays in downloadTasks but is marked downloaded, and installNextTask then skips it
            // in that mode and moves on to the next one.
            case MSG_INSTALL_DONE:

                if (manager.currentTask == null)
                    break;
                synchronized (downloadTasks) {
                    MyApplication.currentProgress = 0;
                    manager.currentTask.downloaded = true;
                    manager.currentTask = null;
                }
                manager.installNextTask();
                break;
            case MSG_UNINSTALL_NEXT:
                manager.uninstallFirst();
                break;
            default:
                break;
            }
        }
    }

    /**
     * The first uninstall starts only when the list reaches 1 entry. Entries added after that
     * wait for removeUninstallHead to chain on to them.
     */
    public void addToUninstallList(ApkInfo installedApk) {
        // When isSelnolixTV is false the entry is not queued at all.
        if (((DeviceUtil.Device) null).isSelnolixTV()) {
            uninstallList.add(installedApk);
            if (uninstallList.size() == 1) {

                uninstallFirst();
            }
        }
    }

    /**
     * Matches only on package name; the result is false for an empty list.
     */
    public boolean containUninstallApk(String pkgName) {

        if (uninstallList != null) {
            for (ApkInfo uninstall : uninstallList) {

                if (uninstall.getPkgname().equals(pkgName))
                    return true;

            }
        }

        return false;
    }

    /**
     * Sends the head's uninstall to the TV without removing it, so containUninstallApk still
     * reports it while it runs.
     */
    private void uninstallFirst() {

        if (uninstallList != null && !uninstallList.isEmpty() && ((DeviceUtil.Device) null).isSelnolixTV()) {

            ApkInfo currentUninstall = uninstallList.get(0);

            TvAssistantControl.unInstallApk(currentUninstall.getDisplayname(), currentUninstall.getPkgname(), 1);
        }
    }

    /**
     * Drops the finished head and, if entries remain, posts MSG_UNINSTALL_NEXT after one second.
     * Because checkExist is true, calls made within that second leave only one pending message.
     */
    private void removeUninstallHead() {

        if (uninstallList != null && !uninstallList.isEmpty()) {
            uninstallList.remove(0);
        }

        if (uninstallList != null && !uninstallList.isEmpty()) {
            postEmptyMessageDelayed(1000, messageHandler, MSG_UNINSTALL_NEXT, true);
        }

    }

    /**
     * Creates any of the three shared app lists that are still null, so clear and the parsers can
     * use them. Lists that already exist keep their contents.
     */
    public synchronized static void initGlobalData() {

        if (MyApplication.updateApkList == null)
            MyApplication.updateApkList = new ArrayList<>();

        if (MyApplication.tvApkList == null)
            MyApplication.tvApkList = new ArrayList<>();

        if (MyApplication.dbUpdateApkList == null)
            MyApplication.dbUpdateApkList = new ArrayList<>();

    }

    /**
     * Lazily creates the one instance, holding the class lock.
     */
    public synchronized static TvApkDownloadManager getTvApkDownloadManager() {

        if (instance == null) {
            instance = new TvApkDownloadManager();
        }

        return instance;
    }

    /**
     * Returns false for null or for a package already queued; otherwise it appends the task and
     * returns true. When nothing is installing, MSG_INSTALL_NEXT is posted after one second.
     * Example: with queue [a, b], adding b returns false and adding c queues [a, b, c].
     */
    public boolean add(DownloadTask task) {

        if (task != null) {

            int index;
            for (index = 0; index < downloadTasks.size(); index++) {

                DownloadTask downTask = (DownloadTask) downloadTasks.get(index);

                if (null == downTask) {
                    continue;
                } else if (downTask.pkgName.equals(task.pkgName)) {
                    return false;
                }
            }

            if (index == downloadTasks.size()) {
                synchronized (downloadTasks) {
                    downloadTasks.add(task);
                }
                if (currentTask == null && messageHandler != null && !downloadTasks.isEmpty()) {
                    postEmptyMessageDelayed(1000, messageHandler, MSG_INSTALL_NEXT, true);
                }

            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Removes the task without clearing currentTask and without notifying any page.
     */
    public boolean remove(DownloadTask task) {
        return downloadTasks.remove(task);
    }

    /**
     * Finishes a cancel started by remove(String). If currentTask still belongs to
     * pendingCancelPkg, it is dropped, progress is reset and the current page gets message 21, and
     * then the next install is scheduled. pendingCancelPkg is not cleared here; only
     * remove(String) and clear(0) reset it.
     */
    public boolean removeSolve() {

        boolean result = false;
        if (pendingCancelPkg != null) {

            String cancelAppPkg = pendingCancelPkg;
            synchronized (downloadTasks) {
                if (currentTask != null && currentTask.pkgName.equals(cancelAppPkg)) {

                    result = downloadTasks.remove(currentTask);

                    currentTask = null;
                } else {
                    result = false;
                }

            }

            if (result) {

                MyApplication.currentProgress = 0;
                switch (currentPage) {
                case TVRECOMMEND:
                    sendEmptyMessage(recommendHandler, 21, false);
                    break;
                case TVCATEGORY:
                    sendEmptyMessage(categoryHandler, 21, false);
                    break;
                case TVSEARCH:
                    sendEmptyMessage(searchHandler, 21, false);
                    break;
                default:
                    break;
                }
            }
            if (currentTask == null && messageHandler != null && !downloadTasks.isEmpty()) {
                postEmptyMessageDelayed(1000, messageHandler, MSG_INSTALL_NEXT, true);
            }
        }

        return result;

    }

    /**
     * Only the first task matching pkg is handled. A non-running task is removed and the page is
     * notified with 21. For the running task nothing is removed and false is returned: a cancel is
     * sent to the TV, and removeSolve later completes the removal.
     */
    public boolean remove(String pkg) {

        boolean result = false;
        for (int i = 0; i < downloadTasks.size(); i++) {

            DownloadTask task = (DownloadTask) downloadTasks.get(i);

            if (null == task) {
                continue;
            } else if (task.pkgName.equals(pkg)) {

                if (currentTask != null && currentTask.pkgName.equals(pkg)) {

                    String apkName = null;
                    if (currentTask.apkInfo instanceof ApkInfo) {
                        apkName = ((ApkInfo) currentTask.apkInfo).getDisplayname();
                    } else if (currentTask.apkInfo instanceof APPInfo) {

                        apkName = ((APPInfo) currentTask.apkInfo).getName();
                    }

                    // the running install is cancelled on the TV; removeSolve() drops it afterwards
                    pendingCancelPkg = pkg;
                    if (TvAssistantControl.isSupportTvAssistant()) {
                        TvAssistantControl.cancelApkInstall(apkName, pkg);
                    }

                } else {
                    synchronized (downloadTasks) {
                        result = downloadTasks.remove(task);
                    }
                }
                break;
            }
        }

        if (result) {
            switch (currentPage) {
            case TVRECOMMEND:
                sendEmptyMessage(recommendHandler, 21, false);
                break;
            case TVCATEGORY:
                sendEmptyMessage(categoryHandler, 21, false);
                break;
            case TVSEARCH:
                sendEmptyMessage(searchHandler, 21, false);
                break;
            default:
                break;
            }
        }

        return result;
    }

    /**
     * Posts MSG_INSTALL_NEXT when the queue is not empty; the result is always false.
     */
    public boolean reInstall() {
        if (messageHandler != null && !downloadTasks.isEmpty()) {
            postEmptyMessageDelayed(1000, messageHandler, MSG_INSTALL_NEXT, true);
        }

        return false;
    }

    private String pendingCancelPkg = null;

    /**
     * Does nothing unless the TV assistant is supported. Eligibility depends on isSelnolixTV: when
     * it holds, canInstall decides; otherwise a task qualifies while downloaded is false. Example:
     * with [a downloaded, b not downloaded] and isSelnolixTV false, b becomes currentTask. Only
     * one task is sent per call.
     */
    private void installNextTask() {

        if (TvAssistantControl.isSupportTvAssistant()) {
            for (int i = 0; i < downloadTasks.size(); i++) {

                DownloadTask apkTask = downloadTasks.get(i);

                boolean needInstall = apkTask.canInstall;
                if (!((DeviceUtil.Device) null).isSelnolixTV()) {
                    needInstall = !apkTask.downloaded;

                }

                if (needInstall) {
                    currentTask = apkTask;
                    // Any apkInfo that is not an APPInfo is cast to ApkInfo, so apkInfo must
                    // be one of these two types. The last argument is 1 when firstInstallType is
                    // set and 2 otherwise.
                    if (apkTask.apkInfo instanceof APPInfo) {

                        if (apkTask.firstInstallType) {

                            TvAssistantControl.installApk(((APPInfo) apkTask.apkInfo).getName(), apkTask.apkUrl, ((APPInfo) apkTask.apkInfo).getPackageName(), ((APPInfo) apkTask.apkInfo).getVersion(), ((APPInfo) apkTask.apkInfo).getVersionCode(), 1);

                        } else {
                            TvAssistantControl.installApk(((APPInfo) apkTask.apkInfo).getName(), apkTask.apkUrl, ((APPInfo) apkTask.apkInfo).getPackageName(), ((APPInfo) apkTask.apkInfo).getVersion(), ((APPInfo) apkTask.apkInfo).getVersionCode(),
                                    2);
                        }

                    } else {

                        if (apkTask.firstInstallType) {
                            TvAssistantControl.installApk(((ApkInfo) apkTask.apkInfo).getDisplayname(), apkTask.apkUrl, ((ApkInfo) apkTask.apkInfo).getPkgname(), ((ApkInfo) apkTask.apkInfo).getVersionname(),
                                    String.valueOf(((ApkInfo) apkTask.apkInfo).getVersioncode()), 1);
                        } else {
                            TvAssistantControl.installApk(((ApkInfo) apkTask.apkInfo).getDisplayname(), apkTask.apkUrl, ((ApkInfo) apkTask.apkInfo).getPkgname(), ((ApkInfo) apkTask.apkInfo).getVersionname(),
                                    String.valueOf(((ApkInfo) apkTask.apkInfo).getVersioncode()), 2);
                        }

                    }
                    break;
                }
            }
        }
    }

    /**
     * With checkExist set, any queued copy of the same code is removed first, so at most one is
     * pending.
     */
    private void sendEmptyMessage(Handler handler, int message, boolean checkExist) {
        if (handler != null) {
            if (checkExist && handler.hasMessages(message)) {
                handler.removeMessages(message);
            }
            handler.sendEmptyMessage(message);
        }
    }

    /**
     * Same removal rule as sendEmptyMessage, but the message is sent after delay milliseconds.
     */
    private void postEmptyMessageDelayed(int delay, Handler handler, int msgId, boolean checkExist) {
        if (handler != null) {
            if (checkExist && handler.hasMessages(msgId)) {
                handler.removeMessages(msgId);
            }
            handler.sendEmptyMessageDelayed(msgId, delay);
        }
    }

    /**
     * Message.obtain takes a message from the platform pool instead of allocating a new one.
     */
    private void sendMessage(Handler handler, int message, int arg1, int arg2) {
        if (handler != null) {
            Message msg = Message.obtain();
            msg.what = message;
            msg.arg1 = arg1;
            msg.arg2 = arg2;
            handler.sendMessage(msg);
        }
    }

    private void sendMessageDelayed(int delay, Handler handler, int message, int arg1, int arg2) {
        if (handler != null) {
            Message msg = Message.obtain();
            msg.what = message;
            msg.arg1 = arg1;
            msg.arg2 = arg2;
            handler.sendMessageDelayed(msg, delay);
        }
    }

    /**
     * Handles a result code from the TV. Code 1 goes to the success path and 3 to the failure
     * path; both use currentTask when isSelnolixTV holds or pkg is empty, and otherwise look up
     * pkg. Codes 2 and 4 pop the uninstall head, and 2 also reloads the installed list. Every code
     * is then forwarded as message 32 with arg1 set to the code.
     */
    public void update(int retCode, String pkg) {
        switch (retCode) {
        case 1:
            if (((DeviceUtil.Device) null).isSelnolixTV()) {
                onInstallSuccess();
            } else {
                if (TextUtils.isEmpty(pkg)) {
                    onInstallSuccess();
                } else {
                    onInstallSuccessByPkg(pkg);
                }
            }
            break;
        case 2:
            if (((DeviceUtil.Device) null).isSelnolixTV()) {
                removeUninstallHead();
            }
            getTvApk(false);
            break;
        case 3:

            if (((DeviceUtil.Device) null).isSelnolixTV()) {
                onInstallFailed();
            } else {
                if (TextUtils.isEmpty(pkg)) {
                    onInstallFailed();
                } else {
                    onInstallFailedByPkg(pkg);
                }
            }
            break;
        case 4:
            if (((DeviceUtil.Device) null).isSelnolixTV()) {
                removeUninstallHead();
            }
            break;
        default:
            break;
        }
        // 全局通知
        if (globalHandler != null) {
            sendMessage(globalHandler, 32, retCode, 0);
        }

        if (updateHandler != null) {
            sendMessage(updateHandler, 32, retCode, 0);
        }

        // Codes 5 and 6 have no case in the switch above but still reach downloadHandler.
        if (1 == retCode || 3 == retCode || 5 == retCode || 6 == retCode) {

            if (downloadHandler != null) {
                sendMessage(downloadHandler, 32, retCode, 0);
            }

        }

        if (3 == retCode) {

            // Only code 3 is sent to the current page; for TVSEARCH the search and detail handlers
            // both receive it.
            switch (currentPage) {
            case TVRECOMMEND:
                sendMessage(recommendHandler, 32, retCode, 0);
                break;
            case TVCATEGORY:
                sendMessage(categoryHandler, 32, retCode, 0);
                break;
            case TVSEARCH:
                sendMessage(searchHandler, 32, retCode, 0);
                // falls through: the detail page is notified as well
            case TVDETAILACT:
                sendMessage(detailHandler, 32, retCode, 0);
                break;
            default:
                break;
            }

        }

    }

    /**
     * Acts only when the queue is not empty. When a currentTask with apkInfo exists, it sends live
     * info, shows a toast and starts SaveDownloadInfoTask with the app id. The id stays null when
     * apkInfo is neither type, and that task then skips the upload. currentTask is removed and
     * cleared in every case, and the next install is posted after one second.
     */
    private void onInstallSuccess() {

        String appId = null;
        MyApplication.currentProgress = 0;

        if (downloadTasks.size() > 0) {
            if (currentTask != null) {

                if (currentTask.apkInfo != null) {

                    String apkName = "";
                    String appPkg = "";

                    if (currentTask.apkInfo instanceof ApkInfo) {
                        appId = ((ApkInfo) currentTask.apkInfo).getId();
                        apkName = ((ApkInfo) currentTask.apkInfo).getDisplayname();
                        appPkg = ((ApkInfo) currentTask.apkInfo).getPkgname();

                    } else if (currentTask.apkInfo instanceof APPInfo) {

                        appId = ((APPInfo) currentTask.apkInfo).getId();
                        apkName = ((APPInfo) currentTask.apkInfo).getName();
                        appPkg = ((APPInfo) currentTask.apkInfo).getPackageName();

                    }

                    sendLiveInfo(appPkg);

                    Toast.makeText(MyApplication.instance, apkName + MyApplication.instance.getString(R.string.tv_install_success), Toast.LENGTH_LONG).show();

                    new SaveDownloadInfoTask().execute(appId);
                }
            }

            synchronized (downloadTasks) {

                downloadTasks.remove(currentTask);

                currentTask = null;
            }
            MyApplication.currentProgress = 0;
            if (currentTask == null && messageHandler != null && !downloadTasks.isEmpty()) {
                postEmptyMessageDelayed(1000, messageHandler, MSG_INSTALL_NEXT, true);
            }
        }
    }

    /**
     * Removes the first task with this package and reports it as installed, but leaves currentTask
     * untouched and schedules nothing. Live info is sent for pkg even when no task matched.
     */
    private void onInstallSuccessByPkg(String pkg) {

        if (downloadTasks.size() > 0) {

            for (int i = 0; i < downloadTasks.size(); i++) {

                DownloadTask task = (DownloadTask) downloadTasks.get(i);
                if (task != null && pkg.equals(task.pkgName) && task.apkInfo != null) {

                    String appId = null;
                    String apkName = "";
                    if (task.apkInfo instanceof ApkInfo) {
                        appId = ((ApkInfo) task.apkInfo).getId();
                        apkName = ((ApkInfo) task.apkInfo).getDisplayname();

                    } else if (task.apkInfo instanceof APPInfo) {

                        appId = ((APPInfo) task.apkInfo).getId();
                        apkName = ((APPInfo) task.apkInfo).getName();

                    }
                    Toast.makeText(MyApplication.instance, apkName + MyApplication.instance.getString(R.string.tv_install_success), Toast.LENGTH_LONG).show();

                    new SaveDownloadInfoTask().execute(appId);

                    synchronized (downloadTasks) {
                        downloadTasks.remove(task);
                        break;
                    }

                }
            }

        }
        sendLiveInfo(pkg);
    }

    private void sendLiveInfo(String pkg) {

        LiveInfoSender.sendLiveInfo(pkg, MyApplication.liveInfoTarget);

    }

    /**
     * Marks the running task as not installable and keeps its last progress before dropping it
     * from the queue. The next install is then posted after one second.
     */
    private void onInstallFailed() {
        if (downloadTasks.size() > 0) {
            if (currentTask != null) {

                String apkName = "";
                if (currentTask.apkInfo != null) {
                    if (currentTask.apkInfo instanceof ApkInfo) {

                        apkName = ((ApkInfo) currentTask.apkInfo).getDisplayname();

                    } else if (currentTask.apkInfo instanceof APPInfo) {
                        apkName = ((APPInfo) currentTask.apkInfo).getName();

                    }
                }

                Toast.makeText(MyApplication.instance, apkName + MyApplication.instance.getString(R.string.tv_install_fail), Toast.LENGTH_LONG).show();

                synchronized (downloadTasks) {

                    currentTask.canInstall = false;

                    currentTask.progress = MyApplication.currentProgress;

                    downloadTasks.remove(currentTask);

                    currentTask = null;
                }
            }
            if (currentTask == null && messageHandler != null && !downloadTasks.isEmpty()) {

                postEmptyMessageDelayed(1000, messageHandler, MSG_INSTALL_NEXT, true);
            }
        }
    }

    /**
     * Drops the first task for pkg; currentTask is left as it is and no next install is posted.
     */
    private void onInstallFailedByPkg(String pkg) {
        if (downloadTasks.size() > 0) {

            for (int i = 0; i < downloadTasks.size(); i++) {

                DownloadTask downloadTask = (DownloadTask) downloadTasks.get(i);
                if (downloadTask != null && pkg.equals(downloadTask.pkgName)) {

                    String apkName = "";
                    if (downloadTask.apkInfo != null) {
                        if (downloadTask.apkInfo instanceof ApkInfo) {

                            apkName = ((ApkInfo) downloadTask.apkInfo).getDisplayname();

                        } else if (downloadTask.apkInfo instanceof APPInfo) {

                            apkName = ((APPInfo) downloadTask.apkInfo).getName();
                        }
                    }

                    Toast.makeText(MyApplication.instance, apkName + MyApplication.instance.getString(R.string.tv_install_fail), Toast.LENGTH_LONG).show();

                    synchronized (downloadTasks) {

                        downloadTask.canInstall = false;

                        downloadTasks.remove(downloadTask);

                        break;
                    }
                }
            }

        }
    }

    /**
     * Stores progress on the running task; at 100 or more it is marked downloaded and a toast
     * shows the app name. recommendHandler always receives message 34, which is why the
     * TVRECOMMEND case sends nothing further. When isSelnolixTV is false, reaching 100 also posts
     * MSG_INSTALL_DONE after three seconds.
     */
    public void installProgress(int progress) {
        if (currentTask != null) {

            currentTask.progress = progress;

            if (progress >= 100) {
                currentTask.downloaded = true;

                String apkName = "";
                if (currentTask.apkInfo != null) {
                    if (currentTask.apkInfo instanceof ApkInfo) {

                        apkName = ((ApkInfo) currentTask.apkInfo).getDisplayname();

                    } else if (currentTask.apkInfo instanceof APPInfo) {

                        apkName = ((APPInfo) currentTask.apkInfo).getName();
                    }
                }

                Toast.makeText(MyApplication.instance, apkName + "下载成功，等待安装……", Toast.LENGTH_LONG).show();

            }

            sendEmptyMessage(recommendHandler, 34, false);
            switch (currentPage) {

            case TVRECOMMEND:

                break;
            case TVCATEGORY:
                sendEmptyMessage(categoryHandler, 34, false);
                break;
            case TVSEARCH:
                sendEmptyMessage(searchHandler, 34, false);
                break;
            case TVDETAILACT:
                sendEmptyMessage(detailHandler, 34, false);
                break;
            case TVUPDATE:
                sendEmptyMessage(updateHandler, 34, false);
                break;
            case TVDOWNLOAD:
                sendEmptyMessage(downloadHandler, 34, false);
                break;
            default:
                break;
            }

            if (progress >= 100) {

                if (!((DeviceUtil.Device) null).isSelnolixTV()) {

                    if (messageHandler != null && !downloadTasks.isEmpty()) {
                        postEmptyMessageDelayed(3000, messageHandler, MSG_INSTALL_DONE, true);
                    }
                }
            }
        }
    }

    public int size() {
        return downloadTasks.size();
    }

    public boolean isEmpty() {
        return downloadTasks.isEmpty();
    }

    /**
     * Cancels a running list fetch, empties the install and uninstall queues and the three shared
     * app lists, and drops currentTask without sending a cancel to the TV. Message 19 goes to four
     * handlers only when at least one list had entries; if all were empty, nothing is sent.
     */
    public void clear() {

        if (downloadTask != null && downloadTask.getStatus() == AsyncTask.Status.RUNNING) {
            downloadTask.cancel(true);
        }

        boolean updated = false;
        if (downloadTasks != null) {

            synchronized (downloadTasks) {
                if (!downloadTasks.isEmpty()) {
                    downloadTasks.clear();
                    updated = true;
                }
                currentTask = null;
            }
        }

        if (uninstallList != null) {

            if (!uninstallList.isEmpty()) {
                uninstallList.clear();
                updated = true;
            }
        }

        if (MyApplication.dbUpdateApkList != null) {
            if (!MyApplication.dbUpdateApkList.isEmpty()) {
                MyApplication.dbUpdateApkList.clear();
                updated = true;
            }
        }

        if (MyApplication.updateApkList != null) {
            if (!MyApplication.updateApkList.isEmpty()) {
                MyApplication.updateApkList.clear();
                updated = true;
            }
        }

        if (MyApplication.tvApkList != null) {
            if (!MyApplication.tvApkList.isEmpty()) {

                MyApplication.tvApkList.clear();
                updated = true;
            }
        }

        if (updated) {
            if (recommendHandler != null)
                sendEmptyMessage(recommendHandler, 19, false);
            if (updateHandler != null)
                sendEmptyMessage(updateHandler, 19, false);
            if (downloadHandler != null)
                sendEmptyMessage(downloadHandler, 19, false);
            if (categoryHandler != null)
                sendEmptyMessage(categoryHandler, 19, false);
        }

    }

    /**
     * Stops only the app list fetch; the queues are left as they are.
     */
    public void destory() {
        if (downloadTask != null && downloadTask.getStatus() == AsyncTask.Status.RUNNING) {
            downloadTask.cancel(true);
        }
    }

    /**
     * Only flag 0 acts, and only on a non-empty queue. It cancels the running install on the TV,
     * clears pendingCancelPkg so a later removeSolve does nothing, and empties the queue.
     */
    public void clear(int flag) {

        if (downloadTasks != null && !downloadTasks.isEmpty()) {

            switch (flag) {

            case 0:
                if (currentTask != null) {

                    String apkName = null;
                    if (currentTask.apkInfo instanceof ApkInfo) {
                        apkName = ((ApkInfo) currentTask.apkInfo).getDisplayname();
                    } else if (currentTask.apkInfo instanceof APPInfo) {

                        apkName = ((APPInfo) currentTask.apkInfo).getName();
                    }
                    pendingCancelPkg = null;
                    if (TvAssistantControl.isSupportTvAssistant()) {
                        TvAssistantControl.cancelApkInstall(apkName, currentTask.pkgName);
                    }
                }
                synchronized (downloadTasks) {

                    downloadTasks.clear();
                    currentTask = null;
                }
                break;
            default:
                break;
            }
        }
    }

    /**
     * Returns the first task whose package equals pkg, or null when pkg is null, the queue is
     * empty or nothing matches.
     */
    public DownloadTask query(String pkg) {

        if (pkg != null && !downloadTasks.isEmpty()) {

            for (int i = 0; i < downloadTasks.size(); i++) {

                DownloadTask task = (DownloadTask) downloadTasks.get(i);
                if (task != null && task.pkgName.equals(pkg)) {

                    return task;
                }
            }

            return null;
        } else {
            return null;
        }
    }

    /**
     * Type 1 parses the update list into MyApplication.updateApkList on the calling thread and
     * sends message 5 with arg1 1 to updateHandler. Type 3 reads a UTF-8 path and fetches it from
     * port 8086 on the connected device's IP, replacing any running fetch. Example: 25 bytes of
     * data give a 15-byte path, and exactly 10 bytes give an empty one. Nothing is fetched when no
     * device is connected.
     */
    public void GetTvAssistantApkList(int dataType, byte[] data) {

        switch (dataType) {
        case 1:

            ApkHelper.getApkXmlParser().formatResponseApkUpdate(data, MyApplication.updateApkList);
            sendMessage(updateHandler, 5, 1, 0);
            break;

        case 3:

            if (data == null || data.length < 10) {
                break;
            }

            String apkListPath = "";

            // the first 10 bytes are a header; the rest is the list path on the TV
            byte[] dataPathBuf = new byte[data.length - 10];
            System.arraycopy(data, 10, dataPathBuf, 0, data.length - 10);
            try {
                if (MyApplication.multiService != null && MyApplication.multiService.getConnDevInfo() != null) {

                    apkListPath = new String(dataPathBuf, "utf-8");
                    String apkpath = "http://" + MyApplication.multiService.getConnDevInfo().getIp() + ":8086/" + apkListPath;
                    DebugUtil.debug(TAG, "apkpath:" + apkpath);
                    if (downloadTask != null && downloadTask.getStatus() == AsyncTask.Status.RUNNING) {
                        downloadTask.cancel(true);
                    }
                    downloadTask = new ApkListDownloadTask().execute(apkpath);
                }

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            break;

        default:
            break;

        }
    }

    /**
     * Runs the HTTP fetch off the main thread and parses the result into MyApplication.tvApkList.
     * Message 5 with arg1 3 is sent to updateHandler only when a response came back.
     */
    public class ApkListDownloadTask extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... arg0) {

            String url = arg0[0];

            String str = HttpUtil.httpGetData(url);
            if (str != null) {
                ApkHelper.getApkXmlParser().parserData(str, MyApplication.tvApkList);
                sendMessage(updateHandler, 5, 3, 0);
            }
            return null;
        }

    }

    /**
     * Returns the shared static list itself, so callers see and affect the live queue.
     */
    public List<DownloadTask> getDownloadAppList() {

        return downloadTasks;
    }

    public DownloadTask getCurrentTask() {
        return currentTask;
    }

    /**
     * Reloads the TV's installed apps in the background. onPostExecute runs on the main thread and
     * sends message 21, to recommendHandler after 500 ms and to three other handlers at once.
     */
    class TvApkLoadTask extends AsyncTask<Boolean, Void, Void> {

        boolean forceRefresh;

        private TvApkLoadTask() {
        }

        @Override
        protected Void doInBackground(Boolean... params) {
            forceRefresh = params[0];

            TvInstalledApkInfo.getApkFormTVList();

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            postEmptyMessageDelayed(500, recommendHandler, 21, false);
            sendEmptyMessage(categoryHandler, 21, false);
            sendEmptyMessage(searchHandler, 21, false);
            sendEmptyMessage(globalHandler, 21, false);

            if (forceRefresh) {
            }
        }

    }

    /**
     * In the background it reloads the installed list and then reports the app id over HTTP when
     * the id is not empty. Afterwards recommendHandler gets message 20 and the current page gets
     * message 32 with arg1 1.
     */
    class SaveDownloadInfoTask extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... params) {
            TvInstalledApkInfo.getApkFormTVList();

            if (!TextUtils.isEmpty(params[0])) {
                HttpUtil.httpGetData(ApkUrls.saveDownloadInfo(params[0]));
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            sendEmptyMessage(recommendHandler, 20, false);

            switch (currentPage) {
            case TVRECOMMEND:

                break;
            case TVCATEGORY:
                sendMessage(categoryHandler, 32, 1, 0);
                break;
            case TVSEARCH:
                sendMessage(searchHandler, 32, 1, 0);
                // falls through: the detail page is notified as well
            case TVDETAILACT:
                sendMessage(detailHandler, 32, 1, 0);
                break;
            default:
                break;
            }

        }

    }

    /**
     * 获取TV已安装Apk
     */
    public void getTvApk(boolean forceRefresh) {
        // A task cancelled with AsyncTask.cancel gets onCancelled instead of onPostExecute, so
        // only the newest load sends page refreshes.
        if (apkListTask != null && apkListTask.getStatus() == AsyncTask.Status.RUNNING) {
            apkListTask.cancel(true);
        }

        apkListTask = new TvApkLoadTask().execute(forceRefresh);
    }

    /**
     * The checker is created on first use and reused after that; it checks against
     * MyApplication.dbUpdateApkList.
     */
    public void getUpdateApk() {
        if (updateChecker == null)
            updateChecker = new ApkUpdateChecker();

        updateChecker.checkDBUpdate(MyApplication.dbUpdateApkList);
    }

}
