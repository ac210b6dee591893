/*
 * Runs an Android service that queues each start intent onto a worker HandlerThread and also hosts
 * two helpers created on first request: a DeviceConnector that checks Wi-Fi and connects to a
 * remote device, and a PlayerController that plays a media list either locally with MediaPlayer or
 * on the connected device through ShareController. Clients bind, call getService, then
 * getConnector or getPlayer, and add listeners to the shared listener lists that both helpers
 * report to. Playback state from the device enters through updatePlayState, is matched against the
 * shared file's URL and sent to one handler per state. Those handlers update listeners, the media
 * notification and a one-second re-post loop used for version 4 devices. A connection notification
 * and a media notification take turns as the foreground notification, and their buttons come back
 * through notifyReceiver.
 */
package com.selnolix.main_server;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.selnolix.main_server.video.MediaInfo;
import com.selnolix.main_server.video.MediaStoreUtils;
import com.selnolix.main_server.video.PlayerState;
import com.selnolix.router.RouterServices;
import com.selnolix.router.bean.DeviceInfo;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.PlayInfoPacket;
import unnamed.ShareController;
import unnamed.ThumbnailLoader;
import unnamed.PlaybackReporter;
import unnamed.NetworkUtils;
import unnamed.BitmapUtils;
import unnamed.UdpChecker;
import unnamed.AppLogUtil;
import unnamed.PreferenceStore;
import unnamed.ConnectInfo;
import unnamed.RemoteDeviceManager;
import unnamed.WifiHelper;
import unnamed.ConnectResult;

/**
 * A service that handles start requests on a separate handler thread, like an IntentService,
 * and hosts the device connector and the media player.
 */
@SuppressWarnings("unchecked")
public class MainService extends Service {

    /**
     * Used only to name the worker HandlerThread that onCreate starts.
     */
    public String serviceName;
    /**
     * Read by onStartCommand on every start request, so a change affects requests that arrive
     * after it.
     */
    public boolean intentRedelivery;
    /**
     * Looper of the worker thread; set in onCreate and quit in onDestroy, which ends that thread.
     */
    public volatile Looper looper;

    /**
     * Created in onCreate, so onStart relies on the system calling onCreate before any start
     * request.
     */
    public volatile ServiceHandler serviceHandler;

    /**
     * Created on first getConnector call; creating it also registers the Wi-Fi receiver, so it
     * stays null until a client asks for it.
     */
    public DeviceConnector connector;
    /**
     * Created on first getPlayer or updatePlayState call; onDestroy and the notification receiver
     * use it, and onDestroy null-checks it.
     */
    public PlayerController player;
    /**
     * Created on first getVideoMessageReceiver call and fed every packet that reaches
     * updatePlayState.
     */
    public PlaybackReporter videoMessageReceiver;

    /**
     * Both lists are walked with for-each loops on whichever thread fires the event, so a listener
     * must not add or remove itself from inside a callback. The add and remove methods in
     * PlayerController skip duplicates and absent entries.
     */
    public List<SharedStateListener> sharedStateListeners = new ArrayList<>();
    public List<PlayStateListener> playStateListeners = new ArrayList<>();
    /**
     * Non-null exactly while the receiver is registered; registerWifiReceiver and
     * unregisterWifiReceiver keep that pairing.
     */
    public WifiBrocastReceiver wifiReceiver;

    /**
     * May be null; every use checks it first, so a missing listener just drops connect results.
     */
    public ConnectResultListener connectResultListener;

    /**
     * Used without a null check in connect and reportDeviceStatus, so setGoConnectView must run
     * before any connect attempt that can reach a result.
     */
    public ConnectCallback connectCallback;

    /**
     * Looked up on first createNotification call and kept afterwards.
     */
    public NotificationManager notificationManager;
    public Notification notification;
    /**
     * Tracks the connection notification only; PlayerController keeps its own flag of the same
     * name for the media notification, and isNotificationShown reads this outer one.
     */
    public boolean notificationShown = false;

    /**
     * Set when createNotification registers notifyReceiver for the status bar action, and checked
     * by onDestroy to decide on unregistering.
     */
    private boolean notifyReceiverRegistered = false;

    /**
     * Serves both notifications: "status_bar_action" comes from the connection notification's
     * buttons and BROADCAST from the media notification's buttons. Each branch records a
     * MobclickAgent event with the pressed button's label before or after acting.
     */
    public BroadcastReceiver notifyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("status_bar_action")) {
                String btnId = intent.getStringExtra("com");
                Log.e("NotificationService", btnId);
                // text_lay and any unmatched id leave keyId at 0 and btnName empty; the key is
                // still sent below if the device is online.
                int keyId = 0;
                String btnName = "";
                if (btnId.equals("btn1")) {//调大音量
                    keyId = 115;
                    btnName = getResources().getString(R.string.umeng_notification_voice_up);
                } else if (btnId.equals("btn2")) {//调小音量
                    keyId = 114;
                    btnName = getResources().getString(R.string.umeng_notification_voice_down);
                } else if (btnId.equals("btn3")) {//静音
                    keyId = 113;
                    btnName = getResources().getString(R.string.umeng_notification_voice_no);
                } else if (btnId.equals("btn4")) {//小助手
                    keyId = 471;
                    btnName = getResources().getString(R.string.umeng_notification_source);
                } else if (btnId.equals("text_lay")) {
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("key", btnName);
                MobclickAgent.onEvent(getApplicationContext(), "notification_key", map);
                // Remote keys are only sent, and the phone only vibrates for 50 ms, while the
                // manager reports the device online; otherwise only the analytics event is
                // recorded.
                if (RemoteDeviceManager.getInstance() != null && RemoteDeviceManager.getInstance().getDevOnlineState()) {
                    RouterServices.Companion.getSendDataRouter().sendIntellCmd(keyId);
                    Vibrator vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
                    vibrator.vibrate(50);
                }
            } else if (BROADCAST.equals(intent.getAction())) {
                String btnName = "";
                // KEY carries either a view id (previous, next, close) or a drawable id (play,
                // pause) as set by showNotify and updateNotifyPlayBtnState; -1 matches none of
                // them, leaving an empty label.
                int key = intent.getIntExtra(KEY, -1);
                if (key == R.id.media_notify_previous_btn) {//上一首
                    btnName = getResources().getString(R.string.umeng_notification_pre);
                    player.previous();
                } else if (key == R.id.media_notify_next_btn) {//下一首
                    btnName = getResources().getString(R.string.umeng_notification_back);
                    player.next();
                } else if (key == R.id.media_notify_close_btn) {//关闭
                    btnName = getResources().getString(R.string.umeng_notification_close);
                    // Close hides the media notification first, ends any share so the device
                    // stops, then releases the local player, which also tells play listeners to
                    // release.
                    player.closeNotify();
                    if (player.sharing) {
                        player.stopShare();
                    }
                    player.release();
                } else if (key == R.drawable.media_play_btn_selector) {//播放
                    btnName = getResources().getString(R.string.umeng_notification_play);
                    player.resume();
                    player.updateNotifyPlayBtnState(true);
                } else if (key == R.drawable.media_pause_btn_selector) {//暂停
                    btnName = getResources().getString(R.string.umeng_notification_pause);
                    player.pause();
                    player.updateNotifyPlayBtnState(false);
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("key", btnName);
                MobclickAgent.onEvent(getApplicationContext(), "notification_key", map);
            }
        }
    };

    /**
     * Runs on the worker thread's looper, so start requests are handled one at a time in arrival
     * order.
     */
    public final class ServiceHandler extends Handler {

        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // The second argument is msg.arg2, which onStart always sets to 0; the real start id
            // travels in arg1 and goes only to stopSelf.
            onHandleIntent((Intent) msg.obj, msg.arg2);
            // stopSelf with a start id stops the service only if that id is the most recent one,
            // so a newer pending request keeps it alive; binding clients also keep it running.
            stopSelf(msg.arg1);
        }
    }

    public MainService() {
        this("MainService");
    }

    /**
     * Only the name is stored here; the worker thread is built in onCreate.
     */
    public MainService(String name) {
        super();
        serviceName = name;
    }

    /**
     * Sets whether {@link #onStartCommand(Intent, int, int)} returns
     * {@link Service#START_REDELIVER_INTENT} (true) or {@link Service#START_NOT_STICKY} (false).
     */
    public void setIntentRedelivery(boolean enabled) {
        intentRedelivery = enabled;
    }

    @Override
    public void onCreate() {
        // Starts the worker thread before any start request can arrive, since onStart posts
        // straight to serviceHandler.
        super.onCreate();
        AppLogUtil.i("MainService", "MainService onCreate!!!");
        HandlerThread thread = new HandlerThread("IntentService[" + serviceName + "]");
        thread.start();

        // getLooper waits until the new thread has prepared its looper, so the handler below
        // always gets a live looper.
        looper = thread.getLooper();
        serviceHandler = new ServiceHandler(looper);
        // Both notifications post on this channel, without which API 26 and above shows neither.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel("MultiScreen", getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        AppLogUtil.i("MainService", "MainService onStart!!!");
        // Packs the start id into arg1 and the intent into obj for ServiceHandler to unpack.
        Message msg = serviceHandler.obtainMessage();
        msg.arg1 = startId;
        msg.arg2 = 0;
        msg.obj = intent;
        serviceHandler.sendMessage(msg);
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppLogUtil.i("MainService", "MainService onStartCommand!!!      " + startId);
        onStart(intent, startId);
        // Every start request is posted first, whatever the flag; the flag only changes what the
        // system does if the process dies while requests are pending.
        return intentRedelivery ? START_REDELIVER_INTENT : START_NOT_STICKY;
    }


    /**
     * Called on the worker thread for each start request, one at a time.
     */
    public void onHandleIntent(Intent intent, int startId) {
        // Only logs, so a start request has no effect beyond keeping the service alive until
        // stopSelf runs.
        AppLogUtil.i("MainService", "onHandleIntent!!!");
    }

    @Override
    public IBinder onBind(Intent intent) {
        AppLogUtil.i("MainService", "MainService onbind!!!");
        // Each bind gets a new binder, but every binder returns this same service instance.
        return new ServiceBinder();
    }

    /**
     * Gives bound clients in the same process direct access to the service object and, through it,
     * to getPlayer and getConnector.
     */
    public class ServiceBinder extends Binder {
        public MainService getService() {
            return MainService.this;
        }
    }

    /**
     * Holds the target of the current connection attempt (ssid, deviceIp, deviceModel, tcpPort) so
     * that connectHandler can match results and the Wi-Fi receiver can reconnect. Attempts are
     * reported through connectCallback with numeric result codes and through
     * connectResultListener.
     */
    public class DeviceConnector {
        public WifiHelper wifiHelper;

        public DeviceConnector() {
            wifiHelper = new WifiHelper(MainService.this);
            // Registering here means Wi-Fi broadcasts start flowing as soon as the connector is
            // first created.
            registerWifiReceiver();
        }

        public void connectUpdateUserHistoryAndCollect() {
            if (!wifiHelper.isWifiConnected()) {
                return;
            }
        }

        /**
         * Runs on the caller's thread and can block: each path that reaches the device runs a ping
         * and a UDP check, and a started connection then waits 500 ms in reportDeviceStatus.
         * password and securtype are accepted but not read.
         */
        public void connect(String ssid, String password, String netType, String securtype, String deviceIP, String deviceOnlineModel
                , int deviceTCPPort, final String isLelink) {

            // Makes the app route device connect results to connectHandler, which compares them
            // with the fields set next.
            MyApplication.Companion.setMConnectorResultHandler(connectHandler);
            this.ssid = ssid;
            this.deviceIp = deviceIP;
            this.deviceModel = deviceOnlineModel;
            this.tcpPort = deviceTCPPort;
            // Only the exact string "1" counts as true; null or any other value gives false.
            final boolean isConnectLelink = "1".equals(isLelink);
            AppLogUtil.d("suihw >> isConnectLelink = " + isConnectLelink + ";g = " + isLelink);

            // Port from the caller is set on the DeviceInfo so reconnectLastDevice can rebuild the
            // same target from the stored fields.
            DeviceInfo info = new DeviceInfo(deviceIP, (short) 6, (short) DeviceInfo.DeviceType.KONKATV.getValue()
                    , deviceOnlineModel);
            info.setTcpPort(deviceTCPPort);
            try {

                // Result codes by path: no Wi-Fi gives 1; same SSID with a failed UDP check gives
                // 2 and with an unreachable host gives 3; another SSID gives 6 unless netType is
                // "eth", where a failed UDP check gives 2 and an unreachable host gives 13. Paths
                // that start a connection end with 5 or 4.
                if (wifiHelper.isWifiConnected()) {// 判断是否已经连接WiFi
                    if (wifiHelper.getSsId().equals(ssid)) {//连接的网络在手机上已经链接
                        // With the same SSID but no manager instance, nothing is reported.
                        if (RemoteDeviceManager.getInstance() != null) {
                            // 如果有设备在线,判断该在线设备是否为目标设备（如果不是，重新连接目标设备）
                            if (RemoteDeviceManager.getInstance().getDevOnlineState()) {
                                String deviceOnlineIP = RemoteDeviceManager.getInstance().getConnectDevInfo().getIp();
                                String deviceOnlineMode = RemoteDeviceManager.getInstance().getConnectDevInfo().getModel();
                                // 先判断在线设备与需连接设备是否为同一台设备
                                if (deviceOnlineIP.equals(deviceIP) && deviceOnlineMode.equals(deviceOnlineModel)) {
                                    // Clearing the target makes later connectHandler messages and
                                    // reconnectLastDevice ignore this device, since both return
                                    // early while either field is null.
                                    this.deviceIp = null;
                                    this.deviceModel = null;
                                    if (connectResultListener != null) {
                                        connectResultListener.connectToDevice(deviceIP, deviceOnlineModel, isConnectLelink);
                                    }
                                } else {
                                    //不是需要的设备,先检查UDP,再判断待连接设备网络是否可达
                                    AppLogUtil.d("suihw >> ping" + isHostReachable(MainService.this, deviceIP));
                                    boolean isOK = UdpChecker.UdpSocketCheck();
                                    if (!isOK) {//UDP不可用，禁止连接
                                        reportError(2);
                                        connectCallback.callBack(new ConnectResult(2, isConnectLelink));
                                        return;
                                    }
                                    if (isHostReachable(MainService.this, deviceIP)) {//网络可达,开始连接
                                        startDeviceConnect(info);
                                        // Reports after a 500 ms wait in reportDeviceStatus while
                                        // DeviceConnectTask connects in the background, so 5 means
                                        // the device was online by then and 4 means it was not
                                        // yet.
                                        sendDeviceStatus(MainService.this, isConnectLelink);
                                    } else {//网络不可到达,禁止连接
                                        connectCallback.callBack(new ConnectResult(3, isConnectLelink));
                                    }
                                }
                            } else {//设备离线：判断待连接设备网络可达性
                                boolean isOK = UdpChecker.UdpSocketCheck();
                                if (!isOK) {
                                    //UDP不可用，禁止连接
                                    reportError(2);
                                    connectCallback.callBack(new ConnectResult(2, isConnectLelink));
                                    return;
                                }
                                if (isHostReachable(MainService.this, deviceIP)) {//网络可达,开始连接
                                    startDeviceConnect(info);
                                    sendDeviceStatus(MainService.this, isConnectLelink);
                                } else {//网络不可到达,禁止连接
                                    connectCallback.callBack(new ConnectResult(3, isConnectLelink));
                                }
                            }
                        }
                    } else {//连接的网络在手机上未链接
                        // On another SSID only a wired ("eth") target may still be reached; it
                        // gets the same UDP and ping checks as above.
                        if ("eth".equals(netType)) {//判断网络是否为以太网
                            // 判断待连接设备网络可达性:如果可达，直接连接，如果不可达：禁止连接
                            boolean isOK = UdpChecker.UdpSocketCheck();
                            if (!isOK) {//UDP不可用，禁止连接
                                reportError(2);
                                connectCallback.callBack(new ConnectResult(2, isConnectLelink));
                                return;
                            }
                            if (isHostReachable(MainService.this, deviceIP)) {//网络可达,开始连接
                                startDeviceConnect(info);
                                sendDeviceStatus(MainService.this, isConnectLelink);
                            } else {
                                connectCallback.callBack(new ConnectResult(13, isConnectLelink));
                            }
                        } else {//网络不是以太网
                            reportError(1);
                            connectCallback.callBack(new ConnectResult(6, isConnectLelink));
                        }
                    }
                } else {// 没有连接网络
                    reportError(0);
                    connectCallback.callBack(new ConnectResult(1, isConnectLelink));
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (connectResultListener != null)
                    connectResultListener.connectFailed(1);

            }

        }

        /**
         * Maps the ConnectInfo fields onto the full overload; the device name becomes the model
         * and getG supplies the isLelink flag.
         */
        public void connect(ConnectInfo info) {
            String ssid = info.getSsid();
            String password = info.getPassword();
            String netType = info.getNetType();
            String securtype = info.getAuthType();
            String deviceIP = info.getIp();
            String deviceModel = info.getDeviceName();
            // The port is always 8001 on this path, the same value connectHandler restores after a
            // result.
            int deviceTCPPort = 8001;
            String isLelink = info.getG();
            connect(ssid, password, netType, securtype, deviceIP, deviceModel, deviceTCPPort, isLelink);

        }

        // Wifi 连接
        public void connectWifi(String ssid, String password, int securty) {
            // Already joined to this SSID, so no task is started.
            if (wifiHelper.isWifiConnected()) {
                if (wifiHelper.getSsId().equals(ssid)) {
                    return;
                }
            }
            // 连接网络
            if (wifiConnectTask != null) {
                if (wifiConnectTask.getStatus() != AsyncTask.Status.FINISHED) {
                    wifiConnectTask.cancel(true);
                }
            }
            wifiConnectTask = new WifiConnectTask();
            String securityType = null;
            // 0, 1 and 2 map to "WPA", "WEP" and "NONE"; any other value leaves null, which makes
            // configureWifi pick the type from the SSID via checkTypeBySSid.
            switch (securty) {
                case 0:
                    securityType = "WPA";
                    break;
                case 1:
                    securityType = "WEP";
                    break;
                case 2:
                    securityType = "NONE";
                    break;
            }
            wifiConnectTask.execute(ssid, password, securityType);
        }

        /**
         * Only a RUNNING task is cancelled; the new task is then started on the default AsyncTask
         * executor.
         */
        public final void startDeviceConnect(DeviceInfo info) {
            if (deviceConnectTask != null) {
                if (deviceConnectTask.getStatus() == AsyncTask.Status.RUNNING) {
                    deviceConnectTask.cancel(true);
                }
            }
            deviceConnectTask = new DeviceConnectTask();
            deviceConnectTask.execute(info);
        }

        /**
         * Called when Wi-Fi comes back on the target SSID; it rebuilds the DeviceInfo from the
         * stored target and does nothing once a result has cleared deviceIp or deviceModel.
         */
        public final void reconnectLastDevice() {
            try {
                if (deviceIp == null || deviceModel == null) {
                    return;
                }
                DeviceInfo info = new DeviceInfo(deviceIp, (short) 6, (short) DeviceInfo.DeviceType.KONKATV.getValue()
                        , deviceModel);
                info.setTcpPort(tcpPort);
                startDeviceConnect(info);
            } catch (Exception e) {
                e.printStackTrace();
                if (connectResultListener != null) {
                    connectResultListener.connectFailed(1);
                }
            }
        }

        /**
         * Runs on the main thread from WifiConnectTask.onProgressUpdate. A type of 0 from the
         * helper, or a missing config, is reported as connectFailed(1); a successful path reports
         * nothing here.
         */
        public final void configureWifi(String ssid, String password, String isOpenSecty) {
            {
                // The string "false" is treated like no security hint, so the type is looked up
                // from the SSID instead.
                if (isOpenSecty != null && isOpenSecty.equals("false")) {
                    isOpenSecty = null;
                }
                int type = 0;
                if (isOpenSecty == null || isOpenSecty.isEmpty()) {
                    type = wifiHelper.checkTypeBySSid(ssid);
                } else {
                    type = wifiHelper.checkType(isOpenSecty);
                }
                if (type == 0) {
                    if (connectResultListener != null) {
                        connectResultListener.connectFailed(1);
                    }
                    return;
                }
                // Type 1 is the only type accepted with no password; any type with a non-empty
                // password also builds a new config. The config is saved only when addNetwork
                // reports success.
                if (type == 1 || (password != null && !password.isEmpty())) {
                    WifiConfiguration wifiConfig = wifiHelper.CreateWifiInfo(ssid, password, type);
                    if (wifiConfig == null) {
                        if (connectResultListener != null) {
                            connectResultListener.connectFailed(1);
                        }
                    } else {
                        boolean res = wifiHelper.addNetwork(wifiConfig);
                        if (res) {
                            wifiHelper.saveConfig();
                        }
                    }
                } else {
                    // With no password for a type other than 1, only a config the helper already
                    // holds for this SSID can be used.
                    WifiConfiguration wifiConfig = wifiHelper.IsExsits(ssid);
                    if (wifiConfig == null) {
                        if (connectResultListener != null) {
                            connectResultListener.connectFailed(1);
                        }
                    } else {
                        wifiHelper.addNetwork(wifiConfig);
                    }
                }
            }
        }

        public void setConnectResultListener(ConnectResultListener connectResultListener) {
            // Stored on the service rather than the connector, so the Wi-Fi receiver and
            // reportDeviceStatus see the same listener.
            MainService.this.connectResultListener = connectResultListener;
        }

        public void setGoConnectView(ConnectCallback callback) {
            connectCallback = callback;
        }

        /**
         * Brings the Wi-Fi radio to the enabled state on a background thread, then calls
         * configureWifi on the main thread through publishProgress. Parameters are ssid, password
         * and a security string that may be null.
         */
        public class WifiConnectTask extends AsyncTask<String, Object, Void> {

            public String ssid;
            public String password;
            public String authType;

            @Override
            public Void doInBackground(String... params) {
                ssid = params[0];
                password = params[1];
                authType = params[2];
                // Each state ends with the radio enabled or a timeout: disabled or unknown turn it
                // on and wait, disabling waits for the off state first, enabling just waits.
                int state = wifiHelper.checkState();
                switch (state) {
                    case WifiManager.WIFI_STATE_DISABLED:
                        wifiHelper.openWifi();
                        waitWifiEnabled(wifiHelper);
                        break;
                    case WifiManager.WIFI_STATE_ENABLED:

                        break;
                    case WifiManager.WIFI_STATE_DISABLING:
                        waitWifiDisabled(wifiHelper);
                        wifiHelper.openWifi();
                        waitWifiEnabled(wifiHelper);
                        break;
                    case WifiManager.WIFI_STATE_ENABLING:
                        waitWifiEnabled(wifiHelper);
                        break;
                    case WifiManager.WIFI_STATE_UNKNOWN:
                        wifiHelper.openWifi();
                        waitWifiEnabled(wifiHelper);
                        break;
                }
                publishProgress();
                return null;
            }

            /**
             * Polls every 200 ms for at most 60 rounds, about 12 seconds; an interrupt is
             * swallowed and polling goes on.
             */
            public final void waitWifiDisabled(WifiHelper wifiHelper) {
                int times = 0;
                while (wifiHelper.isWifiEnabled()) {
                    if (times >= 60) {
                        break;
                    }
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                    }
                    times++;
                }
            }

            /**
             * Polls every 200 ms for at most 300 rounds, about 60 seconds, and returns at once if
             * the thread is interrupted, as cancel(true) does.
             */
            public final void waitWifiEnabled(WifiHelper wifiHelper) {
                int times = 0;
                while (!wifiHelper.isWifiEnabled()) {
                    if (times >= 300) {
                        break;
                    }
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        return;
                    }
                    times++;
                }
            }

            @Override
            public void onProgressUpdate(Object... values) {
                super.onProgressUpdate(values);
                configureWifi(ssid, password, authType);
            }
        }

        /**
         * Connects on a background thread: a device that is online is closed first, so the manager
         * never holds two connections. The outcome arrives later through connectHandler, not from
         * this task.
         */
        public class DeviceConnectTask extends AsyncTask<DeviceInfo, Void, Void> {

            @Override
            public Void doInBackground(DeviceInfo... params) {
                DeviceInfo info = params[0];
                if (info != null) {
                    String ip = info.getIp();
                    // Needs an IP with a dot after the first character; otherwise, or with no
                    // manager, the task does nothing and no result is reported.
                    if (ip != null && ip.indexOf(".") > 0) {
                        if (RemoteDeviceManager.getInstance() != null) {
                            if (RemoteDeviceManager.getInstance().getDevOnlineState()) {
                                RemoteDeviceManager.getInstance().closeDevConnect();
                            }
                            Log.i("MainService", RemoteDeviceManager.getInstance().getDevOnlineState() + "");
                            RemoteDeviceManager.getInstance().connectDevice(info);
                        }
                    }
                }
                return null;
            }
        }

        /**
         * Only logs the code; the caller sends any callback itself.
         */
        public final void reportError(int errorCode) {
            Log.d("suihwTip", "errorMessage : " + errorCode);
        }

        /**
         * ssid is compared by WifiBrocastReceiver with the newly connected network to decide
         * whether to reconnect; null after a result means no reconnect.
         */
        public String ssid;
        public String password;
        public String deviceIp;
        public String deviceModel;
        /**
         * Reset to 8001 whenever a result clears the target.
         */
        public int tcpPort;
        public AsyncTask<String, Object, Void> wifiConnectTask;
        public DeviceConnectTask deviceConnectTask;
        /**
         * Only ever cleared; no shown code reads it.
         */
        public String pendingTarget;
        /**
         * Receives the device connect result that the app posts to the handler set in connect.
         * Message 0 is a success checked against the connected device's IP and model, message 1 a
         * failure whose obj string must contain the target IP. Either match clears the target
         * fields and unregisters this handler.
         */
        public Handler connectHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        if (deviceIp != null && deviceModel != null) {
                            // These locals hide the fields, so the comparison below has to use
                            // DeviceConnector.this to reach the stored target.
                            String deviceIp = RemoteDeviceManager.getInstance().getConnectDevInfo().getIp();
                            String deviceModel = RemoteDeviceManager.getInstance().getConnectDevInfo().getModel();
                            if (DeviceConnector.this.deviceIp.equals(deviceIp) && DeviceConnector.this.deviceModel.equals(deviceModel)) {
                                if (connectResultListener != null) {
                                    connectResultListener.connectToDevice(DeviceConnector.this.deviceIp, DeviceConnector.this.deviceModel, false);
                                }
                                MyApplication.Companion.setMConnectorResultHandler(null);
                                ssid = null;
                                password = null;
                                pendingTarget = null;
                                DeviceConnector.this.deviceIp = null;
                                DeviceConnector.this.deviceModel = null;
                                DeviceConnector.this.tcpPort = 8001;
                            }
                        }
                        break;
                    case 1:
                        // msg.obj must be a String here; a result for another IP is ignored and
                        // the attempt stays pending.
                        if (deviceIp != null && connectResultListener != null && ((String) msg.obj).contains(deviceIp)) {
                            connectResultListener.connectFailed(1);
                            MyApplication.Companion.setMConnectorResultHandler(null);
                            ssid = null;
                            password = null;
                            pendingTarget = null;
                            deviceIp = null;
                            deviceModel = null;
                            tcpPort = 8001;
                        }
                        break;
                }
            }
        };

        /**
         * One receiver covers Wi-Fi state, network state, supplicant state and connectivity
         * changes; the null check keeps it from being registered twice.
         */
        public final void registerWifiReceiver() {
            if (wifiReceiver == null) {
                wifiReceiver = new WifiBrocastReceiver();
                IntentFilter groupFilter = new IntentFilter();
                groupFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
                groupFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
                groupFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
                groupFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                registerReceiver(wifiReceiver, groupFilter);
            }
        }

        /**
         * Clearing the field lets registerWifiReceiver register a new receiver later.
         */
        public final void unregisterWifiReceiver() {
            if (wifiReceiver != null) {
                unregisterReceiver(wifiReceiver);
                wifiReceiver = null;
            }
        }
    }

    /**
     * Plays mediaList from currentIndex either locally with a MediaPlayer or on the remote device
     * while sharing is true. progressHandler runs three timed jobs: message 0 is the one-second
     * progress tick, message 1 the three-second auto-advance, message 2 the re-posted device
     * state. In share mode, state comes back through updateState and the on...State methods.
     */
    public class PlayerController {
        public int currentIndex = 0;
        /**
         * Must be set by the caller before start; most methods check its size against
         * currentIndex, but start and createMediaPendingIntent index it directly.
         */
        public List<MediaInfo> mediaList;
        /**
         * The item last prepared locally or last shared successfully; playCurrent and
         * preparePlayer compare with it to avoid restarting the same item.
         */
        public MediaInfo currentMedia;
        /**
         * Set to true for audio and for running image slideshows, false for video; it decides
         * whether completion moves to the next item.
         */
        public boolean autoAdvance = false;
        public boolean sharing = false;
        public int duration = 0;
        /**
         * Start and resume point in milliseconds: onPrepared seeks here, share sends it to the
         * device, and device packets update it while sharing.
         */
        public int position = 0;
        /**
         * Created lazily by preparePlayer and set back to null on every release, so each use
         * checks for null.
         */
        public MediaPlayer mediaPlayer;

        public SurfaceHolder surfaceHolder;
        public PendingIntent mediaPendingIntent;
        public Notification mediaNotification;
        public boolean notificationShown = false;
        /**
         * Set when showNotify hides the connection notification, so closeNotify knows to rebuild
         * it.
         */
        public boolean pendingNotificationRestore = false;
        /**
         * Set once showNotify registers notifyReceiver for BROADCAST; onDestroy reads it to decide
         * on unregistering.
         */
        private boolean mediaReceiverRegistered = false;
        public RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.media_notify_bar);
        /**
         * A single thread means share tasks run one after another, even when a new one starts
         * before the last has finished.
         */
        public ExecutorService shareExecutor = Executors.newFixedThreadPool(1);
        public AsyncTask<Object, Object, Void> shareTask;
        /**
         * When true, ending a share starts local playback again from position.
         */
        public boolean resumeOnShare = true;
        /**
         * Play state as reported by the device while sharing; isPlaying returns it instead of
         * asking MediaPlayer.
         */
        public boolean playing;
        /**
         * prepareAsync in preparePlayer leads here; the player starts only at this point, from the
         * saved position, so a local resume after a share continues where the device stopped.
         */
        public MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                duration = mediaPlayer.getDuration();
                AppLogUtil.i("MainService", "player prepared" + position + "__" + duration);

                // Seeking before start means playback begins at position rather than at 0;
                // position is 0 for a new item.
                mediaPlayer.seekTo(position);
                if (getPlayStateListeners(MainService.this) != null) {
                    for (PlayStateListener playStateListener : (List<PlayStateListener>) getPlayStateListeners(MainService.this)) {
                        playStateListener.startPlay(currentIndex);
                    }
                }

                // A surface that is missing or no longer valid leaves the player without a
                // display, so audio plays and video has no picture until setDisplay is called with
                // a valid surface.
                if (surfaceHolder != null && surfaceHolder.getSurface().isValid()) {
                    mediaPlayer.setDisplay(surfaceHolder);
                }

                mediaPlayer.start();
                // Starts the one-second progress tick (message 0), dropping a tick still pending.
                progressHandler.removeMessages(0);
                progressHandler.sendEmptyMessage(0);
                updateNotifyPlayBtnState(true);
            }
        };

        public MediaPlayer.OnVideoSizeChangedListener videoSizeListener = new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                if (getPlayStateListeners(MainService.this) != null) {
                    for (PlayStateListener listener : (List<PlayStateListener>) getPlayStateListeners(MainService.this)) {
                        listener.onVideoSizeChangeListener(width, height);
                    }
                }
            }
        };

        /**
         * With autoAdvance on, next() starts the following item and listeners get onCompletion
         * with the new index; at the end of the list, or with autoAdvance off, they get onFinish.
         */
        public MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (autoAdvance) {
                    if (!next()) {
                        if (getPlayStateListeners(MainService.this) != null) {
                            for (PlayStateListener listener : (List<PlayStateListener>) getPlayStateListeners(MainService.this)) {
                                listener.onFinish(currentIndex);
                            }
                        }

                    } else {
                        if (getPlayStateListeners(MainService.this) != null) {
                            for (PlayStateListener listener : (List<PlayStateListener>) getPlayStateListeners(MainService.this)) {
                                listener.onCompletion(currentIndex);
                            }
                        }
                    }
                } else {
                    if (getPlayStateListeners(MainService.this) != null) {
                        for (PlayStateListener listener : (List<PlayStateListener>) getPlayStateListeners(MainService.this)) {
                            listener.onFinish(currentIndex);
                        }
                    }

                }
            }
        };

        public Handler progressHandler;


        /**
         * Returning true marks the error handled, so MediaPlayer does not go on to call the
         * completion listener; false is returned only when the list is null.
         */
        public MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (getPlayStateListeners(MainService.this) != null) {
                    for (PlayStateListener listener : (List<PlayStateListener>) getPlayStateListeners(MainService.this)) {
                        listener.onError(what, extra);
                    }
                    return true;
                }
                return false;
            }
        };

        /**
         * The handler is built without a looper, so it runs on the looper of the thread that first
         * calls getPlayer.
         */
        public PlayerController() {
            progressHandler = new PlayerHandler();
        }

        /**
         * Duplicates are skipped, so a listener added twice still gets each event once.
         */
        public void setMediaPlayStateListener(PlayStateListener listener) {
            if (!getPlayStateListeners(MainService.this).contains(listener)) {
                getPlayStateListeners(MainService.this).add(listener);
            }
        }

        public void removeMediaPlayStateListener(PlayStateListener listener) {
            if (getPlayStateListeners(MainService.this).contains(listener)) {
                getPlayStateListeners(MainService.this).remove(listener);
            }
        }

        public void setMediaSharedStateListener(SharedStateListener listener) {
            if (!getSharedStateListeners(MainService.this).contains(listener)) {
                getSharedStateListeners(MainService.this).add(listener);
            }
        }

        public void removeMediaSharedStateListener(SharedStateListener listener) {
            if (getSharedStateListeners(MainService.this).contains(listener)) {
                getSharedStateListeners(MainService.this).remove(listener);
            }
        }

        /**
         * Starts the item at current: audio turns on auto-advance, anything else turns it off. A
         * pending slideshow step is dropped first so it cannot skip past the chosen item.
         */
        public void start(int current, SurfaceHolder surfaceHolder) {
            currentIndex = current;
            MediaInfo startMedia = mediaList.get(current);
            if (startMedia.getType() == MediaInfo.MediaType.AUDIO) {
                autoAdvance = true;
            } else {
                autoAdvance = false;
            }
            progressHandler.removeMessages(1);
            this.surfaceHolder = surfaceHolder;
            // Keeping position when the same item is restarted lets playback continue where it
            // left off; any other item starts from 0.
            if (currentMedia != null && currentMedia.equals(mediaList.get(currentIndex))) {

                //do nothing
            } else {
                position = 0;
            }
            playCurrent(0);
        }

        /**
         * Images resume by restarting the slideshow timer; while sharing, audio and video are
         * resumed on the device, whose state reply updates listeners; otherwise the local player
         * resumes and listeners are told here.
         */
        public void resume() {
            if (mediaList == null || mediaList.size() <= currentIndex) {
                return;
            }
            MediaInfo current = mediaList.get(currentIndex);

            if (current.getType() == MediaInfo.MediaType.IMAGE) {
                setImageAutoPlay(true);
            } else {
                if (sharing) {
                    ShareController.resume();
                } else {
                    if (mediaPlayer != null) {
                        mediaPlayer.start();
                    }
                    if (getPlayStateListeners(MainService.this) != null) {
                        for (PlayStateListener listener : (List<PlayStateListener>) getPlayStateListeners(MainService.this)) {
                            listener.onResume();
                        }
                    }
                    if (notificationShown) {
                        updateNotifyPlayBtnState(true);
                    }
                }
            }
        }

        /**
         * Mirror of resume: images stop the slideshow timer, shared media is paused on the device,
         * local media is paused here.
         */
        public void pause() {
            if (mediaList == null || mediaList.size() <= currentIndex) {
                return;
            }
            MediaInfo current = mediaList.get(currentIndex);
            if (current.getType() == MediaInfo.MediaType.IMAGE) {
                setImageAutoPlay(false);
            } else {
                if (sharing) {
                    ShareController.pause();
                } else {
                    if (mediaPlayer != null) {
                        mediaPlayer.pause();
                    }
                    if (getPlayStateListeners(MainService.this) != null) {
                        for (PlayStateListener listener : (List<PlayStateListener>) getPlayStateListeners(MainService.this)) {
                            listener.onPause();
                        }
                    }
                    if (notificationShown) {
                        updateNotifyPlayBtnState(false);
                    }
                }
            }
        }

        /**
         * Cancels the progress tick and the slideshow step but keeps the player, so it can be
         * prepared again.
         */
        public void stop() {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            progressHandler.removeMessages(0);
            progressHandler.removeMessages(1);

        }

        /**
         * Resets position so the next item starts at 0, then plays it locally or shares it
         * depending on sharing.
         */
        public boolean next() {
            if (hasNext()) {
                currentIndex += 1;
                position = 0;
                playCurrent(0);
                return true;
            } else {
                return false;
            }

        }

        public boolean previous() {
            if (hasPrevious()) {
                currentIndex -= 1;
                position = 0;
                playCurrent(0);
                return true;
            } else {
                return false;
            }
        }

        /**
         * Saves the local playback point, frees the local player, and asks the device to play the
         * current item from there. The result comes back on the main thread in
         * ShareTask.onProgressUpdate.
         */
        @SuppressLint("NewApi")
        public void share() {
            if (mediaPlayer != null) {
                position = mediaPlayer.getCurrentPosition();
            }
            AppLogUtil.i("MainService", "share by user from position" + position);

            // The local player is released even if the list check below then returns, so an
            // invalid index leaves nothing playing.
            releasePlayer();
            if (mediaList == null || mediaList.size() <= currentIndex) {
                return;
            }
            MediaInfo shareAgain = mediaList.get(currentIndex);
            if (shareTask != null) {
                if (shareTask.getStatus() == AsyncTask.Status.RUNNING) {
                    shareTask.cancel(true);
                }
            }
            shareTask = new ShareTask();
            // From API 11 the task goes to shareExecutor; the older path uses the default
            // AsyncTask executor.
            if (Build.VERSION.SDK_INT >= 11) {
                shareTask.executeOnExecutor(shareExecutor, shareAgain, position);
            } else {
                shareTask.execute(shareAgain, position);
            }
        }

        /**
         * Ends a share started from this side: the device is told to quit, recently played items
         * are saved, local playback may resume from position, the temp picture cache is cleared,
         * and share listeners get onShareExit. Audio keeps its media notification because it goes
         * on playing locally.
         */
        public void stopShare() {
            sharedNotified = false;
            ShareController.mediaQuit();

            sharing = false;
            AppLogUtil.i("MainService", "stop share by user");

            MediaStoreUtils.saveRecently();
            if (resumeOnShare) {
                playCurrent(position);
            }

            MyApplication.Companion.getMContext().clearCacheFiles(MyApplication.Companion.getMContext().getPicsTempCacheDir());
            if (getSharedStateListeners(MainService.this) != null) {
                for (SharedStateListener listener : (List<SharedStateListener>) getSharedStateListeners(MainService.this)) {
                    listener.onShareExit();
                }
            }
            if (notificationShown) {
                if (mediaList.size() > currentIndex && mediaList.get(currentIndex).getType() != MediaInfo.MediaType.AUDIO) {
                    closeNotify();
                }
            }
        }

        /**
         * Boolean box of the state; it is never null on either branch.
         */
        public Boolean isPlaying() {
            if (sharing) {
                return playing;
            } else {
                return mediaPlayer == null ? false : mediaPlayer.isPlaying();
            }
        }

        /**
         * Local player position only; while sharing, the device's position is held in position.
         */
        public int getCurrentPos() {
            return mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
        }

        public int getDuration() {
            return duration;
        }

        /**
         * Unlike releasePlayer, this also cancels the slideshow step, closes the media
         * notification unless a share is running, and tells listeners to release.
         */
        public void release() {
            stop();
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }

            if (notificationShown && !sharing) {
                closeNotify();
            }

            if (getPlayStateListeners(MainService.this) != null) {
                for (PlayStateListener listener : (List<PlayStateListener>) getPlayStateListeners(MainService.this)) {
                    listener.release();
                }
            }
        }

        /**
         * Both bounds checks treat a null or empty list as having no neighbour; with currentIndex
         * 0, hasPrevious is false.
         */
        public boolean hasPrevious() {
            if (mediaList == null || mediaList.size() == 0) {
                return false;
            }
            return currentIndex - 1 >= 0;
        }

        public boolean hasNext() {
            if (mediaList == null || mediaList.size() == 0) {
                return false;
            }
            return currentIndex + 1 < mediaList.size();
        }

        /**
         * Sends touch points to the device scaled into a 1920 by 1080 space, each coordinate cast
         * to short. Nothing is sent while the device is offline; a missing manager throws
         * NullPointerException.
         */
        public void imageTouch(MotionEvent event, int selfWidth, int selfHeight) {
            RemoteDeviceManager manager = RemoteDeviceManager.getInstance();
            Objects.requireNonNull(manager);
            if (!manager.getDevOnlineState()) {
                return;
            }
            int firstPointX = 0, firstPointY = 0, secondPointX = 0, secondPointY = 0;
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP: {
                    // Any finger lifting sends one release event with zero coordinates.
                    RouterServices.Companion.getSendDataRouter().sendTouchEvent((short) 4, (short) 0, (short) 0);
                    break;
                }
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE: {
                    if (event.getPointerCount() == 1) {
                        // Example: on a 960 by 540 view, a touch at (480, 270) becomes (480 × 2,
                        // 270 × 2) = (960, 540).
                        firstPointX = (short) (event.getX() * (1920f / selfWidth));
                        firstPointY = (short) (event.getY() * (1080f / selfHeight));
                        RouterServices.Companion.getSendDataRouter().sendTouchEvent((short) 1, (short) firstPointX, (short) firstPointY);
                        break;
                    }
                    // 多点时与 ACTION_POINTER_DOWN 相同，发送两个点
                }
                // ACTION_DOWN or ACTION_MOVE with two or more pointers falls through to here, so
                // only the first two pointers are sent.
                case MotionEvent.ACTION_POINTER_DOWN: {
                    firstPointX = (short) (event.getX(0) * (1920f / selfWidth));
                    firstPointY = (short) (event.getY(0) * (1080f / selfHeight));
                    secondPointX = (short) (event.getX(1) * (1920f / selfWidth));
                    secondPointY = (short) (event.getY(1) * (1080f / selfHeight));
                    RouterServices.Companion.getSendDataRouter().sendTouchEvent((short) firstPointX, (short) firstPointY, (short) secondPointX, (short) secondPointY);
                    break;
                }
                default:
                    break;
            }
        }

        public void onTouchUp() {
        }

        public void leftRotation() {
            ShareController.leftRotation();
        }

        public void rightRotation() {
            ShareController.rightRotation();
        }

        /**
         * Touches only go to the device while sharing; local image viewing sends nothing.
         */
        public void onImageTouch(MotionEvent event, int selfWidth, int selfHeight) {
            if (sharing) {
                imageTouch(event, selfWidth, selfHeight);
            }
        }

        /**
         * Leaves message 1, the slideshow step, pending, so an image slideshow keeps running while
         * the player is torn down.
         */
        public final void releasePlayer() {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            progressHandler.removeMessages(0);
        }

        @SuppressLint("NewApi")
        public final void playCurrent(Integer startPosition) {
            if (mediaList == null || mediaList.size() <= currentIndex) {
                return;
            }
            MediaInfo current = mediaList.get(currentIndex);
            // A media notification already on screen is rebuilt for the new item.
            if (notificationShown) {
                showNotify();
            }
            if (sharing) {
                releasePlayer();
                // The share restarts only when the item differs from the last one shared
                // successfully, so calling this again for the same item does not re-send it.
                if (currentMedia == null || currentMedia.equals(current) == false) {
                    if (shareTask != null) {
                        if (shareTask.getStatus() == AsyncTask.Status.RUNNING) {
                            shareTask.cancel(true);
                        }
                    }
                    shareTask = new ShareTask();
                    if (Build.VERSION.SDK_INT >= 11) {
                        shareTask.executeOnExecutor(shareExecutor, current, startPosition);
                    } else {
                        shareTask.execute(current, startPosition);
                    }
                }
            } else {
                switch (current.getType()) {
                    case VIDEO:
                    case AUDIO:
                        preparePlayer(current);
                        break;
                    case IMAGE:
                        releasePlayer();
                        currentMedia = current;
                        break;
                    default:
                        break;
                }
            }
        }

        /**
         * Reuses one MediaPlayer: the first call creates it and sets its listeners once; later
         * calls stop and reset it before the new source. Asking for the item already loaded
         * returns without restarting it.
         */
        public final void preparePlayer(MediaInfo mediaInfo) {
            try {
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setOnCompletionListener(completionListener);
                    mediaPlayer.setOnErrorListener(errorListener);
                    mediaPlayer.setOnPreparedListener(preparedListener);
                    mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
                } else {
                    if (currentMedia != null && currentMedia.equals(mediaInfo)) {

                        return;
                    }
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                    // reset returns the player to its idle state, the only state in which
                    // setDataSource is allowed.
                    mediaPlayer.reset();
                }
                if (mediaInfo.getType() == MediaInfo.MediaType.AUDIO) {

                    autoAdvance = true;
                } else {
                    autoAdvance = false;
                }
                mediaPlayer.setDataSource(mediaInfo.getAbsolutePath());
                // Preparation finishes on the player's callback thread in preparedListener;
                // currentMedia is set now, before that happens.
                mediaPlayer.prepareAsync();
                currentMedia = mediaInfo;
            } catch (Exception e) {
                e.printStackTrace();
                releasePlayer();
                if (getPlayStateListeners(MainService.this) != null) {
                    for (PlayStateListener listener : (List<PlayStateListener>) getPlayStateListeners(MainService.this)) {
                        listener.onError(0, 0);
                    }
                }
            }

        }

        /**
         * Sends one item to the device on shareExecutor and reports the outcome on the main thread
         * through onProgressUpdate. Params are the MediaInfo and a boxed int start position.
         */
        public class ShareTask extends AsyncTask<Object, Object, Void> {

            public Boolean result = false;
            public MediaInfo mediaInfo;
            public int position;
            public boolean failed = false;

            @Override
            public Void doInBackground(Object... params) {

                // Cleared so the first playing state from the device for this item fires
                // onSharedSuccessed again.
                sharedNotified = false;

                mediaInfo = (MediaInfo) params[0];
                position = (int) params[1];
                try {

                    // When the stored preference is off, images are shrunk into the thumbnail path
                    // first.
                    if (!PreferenceStore.getYuanTu(getApplicationContext())) {
                        AppLogUtil.i("MainService", "快速模式，压缩图片");
                        if (mediaInfo.getType() == MediaInfo.MediaType.IMAGE) {//如果是图片，先压缩
                            createThumbnail(mediaInfo);
                        }
                    }
                    result = playRemoteFile(mediaInfo, position);

                } catch (Exception e) {
                    e.printStackTrace();
                    result = false;
                    failed = true;
                }
                // Drops any pending seek target so that progress from the new item is not held
                // back by onPlayingState's seek check.
                seekPosition = -1;
                publishProgress();
                return null;
            }

            /**
             * Writes a JPEG of at most about 720 by 960 pixels, at quality 60, to the item's
             * thumbnail path.
             */
            public final void createThumbnail(MediaInfo mediaInfo) {
                File pic = new File(mediaInfo.getThumbAbsolutePath());
                // An existing file at this path in the temp cache is reused; stopShare and
                // onShareExited clear that cache.
                if (!pic.exists() || !pic.isFile()) {
                    FileOutputStream fos = null;
                    int exifOrientation = -1;
                    try {
                        AppLogUtil.i("MainService", "thumb starttime:" + System.currentTimeMillis());
                        fos = new FileOutputStream(pic);
                        final String path = mediaInfo.getAbsolutePath();
                        // The bitmap is decoded before compressing, which drops EXIF data, so the
                        // orientation is read from the source here and written back in finally.
                        Bitmap bmp = BitmapUtils.decodeSampledBitmapFromFile(path, 720, 960);
                        exifOrientation = getExifOrientation(path);
                        if (bmp != null) {
                            bmp.compress(Bitmap.CompressFormat.JPEG, 60, fos);
                            AppLogUtil.i("MainService", "thumb endtime:" + System.currentTimeMillis());
                            bmp.recycle();
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } finally {
                        // Runs even when the output could not be opened, and with -1 when the
                        // source had no orientation tag.
                        setExifOrientation(pic.getAbsolutePath(), exifOrientation);
                        try {
                            if (fos != null) {
                                fos.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onProgressUpdate(Object... progress) {
                AppLogUtil.d("suihw onProgressUpdate = " + result + ";exception = " + failed);
                if (result) {
                    sharing = true;
                    if (getPlayStateListeners(MainService.this) != null) {
                        for (PlayStateListener playStateListener : (List<PlayStateListener>) getPlayStateListeners(MainService.this)) {
                            playStateListener.startPlay(currentIndex);
                        }
                    }

                    currentMedia = mediaInfo;

                    MediaStoreUtils.addToRecently(mediaInfo);
                } else if (failed) {
                    if (getSharedStateListeners(MainService.this) != null) {
                        for (SharedStateListener listener : (List<SharedStateListener>) getSharedStateListeners(MainService.this)) {
                            listener.onSharedFail(1);
                        }
                    }
                } else {
                    if (getSharedStateListeners(MainService.this) != null) {
                        for (SharedStateListener listener : (List<SharedStateListener>) getSharedStateListeners(MainService.this)) {
                            listener.onSharedFail(0);
                        }
                    }
                }

                super.onProgressUpdate(progress);
            }

        }

        /**
         * Drives the image slideshow: true schedules one step three seconds out and shows the
         * pause button; false cancels a pending step and shows the play button.
         */
        public final void setImageAutoPlay(boolean autoplay) {
            autoAdvance = autoplay;
            if (autoplay) {
                progressHandler.sendEmptyMessageDelayed(1, 3000);
                updateNotifyPlayBtnState(true);
            } else {
                progressHandler.removeMessages(1);
                updateNotifyPlayBtnState(false);
            }
        }

        /**
         * For an image (URL containing "&MP" or "&mp") an error state keeps the slideshow going if
         * it is running; for any other media it counts as a share failure with code 0.
         */
        public final void playRemoteFileOnError(PlayInfoPacket packet) {

            if (packet.getPlayUrl().contains("&MP") || packet.getPlayUrl().contains("&mp")) {
                if (autoAdvance) {
                    progressHandler.sendEmptyMessageDelayed(1, 3000);
                    updateNotifyPlayBtnState(true);
                } else {
                    updateNotifyPlayBtnState(false);
                }
            } else {
                if (getSharedStateListeners(MainService.this) != null) {
                    for (SharedStateListener sharedStateListener : (List<SharedStateListener>) getSharedStateListeners(MainService.this)) {
                        sharedStateListener.onSharedFail(0);
                    }
                }
            }
        }

        /**
         * The last argument is 1 when the slideshow or audio run should continue on the device,
         * that is (autoAdvance and a next item exists) or an image, else 0. Example: the last
         * audio item with autoAdvance true gives (true and false) or false = 0.
         */
        public final boolean playRemoteFile(MediaInfo mediaInfo, int start) throws Exception {
            return ShareController.playFile(mediaInfo, start, autoAdvance && hasNext() || mediaInfo.getType() == MediaInfo.MediaType.IMAGE ? 1 : 0);
        }


        /**
         * Returns -1 when the file cannot be read or has no orientation tag.
         */
        public int getExifOrientation(String path) {
            ExifInterface exifInterface;
            try {
                exifInterface = new ExifInterface(path);
            } catch (IOException e) {
                e.printStackTrace();
                exifInterface = null;
            }
            return exifInterface != null ? exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1) : -1;
        }

        /**
         * Failures are only logged, so a thumbnail may end up without an orientation tag.
         */
        public void setExifOrientation(String path, int val) {
            try {
                ExifInterface newExif = new ExifInterface(path);
                newExif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(val));
                newExif.saveAttributes();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Runs on the looper of the thread that built the controller, so the tick, the slideshow
         * step and the state re-post all run there.
         */
        public class PlayerHandler extends Handler {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        tickProgress();
                        break;
                    // Slideshow step: advances and reschedules itself every three seconds in local
                    // mode. While sharing, the next step is scheduled by onPlayingState when the
                    // device reports the new image playing. At the end of the list the slideshow
                    // stops and listeners get onFinish.
                    case 1:
                        if (hasNext()) {
                            next();
                            if (getPlayStateListeners(MainService.this) != null) {
                                for (PlayStateListener listener : (List<PlayStateListener>) getPlayStateListeners(MainService.this)) {
                                    listener.startPlay(currentIndex);
                                }
                            }
                            if (!sharing) {
                                this.sendEmptyMessageDelayed(1, 3000);
                            }
                        } else {
                            autoAdvance = false;
                            if (getPlayStateListeners(MainService.this) != null) {
                                for (PlayStateListener listener : (List<PlayStateListener>) getPlayStateListeners(MainService.this)) {
                                    listener.onFinish(currentIndex);
                                }
                            }

                        }
                        break;
                    // Re-posted device state from sendStateToDevice.
                    case 2:
                        parsePlayerState2(msg);
                        break;
                }
                super.handleMessage(msg);
            }

        }

        /**
         * -1 means no seek is pending; otherwise it holds the seek target sent to the device,
         * until a progress update lands within 2000 ms of it.
         */
        public int seekPosition = -1;

        /**
         * While sharing, the target is remembered so onPlayingState can hold back older progress
         * until the device reaches it.
         */
        public void seek(int val) {
            if (sharing) {
                seekPosition = val;
                ShareController.seek(val);
            } else {
                if (mediaPlayer != null) {
                    mediaPlayer.seekTo(val);
                }
            }
        }

        /**
         * True once onSharedSuccessed has fired for the current shared item, so it fires once per
         * share.
         */
        public boolean sharedNotified = false;

        /**
         * Takes state packets only while sharing and only for the current item, whose URL must
         * match, ignoring case, one of the two share URLs built from this phone's IP and port
         * 8085. The state index from PlayerState picks the handler; indexes outside those listed
         * are ignored.
         */
        public void updateState(PlayInfoPacket packet) {
            if (mediaList == null || mediaList.isEmpty() || mediaList.size() < (currentIndex + 1) || !sharing) {
                return;
            }
            MediaInfo currentMediaInfo = mediaList.get(currentIndex);
            //同步UI
            String sharedUrl = currentMediaInfo.getThumbShareUrl(NetworkUtils.getLocalIpAddress(MyApplication.Companion.getMContext()), "8085");
            String sharedUrl2 = currentMediaInfo.getOldShareUrl(NetworkUtils.getLocalIpAddress(MyApplication.Companion.getMContext()), "8085");
            if (!(sharedUrl2.equalsIgnoreCase(packet.getPlayUrl()) || sharedUrl.equalsIgnoreCase(packet.getPlayUrl()))) {
                AppLogUtil.i("MainService", "no the same file");
                return;
            }
            PlayerState.MediaType mediaType = PlayerState.MediaType.MEDIA_TYPE_MUSICORVIDEO;
            // Images are told apart by "&MP" or "&mp" in the URL; everything else is handled as
            // audio or video.
            if (packet.getPlayUrl().contains("&MP") || packet.getPlayUrl().contains("&mp")) {
                mediaType = PlayerState.MediaType.MEDIA_TYPE_IMAGE;
            }
            int key = PlayerState.getPlayerStateIndex(mediaType, packet.getPlayState());
            switch (key) {
                case 1:
                    onPlayingState(packet, currentMediaInfo);
                    break;
                case 3:
                    onPausedState();
                    break;
                case 6:
                    onResumedState();
                    break;
                case 7:
                case 8:
                    onProgressState(packet);
                    break;
                case 2:
                    onPlaybackCompleted();
                    break;
                case 5:
                    onShareExited(packet);
                    break;
                case 0:
                    playRemoteFileOnError(packet);
                    break;
                default:
                    break;
            }
        }



        /**
         * A packet with a positive max duration updates position and counts as playing; one with 0
         * or less still drives the listeners with the old position.
         */
        public final void onProgressState(PlayInfoPacket packet) {
            if (packet.getmaxDuration() > 0) {
                position = packet.getCurrentPos();
                playing = true;
            }


            if (getPlayStateListeners(MainService.this) != null) {
                for (PlayStateListener listener : (List<PlayStateListener>) getPlayStateListeners(MainService.this)) {
                    listener.showProgress(position, packet.getmaxDuration());
                }
            }
            sendStateToDevice(packet, 1);
        }


        /**
         * Runs when the device reports the share ended. With resumeOnShare, a position within 2
         * seconds of the end counts as finished; otherwise local playback resumes from position.
         * Only audio (URL with "&MA" or "&ma") keeps the media notification, and the temp picture
         * cache is cleared either way.
         */
        public final void onShareExited(PlayInfoPacket packet) {
            sharedNotified = false;
            sharing = false;
            if (resumeOnShare) {
                // Example: pos 58500 with max 60000 gives 60500 ≥ 60000, so the item is done and
                // not replayed; pos 0 never counts, which keeps a share that never started from
                // counting as finished.
                if (packet.getCurrentPos() + 2000 >= packet.getmaxDuration() && packet.getCurrentPos() != 0) {
                    duration = packet.getmaxDuration();
                    closeNotify();
                } else {
                    if (!packet.getPlayUrl().contains("&MA") && !packet.getPlayUrl().contains("&ma")) {
                        closeNotify();
                    }
                    playCurrent(position);
                }
            } else {
                closeNotify();
            }
            if (getSharedStateListeners(MainService.this) != null) {
                for (SharedStateListener listener : (List<SharedStateListener>) getSharedStateListeners(MainService.this)) {
                    listener.onShareExit();
                }
            }
            MyApplication.Companion.getMContext().clearCacheFiles(MyApplication.Companion.getMContext().getPicsTempCacheDir());
            playing = false;
            clearDeviceStateMessages();
        }

        /**
         * Device reports resume: listeners, notification button and the playing flag follow.
         */
        public final void onResumedState() {
            if (getPlayStateListeners(MainService.this) != null) {
                for (PlayStateListener listener : (List<PlayStateListener>) getPlayStateListeners(MainService.this)) {
                    listener.onResume();
                }
            }
            updateNotifyPlayBtnState(true);

            playing = true;
        }

        /**
         * A pause also cancels a pending state re-post so the estimated position stops advancing.
         */
        public final void onPausedState() {
            if (getPlayStateListeners(MainService.this) != null) {
                for (PlayStateListener listener : (List<PlayStateListener>) getPlayStateListeners(MainService.this)) {
                    listener.onPause();
                }
            }
            updateNotifyPlayBtnState(false);
            playing = false;
            clearDeviceStateMessages();
        }

        /**
         * On completion the next item is shared only when one exists and autoAdvance is on;
         * otherwise listeners get onFinish and playing turns false.
         */
        public final void onPlaybackCompleted() {
            if (!(hasNext() && autoAdvance)) {

                if (getPlayStateListeners(MainService.this) != null) {
                    for (PlayStateListener listener : (List<PlayStateListener>) getPlayStateListeners(MainService.this)) {
                        listener.onFinish(currentIndex);
                    }
                }
                playing = false;
            } else {
                next();
            }

            clearDeviceStateMessages();
        }


        /**
         * Images restart the three-second slideshow timer on each playing report and tell share
         * listeners every time. Audio and video update position and progress and show the pause
         * button; onSharedSuccessed fires only once per share. Both end by arming the state
         * re-post.
         */
        public final void onPlayingState(PlayInfoPacket packet, MediaInfo mediaInfo) {
            if (packet.getPlayUrl().contains("&MP") || packet.getPlayUrl().contains("&mp")) {
                if (autoAdvance) {
                    progressHandler.removeMessages(1);
                    progressHandler.sendEmptyMessageDelayed(1, 3000);
                    updateNotifyPlayBtnState(true);
                } else {
                    updateNotifyPlayBtnState(false);
                }
                for (SharedStateListener sharedStateListener : (List<SharedStateListener>) getSharedStateListeners(MainService.this)) {
                    sharedStateListener.onSharedSuccessed();
                }

            } else {
                // This local hides the duration field; the field is not updated here.
                int duration = 0;
                if (packet.getmaxDuration() > 0) {
                    position = packet.getCurrentPos();
                }
                // Example: after seek(30000), a report at 31500 is within 2000 ms, so progress
                // shows and the seek is cleared; a report at 5000 is held back so the bar does not
                // jump back before the device catches up.
                boolean shouldSend = seekPosition == -1 || Math.abs(seekPosition - position) <= 2000;
                if (shouldSend) {
                    if (getPlayStateListeners(MainService.this) != null) {
                        for (PlayStateListener listener : (List<PlayStateListener>) getPlayStateListeners(MainService.this)) {
                            // The item's own duration is only the fallback, used when the packet's
                            // max duration is 0 or less.
                            duration = mediaInfo.getDuration();
                            if (packet.getmaxDuration() > 0) {
                                duration = packet.getmaxDuration();
                            }
                            listener.showProgress(position, duration);
                            seekPosition = -1;
                        }
                    }
                }
                if (getPlayStateListeners(MainService.this) != null) {
                    for (PlayStateListener listener : (List<PlayStateListener>) getPlayStateListeners(MainService.this)) {
                        listener.onResume();
                    }
                }
                updateNotifyPlayBtnState(true);

                if (!sharedNotified) {
                    if (getSharedStateListeners(MainService.this) != null)
                        for (SharedStateListener sharedStateListener : (List<SharedStateListener>) getSharedStateListeners(MainService.this)) {
                            sharedStateListener.onSharedSuccessed();
                        }
                    sharedNotified = true;
                }
            }
            playing = true;
            sendStateToDevice(packet, 1);
        }

        /**
         * Builds a packet one second further on and feeds it back through updateState. If that
         * lands in a handler that calls sendStateToDevice again, the estimate keeps moving every
         * second until a pause, completion or exit clears message 2.
         */
        public final void parsePlayerState2(Message msg) {
            int playState = msg.getData().getInt("play_state");
            int currentPos = msg.getData().getInt("current_pos");
            // Example: current 59500 and max 60000 gives 60500, clamped to 60000 so the estimate
            // never passes the end.
            currentPos += 1000;
            int maxDuration = msg.getData().getInt("max_duration");
            if (currentPos >= maxDuration) {
                currentPos = maxDuration;
            }
            String fileUrl = msg.getData().getString("file_url");
            PlayInfoPacket infoPacket = new PlayInfoPacket(currentPos, maxDuration, playState, fileUrl);
            // The packet gets a byte buffer sized by its own sizeOf before it is used.
            byte[] format = new byte[infoPacket.sizeOf()];
            infoPacket.setFormat(format);
            updateState(infoPacket);
        }

        /**
         * 设备版本为4时，1秒后以推算的进度和给定的播放状态重新投递一次播放状态
         *
         * @param packet
         * @param playState 投递的播放状态
         */
        public final void sendStateToDevice(PlayInfoPacket packet, int playState) {
            if (RemoteDeviceManager.getInstance() != null && RemoteDeviceManager.getInstance().getDevOnlineState()) {
                if (RemoteDeviceManager.getInstance().getConnectDevInfo().getVersion() != 4)
                    return;
                // Only one re-post is pending at a time; a newer device packet replaces the older
                // estimate.
                progressHandler.removeMessages(2);
                Message msg = new Message();
                msg.what = 2;
                Bundle data = new Bundle();
                data.putInt("play_state", playState);
                data.putInt("current_pos", packet.getCurrentPos());
                data.putInt("max_duration", packet.getmaxDuration());
                data.putString("file_url", packet.getPlayUrl());
                msg.setData(data);
                progressHandler.sendMessageDelayed(msg, 1000);

            }
        }


        /**
         * Cancels the pending re-post under the same online and version 4 conditions that created
         * it.
         */
        public final void clearDeviceStateMessages() {
            if (RemoteDeviceManager.getInstance() != null && RemoteDeviceManager.getInstance().getDevOnlineState()) {
                if (RemoteDeviceManager.getInstance().getConnectDevInfo().getVersion() != 4) {
                    return;
                }
                progressHandler.removeMessages(2);

            }
        }


        //NOTIFICATION
        public void showNotify() {
            // Builds the media notification for the current item and makes it the foreground
            // notification with id 112. The connection notification is taken down first and marked
            // for restore. notifyReceiver is registered for BROADCAST once.
            if (mediaList == null || mediaList.isEmpty() || !(mediaList.size() >= currentIndex + 1))
                return;
            // Reads the outer connection-notification flag; the media flag on this controller is
            // set only at the end.
            if (isNotificationShown(MainService.this)) {
                removeNotification();
                pendingNotificationRestore = true;
            }
            MediaInfo current = mediaList.get(currentIndex);
            // A new RemoteViews each time keeps actions from earlier items off the new
            // notification.
            remoteViews = new RemoteViews(getPackageName(), R.layout.media_notify_bar);

            mediaNotification = new NotificationCompat.Builder(MainService.this, "MultiScreen")
                    .setContentIntent(mediaPendingIntent)
                    .setSmallIcon(R.drawable.media_control_share_off_btn)
                    .setTicker(current.getName(), remoteViews)
                    .build();

            remoteViews.setTextViewText(R.id.media_notify_title, getString(R.string.notify_title, getMediaTypeLabel(current), current.getName()));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                remoteViews.setTextColor(R.id.media_notify_title, getResources().getColor(R.color.notify_title));
            }
            Bitmap cacheBitmap = ThumbnailLoader.getThumbBitmap(current, MainService.this);
            if (cacheBitmap == null) {
                switch (current.getType()) {
                    case AUDIO:
                        remoteViews.setImageViewResource(R.id.media_notify_img, R.drawable.media_audio_empty);
                        break;
                    case IMAGE:
                        remoteViews.setImageViewResource(R.id.media_notify_img, R.drawable.media_image_empty);
                        break;
                    case VIDEO:
                        remoteViews.setImageViewResource(R.id.media_notify_img, R.drawable.media_video_empty);
                        break;
                }
            } else {
                remoteViews.setImageViewBitmap(R.id.media_notify_img, cacheBitmap);
            }
            // One intent is reused for every button with KEY overwritten each time; each
            // PendingIntent gets its own request code (3 play/pause, 0 previous, 1 next, 4 close)
            // so they stay separate entries.
            Intent intent = new Intent(BROADCAST);
            if (isPlaying()) {
                remoteViews.setImageViewResource(R.id.media_notify_play_btn, R.drawable.media_pause_btn_selector);
                intent.putExtra(KEY, R.drawable.media_pause_btn_selector);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(MainService.this, 3, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                remoteViews.setOnClickPendingIntent(R.id.media_notify_play_btn, pendingIntent);
            } else {
                // An image slideshow counts as playing even though MediaPlayer is idle, so it
                // shows the pause button.
                if (current.getType() == MediaInfo.MediaType.IMAGE && autoAdvance) {
                    remoteViews.setImageViewResource(R.id.media_notify_play_btn, R.drawable.media_pause_btn_selector);
                    intent.putExtra(KEY, R.drawable.media_pause_btn_selector);
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(MainService.this, 3, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    remoteViews.setOnClickPendingIntent(R.id.media_notify_play_btn, pendingIntent);
                } else {
                    remoteViews.setImageViewResource(R.id.media_notify_play_btn, R.drawable.media_play_btn_selector);
                    intent.putExtra(KEY, R.drawable.media_play_btn_selector);
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(MainService.this, 3, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    remoteViews.setOnClickPendingIntent(R.id.media_notify_play_btn, pendingIntent);
                }
            }

            intent.putExtra(KEY, R.id.media_notify_previous_btn);
            PendingIntent pendingIntentPrevious = PendingIntent.getBroadcast(MainService.this, 0, intent, 0);
            remoteViews.setOnClickPendingIntent(R.id.media_notify_previous_btn, pendingIntentPrevious);

            intent.putExtra(KEY, R.id.media_notify_next_btn);
            PendingIntent pendingIntentNext = PendingIntent.getBroadcast(MainService.this, 1, intent, 0);
            remoteViews.setOnClickPendingIntent(R.id.media_notify_next_btn, pendingIntentNext);

            // The item-image tap opens the preview activity for the current item; the same pending
            // intent is also the notification's content intent below.
            createMediaPendingIntent();
            remoteViews.setOnClickPendingIntent(R.id.media_notify_img, mediaPendingIntent);

            intent.putExtra(KEY, R.id.media_notify_close_btn);
            PendingIntent pendingIntentClose = PendingIntent.getBroadcast(MainService.this, 4, intent, 0);
            remoteViews.setOnClickPendingIntent(R.id.media_notify_close_btn, pendingIntentClose);

            mediaNotification.contentView = remoteViews;
            createMediaPendingIntent();
            mediaNotification.contentIntent = mediaPendingIntent;
            //描述动作
            if (!mediaReceiverRegistered) {
                // Registered once per controller; onDestroy reads the flag to decide on
                // unregistering.
                IntentFilter filter = new IntentFilter();
                filter.addAction(BROADCAST);
                registerReceiver(notifyReceiver, filter);
                mediaReceiverRegistered = true;
            }

            // Calling startForeground with another id replaces the connection notification as the
            // foreground notification.
            startForeground(MEDIA_NOTIFICATION_ID, mediaNotification);
            notificationShown = true;
        }

        /**
         * Removes the media notification when it is shown, then rebuilds the connection
         * notification if showNotify took it down.
         */
        public void closeNotify() {
            if (notificationShown) {
                stopForeground(true);
                notificationShown = false;
            }
            if (pendingNotificationRestore) {
                createNotification();
                pendingNotificationRestore = false;
            }
        }


        /**
         * Only updates a media notification that is already shown. Reposting with the same id
         * replaces it in place. The request code is the drawable id, so the play and pause intents
         * never share a code with the others.
         */
        public void updateNotifyPlayBtnState(boolean isPlaying) {
            if (notificationShown) {
                Intent intent = new Intent(BROADCAST);
                if (isPlaying) {
                    remoteViews.setImageViewResource(R.id.media_notify_play_btn, R.drawable.media_pause_btn_selector);
                    intent.putExtra(KEY, R.drawable.media_pause_btn_selector);
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(MainService.this, R.drawable.media_pause_btn_selector, intent, 0);
                    remoteViews.setOnClickPendingIntent(R.id.media_notify_play_btn, pendingIntent);
                } else {
                    remoteViews.setImageViewResource(R.id.media_notify_play_btn, R.drawable.media_play_btn_selector);
                    intent.putExtra(KEY, R.drawable.media_play_btn_selector);
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(MainService.this, R.drawable.media_play_btn_selector, intent, 0);
                    remoteViews.setOnClickPendingIntent(R.id.media_notify_play_btn, pendingIntent);
                }
                // Inside the controller this assigns remoteViews to itself, and the notification's
                // content view is reset to the same object.
                player.remoteViews = remoteViews;
                mediaNotification.contentView = remoteViews;
                createMediaPendingIntent();
                mediaNotification.contentIntent = mediaPendingIntent;
                startForeground(MEDIA_NOTIFICATION_ID, mediaNotification);
            }
        }


        /**
         * Reports local position and the duration from onPrepared, then reschedules itself every
         * second until stop or releasePlayer removes message 0.
         */
        public final void tickProgress() {
            if (getPlayStateListeners(MainService.this) != null) {
                for (PlayStateListener listener : (List<PlayStateListener>) getPlayStateListeners(MainService.this)) {
                    listener.showProgress(getCurrentPos(), getDuration());
                }
            }

            progressHandler.sendEmptyMessageDelayed(0, 1000);
        }

        public void setSurfaceHolder(SurfaceHolder holder) {
            this.surfaceHolder = holder;
        }


        /**
         * Builds the activity intent opened from the notification: the preview activity matches
         * the item type, and audio and video also carry the whole list as Serializable. The
         * request code is currentIndex, and FLAG_UPDATE_CURRENT refreshes the extras of an
         * existing entry with that code.
         */
        public void createMediaPendingIntent() {
            Intent notificationIntent = new Intent(BROADCAST);
            notificationIntent.putExtra(FROM_NOTIFY, true);
            notificationIntent.putExtra(KEY_POS, currentIndex);
            MediaInfo currentMedia = mediaList.get(currentIndex);
            String previewActivity = MEDIA_IMAGE_ACTIVITY;
            switch (currentMedia.getType()) {
                case AUDIO:
                    previewActivity = MEDIA_AUDIO_ACTIVITY;
                    notificationIntent.putExtra(KEY_LIST, (Serializable) mediaList);
                    break;
                case IMAGE:
                    previewActivity = MEDIA_IMAGE_ACTIVITY;
                    break;
                case VIDEO:
                    previewActivity = MEDIA_VIDEO_ACTIVITY;
                    notificationIntent.putExtra(KEY_LIST, (Serializable) mediaList);
                    break;
            }
            notificationIntent.setClassName(MAIN_ACTIVITY_PACKAGE, previewActivity);
            mediaPendingIntent = PendingIntent.getActivity(MainService.this, currentIndex, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }


        /**
         * Types not listed fall back to the image label.
         */
        public final String getMediaTypeLabel(MediaInfo mediaInfo) {
            switch (mediaInfo.getType()) {
                case IMAGE:
                    return getString(R.string.image);
                case AUDIO:
                    return getString(R.string.music);
                case VIDEO:
                    return getString(R.string.video);
                default:
                    return getString(R.string.image);
            }
        }

        /**
         * Ends a share when the connection drops. It follows onShareExited, but the end check
         * compares position with the item's own duration, since no device packet is available.
         * Example: position 60000 with duration 60000 counts as finished and is not replayed.
         */
        public void disConnceted() {
            if (sharing) {
                sharedNotified = false;
                sharing = false;
                // An index beyond the list returns after the share flags are cleared but before
                // listeners are told.
                if (mediaList.size() <= currentIndex) {
                    return;
                }
                MediaInfo current = mediaList.get(currentIndex);
                if (resumeOnShare) {
                    if (position >= current.getDuration() && position != 0) {
                        duration = current.getDuration();
                        closeNotify();
                    } else {
                        if (current.getType() != MediaInfo.MediaType.AUDIO) {
                            closeNotify();
                        }
                        playCurrent(position);
                    }
                } else {
                    closeNotify();
                }
                if (getSharedStateListeners(MainService.this) != null) {
                    for (SharedStateListener listener : (List<SharedStateListener>) getSharedStateListeners(MainService.this)) {
                        listener.onShareExit();
                    }
                }
            }
        }

    }

    /**
     * Turns Wi-Fi broadcasts into connect results: a supplicant disconnect with error code 1
     * reports connectFailed(1). A connection to the network the connector is targeting retries the
     * last device.
     */
    public class WifiBrocastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION.equals(intent.getAction())) {
            }
            if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                int supplicantError = intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, -1);
                SupplicantState supplicantState = intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);
                if (supplicantError == 1 && supplicantState == SupplicantState.DISCONNECTED) {
                    if (connectResultListener != null) {
                        connectResultListener.connectFailed(1);
                    }
                }
            }
            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                NetworkInfo netInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                // A connection to any other SSID, or no connector yet, does nothing.
                if (netInfo.isConnected()) {
                    //WiFi连接上了
                    WifiHelper wifiHelper = new WifiHelper(context);
                    if (connector != null && wifiHelper.getSsId().equals(connector.ssid)) {
                        connector.reconnectLastDevice();
                    }
                }
            }

        }
    }


    /**
     * Order: release the player (stops playback and the media notification), stop Wi-Fi
     * broadcasts, interrupt the share thread, and unregister notifyReceiver once. One unregister
     * removes every filter registered for that receiver. Quitting the looper last ends the worker
     * thread.
     */
    @Override
    public void onDestroy() {
        if (player != null) {
            player.release();
        }
        if (connector != null) {
            connector.unregisterWifiReceiver();
        }
        if (player != null) {
            player.shareExecutor.shutdownNow();
        }
        if (notifyReceiverRegistered || (player != null && player.mediaReceiverRegistered)) {
            unregisterReceiver(notifyReceiver);
            notifyReceiverRegistered = false;
        }
        looper.quit();
        super.onDestroy();
        AppLogUtil.i("MainService", "onDestroy!!!");
    }


    /**
     * Lazy single instance; not synchronized, so it must be called from one thread.
     */
    public PlayerController getPlayer() {
        if (player == null) {
            player = new PlayerController();
        }
        return player;
    }

    /**
     * Lazy single instance; updatePlayState creates it if no client has.
     */
    public PlaybackReporter getVideoMessageReceiver() {
        if (videoMessageReceiver == null) {
            videoMessageReceiver = new PlaybackReporter(this);
        }
        return videoMessageReceiver;
    }

    /**
     * Lazy single instance; the first call also registers the Wi-Fi receiver through the
     * DeviceConnector constructor.
     */
    public DeviceConnector getConnector() {
        if (connector == null) {
            connector = new DeviceConnector();
        }
        return connector;
    }

    /**
     * Receives the numeric result codes set in connect and reportDeviceStatus.
     */
    public interface ConnectCallback {
        void callBack(ConnectResult result);
    }

    public interface SharedStateListener {
        void onSharedSuccessed();

        void onSharedFail(int position);

        void onStopShared();

        void onShareExit();
    }

    /**
     * Callbacks from local playback, device state packets and the slideshow; index arguments are
     * positions in mediaList.
     */
    public interface PlayStateListener {
        void showProgress(int progress, int max);

        void onFinish(int current);

        void onPause();

        void onError(int what, int extra);

        void onResume();

        void release();

        void onCompletion(int current);

        void onVideoSizeChangeListener(int width, int height);

        void startPlay(int index);
    }

    /**
     * connectToDevice receives an IP and a model in its first two arguments, whatever the
     * parameter names say.
     */
    public interface ConnectResultListener {
        void connectToDevice(String ssid, String pwd, boolean isLelink);

        void connectFailed(int failedCode);

        void connectToRouter(String ssid);
    }

    /**
     * Blocks the calling thread for 500 ms so that DeviceConnectTask has time to connect, then
     * reports 5 if the manager has device info and is online, otherwise 4.
     */
    public final void reportDeviceStatus(final boolean isLelink) {
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (RemoteDeviceManager.getInstance().getConnectDevInfo() != null && RemoteDeviceManager.getInstance().getDevOnlineState()) {
            connectCallback.callBack(new ConnectResult(5, isLelink));
            return;
        }
        connectCallback.callBack(new ConnectResult(4, isLelink));
    }

    /**
     * Reachability is a single ICMP ping through the system ping binary.
     */
    public static boolean isHostReachable(MainService mainService, String url) {
        return mainService.pingHost(url);

    }

    public final boolean pingHost(String url) {
        String ip = url;
        // One probe with a one-second deadline, so the call blocks for about a second when there
        // is no reply.
        String cmd = "/system/bin/ping -c 1 -w 1 " + ip;//ping的命令
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(cmd);//执行命令
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        int result = 0;
        try {
            // Exit code 0 means a reply arrived; any other code, or a failure to start or wait,
            // counts as unreachable.
            result = process.waitFor();//获取命令执行的结果
        } catch (InterruptedException e) {
            e.printStackTrace();
            return false;
        } finally {
            // The process is destroyed even when waiting is interrupted.
            process.destroy();
        }
        return result == 0;
    }

    public static void sendDeviceStatus(MainService quireDeviceInfoThread, boolean isLelink) {
        quireDeviceInfoThread.reportDeviceStatus(isLelink);
    }

    /**
     * Action of the media notification's button broadcasts and of its activity intent;
     * notifyReceiver listens for it.
     */
    private final static String BROADCAST = "media_notify";
    private final static String KEY = "key";
    private final static String KEY_POS = "pos";
    private final static String KEY_LIST = "list";
    private final static String FROM_NOTIFY = "from_notify";
    private final static String MAIN_ACTIVITY_PACKAGE = "com.selnolix.MultiScreen";
    private final static String MEDIA_AUDIO_ACTIVITY = "com.selnolix.MultiScreen.model.box.mediacloud.MediaAudioPreActivity";
    private final static String MEDIA_VIDEO_ACTIVITY = "com.selnolix.MultiScreen.model.box.mediacloud.MediaVideoPreActivity";
    private final static String MEDIA_IMAGE_ACTIVITY = "com.selnolix.MultiScreen.model.box.mediacloud.MediaImagePreActivity";
    /**
     * The connection and media notifications use different ids so each can be posted and removed
     * on its own.
     */
    private final static int NOTIFICATION_ID = 111;
    private final static int MEDIA_NOTIFICATION_ID = 112;

    /**
     * Builds the connection notification with remote-key buttons and makes it the foreground
     * notification. It needs the notification preference on and a device online with known info;
     * otherwise it only logs. showNotify may later swap it out.
     */
    public void createNotification() {
        if (!PreferenceStore.getOpenNotification(this)) {
            return;
        }
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }

        if (RemoteDeviceManager.getInstance() != null && RemoteDeviceManager.getInstance().getDevOnlineState()
                && RemoteDeviceManager.getInstance().getConnectDevInfo() != null) {
            String model = RemoteDeviceManager.getInstance().getConnectDevInfo().getModel();
            // A missing model falls back to a fixed name for the ticker only; the text view below
            // reads the model again from the manager.
            if (model == null || model.isEmpty()) {
                model = "SELNOLIX_TV";
            }
            Log.e("MainService", "Notification " + model);

            RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.notification_layout);
            remoteViews.setTextViewText(R.id.text2, RemoteDeviceManager.getInstance().getConnectDevInfo().getModel());
            remoteViews.setTextColor(R.id.text2, this.getResources().getColor(R.color.notify_title));

            // A tap on the body brings the launcher activity forward; SINGLE_TOP reuses it if it
            // is already on top.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            //设置包名和类名
            intent.setClassName("com.selnolix.MultiScreen", "com.selnolix.MultiScreen.MainActivity");

            //描述动作
            IntentFilter filter = new IntentFilter();
            filter.addAction("status_bar_action");
            // Registered once; onDestroy unregisters it using this flag.
            if (!notifyReceiverRegistered) {
                registerReceiver(notifyReceiver, filter);
                notifyReceiverRegistered = true;
            }

            // One intent is reused with the "com" extra overwritten per button; request codes 0 to
            // 4 keep the five PendingIntents apart.
            String btnId = "";
            Intent intent1 = new Intent("status_bar_action");
            btnId = "btn1";
            PendingIntent pendingIntent1 = PendingIntent.getBroadcast(this, 0, intent1.putExtra("com", btnId), 0);
            remoteViews.setOnClickPendingIntent(R.id.btn1, pendingIntent1);
            btnId = "btn2";
            PendingIntent pendingIntent2 = PendingIntent.getBroadcast(this, 1, intent1.putExtra("com", btnId), 0);
            remoteViews.setOnClickPendingIntent(R.id.btn2, pendingIntent2);
            btnId = "btn3";
            PendingIntent pendingIntent3 = PendingIntent.getBroadcast(this, 2, intent1.putExtra("com", btnId), 0);
            remoteViews.setOnClickPendingIntent(R.id.btn3, pendingIntent3);
            btnId = "btn4";
            PendingIntent pendingIntent4 = PendingIntent.getBroadcast(this, 3, intent1.putExtra("com", btnId), 0);
            remoteViews.setOnClickPendingIntent(R.id.btn4, pendingIntent4);
            btnId = "text_lay";
            PendingIntent pendingIntent5 = PendingIntent.getBroadcast(this, 4, intent1.putExtra("com", btnId), 0);
            remoteViews.setOnClickPendingIntent(R.id.text_lay, pendingIntent5);

            final NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "MultiScreen");
            builder.setContent(remoteViews)
                    .setContentIntent(PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT))
                    .setWhen(System.currentTimeMillis())
                    .setTicker(model + getResources().getString(R.string.notify_connecting))
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setOngoing(true)
                    .setSmallIcon(R.drawable.notify_icon);
            // The icon field is also set directly on the built notification.
            notification = builder.build();
            notification.icon = R.drawable.notify_icon;
            // showNotify and closeNotify swap this for the media notification and back.
            startForeground(NOTIFICATION_ID, notification);
            notificationShown = true;
            Log.e("MainService", "Notification isShow");
        } else {
            Log.e("MainService", "Notification ssss");
        }
    }

    /**
     * Takes the connection notification out of the foreground; showNotify then posts the media
     * one.
     */
    public void removeNotification() {
        // The flag is not cleared.
        if (notificationShown) {
            Log.e("MainService", "Notification cancel");
            stopForeground(true);
        }
    }

    /**
     * Entry point for device state packets: both the player and the playback reporter are created
     * if needed and given the same packet, player first.
     */
    public void updatePlayState(PlayInfoPacket playInfoPacket) {
        getPlayer();
        if (player != null) {
            player.updateState(playInfoPacket);
        }
        getVideoMessageReceiver();
        if (videoMessageReceiver != null) {
            videoMessageReceiver.updateState(playInfoPacket);
        }

    }

    /**
     * Static accessors give the inner classes and outside callers direct access to the service's
     * fields.
     */
    public static WifiBrocastReceiver getWifiReceiver(MainService mainService) {
        return mainService.wifiReceiver;
    }

    public static WifiBrocastReceiver setWifiReceiver(MainService mainService, WifiBrocastReceiver wifiBrocastReceiver) {
        mainService.wifiReceiver = wifiBrocastReceiver;
        return mainService.wifiReceiver;
    }

    /**
     * Returns the live list, not a copy, so callers' changes affect every later notification.
     */
    public static List getPlayStateListeners(MainService mainService) {
        return mainService.playStateListeners;
    }

    public static List getSharedStateListeners(MainService mainService) {
        return mainService.sharedStateListeners;
    }

    /**
     * Reports the connection notification flag, not PlayerController's media flag.
     */
    public static boolean isNotificationShown(MainService mainService) {
        return mainService.notificationShown;
    }
}
