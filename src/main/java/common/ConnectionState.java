package common;

/** Whether a TV is chosen for the remote pages, and its name. */
public class ConnectionState {
	public static boolean isDeviceSet = false;
	public static String deviceName = "";
}
