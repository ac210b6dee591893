package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The big-data SDK's pool for work off the caller's thread (daemon threads: they never hold the process). */
public final class ThreadPoolHolder {
    private static final ExecutorService THREAD = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "BigData-pool");
        thread.setDaemon(true);
        return thread;
    });

    private ThreadPoolHolder() {
    }

    public static ExecutorService getThread() {
        return THREAD;
    }
}
