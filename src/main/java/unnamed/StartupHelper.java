package unnamed;

/**
 * Plain stand-in for the other version's start-up advert (an ad service, not rebuilt): the
 * application calls init and show as it starts, and nothing is shown.
 */
public class StartupHelper {

    public static void init() {
    }

    public static void show() {
    }
}
