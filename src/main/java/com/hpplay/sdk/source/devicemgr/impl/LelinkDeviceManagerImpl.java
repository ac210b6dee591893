/*
 * Routes device add, sync and delete requests to a remote repository and falls back to a local
 * repository when the remote one reports failure. The constructor builds both repositories,
 * attaches a RemoteListener and a LocalListener that each hold only a weak reference back to the
 * manager, and initialises the local repository. On a successful remote sync (code 1) the caller's
 * listener gets onSync with source 0, and then local entries are pushed to the cloud. On failure
 * the local repository is read, and its result arrives with source 1. A failed remote add is
 * retried against the local repository.
 */
package com.hpplay.sdk.source.devicemgr.impl;

import android.content.Context;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.sdk.source.browse.device.DeviceManagerApi;
import com.hpplay.sdk.source.browse.device.DeviceManagerApi.DeviceListener;
import com.hpplay.sdk.source.devicemgr.repository.LocalDeviceRepository;
import com.hpplay.sdk.source.devicemgr.repository.RemoteDeviceRepository;
import com.hpplay.sdk.source.devicemgr.repository.RepositoryListener;
import com.hpplay.sdk.source.log.SdkLog;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LelinkDeviceManagerImpl implements DeviceManagerApi {
    public static final String TAG = "LelinkDeviceManagerImpl";

    public Context context;
    public List<LelinkServiceInfo> devices;
    /**
     * Null until setDeviceListener is called; while it is null, every repository callback is
     * logged and dropped.
     */
    public DeviceListener listener;
    /**
     * Every public request goes to this repository first.
     */
    public RemoteDeviceRepository remoteRepository;
    /**
     * Besides init, it is used only in reaction to remote results: as the add and sync fallback
     * after a remote failure, and as the source pushed to the cloud after a remote sync succeeds.
     */
    public LocalDeviceRepository localRepository;

    public LelinkDeviceManagerImpl(Context context) {
        this.context = context;
        devices = new CopyOnWriteArrayList<>();
        remoteRepository = new RemoteDeviceRepository(this.context);
        // Both repository listeners are attached before init() is called, so anything init reports
        // back reaches LocalListener; the caller's listener cannot be set until the constructor
        // returns, so such a report would be logged and discarded.
        remoteRepository.setListener(new RemoteListener(this));
        localRepository = new LocalDeviceRepository(this.context);
        localRepository.setListener(new LocalListener(this));
        localRepository.init();
    }

    @Override
    public void setDeviceListener(DeviceListener listener) {
        // Takes effect for later callbacks; passing null makes both repository listeners log and
        // discard results.
        this.listener = listener;
    }

    @Override
    public void addDevices(LelinkServiceInfo... lelinkInfo) {
        // The outcome arrives at RemoteListener.onAdd; on any code other than 1 the same entries
        // are handed to the local repository instead.
        remoteRepository.addDevices(lelinkInfo);
    }

    @Override
    public void syncDevices() {
        // The outcome arrives at RemoteListener.onSync, which chooses between reporting the remote
        // list and reading the local one.
        remoteRepository.syncDevices();
    }

    @Override
    public void deleteDevices(LelinkServiceInfo... lelinkServiceInfo) {
        // The outcome arrives at RemoteListener.onDelete, which has an empty body, so the caller's
        // listener hears nothing about deletions.
        remoteRepository.deleteDevices(lelinkServiceInfo);
    }

    @Override
    public void release() {

    }

    /**
     * Holds the manager weakly, so the repository keeping this listener does not keep the manager
     * reachable; once the manager is collected, each callback logs and returns.
     */
    public static class RemoteListener implements RepositoryListener {

        public WeakReference<LelinkDeviceManagerImpl> implRef;

        public RemoteListener(LelinkDeviceManagerImpl impl) {
            implRef = new WeakReference<>(impl);
        }

        @Override
        public void onSync(int code, List<LelinkServiceInfo> services) {
            // implRef is set in the constructor, so this guard only matters if the public field is
            // cleared from outside.
            if (implRef == null) {
                SdkLog.error(TAG, "RemoteRepositoryListener Reference is null");
                return;
            }
            LelinkDeviceManagerImpl lelinkDeviceManager = implRef.get();
            if (lelinkDeviceManager == null) {
                SdkLog.error(TAG, "RemoteRepositoryListener lelinkDeviceManager is null");
                return;
            }
            if (lelinkDeviceManager.listener == null) {
                SdkLog.error(TAG, "RemoteRepositoryListener listener is null");
                return;
            }
            // Only code 1 counts as success; every other value, including 0 and negatives, takes
            // the local fallback.
            if (code == 1) {
                SdkLog.info(TAG, "RemoteRepositoryListener onSync success callback caller:" + services);
                // 0 表示远程仓库的同步结果
                lelinkDeviceManager.listener.onSync(0, services);
                // Runs only after the caller has seen the remote list; its result comes back
                // through LocalListener.onLocalAddToCloud.
                lelinkDeviceManager.localRepository.addLocalToCloud();
            } else {
                SdkLog.error(TAG, "RemoteRepositoryListener onSync failure,read local repository");
                // The local result is delivered by LocalListener.onSync, which passes source 1 to
                // the caller, so the caller receives it as a separate onSync call.
                lelinkDeviceManager.localRepository.readDevices();
            }
        }

        @Override
        public void onLocalAddToCloud(List<LelinkServiceInfo> services) {

        }

        @Override
        public void onAdd(int code, LelinkServiceInfo... services) {
            if (implRef == null) {
                SdkLog.error(TAG, "RemoteRepositoryListener Reference is null");
                return;
            }
            LelinkDeviceManagerImpl lelinkDeviceManager = implRef.get();
            if (lelinkDeviceManager == null) {
                SdkLog.error(TAG, "RemoteRepositoryListener lelinkDeviceManager is null");
                return;
            }
            if (lelinkDeviceManager.listener == null) {
                SdkLog.error(TAG, "RemoteRepositoryListener listener is null");
                return;
            }
            // Example: code 0 with two entries sends both to localRepository.addDevices; if that
            // reports code 1, the caller gets onAddDevice with those two entries via
            // LocalListener.
            if (code == 1) {
                SdkLog.info(TAG, "RemoteRepositoryListener onAdd success callback caller：" + services);
                lelinkDeviceManager.listener.onAddDevice(services);
            } else {
                SdkLog.error(TAG, "RemoteRepositoryListener onAdd failure,add local repository");
                lelinkDeviceManager.localRepository.addDevices(services);
            }
        }

        @Override
        public void onDelete(int code, LelinkServiceInfo... services) {

        }
    }

    /**
     * Receives local repository results; unlike RemoteListener it has no further fallback, so a
     * failure here ends the request.
     */
    public static class LocalListener implements RepositoryListener {


        public WeakReference<LelinkDeviceManagerImpl> implRef;

        public LocalListener(LelinkDeviceManagerImpl impl) {
            implRef = new WeakReference<>(impl);
        }

        @Override
        public void onSync(int code, List<LelinkServiceInfo> services) {
            if (implRef == null) {
                SdkLog.error(TAG, "LocalRepositoryListener Reference is null");
                return;
            }
            LelinkDeviceManagerImpl lelinkDeviceManager = implRef.get();
            if (lelinkDeviceManager == null) {
                SdkLog.error(TAG, "LocalRepositoryListener lelinkDeviceManager is null");
                return;
            }
            if (lelinkDeviceManager.listener == null) {
                SdkLog.error(TAG, "LocalRepositoryListener listener is null");
                return;
            }
            if (code == 1) {
                SdkLog.error(TAG, "LocalRepositoryListener onSync success callback caller:" + services);
                // 1 表示本地仓库的同步结果
                lelinkDeviceManager.listener.onSync(1, services);
            } else {
                // A failed local read is not retried; it is only logged.
                SdkLog.error(TAG, "LocalRepositoryListener onSync failure,abandon");
            }
        }

        @Override
        public void onLocalAddToCloud(List<LelinkServiceInfo> services) {
            if (implRef == null) {
                SdkLog.error(TAG, "LocalRepositoryListener onLocalAddToCloud Reference is null");
                return;
            }
            LelinkDeviceManagerImpl lelinkDeviceManager = implRef.get();
            if (lelinkDeviceManager == null) {
                SdkLog.error(TAG, "LocalRepositoryListener onLocalAddToCloud lelinkDeviceManager is null");
                return;
            }
            if (lelinkDeviceManager.listener == null) {
                SdkLog.error(TAG, "LocalRepositoryListener onLocalAddToCloud listener is null");
                return;
            }
            // No status code is passed here, so whatever list the local repository reports, empty
            // or not, is forwarded unchanged.
            SdkLog.info(TAG, "LocalRepositoryListener onLocalAddToCloud onAdd success callback caller:" + services);
            lelinkDeviceManager.listener.onLocalAddToCloud(services);
        }

        @Override
        public void onAdd(int code, LelinkServiceInfo... services) {
            if (implRef == null) {
                SdkLog.error(TAG, "LocalRepositoryListener Reference is null");
                return;
            }
            LelinkDeviceManagerImpl lelinkDeviceManager = implRef.get();
            if (lelinkDeviceManager == null) {
                SdkLog.error(TAG, "LocalRepositoryListener lelinkDeviceManager is null");
                return;
            }
            if (lelinkDeviceManager.listener == null) {
                SdkLog.error(TAG, "LocalRepositoryListener listener is null");
                return;
            }
            // This is the last step of the add chain that starts in RemoteListener.onAdd; a code
            // other than 1 ends the add with only a log entry.
            if (code == 1) {
                SdkLog.info(TAG, "LocalRepositoryListener onAdd success callback caller:" + services);
                lelinkDeviceManager.listener.onAddDevice(services);
            } else {
                SdkLog.error(TAG, "LocalRepositoryListener addDevice failure,abandon");
            }

        }

        @Override
        public void onDelete(int code, LelinkServiceInfo... services) {

        }
    }
}
