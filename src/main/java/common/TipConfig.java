package common;

/** Whether the gesture page opens on its playback page, and the title that page shows. */
public class TipConfig {
	public static boolean showTipPage = false;
	public static String tipName = "";
}
