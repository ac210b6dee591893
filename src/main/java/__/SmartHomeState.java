package __;

/** Whether the key page opens on its playback page, and the title that page shows. */
public class SmartHomeState {
	public static boolean thirdPageActive = false;
	public static String thirdPageTitle = "";
}
