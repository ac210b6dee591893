package __;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * The splash's handler on the main thread (made while the splash is constructed, before it has a
 * context): it only carries the delayed task and handles no messages.
 */
public class WelcomeHandler extends Handler {
	public WelcomeHandler(Activity activity) {
		super(Looper.getMainLooper());
	}
}
