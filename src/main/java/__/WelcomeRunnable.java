package __;

import android.app.Activity;
import android.content.Intent;

/**
 * The splash's delayed task: opens the main screen of the splash's package, then closes the
 * splash so that Back does not return to it.
 */
public class WelcomeRunnable implements Runnable {
	private final Activity activity;

	public WelcomeRunnable(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.startActivity(new Intent().setClassName(activity, activity.getClass().getPackage().getName() + ".MainActivity"));
		activity.finish();
	}
}
