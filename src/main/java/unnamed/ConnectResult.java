package unnamed;

/**
 * What MainService's DeviceConnector reports for a connect request from a QR code: the result code
 * (1 no Wi-Fi, 2 UDP port busy, 3 or 13 TV not reachable, 6 another network) and whether the code
 * asked for screen mirroring.
 */
public class ConnectResult {
    private final int data;
    private final boolean connectLelink;

    public ConnectResult(int data, boolean connectLelink) {
        this.data = data;
        this.connectLelink = connectLelink;
    }

    public int getData() {
        return data;
    }

    public boolean isConnectLelink() {
        return connectLelink;
    }
}
