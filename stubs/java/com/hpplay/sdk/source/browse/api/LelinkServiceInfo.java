package com.hpplay.sdk.source.browse.api;

/**
 * Stand-in for the Lelink SDK's (not served) description of a receiver found on the LAN: its
 * name, address and the protocols it speaks.
 */
public class LelinkServiceInfo {
    private final String name;
    private final String ip;
    private final String types;

    public LelinkServiceInfo(String name, String ip, String types) {
        this.name = name;
        this.ip = ip;
        this.types = types;
    }

    public String getName() {
        return name;
    }

    public String getIp() {
        return ip;
    }

    public String getTypes() {
        return types;
    }

    @Override
    public String toString() {
        return name + "@" + ip + " (" + types + ")";
    }
}
