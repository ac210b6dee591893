package unnamed;

/** The episode number the Baidu cloud page stores with a played file (written from its caller): none is set. */
public class VideoConfig {
    public static int episodeNum;
}
