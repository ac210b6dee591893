package unnamed;

/** The phone's Wi-Fi came up (connected) or went down. */
public class WifiStateEvent {
    public final boolean connected;

    public WifiStateEvent(boolean connected) {
        this.connected = connected;
    }
}
