/*
 * Tracks a started/stopped/destroyed state and pushes each change to registered listeners. start,
 * stop and destroy set their flag first, then call the matching callback on each listener obtained
 * from ObjectPools.getSnapshot of the set. addListener replays the current state to a newcomer at
 * once.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

public class LifecycleRegistry implements Lifecycle2 {
    /**
     * Because the set is backed by weak keys, a listener referenced only here can be
     * garbage-collected and drop out without removeListener ever being called.
     */
    public final Set<LifecycleListener> listeners =  Collections.newSetFromMap(new WeakHashMap<LifecycleListener, Boolean>());
    public boolean isStarted;
    public boolean isDestroyed;

    public void destroy() {
        this.isDestroyed = true;
        Iterator iterator = ObjectPools.getSnapshot(this.listeners).iterator();

        while(iterator.hasNext()) {
            LifecycleListener lifecycleListener = (LifecycleListener)iterator.next();
            lifecycleListener.onDestroy();
        }

    }

    @Override
    public void addListener(@NonNull LifecycleListener listener) {
        this.listeners.add(listener);
        // Destroyed wins over started, so a listener added after destroy gets only onDestroy,
        // while one added before any start gets onStop.
        if (this.isDestroyed) {
            listener.onDestroy();
        } else if (this.isStarted) {
            listener.onStart();
        } else {
            listener.onStop();
        }

    }

    public void start() {
        this.isStarted = true;
        Iterator iterator = ObjectPools.getSnapshot(this.listeners).iterator();

        while(iterator.hasNext()) {
            LifecycleListener lifecycleListener = (LifecycleListener)iterator.next();
            lifecycleListener.onStart();
        }

    }

    public void stop() {
        this.isStarted = false;
        Iterator iterator = ObjectPools.getSnapshot(this.listeners).iterator();

        while(iterator.hasNext()) {
            LifecycleListener lifecycleListener = (LifecycleListener)iterator.next();
            lifecycleListener.onStop();
        }

    }

    @Override
    public void removeListener(@NonNull LifecycleListener listener) {
        this.listeners.remove(listener);
    }
}
