package unnamed;

/** The TV link's state text (empty when no TV is linked), for the model's remote and device pages. */
public class WifiMessageEvent {
    private final String mConnInfo;

    public WifiMessageEvent(String connInfo) {
        mConnInfo = connInfo;
    }

    public String getmConnInfo() {
        return mConnInfo;
    }
}
