package unnamed;

/** The third live platform this build plays: its id in the live sources and the TV's reports. */
public final class ThirdPlatform {
    public static final String NAME = "livecast";
}
