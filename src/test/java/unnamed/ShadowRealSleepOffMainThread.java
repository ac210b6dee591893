package unnamed;

import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * SystemClock.sleep off the main thread waits in real time, as on a device. Robolectric's paused
 * clock would move the shared test clock on at once instead: the TV link's own threads that pace
 * themselves with it (the TCP alive loops, the search rounds) then ran without pause, each round
 * starting a sender thread, and pushed the clock of the running test, and every handler delay on
 * it, minutes ahead. On the main (test) thread the sleep still only moves the clock on. As on a
 * device, an interrupt does not cut the wait short and is kept for after it.
 */
@Implements(value = SystemClock.class, isInAndroidSdk = false)
public class ShadowRealSleepOffMainThread extends ShadowPausedSystemClock {
    @Implementation
    protected static void sleep(long millis) {
        if (Looper.getMainLooper().isCurrentThread()) {
            ShadowPausedSystemClock.sleep(millis);
            return;
        }
        long end = System.nanoTime() + millis * 1_000_000L;
        boolean interrupted = false;
        for (long left = millis; left > 0; left = (end - System.nanoTime()) / 1_000_000L) {
            try {
                Thread.sleep(left);
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }
}
