/*
 * Application class that keeps process-wide state in static fields: the device manager, the
 * current platform, supported live sources, the bound MainService and the application instance.
 * onCreate builds the proxy first and stops there when the process name contains "multiservice",
 * "xg_service_v2" or "push". Only the remaining processes go on to load config, start helpers and
 * the device manager, set the crash handler, bind MainService and register receivers. MainService
 * is reached by binding: getMainService stores one callback, and MainServiceConnection hands the
 * service to that callback and then clears it along with the bound flag. appExit tears the same
 * pieces down and then kills the process.
 */
package com.selnolix.kkmultiScreen.base;

import android.app.ActivityManager;
import android.app.Application;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;

import androidx.multidex.MultiDex;

import com.selnolix.MultiScreen.data.entity.BusinessCode;
import com.selnolix.MultiScreen.data.entity.live.Channel;
import com.selnolix.kkmultiScreen.data.reveiver.MainService;
import com.selnolix.kkmultiScreen.data.reveiver.MsgBroadcastReceiver;
import com.selnolix.MultiScreen.data.update.UpdateDownloadCompleteReceiver;
import com.selnolix.konkaim.application.ApplicationProxy;
import com.elvatro.servicejar.DeviceInfo;
import com.umeng.onlineconfig.OnlineConfigAgent;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import unnamed.PlayerInfoPacket;
import unnamed.PreferenceStore;
import unnamed.ConfigManager;
import unnamed.RemoteDeviceManager;
import __.CrashHandler;
import unnamed.DefaultLoadViewFactory;
import unnamed.ListPageController;
import unnamed.LiveStrategyManager;
import unnamed.Logger;
import unnamed.MyLocationManager;
import unnamed.TvConfigInfo;
import unnamed.RemoteCommandSender;
import unnamed.StartupHelper;
import unnamed.ThirdPartyLoginHelper;

public class MyApplication extends Application {
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;
    public static final int TYPE_FOUR = 4;
    public static List<DeviceInfo> deviceList;
    public static volatile int serviceStartCount = 0;
    public static RemoteDeviceManager networkManager;
    public static Boolean initFlag = false;
    public static String platform = "";
    public static boolean tvUpdateFlag = false;
    public static MainService mainService;
    public static boolean readyFlag = false;
    public static int retryCount = 0;
    public static boolean debugFlag = false;
    public static String jsonServerUrl = "http://203.0.113.10/json3";
    public static String epgServerUrl = "http://www.epg.huan.tv/json3";
    /**
     * Live platforms the TV reports as supported. When the list is empty, isSupportPlatform asks
     * for it again. Duplicates are not filtered out.
     */
    public static List<String> supportLives = new ArrayList<>();
    /**
     * Set first thing in onCreate so that static callers, such as the push receiver, can reach
     * resources and the context.
     */
    public static MyApplication instance;
    /** Where the online media last sent to the TV came from (3: a web page of the net video screen). */
    public static int onlineMediasFrom;
    /**
     * At most one caller waits for MainService. A later getMainService call replaces an earlier
     * waiting caller, so only the latest one is notified.
     */
    public ServiceCallback callback;
    public static String livePlatform = "";
    public static List<String> liveSources = new ArrayList<String>();
    public static TvConfigInfo platformManager;
    public static Channel channel;
    public PlayerInfoPacket appInfo = null;
    public BusinessCode businessCode = null;
    public long startTime = -1;
    public MainServiceConnection serviceConnection;
    /**
     * True while a bind request is outstanding. onServiceConnected sets it back to false, so a
     * bind can be requested again after the service disconnects.
     */
    public boolean serviceBound = false;
    public MsgBroadcastReceiver msgReceiver = null;
    public UpdateDownloadCompleteReceiver downloadCompleteReceiver = null;
    public static String livePlatformSetting;


    /**
     * 用户协议。
     */
    public static final String userAgreementLink = "<a href=\"http://www.agreement.example/file/dshtml/multiscreen/index.html\">《用户协议及隐私政策》</a>";

    public Handler workHandler, mainHandler, uiHandler;

    public static void add2SupportLives(String platform) {
        supportLives.add(platform);
    }

    public static ServiceCallback getCallback(MyApplication app) {
        return app.callback;
    }

    public static void clearSupportLives() {
        supportLives.clear();
    }

    public static String getLivePlatform() {
        return livePlatform;
    }

    public static List<String> getSupportLives() {
        return supportLives;
    }

    public static String getmPlatform() {
        return platform;
    }

    /**
     * When the list is empty a request for it is sent first. The contains check then runs against
     * the list as it stands at that moment, so it can return false before any answer arrives.
     */
    public static boolean isSupportPlatform(String platform) {
        if (supportLives.isEmpty()) {
            RemoteCommandSender.requestLiveSupport();
        }
        return supportLives.contains(platform);
    }

    public static boolean ismTvUpdateFlag() {
        return tvUpdateFlag;
    }

    /**
     * Returns the value it was given so the call can be used inline.
     */
    public static ServiceCallback setCallback(MyApplication app, ServiceCallback callback) {
        app.callback = callback;
        return callback;
    }

    public static boolean setServiceBound(MyApplication app, boolean serviceBound) {
        app.serviceBound = serviceBound;
        return serviceBound;
    }

    /**
     * Changing the live platform also switches the live strategy to match it.
     */
    public static void setLivePlatform(String platform) {
        livePlatform = platform;
        LiveStrategyManager.getInstance().setLiveStrategy(livePlatform);
    }

    /**
     * The flag becomes true if the platform contains any configured update platform as a
     * substring. For example, platform "ABC-X1" and the entry "X1" give true. An empty config list
     * leaves it false.
     */
    public static void setmPlatform(String mPlatform) {
        platform = mPlatform;
        tvUpdateFlag = false;
        for (String tvEntity : ConfigManager.getInstance().getmTvUpdatePlatforms()) {
            if (platform.contains(tvEntity)) {
                tvUpdateFlag = true;
                break;
            }
        }
    }

    public static void setmTvUpdateFlag(boolean mTvUpdateFlag) {
        tvUpdateFlag = mTvUpdateFlag;
    }

    /**
     * Teardown order: the device connection is closed only if it is online, then the network
     * service is unbound and stopped. The player is stopped and released only while it is sharing.
     * Receivers are unregistered before the process is killed.
     */
    public void appExit() {
        if (networkManager != null) {
            if (networkManager.getDevOnlineState()) {
                networkManager.closeDevConnect();
            }
            networkManager.unBindNetworkService();
            networkManager.stopNetworkService(getApplicationContext());
        }
        if (mainService != null && mainService.getPlayer() != null && mainService.getPlayer().sharing) {
            mainService.getPlayer().stopShare();
            mainService.getPlayer().release();
        }
        toUnRegisterReceiver();
        System.gc();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * MultiDex must be installed before any class from a secondary dex file loads, which is why it
     * runs here, ahead of onCreate.
     */
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * Recursive, depth-first delete. Each subdirectory is emptied before its own delete, because
     * File.delete fails on a non-empty directory. The directory passed in is emptied but kept. An
     * unreadable or empty directory, where listFiles gives null or no entries, returns at once.
     */
    public void clearCacheFiles(File file) {
        if (file != null) {
            File[] files = file.listFiles();
            if (files == null || files.length == 0) {
                return;
            }
            for (File f : files) {
                if (f.isDirectory()) {
                    "multiscreen/update".equals(file.getName() + "/" + f.getName());
                    clearCacheFiles(f);
                }
                f.delete();
            }
        }
    }

    public void createCacheDir() {
        File mutiScreenCacheDir = new File(Environment.getExternalStorageDirectory(), "multiscreen/cache");
        if (!mutiScreenCacheDir.exists()) {
            mutiScreenCacheDir.mkdirs();
        }
    }

    /**
     * Finds this process by matching its pid against the running processes. Returns null if no
     * entry matches.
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

    public String getLocalIpAddress() {
        String addr = getWiFiIpAddress();

        if (addr == null || addr.isEmpty() || addr.contains("0.0.0.0")) {
            addr = getLocalIpFromInterfaces();
        }
        return addr;
    }

    /**
     * If the service is already connected the callback runs synchronously. Otherwise a bind starts
     * only when none is pending, and later calls made while it is pending just replace the
     * callback.
     */
    public void getMainService(ServiceCallback callback) {
        this.callback = callback;
        if (mainService != null) {
            callback.callback(mainService);
        } else {
            if (!serviceBound) {
                Intent i = new Intent(getApplicationContext(), MainService.class);
                serviceConnection = new MainServiceConnection();
                bindService(i, serviceConnection, Context.BIND_AUTO_CREATE);
                serviceBound = true;
            }
        }
    }

    /**
     * Creates the pics cache directory on first use and returns it whether or not the creation
     * succeeded.
     */
    public File getPicsCacheDir() {
        File picsCacheDir = new File(Environment.getExternalStorageDirectory(), "multiscreen/cache/pics");
        if (!picsCacheDir.exists()) {
            picsCacheDir.mkdirs();
        }
        return picsCacheDir;
    }

    public File getPicsTempCacheDir() {
        File tempDir = new File(Environment.getExternalStorageDirectory(), "multiscreen/cache/temp");
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }
        return tempDir;
    }

    public String getWiFiIpAddress() {
        String localIp = "";
        try {
            WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            int ipAddress = wifiInfo.getIpAddress();
            localIp = String.format("%d.%d.%d.%d", ipAddress & 0xFF, (ipAddress >> 8) & 0xFF, (ipAddress >> 16) & 0xFF, (ipAddress >> 24) & 0xFF);
            Logger.i("getWiFiIpAddress", localIp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return localIp;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        new ApplicationProxy(this);
        // Push and service processes also create this Application. They stop after the proxy, so
        // the heavy startup below runs only in the main UI process.
        if (getCurProcessName(getApplicationContext()).contains("multiservice") ||
                getCurProcessName(getApplicationContext()).contains("xg_service_v2") ||
                getCurProcessName(getApplicationContext()).contains("push")) {
            return;
        }

        OnlineConfigAgent.getInstance().updateOnlineConfig(getApplicationContext());
        ConfigManager.getInstance().getmVideoSourceSwitch();
        StartupHelper.init();
        StartupHelper.show();

        networkManager = RemoteDeviceManager.init(getApplicationContext());

        livePlatformSetting = PreferenceStore.readLivePlatformSetting(this);

        // Installed for every thread in this process from here on.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
        ListPageController.setLoadViewFractory(new DefaultLoadViewFactory());

        ThirdPartyLoginHelper.initUMThirdPartySsoLogin();

        // Created only once, so a second onCreate path keeps the existing object.
        if (null == businessCode) {
            businessCode = new BusinessCode();
        }

        // The service bind is requested before the receivers are registered.
        toStartService();
        toRegisterReceiver();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        appExit();
    }

    /**
     * Clears the field only when it still holds the same callback, so one caller cannot remove
     * another caller's newer callback.
     */
    public void removeCallback(ServiceCallback callback) {
        if (this.callback == callback) {
            this.callback = null;
        }
    }

    /**
     * Registers two receivers: one for the TCP connect and TV state actions plus Wi-Fi state
     * changes, and one for completed downloads. toUnRegisterReceiver releases both.
     */
    public void toRegisterReceiver() {
        msgReceiver = new MsgBroadcastReceiver();
        IntentFilter msgFilter = new IntentFilter();
        msgFilter.addAction("andriod.tcp.connect.ack");
        msgFilter.addAction("andriod.tv.state.ack");
        msgFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        registerReceiver(msgReceiver, msgFilter);

        downloadCompleteReceiver = new UpdateDownloadCompleteReceiver();
        IntentFilter downCompFilter = new IntentFilter();
        downCompFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        registerReceiver(downloadCompleteReceiver, downCompFilter);
    }

    public void toStartService() {
        Logger.i("ToStartSerive");
        if (!serviceBound) {
            Intent i = new Intent(getApplicationContext(), MainService.class);
            serviceConnection = new MainServiceConnection();
            // The flag follows bindService's result, so a failed bind can be retried by a later
            // call.
            if (getApplicationContext().bindService(i, serviceConnection, Context.BIND_AUTO_CREATE)) {
                serviceBound = true;
            } else {
                serviceBound = false;
            }
        }

    }
    /**
     * Fields are set to null after unregistering, so a second call does nothing instead of
     * unregistering twice.
     */
    public void toUnRegisterReceiver() {
        if (msgReceiver != null) {
            unregisterReceiver(msgReceiver);
            msgReceiver = null;
        }
        if (downloadCompleteReceiver != null) {
            unregisterReceiver(downloadCompleteReceiver);
            downloadCompleteReceiver = null;
        }
    }

    private void startLocationThread() {
        new Thread() {
            @Override
            public void run() {
                MyLocationManager.getLocationManager(MyApplication.this);
                super.run();
            }
        }.start();
    }

    private String getLocalIpFromInterfaces() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();

                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();

                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        String ipAddress = inetAddress.getHostAddress().toString();
                        Logger.i("getLocalIpAddressByJava local ip:" + ipAddress);

                        return ipAddress;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "0.0.0.0";
    }

    public interface ServiceCallback {
        void callback(MainService service);
    }

    public class MainServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Logger.i("MainService  Connected");
            // Only this service's local binder is accepted. Any other binder leaves mainService
            // unset and the callback still waiting.
            if (service instanceof MainService.LocalBinder) {
                mainService = ((MainService.LocalBinder) service).getService();
                if (getCallback(MyApplication.this) != null) {
                    getCallback(MyApplication.this).callback(mainService);
                }
                // After delivery the bound flag and the callback are cleared, so the connection is
                // treated as settled.
                setServiceBound(MyApplication.this, false);
                setCallback(MyApplication.this, null);
                if (networkManager != null) {
                    // The service notification is created only while a remote device is online.
                    if (networkManager.getDevOnlineState()) {
                        mainService.createNotification();
                    }
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Logger.i("MainService Disconnected");
            // After the service is cleared, the next getMainService call binds again, because the
            // bound flag was already cleared on connect.
            mainService = null;
        }
    }

}
