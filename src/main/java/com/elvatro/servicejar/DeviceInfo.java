package com.elvatro.servicejar;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A TV found on the LAN: its address, protocol version, device type, model name and MAC, and the
 * TCP port its control server listens on (8001 unless it said otherwise).
 */
public class DeviceInfo implements Parcelable {

    private final String ip;
    private final short version;
    private final short type;
    private final String model;
    private final String devMac;
    private int tcpPort = 8001;

    public DeviceInfo(String ip, short version, short type, String model, String devMac) {
        this.ip = ip;
        this.version = version;
        this.type = type;
        this.model = model;
        this.devMac = devMac;
    }

    public String getIp() {
        return ip;
    }

    public short getVersion() {
        return version;
    }

    public short getType() {
        return type;
    }

    public String getModel() {
        return model;
    }

    public String getDevMac() {
        return devMac;
    }

    public int getTcpPort() {
        return tcpPort;
    }

    public void setTcpPort(int tcpPort) {
        this.tcpPort = tcpPort;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ip);
        dest.writeInt(version);
        dest.writeInt(type);
        dest.writeString(model);
        dest.writeString(devMac);
        dest.writeInt(tcpPort);
    }

    public static final Parcelable.Creator<DeviceInfo> CREATOR = new Parcelable.Creator<DeviceInfo>() {
        @Override
        public DeviceInfo createFromParcel(Parcel in) {
            DeviceInfo info = new DeviceInfo(in.readString(), (short) in.readInt(), (short) in.readInt(),
                    in.readString(), in.readString());
            info.setTcpPort(in.readInt());
            return info;
        }

        @Override
        public DeviceInfo[] newArray(int size) {
            return new DeviceInfo[size];
        }
    };
}
