package unnamed;

import android.content.Context;
import android.os.PowerManager;

/** Keeps the phone awake while it casts its screen, and lets it sleep again. */
public class WakeLockController {
    private final PowerManager.WakeLock wakeLock;

    public WakeLockController(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MultiScreen:cast");
    }

    public void stayAwake(boolean awake) {
        if (awake && !wakeLock.isHeld()) {
            wakeLock.acquire();
        } else if (!awake && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }
}
