package unnamed;

/**
 * A TV's connect details read from its QR code, which MainService's DeviceConnector joins: its
 * network (SSID, password, "wifi"/"eth"/"wifihot" and security), its address and model, and "g",
 * "1" when the code asks for screen mirroring.
 */
public class ConnectInfo {
    private final String ssid;
    private final String password;
    private final String netType;
    private final String authType;
    private final String ip;
    private final String deviceName;
    private final String g;

    public ConnectInfo(String ssid, String password, String netType, String authType, String ip, String deviceName, String g) {
        this.ssid = ssid;
        this.password = password;
        this.netType = netType;
        this.authType = authType;
        this.ip = ip;
        this.deviceName = deviceName;
        this.g = g;
    }

    public String getSsid() {
        return ssid;
    }

    public String getPassword() {
        return password;
    }

    public String getNetType() {
        return netType;
    }

    public String getAuthType() {
        return authType;
    }

    public String getIp() {
        return ip;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getG() {
        return g;
    }
}
