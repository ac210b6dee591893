/*
 * Sets up the app's main process and holds the state its screens share. onCreate first records the
 * singleton. In processes whose name contains "multiservice" or "xg_service_v2" it stops there.
 * Otherwise it registers two broadcast receivers, snapshots the installed packages and starts or
 * binds two services: the remote IMultiService through the MultiService helpers and the local
 * MainService. The two ServiceConnection classes fill the static service fields and fire TV
 * requests once a device is connected. appExit undoes this in order (device link, screen share,
 * receivers, services) and then kills the process.
 */
package com.selnolix.MultiScreen;

import com.elvatro.servicejar.video.DebugUtil;
import __.CrashHandler;
import unnamed.TvConfigInfo;
import com.selnolix.MultiScreen.tvAssistant.util.TvAssistantControl;
import unnamed.PlayerInfoPacket;
import com.umeng.analytics.MobclickAgent;
import unnamed.PreferenceStore;
import __.ShareHelper;

import common.TvRequestHelper;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.L;
import com.nostra13.universalimageloader.utils.StorageUtils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.adhoc.adhocsdk.AdhocTracker;
import com.selnolix.MultiScreen.protocol.ResponseFeedbackTvInfo;
import com.selnolix.MultiScreen.tvAssistant.entity.ApkInfo;
import com.selnolix.MultiScreen.app.entity.TvInstalledApkInfo;
import com.selnolix.MultiScreen.tvAssistant.util.TvApkDownloadManager;
import com.selnolix.MultiScreen.receiver.InstallOrUnInstallReceiver;
import com.selnolix.main_server.MainService;
import com.selnolix.MultiScreen.receiver.MsgBroadcastReceiver;
import com.selnolix.MultiScreen.util.BusinessCode;
import com.elvatro.servicejar.DeviceInfo;
import com.elvatro.servicejar.IMultiService;
import com.elvatro.servicejar.MultiService;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;
import java.util.List;

public class MyApplication extends Application{

	public static final String TAG="MyApplication";
	/**
	 * Set on the first line of onCreate, before the process-name check, so it is non-null in every
	 * process of the app.
	 */
	public static MyApplication instance;
	private MainServiceListener mainServiceListener;
	private MainServiceConnection mainServiceConnection;
	/**
	 * This action and ACTION_TV_STATE_ACK are the two actions msgReceiver listens for, as
	 * registered in toRegisterReceiver.
	 */
	public static final String ACTION_TCP_CONNECT_ACK = "andriod.tcp.connect.ack";
	/**
	 * 广播 ：电视状态返回
	 */
	public static final String ACTION_TV_STATE_ACK = "andriod.tv.state.ack";

	public static final String CONNECT_ACK = "connect_ack";

	public static final String STATE_ACK = "state_ack";

	public static final int CODE_1 = 1;
	public static final int CODE_2 = 2;
	public static final int CODE_3 = 3;
	public static final int CODE_4 = 4;

	public Handler handler;
	public Handler businessHandler;
	/**
	 * notifyConnectState posts its msgCode here only when this handler is non-null.
	 */
	public Handler connectHandler;//电视连接状态通知handler
	public Handler messageHandler;
	/**
	 * MultiServiceConnection assigns this on connect and clears it on disconnect.
	 * startMultiService starts the service only while it is null.
	 */
	public static IMultiService multiService = null; //主service
	/**
	 * Filled by MainServiceConnection.onServiceConnected and cleared on disconnect. getMainService
	 * hands it straight to the listener when it is set.
	 */
	public static MainService mainService = null; //第二个service
	public static boolean flagQ = false;
	public static boolean flagS = false;
	/**
	 * Stays null until searchDevices copies in multiService.getListenDevice().
	 */
	public static List<DeviceInfo> listenDevices = null;

	/**
	 * getWiFiIpAddress does not write this field, because its local variable of the same name
	 * shadows it.
	 */
	public static String ipAddress = "";

	public BusinessCode businessCode = null;

	public static List<TvInstalledApkInfo> installedApks = null;
	/** The TV's apps with an update, its apps to uninstall and the apks it installs (TV assistant). */
	public static List<ApkInfo> tvUpdateAppList = null;
	public static List<ApkInfo> tvUninstallAppList = null;
	public static List<ApkInfo> tvInstallAppList = null;
	/** Progress of the apk the TV downloads now, as its last install-state message gave it. */
	public static int mPos = 0;
	public static int currentProgress = 0;
	/** The TV's platform name and protocol version, as the TV reported them. */
	public static String mPlatform = "";
	public static short mVersion = 0;
	public static boolean isNeedUpdate = false;
	/** A newer release of the app is known (the settings' About row shows its mark). */
	public static boolean hasUpdate = false;
	/** A feedback reply is waiting (the settings' feedback row shows the count). */
	public static boolean hasNewFeedback = false;
	/** Handlers of the legacy home screens, set while they are shown. */
	public Handler mMainHandler;
	public Handler mRecommendFragmentHandler;
	/** The apps installed on the phone, by package name (the recommend list marks them installed). */
	public java.util.Map<String, PackageInfo> mAppList = null;
	public Handler mDownloadCompletedHandler;
	public Handler mTvInfoHandler;
	/** The set-top-box settings screen's handler of the TV's answers, set while it is shown. */
	public Handler mSTBSettingHandler;
	/** The set-top-box screens' handler of the TV's signal source list, set while one is shown. */
	public Handler mGetSourceSignalListHandler;
	public ResponseFeedbackTvInfo mFeedbackTvInfo = null;
	public NfcAdapter mNfcAdapter = null;
	public boolean isExistNfc = false;
	public MsgBroadcastReceiver msgReceiver=null;
	public InstallOrUnInstallReceiver installReceiver=null;
	private MultiServiceConnection multiServiceConnection = null;
	/**
	 * Holds the result of MultiService.actionBind. bindMultiService binds only while this is
	 * false, and toStopServices unbinds only while it is true.
	 */
	public Boolean serviceBound=false;
	
	/**
	 * True from a successful bindService call until MainServiceConnection.onServiceConnected
	 * clears it. While it is true, getMainService and bindMainService do not bind again.
	 */
	private boolean mainServiceBinding=false;
	

	public static List<ApkInfo> pendingTvList = null;
	public static List<ApkInfo> readyTvList = null;
	public static List<ApkInfo> offlineTvList = null;

	public static int counter = 0;
	public static TvApkDownloadManager apkDownloadManager = null;

	/**
	 * 记录更新任务的id
	 */
	public long updateTaskId = -1;


	public boolean shareActive = false;

	/**
	 * A single LayoutParams object, so every caller of getMywmParams reads and changes the same
	 * instance.
	 */
	private WindowManager.LayoutParams myWmParams = new WindowManager.LayoutParams();


	public TvConfigInfo deviceConfig = null;
	public PlayerInfoPacket imageConfig = null;
	
	
	private void setInstance(MyApplication app){
		instance=app;
	}

	

	@Override
	public void onCreate() {

		super.onCreate();

		setInstance(this);
		// Service processes share this Application class, so they skip receivers, service starts
		// and the image loader. Here the instance is set and nothing else.
		if(getCurProcessName(getApplicationContext()).contains("multiservice")||getCurProcessName(getApplicationContext()).contains("xg_service_v2")){
			
			return;
		} 
		toRegisterReceiver();
		// Snapshot taken once at startup, keyed by package name. Flags 0 asks for the basic
		// PackageInfo only.
		mAppList = new java.util.HashMap<String, PackageInfo>();
		for (PackageInfo installed : getPackageManager().getInstalledPackages(0)) {
			mAppList.put(installed.packageName, installed);
		}
		AdhocTracker.initalize(this);
		// getInstalledAPKInfo returns 0 when the package is missing, so any value above 0 means it
		// is present.
		int selnolixServiceVersion = this.getInstalledAPKInfo(this,
				"com.selnolix.service");

		// A version above 0 means com.selnolix.service is installed. The user is asked to uninstall
		// it, and the multi-screen services are not started in this launch.
		if (selnolixServiceVersion > 0) {
			// A duration of 1 equals Toast.LENGTH_LONG.
			Toast.makeText(
					getApplicationContext(),
					getResources().getString(
							R.string.unsintall_network_service), 1).show();
			Uri packageUri = Uri.parse("package:com.selnolix.service");
			Intent intent = new Intent(
					"android.intent.action.DELETE",
					packageUri);
			// startActivity from an Application context, which is not an Activity, needs
			// FLAG_ACTIVITY_NEW_TASK.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} else {
			toStartService();
		}

		// This runs in both branches above. The early-return processes never install this handler.
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
		// Replaces the resources' configuration with one from setToDefaults (for example fontScale
		// 1.0), so resources resolve against defaults rather than the system's current settings.
		resetConfiguration();
		if (businessCode == null)
			businessCode = new BusinessCode();

		initImageLoader(getApplicationContext());

		ShareHelper.initUMThirdPartySsoLogin();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		// appExit ends by killing the process, so no code placed after this call would run.
		this.appExit();
	}

	/**
	 * Scans the running processes for this pid and returns its name. Returns null if no entry
	 * matches.
	 */
	public String getCurProcessName(Context context) { 
		int pid = android.os.Process.myPid(); 
		ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE); 
		for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) { 
		if (appProcess.pid == pid) { 
		return appProcess.processName; 
		} 
		} 
		return null; 
		}

	/**
	 * Called once from onCreate. A second call would register new receiver objects and overwrite
	 * the fields that toUnRegisterReceiver uses.
	 */
	public void toRegisterReceiver(){
		DebugUtil.debug(TAG, "ToRegisterReceiver");
		msgReceiver=new MsgBroadcastReceiver();
		IntentFilter msgIF = new IntentFilter();
		msgIF.addAction(ACTION_TCP_CONNECT_ACK);
		msgIF.addAction(ACTION_TV_STATE_ACK);
		registerReceiver(msgReceiver, msgIF);
		installReceiver = new InstallOrUnInstallReceiver();
		IntentFilter iF = new IntentFilter();
		iF.addAction("android.intent.action.PACKAGE_ADDED");
		iF.addAction("android.intent.action.PACKAGE_REMOVED");
		// Package add and remove broadcasts carry a package: data URI. Without this scheme the
		// filter would not match them.
		iF.addDataScheme("package");
		registerReceiver(installReceiver, iF);

	}

	/**
	 * Nulling each field after unregistering makes a repeated call a no-op instead of an
	 * IllegalArgumentException for an unknown receiver.
	 */
	public void toUnRegisterReceiver(){
		if (msgReceiver != null) {
			unregisterReceiver(msgReceiver);
			msgReceiver = null;
		}

		if (installReceiver != null) {
			unregisterReceiver(installReceiver);
			installReceiver = null;
		}
	}

	private void resetConfiguration(){
		Resources resources = getResources();

		Configuration configuration = new Configuration();
		configuration.setToDefaults();

		resources.updateConfiguration(configuration,
				resources.getDisplayMetrics());
	}

	/**
	 * @function 校验已经安装的应用版本号
	 * @param packageName
	 *            应用包名
	 * @return 版本号，未安装时为0
	 */
	public int getInstalledAPKInfo(Context context, String packageName) {
		int versionCode = 0;
		PackageManager pm = context.getPackageManager();
		PackageInfo pi;
		try {
			// A missing package throws NameNotFoundException, which is caught, so the method
			// returns 0 as its "not installed" value.
			pi = pm.getPackageInfo(packageName, 1);
			if (pi != null) {
				versionCode = pi.versionCode;
			}
		} catch (PackageManager.NameNotFoundException e) {

		}
		return versionCode;
	}

	/**
	 * Three loader threads at priority NORM_PRIORITY - 2 (5 - 2 = 3), a weak-reference memory
	 * cache, and LIFO order so the most recently requested images load first. Logging is enabled
	 * by writeDebugLogs in the builder and then turned off by L.disableLogging.
	 */
	public void initImageLoader(Context context){
		File cacheDir = StorageUtils.getOwnCacheDirectory(context,
				"multiscreen/cache/pics");// 获取到缓存的目录地址
		// 创建ImageLoader配置
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
		// 线程池内线程的数量
		.threadPoolSize(3)
		// 线程的优先级
		.threadPriority(Thread.NORM_PRIORITY - 2)
		.memoryCache(new WeakMemoryCache())
		.denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new Md5FileNameGenerator())
		// 磁盘缓存的最大值
		.diskCacheSize(50 * 1024 * 1024).discCache(createPicsDiskCache(cacheDir)).tasksProcessingOrder(QueueProcessingType.LIFO)//设置加载的顺序
		// 打开debug开关
		.writeDebugLogs().build();

		// 初始化ImageLoader
		ImageLoader.getInstance().init(config);
		L.disableLogging();
	}

	/**
	 * Builds an LRU disk cache capped at 50 * 1024 * 1024 = 52,428,800 bytes. If its constructor
	 * throws, it falls back to an unlimited cache in the same directory.
	 */
	private DiskCache createPicsDiskCache(File cacheDir) {
		try {
			return new LruDiskCache(cacheDir, new Md5FileNameGenerator(), 50 * 1024 * 1024);
		} catch (Exception e) {
			e.printStackTrace();
			return new UnlimitedDiskCache(cacheDir);
		}
	}


	/**
	 * Starts the remote service before binding to it, then binds the local MainService. Each step
	 * skips itself when its own guard shows it is already done.
	 */
	public void toStartService() {
		DebugUtil.debug(TAG,"ToStartSerive");
		startMultiService();
		bindMultiService();
		bindMainService();
		
	}

	public void toStopServices(){
		if(serviceBound){
			serviceBound=false;
			if(multiServiceConnection!=null){
				// setAction replaces the action given to the constructor, so the broadcast goes
				// out with action "close_service".
				Intent i = new Intent("com.elvatro.servicejar");
				i.setAction("close_service");
				sendBroadcast(i);
				// The close broadcast is sent before unbinding, while the connection still exists.
				MultiService.actionUnBind(getApplicationContext(), multiServiceConnection);
				Log.d(TAG,"ToStopServices");
				multiServiceConnection=null; 
			}

		}


		if(mainServiceConnection!=null){ //解绑
			getApplicationContext().unbindService(mainServiceConnection);
			DebugUtil.debug(TAG,"ToStopMainServices");
			mainServiceConnection=null;
		}

	}


	class  MultiServiceConnection implements ServiceConnection{
		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			// asInterface turns the binder into an IMultiService; for a binder in another process
			// this is a proxy whose calls may throw RemoteException.
			multiService = IMultiService.Stub.asInterface(binder);
			if (multiService != null) {
				boolean autoConnect = PreferenceStore.getAutoConnect(getApplicationContext());
				Intent intent = new Intent();
				// Broadcasts the stored auto-connect preference under "active_connect" as soon as
				// the service is reachable, whether or not a device is connected.
				intent.setAction("active_connect");
				intent.putExtra("auto_connect", autoConnect);
				sendBroadcast(intent);
			
				// 设备已连接则发起各项请求
				try {
					// The TV requests below run only when a device is already connected at bind
					// time. isDevConnect is a remote call and can throw RemoteException.
					if (multiService.isDevConnect()) {
						TvRequestHelper.queryTvUpdate();
						TvRequestHelper.requestBusiness();
						TvRequestHelper.requestRequestPlatformInfo();
						TvRequestHelper.requestFeedbackTvInfo();
						TvRequestHelper.requestPlayerInfo();
						TvRequestHelper.showAndHideTouch(false);
						TvAssistantControl.requestDeviceInfo();
					}
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			} else {
				DebugUtil.error(TAG,"onServiceConnected: mutliscreen app Service"+" : "+"null");
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// Clearing the reference first lets startMultiService's null check pass, so the
			// service is started again.
			multiService = null;
			startMultiService();
			bindMultiService();
			
		}
	}

	private void startMultiService(){
		if(multiService==null)
			MultiService.actionStart(getApplicationContext());
	}

	/**
	 * The connection object is created once and reused. When actionBind returns false,
	 * serviceBound stays false and a later call tries again. Both that failure and a
	 * SecurityException are reported through MobclickAgent.reportError.
	 */
	private void bindMultiService() {
		if (!serviceBound) {
			if(multiServiceConnection==null){
				multiServiceConnection=new MultiServiceConnection();
			}
			if (multiServiceConnection!= null) {
				try {
					serviceBound = MultiService.actionBind(getApplicationContext(), multiServiceConnection);
					if (serviceBound) {
						DebugUtil.debug(TAG,"bind MultiService succeed");
					} else {
						DebugUtil.debug(TAG,"bind MultiService failed");
						MobclickAgent.reportError(getApplicationContext(),
								"bind MultiService failed");
					}
				} catch (SecurityException e) {
					MobclickAgent.reportError(getApplicationContext(),
							e.getMessage());
				}
			}
		}
	}

	private void bindMainService() {
		if (!mainServiceBinding) {
			Intent intent = new Intent(getApplicationContext(), MainService.class);
			mainServiceConnection = new MainServiceConnection();
			// mainServiceBinding is set only when bindService accepts the request.
			if (getApplicationContext().bindService(intent, mainServiceConnection, BIND_AUTO_CREATE)) {
				mainServiceBinding = true;
			} else {
				mainServiceBinding = false;
			}
		}
	}

	public void createCacheDir() {
		File cacheDir = new File(Environment.getExternalStorageDirectory(),
				"multiscreen/cache");
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
	}

	/**
	 * Deletes everything inside folder, depth first, so each directory is empty before its delete;
	 * folder itself is kept. Example: with folder "multiscreen", the child directory "update"
	 * gives "multiscreen/update". While updateTaskId is not -1, continue skips both the recursion
	 * and the delete, so that directory and its contents survive.
	 */
	public void clearCacheFiles(File folder) {
		if (folder != null) {
			File[] files = folder.listFiles();
			if(files != null && files.length != 0) {
				for (File file : files) {
					if (file.isDirectory()) {
						//判断是否是apk下载目录下的文件，防止下载文件被错误删除
						if ("multiscreen/update".equals(folder.getName() +"/"+ file.getName()) && updateTaskId != -1) {
							continue;
						}
						clearCacheFiles(file);
					}
					file.delete();
				}
			}
		}
	}

	/**
	 * Creates the directory on first use and returns the same path on every call.
	 */
	public File getPicsCacheDir() {
		File cacheDir = new File(Environment.getExternalStorageDirectory(),
				"multiscreen/cache/pics");
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
		return cacheDir;
	}

	public File getPicsTempCacheDir() {
		File cacheDir = new File(Environment.getExternalStorageDirectory(),
				"multiscreen/cache/temp");
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
		return cacheDir;
	}

	/**
	 * @function: 获取当前手机IP地址
	 * @return
	 */
	public String getLocalIpAddress() {
		return getWiFiIpAddress();
	}

	/**
	 * 获取wifi下ip地址
	 * @return
	 */
	public String getWiFiIpAddress() {
		String ip = "";
		try {
			WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiinfo = wifiManager.getConnectionInfo();
			int ipAddress = wifiinfo.getIpAddress();
			ip = String.format("%d.%d.%d.%d", (ipAddress & 0xff),
					(ipAddress >> 8 & 0xff), (ipAddress >> 16 & 0xff),
					(ipAddress >> 24 & 0xff));
			DebugUtil.debug("getWiFiIpAddress", ip);
		} catch (Exception e) {
		}
		return ip;
	}

	/**
	 * 通知设备连接状态
	 * 
	 * @param context
	 * @param msg
	 * @param msgCode
	 */
	public void notifyConnectState(Context context, String msg, int msgCode) {

		if (connectHandler != null) {
			Message notifyMsg = Message.obtain();
			notifyMsg.what = msgCode;
			connectHandler.sendMessage(notifyMsg);
		}
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}


	public interface MainServiceListener{
		public void callback(MainService service);
	}

	// 获取MainService，尚未绑定时先绑定

	public void getMainService(MainServiceListener listener){
		mainServiceListener=listener;
			if(mainService!=null){
				listener.callback(mainService);
			}else if(!mainServiceBinding){
				Intent intent=new Intent(getApplicationContext(),MainService.class);
				mainServiceConnection=new MainServiceConnection();
				bindService(intent, mainServiceConnection, BIND_AUTO_CREATE);
				mainServiceBinding=true;
			}
	}

	class MainServiceConnection implements ServiceConnection{

		@Override
		public void onServiceDisconnected(ComponentName name) {
			DebugUtil.debug(TAG,"MainService Disconnected");
				mainService=null;
		
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder arg) {
			DebugUtil.debug(TAG,"MainService  Connected");
			try {
				// The cast requires MainService to run in this process and return its
				// ServiceBinder.
				mainService=((MainService.ServiceBinder)arg).getService();
				if(mainServiceListener!=null){
					mainServiceListener.callback(mainService);
				}
				// Cleared after the callback so a later getMainService can bind again if the
				// service is lost.
				mainServiceBinding=false;
				mainServiceListener=null;
				mainService.getConnector();
				
				// A notification is created only when the remote service exists and reports a
				// connected device.
				if (MyApplication.multiService != null && multiService.isDevConnect()) {
					mainService.createNotification();
				}
				
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		
	}


	/**
	 * The device link is closed only when auto-connect is off. An active screen share is stopped
	 * and released before receivers are unregistered and services unbound.
	 */
	public void appExit() {
		//是否保持连接
		if (!PreferenceStore.getAutoConnect(this)) {
			//关闭设备连接
			try {
				if (null != multiService && multiService.isDevConnect()) {
					multiService.closeDevConnect();
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

		if (null != mainService && null != mainService.getPlayer()
				&& mainService.getPlayer().sharing) {
			mainService.getPlayer().stopShare();
			mainService.getPlayer().release();
		}

		toUnRegisterReceiver();

		toStopServices();
		System.gc();
		// Killing the process ends the app here. System.exit after it is a second path to the same
		// end.
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}
	
	public WindowManager.LayoutParams getMywmParams() {
		return myWmParams;
	}


	public void searchDevices(){
		try {
			// listenDevices keeps its previous value when multiService is null or the remote call
			// throws.
			if(multiService!=null)
			listenDevices = multiService.getListenDevice();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** True when the package is missing and the app ships its APK among its assets, to be installed. */
	public boolean isInstall(String packageName, String apkName) {
		if (getInstalledAPKInfo(this, packageName) > 0) {
			return false;
		}
		try {
			// Opening and closing the asset is only a test that it exists. A missing asset throws
			// IOException and the method returns false.
			getAssets().open(apkName).close();
			return true;
		} catch (java.io.IOException e) {
			return false;
		}
	}

	/** Copies the APK from the assets into the cache and opens the system installer on it. */
	public void installServiceApk(String apkName) {
		// Both streams are closed by try-with-resources before the installer is launched, so the
		// file is fully written by then. If the copy fails, the method returns without starting
		// the installer.
		java.io.File apk = new java.io.File(getExternalCacheDir(), apkName);
		try (java.io.InputStream in = getAssets().open(apkName);
				java.io.OutputStream out = new java.io.FileOutputStream(apk)) {
			byte[] buffer = new byte[8192];
			// Copies in chunks of 8192 bytes until read returns -1 at the end of the asset.
			for (int n; (n = in.read(buffer)) > 0; ) {
				out.write(buffer, 0, n);
			}
		} catch (java.io.IOException e) {
			e.printStackTrace();
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
}
