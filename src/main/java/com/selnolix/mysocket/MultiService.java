/*
 * Runs a long-lived Android service that keeps one TCP connection to a device found on the local
 * Wi-Fi network, hosts an embedded HTTP server, and exposes connect, send and discovery calls to
 * clients through an IMultiService binder. Discovery sends this phone's model and IP through
 * UdpDeviceDiscovery; addDevInfo appends found devices to the static devices list, and
 * DiscoveryTask picks the saved device, a matching one or the first listed one and opens it
 * through the same binder. A handler on a background looper repeats reconnectRunnable every 12 s,
 * and Wi-Fi connect and disconnect broadcasts start or tear down that loop. The auto-connect flag
 * and the last device persist in the "connIP" preferences file, and connection changes go out as
 * broadcasts carrying an int code.
 */
package com.selnolix.mysocket;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.selnolix.router.bean.DeviceInfo;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.elvatro.servicejar.httpserver.HttpServer;
import unnamed.IMultiService;
import unnamed.TcpSocketConnection;
import unnamed.UdpDeviceDiscovery;

public class MultiService extends Service {
    /**
     * Created by StartHttpd during onCreate and set back to null by StopHttpd, so null means no
     * server is running.
     */
    public HttpServer httpServer = null;
    /**
     * Static, so it is shared by every instance and outlives none of them past onDestroy's process
     * kill; the copy-on-write list lets findMatchingDevice iterate a snapshot while other threads
     * add or clear entries.
     */
    public static List<DeviceInfo> devices = new CopyOnWriteArrayList<>();
    /**
     * Created lazily by sendDeviceInfo; the receiver sets its stopped flag on Wi-Fi loss and
     * onDestroy closes it.
     */
    public UdpDeviceDiscovery deviceSender = null;
    /**
     * Set after a successful openDevConnect, or by searchAndConnect just before it opens the
     * chosen device; cleared on Wi-Fi disconnect.
     */
    public static DeviceInfo connectedDevice = null;
    /**
     * Assigned in onCreate through setService; getInstance returns null before that, which
     * setVideoFavoriteNotifyFlag checks for.
     */
    public static MultiService instance;
    /**
     * Only the TIME_TICK branch sets this, and only to true, so once the system has listed the
     * service as running, later ticks no longer restart it.
     */
    public boolean serviceActive = false;
    /**
     * Looper of the HandlerThread started in onCreate; onDestroy quits it.
     */
    public volatile Looper m_ServiceLooper;
    /**
     * Runs reconnectRunnable on the background looper; it is null until onCreate, so the receiver
     * and binder methods that post to it depend on onCreate having run.
     */
    public ServiceHandler m_serviceHandler = null;
    public String mName;
    //mIsAutoConnect 是自动连接的开关标志
    public boolean mIsAutoConnect = true;
    /**
     * Created by openDevConnect on the first connect and reused for later ones; the Wi-Fi
     * disconnect branch closes it and sets it to null.
     */
    public TcpSocketConnection m_tcpClient = null;
    /**
     * Holds the latest DiscoveryTask so startAutoConnectDev, the Wi-Fi disconnect branch and
     * onDestroy can cancel it while it is running.
     */
    public AsyncTask<?, ?, ?> m_discoveryTask;
    public NotificationManager notificationManager;

    /**
     * The name only labels the HandlerThread created in onCreate.
     */
    public MultiService() {
        this("MultiService");
    }

    public MultiService(String name) {
        mName = name;
    }

    /**
     * Runnables posted to this handler, such as reconnectRunnable, run directly on the looper
     * thread; handleMessage applies only to messages whose obj is an Intent, passing arg2 on and
     * then calling stopSelf with arg1 as the start id.
     */
    public class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            handleIntent((Intent) message.obj, message.arg2);
            stopSelf(message.arg1);
        }
    }

    /**
     * Does nothing here; ServiceHandler.handleMessage calls it before stopSelf.
     */
    public void handleIntent(Intent intent, int i) {}

    /**
     * BIND_AUTO_CREATE creates the service if it is not running; the result is bindService's own
     * success flag.
     */
    public static boolean actionBind(Context context, ServiceConnection serviceConnection) {
        Log.d("MultiService", "actionBind");
        return context.bindService(new Intent(context, MultiService.class), serviceConnection, BIND_AUTO_CREATE);
    }

    /**
     * From API 26 a started service must be started with startForegroundService and must call
     * startForeground soon after, which onCreate does through creatNotification on those versions.
     */
    public static void actionStart(Context context) {
        Log.d("MultiService", "actionStart");
        Intent intent = new Intent(context, MultiService.class);
        intent.setAction("com.selnolix.mysocket.START");
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * stopService finds the service by its component; onStartCommand does not read the STOP
     * action.
     */
    public static void actionStop(Context context) {
        Log.d("MultiService", "actionStop");
        Intent intent = new Intent(context, MultiService.class);
        intent.setAction("com.selnolix.mysocket.STOP");
        context.stopService(intent);
    }

    //Unbind
    public static void actionUnBind(Context context, ServiceConnection serviceConnection) {
        Log.d("MultiService", "actionUnBind");
        context.unbindService(serviceConnection);
    }

    public static boolean isServiceActive(MultiService multiService) {
        return multiService.serviceActive;
    }

    /**
     * Returns the stored value so callers can use the assignment as an expression.
     */
    public static boolean setServiceActive(MultiService multiService, boolean active) {
        multiService.serviceActive = active;
        return active;
    }

    /**
     * Handles the four actions registered in onCreate: the minute tick restarts the service if it
     * is not listed as running, Wi-Fi changes start or stop the reconnect loop, and the two custom
     * actions change auto-connect or shut the service down.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ActivityManager activityManager;
            List<ActivityManager.RunningServiceInfo> runningServiceInfos;
            String action = intent.getAction();
            if (action != null) {
                Log.d("MultiService", action);
                if (Intent.ACTION_TIME_TICK.equals(action)) {
                    activityManager = (ActivityManager) MultiService.this.getSystemService(Context.ACTIVITY_SERVICE);
                    if (activityManager != null){
                        // Integer.MAX_VALUE asks for every running service, so the loop below can
                        // look for this class by its fully qualified name.
                        runningServiceInfos = activityManager.getRunningServices(Integer.MAX_VALUE);
                        if (runningServiceInfos.size() > 0) {
                            for (ActivityManager.RunningServiceInfo runningServiceInfo : runningServiceInfos) {
                                String actionName = "com.selnolix.mysocket.MultiService";
                                if (actionName.equals(runningServiceInfo.service.getClassName())) {
                                    Log.e("MultiService", runningServiceInfo.service.getClassName());
                                    setServiceActive(MultiService.this, true);
                                }
                            }
                        }
                        // Restart branch: API 29 and above use startForegroundService and lower
                        // versions use startService, so on API 28, for example, the plain
                        // startService call is made.
                        if (!isServiceActive(MultiService.this)) {
                            Intent intent3 = new Intent(context, MultiService.class);
                            if (Build.VERSION.SDK_INT >= 29) {
                                context.startForegroundService(intent3);
                            } else {
                                context.startService(intent3);
                            }
                        }
                    }
                } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
                    // The extra holds a NetworkInfo, which is cast below to read its connection
                    // state.
                    Parcelable networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    if (networkInfo != null) {
                        NetworkInfo.State state = ((NetworkInfo) networkInfo).getState();
                        Log.e("MultiService", state.name());
                        // Removing before posting leaves exactly one pending copy of the loop and
                        // starts an attempt at once instead of after 12 s.
                        if (state == NetworkInfo.State.CONNECTED) {
                            m_serviceHandler.removeCallbacks(reconnectRunnable);
                            m_serviceHandler.post(reconnectRunnable);
                        } else if (state == NetworkInfo.State.DISCONNECTED) {
                            // Disconnect tears everything down in order: stop the loop, stop the
                            // UDP sender, close the TCP client, then empty the device list and
                            // cancel a running discovery.
                            m_serviceHandler.removeCallbacks(reconnectRunnable);
                            if (deviceSender != null) {
                                deviceSender.stopped = true;
                            }
                            if (m_tcpClient != null) {
                                m_tcpClient.closeConnect();
                                // Checked before setConnectedDevice(null) so code 5 is only
                                // broadcast when a device was actually connected.
                                if(getConnectedDevice() != null)
                                {
                                    sendConnectBroadMsg(5);
                                }
                                m_tcpClient = null;
                                setConnectedDevice(null);

                            }
                            devices.clear();
                            if (m_discoveryTask != null && m_discoveryTask.getStatus() == AsyncTask.Status.RUNNING) {
                                m_discoveryTask.cancel(true);
                                m_discoveryTask = null;
                            }
                        }
                    }
                } else if ("auto_connect_set".equals(action)) {
                    // A missing extra counts as true; the value is stored under
                    // "auto_connect_set", the key onCreate reads back. The loop itself keeps
                    // rescheduling, but startAutoConnectDev does nothing on each tick while the
                    // flag is false.
                    final boolean bAuto = intent.getBooleanExtra("auto_connect", true);
                    setAutoConnect(MultiService.this, bAuto);
                    saveAutoConnect(MultiService.this);
                } else if ("close_service".equals(action)) {
                    // Calls the lifecycle method directly, which ends by killing the process.
                    MultiService.this.onDestroy();
                }
            }
        }
    };

    /**
     * Static forwarders like this one let the receiver, the binder and DiscoveryTask reach
     * instance members through an explicit MultiService argument.
     */
    public static void saveAutoConnect(MultiService multiService) {
        multiService.saveAutoConnectSetting();
    }

    public static boolean setAutoConnect(MultiService multiService, boolean isAutoConnect) {
        multiService.mIsAutoConnect = isAutoConnect;
        return isAutoConnect;
    }

    public static UdpDeviceDiscovery getDeviceSender(MultiService multiService)
    {
        return multiService.deviceSender;
    }

    public static AsyncTask getDiscoveryTask(MultiService multiService)
    {
        return multiService.m_discoveryTask;
    }

    public static AsyncTask setDiscoveryTask(MultiService multiService, AsyncTask asyncTask)
    {
        multiService.m_discoveryTask = asyncTask;
        return asyncTask;
    }

    /**
     * Writes to the same "connIP" file as the connection settings; commit writes synchronously,
     * and nothing happens when no instance has been created yet.
     */
    public static void setVideoFavoriteNotifyFlag(boolean bFlag)
    {
        if(getInstance() != null)
        {
            SharedPreferences mPrefs = getInstance().getSharedPreferences("connIP", Context.MODE_PRIVATE);
            if (mPrefs != null) {
                SharedPreferences.Editor editor = mPrefs.edit();
                editor.putBoolean("video_favorite_notify", bFlag);
                editor.commit();
            }
        }

    }

    public boolean getVideoFavoriteNotifyFlag()
    {
        // Defaults to true when the key has never been written.
        boolean result = true;
        SharedPreferences mPrefs = getSharedPreferences("connIP", Context.MODE_PRIVATE);
        if (mPrefs != null) {
            result = mPrefs.getBoolean("video_favorite_notify", true);
        }
        return result;
    }

    public static MultiService getInstance()
    {
        return instance;
    }

    public static void setService(MultiService multiService)
    {
        instance = multiService;
    }

    // Runs an auto-connect attempt and reschedules itself every 12 seconds
    public Runnable reconnectRunnable = new Runnable() {
        @Override
        public void run() {
            Log.d("MultiService", "tcpListen run");
            startAutoConnectDev();
            // Rescheduled after every run whatever the outcome, so the loop only ends through
            // removeCallbacks in the Wi-Fi disconnect branch, closeDevConnect, openDevConnect or
            // onDestroy; 4000 * 3 is 12000 ms.
            m_serviceHandler.postDelayed(reconnectRunnable, 4000 * 3);
        }
    };

    /**
     * Appends even when the list already holds the same device; if the entry has the IP of the
     * device on the live TCP connection, it replaces connectedDevice and is persisted so the saved
     * copy gets the fresher fields.
     */
    public void addDevInfo(DeviceInfo dev) {
        devices.add(dev);
        if (m_tcpClient != null && m_tcpClient.isConnect() && getConnectedDevice()!= null) {
            if (getConnectedDevice().getIp().equals(dev.getIp())) {
                setConnectedDevice(dev);
                saveConnectedDevice(dev);
            }
        }
    }

    //notification
    public void creatNotification() {
        Log.d("jdoe", "creatNotification");
        if (notificationManager == null) {
            // The manager is looked up once and cached in the field for later calls.
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The package name doubles as the channel id, so repeated calls update the same
            // channel instead of adding new ones.
            NotificationChannel mChannel = new NotificationChannel(
                    this.getPackageName(),
                    "服务已开启",
                    NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.setDescription("服务已开启");
            notificationManager.createNotificationChannel(mChannel);
        }
        NotificationCompat.Builder builder = new NotificationCompat
                .Builder(this, this.getPackageName())
                .setSmallIcon(R.drawable.push_small)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.push))
                .setContentTitle("服务已开启")
                .setContentText("易互动正在运行")
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(true)
                .setOngoing(true)
                .setCategory(Notification.CATEGORY_CALL);
        Notification notification = builder.build();
        // Notification id 1 turns this into a foreground service, which satisfies the
        // startForegroundService requirement from actionStart.
        startForeground(1, notification);
    }

    public static DeviceInfo getConnectedDevice() {
        return connectedDevice;
    }
    public static DeviceInfo setConnectedDevice(DeviceInfo dev)
    {
        connectedDevice = dev;
        return dev;
    }


    // http server get ip
    public String getWiFiIpAddress() {
        // Goes through getInstance, so this only works after onCreate has called setService.
        Context context = MultiService.getInstance().getApplicationContext();
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return null;
        }
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo != null) {
            int ipInt = wifiInfo.getIpAddress();
            String ip = String.format("%d.%d.%d.%d", ipInt & 0xff, ipInt >> 8 & 0xff, ipInt >> 16 & 0xff,ipInt >> 24 & 0xff);
            Log.d("getWiFiIpAddress", ip);
            return ip;
        } else {
            return null;
        }
    }

    /**
     * Each call sends one announcement of the phone model and Wi-Fi IP; searchAndConnect calls it
     * up to six times, 500 ms apart.
     */
    public final void sendDeviceInfo() {
        String model = Build.MODEL;
        String ip = getWiFiIpAddress();
        if (deviceSender == null) {
            WifiManager wm = (WifiManager) getSystemService(Context.WIFI_SERVICE);
            deviceSender = new UdpDeviceDiscovery(wm);
        }
        deviceSender.send(model, ip);
    }

    //socket tcp http server
    public void StartHttpd() {
        // Makes a new server each time; onCreate is the only caller here.
        httpServer = new HttpServer();
        httpServer.startServer();
    }

    public void StopHttpd() {
        if(httpServer!=null) {
            httpServer.stopServer();
            httpServer = null;
            Log.v("MultiService", "httpd stop");
        }
    }

    public static TcpSocketConnection getTcpClient(MultiService multiService) {
        return multiService.m_tcpClient;
    }

    public static TcpSocketConnection setTcpClient(MultiService multiService, TcpSocketConnection tcpSocketConnection) {
        multiService.m_tcpClient = tcpSocketConnection;
        return tcpSocketConnection;
    }

    /**
     * Returns the binder field, which is assigned when the service object is built, so it is
     * non-null for DiscoveryTask's checks.
     */
    public static IMultiService.Stub getBinderStub(MultiService multiService) {
        return multiService.binder;
    }

    public static void rememberConnectedDevice(MultiService multiService, DeviceInfo dev) {
        multiService.saveConnectedDevice(dev);
    }

    public static DeviceInfo getSavedDevice(MultiService multiService) {
        return multiService.loadSavedDevice();
    }

    public static void reportDeviceInfo(MultiService multiService) {
        multiService.sendDeviceInfo();
    }

    public static void pruneDevices(MultiService multiService) {
        multiService.pruneUnreachableDevices();
    }

    public static void removeDuplicates(MultiService multiService, List<DeviceInfo> list) {
        multiService.removeDuplicateDevices(list);
    }

    public static DeviceInfo findDeviceInList(MultiService multiService, DeviceInfo dev) {
        return multiService.findMatchingDevice(dev);
    }


    /**
     * Every bound client gets the same stub object.
     */
    @Override
    public IBinder onBind(Intent intent) {
        Log.d("MultiService", "onBind");
        return binder;
    }

    /**
     * The handler thread must exist before the reconnect loop is posted, and the receiver handlers
     * also post to it; the first auto-connect attempt comes 12 s after creation.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("MultiService", "onCreate");

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction("close_service");
        filter.addAction("auto_connect_set");
        // Not exported, so the two custom actions are only received from this app. TIME_TICK and
        // the Wi-Fi state action are system broadcasts and still arrive.
        // (androidx core 1.6 lacks ContextCompat's flag; the framework takes it from API 33, and
        // below it the app's own signature permission, as ContextCompat does, keeps other apps out)
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
        setService(this);

        HandlerThread thread = new HandlerThread("IntentService[" + mName + "]");
        thread.start();
        m_ServiceLooper = thread.getLooper();
        if (m_serviceHandler == null) {
            m_serviceHandler = new ServiceHandler(m_ServiceLooper);
        }
        StartHttpd();

        // get auto connect
        SharedPreferences mPrefs = getSharedPreferences("connIP", Context.MODE_PRIVATE);;
        if (mPrefs != null) {
            // Same key that saveAutoConnectSetting writes; the default of true means a fresh
            // install auto-connects.
            mIsAutoConnect = mPrefs.getBoolean("auto_connect_set", true);
        }
        Log.d("MultiService", "get mIsAutoConnect:" + mIsAutoConnect);
        if (mIsAutoConnect) {
            m_serviceHandler.postDelayed(reconnectRunnable, 4000 * 3);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            creatNotification();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("MultiService", "onStartCommand");
        // START_STICKY makes the system recreate the service after it is killed, possibly with a
        // null intent, which this method never reads.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("MultiService", "onDestroy");
        m_serviceHandler.removeCallbacks(reconnectRunnable);
        StopHttpd();
        unregisterReceiver(receiver);
        if (deviceSender != null)
        {
            deviceSender.close();
        }
        if (m_discoveryTask != null && m_discoveryTask.getStatus() == AsyncTask.Status.RUNNING) {
            m_discoveryTask.cancel(true);
            m_discoveryTask = null;
        }
        m_ServiceLooper.quit();
        System.gc();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
        Log.v("MultiService", "multiService on destroy");
    }

    /**
     * Started by startAutoConnectDev; doInBackground only tries a connection while Wi-Fi reports
     * CONNECTED and logs any exception, always returning null.
     */
    public class DiscoveryTask extends AsyncTask<Void, Void, Void> {
        @Override
        public Void doInBackground(Void... params) {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager)getApplicationContext()
                        .getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo wifiNetworkInfo = connectivityManager. getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo.State wifiState = wifiNetworkInfo.getState();
                if(wifiState == NetworkInfo.State.CONNECTED) {
                    connectSavedDevice();
                } else {
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * The binder methods are called in-process here, not across IPC. An empty saved IP means
         * nothing was saved, so a search with no preferred device follows; otherwise the saved
         * address is probed, opened directly if it answers, and searched for by MAC or model if
         * the probe or the open fails.
         */
        public final void connectSavedDevice() {

            Log.d("MultiService", "FindingTask connectSaveDevice");
            if (getInstance().getBinderStub(MultiService.this) != null) {
                DeviceInfo dev = getSavedDevice(MultiService.this);
                if (dev == null || TextUtils.isEmpty(dev.getIp())) {
                    searchAndConnect(null);
                    return;
                }

                try {
                    InetAddress inetAddress = InetAddress.getByName(dev.getIp());
                    // Waits up to 3000 ms for the address to answer.
                    if (inetAddress.isReachable(3000)) {
                        getInstance().getBinderStub(MultiService.this).openDevConnect(dev);
                        Log.d("MultiService", "auto connect save:"+dev.getIp()+"("+dev.getModel()+")version:"+dev.getVersion());
                        if(!getInstance().getBinderStub(MultiService.this).isDevConnect()){
                            searchAndConnect(dev);
                        }
                    } else {
                        searchAndConnect(dev);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        /**
         * Runs up to six rounds: send this phone's info, look for dev in the list, sleep 500 ms,
         * so about 3 s in all. With dev null findMatchingDevice returns null and all six rounds
         * run, after which the first listed device is used.
         */
        public final void searchAndConnect(DeviceInfo dev) {
            Log.d("MultiService", "tcp connectSearchDevice");
            int timeout = 6;
            DeviceInfo found = null;
            try {
                for (int i = 0; i < timeout; i++) {
                    reportDeviceInfo(MultiService.this);

                    found = findDeviceInList(MultiService.this, dev);

                    if (found != null) {
                        break;
                    }
                    SystemClock.sleep(500);
                }

                if (devices.isEmpty() || devices.size() == 0) {
                    Log.e("MultiService", "search m_devList is empty");
                } else {
                    if (found == null) {
                        found = devices.get(0);
                    }
                    String ip = found.getIp();
                    short version = found.getVersion();
                    short mtype = found.getType();
                    String model = found.getModel();
                    // A zero version or type means no connection is attempted; for example, a
                    // listed device with version 0 and type 2 is skipped.
                    if (version != 0 && mtype != 0) {
                        Log.e("MultiService", "connectSearchDevice:"+ip+","+model);
                        setConnectedDevice(found);
                        getInstance().getBinderStub(MultiService.this).openDevConnect(found);
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Probes each device in turn on the caller's thread, up to 3 s each, and removes any entry
     * whose host is unreachable or cannot be resolved.
     */
    public final void pruneUnreachableDevices() {
        if (devices != null && devices.size() > 0) {
            for (int i = 0; i < devices.size(); i++) {
                DeviceInfo dev = devices.get(i);
                if (dev != null) {
                    try {
                        InetAddress inetAddress = InetAddress.getByName(dev.getIp());
                        if (inetAddress.isReachable(3000)) {
                            Log.d("MultiService", dev.getIp() + " is reachable");
                        } else if (!devices.isEmpty()) {
                            // Decrementing after the removal keeps the index on the next entry; in
                            // [A, B, C] with B removed at i = 1, i drops to 0 and the loop
                            // increment brings it back to 1, now holding C.
                            devices.remove(i);
                            i--;
                            Log.d("MultiService", dev.getIp() + " is not reachable");
                        }
                    } catch (UnknownHostException e) {
                        if (!devices.isEmpty()) {
                            devices.remove(i);
                            i--;
                            Log.e("MultiService", dev.getIp()+e.getMessage());
                        }
                    } catch (IOException e) {
                        if (!devices.isEmpty()) {
                            devices.remove(i);
                            i--;
                            Log.e("MultiService", dev.getIp()+e.getMessage());
                        }
                    }
                }
            }
        }
    }

    /**
     * Duplicates are judged by DeviceInfo's equals and hashCode; rebuilding from a HashSet does
     * not keep the original order.
     */
    public final void removeDuplicateDevices(List<DeviceInfo> list) {
        if (list != null && list.size() > 0) {
            HashSet<DeviceInfo> set = new HashSet<>(list);
            list.clear();
            list.addAll(set);
        }
    }

    /**
     * Match order is MAC first, then model, then the first listed device; a non-empty MAC with no
     * match returns null without trying the model, and a null dev or empty list also gives null.
     */
    public final DeviceInfo findMatchingDevice(DeviceInfo dev) {
        if (dev == null || devices == null || devices.isEmpty()) {
            dev = null;
        } else {
            String mac = dev.getDevMac();
            String model = dev.getModel();
            if (!TextUtils.isEmpty(mac)) {
                Iterator<DeviceInfo> it = devices.iterator();
                while(it.hasNext()) {
                    DeviceInfo device = it.next();
                    if (mac.equals(device.getDevMac())) {
                        Log.d("MultiService", "auto connect detected save mac device. mac:"+device.getDevMac()+" ip:"+device.getIp());
                        return device;
                    }
                }
                return null;
            }
            if (!TextUtils.isEmpty(model)) {
                Iterator<DeviceInfo> iterator = devices.iterator();
                while(iterator.hasNext()) {
                    DeviceInfo tempDev = iterator.next();
                    if (model.equals(tempDev.getModel())) {
                        Log.d("MultiService", "auto connect detected save name device. mac:"+tempDev.getDevMac()+" ip:"+tempDev.getIp());
                        return tempDev;
                    }
                }
                return null;
            } else {
                dev = devices.get(0);
                Log.d("MultiService", "auto connect not detected save device.start auto connect "+" mac:"+dev.getDevMac()+" ip:"+dev.getIp());
                return dev;
            }
        }
        return dev;
    }

    /**
     * With nothing saved this yields a device with an empty IP, version 6, the KONKATV type value
     * and port 8001, which connectSavedDevice treats as no saved device because of the empty IP.
     */
    public final DeviceInfo loadSavedDevice() {
        SharedPreferences mPrefs = getSharedPreferences("connIP", Context.MODE_PRIVATE);
        if (mPrefs != null) {
            String ipString = mPrefs.getString("connect_ip", "");
            String devMac = mPrefs.getString("connect_dev_mac","");
            String dnsName = mPrefs.getString("connect_name", "");
            short version = (short)mPrefs.getInt("connect_version", 6);
            short devType = (short)mPrefs.getInt("connect_dev_type", DeviceInfo.DeviceType.KONKATV.getValue());
            int tcpPort = mPrefs.getInt("connect_dev_tcpport", 8001);
            DeviceInfo dev = new DeviceInfo(ipString, version, devType, dnsName, devMac);
            dev.setTcpPort(tcpPort);
            return dev;
        }
        return null;
    }

    public final void saveAutoConnectSetting() {
        SharedPreferences mPrefs = getSharedPreferences("connIP", Context.MODE_PRIVATE);
        if (mPrefs != null) {
            SharedPreferences.Editor editor = mPrefs.edit();
            editor.putBoolean("auto_connect_set", mIsAutoConnect);
            editor.commit();
        }
    }

    /**
     * The stored type comes from the port, not from dev.getType: port 8001 stores the KONKATV
     * value and any other port, such as 8002, stores the BOX value. commit writes synchronously.
     */
    public final void saveConnectedDevice(DeviceInfo dev) {
        SharedPreferences mPrefs = getSharedPreferences("connIP", Context.MODE_PRIVATE);
        if (mPrefs != null) {
            SharedPreferences.Editor editor = mPrefs.edit();
            editor.putString("connect_ip", dev.getIp());
            editor.putString("connect_name", dev.getModel());
            editor.putInt("connect_version", dev.getVersion());
            if(dev.getTcpPort() == 8001) {
                editor.putInt("connect_dev_type", DeviceInfo.DeviceType.KONKATV.getValue());
            }else{
                editor.putInt("connect_dev_type", DeviceInfo.DeviceType.BOX.getValue());
            }
            editor.putInt("connect_dev_tcpport", dev.getTcpPort());
            editor.putString("connect_dev_mac",dev.getDevMac());
            editor.commit();
        }
    }

    /**
     * Only acts while auto-connect is on and there is no live TCP connection; a running task is
     * cancelled before a new one starts, and execute queues the new task behind it on AsyncTask's
     * default serial executor.
     */
    public void startAutoConnectDev() {
        if (mIsAutoConnect) {
            Log.d("MultiService", "tcpListen isAutoConnect");
            if (m_tcpClient == null || m_tcpClient != null && !m_tcpClient.isConnect()) {
                Log.d("MultiService", "tcpListen run m_tcpClient");
                if (m_discoveryTask != null && m_discoveryTask.getStatus() == AsyncTask.Status.RUNNING) {
                    m_discoveryTask.cancel(true);
                    m_discoveryTask = null;
                }
                m_discoveryTask = new DiscoveryTask().execute();
            }

        }
    }

    /**
     * Its methods are called by bound clients on binder threads and in-process by DiscoveryTask.
     */
    public IMultiService.Stub binder = new IMultiService.Stub() {
        @Override
        public List<DeviceInfo> getListenDevice() throws RemoteException {
            Log.d("MultiService", "tcp getListenDevice");
            // Duplicates and unreachable entries are dropped before the list is emptied; then this
            // phone's info is sent and the call waits 1 s, so the returned list holds the replies
            // added during that second. It is the shared list itself, not a copy.
            synchronized(this) {
                MultiService.removeDuplicates(MultiService.this, MultiService.devices);
                MultiService.pruneDevices(MultiService.this);
                MultiService.devices.clear();
            }
            MultiService.reportDeviceInfo(MultiService.this);
            SystemClock.sleep(1000);
            return MultiService.devices;
        }


        @Override
        public void openDevConnect(DeviceInfo dev) throws RemoteException {
            Log.d("MultiService", "tcp openDevConnect");
            // Nothing is done when a live connection already goes to this device's IP.
            if (getTcpClient(MultiService.this) != null && getTcpClient(MultiService.this).isConnect()
                && !TextUtils.isEmpty(getTcpClient(MultiService.this).getConnectHost())
                && getTcpClient(MultiService.this).getConnectHost().equals(dev.getIp())) {
                    Log.i("MultiService", "Device is online, no need to connect again.");
                    return;
            }

            // An existing client is closed, which also removes the reconnect loop and broadcasts
            // code 2 if it was connected, and the same client object is then reused for the new
            // connect.
            if (getTcpClient(MultiService.this) != null) {
                this.closeDevConnect();
            } else {
                setTcpClient(MultiService.this, new TcpSocketConnection());
            }


            // Saved before connecting, so a failed attempt still becomes the device the next
            // saved-device attempt tries first.
            MultiService.rememberConnectedDevice(MultiService.this, dev);
            getTcpClient(MultiService.this).createConnect(dev.getIp(), dev.getTcpPort());
            if (getTcpClient(MultiService.this).isConnect()) {
                setConnectedDevice(dev);
                sendConnectBroadMsg(1);
                // closeDevConnect removed the reconnect loop, so a successful connect starts it
                // again, and a failed one tries again in 12 s.
                m_serviceHandler.removeCallbacks(reconnectRunnable);
                m_serviceHandler.post(reconnectRunnable);
            } else {
                m_serviceHandler.removeCallbacks(reconnectRunnable);
                m_serviceHandler.postDelayed(reconnectRunnable, 4000 * 3);
            }
        }

        @Override
        public void closeDevConnect() throws RemoteException {
            m_serviceHandler.removeCallbacks(reconnectRunnable);
            if (MultiService.getTcpClient(MultiService.this) != null &&
                MultiService.getTcpClient(MultiService.this).isConnect()) {
                Log.e("MultiService", "tcp closeDevConnect");

                MultiService.getTcpClient(MultiService.this).closeConnect();
                sendConnectBroadMsg(2);
            }
        }

        @Override
        public boolean isDevConnect() throws RemoteException {
            if (MultiService.getTcpClient(MultiService.this) != null)
            {
                return MultiService.getTcpClient(MultiService.this).isConnect();
            }
            return false;
        }

        @Override
        public void autoConnectDev() throws RemoteException {
            MultiService.this.startAutoConnectDev();
        }

        @Override
        public void sendCtrCmd(byte[] buf) throws RemoteException {
            Log.d("MultiService", "tcp sendCtrCmd");
            if (getTcpClient(MultiService.this) != null &&
                MultiService.getTcpClient(MultiService.this).isConnect()) {
                MultiService.getTcpClient(MultiService.this).sendData(buf);
            }
        }

        @Override
        public DeviceInfo getConnDevInfo() throws RemoteException {
            return getConnectedDevice();
        }
    };


    //sendConnectBroadMsg
    public void sendConnectBroadMsg(int nVal) {
        Intent intent = new Intent("andriod.tcp.connect.ack");
        intent.putExtra("connect_ack", nVal);
        sendBroadcast(intent);
    }

    /**
     * Goes through getInstance, so it needs onCreate to have run; the byte array is passed on
     * unchanged as the extra.
     */
    public void sendBroadByteMsg(byte[] data) {
        Intent intent = new Intent("andriod.tv.state.ack");
        intent.putExtra("state_ack", data);
        getInstance().sendBroadcast(intent);
        Log.d("MultiService", "sendBroadByteMsg,andriod.tv.state.ack");
    }

}
