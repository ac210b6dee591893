package unnamed;

/** Values shared by the other version's screens. */
public class AppConstants {
    /** The live platform taken when the TV's list of supported platforms can't be read. */
    public static final String DEFAULT_LIVE_PLATFORM = "hdp";
}
