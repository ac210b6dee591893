package unnamed;

/** Holds the live platform whose channels the live pages use. */
public class LiveStrategyManager {

    private static final LiveStrategyManager INSTANCE = new LiveStrategyManager();

    public String liveStrategy = "";

    public static LiveStrategyManager getInstance() {
        return INSTANCE;
    }

    public void setLiveStrategy(String platform) {
        liveStrategy = platform;
    }
}
