package unnamed;

/** The live platform in use changed (after the TV told which platforms it supports). */
public class LivePlatformEvent {
    public final String platform;

    public LivePlatformEvent(String platform) {
        this.platform = platform;
    }

    public String getPlatform() {
        return platform;
    }
}
