/*
 * Runs a long-lived Android service that keeps one TCP control connection to a device on the local
 * Wi-Fi network, finds candidate devices by sending a UDP message, and hosts an embedded HTTP
 * server. Clients bind and drive it through serviceBinder: they open or close the connection, send
 * command bytes, and fetch the list of devices found. A worker-thread handler reruns tcpListen
 * every 12 seconds, and each run may start a FindingTask that reconnects to the remembered device
 * or to the first one found. The last device and the auto-connect choice persist in the "connIP"
 * shared preferences. A broadcast receiver reacts to Wi-Fi state, the minute tick and two app
 * actions. The binder, the task and the receiver all share mTcpClient, mDevInfo and the static
 * mDevList.
 */
package com.elvatro.servicejar;

import com.selnolix.MultiScreen.util.EventConstConfig;
import android.app.ActivityManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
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

import com.elvatro.servicejar.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Both started and bound; onCreate publishes the live instance through mService so the static
 * helpers and other classes can reach it.
 */
public class MultiService extends Service
{
    /**
     * actionStart puts this action on the intent, but onStartCommand does not read it and only
     * returns START_STICKY.
     */
    public static final String ACTION_START = "com.elvatro.scrvicejar.START";
    public static final String ACTION_STOP = "com.elvatro.scrvicejar.STOP";
    public static final String TAG = "MultiService";

    /**
     * Set only in onCreate through setService. getWiFiIpAddress and sendBroadByteMsg use it
     * directly, so they need the service to have been created first.
     */
    public static MultiService mService = null;
    public static MultiService getInstance()
    {
        return mService;
    }

    public static void setService(MultiService mService)
    {
        MultiService.mService = mService;
    }

    public String mName;

    /**
     * Looper of the worker thread started in onCreate; mHandler runs on it, and onDestroy quits
     * it.
     */
    public volatile Looper mServiceLooper;
    public HttpServer mHttpd = null;
    public UdpSocket mUdpSocket = null;
    /**
     * Only the minute-tick check sets this, and nothing here sets it back to false. Once it is
     * true, later ticks no longer restart the service.
     */
    public boolean mIsServiceRunning = false;

    /**
     * Static copy-on-write list, so the binder thread, FindingTask and receiver can change it
     * while another thread reads it. Loops that index by i still read size() and get(i) as
     * separate steps.
     */
    public static List<DeviceInfo> mDevList = new CopyOnWriteArrayList<DeviceInfo>();
    /**
     * Device of the current or last TCP attempt, or null. It is static, so every binder client
     * sees the same value.
     */
    public static DeviceInfo mDevInfo = null;

    public ServiceHandler mHandler = null;

    /**
     * Tracks at most one FindingTask; startAutoConnectDev cancels a running one before it starts
     * the next.
     */
    public AsyncTask<?, ?, ?> mFindTask;

    /**
     * Loaded from preferences in onCreate and changed by the "auto_connect_set" broadcast. When
     * false, startAutoConnectDev does nothing, but tcpListen keeps rescheduling itself.
     */
    public boolean mIsAutoConnect = true;

    public static boolean actionBind(Context context, ServiceConnection connection)
    {
        // BIND_AUTO_CREATE creates the service if it is not running, so onCreate runs before the
        // binder is delivered. The result only says whether binding was accepted.
        return context.bindService(new Intent(context, MultiService.class), connection, BIND_AUTO_CREATE);
    }

    public static void setVideoFavoriteNotifyFlag(boolean isVideoFavorite)
    {
        // Static, so it needs a created instance to get preferences; before onCreate the flag is
        // silently not stored.
        if(getInstance() != null)
        {
            SharedPreferences share = getInstance().getSharedPreferences("connIP", Context.MODE_PRIVATE);
            if(share != null)
            {
                SharedPreferences.Editor editor = share.edit();
                editor.putBoolean("video_favorite_notify", isVideoFavorite);
                // commit writes synchronously and blocks the caller until the value is on disk.
                editor.commit();
            }
        }
    }

    //获取是否有频道或电视剧更新
    public boolean getVideoFavoriteNotifyFlag()
    {
        // Defaults to true both when preferences are unavailable and when the key was never
        // written.
        boolean isVideoFavorite = true;
        SharedPreferences share = getSharedPreferences("connIP", Context.MODE_PRIVATE);
        if(share != null)
        {
            isVideoFavorite =share.getBoolean("video_favorite_notify", true);
        }
        return isVideoFavorite;
    }



    public static void actionStart(Context context)
    {
        Intent intent = new Intent(context, MultiService.class);
        intent.setAction(ACTION_START);
        context.startService(intent);
    }

    public static void actionStop(Context context)
    {
        Intent intent = new Intent(context, MultiService.class);
        intent.setAction(ACTION_STOP);
        context.stopService(intent);
    }

    public static void actionUnBind(Context context, ServiceConnection connection)
    {
        context.unbindService(connection);
    }

    public MultiService()
    {
        // The default name ends up in the worker thread name built in onCreate.
        this(TAG);
    }

    public MultiService(String name)
    {
        mName = name;
    }

    /**
     * Each call builds a new HttpServer and replaces the reference; onCreate calls it once.
     */
    public void StartHttpd()
    {
        mHttpd = new HttpServer();
        mHttpd.startServer();
    }

    public void StopHttpd()
    {
        if (mHttpd != null)
        {
            mHttpd.stopServer();
            // Clearing the reference makes a second StopHttpd call a no-op.
            mHttpd = null;
            Log.v(TAG, "httpd stop");
        }
    }

    /**
     * Appends without a duplicate check; getListenDevice removes duplicates later. While
     * connected, a report from the current device's IP replaces mDevInfo and is saved, so the
     * stored MAC, port and version follow the latest report.
     */
    public void addDevInfo(DeviceInfo devInfo)
    {
        mDevList.add(devInfo);

        if (mTcpClient != null && mTcpClient.isConnect())
        {
            if (mDevInfo != null && mDevInfo.getIp().equals(devInfo.getIp()))
            {
                mDevInfo = devInfo;
                setSaveDevice(devInfo);
            }
        }
    }

    /**
     * Deduplicates through a HashSet, so equality comes from DeviceInfo's equals and hashCode, and
     * list order is lost. Between clear and addAll, another thread can see an empty list.
     */
    private void removeListDuplicateObject(List<DeviceInfo> devInfo)
    {
        if (devInfo != null && devInfo.size() > 0)
        {
            Set setTmp = new HashSet(devInfo);
            devInfo.clear();
            devInfo.addAll(setTmp);
        }
    }

    /**
     * Probes each device with isReachable and a 3000 ms timeout, and removes those that fail or do
     * not resolve. This blocks up to 3 s per unreachable device on the calling binder thread.
     */
    private void clearDevList()
    {
        if (mDevList != null && mDevList.size() > 0)
        {
            InetAddress addr;
            for (int i = 0; i < mDevList.size(); i++)
            {
                DeviceInfo info = mDevList.get(i);
                if (info != null)
                {
                    try
                    {
                        addr = InetAddress.getByName(info.getIp());
                        if (addr.isReachable(3000))
                        {
                            Log.d(TAG, info.getIp() + " is reachable");
                        }
                        else
                        {
                            if (!mDevList.isEmpty())
                            {
                                mDevList.remove(i);
                                // Steps back after a removal so the element that shifts into slot
                                // i is not skipped. For example, with [A, B] and A removed at i=0,
                                // i becomes -1, the loop raises it to 0, and B is checked next.
                                i--;
                                Log.d(TAG, info.getIp() + " is not reachable");
                            }
                        }
                    }
                    catch (UnknownHostException e)
                    {
                        if (!mDevList.isEmpty())
                        {
                            mDevList.remove(i);
                            i--;
                            Log.d(TAG, info.getIp() + e.getMessage());
                        }
                    }
                    catch (IOException e)
                    {
                        if (!mDevList.isEmpty())
                        {
                            mDevList.remove(i);
                            i--;
                            Log.d(TAG, info.getIp() + e.getMessage());
                        }
                    }
                }
            }
        }
    }

    /**
     * Returned to every client by onBind. Its methods run on binder threads, not on mHandler's
     * thread, and share connection state with FindingTask and the receiver.
     */
    public IMultiService.Stub serviceBinder = new IMultiService.Stub()
    {

        @Override
        public void openDevConnect(DeviceInfo devInfo) throws RemoteException
        {

            Log.e(TAG, "tcp openDevConnect");
            // Already connected to the same IP: returns without touching the socket. A request for
            // a different IP closes the current connection first.
            if (mTcpClient != null && mTcpClient.isConnect() && !TextUtils.isEmpty(mTcpClient.getConnectHost()) && mTcpClient.getConnectHost().equals(devInfo.getIp()))
            {
                Log.i(TAG, "Device is online, no need to connect again.");
                return;
            }
            if (mTcpClient != null)
            {
                // closeDevConnect also removes pending tcpListen runs. The existing TcpSocket
                // object is reused for the new attempt.
                closeDevConnect();
            }
            else
            {
                mTcpClient = new TcpSocket();
            }
            // The device is saved before connecting, so even a failed attempt becomes the
            // remembered target for later auto-connects.
            MultiService.this.setSaveDevice(devInfo);
            mTcpClient.createConnect(devInfo.getIp(), devInfo.getTcpPort());

            if (mTcpClient.isConnect())
            {
                mDevInfo = devInfo;
                // Sends flag 1 on the connect-ack broadcast so interested components learn about
                // the new connection.
                MultiService.this.sendConnectBroadMsg(1);
                // On success, the periodic tcpListen chain starts at once; each run reposts itself
                // 12 s later.
                mHandler.post(tcpListen);
            }
            else
            {
                mHandler.removeCallbacks(tcpListen);
                // On failure, any pending run is dropped and the chain restarts 12 s from now,
                // which retries through FindingTask.
                mHandler.postDelayed(tcpListen, 12000);
            }
        }

        @Override
        public void closeDevConnect() throws RemoteException
        {
            // Stops the periodic reconnect chain. It only restarts when openDevConnect runs or
            // Wi-Fi reports CONNECTED. mDevInfo is left as it was.
            mHandler.removeCallbacks(tcpListen);
            if (mTcpClient != null && mTcpClient.isConnect())
            {
                Log.e(TAG, "tcp closeDevConnect");
                mTcpClient.closeConnect();
            }
        }

        @Override
        public boolean isDevConnect() throws RemoteException
        {
            boolean flag = false;
            if (mTcpClient != null)
            {
                flag = mTcpClient.isConnect();
            }
            return flag;
        }

        @Override
        public void sendCtrCmd(byte[] bytes) throws RemoteException
        {
            // Bytes are dropped without notice when there is no open connection.
            if (mTcpClient != null && mTcpClient.isConnect())
            {
                mTcpClient.sendData(bytes);
            }
        }

        @Override
        public DeviceInfo getConnDevInfo() throws RemoteException
        {
            // closeDevConnect does not clear this, so it can name a device that is no longer
            // connected; isDevConnect tells the two cases apart.
            return mDevInfo;
        }

        @Override
        public void autoConnectDev() throws RemoteException
        {
            // Starts a FindingTask only when auto-connect is on and there is no live connection.
            MultiService.this.startAutoConnectDev();
        }

        @Override
        public List<DeviceInfo> getListenDevice() throws RemoteException
        {
            // Locks the Stub itself, which only serializes concurrent getListenDevice calls.
            // addDevInfo and the receiver change mDevList without this lock.
            synchronized (this)
            {
                removeListDuplicateObject(mDevList);
                clearDevList();
            }
            // Sends a fresh discovery message, then waits one second so replies can reach mDevList
            // before the snapshot. The returned ArrayList is a copy, so later list changes do not
            // show up in it.
            startSearchDevice();
            SystemClock.sleep(1000);
            return new ArrayList<DeviceInfo>(mDevList);
        }
    };

    /**
     * Registered in onCreate for four actions. Its onReceive runs on the main thread and touches
     * the same fields as the binder and FindingTask.
     */
    public BroadcastReceiver NetworkConnectChangedReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            final String action = intent.getAction();
            if (action != null)
            {
                Log.e(TAG, action);
                // The time tick arrives once a minute. The handler looks for this class among
                // running services and starts it again if it is not found.
                if (Intent.ACTION_TIME_TICK.equals(action))
                {
                    ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                    if (manager != null)
                    {
                        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
                        if (services.size() > 0)
                        {
                            for (ActivityManager.RunningServiceInfo service : services)
                            {
                                if ("com.elvatro.servicejar.MultiService".equals(service.service.getClassName()))
                                {
                                    Log.e(TAG, service.service.getClassName());
                                    mIsServiceRunning = true;
                                }
                            }
                        }
                        if (!mIsServiceRunning)
                        {
                            context.startService(new Intent(context, MultiService.class));
                        }
                    }
                }
                else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action))
                {
                    Parcelable networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    // Without a NetworkInfo extra, the state cannot be read, so the broadcast is
                    // ignored.
                    if (networkInfo == null)
                    {
                        return;
                    }
                    NetworkInfo.State state = ((NetworkInfo) networkInfo).getState();
                    Log.e(TAG, state.name());
                    if (state == NetworkInfo.State.CONNECTED)
                    {
                        // Removing before posting leaves exactly one tcpListen chain, and it runs
                        // at once when Wi-Fi connects.
                        mHandler.removeCallbacks(tcpListen);
                        mHandler.post(tcpListen);
                    }
                    else
                    {
                        if (state == NetworkInfo.State.DISCONNECTED)
                        {

                            // On disconnect: stop the reconnect chain, set the flag the UDP socket
                            // reads to stop its thread, then drop the TCP link.
                            mHandler.removeCallbacks(tcpListen);
                            if (mUdpSocket != null)
                            {
                                mUdpSocket.IsThreadDisable = true;
                            }

                            if (mTcpClient != null)
                            {
                                mTcpClient.closeConnect();
                                // The client object is discarded only if a device was set.
                                // Otherwise the closed TcpSocket stays for openDevConnect to
                                // reuse.
                                if (mDevInfo != null)
                                {
                                    mTcpClient = null;
                                }
                                mDevInfo = null;
                            }
                            // The found devices and any running search are dropped, since their
                            // addresses belonged to the network that just went away.
                            mDevList.clear();
                            if (mFindTask != null && mFindTask.getStatus() == AsyncTask.Status.RUNNING)
                            {
                                mFindTask.cancel(true);
                                mFindTask = null;
                            }
                        }
                    }
                }
                else if ("auto_connect_set".equals(action))
                {
                    // A missing extra counts as true. The value is persisted so onCreate restores
                    // it after a restart.
                    mIsAutoConnect = intent.getBooleanExtra("auto_connect", true);
                    saveAutoConnectFlag();
                }
                else if ("close_service".equals(action))
                {
                    // onDestroy ends by killing the process, so nothing runs after this call.
                    onDestroy();
                }
            }

        }
    };

    public String getWiFiIpAddress()
    {
        String ip;
        // Goes through getInstance, so this works only after onCreate has published the instance.
        WifiManager wifiManager = (WifiManager) getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null)
        {
            WifiInfo wifiinfo = wifiManager.getConnectionInfo();
            if (wifiinfo != null)
            {
                int intaddr = wifiinfo.getIpAddress();
                ip = String.format("%d.%d.%d.%d", (intaddr & 0xff), (intaddr >> 8 & 0xff), (intaddr >> 16 & 0xff),
                        (intaddr >> 24 & 0xff));
                Log.d("getWiFiIpAddress", ip);
                return ip;
            }
        }

        return null;
    }

    /**
     * Picks from mDevList in this order: the saved MAC if present, otherwise the saved model name,
     * otherwise the first device. It returns null when the list is empty, the saved device is
     * null, or the saved MAC or name is not found. A saved MAC that is not found does not fall
     * back to a name match.
     */
    private DeviceInfo getSaveFromResult(DeviceInfo ip)
    {
        DeviceInfo info = null;
        String saveMac = "";
        String saveName = "";
        if (ip != null && mDevList != null && !(mDevList.isEmpty()))
        {
            saveMac = ip.getDevMac();
            saveName = ip.getModel();
            if (!TextUtils.isEmpty(saveMac))
            {
                for (int i = 0; i < mDevList.size(); i++)
                {
                    info = mDevList.get(i);
                    if (saveMac.equals(info.getDevMac()))
                    {
                        Log.d(TAG, "auto connect detected save mac device. mac:" + info.getDevMac() + " ip:" + info.getIp());
                        return info;
                    }
                }
            }
            else if (!TextUtils.isEmpty(saveName))
            {
                for (int i = 0; i < mDevList.size(); i++)
                {
                    info = mDevList.get(i);
                    if (saveName.equals(info.getModel()))
                    {
                        Log.d(TAG, "auto connect detected save name device. mac:" + info.getDevMac() + " ip:" + info.getIp());
                        return info;
                    }
                }
            }
            else
            {
                info = mDevList.get(0);
                Log.d(TAG, "auto connect not detected save device.start auto connect  mac:" + info.getDevMac() + " ip:" + info.getIp());
                return info;
            }
        }
        return null;
    }

    private void saveAutoConnectFlag()
    {
        SharedPreferences share = getSharedPreferences("connIP", MODE_PRIVATE);
        if (share != null)
        {
            SharedPreferences.Editor editor = share.edit();
            // Stored under the same key as the broadcast action name; onCreate reads it back.
            editor.putBoolean("auto_connect_set", mIsAutoConnect);
            editor.commit();
        }
    }

    private void setSaveDevice(DeviceInfo info)
    {
        SharedPreferences share = getSharedPreferences("connIP", MODE_PRIVATE);
        if (share != null)
        {
            SharedPreferences.Editor editor = share.edit();

            editor.putString("connect_ip", info.getIp());
            editor.putString("connect_name", info.getModel());
            editor.putInt("connect_version", info.getVersion());
            // The type is derived from the port, not from info.getType(): port 8001 saves the TV
            // type value, and any other port saves the BOX type value.
            if (info.getTcpPort() == 8001)
            {
                editor.putInt("connect_dev_type", EventConstConfig.DeviceType.KONKATV.getValue());
            }
            else
            {
                editor.putInt("connect_dev_type", EventConstConfig.DeviceType.BOX.getValue());
            }
            editor.putInt("connect_dev_tcpport", info.getTcpPort());
            editor.putString("connect_dev_mac", info.getDevMac());

            editor.commit();
        }
    }

    private DeviceInfo getSaveDevice()
    {
        // When preferences exist, this never returns null. With nothing saved it yields an empty
        // IP, version 6, the TV type and port 8001, so callers must check for an empty IP.
        DeviceInfo info = null;
        SharedPreferences share = getSharedPreferences("connIP", MODE_PRIVATE);
        if (share != null)
        {
            String ip = share.getString("connect_ip", "");
            String mac = share.getString("connect_dev_mac", "");
            String name = share.getString("connect_name", "");
            int version = share.getInt("connect_version", 6);
            int type = share.getInt("connect_dev_type", EventConstConfig.DeviceType.KONKATV.getValue());
            int port = share.getInt("connect_dev_tcpport", 8001);
            info = new DeviceInfo(ip, (short) version, (short) type, name, mac);
            info.setTcpPort(port);
        }
        return info;
    }

    /**
     * Runs off the main thread and tries to connect only when Wi-Fi reports CONNECTED. Any
     * exception ends the task without a connection.
     */
    public class FindingTask extends AsyncTask<Void, Void, Void>
    {

        private void connectSaveDevice()
        {
            Log.d(TAG, "FindingTask connectSaveDevice");
            if (serviceBinder != null)
            {
                DeviceInfo info = getSaveDevice();
                // An empty IP means nothing was saved. The search then runs with no target, and
                // connectSearchDevice falls back to the first device found.
                if (info != null && !TextUtils.isEmpty(info.getIp()))
                {
                    boolean canConnectFlag = false;
                    try
                    {

                        // Probes for up to 3 s before opening TCP. If the probe fails, a search by
                        // saved MAC or name can still find the device if its IP has changed.
                        if (InetAddress.getByName(info.getIp()).isReachable(3000))
                        {
                            // Calls the Stub directly in-process, with no IPC.
                            serviceBinder.openDevConnect(info);
                            Log.d(TAG, "auto connect save:" + info.getIp() + "(" + info.getModel() + ")" + "version:" + info.getVersion());
                            canConnectFlag = serviceBinder.isDevConnect();
                            if (!canConnectFlag)
                            {
                                connectSearchDevice(info);
                            }
                        }
                        else
                        {
                            connectSearchDevice(info);
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                else
                {
                    connectSearchDevice(null);
                }
            }
        }

        /**
         * Runs up to 6 rounds: send discovery, check the list, sleep 500 ms. That adds up to about
         * 3 s of sleeping when nothing matches. After the loop, the first listed device is used if
         * nothing matched.
         */
        private void connectSearchDevice(DeviceInfo save)
        {
            Log.d(TAG, "tcp connectSearchDevice");
            String ip = "";
            short version = 0;
            short type = 0;
            String model = "";
            DeviceInfo info = null;
            int repeatCount = 6;
            int interval = 500;
            try
            {
                for (int i = 0; i < repeatCount; i++)
                {
                    startSearchDevice();
                    info = getSaveFromResult(save);
                    if (info != null)
                    {
                        break;
                    }
                    else
                    {
                        SystemClock.sleep(interval);
                    }

                }

                if (!mDevList.isEmpty() && mDevList.size() != 0)
                {
                    if (info == null)
                    {
                        info = mDevList.get(0);
                    }

                    ip = info.getIp();
                    version = info.getVersion();
                    type = info.getType();
                    model = info.getModel();

                    // A device reporting version 0 or type 0 is treated as incomplete and is not
                    // connected, and nothing else happens.
                    if (version != 0 && type != 0)
                    {

                        Log.e(TAG, "connectSearchDevice:" + ip + "," + model);
                        // Set before opening, so it stays set even if the connection fails;
                        // openDevConnect assigns it again only on success.
                        mDevInfo = info;
                        serviceBinder.openDevConnect(info);
                    }
                }
                else
                {
                    Log.e(TAG, "search m_devList is empty");
                }
            }
            catch (NumberFormatException e)
            {
                e.printStackTrace();
            }
            catch (RemoteException e)
            {
                e.printStackTrace();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }

        @Override
        public Void doInBackground(Void... params)
        {
            try
            {
                ConnectivityManager mConnectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo mWiFi = mConnectivityManager
                        .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo.State nstate = mWiFi.getState();
                if (nstate == NetworkInfo.State.CONNECTED)
                {
                    connectSaveDevice();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return null;
        }

    }

    /**
     * Creates the UdpSocket once, from the WifiManager, and reuses it afterwards. Each call sends
     * this phone's model and its current Wi-Fi IP.
     */
    private void startSearchDevice()
    {
        String buildModel = Build.MODEL;
        String ip = getWiFiIpAddress();
        if (mUdpSocket == null)
        {
            WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
            mUdpSocket = new UdpSocket(wifiManager);
        }
        mUdpSocket.send(buildModel, ip);
    }

    public void sendConnectBroadMsg(int flag)
    {
        // Receivers must match this action string exactly as spelled here.
        Intent intent = new Intent("andriod.tcp.connect.ack");
        intent.putExtra("connect_ack", flag);
        sendBroadcast(intent);
    }

    public void sendBroadByteMsg(byte[] msg)
    {
        Intent intent = new Intent("andriod.tv.state.ack");
        intent.putExtra("state_ack", msg);
        getInstance().sendBroadcast(intent);
        Log.e(TAG, "sendBroadByteMsg,andriod.tv.state.ack");
    }

    public TcpSocket mTcpClient = null;
    /**
     * Reposts itself every 12 s on mHandler's worker thread until removeCallbacks drops it. Each
     * run only decides whether to start a FindingTask.
     */
    public Runnable tcpListen = new Runnable()
    {

        @Override
        public void run()
        {
            Log.d(TAG, "tcpListen run");
            startAutoConnectDev();
            mHandler.postDelayed(tcpListen, 12000);
        }
    };

    public void startAutoConnectDev()
    {
        if (mIsAutoConnect)
        {
            Log.d(TAG, "tcpListen isAutoConnect");
            // Null and disconnected clients are both treated as "needs connecting".
            if (mTcpClient == null || (mTcpClient != null && !mTcpClient.isConnect()))
            {
                Log.d(TAG, "tcpListen run m_tcpClient");
                if (mFindTask != null && mFindTask.getStatus() == AsyncTask.Status.RUNNING)
                {
                    mFindTask.cancel(true);
                    mFindTask = null;
                }
                // Tasks go to AsyncTask's default serial executor, so at most one search runs at a
                // time.
                mFindTask = new FindingTask().execute();
            }
        }
    }

    /**
     * Bound to the worker looper. handleMessage passes obj as an Intent and arg2 to
     * onHandleIntent, then calls stopSelf(arg1), which stops the service only if arg1 is the
     * latest start id.
     */
    public class ServiceHandler extends Handler
    {
        public ServiceHandler(Looper looper)
        {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg)
        {
            onHandleIntent((Intent) msg.obj, msg.arg2);
            stopSelf(msg.arg1);
        }
    }

    public void onHandleIntent(Intent paramIntent, int paramInt)
    {
    }

    /**
     * Every bind gets the same Stub instance.
     */
    public IBinder onBind(Intent intent)
    {
        return serviceBinder;
    }

    public void onCreate()
    {
        super.onCreate();

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction("close_service");
        filter.addAction("auto_connect_set");
        // From API 33 the receiver is not exported, so close_service and auto_connect_set can come
        // only from this app, while system broadcasts still arrive. Below 33, senders must hold
        // the named permission.
        if (Build.VERSION.SDK_INT >= 33)
        {
            registerReceiver(NetworkConnectChangedReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        }
        else
        {
            registerReceiver(NetworkConnectChangedReceiver, filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
        // The instance is published before the handler and server start, so the static helpers can
        // use it at once.
        setService(this);
        HandlerThread thread = new HandlerThread("IntentService[" + mName + "]");
        thread.start();
        mServiceLooper = thread.getLooper();
        // An existing handler is kept, but a new thread and looper are still started on every
        // onCreate.
        if (mHandler == null)
        {
            mHandler = new ServiceHandler(mServiceLooper);
        }
        StartHttpd();

        SharedPreferences share = getSharedPreferences("connIP", MODE_PRIVATE);
        if (share != null)
        {
            mIsAutoConnect = share.getBoolean("auto_connect_set", true);
        }
        if (mIsAutoConnect)
        {
            // The first auto-connect attempt waits 12 s after creation.
            mHandler.postDelayed(tcpListen, 12000);
        }
    }

    public int onStartCommand(Intent intent, int flags, int startId)
    {

        // START_STICKY has the system recreate the service after it is killed; onCreate then
        // repeats the whole setup. The intent is not read.
        return START_STICKY;
    }

    public void onDestroy()
    {
        super.onDestroy();
        // Teardown runs in order: stop reconnects, the HTTP server, the receiver, the UDP socket
        // and the search task, then quit the looper.
        mHandler.removeCallbacks(tcpListen);
        StopHttpd();
        unregisterReceiver(NetworkConnectChangedReceiver);

        if (mUdpSocket != null)
        {
            mUdpSocket.close();
        }
        if (mFindTask != null && mFindTask.getStatus() == AsyncTask.Status.RUNNING)
        {
            mFindTask.cancel(true);
            mFindTask = null;
        }

        mServiceLooper.quit();
        System.gc();
        int myPid = android.os.Process.myPid();
        // Kills this app's own process, so everything else in the same process ends too, including
        // any in-process bound clients.
        android.os.Process.killProcess(myPid);
        System.exit(0);

        Log.v(TAG, "multiService on destroy");
    }

}
