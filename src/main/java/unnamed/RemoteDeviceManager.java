/*
 * Keeps one manager for the whole process. It starts the remote service and binds to it through
 * the socket router, then forwards device search, connect, disconnect, status and raw command
 * calls to the bound IMultiService binder. Construction starts the service first and binds second.
 * The connection callback stores the binder, broadcasts an auto-connect intent and, if a device is
 * already connected, asks TvRemoteController for a series of device details and tells every
 * listener. After a service disconnect it restarts and rebinds. Most calls return false, null or
 * an empty list while no binder is held.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.selnolix.interactive.InteractiveApplication;
import com.selnolix.router.RouterServices;
import com.selnolix.router.bean.DeviceInfo;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide holder of the binder to IMultiService. Listeners hear of device connect and
 * disconnect through it.
 */
public class RemoteDeviceManager {

    /**
     * Set by init or getInstance. stopNetworkService clears it, so the next getInstance builds a
     * new manager, which starts and binds again.
     */
    public static RemoteDeviceManager instance = null;
    /**
     * Null until onServiceConnected stores the binder. A service disconnect or stopNetworkService
     * sets it back to null.
     */
    public IMultiService remoteService = null;
    public RemoteServiceConnection connection = null;
    /**
     * Holds the result of the last actionBind call. It blocks a second bind, and unbinding happens
     * only while it is true.
     */
    public Boolean bound = false;
    /**
     * The list is iterated directly when listeners are notified, so a listener must not add or
     * remove listeners from inside connected or disconnected.
     */
    public List<DeviceListener> listeners = new ArrayList<>();
    public Context context;

    public class RemoteServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.i("RemoteDeviceManager", "cbb:onServiceConnected");
            // asInterface gives null only for a null binder, which the else branch logs.
            remoteService = IMultiService.Stub.asInterface(service);
            if (remoteService != null) {
                // The auto_connect broadcast goes out on every connection, whether or not a device
                // is connected.
                Intent intent=new Intent();
                intent.setAction("active_connect");
                intent.putExtra("auto_connect", true);
                context.sendBroadcast(intent);
                try {
                    // Listeners are told connected, and the TV detail requests are sent, only if
                    // the service already holds a device connection.
                    if (remoteService.isDevConnect()) {
                        Log.i("RemoteDeviceManager", "cbb:onServiceConnected sendRequest");
                        TvRemoteController.getInstance().requestBusiness();
                        TvRemoteController.getInstance().requestRequestPlatformInfo();
                        TvRemoteController.getInstance().requestFeedbackTvInfo();
                        TvRemoteController.getInstance().showAndHideTouch(false);
                        TvRemoteController.getInstance().requestDeviceInfo();
                        TvRemoteController.getInstance().requestLiveSupport();
                        TvRemoteController.getInstance().requestPlayerInfo();
                        for (DeviceListener listener:
                            listeners) {
                            listener.connected();
                        }
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else {
                Log.e("RemoteDeviceManager", "onServiceConnected: mutliscreen app Service : null");
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The binder is cleared first because startService skips when a binder is set. bound
            // is not reset here, so bindService binds again only if the earlier bind had failed.
            remoteService = null;
            startService(context);
            bindService();
        }
    }

    public RemoteDeviceManager() {
    }

    /**
     * Double-checked creation: the context from the first call is kept, and contexts passed to
     * later calls are ignored.
     */
    public static RemoteDeviceManager init(Context context) {
        if (instance == null) {
            synchronized (RemoteDeviceManager.class) {
                if (instance == null) {
                    instance = new RemoteDeviceManager(context);
                }
            }
        }
        return instance;
    }

    public static RemoteDeviceManager getInstance() {
        if (instance == null) {
            synchronized (RemoteDeviceManager.class) {
                if (instance == null) {
                    // Without a prior init call, the application instance is used as the context.
                    instance = new RemoteDeviceManager(InteractiveApplication.companion.getInstance());
                }
            }
        }
        return instance;
    }

    public RemoteDeviceManager(Context context) {
        // context must be set before startService and bindService, because both use it.
        this.context = context;
        startService(context);
        bindService();
    }

    public final void startService(Context context) {
        if (remoteService == null) {
            // Uses the parameter rather than the field, and runs only while no binder is held.
            RouterServices.Companion.getSMySocketRouter().actionStart(context);
        }
    }

    public final void bindService() {
        if (!bound) {
            if (connection == null) {
                // The connection object is reused across binds. Only unBindNetworkService drops
                // it.
                connection = new RemoteServiceConnection();
            }
            if (connection != null) {
                try {
                    // A false result is logged and reported to analytics. A SecurityException is
                    // reported with its message and leaves bound unchanged.
                    bound = RouterServices.Companion.getSMySocketRouter().actionBind(context, connection);
                    if (bound) {
                        Log.d("RemoteDeviceManager", "bind MultiService succeed");
                    } else {
                        Log.d("RemoteDeviceManager", "bind MultiService failed");
                        MobclickAgent.reportError(context, "bind MultiService failed");
                    }
                } catch (SecurityException e) {
                    MobclickAgent.reportError(context, e.getMessage());
                    e.printStackTrace();
                }
            }
        }
    }

    public void addListener(DeviceListener listener) {
        listeners.add(listener);
    }

    public void removeListener (DeviceListener listener) {
        listeners.remove(listener);
    }

    public List<DeviceInfo> searchDevices() {
        // The binder is set only later, by onServiceConnected, so this call can still return an
        // empty list right after starting the service.
        if (remoteService == null) {
            startService(context);
            bindService();
        }
        List<DeviceInfo> devList = new ArrayList<>();
        try {
            if (remoteService != null) {
                List<DeviceInfo> list = remoteService.getListenDevice();
                // A null list from the service throws inside addAll and is caught, so the result
                // stays empty.
                devList.addAll(0, list);
                Log.d("wjpp", "searchDevices: devList.length=" + devList.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return devList;
    }

    public void connectDevice(DeviceInfo info) {
        try {
            if (remoteService != null) {
                if (remoteService.isDevConnect()) {
                    // A request for the device that is already connected (same IP string) returns
                    // without reopening. Any other IP, or having no current connection, goes to
                    // openDevConnect.
                    if (remoteService.getConnDevInfo().getIp().equals(info.getIp())) {
                        return;
                    }
                }
                remoteService.openDevConnect(info);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void closeDevConnect() {
        for (DeviceListener listener :
            listeners) {
            // Listeners hear disconnected before the service is asked to close, and they hear it
            // even when no binder is held.
            listener.disconnected();
        }
        if (remoteService != null) {
            try {
                remoteService.closeDevConnect();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void autoConnectDevice() {
        try {
            if (remoteService != null) {
                remoteService.autoConnectDev();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public boolean getDevOnlineState() {
        try {
            if (remoteService != null) {
                return remoteService.isDevConnect();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean sendRemoteData(byte[] data) {
        Log.i("RemoteDeviceManager", "support list:  sendRemoteData");
        try {
            // Sending needs a connected device, not just a binder. The payload is then logged as
            // UTF-8 text. A RemoteException makes the method return false.
            if (getDevOnlineState()) {
                remoteService.sendCtrCmd(data);
                Log.i("RemoteDeviceManager", "support" + new String(data, "utf-8"));
                return true;
            }
        } catch (RemoteException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return false;
    }

    public DeviceInfo getDeviceInfo() {
        try {
            if (remoteService != null) {
                return remoteService.getConnDevInfo();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public DeviceInfo getConnectDevInfo() {
        try {
            // Unlike getDeviceInfo, this returns null unless a device is connected, and it makes
            // two remote calls.
            return getDevOnlineState() ? remoteService.getConnDevInfo() : null;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean checkDevOnlineState() {
        return getDevOnlineState();
    }

    /**
     * stop network service
     */
    public void stopNetworkService (Context context) {
        if (remoteService != null) {
            // Does not unbind; unBindNetworkService does that. Clearing instance means the next
            // getInstance creates a new manager.
            RouterServices.Companion.getSMySocketRouter().actionStop(context);
            remoteService = null;
            instance = null;
        }
    }

    /**
     * unBind network service
     */
    public void unBindNetworkService() {
        if (bound) {
            // bound is cleared before the router call. connection is dropped so that the next
            // bindService builds a fresh one.
            bound = false;
            if (connection != null) {
                RouterServices.Companion.getSMySocketRouter().actionUnBind(context, connection);
                Log.d("RemoteDeviceManager", "unbind MultiService");
                connection = null;
            }
        }
    }
}
