package com.selnolix.MultiScreen.tvAssistant.util;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.widget.Toast;

import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.entity.APPInfo;
import com.selnolix.MultiScreen.tvAssistant.entity.ApkInfo;
import com.selnolix.MultiScreen.tvAssistant.entity.TvAssistantConst;
import com.selnolix.MultiScreen.tvAssistant.entity.TvAssistantHandler;
import com.selnolix.MultiScreen.app.entity.TvInstalledApkInfo;
import com.elvatro.servicejar.video.DebugUtil;
import com.selnolix.MultiScreen.util.HttpUtil;
import com.selnolix.MultiScreen.util.URLUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class TvApkDownloadManager {

	private final static String TAG ="TvApkDownloadManager";
	/**
	 * Created lazily by getTvApkDownloadManager. The constructor is private, so that method is the
	 * only way to get an instance.
	 */
	private static TvApkDownloadManager instance = null;
	/**
	 * Private queue driver: it receives the NEXT_* codes below and runs each queue step on this
	 * handler's thread.
	 */
	private final Handler handler = new MyHandler(this, TAG);
	/*static data Fields*/
	private static final int DOWNLOAD_CHECK = 0x100;
	/**
	 * Codes for the private handler. handleMessage dispatches only NEXT_DOWNLOAD,
	 * NEXT_DOWNLOAD_COMMON and NEXT_UNINSTALL.
	 */
	private static final int NEXT_DOWNLOAD = 0x101;
	private static final int NEXT_DOWNLOAD_COMMON = 0x102;
	private static final int NEXT_UNINSTALL = 0x103;
	/**
	 * Page handlers registered from outside. Every send helper ignores a null handler, so a page
	 * that has not registered simply misses its notifications.
	 */
	public static Handler TvAssistantHandler = null;
	public static Handler TvManagerActivityHandler = null;
	public static Handler TvDownloadHandler = null;
	public static Handler TvDetailInfoHandler = null;
	public static Handler TVCategoryHandler = null;
	public static Handler TvSearchResultHandler = null;
	/*static data Fields end*/
	/**下载列表*/
	public static List<Task> tvDownloadAppList = new ArrayList<Task>();
	/**卸载列表*/
	public static List<ApkInfo> tvUninstallAppList = null;
	
	/**
	 * Chooses which page handler receives the refresh (21), progress (34) and result (32)
	 * messages.
	 */
	public static WhichPage currentPage = WhichPage.TVRECOMMEND;
	private Task currentTask;
	/**
	 * Kept so that a still-running previous load is cancelled before getTvApk starts another.
	 */
	private AsyncTask<?, ?, ?> mGetTvApkAsyncTask;
	
	private AsyncTask<Void, Void, Void> uninstallApkTask = null;
	/**
	 * Set by remove(String) when the in-progress task is asked to cancel. removeSolve later drops
	 * the task with this package, and clear(int) resets it to null.
	 */
	private String cancelDownPkgName = null;
	
	private static class MyHandler extends TvAssistantHandler<TvApkDownloadManager> {

		public MyHandler(TvApkDownloadManager owner, String tag) {
			super(owner, tag);
		}

		@Override
		public void handleMessage(Message msg) {
			TvApkDownloadManager manager = getOwner();

			// getOwner may return null, and the message is then dropped without effect.
			if (manager == null) {
				return;
			}

			switch (msg.what) {
			// Only starts the next task. The callers that post this code have already cleared
			// currentTask.
			case NEXT_DOWNLOAD:
				manager.toDownload();
				break;
			// Non-Selnolix step after a download finishes: marks the current task downloaded, clears
			// it and resets mPos under the list lock, then starts the next.
			case NEXT_DOWNLOAD_COMMON:
				synchronized (tvDownloadAppList) {
					MyApplication.mPos = 0;
					if (manager.currentTask != null) {
						manager.currentTask.isDownloadOk = true;
					}
					manager.currentTask = null;
				}
				manager.toDownload();
				break;
			case NEXT_UNINSTALL:
				manager.toUninstall();
				break;
			default:
				break;
			}
		}
	}
	/**
	 * Linear scan by package name. Returns false when the uninstall list was never created.
	 */
	public boolean containUninstallApk(String packageName){
		if (null != tvUninstallAppList) {
			for(ApkInfo info : tvUninstallAppList){
				if(info.getPkgname().equals(packageName)){
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * 加入需要卸载的程序列表
	 * 
	 * @param apkInfo
	 */
	public void addToUninstallList(ApkInfo apkInfo) {
		// Appends even if the package is already queued. containUninstallApk is the check for
		// that.
		if (tvUninstallAppList == null) {
			tvUninstallAppList = new ArrayList<ApkInfo>();
		}
		tvUninstallAppList.add(apkInfo);

		// Selnolix TVs uninstall right away only on the 1st entry. Later entries go through
		// removeUninstallApk after each result. Other TVs queue one
		// NEXT_UNINSTALL per add: 1 s for the first, 3 s otherwise. isRemove is false, so these
		// messages pile up rather than merge.
		if (TvAssistantConst.Version.isSelnolixTV()) {
			if (tvUninstallAppList.size() == 1) {
				toUninstall();
			}
		} else {
			if (tvUninstallAppList.size() == 1) {
				sendEmptyMessageDelay(1000,handler, NEXT_UNINSTALL,false);
			} else {
				sendEmptyMessageDelay(3000,handler, NEXT_UNINSTALL,false);
			}
		}
	}

	/**
	 * On Selnolix the head stays in the list until update() reports the result, so the next one waits
	 * for it. On other TVs the head is removed as it is sent.
	 */
	private void toUninstall() {
		// The third unInstallApk argument is always 1. On other TVs each queued NEXT_UNINSTALL
		// removes exactly one head. For example, adding A and B quickly queues messages at 1 s and
		// 3 s, which send A and then B.
		if (tvUninstallAppList != null && !tvUninstallAppList.isEmpty()) {
			if (TvAssistantConst.Version.isSelnolixTV()) {
				ApkInfo info = tvUninstallAppList.get(0);
				TvAssistantControl.unInstallApk(info.getDisplayname(),
						info.getPkgname(), 1);
			} else {
				ApkInfo info = tvUninstallAppList.remove(0);
				TvAssistantControl.unInstallApk(info.getDisplayname(),
						info.getPkgname(), 1);
			}
		}
	}

	/**
	 * Selnolix only: drops the finished head and, if more remain, schedules the next uninstall after
	 * 1 s, replacing any pending one.
	 */
	private void removeUninstallApk() {
		if (TvAssistantConst.Version.isSelnolixTV()) {
			if (tvUninstallAppList != null && !tvUninstallAppList.isEmpty()) {
				// Removes the head whatever package the TV reported, since update() receives no
				// package name.
				tvUninstallAppList.remove(0);
			}
			if (tvUninstallAppList != null && !tvUninstallAppList.isEmpty()) {
				// With isRemove true, a pending NEXT_UNINSTALL is replaced, so only one follow-up
				// is ever waiting.
				sendEmptyMessageDelay(1000,handler, NEXT_UNINSTALL,true);
			}
		}
	}

	/**
	 * Creates any missing shared list in MyApplication. clear() calls clear on tvUpdateAppList and
	 * tvUninstallAppList with no null check, so this must run before it.
	 */
	public static void initGlobalData() {
		if (null == MyApplication.tvUpdateAppList) {
			MyApplication.tvUpdateAppList = new ArrayList<>();
		}
		if (null == MyApplication.tvUninstallAppList) {
			MyApplication.tvUninstallAppList = new ArrayList<>();
		}
		if (null == MyApplication.installedApks) {
			MyApplication.installedApks = new ArrayList<>();
		}
	}

	/**
	 * Not synchronized. The first call creates the instance and later calls return the same one.
	 */
	public static TvApkDownloadManager getTvApkDownloadManager() {
		if (instance == null) {
			instance = new TvApkDownloadManager();
		}
		return instance;
	}

	private TvApkDownloadManager() {
	}

	/**
	 * Rejects null and any task whose pkgName is already queued, returning false. A new task is
	 * added under the list lock. If nothing is in progress, NEXT_DOWNLOAD is scheduled after 1 s
	 * and replaces any pending one, so several quick adds lead to a single start.
	 */
	public boolean add(Task task) {
		if (task == null) {
			return false;
		}
		int i = 0;
		for (; i < tvDownloadAppList.size(); i++) {
			Task mTask = tvDownloadAppList.get(i);
			if (mTask != null && mTask.pkgName.equals(task.pkgName)) {
				return false;
			}
		}
		if (i == tvDownloadAppList.size()) {
			synchronized (tvDownloadAppList) {
				tvDownloadAppList.add(task);
			}
			if (currentTask != null || handler == null || tvDownloadAppList.isEmpty()) {
				return true;
			}
			sendEmptyMessageDelay(1000, handler, NEXT_DOWNLOAD,true);
		}
		return true;
	}

	/**
	 * Removes by reference, without the lock, and does not touch currentTask or notify any page.
	 */
	public boolean remove(Task task) {
		return tvDownloadAppList.remove(task);
	}
	/**
	 * Second step of cancelling the in-progress task. If currentTask matches cancelDownPkgName, it
	 * is removed, currentTask and mPos are cleared, and the page in currentPage gets 21. Returns
	 * whether that removal happened.
	 */
	public boolean removeSolve() {
		boolean ret = false;
		if (cancelDownPkgName != null) {
			String pkgName = cancelDownPkgName;
			synchronized (tvDownloadAppList) {
				if (currentTask != null) {
					if (currentTask.pkgName.equals(pkgName)) {
						ret = tvDownloadAppList.remove(currentTask);
						currentTask = null;
					}
				}
			}
			if (ret) {
				MyApplication.mPos = 0;
				switch (currentPage) {
				case TVRECOMMEND:
					sendEmptyMessage(TvAssistantHandler, 21, false);
					break;
				case TVCATEGORY:
					sendEmptyMessage(TVCategoryHandler, 21, false);
					break;
				case TVSEARCH:
					sendEmptyMessage(TvSearchResultHandler, 21, false);
					break;
				default:
					break;
				}
			}
			// Runs even when nothing matched, so an idle queue that still holds tasks is
			// restarted.
			if (currentTask == null && handler != null && !tvDownloadAppList.isEmpty()) {
				sendEmptyMessageDelay(1000, handler, NEXT_DOWNLOAD,true);
			}
		}
		return ret;
	}

	/**
	 * A queued task is removed and the page gets 21. The in-progress task is not removed here: the
	 * TV is asked to cancel, its package goes into cancelDownPkgName, and false is returned. For
	 * example, with [A(current), B], remove("B") returns true, while remove("A") returns false and
	 * leaves the list unchanged until removeSolve.
	 */
	public boolean remove(String pkgName) {
		boolean ret = false;
		int i = 0;
		for (; i < tvDownloadAppList.size(); i++) {
			Task task = tvDownloadAppList.get(i);
			if (task != null && task.pkgName.equals(pkgName)) {
				if (currentTask != null) {
					if (currentTask.pkgName.equals(pkgName)) {
						String apkName = null;
						if (currentTask.apk instanceof ApkInfo) {
							ApkInfo info = (ApkInfo) currentTask.apk;
							apkName = info.getDisplayname();
						} else if (currentTask.apk instanceof APPInfo) {
							APPInfo info = (APPInfo)currentTask.apk;
							apkName = info.getName();
						}

						cancelDownPkgName = pkgName;
						if (TvAssistantControl.isSupportTvAssistant()) {
							TvAssistantControl.cancelApkInstall(apkName, pkgName);
						}
						break;
					}
				}
				synchronized (tvDownloadAppList) {
					ret = tvDownloadAppList.remove(task);
				}
				break;
			}
		}
		if (ret) {
			switch (currentPage) {
			case TVRECOMMEND:
				sendEmptyMessage(TvAssistantHandler, 21, false);
				break;
			case TVCATEGORY:
				sendEmptyMessage(TVCategoryHandler, 21, false);
				break;
			case TVSEARCH:
				sendEmptyMessage(TvSearchResultHandler, 21, false);
				break;
			default:
				break;
			}
		}
		return ret;
	}

	/**
	 * Schedules NEXT_DOWNLOAD after 1 s when tasks remain, replacing any pending one. Always
	 * returns false.
	 */
	public boolean reInstall() {
		if (handler == null || tvDownloadAppList.isEmpty()) {
		} else {
			sendEmptyMessageDelay(1000,handler, NEXT_DOWNLOAD,true);
		}
		return false;
	}

	/**
	 * Selnolix picks the first task still flagged isInstallSuccess, which defaults to true. Other TVs
	 * pick the first not yet downloaded. The last installApk argument is 1 for server installs and
	 * 2 otherwise.
	 */
	private void toDownload() {
		if (!TvAssistantControl.isSupportTvAssistant()) {
			return;
		}
		// Reads the list without the lock. isInstallSuccess is set false only in
		// installFailSelnolix, which also removes that task, so with isSelnolixTV the head is
		// normally chosen.
		for (int i = 0; i < tvDownloadAppList.size(); i++) {
			Task mTask = tvDownloadAppList.get(i);
			boolean isDown = mTask.isInstallSuccess;
			if (!TvAssistantConst.Version.isSelnolixTV
					(TvAssistantConst.Version.VERSION_INT)) {
				// Example: for [A with isDownloadOk true, B false], other TVs skip A and start B.
				isDown = mTask.isDownloadOk ? false : true;
			}
			if (isDown) {
				currentTask = mTask;
				// Anything that is not an APPInfo is cast to ApkInfo, so apk must be one of those
				// two types or the cast throws.
				if (mTask.apk instanceof APPInfo) {
					if (mTask.isInstallFromServer) {
						TvAssistantControl.installApk(
								((APPInfo) mTask.apk).getName(), 
								mTask.downloadUrl, 
								1);
					} else {
						TvAssistantControl.installApk(
								((APPInfo) mTask.apk).getName(), 
								mTask.downloadUrl, 
								2);
					}
				} else {
					if (mTask.isInstallFromServer) {
						TvAssistantControl.installApk(
								((ApkInfo) mTask.apk).getDisplayname(), 
								mTask.downloadUrl, 
								1);
					} else {
						TvAssistantControl.installApk(
								((ApkInfo) mTask.apk).getDisplayname(), 
								mTask.downloadUrl, 
								2);
					}
				}
				// At most one task is started per call.
				break;
			}
		}
	}

	/**
	 * A null handler is ignored. With isRemove, pending messages with the same code are dropped
	 * first, so only the new one remains.
	 */
	private void sendEmptyMessage(Handler handler, int what, boolean isRemove) {
		if (handler != null) {
			if (isRemove) {
				if (handler.hasMessages(what)) {
					handler.removeMessages(what);
				}
			}
			handler.sendEmptyMessage(what);
		}
	}
	/**
	 * Example of the debounce: two add() calls 200 ms apart remove the first NEXT_DOWNLOAD, and
	 * only the second fires, about 1.2 s after the first call.
	 */
	private void sendEmptyMessageDelay(int time, Handler handler, int what, boolean isRemove){
		if (handler != null) {
			if (isRemove) {
				if (handler.hasMessages(what)) {
					handler.removeMessages(what);
				}
			}
			handler.sendEmptyMessageDelayed(what, time);
		}
	}
	/**
	 * Takes a pooled Message via Message.obtain and carries the two ints in arg1 and arg2.
	 */
	private void sendMessage(Handler handler, int msgWhat, int msgArg1,
			int msgArg2) {
		if (handler != null) {
			Message msg = Message.obtain();
			msg.what = msgWhat;
			msg.arg1 = msgArg1;
			msg.arg2 = msgArg2;
			handler.sendMessage(msg);
		}
	}
	private void sendMessageDelay(int time, Handler handler, int msgWhat, int msgArg1, int msgArg2){
		if (handler != null) {
			Message msg = Message.obtain();
			msg.what = msgWhat;
			msg.arg1 = msgArg1;
			msg.arg2 = msgArg2;
			handler.sendMessageDelayed(msg, time);
		}
	}
	/**
	 * msgtype 1 = install success, 2 = uninstall success, 3 = install fail, 4 = uninstall fail.
	 * Non-Selnolix success picks the first downloaded task, and failure picks the first task not yet
	 * downloaded.
	 */
	public void update(int msgtype) {
		switch (msgtype) {
		case 1:// install success
			if (TvAssistantConst.Version.isSelnolixTV(TvAssistantConst.Version.VERSION_INT)) {
				installSuccessSelnolix();
			} else {
				for (Task mTask : tvDownloadAppList) {
					if (mTask.isDownloadOk) {
						installSuccessCommon(mTask.pkgName);
						break;
					}
				}
			}
			break;
		case 2:// unInstall success
			{
				// After an uninstall succeeds, the installed-app list is also reloaded, which ends
				// by sending 21 to the pages.
				removeUninstallApk();
				getTvApk();
			}
			break;
		case 3: // install fail
			if (TvAssistantConst.Version.isSelnolixTV(TvAssistantConst.Version.VERSION_INT)) {
				installFailSelnolix();
			} else {
				for (Task mTask : tvDownloadAppList) {
					if (!mTask.isDownloadOk) {
						installFailCommon(mTask.pkgName);
						break;
					}
				}
			}
			break;
		case 4: // unInstall Fail
			{
				removeUninstallApk();
			}
			break;
		default:
			break;
		}

		// Every msgtype, including those the switch ignores such as 5 and 6, reaches the manager
		// page as 32 with arg1 set to msgtype.
		if (TvManagerActivityHandler != null) {
			sendMessage(TvManagerActivityHandler, 
					32, 
					msgtype, 
					0);
		}
		// Selnolix forwards 1, 3, 5 and 6 to the download page. Others skip 1, since success there is
		// driven by progress.
		if (TvAssistantConst.Version.isSelnolixTV
				(TvAssistantConst.Version.VERSION_INT)) {
			if (TvDownloadHandler != null) {
				if (1 == msgtype
						|| 3 == msgtype
						|| 5 == msgtype
						|| 6 == msgtype) {
					sendMessage(TvDownloadHandler, 
							32, 
							msgtype, 
							0);
				}
			}
		} else {
			if (TvDownloadHandler != null) {
				if (3 == msgtype
						|| 5 == msgtype
						|| 6 == msgtype) {
					sendMessage(TvDownloadHandler, 
							32, 
							msgtype, 
							0);
				}
			}
		}
		// Only an install failure is reported to the page named by currentPage.
		if (3 == msgtype) {
			switch (currentPage) {
			case TVRECOMMEND:
				sendMessage(TvAssistantHandler, 
						32, 
						msgtype, 
						0);
				break;
			case TVCATEGORY:
				sendMessage(TVCategoryHandler, 
						32, 
						msgtype, 
						0);
				break;
			case TVSEARCH:
				sendMessage(TvSearchResultHandler, 
						32, 
						msgtype, 
						0);
			case TVDETAILACT:
				sendMessage(TvDetailInfoHandler, 
						32, 
						msgtype, 
						0);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * The local currentTask hides the field. Finds the task by package, reports its id through
	 * UpdateSuccessAsyncTask and removes it. It neither clears the field nor schedules the next
	 * task, because on this path NEXT_DOWNLOAD_COMMON does that.
	 */
	private void installSuccessCommon(String pkgName) {
		if (tvDownloadAppList.size() > 0) {
			for (int i = 0; i < tvDownloadAppList.size(); i++) {
				Task currentTask = tvDownloadAppList.get(i);
				if (currentTask.pkgName.equals(pkgName)) {
					String appName = null;
					String appId = null;
					if (currentTask.apk instanceof ApkInfo) {
						ApkInfo info = (ApkInfo) currentTask.apk;
						appId = info.getId();
						appName = info.getDisplayname();
					} else if (currentTask.apk instanceof APPInfo) {
						APPInfo info = (APPInfo) currentTask.apk;
						appId = info.getId();
						appName = info.getName();
					}
					new UpdateSuccessAsyncTask().execute(appId);
					synchronized (tvDownloadAppList) {
						tvDownloadAppList.remove(currentTask);
					}
					break;
				}
			}
		}
	}

	/**
	 * Shows a toast and reports the id, then removes currentTask under the lock. remove(null) just
	 * returns false. Finally it schedules the next task.
	 */
	private void installSuccessSelnolix() {
		MyApplication.mPos = 0;
		if (tvDownloadAppList.size() > 0) {
			if (currentTask != null) {
				if (currentTask.apk != null) {
					String appName = "";
					String appId = null;
					if (currentTask.apk instanceof ApkInfo) {
						ApkInfo info = (ApkInfo) currentTask.apk;
						appId = info.getId();
						appName = info.getDisplayname();
					} else if (currentTask.apk instanceof APPInfo) {
						APPInfo info = (APPInfo) currentTask.apk;
						appId = info.getId();
						appName = info.getName();
					}

					Toast.makeText(MyApplication.instance, appName + MyApplication.instance.getString(R.string.tv_install_success), Toast.LENGTH_LONG).show();
					new UpdateSuccessAsyncTask().execute(appId);
				}
			}
			synchronized (tvDownloadAppList) {
				tvDownloadAppList.remove(currentTask);
				currentTask = null;
			}
			MyApplication.mPos = 0;
			// currentTask was nulled above, so this schedules whenever tasks remain.
			if (currentTask == null && handler != null && !tvDownloadAppList.isEmpty()) {
				sendEmptyMessageDelay(1000,handler, NEXT_DOWNLOAD,true);
			}
		}
	}

	/**
	 * Does nothing when the list is empty. Otherwise it schedules the next task whenever tasks
	 * remain.
	 */
	private void installFailSelnolix() {
		if (tvDownloadAppList.size() > 0) { 
			if (currentTask != null) {
				String appName = "";
				if (currentTask.apk != null) {
					if (currentTask.apk instanceof ApkInfo) {
						ApkInfo info = (ApkInfo) currentTask.apk;
						appName = info.getDisplayname();
					} else if (currentTask.apk instanceof APPInfo) {
						APPInfo info = (APPInfo) currentTask.apk;
						appName = info.getName();
					}
				}
				Toast.makeText(MyApplication.instance,appName + MyApplication.instance.getString(R.string.tv_install_fail),Toast.LENGTH_LONG).show();
				synchronized (tvDownloadAppList) {
					// Marks the task and copies mPos into it before removing it, so any caller
					// still holding this Task object sees the failure.
					currentTask.isInstallSuccess = false;
					currentTask.installProgress = MyApplication.mPos;
					tvDownloadAppList.remove(currentTask);
					currentTask = null;
				}
			}
			if (currentTask == null && handler != null && !tvDownloadAppList.isEmpty()) {
				sendEmptyMessageDelay(1000,handler, NEXT_DOWNLOAD,true);
			}
		}
	}

	/**
	 * Does nothing unless some task is in progress. The local currentTask hides the field.
	 */
	private void installFailCommon(String pkgName) {
		if (tvDownloadAppList.size() > 0 && currentTask != null) {
			for (int i = 0; i < tvDownloadAppList.size(); i++) {
				Task currentTask = tvDownloadAppList.get(i);
				if (currentTask.pkgName.equals(pkgName)) {
					String appName = "";
					if (currentTask.apk != null) {
						if (currentTask.apk instanceof ApkInfo) {
							ApkInfo info = (ApkInfo) currentTask.apk;
							appName = info.getDisplayname();
						} else if (currentTask.apk instanceof APPInfo) {
							APPInfo info = (APPInfo) currentTask.apk;
							appName = info.getName();
						}
					}
					Toast.makeText(MyApplication.instance,appName + MyApplication.instance.getString(R.string.tv_install_fail),Toast.LENGTH_LONG).show();
					synchronized (tvDownloadAppList) {
						// Removes by index i, the position found by the loop, not by object.
						tvDownloadAppList.remove(i);
					}
					// Compares the field, not the local. Only when the failed task is the one in
					// progress and other tasks remain is the field cleared and the next start
					// scheduled.
					if (this.currentTask.pkgName.equals(pkgName)) {
						if (handler != null && !tvDownloadAppList.isEmpty()) {
							this.currentTask = null;
							sendEmptyMessageDelay(1000, handler, NEXT_DOWNLOAD,true);
						}
					}
					break;
				}
			}
		}
	}

	/**
	 * At 100 the task is marked downloaded. Selnolix sends 34 to the handler of currentPage. Other
	 * TVs always notify the download page, and at 100 queue NEXT_DOWNLOAD_COMMON after 3 s to move
	 * on.
	 */
	public void installProgress(int progress) {
		int msgWhat = 0;
		if (currentTask != null) {
			currentTask.installProgress = progress;
			if (progress >= 100) {
				currentTask.isDownloadOk = true;
				String appName = "";
				if (currentTask.apk != null) {
					if (currentTask.apk instanceof ApkInfo) {
						ApkInfo info = (ApkInfo) currentTask.apk;
						appName = info.getDisplayname();
					} else if (currentTask.apk instanceof APPInfo) {
						APPInfo info = (APPInfo) currentTask.apk;
						appName = info.getName();
					}
				}
				Toast.makeText(MyApplication.instance,appName + "下载成功，等待安装……",Toast.LENGTH_LONG).show();
			}
			if (TvAssistantConst.Version.isSelnolixTV
					(TvAssistantConst.Version.VERSION_INT)) {
				switch (currentPage) {
				case TVUPDATE:
					msgWhat = 34;
					sendEmptyMessage(TvManagerActivityHandler,msgWhat, false);
					break;
				case TVRECOMMEND:
					msgWhat = 34;
					sendEmptyMessage(TvAssistantHandler,msgWhat, false);
					break;
				case TVDETAILACT:
					msgWhat = 34;
					sendEmptyMessage(TvDetailInfoHandler,msgWhat, false);
					break;
				case TVCATEGORY:
					msgWhat = 34;
					sendEmptyMessage(TVCategoryHandler,msgWhat, false);
					break;
				case TVSEARCH:
					msgWhat = 34;
					sendEmptyMessage(TvSearchResultHandler,msgWhat, false);
					break;
				case TVDOWNLOAD:
					msgWhat = 34;
					sendEmptyMessage(TvDownloadHandler,msgWhat, false);
					break;
				default:
					break;
				}
			} else {
				msgWhat = 34;
				sendEmptyMessage(TvDownloadHandler, msgWhat, false);
				if (progress >= 100) {
					if (handler != null && !tvDownloadAppList.isEmpty()) {
						// isRemove is true, so repeated 100 reports keep only the latest message.
						// Example: two reports 1 s apart fire one step, 3 s after the second.
						sendEmptyMessageDelay(3000, handler, NEXT_DOWNLOAD_COMMON,true);
					}
				}
			}
		}
	}

	public int size() {
		return tvDownloadAppList.size();
	}

	public boolean isEmpty() {
		return tvDownloadAppList.isEmpty();
	}

	/**
	 * Empties every queue and the MyApplication lists without cancelling anything on the TV, then
	 * sends 19 to three pages.
	 */
	public void clear() {
		synchronized (tvDownloadAppList) {
			tvDownloadAppList.clear();
			currentTask = null;
		}
		if (tvUninstallAppList != null) {
			tvUninstallAppList.clear();
		}
		if (MyApplication.installedApks != null) {
			MyApplication.installedApks.clear();
		}
		MyApplication.tvUpdateAppList.clear();
		MyApplication.tvUninstallAppList.clear();
		
		sendEmptyMessage(TvManagerActivityHandler,19,false);
		sendEmptyMessage(TvAssistantHandler,19,false);
		sendEmptyMessage(TvDownloadHandler,19,false);
	}

	/**
	 * Returns at once when the list is empty, so nothing is cancelled then. Only actionType 0
	 * acts: it cancels the in-progress task on the TV and clears cancelDownPkgName, so a later
	 * removeSolve removes nothing, then empties the list. Other values do nothing.
	 */
	public void clear(int actionType) {
		if (tvDownloadAppList == null || tvDownloadAppList.isEmpty()) {
			return;
		}
		switch (actionType) {
		case 0:
			if (currentTask != null) {
				String apkName = null;
				if (currentTask.apk instanceof ApkInfo) {
					ApkInfo info = (ApkInfo) currentTask.apk;
					apkName = info.getDisplayname();
				} else if (currentTask.apk instanceof APPInfo) {
					APPInfo info = (APPInfo) currentTask.apk;
					apkName = info.getName();
				}
				cancelDownPkgName = null;
				if (TvAssistantControl.isSupportTvAssistant()) {
					TvAssistantControl.cancelApkInstall(apkName, currentTask.pkgName);
				}
			}
			synchronized (tvDownloadAppList) {
				tvDownloadAppList.clear();
				currentTask = null;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Returns the first task whose pkgName equals key. Returns null for a null key, an empty list
	 * or no match.
	 */
	public Task query(String key) {
		if (key == null || tvDownloadAppList.isEmpty()) {
			return null;
		}
		int i = 0;
		for (; i < tvDownloadAppList.size(); i++) {
			Task mTask = tvDownloadAppList.get(i);
			if (mTask != null && mTask.pkgName.equals(key)) {
				return mTask;
			}
		}
		return null;
	}

	/**
	 * Type 1 parses the update list into MyApplication.tvUpdateAppList and sends 5 with arg1 1.
	 * Type 3 builds a URL and starts UnInstallDataTask. Other types are ignored.
	 */
	public void GetTvAssistantApkList(int type, byte[] data) {
		switch (type) {
		case 1: //tv端应用升级列表
			ApkXmlParser.getApkXmlParser().formatResponseApkUpdate(data, MyApplication.tvUpdateAppList);
			sendMessage(TvManagerActivityHandler,5,1,0);
			break;
		case 3:
			// 去掉前10个字节，剩余部分为路径
			byte temp[] = new byte[data.length-10];
			System.arraycopy(data, 10, temp, 0, data.length - 10);  
			try {
				String apkpath = new String(temp, "utf-8");
				apkpath = "http://" + MyApplication.multiService.getConnDevInfo().getIp() + ":" + "8086" + "/" + apkpath;
			    // A still-running earlier fetch is cancelled so only the newest result is loaded.
			    if (uninstallApkTask != null && uninstallApkTask.getStatus() == AsyncTask.Status.RUNNING) {
			    	uninstallApkTask.cancel(true);
			    }
			    DebugUtil.error(TAG, "apkpath:" + apkpath);
			    uninstallApkTask = new UnInstallDataTask(apkpath).execute();
				break;
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		default:
			break;
		}
	}

	
	/**
	 * Inner (non-static) class so it can use the manager's sendMessage.
	 */
	public class UnInstallDataTask extends AsyncTask<Void, Void, Void>{
		private String mApkPath = null;
		
		public UnInstallDataTask(String apkPath) {
			mApkPath = apkPath;
		}
		@Override
		protected Void doInBackground(Void... params) {
			// The parse and the message 5 (arg1 3) happen only when the fetch returns data. On
			// null nothing is sent.
			String actionData = HttpUtil.httpGetData(mApkPath);   //根据服务器地址请求数据
			if (actionData != null) {
				ApkXmlParser.getApkXmlParser().parserData(actionData,
						MyApplication.tvUninstallAppList); 
				sendMessage(TvManagerActivityHandler,
						5,
						3, 
						0);
			}
			return null;
		}
		
	}
	
	/**
	 * Returns the live static list itself, so changes by callers affect the queue.
	 */
	public List<Task> getDownloadAppList() {
		return tvDownloadAppList;
	}

	public Task getCurrentTask() {
		return currentTask;
	}
	
	/**
	 * 获取应用列表
	 */
	public void getTvApk() {
		if (mGetTvApkAsyncTask != null
				&& mGetTvApkAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
			mGetTvApkAsyncTask.cancel(true);
		}
		mGetTvApkAsyncTask = new GetTvApkTask().execute();
	}
	/** get tv installed APKs */
	private class GetTvApkTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			TvInstalledApkInfo.getApkFormTVList();
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			sendEmptyMessageDelay(500, TvAssistantHandler, 21,false);
			sendEmptyMessage(TVCategoryHandler,21,false);
			sendEmptyMessage(TvSearchResultHandler,21,false);
		}
	}
	
	/**
	 * In the background it reloads the installed apps and, for a non-empty id, requests the URL
	 * from URLUtils.saveDownloadInfo, ignoring the response.
	 */
	class UpdateSuccessAsyncTask extends AsyncTask<String, Object, Void> {
		@Override
		protected Void doInBackground(String... params) {
			TvInstalledApkInfo.getApkFormTVList();  //获取已经安装的应用列表
			if (! TextUtils.isEmpty(params[0])){
				String url = URLUtils.saveDownloadInfo(params[0]);  //添加下载信息
				HttpUtil.httpGetData(url);
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			sendEmptyMessage(TvAssistantHandler,20, false);
			switch (currentPage) {
			case TVCATEGORY:
				sendMessage(TVCategoryHandler,32,1,0);
				break;
			case TVSEARCH:
				sendMessage(TvSearchResultHandler,32,1,0);
			case TVDETAILACT:
				sendMessage(TvDetailInfoHandler,32,1,0);
				break;
			default:
				break;
			}
		}
	}
	
	/**类型: 安装或者更新   下载状态: 未下载的 下载失败的*/
	public class Task {
		public String pkgName;
		public boolean isInstallFromServer;
		public boolean isInstallSuccess = true;
		public boolean isDownloadOk = false;
		public int installProgress;
		public WhichPage whichPage;
		/**
		 * Must be an ApkInfo or APPInfo. Its name and id are read by type throughout.
		 */
		public Object apk;
		public String serverAddr;
		/**
		 * Passed to installApk together with the display name.
		 */
		public String downloadUrl;
	}

	public enum WhichPage {
		TVINSTALL, TVUPDATE, TVRECOMMEND, TVDETAILACT, TVCATEGORY, TVSEARCH, TVDOWNLOAD
	}
}
