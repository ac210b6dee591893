package unnamed;

/** The linked TV told its platform name. */
public class TvPlatformEvent {
    private final String platform;

    public TvPlatformEvent(String platform) {
        this.platform = platform;
    }

    public String getPlatform() {
        return platform;
    }
}
