/*
 * A Handler subclass whose constructor accepts an Activity; it defines no message handling of its
 * own.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;

import java.lang.ref.WeakReference;

public class ActivityHandler extends Handler {
    public ActivityHandler(Activity activity) {
        new WeakReference(activity);
    }
}
