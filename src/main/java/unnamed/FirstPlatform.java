package unnamed;

/** The first live platform this build plays: its id in the live sources and the TV's reports. */
public final class FirstPlatform {
    public static final String NAME = "hdp";
}
