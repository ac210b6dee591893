/*
 * Defines a Binder IPC contract for driving a device connection: listing devices, opening, closing
 * or auto-opening a connection, reading its state and sending raw byte commands. On the serving
 * side, Stub.onTransact maps transaction codes 1 to 7 to the abstract methods, reads arguments
 * from the data parcel and writes results into the reply. On the calling side, Proxy writes the
 * same codes and arguments, calls transact on the remote binder, and reads the reply back in the
 * same order. asInterface chooses between the in-process object and a Proxy, and a static
 * defaultImpl is used by Proxy when transact reports the code was not handled.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.selnolix.router.bean.DeviceInfo;

import java.util.List;

public interface IMultiService extends IInterface {
    void autoConnectDev() throws RemoteException;

    void closeDevConnect() throws RemoteException;

    DeviceInfo getConnDevInfo() throws RemoteException;

    List<DeviceInfo> getListenDevice() throws RemoteException;

    boolean isDevConnect() throws RemoteException;

    void openDevConnect(DeviceInfo deviceInfo) throws RemoteException;

    void sendCtrCmd(byte[] command) throws RemoteException;

    public static abstract class Stub extends Binder implements IMultiService {
        public Stub() {
            // Registering this object under the descriptor lets queryLocalInterface in the same
            // process hand back this instance, so asInterface can skip parcel marshaling entirely.
            attachInterface(this, "com.selnolix.mysocket.IMultiService");
        }

        public static IMultiService asInterface(IBinder obj) {
            // A null binder yields a null interface rather than a Proxy around null.
            if (obj == null) {
                return null;
            }
            IInterface localInterface = obj.queryLocalInterface("com.selnolix.mysocket.IMultiService");
            // A local object of the right type means caller and service share a process, so it is
            // returned as is; otherwise the binder is remote and every call goes through a Proxy.
            if (localInterface == null || !(localInterface instanceof IMultiService)) {
                return new Proxy(obj);
            }
            return (IMultiService) localInterface;
        }

        public static IMultiService getDefaultImpl() {
            return Proxy.defaultImpl;
        }

        public static boolean setDefaultImpl(IMultiService iMultiService) {
            // Only the first non-null implementation is kept: a second call, or a null argument,
            // returns false and leaves the stored fallback unchanged.
            if (Proxy.defaultImpl != null || iMultiService == null) {
                return false;
            }
            Proxy.defaultImpl = iMultiService;
            return true;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            DeviceInfo deviceInfo;
            // Answers the framework's descriptor query so a remote caller can check which
            // interface this binder implements.
            if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString("com.selnolix.mysocket.IMultiService");
                return true;
            }
            switch (code) {
                case 1:
                    // Checks the token written by Proxy's writeInterfaceToken; a mismatched token
                    // makes enforceInterface throw SecurityException before the method runs.
                    data.enforceInterface("com.selnolix.mysocket.IMultiService");
                    List<DeviceInfo> listenDevice = getListenDevice();
                    reply.writeNoException();
                    reply.writeTypedList(listenDevice);
                    return true;
                case 2:
                    data.enforceInterface("com.selnolix.mysocket.IMultiService");
                    // A nullable parcelable travels as an int flag followed by its fields: 0 means
                    // null, any other value means a DeviceInfo follows, matching the 1 or 0
                    // written in Proxy.openDevConnect.
                    if (data.readInt() != 0) {
                        deviceInfo = DeviceInfo.CREATOR.createFromParcel(data);
                    } else {
                        deviceInfo = null;
                    }
                    openDevConnect(deviceInfo);
                    reply.writeNoException();
                    return true;
                case 3:
                    data.enforceInterface("com.selnolix.mysocket.IMultiService");
                    DeviceInfo connDevInfo = getConnDevInfo();
                    reply.writeNoException();
                    // The same flag convention is used for the return value, and
                    // Proxy.getConnDevInfo reads the flag before deciding whether to unparcel a
                    // DeviceInfo.
                    if (connDevInfo != null) {
                        reply.writeInt(1);
                        connDevInfo.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case 4:
                    data.enforceInterface("com.selnolix.mysocket.IMultiService");
                    closeDevConnect();
                    reply.writeNoException();
                    return true;
                case 5:
                    data.enforceInterface("com.selnolix.mysocket.IMultiService");
                    boolean isDevConnect = isDevConnect();
                    reply.writeNoException();
                    // The boolean crosses as an int, and the proxy treats any nonzero value as
                    // true.
                    reply.writeInt(isDevConnect ? 1 : 0);
                    return true;
                case 6:
                    data.enforceInterface("com.selnolix.mysocket.IMultiService");
                    // createByteArray reads the length prefix written by writeByteArray, so a null
                    // array sent by the caller arrives here as null.
                    sendCtrCmd(data.createByteArray());
                    reply.writeNoException();
                    return true;
                case 7:
                    data.enforceInterface("com.selnolix.mysocket.IMultiService");
                    autoConnectDev();
                    reply.writeNoException();
                    return true;
                default:
                    // Codes outside 1 to 7 fall through to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy implements IMultiService {
            /**
             * Static, so one fallback is shared by every Proxy instance; it is only consulted when
             * transact returns false.
             */
            public static IMultiService defaultImpl;
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public String getInterfaceDescriptor() {
                return "com.selnolix.mysocket.IMultiService";
            }

            @Override
            public List<DeviceInfo> getListenDevice() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.selnolix.mysocket.IMultiService");
                    // transact returns false when the remote did not handle the code; only then,
                    // and only if a fallback is set, is the call delegated, otherwise
                    // readException rethrows any exception the service reported.
                    if (this.remote.transact(1, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        // Must read exactly what Stub wrote for code 1: the exception header
                        // first, then the typed list from writeTypedList.
                        return reply.createTypedArrayList(DeviceInfo.CREATOR);
                    }
                    return Stub.getDefaultImpl().getListenDevice();
                } finally {
                    // Recycling in finally returns both parcels to the pool even when
                    // readException or transact throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void openDevConnect(DeviceInfo deviceInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.selnolix.mysocket.IMultiService");
                    if (deviceInfo != null) {
                        data.writeInt(1);
                        // Flag 0 writes no DeviceInfo fields, so the stub must read the flag first
                        // to know whether fields follow.
                        deviceInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (this.remote.transact(2, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().openDevConnect(deviceInfo);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public DeviceInfo getConnDevInfo() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.selnolix.mysocket.IMultiService");
                    if (this.remote.transact(3, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        // A flag of 0 means the service had no connected device, so null is
                        // returned without reading further.
                        return reply.readInt() != 0 ? DeviceInfo.CREATOR.createFromParcel(reply) : null;
                    }
                    return Stub.getDefaultImpl().getConnDevInfo();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void closeDevConnect() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.selnolix.mysocket.IMultiService");
                    if (this.remote.transact(4, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().closeDevConnect();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isDevConnect() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean connected = false;
                try {
                    data.writeInterfaceToken("com.selnolix.mysocket.IMultiService");
                    // The condition is inverted relative to the other methods but gives the same
                    // routing: delegate only when the code went unhandled and a fallback exists,
                    // otherwise parse the reply.
                    if (!this.remote.transact(5, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isDevConnect();
                    }
                    reply.readException();
                    if (reply.readInt() != 0) {
                        connected = true;
                    }
                    return connected;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void sendCtrCmd(byte[] command) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.selnolix.mysocket.IMultiService");
                    // writeByteArray writes the length and then the bytes; a null command is
                    // written as length -1 and read back as null by createByteArray.
                    data.writeByteArray(command);
                    if (this.remote.transact(6, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().sendCtrCmd(command);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void autoConnectDev() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.selnolix.mysocket.IMultiService");
                    // Code 7 must stay in step with case 7 in onTransact; renumbering one side
                    // alone would route calls to the wrong method.
                    if (this.remote.transact(7, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().autoConnectDev();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
