package com.elvatro.servicejar;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * The binder interface of MultiService, the TV link: connect to a TV found on the LAN, send it
 * control commands over TCP and list the TVs that answered the UDP search. MultiService runs in
 * the app's own process, so Stub.asInterface hands back the service's binder object itself.
 */
public interface IMultiService extends IInterface {

    void openDevConnect(DeviceInfo devInfo) throws RemoteException;

    void closeDevConnect() throws RemoteException;

    boolean isDevConnect() throws RemoteException;

    void sendCtrCmd(byte[] bytes) throws RemoteException;

    DeviceInfo getConnDevInfo() throws RemoteException;

    void autoConnectDev() throws RemoteException;

    List<DeviceInfo> getListenDevice() throws RemoteException;

    abstract class Stub extends Binder implements IMultiService {

        private static final String DESCRIPTOR = "com.elvatro.servicejar.IMultiService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IMultiService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IMultiService ? (IMultiService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
