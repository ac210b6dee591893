package unnamed;

/** Values shared by the other version's screens. */
public class AppConstants {
    /** The live platform taken when the TV's list of supported platforms can't be read. */
    public static final String DEFAULT_LIVE_PLATFORM = "hdp";

    /** What the linked TV reports: whether it plays a video, its name, whether a TV is linked and its name. */
    public static boolean isPlaying;
    public static String playingName = "";
    public static boolean isConnected;
    public static String deviceName = "";

    /** The episode number a history row of a video without episodes (a web page's) gets. */
    public static int defaultEpisodeNum = 0;
}
