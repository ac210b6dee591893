/*
 * Keeps the phone-side view of a connected TV's apps and drives remote installs and uninstalls
 * through two task queues. Both queues are package-keyed LinkedHashMaps, so insertion order is
 * queue order, and each map also serves as the lock for its own queue. A download starts only when
 * no current download is set. Results reported by the TV come in through updateResult or
 * updateResultNew. These set task status codes, post toasts and message events to the shared
 * AppManagerViewModel, remove the finished task and may start the next one. The TV's version code,
 * checked against 90190, chooses between an older single-install path kept in AppInstallStore and
 * a newer per-package path.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.Toast;

import com.selnolix.common.bean.appManagerBean.APPMessageEvent;
import com.selnolix.common.bean.appManagerBean.ToastMessageEvent;
import com.selnolix.common.viewModel.GlobalViewModelStore;
import com.selnolix.common.viewModel.callback.AppManagerViewModel;
import com.selnolix.interactive.InteractiveApplication;
import com.selnolix.main_server.MsgBroadcastReceiver;
import com.selnolix.multiscreen.app_manager.APPManagerApplication;
import com.selnolix.multiscreen.app_manager.R;
import com.selnolix.multiscreen.app_manager.bean.InteractiveTaskInfo;
import com.selnolix.router.bean.APPInfo;

import de.greenrobot.event.EventBus;

import rx.Subscriber;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class APPInteractiveManager {
    /**
     * 投屏端当前应用列表
     */
    public  Map<String, APPInfo> installedApps = new LinkedHashMap<>();
    /**
     * 投屏端可卸载应用列表
     */
    public List<APPInfo> uninstallApps = new ArrayList<>();

    /**
     * Fetched once, when the object is built. Every toast and app message event in this class is
     * posted through it.
     */
    public AppManagerViewModel appViewModel =  GlobalViewModelStore.Companion.getINSTANT().getAppViewModelProvider().get(AppManagerViewModel.class);
    /**
     * 投屏端可更新应用列表
     */
    public List<APPInfo> updateAPPs;


    /**
     * Returns the live list itself, not a copy, and it may be null.
     */
    public List getUpdateAPP() {
        return updateAPPs;
    }

    /**
     * Passing true clears the list before adding, and passing false appends. A null list always
     * empties it. Example: the list holds [A] and the call passes [B]. With false it becomes [A,
     * B], with true it becomes [B], and with null it becomes []. Event 105 is posted in every
     * case.
     */
    public void setUpdateAPPs(List<APPInfo> appInfos, boolean isIncrementalUpdate) {
        if (updateAPPs == null) {
            updateAPPs = new ArrayList<>();
        }

        if (isIncrementalUpdate) {
            updateAPPs.clear();
        }

        if (appInfos == null) {
            updateAPPs.clear();
        } else {
            updateAPPs.addAll(appInfos);
        }

        appViewModel.getAppMessageEvent().postValue(new StateValue(new APPMessageEvent(105)));
    }

    /**
     * The queue of install/update tasks, keyed by package name. It is also the lock under which
     * startNextDownload, removeDownloadTask and onInstallResultNew read and write
     * currentDownloadTask.
     */
    public Map<String, InteractiveTaskInfo> downloadTasks;

    /**
     * The queue of uninstall tasks, keyed by package name. A task stays in it while it runs, until
     * its result removes it.
     */
    public Map<String, InteractiveTaskInfo> uninstallTasks;

    /**
     * 当前卸载任务
     */
    public InteractiveTaskInfo currentUninstallTask;

    /**
     * The task the TV was last asked to install. While it is non-null, startNextDownload starts
     * nothing.
     */
    public InteractiveTaskInfo currentDownloadTask;

    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully built
     * object.
     */
    public static volatile APPInteractiveManager instance;

    public APPInteractiveManager(){

        downloadTasks = new LinkedHashMap<>();

        uninstallTasks = new LinkedHashMap<>();


    }

    /**
     * 获取应用管理单例
     *
     * @return 返回单例对象
     */
    public static APPInteractiveManager getInstance() {
        // The first check avoids locking once the instance exists. The second check, inside the
        // lock, stops two threads from each building an instance.
        if (instance == null) {
            synchronized (APPInteractiveManager.class) {
                if (instance == null) {
                    instance = new APPInteractiveManager();
                }
            }
        }

        return instance;
    }

    /**
     * 手机端添加下载任务
     *
     * @param taskType 任务类型
     * @param appInfo  下载应用信息
     */
    public void addDownloadTask(int taskType, APPInfo appInfo) {
        if (appInfo == null) {

            AppLogUtil.w("addDownloadTask failed.cause by info is null.");
            return;
        }

        addDownloadTask(new InteractiveTaskInfo(taskType, appInfo));
        // Returns at once if another download is current, which leaves the new task waiting in the
        // queue.
        startNextDownload();
    }

    /**
     * Starts the oldest waiting download unless one runs: the TV is asked to fetch and install it
     * (the task's type: 1 install, 2 update) and the task is marked downloading (101).
     */
    public final void startNextDownload() {
        synchronized (downloadTasks) {
            if (currentDownloadTask != null || downloadTasks.isEmpty()) {
                return;
            }
            // Takes the first entry in insertion order, which is the oldest task still queued.
            // Doing this under the lock keeps two callers from picking tasks at the same time.
            currentDownloadTask = downloadTasks.values().iterator().next();
        }
        currentDownloadTask.setTaskStatus(101);
        // The same 90190 version code also decides whether progress and results are handled by
        // updateDownloadProgress and onInstallResult, which apply only at or below it.
        if (MsgBroadcastReceiver.tvMulVersionCode > 90190) {
            TvRemoteController.getInstance().installApkNew(currentDownloadTask.getAPPInfo(), currentDownloadTask.getCmd());
        } else {
            TvRemoteController.getInstance().installApk(currentDownloadTask.getAPPInfo(), currentDownloadTask.getCmd());
        }
    }

    /**
     *机顶盒添加download任务
     * @param info 下载任务
     */
    public void addDownloadTask(InteractiveTaskInfo info) {

        // The package name is the queue key, so a task without app info cannot be queued.
        if (info == null || info.getAPPInfo() == null) {

            AppLogUtil.w("addDownloadTask failed.cause by task info is incomplete.");
            return;
        }

        String taskPkgName = info.getAPPInfo().getPackageName();

        // The status is set before the duplicate check, so a rejected duplicate object is also
        // marked 100. The task already queued keeps its own status.
        info.setTaskStatus(100);

        synchronized (downloadTasks) {

            // A second task for the same package is dropped. The first task keeps its place and
            // its state.
            if (!downloadTasks.containsKey(taskPkgName)) {

                downloadTasks.put(taskPkgName, info);

                LogUtil.i("addDownloadTask success, task package : " + taskPkgName);
            } else {

                LogUtil.d("addDownloadTask failed,cause by task is exist.");
            }
        }
    }

    /**
     * 手机端添加新的卸载任务
     */
    public void addUninstallTask(APPInfo appInfo) {


        if (appInfo == null) {

            AppLogUtil.w("addDownloadTask failed.cause by task info is incomplete.");
            return;
        }

        // Uses task type 3. Unlike the download overload, this does not start anything; an
        // uninstall begins only when startNextUninstall is called.
        addUninstallTask(new InteractiveTaskInfo(3, appInfo));


    }

    /**
     * 机顶盒添加新的卸载任务
     *
     * @param info 卸载任务
     */
    public void addUninstallTask(InteractiveTaskInfo info) {
        if (info == null || info.getAPPInfo() == null) {

            AppLogUtil.w("addDownloadTask failed.cause by task info is incomplete.");
            return;
        }

        String taskPkgName = info.getAPPInfo().getPackageName();

        // 300 marks a queued uninstall. startNextUninstall later moves it to 301.
        info.setTaskStatus(300);

        synchronized (uninstallTasks) {

            if (!uninstallTasks.containsKey(taskPkgName)) {

                uninstallTasks.put(taskPkgName, info);

                LogUtil.i("addDownloadTask success, task package : " + taskPkgName);
            } else {

                LogUtil.d("addDownloadTask failed,cause by task is exist.");
            }
        }
    }

    /**
     * 删除下载队列中的某个下载任务
     *
     * @param packageName 包名
     */
    public void removeDownloadTask(String packageName) {


        if (packageName == null) {

            LogUtil.i("remove download task failed, cause by package name is null");
            return;
        }

        synchronized (downloadTasks) {

            if (downloadTasks.containsKey(packageName)) {

                // Clearing currentDownloadTask here lets the next startNextDownload call proceed.
                // This method does not start the next task itself.
                if (currentDownloadTask != null && packageName.equals(currentDownloadTask.getAPPInfo().getPackageName())) {
                    currentDownloadTask = null;
                }
                downloadTasks.remove(packageName);

            } else {
                LogUtil.i("remove download task failed, cause by %s task not exist.", packageName);
            }

        }
    }

    /**
     * 删除卸载队列中的某个卸载任务
     *
     * @param packageName 包名
     */
    public void removeUninstallTask(String packageName) {


        if (packageName == null) {

            LogUtil.i("remove download task failed, cause by package name is null");
            return;
        }

        synchronized (uninstallTasks) {

            // A task that is uninstalling stays queued, so only onUninstallResult can remove it.
            if (uninstallTasks.containsKey(packageName)) {

                // 正在卸载的任务不从队列中移除
                if (currentUninstallTask != null && packageName.equals(currentUninstallTask.getAPPInfo().getPackageName())) {

                } else {

                    uninstallTasks.remove(packageName);
                }
            } else {
                LogUtil.i("remove download task failed, cause by %s task not exist.", packageName);
            }

        }
    }

    /**
     * 删除所有下载任务
     */
    public void removeAllDownloadTask() {
        // currentDownloadTask is not touched here. A started download therefore keeps blocking
        // startNextDownload until onInstallResultNew clears it.
        synchronized (downloadTasks) {

            if (!downloadTasks.isEmpty()) {

                downloadTasks.clear();
            }
        }


    }

    /**
     * 查询下载任务
     *
     * @param packageName 下载任务包名
     * @return 下载任务, 不存在返回null
     */
    public InteractiveTaskInfo queryDownloadTask(String packageName) {

        // A null name returns null without taking the lock.
        if (packageName == null) {

            return null;
        }

        synchronized (downloadTasks) {

            // containsKey and get run under the same lock, so the entry cannot vanish between
            // them.
            if (downloadTasks.containsKey(packageName)) {
                return downloadTasks.get(packageName);

            }
        }

        return null;
    }

    /**
     * 查询卸载任务
     *
     * @param packageName 卸载任务包名
     * @return 卸载任务, 不存在返回null
     */
    public InteractiveTaskInfo queryUninstallTask(String packageName) {

        if (packageName == null) {

            return null;
        }

        synchronized (uninstallTasks) {

            if (uninstallTasks.containsKey(packageName)) {

                return uninstallTasks.get(packageName);
            }
        }

        return null;
    }

    /**
     * 获取当前应用列表
     *
     * @return 返回当前应用列表
     */
    public Map<String, APPInfo> getInstalledAPP() {
        // Returns the live map, which the next successful updateTvInstalled replaces in place.
        return installedApps;
    }

    /**
     * 获取可卸载应用列表
     *
     * @return 返回可卸载应用列表
     */
    public List<APPInfo> getUninstallAPP() {
        return uninstallApps;
    }

    /**
     * 更新机顶盒应用状态
     *
     * @param state       更新类型（1：安装， 2：卸载）
     * @param packageName 包名
     */
    public void updateResult(int state, String packageName) {
        // State 1 maps to install success (203) and state 2 to uninstall success (303); both then
        // refresh the installed list and request the uninstall list. States 3, 5 and 6 map to
        // install failure (204), and state 4 to uninstall failure (304). Any other state is only
        // logged.
        LogUtil.i("updateResult type %d pkgName %s", state, packageName);
        switch (state) {
            case 1: {// 安装
                onInstallResult(packageName, 203);
                updateTvInstalled();
                updateUninstall();
            }
            break;
            case 2: {// 卸载
                onUninstallResult(packageName, 303);
                updateTvInstalled();
                updateUninstall();
            }
            break;
            case 3:
            case 5:
            case 6: // 安装失败
                onInstallResult(packageName, 204);
                break;
            case 4: // 卸载失败
                onUninstallResult(packageName, 304);
                break;
            default:
                break;
        }
    }


    /**
     * 更新机顶盒应用状态
     *
     * @param state       更新类型（1：安装， 2：卸载）
     * @param packageName 包名
     */
    public void updateResultNew(int state, String packageName) {
        // Uses the same state mapping as updateResult. It routes to the per-package
        // onInstallResultNew, which also advances the download queue, and to onUninstallResultNew.
        LogUtil.i("updateResult type %d pkgName %s", state, packageName);
        switch (state) {
            case 1: {// 安装
                //进度栏清除包名对应的任务
                onInstallResultNew(packageName, 203);
                updateTvInstalled();
                updateUninstall();
            }
            break;
            case 2: {// 卸载
                onUninstallResultNew(packageName, 303);
                updateTvInstalled();
                updateUninstall();
            }
            break;
            case 3:
            case 5:
            case 6: // 安装失败
                onInstallResultNew(packageName, 204);
                break;
            case 4: // 卸载失败
                onUninstallResultNew(packageName, 304);
                break;
            default:
                break;
        }
    }


    /**
     * 按包名更新应用下载进度
     *
     * @param pkgName  包名
     * @param progress 进度
     */
    public void updateProgressNew(String pkgName, int progress) {
        LogUtil.v("apk download progress new " + progress);
        InteractiveTaskInfo taskInfo = getInstance().queryDownloadTask(pkgName);
        if (taskInfo != null) {
            taskInfo.setProgress(progress);
        }
        // The progress is recorded in AppInstallStore even when no queued task matches the
        // package.
        AppInstallStore.getAppInstallMap().put(pkgName, progress);

        appViewModel.getAppMessageEvent().
                postValue(new StateValue<>(new APPMessageEvent(103, pkgName, progress + "")));

        // At 100 or above, the task moves to 103 through updateDownloadTaskStatus and the
        // download-complete toast is shown. The task stays queued until onInstallResultNew reports
        // the install.
        if (progress >= 100) {
            updateDownloadTaskStatus(pkgName, 103);
        }
    }


    /**
     * 更新应用下载进度
     *
     * @param progress 进度
     */
    public final void updateDownloadProgress(int progress) {
        LogUtil.v("apk download progress " + progress);

        // The old path runs only for TVs at or below version code 90190 with a stored package
        // name. No package is passed in, so the progress is credited to that stored name.
        if (MsgBroadcastReceiver.tvMulVersionCode <= 90190 && !AppInstallStore.getAppAtLowVersionAndInstallName().equals("")) {

            appViewModel.getAppMessageEvent().
                    postValue(new StateValue<>(new APPMessageEvent(103, AppInstallStore.getAppAtLowVersionAndInstallName(), progress + "")));
            // Example: a progress of 100 first posts "100", then posts "99" and stores 99. The 100
            // and the toast then wait for onInstallResult.
            if (progress >= 100) {
                progress = 99;
                appViewModel.getAppMessageEvent().
                        postValue(new StateValue<>(new APPMessageEvent(103, AppInstallStore.getAppAtLowVersionAndInstallName(), "99")));
            }
            AppInstallStore.getAppInstallMap().put(AppInstallStore.getAppAtLowVersionAndInstallName(), progress);
        }
    }

    /**
     * 更新应用下载进度
     *
     * @param progress 进度
     */
    public void updateProgress(int progress) {
        updateDownloadProgress(progress);
    }

    public final void onInstallResult(String packageName, int result) {
        // Acts only when the old-path name is set and AppInstallStore already holds progress for
        // it. The packageName argument is not consulted.
        if (MsgBroadcastReceiver.tvMulVersionCode <= 90190 && !AppInstallStore.getAppAtLowVersionAndInstallName().isEmpty()
                && AppInstallStore.getAppInstallMap().containsKey(AppInstallStore.getAppAtLowVersionAndInstallName())) {
            LogUtil.d("jdoe installComplete old packageName = " + AppInstallStore.getAppAtLowVersionAndInstallName());

            if (result == 203) {
                // The toast is filled with a fixed word in place of the app's own name.
                String sucessTips = String.format(APPManagerApplication.appContext.getResources().getString(R.string.app_install_complete_toast), "应用");
                appViewModel.getToastMessageEvent().postValue(new StateValue<>(new ToastMessageEvent(sucessTips, Toast.LENGTH_SHORT)));
                appViewModel.getAppMessageEvent().postValue(new StateValue(new APPMessageEvent(100, AppInstallStore.getAppAtLowVersionAndInstallName())));


            } else if (result == 204) {
                String sucessTips = String.format(APPManagerApplication.appContext.getResources().getString(R.string.app_install_failed_toast), "应用");
                appViewModel.getToastMessageEvent().postValue(new StateValue<>(new ToastMessageEvent(sucessTips, Toast.LENGTH_SHORT)));
                appViewModel.getAppMessageEvent().postValue(new StateValue(new APPMessageEvent(102, AppInstallStore.getAppAtLowVersionAndInstallName())));
            }
            // Any result that passes the check, including one that is neither 203 nor 204, clears
            // the store. Later old-path results are ignored until a new name is set.
            AppInstallStore.getAppInstallMap().clear();
            AppInstallStore.setAppAtLowVersionAndInstallName("");
        }
    }


    /**
     * Success records 100 for the package in the install map, and failure removes its entry.
     * A result for the current download starts the next waiting one.
     */
    public final void onInstallResultNew(String packageName, int result) {
        // The toast, the map update, the task removal and the clearing of currentDownloadTask all
        // happen under the download lock.
        synchronized (downloadTasks) {
            if (result == 203) {
                String sucessTips = String.format(APPManagerApplication.appContext.getResources().getString(R.string.app_install_complete_toast), "应用");
                LogUtil.d("jdoe packagename " + packageName);
                appViewModel.getToastMessageEvent().postValue(new StateValue<>(new ToastMessageEvent(sucessTips, Toast.LENGTH_SHORT)));
                AppInstallStore.getAppInstallMap().put(packageName, 100);
                appViewModel.getAppMessageEvent().postValue(new StateValue(new APPMessageEvent(100, packageName)));

            } else if (result == 204) {
                String sucessTips = String.format(APPManagerApplication.appContext.getResources().getString(R.string.app_install_failed_toast), "应用");
                appViewModel.getToastMessageEvent().postValue(new StateValue<>(new ToastMessageEvent(sucessTips, Toast.LENGTH_SHORT)));
                appViewModel.getAppMessageEvent().postValue(new StateValue(new APPMessageEvent(102, packageName)));
                AppInstallStore.getAppInstallMap().remove(packageName);
            }
            // The task is removed for every result code, including unknown ones.
            downloadTasks.remove(packageName);
            // A result for a package other than the current download leaves currentDownloadTask
            // set, so the startNextDownload call below returns without starting anything.
            if (currentDownloadTask != null && packageName.equals(currentDownloadTask.getAPPInfo().getPackageName())) {
                currentDownloadTask = null;
            }
        }
        startNextDownload();
    }

    /**
     * Acts only when the package is queued, and it removes that task for any result. Unlike
     * onUninstallResult, it neither touches currentUninstallTask nor starts the next uninstall.
     */
    public final void onUninstallResultNew(String packageName, int result) {
        synchronized (uninstallTasks) {

            if (uninstallTasks.containsKey(packageName)) {
                InteractiveTaskInfo interactiveTaskInfo = uninstallTasks.get(packageName);
                // For 303, 304 and 305, status 302 is overwritten in the same call. Any other
                // result leaves the task at 302 as it is removed.
                interactiveTaskInfo.setTaskStatus(302);//修改任务状态为正在卸载

                String appName = interactiveTaskInfo.getAPPInfo().getAppName();

                if (result == 303) {

                    interactiveTaskInfo.setTaskStatus(303); // 修改任务状态为卸载成功

                    String sucessTips = String.format(APPManagerApplication.appContext.getResources().getString(R.string.app_uninstall_complete_toast), appName);
                    appViewModel.getToastMessageEvent().postValue(new StateValue<>(new ToastMessageEvent(sucessTips, Toast.LENGTH_SHORT)));


                } else if (result == 304) {

                    interactiveTaskInfo.setTaskStatus(304);  // 修改任务状态为卸载失败
                    String sucessTips = String.format(APPManagerApplication.appContext.getResources().getString(R.string.app_uninstall_failed_toast), appName);
                    appViewModel.getToastMessageEvent().postValue(new StateValue<>(new ToastMessageEvent(sucessTips, Toast.LENGTH_SHORT)));
                    // Only a failure also posts event 104.
                    appViewModel.getAppMessageEvent().postValue(new StateValue(new APPMessageEvent(104)));

                } else if (result == 305) {
                    interactiveTaskInfo.setTaskStatus(305);
                }
                uninstallTasks.remove(packageName);
            }
        }
    }

    public final void onUninstallResult(String packageName, int result) {
        // Does nothing unless an uninstall is current.
        if (currentUninstallTask == null) {

            return;
        }

        if (packageName == null) {

            AppLogUtil.object(currentUninstallTask);
            AppLogUtil.object(currentUninstallTask.getAPPInfo());

            // A null package name stands for the current uninstall.
            packageName = currentUninstallTask.getAPPInfo().getPackageName();
        }

        synchronized (uninstallTasks) {

            if (uninstallTasks.containsKey(packageName)) {

                // A result for a queued package that is not the current one is ignored, so that
                // task stays queued.
                if (currentUninstallTask != null  && packageName.equals(currentUninstallTask.getAPPInfo().getPackageName())) {


                    currentUninstallTask.setTaskStatus(302);//修改任务状态为正在卸载
                    String appName = currentUninstallTask.getAPPInfo().getAppName();

                    if (result == 303) {
                        currentUninstallTask.setTaskStatus(303); // 修改任务状态为卸载成功

                        String sucessTips = String.format(APPManagerApplication.appContext.getResources().getString(R.string.app_uninstall_complete_toast), appName);
                        appViewModel.getToastMessageEvent().postValue(new StateValue<>(new ToastMessageEvent(sucessTips, Toast.LENGTH_SHORT)));

                    } else if (result == 304) {

                        currentUninstallTask.setTaskStatus(304);  // 修改任务状态为卸载失败

                        String sucessTips = String.format(APPManagerApplication.appContext.getResources().getString(R.string.app_uninstall_failed_toast), appName);
                        appViewModel.getToastMessageEvent().postValue(new StateValue<>(new ToastMessageEvent(sucessTips, Toast.LENGTH_SHORT)));
                        appViewModel.getAppMessageEvent().postValue(new StateValue(new APPMessageEvent(104)));


                    } else if (result == 305) {
                        currentUninstallTask.setTaskStatus(305);
                    }
                    uninstallTasks.remove(packageName);

                    currentUninstallTask = null;
                    // Runs while this thread still holds the uninstallTasks lock.
                    startNextUninstall();
                }
            }
        }
    }

    /**
     * 开始下一个卸载任务
     */
    public final void startNextUninstall() {

        // Takes no lock of its own. Its call from onUninstallResult happens while that lock is
        // held.
        if (currentUninstallTask != null) {

            LogUtil.e("start download failed,cause by the current download task is not null," +
                    "Is the current task completed?");

            return;
        }

        if (!uninstallTasks.isEmpty()) {

            // Picks the oldest queued uninstall, since the map keeps insertion order.
            currentUninstallTask = uninstallTasks.entrySet().iterator().next().getValue();
            //更新卸载服务
            currentUninstallTask.setTaskStatus(301); //修改任务状态为卸载
            TvRemoteController.getInstance().uninstallAndOpenApk(currentUninstallTask.getAPPInfo().getAppName(), currentUninstallTask.getAPPInfo().getPackageName(), 1);
        }
    }

    /**
     * 更新下载应用列表中的 应用下载状态
     *
     * @param packageName 包名
     * @param result      下载状态
     */
    public final void updateDownloadTaskStatus(String packageName, int result) {
        // A null or unqueued package leaves everything unchanged and posts no event.
        if (packageName == null) {
            return;
        }

        synchronized (downloadTasks) {

            if (downloadTasks.containsKey(packageName)) {
                InteractiveTaskInfo interactiveTaskInfo = downloadTasks.get(packageName);
                interactiveTaskInfo.setTaskStatus(102);//修改任务状态为正在安装
                String appName = interactiveTaskInfo.getAPPInfo().getAppName();

                // 103 keeps the task queued. 104 and 105 remove it but leave currentDownloadTask
                // as it is.
                if (result == 103) {
                    interactiveTaskInfo.setTaskStatus(103); // 修改任务状态为安装成功
                    String sucessTips = String.format(APPManagerApplication.appContext.getResources().getString(R.string.app_download_complete_toast), appName);
                    appViewModel.getToastMessageEvent().postValue(new StateValue<>(new ToastMessageEvent(sucessTips, Toast.LENGTH_SHORT)));

                } else if (result == 104) {

                    interactiveTaskInfo.setTaskStatus(104);  // 修改任务状态为安装失败
                    downloadTasks.remove(packageName);// 安装失败，从列表中移除当前安装的应用
                    String sucessTips = String.format(APPManagerApplication.appContext.getResources().getString(R.string.app_download_failed_toast), appName);
                    appViewModel.getToastMessageEvent().postValue(new StateValue<>(new ToastMessageEvent(sucessTips, Toast.LENGTH_SHORT)));

                } else if (result == 105) {
                    interactiveTaskInfo.setTaskStatus(105);
                    downloadTasks.remove(packageName);
                }

                // Posted with the app name for every queued package, whatever the result code.
                appViewModel.getAppMessageEvent().postValue(new StateValue(new APPMessageEvent(104, appName)));
            }
        }
    }

    /**
     * 通过包名判断应用是否安装
     *
     * @param packageName 应用包名
     * @return 是/否
     */
    public boolean isInstalled(String packageName) {

        // A null or empty name gives false without looking at the map.
        if (!TextUtils.isEmpty(packageName) && installedApps != null && installedApps.containsKey(packageName)) {

            return true;
        }

        return false;
    }

    /**
     * 查询下载安装列表是否有数据
     *
     * @return 是/否
     */
    public boolean isHavaDownloadTask() {

        synchronized (downloadTasks) {

            if (!downloadTasks.isEmpty())

                return true;
        }

        return false;
    }

    /**
     * 查询卸载列表是否有数据
     *
     * @return 是/否
     */
    public boolean isHavaUninstallTask() {

        synchronized (uninstallTasks) {

            if (!uninstallTasks.isEmpty()) {

                return true;
            }
        }

        return false;
    }

    /**
     * 判断当前应用是否正在安装
     *
     * @param packageName 应用包名
     * @return 是/否
     */
    public boolean isInstalling(String packageName) {

        LogUtil.d("isInstalling  packageName = " + packageName);
        LogUtil.d("isInstalling  mDownloadTaskMap = " + downloadTasks);
        if (packageName == null && downloadTasks == null) {

            return false;
        }

        if (downloadTasks.containsKey(packageName)) {

            return true;
        }

        return false;
    }

    /**
     * 根据包名，判断应用是否正在卸载
     *
     * @param packageName 包名
     * @return 是/否
     */
    public boolean isUninstalling(String packageName) {

        if (packageName == null) {

            return false;
        }

        // Also true for the uninstall that is running, because it stays queued until its result
        // arrives.
        if (uninstallTasks.containsKey(packageName)) {

            return true;
        }
        return false;
    }

    /**
     * 通过包名，查询机顶盒某一应用信息
     *
     * @param packageName 应用包名
     * @return 应用消息
     */
    public APPInfo getInstallAPP(String packageName) {
        // Returns null for a null or empty name, or for a package not present in the last loaded
        // list.
        if (!TextUtils.isEmpty(packageName) && installedApps != null && installedApps.containsKey(packageName)) {
            return installedApps.get(packageName);
        }
        return null;
    }

    /**
     * 获取当前下载任务
     *
     * @return 下载任务
     */
    public InteractiveTaskInfo getCurrentDownloadTask() {

        return currentDownloadTask;
    }

    /**
     * 更新机顶盒已安装的Apk列表
     */
    public void updateTvInstalled() {


        // Builds the list URL from the connected device's IP plus the TV info's HTTP port and path
        // when a path is known, and from a default port and path otherwise. When the device is
        // offline the URL stays empty and nothing is loaded.
        String tmpTv = null;
        if (RemoteDeviceManager.getInstance().getDevOnlineState()) {
            if (InteractiveApplication.Companion.getMTvInfo() != null && InteractiveApplication.Companion.getMTvInfo().connection.getTvpath() != null) {
                tmpTv = "http://" + RemoteDeviceManager.getInstance().getConnectDevInfo().getIp() + ":"
                        + InteractiveApplication.Companion.getMTvInfo().connection.getTvHttpPort() + InteractiveApplication.Companion.getMTvInfo().connection.getTvpath();
            } else {//使用默认的地址
                tmpTv = "http://" + RemoteDeviceManager.getInstance().getConnectDevInfo().getIp() + ":8086/data/data/com.selnolix.kkmultiscreen/files/post.xml";
            }
        } else {
            tmpTv = "";
        }
        LogUtil.d("jdoe utl = " + tmpTv);

        if (TextUtils.isEmpty(tmpTv)) {
            return;
        }
        // onError is empty, so a failed load keeps the previous installedApps.
        AppListRepository.getInstance().loadInstalled(tmpTv, new Subscriber<Map<String, APPInfo>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Map<String, APPInfo> appInfoList) {

                LogUtil.i("load tv install apps success");

                // Clearing before copying makes apps missing from the new list disappear, rather
                // than merging the two lists.
                installedApps.clear();

                installedApps.putAll(appInfoList);
                //低版本的机顶盒更新成功后，更新进度栏
                if (MsgBroadcastReceiver.getTVMulVersionCode() < 90190 && currentDownloadTask != null && currentDownloadTask.getAPPInfo() != null && installedApps.containsKey(currentDownloadTask.getAPPInfo().getPackageName())) {
                    // Reached only on TVs below version code 90190 when the current download's
                    // package now appears installed. The removal also clears currentDownloadTask,
                    // and the next waiting download starts.
                    removeDownloadTask(currentDownloadTask.getAPPInfo().getPackageName());
                    // The removal above has already cleared currentDownloadTask, so this call can
                    // pick the next queued task.
                    startNextDownload();
                }


                appViewModel.getAppMessageEvent().postValue(new StateValue(new APPMessageEvent(100)));
                // the model app pages hear of the new list on EventBus, as of the uninstall list (101)
                EventBus.getDefault().post(new APPMessageEvent(100));
                // A fresh timestamp on each successful load gives observers a value that differs
                // every time, even when the events repeat.
                appViewModel.getTvAppChangeTime().postValue(new StateValue<Long>(System.currentTimeMillis()));

            }

        });
    }

    /**
     * 更新Apk卸载列表
     */
    public void updateUninstall() {

        // Only sends a request to the TV. uninstallApps changes only in updateUninstall(String).
        TvRemoteController.getInstance().sendRequestUpdate(3);
    }

    public void updateUninstall(String msgStr) {
        String uninstallListUrl = null;

        if (!TextUtils.isEmpty(msgStr)) {

        }


        if (RemoteDeviceManager.getInstance().getDevOnlineState()) {
            // A non-empty msgStr is used as the path on port 8086, but only when the TV info, its
            // connection and its path are all present. Otherwise a default path is used. Offline
            // leaves the URL empty and skips the load.
            if (InteractiveApplication.Companion.getMTvInfo() != null && InteractiveApplication.Companion.getMTvInfo().connection != null && InteractiveApplication.Companion.getMTvInfo().connection.getTvpath() != null && !TextUtils.isEmpty(msgStr)) {
                uninstallListUrl = "http://" + RemoteDeviceManager.getInstance().getDeviceInfo().getIp() + ":" + 8086
                        + "/" + msgStr;
            } else {//使用默认的地址
                uninstallListUrl = "http://" + RemoteDeviceManager.getInstance().getDeviceInfo().getIp() + ":" + 8086 + "/data/data/com.selnolix.kkmultiscreen/files/uninstallpost.xml";
            }
        } else {
            uninstallListUrl = "";
        }
        LogUtil.d("APPInteractiveManager tv uninstall list path:" + uninstallListUrl);

        if (TextUtils.isEmpty(uninstallListUrl)) {
            return;
        }
        AppListRepository.getInstance().loadUninstall(uninstallListUrl, new Subscriber<List<APPInfo>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(List<APPInfo> appInfoList) {

                LogUtil.d("APPInteractiveManager load tv uninstall list success");
                AppLogUtil.object(appInfoList);
                // Replaces the list whole, then announces event 101 on EventBus; a failed load
                // leaves the old list untouched.
                uninstallApps.clear();
                uninstallApps.addAll(appInfoList);
                EventBus.getDefault().post(new APPMessageEvent(101));
            }
        });
    }
}
