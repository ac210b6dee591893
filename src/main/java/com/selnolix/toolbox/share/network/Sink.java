/*
 * Describes a cast target: an identity code, a display name, a network host, a device kind and
 * flags about how it was found. It is Serializable so it can travel as an Intent extra, which is
 * how ScreenService receives it.
 */
package com.selnolix.toolbox.share.network;

import java.io.Serializable;

public class Sink implements Serializable {
    /**
     * Possible values for type. The isTv, isWindows and isPhone checks compare against them, so
     * any other value makes all three false.
     */
    public static final int TYPE_TV = 1;
    public static final int TYPE_WIN = 2;
    public static final int TYPE_PHONE = 3;

    public String code;
    public String name;
    public String host;

    public boolean isReserved;       //是否为预留 sink
    public boolean isDiscoverable;

    public long updateTime;   //更新时间（时间戳）
    /**
     * Holds one of the TYPE_ constants; ScreenService calls isWindows on it to pick the shorter
     * frame header.
     */
    public int type;

    public boolean fromQR;

    /**
     * updateTime is not set here and stays 0 until setUpdateTime is called.
     */
    public Sink(String code, String name, String host, boolean isReserved, boolean isDiscoverable, int deviceType, boolean fromQR) {
        this.code = code;
        this.name = name;
        this.host = host;
        this.isReserved = isReserved;
        this.isDiscoverable = isDiscoverable;
        this.type = deviceType;
        this.fromQR = fromQR;
    }

    public String getCode() {
        return code;
    }

    public String getHost() {
        return host;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public boolean isDiscoverable() {
        return isDiscoverable;
    }

    public boolean isFromQR() {
        return fromQR;
    }

    public boolean isPhone() {
        return type == TYPE_PHONE;
    }

    public boolean isReserved() {
        return isReserved;
    }

    public boolean isTv() {
        return type == TYPE_TV;
    }

    public boolean isWindows() {
        return type == TYPE_WIN;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDiscoverable(boolean discoverable) {
        isDiscoverable = discoverable;
    }

    public void setFromQR(boolean fromQR) {
        this.fromQR = fromQR;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReserved(boolean reserved) {
        isReserved = reserved;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdateTime(long timestamp) {
        this.updateTime = timestamp;
    }

    @Override
    public String toString() {
        // Leaves out updateTime and fromQR, so two sinks that differ only in those print the same
        // text.
        final StringBuilder sb = new StringBuilder("Sink{");
        sb.append("code='").append(code).append('\'');
        sb.append(", name='").append(name).append('\'');
        sb.append(", host='").append(host).append('\'');
        sb.append(", isReserved=").append(isReserved);
        sb.append(", isDiscoverable=").append(isDiscoverable);
        sb.append(", type=").append(type);
        sb.append('}');
        return sb.toString();
    }
}
