package unnamed;

/** The second live platform this build plays: its id in the live sources and the TV's reports. */
public final class SecondPlatform {
    public static final String NAME = "tvlive";
}
