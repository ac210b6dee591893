package common;

import android.app.Activity;

import java.io.File;

/** Where the camera writes the photo the user takes for the profile. */
public class CaptureFiles {
	public static File getCaptureFile(Activity activity) {
		File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
		return new File(dir, "capture_" + System.currentTimeMillis() + ".jpg");
	}
}
