/*
 * Holds a device's integer id and name, read and written through getId/getName and setId/setName
 * with no checks.
 */
package com.selnolix.multiscreen.app_manager.bean;

public class DeviceInfo {
    private int deviceId;
    private String deviceName;

    public int getId() {
        return deviceId;
    }

    public String getName() {
        return deviceName;
    }

    public void setId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setName(String name) {
        this.deviceName = name;
    }
}
