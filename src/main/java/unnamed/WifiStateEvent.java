package unnamed;

/** Posted on the EventBus when the phone's Wi-Fi link comes (true) or goes (false). */
public class WifiStateEvent {
    public final boolean connected;

    public WifiStateEvent(boolean connected) {
        this.connected = connected;
    }
}
